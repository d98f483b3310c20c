/*
 * Builds a FamilyMemberBean from decoding events, one property at a time. startObjectProperty
 * records the key and returns the scalar type to decode, except for account. For account it pushes
 * an IAccountDecodeParamHandler on the shared decoder stack, whose consumer stores the decoded
 * account and pops that handler. endObjectProperty casts the current value into the setter chosen
 * by the recorded key, and endObject passes the bean to the result consumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.FamilyMemberBean;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IFamilyMember;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

/**
 * Class in charge of decoding a family member from the stream, invoking the delegate and pushing values to the consumer 
 * in a recursive fashion. 
 */
class  IFamilyMemberDecodeParamHandler  extends BaseDecodeParamHandler
{
	/**
	 * Created in startObject on the non-dynamic path and returned through the result consumer in
	 * endObject.
	 */
	IFamilyMember baseBean;

	IFamilyMemberDecodeParamHandler( AbstractStreamableGeneratedEngine engine , StackAndStreamableCommandDelegate cacheStack , GenerifiedClass<?> generifiedClass, boolean useTemporaryStructure, boolean shallSendKeyPathInformation, IConsumer<Object> valueConsumer, boolean shallDecoratePath) {
		super(engine, cacheStack,  generifiedClass, useTemporaryStructure, shallSendKeyPathInformation, valueConsumer,shallDecoratePath);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void startObject(Integer key) throws IOException,FizApiCodecException {
		//Launch a generic object when dynamic object
		if(this.isDynamic){
			super.startObject(key);
		}else {
	        this.baseBean = new FamilyMemberBean();
		}
	}

	@Override
	@SuppressWarnings("rawtypes")
	public Class<?> startObjectProperty(String key) throws IOException,FizApiCodecException {
		
		// The account is a full object, so it gets its own handler. It returns null rather than a
		// scalar type.
		if("account".equals(key)){
			this.currentKey = key;
			// Runs when the account object ends. It hands the account to endObjectProperty through
			// currentValue and pops the account handler so later events reach this handler again.
			IConsumer<Object> valueConsumer = new IConsumer<Object>()
			{
				@Override
				public void accept(Object currentValue) {
					IFamilyMemberDecodeParamHandler.this.currentValue = currentValue;
					IFamilyMemberDecodeParamHandler.this.decoderStack.pop();
				}
			};
			IAccountDecodeParamHandler valueHandler = new IAccountDecodeParamHandler( engine ,decoderStack,GenerifiedClass.get(IAccount.class),false,false, valueConsumer,false);
			this.decoderStack.push(valueHandler);
			return null;
		}
		// Several wire keys differ from their setters: customRole feeds setCustomFamilyRole, right
		// feeds setAdminRight, and role feeds setFamilyRole. A rename must update both methods.
		if("customRole".equals(key)){
			this.currentKey = key;
			return java.lang.String.class;
		}
		// familyId decodes as a MetaId here, unlike the Long family_id read by the family handler.
		if("familyId".equals(key)){
			this.currentKey = key;
			return com.dranero.fiz.api.common.MetaId.class;
		}
		if("isFirstFamily".equals(key)){
			this.currentKey = key;
			return java.lang.Boolean.class;
		}
		if("joinDate".equals(key)){
			this.currentKey = key;
			return java.util.Date.class;
		}
		if("lastLoginDate".equals(key)){
			this.currentKey = key;
			return java.util.Date.class;
		}
		if("metaId".equals(key)){
			this.currentKey = key;
			return com.dranero.fiz.api.common.MetaId.class;
		}
		if("right".equals(key)){
			this.currentKey = key;
			return com.dranero.fiz.api.account.FamilyAdminRightEnum.class;
		}
		if("role".equals(key)){
			this.currentKey = key;
			return com.dranero.fiz.api.account.FamilyRoleTypeEnum.class;
		}
		//unknown field: skip the property
		return this.skipProperty();
	}

	/**
	 * Each branch casts currentValue to its setter's type, and an unmatched key throws
	 * FizApiCodecException. Unlike the family handler, no field is validated before it is stored.
	 */
	@Override
	public boolean endObjectProperty() throws IOException,FizApiCodecException {
		//feed the back end bean
    	if("account".equals(this.currentKey)){
    		this.baseBean.setAccount((com.dranero.fiz.api.account.IAccount) this.currentValue);
    	}else
		if("customRole".equals(this.currentKey)){
    		this.baseBean.setCustomFamilyRole((java.lang.String) this.currentValue);
    	}else
		if("familyId".equals(this.currentKey)){
    		this.baseBean.setFamilyId((com.dranero.fiz.api.common.MetaId) this.currentValue);
    	}else
		if("isFirstFamily".equals(this.currentKey)){
    		this.baseBean.setIsFirstFamily((java.lang.Boolean) this.currentValue);
    	}else
		if("joinDate".equals(this.currentKey)){
    		this.baseBean.setJoinDate((java.util.Date) this.currentValue);
    	}else
		if("lastLoginDate".equals(this.currentKey)){
    		this.baseBean.setLastLoginDate((java.util.Date) this.currentValue);
    	}else
		if("metaId".equals(this.currentKey)){
    		this.baseBean.setMetaId((com.dranero.fiz.api.common.MetaId) this.currentValue);
    	}else
		if("right".equals(this.currentKey)){
    		this.baseBean.setAdminRight((com.dranero.fiz.api.account.FamilyAdminRightEnum) this.currentValue);
    	}else
		if("role".equals(this.currentKey)){
    		this.baseBean.setFamilyRole((com.dranero.fiz.api.account.FamilyRoleTypeEnum) this.currentValue);
    	}else
		throw new FizApiCodecException("The "+this.currentKey+" key is unknown in the bean ");
    	return true;
	}


	/**
	 * Returns the inverse of shallStopParsingWhenComplete, so parsing goes on unless the flag is
	 * set.
	 */
	@Override
	public boolean endObject() throws IOException,FizApiCodecException {
		//Pass the back end bean as a value
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		return !shallStopParsingWhenComplete;
	}
}
