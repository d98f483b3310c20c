/*
 * Builds a PromoPushCampaignBean from a stream of object events, the key-by-key counterpart of the
 * positional binary serializer for the same bean. startObject creates the bean unless the handler
 * is dynamic. startObjectProperty matches each of eighteen keys, saves it in currentKey and
 * returns the type its value is to be decoded as, enum types included. endObjectProperty casts
 * currentValue to that type and calls the matching setter, and endObject passes the bean to
 * resultConsumer. Because keys are matched by name, their order in the input does not matter,
 * unlike in the binary form.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.billing.PromoPushCampaignBean;
import com.dranero.fiz.api.launchpad.SectionEnum;
import com.dranero.fiz.api.push.PromoPushScreenTarget;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.FizJSONObject;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;

@SuppressWarnings("all")
class PromoPushCampaignBeanDecodeParamHandler extends BaseDecodeParamHandler{
		
	/**
	 * Target bean; only startObject assigns it, and only on the non-dynamic path.
	 */
	PromoPushCampaignBean baseBean;
	
	PromoPushCampaignBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> gc, boolean isWrappedInFizClassId, boolean isDynamic, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine,decoderStack, gc, isWrappedInFizClassId, isDynamic, resultConsumer, shallStopParsingWhenComplete);
	}
		
	@Override
	public void startObject(Integer size) throws IOException, FizApiCodecException {
		// On the dynamic path the base handler's startObject runs instead, and no bean is created
		// here.
		if (isDynamic) {
			super.startObject(size);
		} else {
			baseBean = new PromoPushCampaignBean();
		}
		
	}
	
			 
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		// Keys are compared with exact, case-sensitive equals; for example "iOS" matches below,
		// but "ios" falls through to skipProperty.
		if ("active".equals(key)) {
			currentKey = key;
			return Boolean.class;
		}
				else if ("android".equals(key)) {
			currentKey = key;
			return Boolean.class;
		}
				else if ("creationDate".equals(key)) {
			currentKey = key;
			return Date.class;
		}
				else if ("deeplinkClassId".equals(key)) {
			currentKey = key;
			return String.class;
		}
				else if ("deeplinkClickMaxCount".equals(key)) {
			currentKey = key;
			return Integer.class;
		}
				else if ("deeplinkPartnerType".equals(key)) {
			currentKey = key;
			// Enum keys return the enum class itself, so endObjectProperty casts the decoded value
			// straight to the constant without calling Enum.valueOf.
			return PartnerTypeEnum.class;
		}
				else if ("deeplinkRecycle".equals(key)) {
			currentKey = key;
			return Boolean.class;
		}
				else if ("deeplinkValidationTimeHour".equals(key)) {
			currentKey = key;
			return Integer.class;
		}
				else if ("deeplinkWebUrl".equals(key)) {
			currentKey = key;
			return String.class;
		}
				else if ("iOS".equals(key)) {
			currentKey = key;
			return Boolean.class;
		}
				else if ("launchpadSection".equals(key)) {
			currentKey = key;
			return SectionEnum.class;
		}
				else if ("name".equals(key)) {
			currentKey = key;
			return String.class;
		}
				else if ("promoPartnerType".equals(key)) {
			currentKey = key;
			return PartnerTypeEnum.class;
		}
				else if ("pushJson".equals(key)) {
			currentKey = key;
			// pushJson expects a FizJSONObject rather than a string.
			return FizJSONObject.class;
		}
				else if ("pushPremiumFeatureHighlight".equals(key)) {
			currentKey = key;
			return String.class;
		}
				else if ("pushScreenTarget".equals(key)) {
			currentKey = key;
			return PromoPushScreenTarget.class;
		}
				else if ("trackingName".equals(key)) {
			currentKey = key;
			return String.class;
		}
				else if ("url".equals(key)) {
			currentKey = key;
			return String.class;
		}
				else {
			// Any key not listed above goes to skipProperty, and its result is returned as is.
			return skipProperty();
		}
	}
	
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {	
		// Each branch must cast to the type that the matching startObjectProperty branch returned,
		// or ClassCastException is thrown. A currentKey with no branch here throws
		// FizApiCodecException.
		if ("active".equals(currentKey)){
			baseBean.setActive((java.lang.Boolean)currentValue);
		}
		
		else if ("android".equals(currentKey)){
			baseBean.setAndroid((java.lang.Boolean)currentValue);
		}
		
		else if ("creationDate".equals(currentKey)){
			baseBean.setCreationDate((java.util.Date)currentValue);
		}
		
		else if ("deeplinkClassId".equals(currentKey)){
			baseBean.setDeeplinkClassId((java.lang.String)currentValue);
		}
		
		else if ("deeplinkClickMaxCount".equals(currentKey)){
			baseBean.setDeeplinkClickMaxCount((java.lang.Integer)currentValue);
		}
		
		else if ("deeplinkPartnerType".equals(currentKey)){
			baseBean.setDeeplinkPartnerType((com.dranero.fiz.api.account.PartnerTypeEnum)currentValue);
		}
		
		else if ("deeplinkRecycle".equals(currentKey)){
			baseBean.setDeeplinkRecycle((java.lang.Boolean)currentValue);
		}
		
		else if ("deeplinkValidationTimeHour".equals(currentKey)){
			baseBean.setDeeplinkValidationTimeHour((java.lang.Integer)currentValue);
		}
		
		else if ("deeplinkWebUrl".equals(currentKey)){
			baseBean.setDeeplinkWebUrl((java.lang.String)currentValue);
		}
		
		else if ("iOS".equals(currentKey)){
			baseBean.setIOS((java.lang.Boolean)currentValue);
		}
		
		else if ("launchpadSection".equals(currentKey)){
			baseBean.setLaunchpadSection((com.dranero.fiz.api.launchpad.SectionEnum)currentValue);
		}
		
		else if ("name".equals(currentKey)){
			baseBean.setName((java.lang.String)currentValue);
		}
		
		else if ("promoPartnerType".equals(currentKey)){
			baseBean.setPromoPartnerType((com.dranero.fiz.api.account.PartnerTypeEnum)currentValue);
		}
		
		else if ("pushJson".equals(currentKey)){
			baseBean.setPushJson((com.dranero.fiz.core.codec.impl.FizJSONObject)currentValue);
		}
		
		else if ("pushPremiumFeatureHighlight".equals(currentKey)){
			baseBean.setPushPremiumFeatureHighlight((java.lang.String)currentValue);
		}
		
		else if ("pushScreenTarget".equals(currentKey)){
			baseBean.setPushScreenTarget((com.dranero.fiz.api.push.PromoPushScreenTarget)currentValue);
		}
		
		else if ("trackingName".equals(currentKey)){
			baseBean.setTrackingName((java.lang.String)currentValue);
		}
		
		else if ("url".equals(currentKey)){
			baseBean.setUrl((java.lang.String)currentValue);
		}
		
		else {
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		
		return true;
	}
	
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns false only when the handler was built to stop parsing once this object is
		// complete.
		return !shallStopParsingWhenComplete;
	}
		
}
