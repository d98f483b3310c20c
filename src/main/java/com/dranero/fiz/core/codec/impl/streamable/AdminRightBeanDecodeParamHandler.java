/*
 * Decodes a streamed object into an AdminRightBean whose two keys, administrators and others, are
 * both lists of Long. Each key pushes a BaseDecodeParamHandler typed as a List of Long onto
 * decoderStack and returns null. The child's consumer stores the finished list in currentValue and
 * pops the child. endObjectProperty then passes that list to the matching setter, and endObject
 * hands the bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.admin.AdminRightBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.List;

/**
 * Implementation of {@link AdminRightBean} Decoder.
 */
class AdminRightBeanDecodeParamHandler extends BaseDecodeParamHandler {
	
	AdminRightBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine,
                                   StackAndStreamableCommandDelegate decoderStack,
                                   GenerifiedClass<?> type,
                                   boolean isDynamic,
                                   boolean withType,
                                   IConsumer<Object> resultConsumer,
                                   boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, type, isDynamic, withType, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer clazzId) throws IOException, FizApiCodecException {
		if (isDynamic) {
			super.startObject(clazzId);
			return;
		}
		// A non-dynamic start replaces baseBean with a new empty AdminRightBean.
		baseBean = new AdminRightBean();
	}
	
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		Class<?> result;
		
		if ("administrators".equals(key)) {
			currentKey = key;
			// Each branch creates its own consumer, but all of them write the same currentValue
			// field. A list must therefore be stored by endObjectProperty before the next key
			// starts.
			IConsumer<Object> consumer = new IConsumer<Object>() {
				public void accept(Object v) {
					currentValue = v;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler arrayDecoder = 
					new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class,null,null, new GenerifiedClass[]{GenerifiedClass.get(Long.class,"E",null,null)}), false, false, consumer, false);
			decoderStack.push(arrayDecoder);
			result = null;
		} else if ("others".equals(key)) {
			currentKey = key;
			IConsumer<Object> consumer = new IConsumer<Object>() {
				public void accept(Object v) {
					currentValue = v;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler arrayDecoder = 
					new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class,null,null, new GenerifiedClass[]{GenerifiedClass.get(Long.class,"E",null,null)}), false, false, consumer, false);
			decoderStack.push(arrayDecoder);
			result = null;
		} else {
			// Any other key goes to skipProperty without updating currentKey.
			result = skipProperty();
		}
		
		return result;
	}
	
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("administrators".equals(currentKey)) {
			// Unchecked cast: the element type of the list is not verified here.
			baseBean.setAdministrators((List<Long>) currentValue);
		} else if ("others".equals(currentKey)) {
			baseBean.setOthers((List<Long>) currentValue);
		} else {
			// Reaching this branch means currentKey is neither administrators nor others.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	/**
	 * {@link AdminRightBean} single value only instances.
	 */
	/* only one value */
	AdminRightBean baseBean;

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns false only when this handler was built to stop parsing once its object ends.
		return !shallStopParsingWhenComplete;
	}
}
