/*
 * Decodes a BudgetTransactionBean from a stream of named properties, driven by callbacks from a
 * decoding engine and a stack of handlers. startObject creates the bean and a separate
 * RecurrencyDescriptor. startObjectProperty records which key is open and then does one of two
 * things: for a single value it returns that value's Java type, and for a collection or nested
 * bean it pushes a child handler. endObjectProperty copies currentValue into the bean or the
 * descriptor, depending on the key. Flat keys such as byDay, rrule or exdate fill the descriptor,
 * which endObject attaches to the bean before passing the bean to the result consumer. The calls
 * must come in this order because every property writes into objects that startObject creates.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.budget.BudgetTransactionBean;
import com.dranero.fiz.api.budget.BudgetTransactionType;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.UserActionEnum;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.task.RecurrencyEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.SortedSet;

class BudgetTransactionBeanDecodeParamHandler extends BaseDecodeParamHandler {
    /**
     * Bean under construction for the current object. It is created in startObject when the
     * handler is not dynamic, and it is handed to the result consumer in endObject.
     */
    BudgetTransactionBean baseBean;
 /**
  * Collects the ten flat recurrency keys (byDay, byMonthDay, endOccurence, exdate, rdate,
  * recurrency, recurrencyDeletedOccurence, recurrencyEndDate, recurrencyInterval and rrule) so
  * that endObject can set them on the bean together.
  */
 RecurrencyDescriptor baseBeanrecurrencyDescriptor;
    BudgetTransactionBeanDecodeParamHandler(
            AbstractStreamableGeneratedEngine engine,
            StackAndStreamableCommandDelegate decoderStack,
            GenerifiedClass<?> expectedType, boolean hasClassId, boolean exactMatch,
            IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete
    ) {
        super(engine, decoderStack, expectedType, hasClassId, exactMatch,resultConsumer,shallStopParsingWhenComplete);
    }

    @Override
    public void startObject(Integer classId) throws IOException, FizApiCodecException{
        // In dynamic mode the base class handles the object, and no bean or descriptor is created
        // here.
        if(isDynamic){
            super.startObject(classId);
            return;
        }
        // Fresh instances are made for each object, so values from a previously decoded object are
        // not carried into the next one.
        baseBean = new BudgetTransactionBean();
 baseBeanrecurrencyDescriptor = new RecurrencyDescriptor();
    }    

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {

		// For a single-value key the handler stores the key and returns the expected value type,
		// and endObjectProperty later reads the decoded value from currentValue. For example,
		// "amount" returns Double.class, and its value ends up in baseBean.setAmount.
		if("accountId".equals(key)){
			currentKey = key;
			return Long.class;
		}
		else if("amount".equals(key)){
			currentKey = key;
			return Double.class;
		}
		else if("budgetCategoryId".equals(key)){
			currentKey = key;
			return MetaId.class;
		}
		else if("budgetId".equals(key)){
			currentKey = key;
			return MetaId.class;
		}
		else if("budgetTransactionType".equals(key)){
			currentKey = key;
			return BudgetTransactionType.class;
		}
		else if("byDay".equals(key)){
			currentKey = key;
			return String.class;
		}
		else if("byMonthDay".equals(key)){
			currentKey = key;
			return String.class;
		}
		else if("clientOpId".equals(key)){
			currentKey = key;
			return String.class;
		}
		else if("endOccurence".equals(key)){
			currentKey = key;
			return Integer.class;
		}
		else if("exdate".equals(key)){
			currentKey = key;
            // A collection key cannot be described by a single class, so a child handler is pushed
            // and null is returned instead of a type. The child's consumer stores the finished
            // value in this handler's currentValue and pops the child, which returns control to
            // this handler.
            IConsumer<Object> consumer = new IConsumer<Object>() {
                @Override
                public void accept(Object t) {
                    currentValue = t;
                    decoderStack.pop();
                }
            };

            // The child expects a SortedSet of Date. Following the constructor's parameter order,
            // the two false flags are hasClassId and exactMatch, and the final false is
            // shallStopParsingWhenComplete.
            BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine,decoderStack,GenerifiedClass.get(SortedSet.class, null, null, GenerifiedClass.get(Date.class, "E", null,null)),false,false,consumer,false);
            decoderStack.push(handler);
            return null;
		}
		else if("familyId".equals(key)){
			currentKey = key;
			return Long.class;
		}
		else if("lastAction".equals(key)){
			currentKey = key;
			return UserActionEnum.class;
		}
		else if("lastActionAuthor".equals(key)){
			currentKey = key;
			return Long.class;
		}
		else if("lastActionDate".equals(key)){
			currentKey = key;
			return Date.class;
		}
		else if("medias".equals(key)){
			currentKey = key;
            IConsumer<Object> consumer = new IConsumer<Object>() {
                @Override
                public void accept(Object t) {
                    currentValue = t;
                    decoderStack.pop();
                }
            };

            // The medias list is decoded with IMedia as its element type. endObjectProperty then
            // casts the result to List of IMedia for the bean.
            BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine,decoderStack,GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(IMedia.class, "E", null,null)),false,false,consumer,false);
            decoderStack.push(handler);
            return null;
		}
		else if("metaId".equals(key)){
			currentKey = key;
			return MetaId.class;
		}
		else if("note".equals(key)){
			currentKey = key;
			return String.class;
		}
		else if("paidOccurence".equals(key)){
			currentKey = key;
            IConsumer<Object> consumer = new IConsumer<Object>() {
                @Override
                public void accept(Object t) {
                    currentValue = t;
                    decoderStack.pop();
                }
            };

            BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine,decoderStack,GenerifiedClass.get(SortedSet.class, null, null, GenerifiedClass.get(Integer.class, "E", null,null)),false,false,consumer,false);
            decoderStack.push(handler);
            return null;
		}
		else if("paymentMethodId".equals(key)){
			currentKey = key;
			return MetaId.class;
		}
		else if("rdate".equals(key)){
			currentKey = key;
            IConsumer<Object> consumer = new IConsumer<Object>() {
                @Override
                public void accept(Object t) {
                    currentValue = t;
                    decoderStack.pop();
                }
            };

            BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine,decoderStack,GenerifiedClass.get(SortedSet.class, null, null, GenerifiedClass.get(Date.class, "E", null,null)),false,false,consumer,false);
            decoderStack.push(handler);
            return null;
		}
		else if("recurrency".equals(key)){
			currentKey = key;
			return RecurrencyEnum.class;
		}
		else if("recurrencyDeletedOccurence".equals(key)){
			currentKey = key;
            IConsumer<Object> consumer = new IConsumer<Object>() {
                @Override
                public void accept(Object t) {
                    currentValue = t;
                    decoderStack.pop();
                }
            };

            BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine,decoderStack,GenerifiedClass.get(SortedSet.class, null, null, GenerifiedClass.get(Integer.class, "E", null,null)),false,false,consumer,false);
            decoderStack.push(handler);
            return null;
		}
		else if("recurrencyDescriptor".equals(key)){
			currentKey = key;
            IConsumer<Object> consumer = new IConsumer<Object>() {
                @Override
                public void accept(Object t) {
                    currentValue = t;
                    decoderStack.pop();
                }
            };

            // Unlike the generic children, this one is a type-specific handler and is created with
            // exactMatch set to true.
            RecurrencyDescriptorDecodeParamHandler handler = new RecurrencyDescriptorDecodeParamHandler(engine,decoderStack,GenerifiedClass.get(RecurrencyDescriptor.class),false,true,consumer,false);
            decoderStack.push(handler);
            return null;
		}
		else if("recurrencyEndDate".equals(key)){
			currentKey = key;
			return Date.class;
		}
		else if("recurrencyExceptionOfId".equals(key)){
			currentKey = key;
			return MetaId.class;
		}
		else if("recurrencyInterval".equals(key)){
			currentKey = key;
			return Integer.class;
		}
		else if("relatedAccountId".equals(key)){
			currentKey = key;
			return Long.class;
		}
		else if("reminderList".equals(key)){
			currentKey = key;
            IConsumer<Object> consumer = new IConsumer<Object>() {
                @Override
                public void accept(Object t) {
                    currentValue = t;
                    decoderStack.pop();
                }
            };

            BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine,decoderStack,GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(IReminder.class, "E", null,null)),false,false,consumer,false);
            decoderStack.push(handler);
            return null;
		}
		else if("rights".equals(key)){
			currentKey = key;
            IConsumer<Object> consumer = new IConsumer<Object>() {
                @Override
                public void accept(Object t) {
                    currentValue = t;
                    decoderStack.pop();
                }
            };

            // Rights are decoded by their own bean handler, and the delivered value is cast to
            // FizRightBean when the property ends.
            FizRightBeanDecodeParamHandler handler = new FizRightBeanDecodeParamHandler(engine,decoderStack,GenerifiedClass.get(FizRightBean.class),false,false,consumer,false);
            decoderStack.push(handler);
            return null;
		}
		else if("rrule".equals(key)){
			currentKey = key;
			return String.class;
		}
		else if("startDate".equals(key)){
			currentKey = key;
			return Date.class;
		}
		else if("title".equals(key)){
			currentKey = key;
			return String.class;
		}
		// A key not listed above falls through to skipProperty, and currentKey is not updated for
		// it, so it still holds the previous key.
		return skipProperty();
		
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// Dispatches on the key recorded by startObjectProperty and casts currentValue to the type
		// that key announced. If a single value arrives as some other type, the cast throws
		// ClassCastException.
		if("accountId".equals(currentKey)){
		    baseBean.setAccountId((Long)currentValue);
		}
		else if("amount".equals(currentKey)){
		    baseBean.setAmount((Double)currentValue);
		}
		else if("budgetCategoryId".equals(currentKey)){
		    baseBean.setBudgetCategoryId((MetaId)currentValue);
		}
		else if("budgetId".equals(currentKey)){
		    baseBean.setBudgetId((MetaId)currentValue);
		}
		else if("budgetTransactionType".equals(currentKey)){
		    baseBean.setBudgetTransactionType((BudgetTransactionType)currentValue);
		}
		else if("byDay".equals(currentKey)){
		    // Recurrency keys write into the separate descriptor, not the bean, so their values
		    // appear on the bean only after endObject runs.
		    baseBeanrecurrencyDescriptor.setByDay((String)currentValue);
		}
		else if("byMonthDay".equals(currentKey)){
		    baseBeanrecurrencyDescriptor.setByMonthDay((String)currentValue);
		}
		else if("clientOpId".equals(currentKey)){
		    baseBean.setClientOpId((String)currentValue);
		}
		else if("endOccurence".equals(currentKey)){
		    baseBeanrecurrencyDescriptor.setEndOccurence((Integer)currentValue);
		}
		else if("exdate".equals(currentKey)){
		    baseBeanrecurrencyDescriptor.setExdate((SortedSet<Date>)currentValue);
		}
		else if("familyId".equals(currentKey)){
		    baseBean.setFamilyId((Long)currentValue);
		}
		else if("lastAction".equals(currentKey)){
		    baseBean.setLastAction((UserActionEnum)currentValue);
		}
		else if("lastActionAuthor".equals(currentKey)){
		    baseBean.setLastActionAuthor((Long)currentValue);
		}
		else if("lastActionDate".equals(currentKey)){
		    baseBean.setLastActionDate((Date)currentValue);
		}
		else if("medias".equals(currentKey)){
		    baseBean.setMedias((List<IMedia>)currentValue);
		}
		else if("metaId".equals(currentKey)){
		    baseBean.setMetaId((MetaId)currentValue);
		}
		else if("note".equals(currentKey)){
		    // A note is passed to the StringPrimitiveCodec from the codec configuration's object
		    // factory, together with the limit 5000 and the field name. The bean stores whatever
		    // validate returns.
		    currentValue = StringPrimitiveCodec.class.cast(engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class)).validate((String)currentValue, 5000, "note");            baseBean.setNote((String)currentValue);
		}
		else if("paidOccurence".equals(currentKey)){
		    baseBean.setPaidOccurence((SortedSet<Integer>)currentValue);
		}
		else if("paymentMethodId".equals(currentKey)){
		    baseBean.setPaymentMethodId((MetaId)currentValue);
		}
		else if("rdate".equals(currentKey)){
		    baseBeanrecurrencyDescriptor.setRdate((SortedSet<Date>)currentValue);
		}
		else if("recurrency".equals(currentKey)){
		    baseBeanrecurrencyDescriptor.setRecurrency((RecurrencyEnum)currentValue);
		}
		else if("recurrencyDeletedOccurence".equals(currentKey)){
		    baseBeanrecurrencyDescriptor.setRecurrencyDeletedOccurence((SortedSet<Integer>)currentValue);
		}
		else if("recurrencyDescriptor".equals(currentKey)){
		    // the descriptor is built from the flat recurrency keys and attached in endObject
		    ;
		}
		else if("recurrencyEndDate".equals(currentKey)){
		    baseBeanrecurrencyDescriptor.setEndDate((Date)currentValue);
		}
		else if("recurrencyExceptionOfId".equals(currentKey)){
		    baseBean.setRecurrencyExceptionOfId((MetaId)currentValue);
		}
		else if("recurrencyInterval".equals(currentKey)){
		    baseBeanrecurrencyDescriptor.setInterval((Integer)currentValue);
		}
		else if("relatedAccountId".equals(currentKey)){
		    baseBean.setRelatedAccountId((Long)currentValue);
		}
		else if("reminderList".equals(currentKey)){
		    baseBean.setReminderList((List<IReminder>)currentValue);
		}
		else if("rights".equals(currentKey)){
		    baseBean.setRights((FizRightBean)currentValue);
		}
		else if("rrule".equals(currentKey)){
		    baseBeanrecurrencyDescriptor.setRrule((String)currentValue);
		}
		else if("startDate".equals(currentKey)){
		    baseBean.setStartDate((Date)currentValue);
		}
		else if("title".equals(currentKey)){
		    // A title goes through the same validation as a note, but with the limit 60 and the
		    // name "title".
		    currentValue = StringPrimitiveCodec.class.cast(engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class)).validate((String)currentValue, 60, "title");            baseBean.setTitle((String)currentValue);
		}
		else{
			// Any key without a branch here is rejected with a FizApiCodecException that names it.
			// Every key accepted in startObjectProperty therefore needs a matching branch in this
			// method.
			throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
		}
		return true;
	}


    
    @Override
    public boolean endObject() throws IOException, FizApiCodecException {
        // The descriptor from startObject is always attached and replaces anything set on the bean
        // before. A bean whose input had no recurrency keys still gets an empty
        // RecurrencyDescriptor.
        baseBean.setRecurrencyDescriptor(baseBeanrecurrencyDescriptor);
        currentValue = baseBean;
        // The finished bean is delivered through resultConsumer. When this handler is a child,
        // that consumer is how the parent receives the bean.
        resultConsumer.accept(currentValue);
        // Returns false when shallStopParsingWhenComplete is set, and true otherwise.
        return ! shallStopParsingWhenComplete;
    }

}
