/*
 * Builds a TimetableSyncBean from streamed parser events. startObject creates the bean, and
 * startObjectProperty records each of the four known keys. Two of those keys are lists, which are
 * decoded by pushed sub-handlers that write currentValue and pop themselves. endObjectProperty
 * stores the value under currentKey, and endObject hands the bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.TimetableBean;
import com.dranero.fiz.api.event.TimetableSyncBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.List;

/**Decoder for the class data
 * 
 *
 */
class TimetableSyncBeanDecodeParamHandler extends BaseDecodeParamHandler {
	TimetableSyncBeanDecodeParamHandler(
			AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack,
			GenerifiedClass<?> gc, boolean isNullable, boolean isDynamic,
			IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, gc, isNullable, isDynamic, resultConsumer, shallStopParsingWhenComplete);
	}
	TimetableSyncBean baseBean;
	@Override
	public void startObject(Integer theInfo) throws IOException, FizApiCodecException {
		// In dynamic mode the base class handles the start and no bean is created here.
		if (isDynamic) {
			super.startObject(theInfo);
			return;
		}
		baseBean = new TimetableSyncBean();
	}

	@Override
	public Class<?> startObjectProperty(String name) throws IOException, FizApiCodecException {
		// The value is a List whose element type variable "E" is bound to MetaId. The consumer
		// saves the finished list in currentValue and pops the sub-handler off decoderStack.
		if ("deletedIds".equals(name)) {
			currentKey = name;
			 IConsumer<Object> myCurrentConsumer = new IConsumer<Object>() {
					@Override
					public void accept(Object resultObject) {
						currentValue = resultObject;
						decoderStack.pop();
					}
				};
				BaseDecodeParamHandler subHandler = new BaseDecodeParamHandler(engine, decoderStack, 
					GenerifiedClass.get(List.class, null, null,
							GenerifiedClass.get(MetaId.class, "E", null, null)
							),  false, false, myCurrentConsumer, false);
		decoderStack.push(subHandler);
			// Null is returned because the pushed handler, not this one, decodes the list.
			return null;
		}
		if ("isSync".equals(name)) {
			currentKey = name;
			return Boolean.class;
		}
		if ("syncToken".equals(name)) {
			currentKey = name;
			return String.class;
		}
		// Same pattern as deletedIds, but the elements are TimetableBean objects.
		if ("updatedCreated".equals(name)) {
			currentKey = name;
			 IConsumer<Object> myCurrentConsumer = new IConsumer<Object>() {
					@Override
					public void accept(Object resultObject) {
						currentValue = resultObject;
						decoderStack.pop();
					}
				};
				BaseDecodeParamHandler subHandler = new BaseDecodeParamHandler(engine, decoderStack, 
					GenerifiedClass.get(List.class, null, null,
							GenerifiedClass.get(TimetableBean.class, "E", null, null)
							),  false, false, myCurrentConsumer, false);
		decoderStack.push(subHandler);
			return null;
		}
		// Other names are delegated to skipProperty, and its result is returned.
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// Relies on the currentKey from the last startObjectProperty call. Any key outside these
		// four throws FizApiCodecException.
		if ("deletedIds".equals(currentKey)) {
			baseBean.setDeletedIds((List) currentValue); 
		}  else

		if ("isSync".equals(currentKey)) {
			baseBean.setIsSync((Boolean) currentValue); 
		}  else

		if ("syncToken".equals(currentKey)) {
			baseBean.setSyncToken((String) currentValue); 
		}  else

		if ("updatedCreated".equals(currentKey)) {
			baseBean.setUpdatedCreated((List) currentValue); 
		}  else

		{
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns false when this handler was built to stop parsing once complete, and true
		// otherwise.
		return !shallStopParsingWhenComplete;
	}
}
