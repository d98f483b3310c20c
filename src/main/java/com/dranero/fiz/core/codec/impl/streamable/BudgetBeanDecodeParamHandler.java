/*
 * Decodes a streamed object into a BudgetBean through a sequence of callbacks. startObject creates
 * the bean plus a separate RecurrencyDescriptor, and startObjectProperty records the key and names
 * the type its value should be decoded as. For collections and sub-beans it pushes a nested
 * handler on decoderStack instead. endObjectProperty stores currentValue on the bean or on the
 * descriptor, depending on currentKey, and endObject attaches the descriptor and hands the bean to
 * resultConsumer. Recurrency keys such as byDay, rrule and exdate arrive flat at the top level, so
 * calls must follow start, property, end order for each key.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.budget.BudgetBean;
import com.dranero.fiz.api.budget.BudgetMainKPIEnum;
import com.dranero.fiz.api.budget.BudgetPaidUsageEnum;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.task.RecurrencyEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

/** This is a utility class dedicated to the streaming decoding of {@link BudgetBean} instance*/
class BudgetBeanDecodeParamHandler extends BaseDecodeParamHandler {

	
	/** Current instance*/
	BudgetBean baseBean;
	/**
	 * Collects the flat recurrency keys while the object is read; it is created in startObject and
	 * attached to baseBean only in endObject, so the recurrency setters write here rather than on
	 * the bean.
	 */
	RecurrencyDescriptor baseBeanrecurrencyDescriptor;
	

