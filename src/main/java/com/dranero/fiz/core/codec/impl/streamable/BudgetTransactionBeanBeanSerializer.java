/*
 * Writes a BudgetTransactionBean into a ByteBuffer as a fixed sequence of fields with no names,
 * and rebuilds the bean from such a buffer. serialize emits a one-byte presence marker and then
 * every property in alphabetical order of name. deserialize reads the same marker and the same
 * properties in the same order, so the two methods must change together; otherwise each later
 * field is read from the wrong offset. Longs, doubles, ids, dates and strings go through the
 * inherited primitive codecs. Lists, sets and nested beans are handed to the main serializer
 * supplied at construction.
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
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.List;
import java.util.SortedSet;

class BudgetTransactionBeanBeanSerializer extends ABeanSerializer<BudgetTransactionBean>{

    /**
     * The main serializer goes to the superclass, and the collection and nested-bean fields below
     * call back into it as mainSerializer.
     */
    BudgetTransactionBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
        super(mainSerializer);
    }

    @Override
	@SuppressWarnings("unchecked")
    public void serialize(GenerifiedClass<? extends BudgetTransactionBean> objectClass,BudgetTransactionBean object,ByteBuffer codingBuffer) throws IOException, FizApiCodecException {
        // A null bean is written as the single byte 0x00 and nothing else, and deserialize returns
        // null on reading that byte, so no field data follows it.
        if(object == null){
            codingBuffer.put((byte)0x00);
            return;
        } else {
            // A present bean is marked with 0x01. deserialize only tests for 0x00, so any other
            // marker value is read as "a bean follows".
            codingBuffer.put((byte)0x01);
        }
        
        // No names or lengths separate the fields, so the order of the setToBuffer calls is the
        // format itself: accountId comes first, title last, and deserialize matches it line for
        // line.
        Long accountIdTemp = object.getAccountId();
        primitiveLongCodec.setToBuffer(codingBuffer, accountIdTemp);

        Double amountTemp = object.getAmount();
        primitiveDoubleCodec.setToBuffer(codingBuffer, amountTemp);

        MetaId budgetCategoryIdTemp = object.getBudgetCategoryId();
        primitiveMetaIdCodec.setToBuffer(codingBuffer, budgetCategoryIdTemp);

        MetaId budgetIdTemp = object.getBudgetId();
        primitiveMetaIdCodec.setToBuffer(codingBuffer, budgetIdTemp);

        BudgetTransactionType budgetTransactionTypeTemp = object.getBudgetTransactionType();
        // Enums travel as strings, and null stays null rather than becoming a name. String.valueOf
        // gives the constant's toString text, which deserialize passes to Enum.valueOf. For
        // example, a constant whose text is "X" is written as "X" and read back through
        // Enum.valueOf(BudgetTransactionType.class, "X").
        String budgetTransactionTypeTempEnumName = budgetTransactionTypeTemp == null ? null : String.valueOf(budgetTransactionTypeTemp);
        primitiveStringCodec.setToBuffer(codingBuffer, budgetTransactionTypeTempEnumName);

        String clientOpIdTemp = object.getClientOpId();
        primitiveStringCodec.setToBuffer(codingBuffer, clientOpIdTemp);

        Long familyIdTemp = object.getFamilyId();
        primitiveLongCodec.setToBuffer(codingBuffer, familyIdTemp);

        UserActionEnum lastActionTemp = object.getLastAction();
        String lastActionTempEnumName = lastActionTemp == null ? null : String.valueOf(lastActionTemp);
        primitiveStringCodec.setToBuffer(codingBuffer, lastActionTempEnumName);

        Long lastActionAuthorTemp = object.getLastActionAuthor();
        primitiveLongCodec.setToBuffer(codingBuffer, lastActionAuthorTemp);

        Date lastActionDateTemp = object.getLastActionDate();
        primitiveDateCodec.setToBuffer(codingBuffer, lastActionDateTemp);

        List<? extends IMedia> mediasTemp = object.getMedias();
        // Collections go to the main serializer with a GenerifiedClass that names both the
        // container and its element type, here List with IMedia bound to E. deserialize builds the
        // identical descriptor so both sides agree on the type.
        mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(IMedia.class, "E", null,null)), mediasTemp, codingBuffer,false);

        MetaId metaIdTemp = object.getMetaId();
        primitiveMetaIdCodec.setToBuffer(codingBuffer, metaIdTemp);

        String noteTemp = object.getNote();
        primitiveStringCodec.setToBuffer(codingBuffer, noteTemp);

        SortedSet<Integer> paidOccurenceTemp = object.getPaidOccurence();
        // paidOccurence is declared here as a SortedSet of Integer. The decode side assigns the
        // result back to that type.
        mainSerializer.serialize(GenerifiedClass.get(SortedSet.class, null, null, GenerifiedClass.get(Integer.class, "E", null,null)), paidOccurenceTemp, codingBuffer,false);

        MetaId paymentMethodIdTemp = object.getPaymentMethodId();
        primitiveMetaIdCodec.setToBuffer(codingBuffer, paymentMethodIdTemp);

        RecurrencyDescriptor recurrencyDescriptorTemp = object.getRecurrencyDescriptor();
        // The recurrency descriptor is written as a nested bean through the main serializer, so
        // its inner layout is decided by whatever serializer that call dispatches to, not by this
        // class.
        mainSerializer.serialize(GenerifiedClass.get(RecurrencyDescriptor.class), recurrencyDescriptorTemp, codingBuffer,false);

        MetaId recurrencyExceptionOfIdTemp = object.getRecurrencyExceptionOfId();
        primitiveMetaIdCodec.setToBuffer(codingBuffer, recurrencyExceptionOfIdTemp);

        Long relatedAccountIdTemp = object.getRelatedAccountId();
        primitiveLongCodec.setToBuffer(codingBuffer, relatedAccountIdTemp);

        List<? extends IReminder> reminderListTemp = object.getReminderList();
        mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(IReminder.class, "E", null,null)), reminderListTemp, codingBuffer,false);

        FizRightBean rightsTemp = object.getRights();
        mainSerializer.serialize(GenerifiedClass.get(FizRightBean.class), rightsTemp, codingBuffer,false);

        Date startDateTemp = object.getStartDate();
        // The start date and title close the record, and their positions must match the last two
        // reads in deserialize.
        primitiveDateCodec.setToBuffer(codingBuffer, startDateTemp);

        String titleTemp = object.getTitle();
        primitiveStringCodec.setToBuffer(codingBuffer, titleTemp);

    }

    @Override
	@SuppressWarnings("unchecked")
    public BudgetTransactionBean deserialize(GenerifiedClass<? extends BudgetTransactionBean> objectClass, ByteBuffer codingBuffer)throws IOException, FizApiCodecException {
        
        // The marker byte is consumed before anything else. For 0x00 the method stops here, and
        // the buffer is left just past that one byte.
        byte isNull = codingBuffer.get();
        if(isNull == (byte)0x00){                          
            return null;
        }
        
        // The bean is built with its no-argument constructor, and every field is then set from the
        // buffer, including fields whose stored value is null.
        BudgetTransactionBean object = new BudgetTransactionBean();
        
        Long accountIdTemp = primitiveLongCodec.getFromBuffer(codingBuffer);
        object.setAccountId(accountIdTemp );

        Double amountTemp = primitiveDoubleCodec.getFromBuffer(codingBuffer);
        object.setAmount(amountTemp );

        MetaId budgetCategoryIdTemp = primitiveMetaIdCodec.getFromBuffer(codingBuffer);
        object.setBudgetCategoryId(budgetCategoryIdTemp );

        MetaId budgetIdTemp = primitiveMetaIdCodec.getFromBuffer(codingBuffer);
        object.setBudgetId(budgetIdTemp );

        String budgetTransactionTypeTempEnumName = primitiveStringCodec.getFromBuffer(codingBuffer);
        // A null name gives a null enum. A name that matches no BudgetTransactionType constant
        // makes Enum.valueOf throw IllegalArgumentException, which is not caught here.
        BudgetTransactionType budgetTransactionTypeTemp = budgetTransactionTypeTempEnumName == null ? null : (BudgetTransactionType)Enum.valueOf(BudgetTransactionType.class, budgetTransactionTypeTempEnumName);
        object.setBudgetTransactionType(budgetTransactionTypeTemp );

        String clientOpIdTemp = primitiveStringCodec.getFromBuffer(codingBuffer);
        object.setClientOpId(clientOpIdTemp );

        Long familyIdTemp = primitiveLongCodec.getFromBuffer(codingBuffer);
        object.setFamilyId(familyIdTemp );

        String lastActionTempEnumName = primitiveStringCodec.getFromBuffer(codingBuffer);
        UserActionEnum lastActionTemp = lastActionTempEnumName == null ? null : (UserActionEnum)Enum.valueOf(UserActionEnum.class, lastActionTempEnumName);
        object.setLastAction(lastActionTemp );

        Long lastActionAuthorTemp = primitiveLongCodec.getFromBuffer(codingBuffer);
        object.setLastActionAuthor(lastActionAuthorTemp );

        Date lastActionDateTemp = primitiveDateCodec.getFromBuffer(codingBuffer);
        object.setLastActionDate(lastActionDateTemp );

        // The element type is only as good as the GenerifiedClass passed in.
        List<? extends IMedia> mediasTemp = mainSerializer.deserialize(
GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(IMedia.class, "E", null,null)), codingBuffer,false);
        object.setMedias(mediasTemp );

        MetaId metaIdTemp = primitiveMetaIdCodec.getFromBuffer(codingBuffer);
        object.setMetaId(metaIdTemp );

        String noteTemp = primitiveStringCodec.getFromBuffer(codingBuffer);
        object.setNote(noteTemp );


        // Each nested deserialize call must consume exactly the bytes its serialize counterpart
        // produced, or the paymentMethodId read that follows starts at the wrong position.
        SortedSet<Integer> paidOccurenceTemp = mainSerializer.deserialize(
GenerifiedClass.get(SortedSet.class, null, null, GenerifiedClass.get(Integer.class, "E", null,null)), codingBuffer,false);
        object.setPaidOccurence(paidOccurenceTemp );

        MetaId paymentMethodIdTemp = primitiveMetaIdCodec.getFromBuffer(codingBuffer);
        object.setPaymentMethodId(paymentMethodIdTemp );


        RecurrencyDescriptor recurrencyDescriptorTemp = mainSerializer.deserialize(
GenerifiedClass.get(RecurrencyDescriptor.class), codingBuffer,false);
        object.setRecurrencyDescriptor(recurrencyDescriptorTemp );


        MetaId recurrencyExceptionOfIdTemp = primitiveMetaIdCodec.getFromBuffer(codingBuffer);
        object.setRecurrencyExceptionOfId(recurrencyExceptionOfIdTemp );

        Long relatedAccountIdTemp = primitiveLongCodec.getFromBuffer(codingBuffer);
        object.setRelatedAccountId(relatedAccountIdTemp );


        List<IReminder> reminderListTemp = mainSerializer.deserialize(
GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(IReminder.class, "E", null,null)), codingBuffer,false);
        object.setReminderList(reminderListTemp );


        FizRightBean rightsTemp = mainSerializer.deserialize(
GenerifiedClass.get(FizRightBean.class), codingBuffer,false);
        object.setRights(rightsTemp );

        Date startDateTemp = primitiveDateCodec.getFromBuffer(codingBuffer);
        object.setStartDate(startDateTemp );

        String titleTemp = primitiveStringCodec.getFromBuffer(codingBuffer);
        object.setTitle(titleTemp );

        // On return the buffer position sits just after the title, where any following data in the
        // buffer begins.
        return object;
    }

    /**
     * Fixed class id that this serializer reports for BudgetTransactionBean; it does not depend on
     * the buffer contents.
     */
    @Override
    public Integer getFizClassId() {
        return 60;
    }
}
