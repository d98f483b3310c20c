/*
 * Builds a TokenAndAccountLogInfoBean from a stream of decode events, with this handler on the
 * decoder stack while the object is open. startObject creates the empty bean, each
 * startObjectProperty records the key and returns the class to decode its value as, and
 * endObjectProperty copies the decoded currentValue into the matching setter. The accessToken and
 * logInfo values are objects, so for those keys a child handler is pushed instead; it writes its
 * finished bean into this handler's currentValue and pops itself. endObject hands the filled bean
 * to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.AccessTokenBean;
import com.dranero.fiz.api.account.AccountLoginInfo;
import com.dranero.fiz.api.account.TokenAndAccountLogInfoBean;
import com.dranero.fiz.api.account.TokenTypeEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class TokenAndAccountLogInfoBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Created in startObject only when the handler is not dynamic; read by endObjectProperty and
	 * endObject.
	 */
	TokenAndAccountLogInfoBean baseBean;

	TokenAndAccountLogInfoBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> genKlass, boolean dynamic, boolean optional, final IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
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
			baseBean = new TokenAndAccountLogInfoBean();
		}
	}

	/**
	 * Stores the key in currentKey for endObjectProperty; for example "email" sets currentKey to
	 * "email" and returns String.class.
	 */
	@Override
	public Class<?> startObjectProperty(final String pcurrentKey) throws IOException, FizApiCodecException {
		if ("accessToken".equals(pcurrentKey)) {
			currentKey = pcurrentKey;
			// Runs when the nested handler finishes: it keeps the decoded value as this handler's
			// currentValue and pops the child so later events reach this handler again.
			IConsumer<Object> accessTokenConsumer = new IConsumer<Object>() {
				public void accept(Object currentValue) {
					TokenAndAccountLogInfoBeanDecodeParamHandler.this.currentValue =  currentValue;
					decoderStack.pop();
				}
			};
			// Null is returned because the pushed child, not a plain type, decodes this value.
			AccessTokenBeanDecodeParamHandler handler = new AccessTokenBeanDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(AccessTokenBean.class), false, false, accessTokenConsumer, false);
			decoderStack.push(handler);
			return null;
		}
		if ("email".equals(pcurrentKey)) {
			currentKey = pcurrentKey;
			return String.class;
		}
		if ("invitationId".equals(pcurrentKey)) {
			currentKey = pcurrentKey;
			return MetaId.class;
		}
		if ("logInfo".equals(pcurrentKey)) {
			currentKey = pcurrentKey;
			IConsumer<Object> logInfoConsumer = new IConsumer<Object>() {
				public void accept(Object currentValue) {
					TokenAndAccountLogInfoBeanDecodeParamHandler.this.currentValue =  currentValue;
					decoderStack.pop();
				}
			};
			AccountLoginInfoDecodeParamHandler handler = new AccountLoginInfoDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(AccountLoginInfo.class), false, false, logInfoConsumer, false);
			decoderStack.push(handler);
			return null;
		}
		if ("recipeId".equals(pcurrentKey)) {
			currentKey = pcurrentKey;
			return MetaId.class;
		}
		if ("redirectUrl".equals(pcurrentKey)) {
			currentKey = pcurrentKey;
			return String.class;
		}
		if ("tokenType".equals(pcurrentKey)) {
			currentKey = pcurrentKey;
			return TokenTypeEnum.class;
		}
		// Keys not listed go to skipProperty and leave currentKey unchanged.
		return skipProperty();
	}

	/**
	 * Casts currentValue to the type for currentKey; a value of another type throws
	 * ClassCastException, while null is stored as null.
	 */
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("accessToken".equals(currentKey)) {
			baseBean.setAccessToken((AccessTokenBean)currentValue);
		}
		else if ("email".equals(currentKey)) {
			baseBean.setEmail((String)currentValue);
		}
		else if ("invitationId".equals(currentKey)) {
			baseBean.setInvitationId((MetaId)currentValue);
		}
		else if ("logInfo".equals(currentKey)) {
			baseBean.setLogInfo((AccountLoginInfo)currentValue);
		}
		else if ("recipeId".equals(currentKey)) {
			baseBean.setRecipeId((MetaId)currentValue);
		}
		else if ("redirectUrl".equals(currentKey)) {
			baseBean.setRedirectUrl((String)currentValue);
		}
		else if ("tokenType".equals(currentKey)) {
			baseBean.setTokenType((TokenTypeEnum)currentValue);
		}
		else {
			// Also reached when currentKey is still null.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		
		currentValue = baseBean;
		resultConsumer.accept(baseBean);
		// Returns true when shallStopParsingWhenComplete is false, as it is for the child handlers
		// created above.
		return !shallStopParsingWhenComplete;
	}

}