	/** Constructor */
	BudgetBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine,
			StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> currentInstanceGClass, boolean isDynamic,
			boolean isContainedInAList, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, currentInstanceGClass, isDynamic, isContainedInAList, resultConsumer,
				shallStopParsingWhenComplete);
		
	}

	
	/** {@inheritDoc} */
	@Override
	public void startObject(Integer expectedSize) throws IOException, FizApiCodecException {
		// In dynamic mode the base class handles the start, and neither the bean nor the
		// descriptor is created here.
		if(isDynamic) {
			super.startObject(expectedSize);
			return;
		}
		
		// Each startObject replaces both instances, so values from an earlier object decoded by
		// this handler are not carried into the next one.
		baseBean = new BudgetBean();
		baseBeanrecurrencyDescriptor = new RecurrencyDescriptor();
	}
	
	
	/** {@inheritDoc} */
	@Override
	public Class<?> startObjectProperty(String pKey) throws IOException, FizApiCodecException {
		// Scalar keys record the key and return the class the value should be decoded as;
		// structured keys push a nested handler and return null, and that handler later delivers
		// the value through its consumer.
		if("accountId".equals(pKey)) {
			currentKey = pKey;
			return Long.class;
		}
		if("budgetCategoryLimits".equals(pKey)) {
			currentKey = pKey;
			// Runs when the nested handler completes: it puts the decoded map in currentValue,
			// where endObjectProperty reads it, and pops the nested handler off decoderStack so
			// control comes back to this handler.
			IConsumer<Object> consumer = new IConsumer<Object>() {
				@Override
				public void accept(Object someValue) {
					currentValue = someValue;
					decoderStack.pop();
				}
			};
			// Describes a Map from MetaId to Double, with K and V naming the type parameters the
			// element types fill; the nested handler is not dynamic, not in a list, and does not
			// stop parsing when done.
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(Map.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(MetaId.class, "K", null, null), GenerifiedClass.get(Double.class, "V", null, null)}), false, false, consumer, false);
			decoderStack.push(handler);
			return null;
		}
		if("budgetLimit".equals(pKey)) {
			currentKey = pKey;
			return Double.class;
		}
		if("budgetLimitActive".equals(pKey)) {
			currentKey = pKey;
			return Boolean.class;
		}
		if("budgetLimitCategoryActive".equals(pKey)) {
			currentKey = pKey;
			return Boolean.class;
		}
		if("byDay".equals(pKey)) {
			currentKey = pKey;
			return String.class;
		}
		if("byMonthDay".equals(pKey)) {
			currentKey = pKey;
			return String.class;
		}
		if("clientOpId".equals(pKey)) {
			currentKey = pKey;
			return String.class;
		}
		if("currencyCode".equals(pKey)) {
			currentKey = pKey;
			return String.class;
		}
		if("emoji".equals(pKey)) {
			currentKey = pKey;
			return String.class;
		}
		if("endOccurence".equals(pKey)) {
			currentKey = pKey;
			return Integer.class;
		}
		if("exdate".equals(pKey)) {
			currentKey = pKey;
			IConsumer<Object> consumer = new IConsumer<Object>() {
				@Override
				public void accept(Object someValue) {
					currentValue = someValue;
					decoderStack.pop();
				}
			};
			// exdate and rdate are both decoded as a SortedSet of Date, and each ends up on the
			// descriptor, not the bean.
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(SortedSet.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(Date.class, "E", null, null)}), false, false, consumer, false);
			decoderStack.push(handler);
			return null;
		}
		if("familyId".equals(pKey)) {
			currentKey = pKey;
			return Long.class;
		}
		if("mainKPI".equals(pKey)) {
			currentKey = pKey;
			return BudgetMainKPIEnum.class;
		}
		if("metaId".equals(pKey)) {
			currentKey = pKey;
			return MetaId.class;
		}
		if("name".equals(pKey)) {
			currentKey = pKey;
			return String.class;
		}
		if("paidUsage".equals(pKey)) {
			currentKey = pKey;
			return BudgetPaidUsageEnum.class;
		}
		if("rdate".equals(pKey)) {
			currentKey = pKey;
			IConsumer<Object> consumer = new IConsumer<Object>() {
				@Override
				public void accept(Object someValue) {
					currentValue = someValue;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(SortedSet.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(Date.class, "E", null, null)}), false, false, consumer, false);
			decoderStack.push(handler);
			return null;
		}
		if("recurrency".equals(pKey)) {
			currentKey = pKey;
			return com.dranero.fiz.api.task.RecurrencyEnum.class;
		}
		if("recurrencyDeletedOccurence".equals(pKey)) {
			currentKey = pKey;
			IConsumer<Object> consumer = new IConsumer<Object>() {
				@Override
				public void accept(Object someValue) {
					currentValue = someValue;
					decoderStack.pop();
				}
			};
			// Deleted occurrences are a SortedSet of Integer, unlike the Date sets used for exdate
			// and rdate.
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(SortedSet.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(Integer.class, "E", null, null)}), false, false, consumer, false);
			decoderStack.push(handler);
			return null;
		}
		if("recurrencyDescriptor".equals(pKey)) {
			currentKey = pKey;
			IConsumer<Object> consumer = new IConsumer<Object>() {
				@Override
				public void accept(Object someValue) {
					currentValue = someValue;
					decoderStack.pop();
				}
			};
			// The nested descriptor object is fully decoded, which moves the stream past it, but
			// endObjectProperty drops the result; the descriptor set on the bean comes only from
			// the flat keys.
			RecurrencyDescriptorDecodeParamHandler handler = new RecurrencyDescriptorDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(RecurrencyDescriptor.class), false, true, consumer, false);
			decoderStack.push(handler);
			return null;
		}
		if("recurrencyEndDate".equals(pKey)) {
			currentKey = pKey;
			return Date.class;
		}
		if("recurrencyInterval".equals(pKey)) {
			currentKey = pKey;
			return Integer.class;
		}
		if("recurrencyStartDay".equals(pKey)) {
			currentKey = pKey;
			return Integer.class;
		}
		if("rights".equals(pKey)) {
			currentKey = pKey;
			IConsumer<Object> consumer = new IConsumer<Object>() {
				@Override
				public void accept(Object someValue) {
					currentValue = someValue;
					decoderStack.pop();
				}
			};
			// Rights are a nested FizRightBean object, so they need their own bean handler rather
			// than a returned class.
			FizRightBeanDecodeParamHandler handler = new FizRightBeanDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(FizRightBean.class), false, false, consumer, false);
			decoderStack.push(handler);
			return null;
		}
		if("rrule".equals(pKey)) {
			currentKey = pKey;
			return String.class;
		}
		if("sharedMemberIds".equals(pKey)) {
			currentKey = pKey;
			IConsumer<Object> consumer = new IConsumer<Object>() {
				@Override
				public void accept(Object someValue) {
					currentValue = someValue;
					decoderStack.pop();
				}
			};
			// Shared member ids are decoded as a Set of Long.
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(Long.class, "E", null, null)}), false, false, consumer, false);
			decoderStack.push(handler);
			return null;
		}
		if("sharedToAll".equals(pKey)) {
			currentKey = pKey;
			return Boolean.class;
		}

		// Keys not matched above go to skipProperty and are not rejected here, and its return
		// value is passed straight back to the caller.
		return skipProperty();
	}


	
	/** {@inheritDoc} */
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// Dispatches on the currentKey set by startObjectProperty; each cast assumes currentValue
		// has the class returned there, so for example accountId must be a Long or a
		// ClassCastException follows.
		if("accountId".equals(currentKey)) {
			baseBean.setAccountId((Long) currentValue);
		}
		else if("budgetCategoryLimits".equals(currentKey)) {
			baseBean.setBudgetCategoryLimits((Map<MetaId,Double>) currentValue);
		}
		else if("budgetLimit".equals(currentKey)) {
			baseBean.setBudgetLimit((Double) currentValue);
		}
		else if("budgetLimitActive".equals(currentKey)) {
			baseBean.setBudgetLimitActive((Boolean) currentValue);
		}
		else if("budgetLimitCategoryActive".equals(currentKey)) {
			baseBean.setBudgetLimitCategoryActive((Boolean) currentValue);
		}
		else if("byDay".equals(currentKey)) {
			// byDay and byMonthDay are written to the descriptor, not to the bean.
			baseBeanrecurrencyDescriptor.setByDay((String) currentValue);
		}
		else if("byMonthDay".equals(currentKey)) {
			baseBeanrecurrencyDescriptor.setByMonthDay((String) currentValue);
		}
		else if("clientOpId".equals(currentKey)) {
			baseBean.setClientOpId((String) currentValue);
		}
		else if("currencyCode".equals(currentKey)) {
			baseBean.setCurrencyCode((String) currentValue);
		}
		else if("emoji".equals(currentKey)) {
			// Emoji text goes through StringPrimitiveCodec.validate with 20 and the field name,
			// and the value it returns replaces currentValue before it is stored.
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) currentValue, 20, "emoji");
			baseBean.setEmoji((String) currentValue);
		}
		else if("endOccurence".equals(currentKey)) {
			baseBeanrecurrencyDescriptor.setEndOccurence((Integer) currentValue);
		}
		else if("exdate".equals(currentKey)) {
			baseBeanrecurrencyDescriptor.setExdate((SortedSet<Date>) currentValue);
		}
		else if("familyId".equals(currentKey)) {
			baseBean.setFamilyId((Long) currentValue);
		}
		else if("mainKPI".equals(currentKey)) {
			baseBean.setMainKPI((BudgetMainKPIEnum) currentValue);
		}
		else if("metaId".equals(currentKey)) {
			baseBean.setMetaId((MetaId) currentValue);
		}
		else if("name".equals(currentKey)) {
			// Name is checked the same way as emoji, but with 60 as the argument.
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) currentValue, 60, "name");
			baseBean.setName((String) currentValue);
		}
		else if("paidUsage".equals(currentKey)) {
			baseBean.setPaidUsage((BudgetPaidUsageEnum) currentValue);
		}
		else if("rdate".equals(currentKey)) {
			baseBeanrecurrencyDescriptor.setRdate((SortedSet<Date>) currentValue);
		}
		else if("recurrency".equals(currentKey)) {
			baseBeanrecurrencyDescriptor.setRecurrency((RecurrencyEnum) currentValue);
		}
		else if("recurrencyDeletedOccurence".equals(currentKey)) {
			baseBeanrecurrencyDescriptor.setRecurrencyDeletedOccurence((SortedSet<Integer>) currentValue);
		}
		else if("recurrencyDescriptor".equals(currentKey)) {
			// ignored: the descriptor is built from the individual recurrency keys
		}
		else if("recurrencyEndDate".equals(currentKey)) {
			baseBeanrecurrencyDescriptor.setEndDate((Date) currentValue);
		}
		else if("recurrencyInterval".equals(currentKey)) {
			baseBeanrecurrencyDescriptor.setInterval((Integer) currentValue);
		}
		else if("recurrencyStartDay".equals(currentKey)) {
			// recurrencyStartDay is set on the bean itself, unlike recurrencyEndDate and
			// recurrencyInterval, which go to the descriptor.
			baseBean.setRecurrencyStartDay((Integer) currentValue);
		}
		else if("rights".equals(currentKey)) {
			baseBean.setRights((FizRightBean) currentValue);
		}
		else if("rrule".equals(currentKey)) {
			baseBeanrecurrencyDescriptor.setRrule((String) currentValue);
		}
		else if("sharedMemberIds".equals(currentKey)) {
			baseBean.setSharedMemberIds((Set<Long>) currentValue);
		}
		else if("sharedToAll".equals(currentKey)) {
			baseBean.setSharedToAll((Boolean) currentValue);
		}		
	    else {
			// Reached when currentKey matches none of the branches above, for example when
			// startObjectProperty did not record this key.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
	    }
		// Every stored property returns true, while endObject may return false, so only the end of
		// the object can stop parsing.
		return true;
	}	

	/** {@inheritDoc} */
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		// Attaching the descriptor only now means it holds every recurrency key, whatever order
		// they came in; after a non-dynamic start the bean gets a descriptor even if no recurrency
		// key appeared.
		baseBean.setRecurrencyDescriptor(baseBeanrecurrencyDescriptor);
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns false only when shallStopParsingWhenComplete is set; the nested handlers created
		// above all pass false for it.
		return !shallStopParsingWhenComplete;
	}
}
