/*
 * Builds a ForgotPasswordResponseBean from stream parse events. infoSentTo is an IProfile decoded
 * by a pushed IProfileDecodeParamHandler, whose consumer stores the profile in currentValue and
 * pops it. requestedIdentifier is a plain String. endObjectProperty copies each value into the
 * bean, and endObject hands the bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.ForgotPasswordResponseBean;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class ForgotPasswordResponseBeanDecodeParamHandler extends BaseDecodeParamHandler {
  ForgotPasswordResponseBean baseBean;
  ForgotPasswordResponseBeanDecodeParamHandler(final AbstractStreamableGeneratedEngine engine, final StackAndStreamableCommandDelegate decoderStack,
      final GenerifiedClass<?> expectedType, final boolean isDynamic, final boolean emitInitialEvent,
      final IConsumer<Object> resultConsumer, final boolean shallStopParsingWhenComplete) {
    super(engine, decoderStack, expectedType, isDynamic, emitInitialEvent, resultConsumer, shallStopParsingWhenComplete);
  }
  @Override public void startObject(Integer id) throws IOException, FizApiCodecException {
    if(isDynamic) {
      super.startObject(id);
    } else {
      baseBean = new ForgotPasswordResponseBean();
    }
  }

  @Override public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
    if ("infoSentTo".equals(key)) {
      currentKey = key;
      final IConsumer<Object> consumerInfoSentTo = new IConsumer<Object>() {
				@Override
				public void accept(Object val) {
          currentValue = val;
					decoderStack.pop();
				}
      };
      // The nested handler is typed for IProfile and is non-dynamic, emits no initial event and
      // does not stop parsing when complete. null is returned because the profile arrives through
      // consumerInfoSentTo.
      final IProfileDecodeParamHandler handler = new IProfileDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(IProfile.class), false,false,consumerInfoSentTo,false);
      decoderStack.push(handler);
      return null;
    } else if ("requestedIdentifier".equals(key)) {
      currentKey = key;
      return String.class;
    }    return skipProperty();
  }

  @Override public boolean endObjectProperty() throws IOException, FizApiCodecException {
       // currentValue must already hold the decoded profile here; that is true because the
       // consumer sets it before popping the nested handler. A key other than these two raises a
       // codec exception.
       if ("infoSentTo".equals(currentKey)) baseBean.setInfoSentTo((IProfile)currentValue);
  else if ("requestedIdentifier".equals(currentKey)) baseBean.setRequestedIdentifier((String)currentValue);
  else throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
    return true;
  }

  @Override public boolean endObject() throws IOException, FizApiCodecException {
    currentValue = baseBean;
    resultConsumer.accept(currentValue);
    return !shallStopParsingWhenComplete;
  }
}
