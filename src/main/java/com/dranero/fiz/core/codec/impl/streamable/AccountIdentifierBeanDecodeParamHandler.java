/*
 * Builds an AccountIdentifierBean from streamed decode callbacks, in the same cycle as the other
 * bean handlers. startObject creates the bean, startObjectProperty maps a name to the class to
 * decode, endObjectProperty stores currentValue into the bean, and endObject passes the bean to
 * resultConsumer. Two wire names differ from their setters: "id" fills the account identifier id
 * and "type" fills typeEnum. The "value" string is passed through a string validation step before
 * it is stored.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.AccountIdentifierBean;
import com.dranero.fiz.api.account.AccountIdentifierTypeEnum;
import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

@SuppressWarnings("unused")
class AccountIdentifierBeanDecodeParamHandler extends BaseDecodeParamHandler {
    /**
     * Only set by startObject when isDynamic is false; in the dynamic case the base class handles
     * the object start instead.
     */
    AccountIdentifierBean baseBean;

    AccountIdentifierBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack,
                                            GenerifiedClass<?> generifiedClass, boolean isDynamic, boolean initWithLength,
                                            IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
        super(engine, decoderStack, generifiedClass, isDynamic, initWithLength, resultConsumer, shallStopParsingWhenComplete);
    }

    @Override
    public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
        if (isDynamic) {
            super.startObject(fizClassId);
            return;
        }
        baseBean = new AccountIdentifierBean();
    }

    @Override
    public Class<?> startObjectProperty(String name) throws IOException, FizApiCodecException {
        // Records the name in currentKey for the later endObjectProperty and returns the expected
        // class; names outside these five are handed to skipProperty.
        if ("id".equals(name)) {
            this.currentKey = name;
            return Long.class;
        } else if ("type".equals(name)) {
            this.currentKey = name;
            return AccountIdentifierTypeEnum.class;
        } else if ("validated".equals(name)) {
            this.currentKey = name;
            return Boolean.class;
        } else if ("value".equals(name)) {
            this.currentKey = name;
            return String.class;
        } else if ("verifiedPartner".equals(name)) {
            this.currentKey = name;
            return PartnerTypeEnum.class;
        }
        return skipProperty();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean endObjectProperty() throws IOException, FizApiCodecException {
        // Dispatches on the key saved by startObjectProperty. Each branch casts currentValue to
        // the setter's parameter type, so a mismatched decoded value fails with
        // ClassCastException.
        if ("id".equals(currentKey)) {
            baseBean.setAccountIdentifierId((java.lang.Long) this.currentValue);
        } else if ("type".equals(currentKey)) {
            baseBean.setTypeEnum((com.dranero.fiz.api.account.AccountIdentifierTypeEnum) this.currentValue);
        } else if ("validated".equals(currentKey)) {
            baseBean.setValidated((java.lang.Boolean) this.currentValue);
        } else if ("value".equals(currentKey)) {
            // The string is run through the StringPrimitiveCodec taken from the engine's object
            // factory, together with 190 and the field name. Whatever validate returns replaces
            // currentValue and is what the bean receives.
            this.currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate
                    ((java.lang.String) this.currentValue, 190, "value");
            baseBean.setValue((java.lang.String) this.currentValue);
        } else if ("verifiedPartner".equals(currentKey)) {
            baseBean.setVerifiedPartner((com.dranero.fiz.api.account.PartnerTypeEnum) this.currentValue);
        } else {
            // Reached for any key not handled above, including a key left by a property that was
            // skipped.
            throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
        }
        return true;
    }

    @Override
    public boolean endObject() throws IOException, FizApiCodecException {
        // Hands the bean to resultConsumer. The return value is the inverse of
        // shallStopParsingWhenComplete.
        this.currentValue = baseBean;
        this.resultConsumer.accept(currentValue);
        return !shallStopParsingWhenComplete;
    }
}
