/*
 * Builds an ApiKeyBean from decode callbacks. Nine property names are recognised, and the same
 * nine are checked again in endObjectProperty. startObjectProperty saves the key and names the
 * type to decode. endObjectProperty then casts the decoded currentValue to that type and calls the
 * matching setter. endObject publishes the bean through resultConsumer, so startObject must come
 * first to create it.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.auth.ApiAccessRightRulesetEnum;
import com.dranero.fiz.api.auth.ApiKeyBean;
import com.dranero.fiz.api.auth.ApiKeyClientType;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class ApiKeyBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Created only by the non-dynamic path of startObject, then filled one property at a time.
	 */
	ApiKeyBean baseBean;

	
	ApiKeyBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate commandDelegate, GenerifiedClass<?> generifiedClass, 
			boolean isDynamic,
			boolean isNullable,
			IConsumer<Object> resultConsumer,
			boolean shallStopParsingWhenComplete) {
		super(engine, commandDelegate, generifiedClass, isDynamic, isNullable, resultConsumer, shallStopParsingWhenComplete);
	}
	
	@Override
	public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
		// A dynamic handler defers to the base class with the class id; a static one ignores the
		// id and starts an empty bean.
		if (isDynamic) {
			super.startObject(fizClassId);
		} else {
			baseBean = new ApiKeyBean();
		}
	}
	
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		// Enum-typed keys return their enum class and flag keys return Boolean. Whatever decodes
		// the value must produce exactly that type, or the cast in endObjectProperty throws
		// ClassCastException.
		if ("accessRightRuleset".equals(key)) {
			currentKey = key;
			return ApiAccessRightRulesetEnum.class;
		} else if ("apiKeyClientType".equals(key)) {
			currentKey = key;
			return ApiKeyClientType.class;
		} else if ("clientId".equals(key)) {
			currentKey = key;
			return String.class;
		} else if ("clientSecret".equals(key)) {
			currentKey = key;
			return String.class;
		} else if ("forcedPartner".equals(key)) {
			currentKey = key;
			return PartnerTypeEnum.class;
		} else if ("name".equals(key)) {
			currentKey = key;
			return String.class;
		} else if ("oAuth2PasswordBasedAuthorized".equals(key)) {
			currentKey = key;
			return Boolean.class;
		} else if ("webAnonymousAuthorized".equals(key)) {
			currentKey = key;
			return Boolean.class;
		} else if ("webRedirectUrlPrefix".equals(key)) {
			currentKey = key;
			return String.class;
		} else {
			// Any key not listed is handed to skipProperty without being recorded in currentKey.
			return skipProperty() ;
		}
	}
	
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// Dispatches on the key saved by startObjectProperty; a name outside the nine raises
		// FizApiCodecException with that name in the message.
		if ("accessRightRuleset".equals(currentKey) ) {
			baseBean.setAccessRightRuleset((ApiAccessRightRulesetEnum) currentValue);
		} else if ("apiKeyClientType".equals(currentKey) ) {
			baseBean.setApiKeyClientType((ApiKeyClientType) currentValue);
		} else if ("clientId".equals(currentKey) ) {
			baseBean.setClientId((String) currentValue);
		} else if ("clientSecret".equals(currentKey) ) {
			baseBean.setClientSecret((String) currentValue);
		} else if ("forcedPartner".equals(currentKey) ) {
			baseBean.setForcedPartner((PartnerTypeEnum) currentValue);
		} else if ("name".equals(currentKey) ) {
			baseBean.setName((String) currentValue);
		} else if ("oAuth2PasswordBasedAuthorized".equals(currentKey) ) {
			baseBean.setOAuth2PasswordBasedAuthorized((Boolean) currentValue);
		} else if ("webAnonymousAuthorized".equals(currentKey) ) {
			baseBean.setWebAnonymousAuthorized((Boolean) currentValue);
		} else if ("webRedirectUrlPrefix".equals(currentKey) ) {
			baseBean.setWebRedirectUrlPrefix((String) currentValue);
		} else {
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean " );
		}
		return true;
	}
	
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Result is the negation of the stop flag: true when the flag is false, false when it is
		// true.
		return shallStopParsingWhenComplete==false;
	}
	
}
