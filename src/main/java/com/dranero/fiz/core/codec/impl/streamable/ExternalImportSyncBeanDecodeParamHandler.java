/*
 * Builds an ExternalImportSyncBean from a stream of parse events driven through a handler stack.
 * startObject creates the bean, and each startObjectProperty records the key and then either
 * returns the scalar type to read or pushes a child handler for a list. endObjectProperty stores
 * the value held in currentValue under that key, and endObject hands the finished bean to the
 * result consumer. The inherited currentKey and currentValue fields are the state shared between
 * these calls, so one property must end before the next begins.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.externalimport.ExternalImportBean;
import com.dranero.fiz.api.externalimport.ExternalImportSyncBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.List;

@SuppressWarnings({ "unchecked" })
class ExternalImportSyncBeanDecodeParamHandler extends BaseDecodeParamHandler {

	ExternalImportSyncBean baseBean;

	ExternalImportSyncBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> fcAnswer, boolean populateForeignKeys, boolean isRequired, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, fcAnswer, populateForeignKeys, isRequired, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
		// In dynamic mode the base class handles the object and no bean is created here, so the
		// property callbacks below depend on the non-dynamic path having set baseBean.
		if(isDynamic) {
			super.startObject(fizClassId);
			return;
		}
		baseBean = new ExternalImportSyncBean();
	}

	@Override
	public Class<?> startObjectProperty(String objectProperty) throws IOException, FizApiCodecException {
		if ("deletedIds".equals(objectProperty)) {
			currentKey = objectProperty;
			// The child handler's consumer stores the decoded list in this handler's currentValue
			// and pops the child off the stack, so control comes back here before
			// endObjectProperty reads the value.
			final IConsumer consumer = new IConsumer<Object>() {
				@Override
				public void accept(Object newObject) {
					currentValue = newObject;
					decoderStack.pop();
				}
			};
			final BaseDecodeParamHandler decodeCallBack = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(MetaId.class, "E", null, null)), false, false, consumer, false);
			decoderStack.push(decodeCallBack);
			// Returning null signals that the value arrives through the pushed handler rather than
			// being read as a single scalar.
			return null;
		} else if ("isSync".equals(objectProperty)) {
			currentKey = objectProperty;
			// For scalar properties the returned class tells the caller which type to decode into
			// currentValue.
			return Boolean.class;
		} else if ("syncToken".equals(objectProperty)) {
			currentKey = objectProperty;
			return String.class;
		} else if ("updatedCreated".equals(objectProperty)) {
			currentKey = objectProperty;
			final IConsumer consumer = new IConsumer<Object>() {
				@Override
				public void accept(Object newObject) {
					currentValue = newObject;
					decoderStack.pop();
				}
			};
			final BaseDecodeParamHandler decodeCallBack = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(ExternalImportBean.class, "E", null, null)), false, false, consumer, false);
			decoderStack.push(decodeCallBack);
			return null;
		}
		// Property names not listed above are passed to skipProperty.
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if("deletedIds".equals(currentKey)) {
			baseBean.setDeletedIds((List) currentValue);
		} else if("isSync".equals(currentKey)) {
			baseBean.setIsSync((Boolean) currentValue);
		} else if("syncToken".equals(currentKey)) {
			baseBean.setSyncToken((String) currentValue);
		} else if("updatedCreated".equals(currentKey)) {
			baseBean.setUpdatedCreated((List) currentValue);
		} else {
			// A key that is none of the four known names aborts decoding with an exception instead
			// of being ignored.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns false when this handler was built to stop parsing once its object completes, and
		// true to let parsing continue.
		return !shallStopParsingWhenComplete;
	}

}
