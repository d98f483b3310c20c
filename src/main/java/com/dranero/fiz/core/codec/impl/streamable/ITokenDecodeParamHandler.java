/*
 * Decodes a streamed object into a TokenBean. startObject creates the bean, and
 * startObjectProperty records each known key and returns the type to decode it as.
 * endObjectProperty copies currentValue into the bean through that key's setter, and endObject
 * gives the bean to the result consumer. Every field is a scalar, enum, Date or MetaId, so no
 * nested handler is pushed and no string is validated.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.IToken;
import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.account.TokenBean;
import com.dranero.fiz.api.account.TokenTypeEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;

class ITokenDecodeParamHandler extends BaseDecodeParamHandler{

	/**
	 * Passes every argument unchanged to the base handler.
	 */
	ITokenDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate stack, GenerifiedClass<?> currentGC, boolean currentDynamic, boolean currentOptional, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, stack, currentGC, currentDynamic, currentOptional, resultConsumer, shallStopParsingWhenComplete);
	}

	/**
	 * Created in startObject unless the handler is dynamic; every setter in endObjectProperty
	 * writes to it.
	 */
	IToken baseBean;
	

	@Override
	public void startObject(Integer length) throws IOException, FizApiCodecException {
		// Dynamic handlers defer to the base class and create no TokenBean.
		if(isDynamic){ super.startObject(length); return;}
		baseBean = new TokenBean();
	}
	
	@Override
	public Class<?> startObjectProperty(String key)throws IOException, FizApiCodecException{
		// Matching is exact, so the key must be spelled "clickcount" in lower case; "clickCount"
		// would go to skipProperty. familyId is read as a Long here, whereas the task list decoder
		// reads it as a MetaId.
		if("accountId".equals(key)){this.currentKey=key; return Long.class;}
		else if("accountIdentifierId".equals(key)){this.currentKey=key; return Long.class;}
		else if("clickMaxCount".equals(key)){this.currentKey=key; return Integer.class;}
		else if("clickcount".equals(key)){this.currentKey=key; return Integer.class;}
		else if("clientPartnerType".equals(key)){this.currentKey=key; return PartnerTypeEnum.class;}
		else if("creationDate".equals(key)){this.currentKey=key; return Date.class;}
		else if("email".equals(key)){this.currentKey=key; return String.class;}
		else if("expirationDate".equals(key)){this.currentKey=key; return Date.class;}
		else if("familyId".equals(key)){this.currentKey=key; return Long.class;}
		else if("persistentNameRef".equals(key)){this.currentKey=key; return String.class;}
		else if("sms".equals(key)){this.currentKey=key; return String.class;}
		else if("smsInternational".equals(key)){this.currentKey=key; return Boolean.class;}
		else if("tokenId".equals(key)){this.currentKey=key; return Long.class;}
		else if("tokenRefMetaId".equals(key)){this.currentKey=key; return MetaId.class;}
		else if("type".equals(key)){this.currentKey=key; return TokenTypeEnum.class;}
		else return this.skipProperty();
	}	
    
	@Override
	public boolean endObjectProperty()throws IOException, FizApiCodecException{
		// Casts currentValue to the type chosen for the key in startObjectProperty, so a
		// mismatched value raises ClassCastException. A key outside the list throws
		// FizApiCodecException instead of being ignored.
		if("accountId".equals(currentKey)){baseBean.setAccountId((Long)currentValue);}
		else if("accountIdentifierId".equals(currentKey)){baseBean.setAccountIdentifierId((Long)currentValue);}
		else if("clickMaxCount".equals(currentKey)){baseBean.setClickMaxCount((Integer)currentValue);}
		else if("clickcount".equals(currentKey)){baseBean.setClickcount((Integer)currentValue);}
		else if("clientPartnerType".equals(currentKey)){baseBean.setClientPartnerType((PartnerTypeEnum)currentValue);}
		else if("creationDate".equals(currentKey)){baseBean.setCreationDate((Date)currentValue);}
		else if("email".equals(currentKey)){baseBean.setEmail((String)currentValue);}
		else if("expirationDate".equals(currentKey)){baseBean.setExpirationDate((Date)currentValue);}
		else if("familyId".equals(currentKey)){baseBean.setFamilyId((Long)currentValue);}
		else if("persistentNameRef".equals(currentKey)){baseBean.setPersistentNameRef((String)currentValue);}
		else if("sms".equals(currentKey)){baseBean.setSms((String)currentValue);}
		else if("smsInternational".equals(currentKey)){baseBean.setSmsInternational((Boolean)currentValue);}
		else if("tokenId".equals(currentKey)){baseBean.setTokenId((Long)currentValue);}
		else if("tokenRefMetaId".equals(currentKey)){baseBean.setTokenRefMetaId((MetaId)currentValue);}
		else if("type".equals(currentKey)){baseBean.setType((TokenTypeEnum)currentValue);}
		else throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean " );
		// Each recognised key returns true.
		return true;
	};

    
	@Override
	public boolean endObject() throws IOException, FizApiCodecException{
		// The bean is kept in currentValue as well as passed to the consumer.
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns false when the handler was created with shallStopParsingWhenComplete set, and
		// true otherwise.
		return !shallStopParsingWhenComplete;
	}
	
}
