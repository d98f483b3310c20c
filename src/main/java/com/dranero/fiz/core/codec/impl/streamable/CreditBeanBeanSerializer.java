/*
 * Writes a CreditBean into a ByteBuffer as a flat binary record, and reads it back into a new
 * CreditBean. serialize emits a presence byte (0 for null, 1 otherwise), then every property
 * through the inherited primitive codecs in one fixed order. deserialize reads the presence byte
 * and then the values in exactly that order. The record carries no field names or tags, so both
 * method bodies must list the fields in the same order with matching codecs, and a change to one
 * must be mirrored in the other. Enum properties travel as strings, and the familyIds set is
 * handed to the main serializer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.billing.CreditAutoRenewType;
import com.dranero.fiz.api.billing.CreditBean;
import com.dranero.fiz.api.billing.CreditPaymentTypeEnum;
import com.dranero.fiz.api.billing.CreditStatusDetailEnum;
import com.dranero.fiz.api.billing.CreditStatusEnum;
import com.dranero.fiz.api.billing.CreditTypeEnum;
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum;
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
 * The primitive codecs and mainSerializer used below are inherited from ABeanSerializer; the
 * constructor only forwards the main serializer to it.
 */
class CreditBeanBeanSerializer extends ABeanSerializer<CreditBean> {

	CreditBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	/**
	 * generConcretType is not consulted, because the layout is fixed by this class. A null bean
	 * costs a single 0 byte and writes nothing else, which is exactly what the head check in
	 * deserialize expects.
	 */
	public void serialize(GenerifiedClass<? extends CreditBean> generConcretType, CreditBean bean, ByteBuffer buffer) throws IOException, FizApiCodecException {
		
		if ( bean == null ) {
			buffer.put((byte) 0);
			return;
		}
		// Marker 1 tells deserialize that the field values follow.
		buffer.put((byte) 1);
		
		{
			// ownerId field:
			Long currentValue = bean.getOwnerId();
			// ownerId is written first, ahead of the other fields, which follow name order;
			// deserialize also reads it first, so moving it here alone would shift every later
			// value.
			primitiveLongCodec.setToBuffer(buffer, currentValue);
		}
		{
			// autoRenewType field:
			CreditAutoRenewType currentValue = bean.getAutoRenewType();
			// The ternary keeps a null enum as null for the string codec, because String.valueOf
			// on a null object would produce the text "null". The string comes from toString,
			// while deserialize turns it back with Enum.valueOf, so this pairing relies on
			// toString returning the constant's name.
			String enumKey = (currentValue == null) ? null : String.valueOf(currentValue);
			primitiveStringCodec.setToBuffer(buffer, enumKey);
		}
		{
			// creationDate field:
			Date currentValue = bean.getCreationDate();
			primitiveDateCodec.setToBuffer(buffer, currentValue);
		}
		{
			// creditStatus field:
			CreditStatusEnum currentValue = bean.getCreditStatus();
			String enumKey = (currentValue == null) ? null : String.valueOf(currentValue);
			primitiveStringCodec.setToBuffer(buffer, enumKey);
		}
		{
			// creditStatusDetail field:
			CreditStatusDetailEnum currentValue = bean.getCreditStatusDetail();
			String enumKey = (currentValue == null) ? null : String.valueOf(currentValue);
			primitiveStringCodec.setToBuffer(buffer, enumKey);
		}
		{
			// creditType field:
			CreditTypeEnum currentValue = bean.getCreditType();
			String enumKey = (currentValue == null) ? null : String.valueOf(currentValue);
			primitiveStringCodec.setToBuffer(buffer, enumKey);
		}
		{
			// endDate field:
			Date currentValue = bean.getEndDate();
			primitiveDateCodec.setToBuffer(buffer, currentValue);
		}
		{
			// familyId field:
			Long currentValue = bean.getFamilyId();
			primitiveLongCodec.setToBuffer(buffer, currentValue);
		}
		{
			// familyIds field:
			Set<Long> currentValue = bean.getFamilyIds();
			// The set goes through the main serializer with a descriptor for Set whose element
			// variable E is Long, so element encoding is decided there. deserialize builds the
			// same descriptor and must stay in step with this one.
			mainSerializer.serialize(
					GenerifiedClass.get(Set.class, null, null,
							new GenerifiedClass[]{GenerifiedClass.get(Long.class, "E", null, null)}),
					currentValue,
					buffer,
					false
					);
		}
		{
			// metaId field:
			MetaId currentValue = bean.getMetaId();
			primitiveMetaIdCodec.setToBuffer(buffer, currentValue);
		}
		{
			// paymentCancelDate field:
			Date currentValue = bean.getPaymentCancelDate();
			primitiveDateCodec.setToBuffer(buffer, currentValue);
		}
		{
			// paymentCancelReason field:
			Integer currentValue = bean.getPaymentCancelReason();
			primitiveIntegerCodec.setToBuffer(buffer, currentValue);
		}
		{
			// paymentCancelReasonSurvey field:
			Integer currentValue = bean.getPaymentCancelReasonSurvey();
			primitiveIntegerCodec.setToBuffer(buffer, currentValue);
		}
		{
			// paymentCancelReasonSurveyCustom field:
			String currentValue = bean.getPaymentCancelReasonSurveyCustom();
			// Plain strings, including null, go straight to the string codec without the enum
			// conversion.
			primitiveStringCodec.setToBuffer(buffer, currentValue);
		}
		{
			// paymentDate field:
			Date currentValue = bean.getPaymentDate();
			primitiveDateCodec.setToBuffer(buffer, currentValue);
		}
		{
			// paymentKey field:
			String currentValue = bean.getPaymentKey();
			primitiveStringCodec.setToBuffer(buffer, currentValue);
		}
		{
			// paymentOriginalStatus field:
			Integer currentValue = bean.getPaymentOriginalStatus();
			primitiveIntegerCodec.setToBuffer(buffer, currentValue);
		}
		{
			// paymentReceipt field:
			String currentValue = bean.getPaymentReceipt();
			primitiveStringCodec.setToBuffer(buffer, currentValue);
		}
		{
			// paymentSKU field:
			String currentValue = bean.getPaymentSKU();
			primitiveStringCodec.setToBuffer(buffer, currentValue);
		}
		{
			// paymentStatus field:
			Integer currentValue = bean.getPaymentStatus();
			primitiveIntegerCodec.setToBuffer(buffer, currentValue);
		}
		{
			// paymentStatusActiveDate field:
			Date currentValue = bean.getPaymentStatusActiveDate();
			primitiveDateCodec.setToBuffer(buffer, currentValue);
		}
		{
			// paymentSubSKU field:
			String currentValue = bean.getPaymentSubSKU();
			primitiveStringCodec.setToBuffer(buffer, currentValue);
		}
		{
			// paymentType field:
			CreditPaymentTypeEnum currentValue = bean.getPaymentType();
			String enumKey = (currentValue == null) ? null : String.valueOf(currentValue);
			primitiveStringCodec.setToBuffer(buffer, enumKey);
		}
		{
			// paymentValue field:
			String currentValue = bean.getPaymentValue();
			primitiveStringCodec.setToBuffer(buffer, currentValue);
		}
		{
			// periodType field:
			CreditTypeOfPeriodEnum currentValue = bean.getPeriodType();
			String enumKey = (currentValue == null) ? null : String.valueOf(currentValue);
			primitiveStringCodec.setToBuffer(buffer, enumKey);
		}
		{
			// startDate field:
			Date currentValue = bean.getStartDate();
			primitiveDateCodec.setToBuffer(buffer, currentValue);
		}
		{
			// text field:
			String currentValue = bean.getText();
			primitiveStringCodec.setToBuffer(buffer, currentValue);
		}
		{
			// value field:
			Long currentValue = bean.getValue();
			// value is the last item and deserialize stops after reading it, so a field appended
			// here must also be read at the end of deserialize.
			primitiveLongCodec.setToBuffer(buffer, currentValue);
		}
	}

