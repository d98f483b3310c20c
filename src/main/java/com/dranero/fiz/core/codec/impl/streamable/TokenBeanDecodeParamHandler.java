/*
 * Builds a TokenBean from a stream of decode events, with this handler on the decoder stack while
 * the object is open. startObject creates the empty bean, startObjectProperty remembers each known
 * key and returns the class its value should be decoded as, and endObjectProperty copies the
 * decoded currentValue into the setter for that key. All fifteen fields are plain values, so no
 * nested handler is pushed. endObject passes the finished bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.account.TokenBean;
import com.dranero.fiz.api.account.TokenTypeEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;

class TokenBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Created in startObject only when the handler is not dynamic; filled by endObjectProperty.
	 */
	TokenBean baseBean;

	TokenBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> genKlass, boolean dynamic, boolean optional, final IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, genKlass, dynamic, optional, resultConsumer, shallStopParsingWhenComplete);
	}


	/**
	 * In dynamic mode the base class handles the start and no bean is created here.
	 */
	@Override
	public void startObject(final Integer objSize) throws IOException, FizApiCodecException  {
		if (isDynamic) {
			super.startObject(objSize);
		}
		else {
			baseBean = new TokenBean();
		}
	}

	/**
	 * Each branch stores the key for endObjectProperty; for example "clickMaxCount" sets
	 * currentKey and returns Integer.class, so the value arrives as an Integer.
	 */
	@Override
	public Class<?> startObjectProperty(final String pcurrentKey) throws IOException, FizApiCodecException {
		if ("accountId".equals(pcurrentKey)) {
			currentKey = pcurrentKey;
			return Long.class;
		}
		if ("accountIdentifierId".equals(pcurrentKey)) {
			currentKey = pcurrentKey;
			return Long.class;
		}
		if ("clickMaxCount".equals(pcurrentKey)) {
			currentKey = pcurrentKey;
			return Integer.class;
		}
		if ("clickcount".equals(pcurrentKey)) {
			currentKey = pcurrentKey;
			return Integer.class;
		}
		if ("clientPartnerType".equals(pcurrentKey)) {
			currentKey = pcurrentKey;
			return PartnerTypeEnum.class;
		}
		// Both creationDate and expirationDate are requested as Date.
		if ("creationDate".equals(pcurrentKey)) {
			currentKey = pcurrentKey;
			return Date.class;
		}
		if ("email".equals(pcurrentKey)) {
			currentKey = pcurrentKey;
			return String.class;
		}
		if ("expirationDate".equals(pcurrentKey)) {
			currentKey = pcurrentKey;
			return Date.class;
		}
		if ("familyId".equals(pcurrentKey)) {
			currentKey = pcurrentKey;
			return Long.class;
		}
		if ("persistentNameRef".equals(pcurrentKey)) {
			currentKey = pcurrentKey;
			return String.class;
		}
		if ("sms".equals(pcurrentKey)) {
			currentKey = pcurrentKey;
			return String.class;
		}
		if ("smsInternational".equals(pcurrentKey)) {
			currentKey = pcurrentKey;
			return Boolean.class;
		}
		if ("tokenId".equals(pcurrentKey)) {
			currentKey = pcurrentKey;
			return Long.class;
		}
		if ("tokenRefMetaId".equals(pcurrentKey)) {
			currentKey = pcurrentKey;
			return MetaId.class;
		}
		// The "type" key maps to setType, not to a field named after the key.
		if ("type".equals(pcurrentKey)) {
			currentKey = pcurrentKey;
			return TokenTypeEnum.class;
		}
		// Unlisted keys go to skipProperty and leave currentKey as it was.
		return skipProperty();
	}

	/**
	 * The key set here must match the one in startObjectProperty, because the cast relies on the
	 * class returned there; for example an Integer for "clickcount" is passed to setClickcount.
	 */
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("accountId".equals(currentKey)) {
			baseBean.setAccountId((Long)currentValue);
		}
		else if ("accountIdentifierId".equals(currentKey)) {
			baseBean.setAccountIdentifierId((Long)currentValue);
		}
		else if ("clickMaxCount".equals(currentKey)) {
			baseBean.setClickMaxCount((Integer)currentValue);
		}
		else if ("clickcount".equals(currentKey)) {
			baseBean.setClickcount((Integer)currentValue);
		}
		else if ("clientPartnerType".equals(currentKey)) {
			baseBean.setClientPartnerType((PartnerTypeEnum)currentValue);
		}
		else if ("creationDate".equals(currentKey)) {
			baseBean.setCreationDate((Date)currentValue);
		}
		else if ("email".equals(currentKey)) {
			baseBean.setEmail((String)currentValue);
		}
		else if ("expirationDate".equals(currentKey)) {
			baseBean.setExpirationDate((Date)currentValue);
		}
		else if ("familyId".equals(currentKey)) {
			baseBean.setFamilyId((Long)currentValue);
		}
		else if ("persistentNameRef".equals(currentKey)) {
			baseBean.setPersistentNameRef((String)currentValue);
		}
		else if ("sms".equals(currentKey)) {
			baseBean.setSms((String)currentValue);
		}
		else if ("smsInternational".equals(currentKey)) {
			baseBean.setSmsInternational((Boolean)currentValue);
		}
		else if ("tokenId".equals(currentKey)) {
			baseBean.setTokenId((Long)currentValue);
		}
		else if ("tokenRefMetaId".equals(currentKey)) {
			baseBean.setTokenRefMetaId((MetaId)currentValue);
		}
		else if ("type".equals(currentKey)) {
			baseBean.setType((TokenTypeEnum)currentValue);
		}
		else {
			// Also reached when currentKey is null because no known key has been seen.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		
		currentValue = baseBean;
		resultConsumer.accept(baseBean);
		// Returns true when shallStopParsingWhenComplete is false and false otherwise.
		return !shallStopParsingWhenComplete;
	}

}
