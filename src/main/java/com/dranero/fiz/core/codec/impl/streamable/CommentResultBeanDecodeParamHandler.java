/*
 * Decodes a CommentResultBean from parser events, following the same start/end protocol as the
 * other bean handlers. Neither property is read as a plain scalar. For "comment", an
 * ICommentDecodeParamHandler is pushed, and for "object", a base handler built as dynamic for
 * IHasMetaId is pushed. Each nested handler stores its result in currentValue and pops itself,
 * after which endObjectProperty sets the result on the bean created in startObject. Unknown keys
 * are skipped when the property starts. At the end of a property, any key other than these two
 * throws.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.CommentResultBean;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class CommentResultBeanDecodeParamHandler extends BaseDecodeParamHandler {

	CommentResultBean baseBean;

	CommentResultBeanDecodeParamHandler(AbstractStreamableGeneratedEngine _codec, StackAndStreamableCommandDelegate _decoderStack, GenerifiedClass<?> genClass, boolean isDynamic, boolean isOptional, IConsumer<Object> _resultConsumer, boolean _shallStopParsingWhenComplete) {
		super(_codec, _decoderStack, genClass, isDynamic, isOptional, _resultConsumer, _shallStopParsingWhenComplete);
	}

	public void startObject(Integer _objId) throws IOException, FizApiCodecException {
		if (isDynamic) {
			super.startObject(_objId);
			return;
		}
		baseBean = new CommentResultBean();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Class<?> startObjectProperty(String _currentKey) throws IOException, FizApiCodecException {
		if ("comment".equals(_currentKey)) {
			currentKey = _currentKey;
			IConsumer<Object> _oConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object _someBean) {
					currentValue = _someBean;
					decoderStack.pop();
				}
			};
			ICommentDecodeParamHandler _someHandler = new ICommentDecodeParamHandler(engine, decoderStack,
					GenerifiedClass.get(IComment.class), false,
					false, _oConsumer,
					false);
			decoderStack.push(_someHandler);
			return null;
		} else if ("object".equals(_currentKey)) {
			currentKey = _currentKey;
			// Hands the nested result to currentValue and pops the nested handler, returning
			// control here before endObjectProperty runs.
			IConsumer<Object> _oConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object _someBean) {
					currentValue = _someBean;
					decoderStack.pop();
				}
			};
			// Unlike the comment handler, this one is created with isDynamic true, so its
			// startObject runs the base-class path instead of building a fixed bean type.
			BaseDecodeParamHandler _someHandler = new BaseDecodeParamHandler(engine, decoderStack,
					GenerifiedClass.get(IHasMetaId.class, "T", null, null), true,
					false, _oConsumer,
					false);
			decoderStack.push(_someHandler);
			return null;
		}
		return skipProperty();
	}

	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("comment".equals(currentKey)) {
			baseBean.setComment((com.dranero.fiz.api.common.IComment) currentValue);
		} else if ("object".equals(currentKey)) {
			baseBean.setObject((com.dranero.fiz.api.common.IHasMetaId) currentValue);
		} else
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		return true;
	}

	/**
	 * Gives the assembled bean to the consumer, then returns false only if this handler was asked
	 * to stop parsing on completion.
	 */
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		return !shallStopParsingWhenComplete;
	}

}
