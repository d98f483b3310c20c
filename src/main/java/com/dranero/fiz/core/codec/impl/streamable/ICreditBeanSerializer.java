/*
 * Writes an ICredit to a ByteBuffer as a flat sequence of fields and reads it back into a new
 * CreditBean. serialize emits a one-byte presence flag and then each field through the inherited
 * primitive codecs, turning enums into their string form. deserialize consumes the same flag and
 * fields in the same order and converts the strings back to enum constants. The buffer carries no
 * field names, so the two methods depend on an identical field order: a reorder, insertion or
 * removal on one side alone shifts every later read. The nested set of family ids is handed to the
 * main serializer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.billing.CreditAutoRenewType;
import com.dranero.fiz.api.billing.CreditBean;
import com.dranero.fiz.api.billing.CreditPaymentTypeEnum;
import com.dranero.fiz.api.billing.CreditStatusDetailEnum;
import com.dranero.fiz.api.billing.CreditStatusEnum;
import com.dranero.fiz.api.billing.CreditTypeEnum;
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum;
import com.dranero.fiz.api.billing.ICredit;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.Set;

/**
 * Bean serializer for ICredit. The primitive codecs and mainSerializer used below are not declared
 * here and come from ABeanSerializer's hierarchy.
 */
class ICreditBeanSerializer extends ABeanSerializer<ICredit> {

 ICreditBeanSerializer(AGeneratedSerializer aGeneratedSerializer) {
	super(aGeneratedSerializer);
 }

