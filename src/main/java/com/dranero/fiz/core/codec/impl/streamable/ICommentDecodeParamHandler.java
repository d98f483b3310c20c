/*
 * Decodes one comment object from the stream into a CommentBean. The parser drives it with
 * startObject, then startObjectProperty and endObjectProperty for each property, then endObject.
 * startObjectProperty records the key in currentKey and returns the Java type to decode, or pushes
 * a nested handler for moodMap and rights. That handler's consumer stores its result in
 * currentValue and pops itself off decoderStack. endObjectProperty copies currentValue into the
 * bean under the recorded key, and endObject passes the finished bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.CommentBean;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.Set;

class ICommentDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Bean being filled; created in startObject on the non-dynamic path and handed to
	 * resultConsumer in endObject.
	 */
	IComment baseBean;

	ICommentDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> paramGc, boolean isDynamic,
			boolean dynamicWasPresent, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, paramGc, isDynamic, dynamicWasPresent, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer objectSize) throws IOException, FizApiCodecException {
		// In dynamic mode the base handler decodes the object and no CommentBean is created.
		if (isDynamic) {
			super.startObject(objectSize);
			return;
		}
		// non-dynamic decoding fills a concrete CommentBean
		baseBean = new CommentBean();
	}

	@Override
	public Class<?> startObjectProperty(String propertyName) throws IOException, FizApiCodecException {
		// Each recognised name sets currentKey for endObjectProperty and returns the value type,
		// for example "creationDate" yields Date.class.
		if ("accountId".equals(propertyName)) {
			currentKey = propertyName;
			return Long.class;
		}
		if ("bestMoment".equals(propertyName)) {
			currentKey = propertyName;
			return Boolean.class;
		}
		if ("clientOpId".equals(propertyName)) {
			currentKey = propertyName;
			return String.class;
		}
		if ("commentId".equals(propertyName)) {
			currentKey = propertyName;
			return MetaId.class;
		}
		if ("creationDate".equals(propertyName)) {
			currentKey = propertyName;
			return Date.class;
		}
		if ("modifDate".equals(propertyName)) {
			currentKey = propertyName;
			return Date.class;
		}
		if ("mood".equals(propertyName)) {
			currentKey = propertyName;
			return MoodEnum.class;
		}
		if ("moodMap".equals(propertyName)) {
			currentKey = propertyName;
			
			// the nested handler hands back its decoded value and is then popped off the stack
			IConsumer mapConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object result) {
					currentValue = result;
					decoderStack.pop();
				}
			};

			// The nested handler decodes a Map whose K is Long and whose V is a Set of MoodEnum.
			// Its final false keeps the outer parse going when the map ends, and returning null
			// tells the caller the pushed handler now owns the value.
			BaseDecodeParamHandler decodeParamHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(Map.class, null, null, new GenerifiedClass[] { GenerifiedClass.get(Long.class, "K", null, null), GenerifiedClass.get(Set.class, "V", null, new GenerifiedClass[] { GenerifiedClass.get(MoodEnum.class, "E", null, null) }) }), false, false, mapConsumer, false);
			decoderStack.push(decodeParamHandler);
			return null;
		}
		if ("moodStarShortcut".equals(propertyName)) {
			currentKey = propertyName;
			return Boolean.class;
		}
		if ("rights".equals(propertyName)) {
			currentKey = propertyName;
			
			IConsumer beanConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object result) {
					currentValue = result;
					decoderStack.pop();
				}
			};
			// rights is a whole nested bean, so its own handler fills it and hands it back through
			// beanConsumer.
			FizRightBeanDecodeParamHandler decodeParamHandler = new FizRightBeanDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(FizRightBean.class), false, false, beanConsumer, false);
			decoderStack.push(decodeParamHandler);
			return null;
		}
		if ("text".equals(propertyName)) {
			currentKey = propertyName;
			return String.class;
		}
		if ("updatedDate".equals(propertyName)) {
			currentKey = propertyName;
			return Date.class;
		}

		// Names not listed above are skipped, and skipProperty's result is returned to the parser.
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// The key saved by startObjectProperty selects the setter, and currentValue is cast to
		// that property's type.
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
		} else if ("modifDate".equals(currentKey)) {
			// modifDate is stored through setDeprecatedCreationDate, not a modification-date
			// setter.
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
		} else {
			// Any key without a setter branch throws, with the key named in the message.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns true to keep parsing unless shallStopParsingWhenComplete is set, in which case
		// false ends parsing after this object.
		return !shallStopParsingWhenComplete;
	}
}
