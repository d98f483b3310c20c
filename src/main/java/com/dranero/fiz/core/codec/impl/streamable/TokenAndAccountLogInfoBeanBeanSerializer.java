/*
 * Writes a TokenAndAccountLogInfoBean into a ByteBuffer and reads it back. A leading byte is 0 for
 * null and 1 otherwise. The seven fields follow in one fixed order: accessToken, email,
 * invitationId, logInfo, recipeId, redirectUrl, tokenType. deserialize must read them in exactly
 * that order, because the buffer carries no field names, so adding, removing or reordering a field
 * in one method requires the same change in the other.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class TokenAndAccountLogInfoBeanBeanSerializer extends ABeanSerializer<com.dranero.fiz.api.account.TokenAndAccountLogInfoBean>{

	TokenAndAccountLogInfoBeanBeanSerializer(AGeneratedSerializer engine) {
		super(engine);
	}

	@Override
	public void serialize(GenerifiedClass<? extends com.dranero.fiz.api.account.TokenAndAccountLogInfoBean> gc, com.dranero.fiz.api.account.TokenAndAccountLogInfoBean param, ByteBuffer result) throws IOException, FizApiCodecException {
		// A null bean takes exactly one byte and no field data.
		if (param == null) {
			result.put((byte)0);
			return;
		}
		
		result.put((byte)1);

		{
			com.dranero.fiz.api.account.AccessTokenBean p = param.getAccessToken();
			// Nested beans go through mainSerializer with false as the last argument. deserialize
			// reads them back with the same class and flag.
			mainSerializer.serialize(GenerifiedClass.get(com.dranero.fiz.api.account.AccessTokenBean.class), p, result, false);
		}

		{
			java.lang.String p = param.getEmail();
			primitiveStringCodec.setToBuffer(result,p);
		}

		{
			com.dranero.fiz.api.common.MetaId p = param.getInvitationId();
			primitiveMetaIdCodec.setToBuffer(result,p);
		}

		{
			com.dranero.fiz.api.account.AccountLoginInfo p = param.getLogInfo();
			mainSerializer.serialize(GenerifiedClass.get(com.dranero.fiz.api.account.AccountLoginInfo.class), p, result, false);
		}

		{
			com.dranero.fiz.api.common.MetaId p = param.getRecipeId();
			primitiveMetaIdCodec.setToBuffer(result,p);
		}

		{
			java.lang.String p = param.getRedirectUrl();
			primitiveStringCodec.setToBuffer(result,p);
		}

		{
			com.dranero.fiz.api.account.TokenTypeEnum p = param.getTokenType();
			// The enum is written as String.valueOf(p), and null is passed through as a null
			// string. This round-trips with valueOf in deserialize only while the enum's string
			// form is its constant name.
			java.lang.String pAsString = p==null?null:String.valueOf(p);
			primitiveStringCodec.setToBuffer(result,pAsString);
		}
	}

	@Override
	public com.dranero.fiz.api.account.TokenAndAccountLogInfoBean deserialize(GenerifiedClass<? extends com.dranero.fiz.api.account.TokenAndAccountLogInfoBean> gc, ByteBuffer paramBytes) throws IOException, FizApiCodecException {
		// The presence byte is consumed here. Any value other than 0 is treated as present, not
		// only 1.
		if (paramBytes.get()==0) {
			return null;
		}
		com.dranero.fiz.api.account.TokenAndAccountLogInfoBean result = new com.dranero.fiz.api.account.TokenAndAccountLogInfoBean();

		{
			com.dranero.fiz.api.account.AccessTokenBean p;
			p = mainSerializer.deserialize(GenerifiedClass.get(com.dranero.fiz.api.account.AccessTokenBean.class), paramBytes, false);
			result.setAccessToken(p);
		}

		{
			java.lang.String p;
			p = primitiveStringCodec.getFromBuffer(paramBytes);
			result.setEmail(p);
		}

		{
			com.dranero.fiz.api.common.MetaId p;
			p = primitiveMetaIdCodec.getFromBuffer(paramBytes);
			result.setInvitationId(p);
		}

		{
			com.dranero.fiz.api.account.AccountLoginInfo p;
			p = mainSerializer.deserialize(GenerifiedClass.get(com.dranero.fiz.api.account.AccountLoginInfo.class), paramBytes, false);
			result.setLogInfo(p);
		}

		{
			com.dranero.fiz.api.common.MetaId p;
			p = primitiveMetaIdCodec.getFromBuffer(paramBytes);
			result.setRecipeId(p);
		}

		{
			java.lang.String p;
			p = primitiveStringCodec.getFromBuffer(paramBytes);
			result.setRedirectUrl(p);
		}

		{
			com.dranero.fiz.api.account.TokenTypeEnum p;
			java.lang.String pAsString;
			pAsString = primitiveStringCodec.getFromBuffer(paramBytes);
			// Enum.valueOf throws IllegalArgumentException for a string that matches no constant
			// of TokenTypeEnum.
			p=pAsString==null?null:com.dranero.fiz.api.account.TokenTypeEnum.valueOf(pAsString);
			result.setTokenType(p);
		}


		return result;
	}

	@Override
	public Integer getFizClassId() {
		return 48;
	}
}