 /**
  * Writes 0x00 and nothing else for a null credit. Otherwise it writes 0x01 followed by every
  * field, each through a codec matching its declared type. The object argument is not read, so
  * this method alone fixes the layout.
  */
 @Override
 public void serialize(GenerifiedClass<? extends ICredit> object, ICredit iCredit, ByteBuffer destination) throws IOException, FizApiCodecException {
	if (iCredit == null) {
	 destination.put((byte) 0x00);
	} else {
	 // From here on the field order is the wire format, and deserialize reads exactly the same
	 // sequence.
	 destination.put((byte) 0x01);
	 Long ownerId = iCredit.getOwnerId();
	 // The wrapper may be null; how a null Long is encoded is left to primitiveLongCodec.
	 primitiveLongCodec.setToBuffer(destination, ownerId);
	 CreditAutoRenewType autoRenewType = iCredit.getAutoRenewType();
	 // Enums travel as String.valueOf(constant), which is toString(). deserialize rebuilds them
	 // with Enum.valueOf, so the round trip holds only while toString returns the constant's name.
	 // A null enum is written as a null string.
	 String autoRenewTypeStr = autoRenewType == null ? null : String.valueOf(autoRenewType);
	 primitiveStringCodec.setToBuffer(destination, autoRenewTypeStr);
	 Date creationDate = iCredit.getCreationDate();
	 primitiveDateCodec.setToBuffer(destination, creationDate);
	 CreditStatusEnum creditStatus = iCredit.getCreditStatus();
	 String creditStatusStr = creditStatus == null ? null : String.valueOf(creditStatus);
	 primitiveStringCodec.setToBuffer(destination, creditStatusStr);
	 CreditStatusDetailEnum creditStatusDetail = iCredit.getCreditStatusDetail();
	 String creditStatusDetailStr = creditStatusDetail == null ? null : String.valueOf(creditStatusDetail);
	 primitiveStringCodec.setToBuffer(destination, creditStatusDetailStr);
	 CreditTypeEnum creditType = iCredit.getCreditType();
	 String creditTypeStr = creditType == null ? null : String.valueOf(creditType);
	 primitiveStringCodec.setToBuffer(destination, creditTypeStr);
	 Date endDate = iCredit.getEndDate();
	 primitiveDateCodec.setToBuffer(destination, endDate);
	 Long familyId = iCredit.getFamilyId();
	 primitiveLongCodec.setToBuffer(destination, familyId);
	 Set<Long> familyIds = iCredit.getFamilyIds();
	 // Written by the main serializer with a descriptor for Set<Long>, whose element type is bound
	 // to Set's type parameter E. deserialize passes an identical descriptor and the same trailing
	 // false, and the two calls must stay in step.
	 mainSerializer.serialize(GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(Long.class, "E", null, null)}), familyIds, destination, false);
	 MetaId metaId = iCredit.getMetaId();
	 primitiveMetaIdCodec.setToBuffer(destination, metaId);
	 Date paymentCancelDate = iCredit.getPaymentCancelDate();
	 primitiveDateCodec.setToBuffer(destination, paymentCancelDate);
	 Integer paymentCancelReason = iCredit.getPaymentCancelReason();
	 // The Integer payment fields are interleaved with strings and dates. Changing one field's
	 // type means changing the codec at the same position in both methods.
	 primitiveIntegerCodec.setToBuffer(destination, paymentCancelReason);
	 Integer paymentCancelReasonSurvey = iCredit.getPaymentCancelReasonSurvey();
	 primitiveIntegerCodec.setToBuffer(destination, paymentCancelReasonSurvey);
	 String paymentCancelReasonSurveyCustom = iCredit.getPaymentCancelReasonSurveyCustom();
	 primitiveStringCodec.setToBuffer(destination, paymentCancelReasonSurveyCustom);
	 Date paymentDate = iCredit.getPaymentDate();
	 primitiveDateCodec.setToBuffer(destination, paymentDate);
	 String paymentKey = iCredit.getPaymentKey();
	 primitiveStringCodec.setToBuffer(destination, paymentKey);
	 Integer paymentOriginalStatus = iCredit.getPaymentOriginalStatus();
	 primitiveIntegerCodec.setToBuffer(destination, paymentOriginalStatus);
	 String paymentReceipt = iCredit.getPaymentReceipt();
	 primitiveStringCodec.setToBuffer(destination, paymentReceipt);
	 String paymentSKU = iCredit.getPaymentSKU();
	 primitiveStringCodec.setToBuffer(destination, paymentSKU);
	 Integer paymentStatus = iCredit.getPaymentStatus();
	 primitiveIntegerCodec.setToBuffer(destination, paymentStatus);
	 Date paymentStatusActiveDate = iCredit.getPaymentStatusActiveDate();
	 primitiveDateCodec.setToBuffer(destination, paymentStatusActiveDate);
	 String paymentSubSKU = iCredit.getPaymentSubSKU();
	 primitiveStringCodec.setToBuffer(destination, paymentSubSKU);
	 CreditPaymentTypeEnum paymentType = iCredit.getPaymentType();
	 String paymentTypeStr = paymentType == null ? null : String.valueOf(paymentType);
	 primitiveStringCodec.setToBuffer(destination, paymentTypeStr);
	 String paymentValue = iCredit.getPaymentValue();
	 primitiveStringCodec.setToBuffer(destination, paymentValue);
	 CreditTypeOfPeriodEnum periodType = iCredit.getPeriodType();
	 String periodTypeStr = periodType == null ? null : String.valueOf(periodType);
	 primitiveStringCodec.setToBuffer(destination, periodTypeStr);
	 Date startDate = iCredit.getStartDate();
	 primitiveDateCodec.setToBuffer(destination, startDate);
	 String text = iCredit.getText();
	 primitiveStringCodec.setToBuffer(destination, text);
	 Long value = iCredit.getValue();
	 // value is the last field. Nothing marks the end of the record, so the reader stops after
	 // reading it.
	 primitiveLongCodec.setToBuffer(destination, value);
	}
 }

 /**
  * Reads the presence flag first. 0x00 yields null and any other byte is taken as present. A
  * present record always becomes a new CreditBean, whatever subtype the object argument names,
  * because that argument is not read.
  */
 @Override
 public ICredit deserialize(GenerifiedClass<? extends ICredit> object, ByteBuffer in) throws IOException, FizApiCodecException {
	byte flag = in.get();
	if (flag == 0x00) {
	 // A null credit occupies a single byte, so the buffer position advances by exactly one and no
	 // field codec runs.
	 return null;
	} else {
	 // The setters are called through the ICredit interface, so only properties exposed there are
	 // filled.
	 ICredit iCredit = new CreditBean();
	 Long ownerId = primitiveLongCodec.getFromBuffer(in);
	 iCredit.setOwnerId(ownerId);
	 String autoRenewTypeStr = primitiveStringCodec.getFromBuffer(in);
	 // Enum.valueOf throws IllegalArgumentException when the stored name matches no constant, for
	 // example after a constant was renamed between writing and reading. A null string gives a
	 // null field.
	 CreditAutoRenewType autoRenewType = autoRenewTypeStr == null ? null : Enum.valueOf(CreditAutoRenewType.class, autoRenewTypeStr);
	 iCredit.setAutoRenewType(autoRenewType);
	 Date creationDate = primitiveDateCodec.getFromBuffer(in);
	 iCredit.setCreationDate(creationDate);
	 String creditStatusStr = primitiveStringCodec.getFromBuffer(in);
	 CreditStatusEnum creditStatus = creditStatusStr == null ? null : Enum.valueOf(CreditStatusEnum.class, creditStatusStr);
	 iCredit.setCreditStatus(creditStatus);
	 String creditStatusDetailStr = primitiveStringCodec.getFromBuffer(in);
	 CreditStatusDetailEnum creditStatusDetail = creditStatusDetailStr == null ? null : Enum.valueOf(CreditStatusDetailEnum.class, creditStatusDetailStr);
	 iCredit.setCreditStatusDetail(creditStatusDetail);
	 String creditTypeStr = primitiveStringCodec.getFromBuffer(in);
	 CreditTypeEnum creditType = creditTypeStr == null ? null : Enum.valueOf(CreditTypeEnum.class, creditTypeStr);
	 iCredit.setCreditType(creditType);
	 Date endDate = primitiveDateCodec.getFromBuffer(in);
	 iCredit.setEndDate(endDate);
	 Long familyId = primitiveLongCodec.getFromBuffer(in);
	 iCredit.setFamilyId(familyId);
	 // Uses the same descriptor as serialize, so the nested set consumes the bytes written for it
	 // and the following MetaId read starts at the right position.
	 Set<Long> familyIds = mainSerializer.deserialize(GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(Long.class, "E", null, null)}), in, false);
	 iCredit.setFamilyIds(familyIds);
	 MetaId metaId = primitiveMetaIdCodec.getFromBuffer(in);
	 iCredit.setMetaId(metaId);
	 Date paymentCancelDate = primitiveDateCodec.getFromBuffer(in);
	 iCredit.setPaymentCancelDate(paymentCancelDate);
	 Integer paymentCancelReason = primitiveIntegerCodec.getFromBuffer(in);
	 iCredit.setPaymentCancelReason(paymentCancelReason);
	 Integer paymentCancelReasonSurvey = primitiveIntegerCodec.getFromBuffer(in);
	 iCredit.setPaymentCancelReasonSurvey(paymentCancelReasonSurvey);
	 String paymentCancelReasonSurveyCustom = primitiveStringCodec.getFromBuffer(in);
	 iCredit.setPaymentCancelReasonSurveyCustom(paymentCancelReasonSurveyCustom);
	 Date paymentDate = primitiveDateCodec.getFromBuffer(in);
	 iCredit.setPaymentDate(paymentDate);
	 String paymentKey = primitiveStringCodec.getFromBuffer(in);
	 iCredit.setPaymentKey(paymentKey);
	 Integer paymentOriginalStatus = primitiveIntegerCodec.getFromBuffer(in);
	 iCredit.setPaymentOriginalStatus(paymentOriginalStatus);
	 String paymentReceipt = primitiveStringCodec.getFromBuffer(in);
	 iCredit.setPaymentReceipt(paymentReceipt);
	 String paymentSKU = primitiveStringCodec.getFromBuffer(in);
	 iCredit.setPaymentSKU(paymentSKU);
	 Integer paymentStatus = primitiveIntegerCodec.getFromBuffer(in);
	 iCredit.setPaymentStatus(paymentStatus);
	 Date paymentStatusActiveDate = primitiveDateCodec.getFromBuffer(in);
	 iCredit.setPaymentStatusActiveDate(paymentStatusActiveDate);
	 String paymentSubSKU = primitiveStringCodec.getFromBuffer(in);
	 iCredit.setPaymentSubSKU(paymentSubSKU);
	 String paymentTypeStr = primitiveStringCodec.getFromBuffer(in);
	 CreditPaymentTypeEnum paymentType = paymentTypeStr == null ? null : Enum.valueOf(CreditPaymentTypeEnum.class, paymentTypeStr);
	 iCredit.setPaymentType(paymentType);
	 String paymentValue = primitiveStringCodec.getFromBuffer(in);
	 iCredit.setPaymentValue(paymentValue);
	 String periodTypeStr = primitiveStringCodec.getFromBuffer(in);
	 CreditTypeOfPeriodEnum periodType = periodTypeStr == null ? null : Enum.valueOf(CreditTypeOfPeriodEnum.class, periodTypeStr);
	 iCredit.setPeriodType(periodType);
	 Date startDate = primitiveDateCodec.getFromBuffer(in);
	 iCredit.setStartDate(startDate);
	 String text = primitiveStringCodec.getFromBuffer(in);
	 iCredit.setText(text);
	 Long value = primitiveLongCodec.getFromBuffer(in);
	 iCredit.setValue(value);
	 // Every field must be consumed in order so that the buffer position ends just after this
	 // record, where the next value begins.
	 return iCredit;
	}
 }

 /**
  * Returns a literal constant as the class id for ICredit beans; the value is not computed from
  * the class.
  */
 @Override
 public Integer getFizClassId() {
	return -1905165150;
 }
}