	/**
	 * Reads the head byte, then each value in the order serialize wrote them, setting each one on
	 * a fresh CreditBean.
	 */
	public CreditBean deserialize(GenerifiedClass<? extends CreditBean> generConcretType, ByteBuffer byteBuffer) throws IOException, FizApiCodecException {
		// Top-level head has byte 1 or 0 in order to know if the object is null (serialization of the "null" is a one-byte type data).
		byte topLevelHead = byteBuffer.get();
		// Only 0 means null; any other head byte is taken as a present bean, and the field reads
		// start at the next byte.
		if ( topLevelHead == 0 ) {
			return null;
		}
		CreditBean res = new CreditBean();
		{
			// ownerId field:
			Long decodedValue = primitiveLongCodec.getFromBuffer(byteBuffer);
			res.setOwnerId(decodedValue);
		}
		{
			// autoRenewType field is an Enum:
			String decodedValue = primitiveStringCodec.getFromBuffer(byteBuffer);
			// A null string decodes to a null enum. A string that matches no constant name, for
			// example a constant renamed after the data was written, makes Enum.valueOf throw
			// IllegalArgumentException.
			CreditAutoRenewType enumIdentifier = (decodedValue == null) ? null : Enum.valueOf(CreditAutoRenewType.class, decodedValue);
			res.setAutoRenewType(enumIdentifier);
		}
		{
			// creationDate field:
			Date decodedValue = primitiveDateCodec.getFromBuffer(byteBuffer);
			res.setCreationDate(decodedValue);
		}
		{
			// creditStatus field is an Enum:
			String decodedValue = primitiveStringCodec.getFromBuffer(byteBuffer);
			CreditStatusEnum enumIdentifier = (decodedValue == null) ? null : Enum.valueOf(CreditStatusEnum.class, decodedValue);
			res.setCreditStatus(enumIdentifier);
		}
		{
			// creditStatusDetail field is an Enum:
			String decodedValue = primitiveStringCodec.getFromBuffer(byteBuffer);
			CreditStatusDetailEnum enumIdentifier = (decodedValue == null) ? null : Enum.valueOf(CreditStatusDetailEnum.class, decodedValue);
			res.setCreditStatusDetail(enumIdentifier);
		}
		{
			// creditType field is an Enum:
			String decodedValue = primitiveStringCodec.getFromBuffer(byteBuffer);
			CreditTypeEnum enumIdentifier = (decodedValue == null) ? null : Enum.valueOf(CreditTypeEnum.class, decodedValue);
			res.setCreditType(enumIdentifier);
		}
		{
			// endDate field:
			Date decodedValue = primitiveDateCodec.getFromBuffer(byteBuffer);
			res.setEndDate(decodedValue);
		}
		{
			// familyId field:
			Long decodedValue = primitiveLongCodec.getFromBuffer(byteBuffer);
			res.setFamilyId(decodedValue);
		}
		{
			// familyIds field:
			Set<Long> decodedValue = (Set<Long>) mainSerializer.deserialize(
					GenerifiedClass.get(Set.class, null, null,
							new GenerifiedClass[]{GenerifiedClass.get(Long.class, "E", null, null)}),
					byteBuffer,
					false
					);
			// The unchecked cast relies on the descriptor above, which repeats the one used in
			// serialize.
			res.setFamilyIds(decodedValue);
		}
		{
			// metaId field:
			MetaId decodedValue = primitiveMetaIdCodec.getFromBuffer(byteBuffer);
			res.setMetaId(decodedValue);
		}
		{
			// paymentCancelDate field:
			Date decodedValue = primitiveDateCodec.getFromBuffer(byteBuffer);
			res.setPaymentCancelDate(decodedValue);
		}
		{
			// paymentCancelReason field:
			Integer decodedValue = primitiveIntegerCodec.getFromBuffer(byteBuffer);
			res.setPaymentCancelReason(decodedValue);
		}
		{
			// paymentCancelReasonSurvey field:
			Integer decodedValue = primitiveIntegerCodec.getFromBuffer(byteBuffer);
			res.setPaymentCancelReasonSurvey(decodedValue);
		}
		{
			// paymentCancelReasonSurveyCustom field:
			String decodedValue = primitiveStringCodec.getFromBuffer(byteBuffer);
			res.setPaymentCancelReasonSurveyCustom(decodedValue);
		}
		{
			// paymentDate field:
			Date decodedValue = primitiveDateCodec.getFromBuffer(byteBuffer);
			res.setPaymentDate(decodedValue);
		}
		{
			// paymentKey field:
			String decodedValue = primitiveStringCodec.getFromBuffer(byteBuffer);
			res.setPaymentKey(decodedValue);
		}
		{
			// paymentOriginalStatus field:
			Integer decodedValue = primitiveIntegerCodec.getFromBuffer(byteBuffer);
			res.setPaymentOriginalStatus(decodedValue);
		}
		{
			// paymentReceipt field:
			String decodedValue = primitiveStringCodec.getFromBuffer(byteBuffer);
			res.setPaymentReceipt(decodedValue);
		}
		{
			// paymentSKU field:
			String decodedValue = primitiveStringCodec.getFromBuffer(byteBuffer);
			res.setPaymentSKU(decodedValue);
		}
		{
			// paymentStatus field:
			Integer decodedValue = primitiveIntegerCodec.getFromBuffer(byteBuffer);
			res.setPaymentStatus(decodedValue);
		}
		{
			// paymentStatusActiveDate field:
			Date decodedValue = primitiveDateCodec.getFromBuffer(byteBuffer);
			res.setPaymentStatusActiveDate(decodedValue);
		}
		{
			// paymentSubSKU field:
			String decodedValue = primitiveStringCodec.getFromBuffer(byteBuffer);
			res.setPaymentSubSKU(decodedValue);
		}
		{
			// paymentType field is an Enum:
			String decodedValue = primitiveStringCodec.getFromBuffer(byteBuffer);
			CreditPaymentTypeEnum enumIdentifier = (decodedValue == null) ? null : Enum.valueOf(CreditPaymentTypeEnum.class, decodedValue);
			res.setPaymentType(enumIdentifier);
		}
		{
			// paymentValue field:
			String decodedValue = primitiveStringCodec.getFromBuffer(byteBuffer);
			res.setPaymentValue(decodedValue);
		}
		{
			// periodType field is an Enum:
			String decodedValue = primitiveStringCodec.getFromBuffer(byteBuffer);
			CreditTypeOfPeriodEnum enumIdentifier = (decodedValue == null) ? null : Enum.valueOf(CreditTypeOfPeriodEnum.class, decodedValue);
			res.setPeriodType(enumIdentifier);
		}
		{
			// startDate field:
			Date decodedValue = primitiveDateCodec.getFromBuffer(byteBuffer);
			res.setStartDate(decodedValue);
		}
		{
			// text field:
			String decodedValue = primitiveStringCodec.getFromBuffer(byteBuffer);
			res.setText(decodedValue);
		}
		{
			// value field:
			Long decodedValue = primitiveLongCodec.getFromBuffer(byteBuffer);
			res.setValue(decodedValue);
		}
		return res;
	}

	@Override
	public Integer getFizClassId() {
		// Returns a constant, so the same id is reported for CreditBean on every call, independent
		// of any bean instance.
		return 362275347;
	}
}
