/*
 * Decodes a streamed object into a BudgetCategoryBean through the same callbacks as the other
 * handlers in this package. startObject creates the bean, and startObjectProperty records each
 * known key and returns the class its value is decoded as. The rights key is the exception: it
 * pushes a FizRightBeanDecodeParamHandler, whose consumer fills currentValue. endObjectProperty
 * stores currentValue on the bean according to currentKey, and endObject passes the bean to
 * resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.budget.BudgetCategoryBean;
import com.dranero.fiz.api.budget.BudgetTransactionType;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

/** This is a utility class dedicated to the streaming decoding of {@link BudgetCategoryBean} instance*/
class BudgetCategoryBeanDecodeParamHandler extends BaseDecodeParamHandler {

	
	/** Current instance*/
	BudgetCategoryBean baseBean;
	

	/** Constructor */
	BudgetCategoryBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine,
			StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> currentInstanceGClass, boolean isDynamic,
			boolean isContainedInAList, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, currentInstanceGClass, isDynamic, isContainedInAList, resultConsumer,
				shallStopParsingWhenComplete);
		
	}

	
	/** {@inheritDoc} */
	@Override
	public void startObject(Integer expectedSize) throws IOException, FizApiCodecException {
		// In dynamic mode the base class handles the start, and no bean is created here.
		if(isDynamic) {
			super.startObject(expectedSize);
			return;
		}
		
		// Each startObject replaces the bean, so nothing from an earlier object decoded by this
		// handler carries over.
		baseBean = new BudgetCategoryBean();
	}
	
	
	/** {@inheritDoc} */
	@Override
	public Class<?> startObjectProperty(String pKey) throws IOException, FizApiCodecException {
		// Known scalar keys record the key and return the class to decode the value as; rights
		// returns null after pushing a nested handler.
		if("accountId".equals(pKey)) {
			currentKey = pKey;
			return Long.class;
		}
		if("budgetTransactionType".equals(pKey)) {
			currentKey = pKey;
			return BudgetTransactionType.class;
		}
		if("clientOpId".equals(pKey)) {
			currentKey = pKey;
			return String.class;
		}
		if("default".equals(pKey)) {
			currentKey = pKey;
			return Boolean.class;
		}
		if("emoji".equals(pKey)) {
			currentKey = pKey;
			return String.class;
		}
		if("familyId".equals(pKey)) {
			currentKey = pKey;
			return Long.class;
		}
		if("hidden".equals(pKey)) {
			currentKey = pKey;
			return Boolean.class;
		}
		if("locale".equals(pKey)) {
			currentKey = pKey;
			return String.class;
		}
		if("metaId".equals(pKey)) {
			currentKey = pKey;
			return MetaId.class;
		}
		if("name".equals(pKey)) {
			currentKey = pKey;
			return String.class;
		}
		if("rights".equals(pKey)) {
			currentKey = pKey;
			// Runs when the rights handler finishes: it stores the decoded bean in currentValue
			// and pops that handler so control returns here for endObjectProperty.
			IConsumer<Object> consumer = new IConsumer<Object>() {
				@Override
				public void accept(Object someValue) {
					currentValue = someValue;
					decoderStack.pop();
				}
			};
			// The nested handler is not dynamic, not in a list, and does not stop parsing when
			// done.
			FizRightBeanDecodeParamHandler handler = new FizRightBeanDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(FizRightBean.class), false, false, consumer, false);
			decoderStack.push(handler);
			return null;
		}
		if("sortingIndex".equals(pKey)) {
			currentKey = pKey;
			return Long.class;
		}
		if("systemCategoryId".equals(pKey)) {
			currentKey = pKey;
			return Integer.class;
		}

		// Keys not matched above go to skipProperty rather than raising an error here.
		return skipProperty();
	}


	
	/** {@inheritDoc} */
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// Casts assume currentValue has the class startObjectProperty returned for the same key,
		// so for example default and hidden must be Boolean.
		if("accountId".equals(currentKey)) {
			baseBean.setAccountId((Long) currentValue);
		}
		else if("budgetTransactionType".equals(currentKey)) {
			baseBean.setBudgetTransactionType((BudgetTransactionType) currentValue);
		}
		else if("clientOpId".equals(currentKey)) {
			baseBean.setClientOpId((String) currentValue);
		}
		else if("default".equals(currentKey)) {
			baseBean.setDefault((Boolean) currentValue);
		}
		else if("emoji".equals(currentKey)) {
			// Emoji text passes through StringPrimitiveCodec.validate with 20 and the field name,
			// and the returned value is what gets stored.
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) currentValue, 20, "emoji");
			baseBean.setEmoji((String) currentValue);
		}
		else if("familyId".equals(currentKey)) {
			baseBean.setFamilyId((Long) currentValue);
		}
		else if("hidden".equals(currentKey)) {
			baseBean.setHidden((Boolean) currentValue);
		}
		else if("locale".equals(currentKey)) {
			baseBean.setLocale((String) currentValue);
		}
		else if("metaId".equals(currentKey)) {
			baseBean.setMetaId((MetaId) currentValue);
		}
		else if("name".equals(currentKey)) {
			// Name is validated the same way with 60, matching the limit used for BudgetBean
			// names.
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) currentValue, 60, "name");
			baseBean.setName((String) currentValue);
		}
		else if("rights".equals(currentKey)) {
			baseBean.setRights((FizRightBean) currentValue);
		}
		else if("sortingIndex".equals(currentKey)) {
			baseBean.setSortingIndex((Long) currentValue);
		}
		else if("systemCategoryId".equals(currentKey)) {
			baseBean.setSystemCategoryId((Integer) currentValue);
		}		
	    else {
			// Thrown when currentKey matches no branch above, such as a key that
			// startObjectProperty did not record.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
	    }
		return true;
	}	

	/** {@inheritDoc} */
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns false only when shallStopParsingWhenComplete is set, which tells the caller to
		// stop after this object.
		return !shallStopParsingWhenComplete;
	}
}
