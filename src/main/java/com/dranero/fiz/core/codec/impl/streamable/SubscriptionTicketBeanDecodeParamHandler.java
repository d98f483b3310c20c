/*
 * Rebuilds a SubscriptionTicketBean from streamed decode events. The bean is created at
 * startObject, each known key is stored at endObjectProperty, and the bean goes to the result
 * consumer at endObject. The nested accountState object is decoded by a child handler pushed onto
 * the shared decoder stack, which reports back through a callback and then pops itself.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.billing.SubscriptionTicketBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

/**
 * Unpack for one class.
 *
 */
class SubscriptionTicketBeanDecodeParamHandler extends BaseDecodeParamHandler {

    SubscriptionTicketBean baseBean;

    SubscriptionTicketBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine,
            StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> gc, boolean isDynamic, boolean isContainer,
            IConsumer<Object> resultConsumer, boolean isKeyOfMap) {
        super(engine, decoderStack, gc, isDynamic, isContainer, resultConsumer, isKeyOfMap);
    }

    @Override
    public void startObject(Integer classId) throws IOException, FizApiCodecException {
        // Dynamic objects are left to the base class, and no bean is created here.
        if (isDynamic) {
            super.startObject(classId);
            return;
        }
        baseBean = new SubscriptionTicketBean();
    }

    @Override
    public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
        if ("accountState".equals(key)) {
            this.currentKey = key;
            IConsumer<Object> elementConsumer = new IConsumer<Object>() {

                @Override
                public void accept(Object value) {
                    // The child reports its AccountStateBean here and pops itself, handing later
                    // events back to this handler.
                    currentValue = value;
                    decoderStack.pop();
                }
            };
            AccountStateBeanDecodeParamHandler handler = new AccountStateBeanDecodeParamHandler(engine, decoderStack,
                    GenerifiedClass.get(AccountStateBean.class), false, false, elementConsumer, false);
            decoderStack.push(handler);
            return null;
        } else if ("receiptValid".equals(key)) {
            this.currentKey = key;
            // receiptValid is a plain Boolean; any other key is skipped.
            return Boolean.class;
        }
        return skipProperty();
    }

    @Override
    public boolean endObjectProperty() throws IOException, FizApiCodecException {
        if ("accountState".equals(currentKey)) {
            baseBean.setAccountState((AccountStateBean) currentValue);
        } else if ("receiptValid".equals(currentKey)) {
            baseBean.setReceiptValid((Boolean) currentValue);
        } else {
            // Reached when currentKey is neither accountState nor receiptValid.
            throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
        }
        return true;
    }

    @Override
    public boolean endObject() throws IOException, FizApiCodecException {
        currentValue = baseBean;
        resultConsumer.accept(currentValue);
        // When shallStopParsingWhenComplete is set, the false return stops the parse once the bean
        // is complete.
        return shallStopParsingWhenComplete ? false : true;
    }

}
