/*
 * Builds a CalendarSharedBean from parse events by pushing a child handler for each known property
 * and collecting its result. startObject creates the bean unless the handler is dynamic.
 * startObjectProperty remembers the key and pushes a child whose consumer stores the value in
 * currentValue and pops the child. endObjectProperty copies that value to calendar or syncBean,
 * and endObject passes the bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

@SuppressWarnings("rawtypes")
class CalendarSharedBeanDecodeParamHandler extends BaseDecodeParamHandler {
  /**
   * The bean being filled: created in startObject, given its properties in endObjectProperty, and
   * handed on in endObject.
   */
  com.dranero.fiz.api.event.CalendarSharedBean baseBean;

  CalendarSharedBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, com.dranero.fiz.core.codec.GenerifiedClass<?> gc, boolean isDynamic, boolean nuberAsObject, com.dranero.fiz.core.future.IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
    super(engine, decoderStack, gc, isDynamic, nuberAsObject, resultConsumer, shallStopParsingWhenComplete);
  }
  @Override
  public void startObject(Integer potentialFizClassId) throws java.io.IOException,
      com.dranero.fiz.core.codec.FizApiCodecException {
    // In dynamic mode the start of the object is left to the base class and no bean is created
    // here.
    if (isDynamic) {
      super.startObject(potentialFizClassId);
      return;
    }
    baseBean = new com.dranero.fiz.api.event.CalendarSharedBean();
  }

  /** called whenever an object property is starting. */
  @Override
  public Class<?> startObjectProperty(String key) throws java.io.IOException,
      com.dranero.fiz.core.codec.FizApiCodecException {
    if ("calendar".equals(key)) {
      this.currentKey = key;
      IConsumer consumer = new IConsumer<Object>() {
        public void accept(Object t) {
          currentValue = t;
          decoderStack.pop();
        }
      };
      // calendar is decoded by a generic BaseDecodeParamHandler in dynamic mode, while syncBean
      // gets the dedicated EventSyncBeanDecodeParamHandler with dynamic mode off.
      BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(com.dranero.fiz.api.event.CalendarBean.class), true, false, consumer, false);
      decoderStack.push(handler);
      return null;
    }
    if ("syncBean".equals(key)) {
      this.currentKey = key;
      IConsumer consumer = new IConsumer<Object>() {
        public void accept(Object t) {
          currentValue = t;
          decoderStack.pop();
        }
      };
      EventSyncBeanDecodeParamHandler handler = new EventSyncBeanDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(com.dranero.fiz.api.event.EventSyncBean.class), false, false, consumer, false);
      decoderStack.push(handler);
      return null;
    }
    // Keys other than calendar and syncBean go to the inherited skipProperty.
    return skipProperty();
  }

  /** called whenever an object property has been set. */
  @Override
  public boolean endObjectProperty() throws IOException, FizApiCodecException {
    if ("calendar".equals(currentKey)) {
      baseBean.setCalendar((com.dranero.fiz.api.event.CalendarBean) currentValue);
    } else if ("syncBean".equals(currentKey)) {
      baseBean.setSyncBean((com.dranero.fiz.api.event.EventSyncBean) currentValue);
    } else {
      // A currentKey other than calendar or syncBean, null included, throws FizApiCodecException.
      throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
    }
    return true;
  }

  /** end of object parsing, return true if more element should be parsed */
  @Override
  public boolean endObject() throws IOException, FizApiCodecException {
    // The bean goes to resultConsumer; the method returns false only when
    // shallStopParsingWhenComplete is true.
    currentValue = baseBean;
    this.resultConsumer.accept(currentValue);
    return !this.shallStopParsingWhenComplete;
  }
}
