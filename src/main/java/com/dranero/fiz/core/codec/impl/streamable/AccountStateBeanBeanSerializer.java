/*
 * Writes an AccountStateBean to a ByteBuffer and reads it back, one field after another in a fixed
 * order. serialize writes a one-byte presence marker and then each property. Simple values use the
 * primitive codecs inherited from ABeanSerializer, while nested beans and the credits list go
 * through mainSerializer. deserialize reads the marker and the same properties in the same order.
 * The buffer carries no field names, so adding, removing or reordering a property on only one side
 * shifts every later read; enums travel as strings.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.ApplicationBlockedPopupBean;
import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.account.PremiumPopupBean;
import com.dranero.fiz.api.account.ProgrammaticAdsBean;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.billing.ICredit;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.TimeZone;

/**
 * Streamable encoder for {@link AccountStateBean} beans.
 */
class AccountStateBeanBeanSerializer extends ABeanSerializer<AccountStateBean> {

	/**
	 * Creates a class instance.
	 * @param mainSerializer the main serializer
	 */
	AccountStateBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}
	
	@Override
	public void serialize(GenerifiedClass<? extends AccountStateBean> type,
			AccountStateBean thiz,
			ByteBuffer buffer) throws IOException, FizApiCodecException {
		// A null bean is encoded as the single byte 0 with nothing after it, which deserialize
		// maps back to null.
		if (thiz == null) {
			buffer.put((byte) 0);  
			return;
		}
		// Byte 1 marks a present bean; deserialize treats any byte other than 0 as present and
		// then reads every field.
		buffer.put((byte) 1); 

{	


			// AccountStateBean.accountId(com.dranero.fiz.api.common.MetaId): PRIMITIVE_META_ID
			MetaId accountId_AccountStateBeanBeanSerializer = thiz.getAccountId();
// Properties are written in alphabetical order of property name, from accountId to timeZone, and
// deserialize reads them in exactly that order.
primitiveMetaIdCodec.setToBuffer(buffer, accountId_AccountStateBeanBeanSerializer);
			// AccountStateBean.blockedPopup(com.dranero.fiz.api.account.ApplicationBlockedPopupBean): BEAN
			ApplicationBlockedPopupBean blockedPopup_AccountStateBeanBeanSerializer = thiz.getBlockedPopup();
// Nested beans are delegated to mainSerializer with their declared class, and deserialize passes
// the same class and the same trailing false when reading them back.
mainSerializer.serialize(GenerifiedClass.get(ApplicationBlockedPopupBean.class), blockedPopup_AccountStateBeanBeanSerializer, buffer, false);
			// AccountStateBean.credits(java.util.List): LIST
			List<? extends ICredit> credits_AccountStateBeanBeanSerializer = thiz.getCredits();
// The type describes a List whose type parameter E is bound to ICredit, giving mainSerializer the
// element type along with the list itself.
mainSerializer.serialize(GenerifiedClass.get(List.class,null,null, new GenerifiedClass[]{GenerifiedClass.get(ICredit.class,"E",null,null)}), credits_AccountStateBeanBeanSerializer, buffer, false);
			// AccountStateBean.deviceId(java.lang.String): PRIMITIVE_STRING
			String deviceId_AccountStateBeanBeanSerializer = thiz.getDeviceId();
primitiveStringCodec.setToBuffer(buffer, deviceId_AccountStateBeanBeanSerializer);
			// AccountStateBean.locale(java.lang.String): PRIMITIVE_STRING
			String locale_AccountStateBeanBeanSerializer = thiz.getLocale();
primitiveStringCodec.setToBuffer(buffer, locale_AccountStateBeanBeanSerializer);
			// AccountStateBean.partnerTypeOfAccount(com.dranero.fiz.api.account.PartnerTypeEnum): ENUM
			PartnerTypeEnum enum_thiz_AccountStateBeanBeanSerializer = thiz.getPartnerTypeOfAccount();
			// A null enum becomes a null string. Otherwise String.valueOf uses toString, and
			// deserialize feeds the string to Enum.valueOf, so the round trip needs toString to
			// return the constant name, as it does unless PartnerTypeEnum overrides it.
			String partnerTypeOfAccount_AccountStateBeanBeanSerializer = enum_thiz_AccountStateBeanBeanSerializer == null ? null : String.valueOf(enum_thiz_AccountStateBeanBeanSerializer);
primitiveStringCodec.setToBuffer(buffer, partnerTypeOfAccount_AccountStateBeanBeanSerializer);
			// AccountStateBean.premium(com.dranero.fiz.api.auth.PremiumRightBean): BEAN
			PremiumRightBean premium_AccountStateBeanBeanSerializer = thiz.getPremium();
mainSerializer.serialize(GenerifiedClass.get(PremiumRightBean.class), premium_AccountStateBeanBeanSerializer, buffer, false);
			// AccountStateBean.premiumPopup(com.dranero.fiz.api.account.PremiumPopupBean): BEAN
			PremiumPopupBean premiumPopup_AccountStateBeanBeanSerializer = thiz.getPremiumPopup();
mainSerializer.serialize(GenerifiedClass.get(PremiumPopupBean.class), premiumPopup_AccountStateBeanBeanSerializer, buffer, false);
			// AccountStateBean.programmaticAds(com.dranero.fiz.api.account.ProgrammaticAdsBean): BEAN
			ProgrammaticAdsBean programmaticAds_AccountStateBeanBeanSerializer = thiz.getProgrammaticAds();
mainSerializer.serialize(GenerifiedClass.get(ProgrammaticAdsBean.class), programmaticAds_AccountStateBeanBeanSerializer, buffer, false);
			// AccountStateBean.purchaselyActivated(boolean): PRIMITIVE_BOOLEAN_NON_NULL
			Boolean purchaselyActivated_AccountStateBeanBeanSerializer = thiz.isPurchaselyActivated();
// isPurchaselyActivated returns a primitive boolean that is autoboxed here, so this value is never
// null.
primitiveBooleanCodec.setToBuffer(buffer, purchaselyActivated_AccountStateBeanBeanSerializer);
			// AccountStateBean.sourceIpType(com.dranero.fiz.api.account.PartnerTypeEnum): ENUM
			PartnerTypeEnum enum_thiz_AccountStateBeanBeanSerializer1 = thiz.getSourceIpType();
			// Same null-to-null and name-string handling as partnerTypeOfAccount above.
			String sourceIpType_AccountStateBeanBeanSerializer = enum_thiz_AccountStateBeanBeanSerializer1 == null ? null : String.valueOf(enum_thiz_AccountStateBeanBeanSerializer1);
primitiveStringCodec.setToBuffer(buffer, sourceIpType_AccountStateBeanBeanSerializer);
			// AccountStateBean.timeZone(java.util.TimeZone): PRIMITIVE_TIMEZONE
			TimeZone timeZone_AccountStateBeanBeanSerializer = thiz.getTimeZone();
// The time zone is the last field written, so it must also be the last one deserialize reads.
primitiveTimeZoneCodec.setToBuffer(buffer, timeZone_AccountStateBeanBeanSerializer);
}
    }
	
	@Override
	public AccountStateBean deserialize(GenerifiedClass<? extends AccountStateBean> type,
			ByteBuffer buffer) throws IOException, FizApiCodecException {
		AccountStateBean result;
		// Reading the marker advances the buffer position, so the first property is read from the
		// byte right after it.
		if (buffer.get() == 0) { result = null; }
		else {
		 {         	 
		 // A fresh bean is filled through its setters in the same order the fields were written.
		 result = new AccountStateBean(); 
		// AccountStateBean.accountId(com.dranero.fiz.api.common.MetaId): PRIMITIVE_META_ID
		final MetaId accountId = primitiveMetaIdCodec.getFromBuffer(buffer);
		result.setAccountId(accountId);
		// AccountStateBean.blockedPopup(com.dranero.fiz.api.account.ApplicationBlockedPopupBean): BEAN
		final ApplicationBlockedPopupBean blockedPopup = mainSerializer.deserialize(GenerifiedClass.get(ApplicationBlockedPopupBean.class), buffer, false);
		result.setBlockedPopup(blockedPopup);
		// AccountStateBean.credits(java.util.List): LIST
		final List<? extends ICredit> credits = mainSerializer.deserialize(GenerifiedClass.get(List.class,null,null, new GenerifiedClass[]{GenerifiedClass.get(ICredit.class,"E",null,null)}), buffer, false);
		result.setCredits(credits);
		// AccountStateBean.deviceId(java.lang.String): PRIMITIVE_STRING
		final String deviceId = primitiveStringCodec.getFromBuffer(buffer);
		result.setDeviceId(deviceId);
		// AccountStateBean.locale(java.lang.String): PRIMITIVE_STRING
		final String locale = primitiveStringCodec.getFromBuffer(buffer);
		result.setLocale(locale);
		// AccountStateBean.partnerTypeOfAccount(com.dranero.fiz.api.account.PartnerTypeEnum): ENUM
		final String partnerTypeOfAccount = primitiveStringCodec.getFromBuffer(buffer);
		// Enum.valueOf throws IllegalArgumentException when the string is not the name of a
		// PartnerTypeEnum constant, which fails the whole decode.
		PartnerTypeEnum partnerTypeOfAccount_enum = partnerTypeOfAccount == null ? null : Enum.valueOf(PartnerTypeEnum.class, partnerTypeOfAccount);
		result.setPartnerTypeOfAccount(partnerTypeOfAccount_enum);
		// AccountStateBean.premium(com.dranero.fiz.api.auth.PremiumRightBean): BEAN
		final PremiumRightBean premium = mainSerializer.deserialize(GenerifiedClass.get(PremiumRightBean.class), buffer, false);
		result.setPremium(premium);
		// AccountStateBean.premiumPopup(com.dranero.fiz.api.account.PremiumPopupBean): BEAN
		final PremiumPopupBean premiumPopup = mainSerializer.deserialize(GenerifiedClass.get(PremiumPopupBean.class), buffer, false);
		result.setPremiumPopup(premiumPopup);
		// AccountStateBean.programmaticAds(com.dranero.fiz.api.account.ProgrammaticAdsBean): BEAN
		final ProgrammaticAdsBean programmaticAds = mainSerializer.deserialize(GenerifiedClass.get(ProgrammaticAdsBean.class), buffer, false);
		result.setProgrammaticAds(programmaticAds);
		// AccountStateBean.purchaselyActivated(boolean): PRIMITIVE_BOOLEAN_NON_NULL
		final Boolean purchaselyActivated = primitiveBooleanCodec.getFromBuffer(buffer);
		// booleanValue throws NullPointerException if the codec returns null.
		result.setPurchaselyActivated(purchaselyActivated.booleanValue());
		// AccountStateBean.sourceIpType(com.dranero.fiz.api.account.PartnerTypeEnum): ENUM
		final String sourceIpType = primitiveStringCodec.getFromBuffer(buffer);
		// Same conversion as partnerTypeOfAccount: null stays null, and any other string must be
		// the name of a constant.
		PartnerTypeEnum sourceIpType_enum = sourceIpType == null ? null : Enum.valueOf(PartnerTypeEnum.class, sourceIpType);
		result.setSourceIpType(sourceIpType_enum);
		// AccountStateBean.timeZone(java.util.TimeZone): PRIMITIVE_TIMEZONE
		final TimeZone timeZone = primitiveTimeZoneCodec.getFromBuffer(buffer);
		result.setTimeZone(timeZone);
		 }             
		} 
		return result;
	}

	@Override
	public Integer getFizClassId() {
		// The same fixed id is returned on every call for this bean type.
		return 1840536332;
	} 

}
