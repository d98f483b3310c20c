/*
 * Rebuilds a CommentBean from a stream of parser events, one handler per object. startObject
 * creates the empty bean, or defers to the base class when the handler is dynamic. For each
 * property, startObjectProperty records the key in currentKey and then does one of three things.
 * For scalar keys it returns the Java class to read the value as. For moodMap and rights it pushes
 * a nested handler that later fills currentValue itself. Unknown keys are handed to skipProperty.
 * endObjectProperty then copies currentValue into the setter matching currentKey, and endObject
 * passes the finished bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.CommentBean;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.Set;

class CommentBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Bean being filled; it is only created by a non-dynamic startObject, which must therefore run
	 * before any endObjectProperty call reaches a setter.
	 */
	CommentBean baseBean;

	CommentBeanDecodeParamHandler(AbstractStreamableGeneratedEngine _codec, StackAndStreamableCommandDelegate _decoderStack, GenerifiedClass<?> genClass, boolean isDynamic, boolean isOptional, IConsumer<Object> _resultConsumer, boolean _shallStopParsingWhenComplete) {
		super(_codec, _decoderStack, genClass, isDynamic, isOptional, _resultConsumer, _shallStopParsingWhenComplete);
	}

	public void startObject(Integer _objId) throws IOException, FizApiCodecException {
		if (isDynamic) {
			super.startObject(_objId);
			return;
		}
		baseBean = new CommentBean();
	}

	/**
	 * A returned class tells the parser how to read a scalar value. A null return follows a push
	 * onto decoderStack, meaning the nested handler reads the value and delivers it through its
	 * consumer.
	 */
	public Class<?> startObjectProperty(String _currentKey) throws IOException, FizApiCodecException {
		if ("accountId".equals(_currentKey)) {
			currentKey = _currentKey;
			return Long.class;
		} else if ("bestMoment".equals(_currentKey)) {
			currentKey = _currentKey;
			return Boolean.class;
		} else if ("clientOpId".equals(_currentKey)) {
			currentKey = _currentKey;
			return String.class;
		} else if ("commentId".equals(_currentKey)) {
			currentKey = _currentKey;
			return MetaId.class;
		} else if ("creationDate".equals(_currentKey)) {
			currentKey = _currentKey;
			return Date.class;
		} else if ("metaId".equals(_currentKey)) {
			currentKey = _currentKey;
			return MetaId.class;
		} else if ("modifDate".equals(_currentKey)) {
			currentKey = _currentKey;
			return Date.class;
		} else if ("mood".equals(_currentKey)) {
			currentKey = _currentKey;
			return MoodEnum.class;
		} else if ("moodMap".equals(_currentKey)) {
			currentKey = _currentKey;
			// The nested handler calls this when its map is done: the value lands in currentValue
			// and the handler is popped, so the next events come back here and endObjectProperty
			// can store it.
			IConsumer<Object> _oConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object _someBean) {
					currentValue = _someBean;
					decoderStack.pop();
				}
			};
			// Describes the expected shape as a Map with Long keys and Set values of MoodEnum
			// elements. It is neither dynamic nor optional, and it does not stop parsing on
			// completion.
			BaseDecodeParamHandler _someHandler = new BaseDecodeParamHandler(engine, decoderStack,
					GenerifiedClass.get(Map.class, null, null, GenerifiedClass.get(Long.class, "K", null, null), GenerifiedClass.get(Set.class, "V", null, GenerifiedClass.get(MoodEnum.class, "E", null, null))), false,
					false, _oConsumer,
					false);
			decoderStack.push(_someHandler);
			return null;
		} else if ("moodStarShortcut".equals(_currentKey)) {
			currentKey = _currentKey;
			return Boolean.class;
		} else if ("rights".equals(_currentKey)) {
			currentKey = _currentKey;
			IConsumer<Object> _oConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object _someBean) {
					currentValue = _someBean;
					decoderStack.pop();
				}
			};
			// Same pattern as moodMap, but a dedicated FizRightBean handler decodes the nested
			// object.
			FizRightBeanDecodeParamHandler _someHandler = new FizRightBeanDecodeParamHandler(engine, decoderStack,
					GenerifiedClass.get(FizRightBean.class), false,
					false, _oConsumer,
					false);
			decoderStack.push(_someHandler);
			return null;
		} else if ("text".equals(_currentKey)) {
			currentKey = _currentKey;
			return String.class;
		} else if ("updatedDate".equals(_currentKey)) {
			currentKey = _currentKey;
			return Date.class;
		}
		// Whatever skipProperty returns is passed back to the caller unchanged.
		return skipProperty();
	}

	/**
	 * Each cast must match the class or nested result chosen in startObjectProperty for the same
	 * key; for example, "text" was announced as String.class, so currentValue is cast to String
	 * and given to setText. A currentKey outside the handled list throws FizApiCodecException.
	 */
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("accountId".equals(currentKey)) {
			baseBean.setAccountId((Long) currentValue);
		} else if ("bestMoment".equals(currentKey)) {
			baseBean.setBestMoment((Boolean) currentValue);
		} else if ("clientOpId".equals(currentKey)) {
			baseBean.setClientOpId((String) currentValue);
		} else if ("commentId".equals(currentKey)) {
			baseBean.setCommentId((MetaId) currentValue);
		} else if ("creationDate".equals(currentKey)) {
			baseBean.setCreationDate((Date) currentValue);
		} else if ("metaId".equals(currentKey)) {
			baseBean.setMetaId((MetaId) currentValue);
		} else if ("modifDate".equals(currentKey)) {
			baseBean.setDeprecatedCreationDate((Date) currentValue);
		} else if ("mood".equals(currentKey)) {
			baseBean.setMood((MoodEnum) currentValue);
		} else if ("moodMap".equals(currentKey)) {
			baseBean.setMoodMap((Map) currentValue);
		} else if ("moodStarShortcut".equals(currentKey)) {
			baseBean.setMoodStarShortcut((Boolean) currentValue);
		} else if ("rights".equals(currentKey)) {
			baseBean.setRights((FizRightBean) currentValue);
		} else if ("text".equals(currentKey)) {
			baseBean.setText((String) currentValue);
		} else if ("updatedDate".equals(currentKey)) {
			baseBean.setUpdatedDate((Date) currentValue);
		} else
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		return true;
	}

	/**
	 * Returns false when shallStopParsingWhenComplete is true, and true otherwise, after the
	 * consumer has already received the bean.
	 */
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		return !shallStopParsingWhenComplete;
	}

}
