/*
 * Rebuilds a FizMediaQuotaExceededException from parser events. The message is read directly as a
 * string. The quota is an object of its own, so a child MediaQuotaDecodeParamHandler is pushed on
 * decoderStack to parse it. When the child finishes, its consumer stores the MediaQuota in this
 * handler's currentValue and pops the child, returning control to this handler. endObjectProperty
 * then copies the stored value into the bean, and endObject hands the bean to the result consumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.media.FizMediaQuotaExceededException;
import com.dranero.fiz.api.media.MediaQuota;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class FizMediaQuotaExceededExceptionDecodeParamHandler extends BaseDecodeParamHandler{

	FizMediaQuotaExceededException baseBean ;
	
	FizMediaQuotaExceededExceptionDecodeParamHandler(AbstractStreamableGeneratedEngine asge, StackAndStreamableCommandDelegate parser, 
			GenerifiedClass<?> genericClass, boolean fillEmptyCollection, boolean dynamicWrapperUsed, IConsumer<Object> resultConsumer,
			boolean isDynamic) {
		super(asge, parser, genericClass, fillEmptyCollection, dynamicWrapperUsed, resultConsumer, isDynamic);
	}

	@Override
	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		if (isDynamic) {
			super.startObject(classId);
		} else {
			// The bean exists only on the non-dynamic path, and both property setters below write
			// into it.
			baseBean = new FizMediaQuotaExceededException();
		}
	}
		
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("message".equals(key)) {
			currentKey = key;
			return String.class;
		} else if ("quota".equals(key)) {
			currentKey = key;
			// The consumer writes the outer handler's currentValue, not its own parameter, so that
			// endObjectProperty can read the parsed MediaQuota. Popping the stack removes the
			// child so that following events reach this handler again.
			IConsumer<Object> consumer = new IConsumer<Object>() {
				@Override
				public void accept(Object currentValue) {
					FizMediaQuotaExceededExceptionDecodeParamHandler.this.currentValue = currentValue;
					decoderStack.pop();
				}
			};
			// The child is given its own class descriptor and false for each flag, and it reports
			// to the consumer above instead of to this handler's resultConsumer.
			MediaQuotaDecodeParamHandler decodeParamHandler = new MediaQuotaDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(MediaQuota.class), false, false, consumer, false);
			decoderStack.push(decodeParamHandler);
			// null is returned instead of a class, because the value is produced by the child
			// handler pushed on the stack.
			return null;
		}
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("message".equals(currentKey)) {
			baseBean.setDebugMessage((String) currentValue);
		} else if ("quota".equals(currentKey)) {
			// The cast relies on the child consumer having stored a MediaQuota in currentValue
			// before this call.
			baseBean.setQuota((MediaQuota) currentValue);
		} else {
			throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
		}
		return true;
	}
	

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;			
		resultConsumer.accept(currentValue);
		return !shallStopParsingWhenComplete;
	}

}
