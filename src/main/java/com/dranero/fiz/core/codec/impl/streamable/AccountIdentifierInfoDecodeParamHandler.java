/*
 * Builds an AccountIdentifierInfo from streamed decode callbacks. startObject creates the bean
 * unless the handler is dynamic, startObjectProperty records the key and returns the class to
 * decode, and endObjectProperty copies currentValue into the bean. endObject then passes the bean
 * to resultConsumer. Three of the four properties are strings; only "type" decodes as
 * AccountIdentifierTypeEnum, and only "value" is validated before it is stored.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.AccountIdentifierInfo;
import com.dranero.fiz.api.account.AccountIdentifierTypeEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

@SuppressWarnings("unused")
class AccountIdentifierInfoDecodeParamHandler extends BaseDecodeParamHandler {
    /**
     * Created in startObject only when isDynamic is false.
     */
    AccountIdentifierInfo baseBean;

    AccountIdentifierInfoDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack,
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
        baseBean = new AccountIdentifierInfo();
    }

    @Override
    public Class<?> startObjectProperty(String name) throws IOException, FizApiCodecException {
        // Each recognised name is stored in currentKey so that endObjectProperty knows which
        // setter to call. Unrecognised names are handed to skipProperty.
        if ("countryCode".equals(name)) {
            this.currentKey = name;
            return String.class;
        } else if ("originalValue".equals(name)) {
            this.currentKey = name;
            return String.class;
        } else if ("type".equals(name)) {
            this.currentKey = name;
            return AccountIdentifierTypeEnum.class;
        } else if ("value".equals(name)) {
            this.currentKey = name;
            return String.class;
        }
        return skipProperty();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean endObjectProperty() throws IOException, FizApiCodecException {
        // Each branch casts currentValue to the setter's type. An unrecognised currentKey throws
        // FizApiCodecException instead of being ignored.
        if ("countryCode".equals(currentKey)) {
            baseBean.setCountryCode((java.lang.String) this.currentValue);
        } else if ("originalValue".equals(currentKey)) {
            baseBean.setOriginalValue((java.lang.String) this.currentValue);
        } else if ("type".equals(currentKey)) {
            baseBean.setType((com.dranero.fiz.api.account.AccountIdentifierTypeEnum) this.currentValue);
        } else if ("value".equals(currentKey)) {
            // Only "value" is validated here, through the object factory's StringPrimitiveCodec
            // with 190 and the field name. "countryCode" and "originalValue" are stored as
            // decoded.
            this.currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate
                    ((java.lang.String) this.currentValue, 190, "value");
            baseBean.setValue((java.lang.String) this.currentValue);
        } else {
            throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
        }
        return true;
    }

    @Override
    public boolean endObject() throws IOException, FizApiCodecException {
        // Publishes the finished bean. Returns false when the handler was built to stop parsing
        // once the object is complete, and true otherwise.
        this.currentValue = baseBean;
        this.resultConsumer.accept(currentValue);
        return !shallStopParsingWhenComplete;
    }
}
