package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.auth.PremiumRightFlagEnum;
import com.dranero.fiz.api.event.EventInputBean;
import com.dranero.fiz.api.event.IcalImportPreviewBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.List;

/**
 * Streaming decoder for IcalImportPreviewBean. Properties arrive by name in any order, and each is
 * set on baseBean when it ends.
 */
class IcalImportPreviewBeanDecodeParamHandler extends BaseDecodeParamHandler {

	IcalImportPreviewBean baseBean;

	IcalImportPreviewBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine,StackAndStreamableCommandDelegate cmdQueue, GenerifiedClass<?> gc, boolean decodingAResult, boolean decodeUnknownProperty, IConsumer<Object> resultConsumer, boolean stopOnceResultIsSet) {
		super(engine,cmdQueue, gc, decodingAResult, decodeUnknownProperty, resultConsumer, stopOnceResultIsSet);
	}

	@Override
	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		if (isDynamic) {
			super.startObject(classId); // go to dynamic handling
		} else {
			// A fresh bean for each object, so values never carry over from an earlier object.
			// baseBean is created only on this non-dynamic path, and endObjectProperty writes to
			// it.
			baseBean = new IcalImportPreviewBean();
		}
	}

	/**
	 * @param objectPropertyName the name of the property to store
	 * @return null if a nested handler has been pushed for this property, and a non null Class otherwise where the Codec will create the handler to deserialize the property from the streamable 
	 */
	@Override
	public Class<?> startObjectProperty(String objectPropertyName) throws  IOException, FizApiCodecException {
		if ("content".equals(objectPropertyName)) {
			// currentKey is set before the nested handler is pushed, so endObjectProperty routes
			// the finished list to setContent.
			this.currentKey=objectPropertyName;
			IConsumer<Object> clusterElementConsumer= new IConsumer<Object>() {
				@Override
				public void accept(Object result) {
					IcalImportPreviewBeanDecodeParamHandler.this.currentValue= result;
					// Popping here returns control to this handler once the list is complete. The
					// nested handler is built with stop-on-complete false.
					decoderStack.pop(); // stop that handler, the list is complete
				}
			};
			BaseDecodeParamHandler handler= new BaseDecodeParamHandler(engine,decoderStack,GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(EventInputBean.class,"E",null,null)}), false, false, clusterElementConsumer, false/*stop On complete*/);
			decoderStack.push(handler); // decode the list with a nested handler
			return null; // null means to not start a new partial
		}
		if ("count".equals(objectPropertyName)) {
			this.currentKey=objectPropertyName;
			// For every property other than content, the returned class is what the codec decodes
			// the value as.
			return Integer.class;
		}
		if ("created".equals(objectPropertyName)) {
			this.currentKey=objectPropertyName;
			return Integer.class;
		}
		if ("error".equals(objectPropertyName)) {
			this.currentKey=objectPropertyName;
			return Integer.class;
		}
		if ("ignored".equals(objectPropertyName)) {
			this.currentKey=objectPropertyName;
			return Integer.class;
		}
		if ("limit".equals(objectPropertyName)) {
			this.currentKey=objectPropertyName;
			return Integer.class;
		}
		if ("rightFlag".equals(objectPropertyName)) {
			this.currentKey=objectPropertyName;
			return PremiumRightFlagEnum.class;
		}
		if ("updated".equals(objectPropertyName)) {
			this.currentKey=objectPropertyName;
			return Integer.class;
		}
		
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws  IOException, FizApiCodecException {
		if ("content".equals(currentKey)) {
			baseBean.setContent((List<EventInputBean>) currentValue);
		} else if ("count".equals(currentKey)) {
			baseBean.setCount((Integer)currentValue);
		} else if ("created".equals(currentKey)) {
			baseBean.setCreated((Integer)currentValue);
		} else if ("error".equals(currentKey)) {
			baseBean.setError((Integer)currentValue);
		} else if ("ignored".equals(currentKey)) {
			baseBean.setIgnored((Integer)currentValue);
		} else if ("limit".equals(currentKey)) {
			baseBean.setLimit((Integer)currentValue);
		} else if ("rightFlag".equals(currentKey)) {
			baseBean.setRightFlag((PremiumRightFlagEnum)currentValue);
		} else if ("updated".equals(currentKey)) {
			baseBean.setUpdated((Integer)currentValue);
		} else {
			// Thrown when currentKey matches none of the eight properties above.
			throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
		}
		return true;
	}

	/**
	 * @return true if we should continue to next param, false otherwise
	 */
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		// The finished bean goes to resultConsumer. shallStopParsingWhenComplete decides whether
		// parsing goes on.
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		return !shallStopParsingWhenComplete;	
	}
}
