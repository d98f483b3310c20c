/*
 * Builds a BudgetTransactionInputBean from a stream of parse events, one property at a time.
 * startObject prepares an empty bean and an empty RecurrencyDescriptor, and startObjectProperty
 * records the key. For a scalar key it returns the class to decode; for a collection or the nested
 * descriptor it pushes a child handler onto decoderStack, whose consumer stores the result in
 * currentValue and pops itself. endObjectProperty copies currentValue into the bean, or into the
 * descriptor for the flattened recurrence keys. endObject then attaches the descriptor and
 * delivers the bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.budget.BudgetTransactionInputBean;
import com.dranero.fiz.api.budget.BudgetTransactionType;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.task.RecurrencyEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.SortedSet;

/**
 * baseBean and baseBeanrecurrencyDescriptor are the per-object state shared by the callbacks: both
 * are replaced on each non-dynamic startObject and read again in endObjectProperty and endObject,
 * while currentKey and currentValue carry one property from its start to its end.
 */
class BudgetTransactionInputBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/** The input for the bean/interface BudgetTransactionInputBean */
	com.dranero.fiz.api.budget.BudgetTransactionInputBean baseBean;

	/** The input for the bean/interface RecurrencyDescriptor */
	com.dranero.fiz.api.event.RecurrencyDescriptor baseBeanrecurrencyDescriptor;

	//Constructeur
	BudgetTransactionInputBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate pushableStreamableCommandDelegate, GenerifiedClass<?> gc, boolean checkSubFIZClassId, boolean nullable, IConsumer<Object> resultConsumer, boolean endIfExpectingFinished) {
		super(engine, pushableStreamableCommandDelegate, gc, checkSubFIZClassId, nullable, resultConsumer, endIfExpectingFinished);
	}

	@Override
	public void startObject(Integer integer) throws IOException, FizApiCodecException {
		// In dynamic mode the inherited handling is used and no bean or descriptor is prepared
		// here.
		if (isDynamic) {
			super.startObject(integer);
		} else {
				// initialisation des variables
			baseBean = new com.dranero.fiz.api.budget.BudgetTransactionInputBean();
			// The descriptor is created even if no recurrence key arrives, so for an input holding
			// only amount and title endObject still attaches a descriptor with every field left at
			// its default.
			baseBeanrecurrencyDescriptor = new com.dranero.fiz.api.event.RecurrencyDescriptor();
		}
	}

	@SuppressWarnings({ "rawtypes", "unused" })
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		// Each scalar key stores itself in currentKey and returns the class its value should be
		// decoded as; endObjectProperty later casts currentValue to that same class.
		if ("amount".equals(key)) {
			this.currentKey = key;
			return Double.class;
		}
		if ("budgetCategoryId".equals(key)) {
			this.currentKey = key;
			return com.dranero.fiz.api.common.MetaId.class;
		}
		if ("budgetId".equals(key)) {
			this.currentKey = key;
			return com.dranero.fiz.api.common.MetaId.class;
		}
		if ("budgetTransactionType".equals(key)) {
			this.currentKey = key;
			return com.dranero.fiz.api.budget.BudgetTransactionType.class;
		}
		// byDay, byMonthDay, endOccurence, exdate, rdate, recurrency, recurrencyDeletedOccurence,
		// recurrencyEndDate, recurrencyInterval and rrule are recurrence fields given at the top
		// level of the bean; endObjectProperty routes them into the descriptor instead of the
		// bean.
		if ("byDay".equals(key)) {
			this.currentKey = key;
			return String.class;
		}
		if ("byMonthDay".equals(key)) {
			this.currentKey = key;
			return String.class;
		}
		if ("clientOpId".equals(key)) {
			this.currentKey = key;
			return String.class;
		}
		if ("endOccurence".equals(key)) {
			this.currentKey = key;
			return Integer.class;
		}
		if ("exdate".equals(key)) {
			this.currentKey = key;
			// Collection values are decoded by a child handler: this consumer receives the
			// finished set, keeps it as currentValue for endObjectProperty and pops the child so
			// events return to this handler.
			IConsumer ic = new IConsumer<Object>() {
				@Override
				public void accept(Object t) {
					currentValue = t;
					BudgetTransactionInputBeanDecodeParamHandler.this.decoderStack.pop();
				}
			};
			// The child is typed as a SortedSet with Date bound to E, and null is returned instead
			// of a class because decoding is delegated to the pushed handler.
			BaseDecodeParamHandler stavpsch = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(SortedSet.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(Date.class, "E", null, null)}), false, false, ic, false);
			decoderStack.push(stavpsch);
			return null;
		}
		if ("metaId".equals(key)) {
			this.currentKey = key;
			return com.dranero.fiz.api.common.MetaId.class;
		}
		if ("note".equals(key)) {
			this.currentKey = key;
			return String.class;
		}
		if ("paidOccurence".equals(key)) {
			this.currentKey = key;
			IConsumer ic = new IConsumer<Object>() {
				@Override
				public void accept(Object t) {
					currentValue = t;
					BudgetTransactionInputBeanDecodeParamHandler.this.decoderStack.pop();
				}
			};
			// Same child pattern as exdate, but with Integer elements.
			BaseDecodeParamHandler stavpsch = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(SortedSet.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(Integer.class, "E", null, null)}), false, false, ic, false);
			decoderStack.push(stavpsch);
			return null;
		}
		if ("paymentMethodId".equals(key)) {
			this.currentKey = key;
			return com.dranero.fiz.api.common.MetaId.class;
		}
		if ("rdate".equals(key)) {
			this.currentKey = key;
			IConsumer ic = new IConsumer<Object>() {
				@Override
				public void accept(Object t) {
					currentValue = t;
					BudgetTransactionInputBeanDecodeParamHandler.this.decoderStack.pop();
				}
			};
			BaseDecodeParamHandler stavpsch = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(SortedSet.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(Date.class, "E", null, null)}), false, false, ic, false);
			decoderStack.push(stavpsch);
			return null;
		}
		if ("recurrency".equals(key)) {
			this.currentKey = key;
			return com.dranero.fiz.api.task.RecurrencyEnum.class;
		}
		if ("recurrencyDeletedOccurence".equals(key)) {
			this.currentKey = key;
			IConsumer ic = new IConsumer<Object>() {
				@Override
				public void accept(Object t) {
					currentValue = t;
					BudgetTransactionInputBeanDecodeParamHandler.this.decoderStack.pop();
				}
			};
			BaseDecodeParamHandler stavpsch = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(SortedSet.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(Integer.class, "E", null, null)}), false, false, ic, false);
			decoderStack.push(stavpsch);
			return null;
		}
		if ("recurrencyDescriptor".equals(key)) {
			this.currentKey = key;
			IConsumer ic = new IConsumer<Object>() {
				@Override
				public void accept(Object t) {
					currentValue = t;
					BudgetTransactionInputBeanDecodeParamHandler.this.decoderStack.pop();
				}
			};
			// A nested recurrencyDescriptor object is decoded by its own handler pushed on the
			// stack, so its inner properties are handled there rather than by this class.
			RecurrencyDescriptorDecodeParamHandler stavpsch = new RecurrencyDescriptorDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(RecurrencyDescriptor.class), false, true, ic, false);
			decoderStack.push(stavpsch);
			return null;
		}
		if ("recurrencyEndDate".equals(key)) {
			this.currentKey = key;
			return Date.class;
		}
		if ("recurrencyExceptionOfId".equals(key)) {
			this.currentKey = key;
			return com.dranero.fiz.api.common.MetaId.class;
		}
		if ("recurrencyInterval".equals(key)) {
			this.currentKey = key;
			return Integer.class;
		}
		if ("relatedAccountId".equals(key)) {
			this.currentKey = key;
			return Long.class;
		}
		if ("reminderList".equals(key)) {
			this.currentKey = key;
			IConsumer ic = new IConsumer<Object>() {
				@Override
				public void accept(Object t) {
					currentValue = t;
					BudgetTransactionInputBeanDecodeParamHandler.this.decoderStack.pop();
				}
			};
			// The reminder list child is typed as a List whose element type is the IReminder
			// interface.
			BaseDecodeParamHandler stavpsch = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(IReminder.class, "E", null, null)}), false, false, ic, false);
			decoderStack.push(stavpsch);
			return null;
		}
		if ("rrule".equals(key)) {
			this.currentKey = key;
			return String.class;
		}
		if ("startDate".equals(key)) {
			this.currentKey = key;
			return Date.class;
		}
		if ("title".equals(key)) {
			this.currentKey = key;
			return String.class;
		}
		// Keys not listed above are handed to skipProperty, and its result is returned in place of
		// a class.
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// Dispatches on the key saved by startObjectProperty; each cast must match the class
		// returned there or the collection type of the child handler, so both branches for a key
		// have to change together.
		if ("amount".equals(this.currentKey)) {
			baseBean.setAmount((Double)this.currentValue);
		} else if ("budgetCategoryId".equals(this.currentKey)) {
			baseBean.setBudgetCategoryId((com.dranero.fiz.api.common.MetaId)this.currentValue);
		} else if ("budgetId".equals(this.currentKey)) {
			baseBean.setBudgetId((com.dranero.fiz.api.common.MetaId)this.currentValue);
		} else if ("budgetTransactionType".equals(this.currentKey)) {
			baseBean.setBudgetTransactionType((com.dranero.fiz.api.budget.BudgetTransactionType)this.currentValue);
		} else if ("byDay".equals(this.currentKey)) {
			// Recurrence values go to baseBeanrecurrencyDescriptor, which endObject attaches to
			// the bean.
			baseBeanrecurrencyDescriptor.setByDay((String)this.currentValue);
		} else if ("byMonthDay".equals(this.currentKey)) {
			baseBeanrecurrencyDescriptor.setByMonthDay((String)this.currentValue);
		} else if ("clientOpId".equals(this.currentKey)) {
			baseBean.setClientOpId((String)this.currentValue);
		} else if ("endOccurence".equals(this.currentKey)) {
			baseBeanrecurrencyDescriptor.setEndOccurence((Integer)this.currentValue);
		} else if ("exdate".equals(this.currentKey)) {
			baseBeanrecurrencyDescriptor.setExdate((SortedSet<Date>)this.currentValue);
		} else if ("metaId".equals(this.currentKey)) {
			baseBean.setMetaId((com.dranero.fiz.api.common.MetaId)this.currentValue);
		} else if ("note".equals(this.currentKey)) {
			// note is run through StringPrimitiveCodec.validate with a limit of 5000 and the field
			// name, and the value it returns replaces currentValue before being stored.
			this.currentValue = this.engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String)this.currentValue, 5000, "note");

			baseBean.setNote((String)this.currentValue);
		} else if ("paidOccurence".equals(this.currentKey)) {
			baseBean.setPaidOccurence((SortedSet<Integer>)this.currentValue);
		} else if ("paymentMethodId".equals(this.currentKey)) {
			baseBean.setPaymentMethodId((com.dranero.fiz.api.common.MetaId)this.currentValue);
		} else if ("rdate".equals(this.currentKey)) {
			baseBeanrecurrencyDescriptor.setRdate((SortedSet<Date>)this.currentValue);
		} else if ("recurrency".equals(this.currentKey)) {
			baseBeanrecurrencyDescriptor.setRecurrency((RecurrencyEnum)this.currentValue);
		} else if ("recurrencyDeletedOccurence".equals(this.currentKey)) {
			baseBeanrecurrencyDescriptor.setRecurrencyDeletedOccurence((SortedSet<Integer>)this.currentValue);
		} else if ("recurrencyDescriptor".equals(this.currentKey)) {
			// the descriptor set on the bean is the one filled from the flattened recurrency keys
		} else if ("recurrencyEndDate".equals(this.currentKey)) {
			// The top-level keys recurrencyEndDate and recurrencyInterval map to the descriptor's
			// endDate and interval setters, so their names differ from the property names.
			baseBeanrecurrencyDescriptor.setEndDate((Date)this.currentValue);
		} else if ("recurrencyExceptionOfId".equals(this.currentKey)) {
			baseBean.setRecurrencyExceptionOfId((com.dranero.fiz.api.common.MetaId)this.currentValue);
		} else if ("recurrencyInterval".equals(this.currentKey)) {
			baseBeanrecurrencyDescriptor.setInterval((Integer)this.currentValue);
		} else if ("relatedAccountId".equals(this.currentKey)) {
			baseBean.setRelatedAccountId((Long)this.currentValue);
		} else if ("reminderList".equals(this.currentKey)) {
			baseBean.setReminderList((List<com.dranero.fiz.api.event.IReminder>)this.currentValue);
		} else if ("rrule".equals(this.currentKey)) {
			baseBeanrecurrencyDescriptor.setRrule((String)this.currentValue);
		} else if ("startDate".equals(this.currentKey)) {
			baseBean.setStartDate((Date)this.currentValue);
		} else if ("title".equals(this.currentKey)) {
			// title gets the same validation, with a limit of 60.
			this.currentValue = this.engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String)this.currentValue, 60, "title");

			baseBean.setTitle((String)this.currentValue);
		} else {
			// A currentKey matching none of the branches raises FizApiCodecException naming the
			// key.
			throw new FizApiCodecException("The " + this.currentKey + " key is unknown in the bean ");
		}
		// true is returned for every key handled above.
		return true;
	}

	@SuppressWarnings("unused")
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		// The descriptor is attached only after all properties have been seen, so it holds every
		// flattened recurrence value wherever those keys appeared in the input.
		baseBean.setRecurrencyDescriptor(baseBeanrecurrencyDescriptor);
		this.currentValue = this.baseBean;
		// The finished bean is published through resultConsumer and also left in currentValue.
		this.resultConsumer.accept(this.currentValue);
		// Returns false when shallStopParsingWhenComplete is set, true otherwise.
		return !this.shallStopParsingWhenComplete;
	}
}
