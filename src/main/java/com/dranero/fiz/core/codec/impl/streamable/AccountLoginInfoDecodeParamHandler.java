/*
 * Builds an AccountLoginInfo from decode callbacks pushed through the streamable engine.
 * startObject creates the bean unless the handler is dynamic. Each startObjectProperty saves the
 * name in currentKey and returns the class to decode, and endObjectProperty stores the decoded
 * currentValue through the matching setter. endObject hands the bean to resultConsumer. All ten
 * fields are scalars, so no nested handlers are pushed on the decoder stack, and no field is
 * validated before it is stored.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.AccountLoginInfo;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

@SuppressWarnings("unused")
class AccountLoginInfoDecodeParamHandler extends BaseDecodeParamHandler {
    /**
     * Holds the object being filled between startObject and endObject; it is assigned only in the
     * non-dynamic branch of startObject.
     */
    AccountLoginInfo baseBean;

    AccountLoginInfoDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack,
                                       GenerifiedClass<?> generifiedClass, boolean isDynamic, boolean initWithLength,
                                       IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
        super(engine, decoderStack, generifiedClass, isDynamic, initWithLength, resultConsumer, shallStopParsingWhenComplete);
    }

    @Override
    public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
        // With isDynamic true the base implementation receives the class id and no
        // AccountLoginInfo is created here.
        if (isDynamic) {
            super.startObject(fizClassId);
            return;
        }
        baseBean = new AccountLoginInfo();
    }

    /**
     * Returns Long for "accountId", String for the token, CSRF token and web API URL names, and
     * Boolean for "hasFamily" and the five terms flags. For example, "tokenCsrf" sets currentKey
     * and returns String.class.
     */
    @Override
    public Class<?> startObjectProperty(String name) throws IOException, FizApiCodecException {
        if ("accountId".equals(name)) {
            this.currentKey = name;
            return Long.class;
        } else if ("genericAutologinToken".equals(name)) {
            this.currentKey = name;
            return String.class;
        } else if ("hasFamily".equals(name)) {
            this.currentKey = name;
            return Boolean.class;
        } else if ("termsChecked".equals(name)) {
            this.currentKey = name;
            return Boolean.class;
        } else if ("termsHtcChecked".equals(name)) {
            this.currentKey = name;
            return Boolean.class;
        } else if ("termsOrangeFamilyPlaceChecked".equals(name)) {
            this.currentKey = name;
            return Boolean.class;
        } else if ("termsProximusFamilyChecked".equals(name)) {
            this.currentKey = name;
            return Boolean.class;
        } else if ("termsSprintChecked".equals(name)) {
            this.currentKey = name;
            return Boolean.class;
        } else if ("tokenCsrf".equals(name)) {
            this.currentKey = name;
            return String.class;
        } else if ("webApiUrl".equals(name)) {
            this.currentKey = name;
            return String.class;
        }
        // Any name not matched above is delegated to skipProperty, and its result is returned to
        // the caller.
        return skipProperty();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean endObjectProperty() throws IOException, FizApiCodecException {
        // Each branch casts currentValue to the setter's type. A value decoded as a different type
        // fails with ClassCastException.
        if ("accountId".equals(currentKey)) {
            baseBean.setAccountId((java.lang.Long) this.currentValue);
        } else if ("genericAutologinToken".equals(currentKey)) {
            baseBean.setGenericAutologinToken((java.lang.String) this.currentValue);
        } else if ("hasFamily".equals(currentKey)) {
            baseBean.setHasFamily((java.lang.Boolean) this.currentValue);
        } else if ("termsChecked".equals(currentKey)) {
            baseBean.setTermsChecked((java.lang.Boolean) this.currentValue);
        } else if ("termsHtcChecked".equals(currentKey)) {
            baseBean.setTermsHtcChecked((java.lang.Boolean) this.currentValue);
        } else if ("termsOrangeFamilyPlaceChecked".equals(currentKey)) {
            baseBean.setTermsOrangeFamilyPlaceChecked((java.lang.Boolean) this.currentValue);
        } else if ("termsProximusFamilyChecked".equals(currentKey)) {
            baseBean.setTermsProximusFamilyChecked((java.lang.Boolean) this.currentValue);
        } else if ("termsSprintChecked".equals(currentKey)) {
            baseBean.setTermsSprintChecked((java.lang.Boolean) this.currentValue);
        } else if ("tokenCsrf".equals(currentKey)) {
            baseBean.setTokenCsrf((java.lang.String) this.currentValue);
        } else if ("webApiUrl".equals(currentKey)) {
            baseBean.setWebApiUrl((java.lang.String) this.currentValue);
        } else {
            // An unrecognised currentKey stops decoding with FizApiCodecException instead of
            // dropping the value silently.
            throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
        }
        return true;
    }

    @Override
    public boolean endObject() throws IOException, FizApiCodecException {
        // Stores the bean in currentValue and passes it to resultConsumer. The return value is the
        // inverse of shallStopParsingWhenComplete: true keeps parsing, false signals a stop.
        this.currentValue = baseBean;
        this.resultConsumer.accept(currentValue);
        return !shallStopParsingWhenComplete;
    }
}
