/*
 * Builds an AccountBean from a sequence of decode callbacks driven through the decoder stack.
 * startObject creates the bean. Each startObjectProperty records the field name in currentKey and
 * returns the class to decode next, and endObjectProperty copies the decoded currentValue into the
 * matching setter. endObject then hands the finished bean to resultConsumer. currentKey and
 * currentValue carry state between a property's start and end, so the calls must come in matched
 * pairs for each property. The identifiers set is the one field decoded by a separate handler
 * pushed onto the stack, which writes its result back into currentValue.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.AccountBean;
import com.dranero.fiz.api.account.IAccountIdentifier;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;
import java.util.Set;

@SuppressWarnings("unused")
class AccountBeanDecodeParamHandler extends BaseDecodeParamHandler {
    /**
     * Created only in startObject when isDynamic is false. With isDynamic true, startObject defers
     * to the base class and leaves this field as it was.
     */
    AccountBean baseBean;

    AccountBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate
            decoderStack, GenerifiedClass<?> generifiedClass, boolean isDynamic, boolean initWithLength,
                                  IConsumer<Object> resultConsumer,
                                  boolean shallStopParsingWhenComplete) {
        super(engine, decoderStack, generifiedClass, isDynamic, initWithLength, resultConsumer,
                shallStopParsingWhenComplete);
    }

    @Override
    public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
        // A dynamic handler passes the class id read from the stream to the base implementation
        // instead of creating an AccountBean itself.
        if (isDynamic) {
            super.startObject(fizClassId);
            return;
        }
        baseBean = new AccountBean();
    }

    /**
     * Maps a property name to the class the caller should decode. For example, "creationDate" sets
     * currentKey to "creationDate" and returns Date.class. Names not listed here go to
     * skipProperty, and its result is returned as is.
     */
    @Override
    public Class<?> startObjectProperty(String name) throws IOException, FizApiCodecException {
        if ("accountId".equals(name)) {
            this.currentKey = name;
            return Long.class;
        } else if ("creationDate".equals(name)) {
            this.currentKey = name;
            return Date.class;
        } else if ("deleted".equals(name)) {
            this.currentKey = name;
            return Boolean.class;
        } else if ("identifiers".equals(name)) {
            this.currentKey = name;
            // Runs when the nested set handler completes. It stores the decoded set in
            // currentValue, where endObjectProperty picks it up under the "identifiers" key, and
            // it pops the nested handler so later callbacks reach this handler again.
            IConsumer<Object> setResultConsumer = new IConsumer<Object>() {
                @Override
                public void accept(Object element) {
                    currentValue = element;
                    decoderStack.pop();
                }
            };

            // The nested handler is non-dynamic, is not initialised with a length, and is created
            // with shallStopParsingWhenComplete false. Its element type IAccountIdentifier is
            // bound to "E", matching the descriptor the binary serializer uses for the same field.
            BaseDecodeParamHandler continuation = new BaseDecodeParamHandler(engine, decoderStack,
                    GenerifiedClass.get(Set.class, null, null, new
                            GenerifiedClass[]{GenerifiedClass.get(IAccountIdentifier
                            .class, "E", null, null)}), false, false, setResultConsumer, false);
            decoderStack.push(continuation);
            // Unlike the other properties, this one returns null. The set's value arrives through
            // setResultConsumer once the pushed handler finishes.
            return null;
        } else if ("lastLoginDate".equals(name)) {
            this.currentKey = name;
            return Date.class;
        } else if ("name".equals(name)) {
            this.currentKey = name;
            return String.class;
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
        }
        return skipProperty();
    }

    /**
     * Casts currentValue to the type of the field named by currentKey and stores it. A value of
     * another type fails with ClassCastException, and an unrecognised key throws
     * FizApiCodecException. Every path that does not throw returns true.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean endObjectProperty() throws IOException, FizApiCodecException {
        if ("accountId".equals(currentKey)) {
            baseBean.setAccountId((Long) this.currentValue);
        } else if ("creationDate".equals(currentKey)) {
            baseBean.setCreationDate((Date) this.currentValue);
        } else if ("deleted".equals(currentKey)) {
            baseBean.setDeleted((Boolean) this.currentValue);
        } else if ("identifiers".equals(currentKey)) {
            // Raw Set cast; this unchecked conversion is why the method suppresses "unchecked".
            baseBean.setAccountIdentifiers((Set) this.currentValue);
        } else if ("lastLoginDate".equals(currentKey)) {
            baseBean.setLastLoginDate((Date) this.currentValue);
        } else if ("name".equals(currentKey)) {
            baseBean.setName((String) this.currentValue);
        } else if ("termsChecked".equals(currentKey)) {
            baseBean.setTermsChecked((Boolean) this.currentValue);
        } else if ("termsHtcChecked".equals(currentKey)) {
            baseBean.setTermsHtcChecked((Boolean) this.currentValue);
        } else if ("termsOrangeFamilyPlaceChecked".equals(currentKey)) {
            baseBean.setTermsOrangeFamilyPlaceChecked((Boolean) this.currentValue);
        } else if ("termsProximusFamilyChecked".equals(currentKey)) {
            baseBean.setTermsProximusFamilyChecked((Boolean) this.currentValue);
        } else if ("termsSprintChecked".equals(currentKey)) {
            baseBean.setTermsSprintChecked((Boolean) this.currentValue);
        } else {
            throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
        }
        return true;
    }

    /**
     * Publishes the bean through currentValue and resultConsumer. The return value is the inverse
     * of shallStopParsingWhenComplete, so a handler built with that flag set to true returns false
     * here.
     */
    @Override
    public boolean endObject() throws IOException, FizApiCodecException {
        this.currentValue = baseBean;
        resultConsumer.accept(currentValue);
        return !shallStopParsingWhenComplete;
    }
}
