/*
 * Builds a CalendarGroupBean from a stream of parse events, acting as one handler on a stack of
 * decoder handlers. startObject creates an empty bean. startObjectProperty pushes a child handler
 * typed for the named property, and that child hands its decoded value to a consumer that stores
 * it in currentValue and pops the child. endObjectProperty copies the value onto the bean under
 * the remembered key, and endObject passes the finished bean to resultConsumer. The calls must
 * come in that order, because endObjectProperty relies on the currentKey and currentValue left by
 * the property before it.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

@SuppressWarnings("rawtypes")
class CalendarGroupBeanDecodeParamHandler extends BaseDecodeParamHandler {
  /**
   * The bean being filled: created in startObject when the handler is not dynamic, filled property
   * by property in endObjectProperty, and handed on in endObject.
   */
  com.dranero.fiz.api.event.CalendarGroupBean baseBean;

  /**
   * All arguments go to the superclass, which supplies the engine, decoderStack, isDynamic,
   * resultConsumer and shallStopParsingWhenComplete used below.
   */
  CalendarGroupBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, com.dranero.fiz.core.codec.GenerifiedClass<?> gc, boolean isDynamic, boolean nuberAsObject, com.dranero.fiz.core.future.IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
    super(engine, decoderStack, gc, isDynamic, nuberAsObject, resultConsumer, shallStopParsingWhenComplete);
  }
  @Override
  public void startObject(Integer potentialFizClassId) throws java.io.IOException,
      com.dranero.fiz.core.codec.FizApiCodecException {
    // In dynamic mode the base class handles the start of the object and no CalendarGroupBean is
    // created here.
    if (isDynamic) {
      super.startObject(potentialFizClassId);
      return;
    }
    // A fresh bean is made at each object start, so properties of an earlier object do not carry
    // over.
    baseBean = new com.dranero.fiz.api.event.CalendarGroupBean();
  }

  /** called whenever an object property is starting. */
  @Override
  public Class<?> startObjectProperty(String key) throws java.io.IOException,
      com.dranero.fiz.core.codec.FizApiCodecException {
    // Keys are compared with equals on the literal, so a null key matches no branch and falls
    // through to skipProperty.
    if ("budgets".equals(key)) {
      // currentKey is stored before the child is pushed so that endObjectProperty later knows
      // which setter to call.
      this.currentKey = key;
      // The consumer runs when the child delivers its result: it writes the result into this
      // handler's currentValue and pops the child pushed below, leaving this handler on top again.
      IConsumer consumer = new IConsumer<Object>() {
        public void accept(Object t) {
          currentValue = t;
          decoderStack.pop();
        }
      };
      // A collection property gets a BaseDecodeParamHandler that is told the element type through
      // E, with dynamic mode and the stop-when-complete flag both false.
      BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(java.util.Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(com.dranero.fiz.api.event.CalendarBean.class, "E", null, null)}), false, false, consumer, false);
      decoderStack.push(handler);
      // Each handled key returns null after pushing its child; the value itself comes back later
      // through the consumer.
      return null;
    }
    if ("external".equals(key)) {
      this.currentKey = key;
      IConsumer consumer = new IConsumer<Object>() {
        public void accept(Object t) {
          currentValue = t;
          decoderStack.pop();
        }
      };
      BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(java.util.Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(com.dranero.fiz.api.event.CalendarBean.class, "E", null, null)}), false, false, consumer, false);
      decoderStack.push(handler);
      return null;
    }
    if ("families".equals(key)) {
      this.currentKey = key;
      IConsumer consumer = new IConsumer<Object>() {
        public void accept(Object t) {
          currentValue = t;
          decoderStack.pop();
        }
      };
      BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(java.util.Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(com.dranero.fiz.api.event.CalendarBean.class, "E", null, null)}), false, false, consumer, false);
      decoderStack.push(handler);
      return null;
    }
    if ("google".equals(key)) {
      this.currentKey = key;
      IConsumer consumer = new IConsumer<Object>() {
        public void accept(Object t) {
          currentValue = t;
          decoderStack.pop();
        }
      };
      // A single CalendarBean property gets the dedicated CalendarBeanDecodeParamHandler instead
      // of the generic base handler.
      CalendarBeanDecodeParamHandler handler = new CalendarBeanDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(com.dranero.fiz.api.event.CalendarBean.class), false, false, consumer, false);
      decoderStack.push(handler);
      return null;
    }
    if ("googles".equals(key)) {
      this.currentKey = key;
      IConsumer consumer = new IConsumer<Object>() {
        public void accept(Object t) {
          currentValue = t;
          decoderStack.pop();
        }
      };
      // googles differs from the CalendarBean collections only in its GoogleCredentialBean element
      // type.
      BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(java.util.Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(com.dranero.fiz.api.google.GoogleCredentialBean.class, "E", null, null)}), false, false, consumer, false);
      decoderStack.push(handler);
      return null;
    }
    if ("mine".equals(key)) {
      this.currentKey = key;
      IConsumer consumer = new IConsumer<Object>() {
        public void accept(Object t) {
          currentValue = t;
          decoderStack.pop();
        }
      };
      BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(java.util.Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(com.dranero.fiz.api.event.CalendarBean.class, "E", null, null)}), false, false, consumer, false);
      decoderStack.push(handler);
      return null;
    }
    if ("outlook".equals(key)) {
      this.currentKey = key;
      IConsumer consumer = new IConsumer<Object>() {
        public void accept(Object t) {
          currentValue = t;
          decoderStack.pop();
        }
      };
      CalendarBeanDecodeParamHandler handler = new CalendarBeanDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(com.dranero.fiz.api.event.CalendarBean.class), false, false, consumer, false);
      decoderStack.push(handler);
      return null;
    }
    if ("outlooks".equals(key)) {
      this.currentKey = key;
      IConsumer consumer = new IConsumer<Object>() {
        public void accept(Object t) {
          currentValue = t;
          decoderStack.pop();
        }
      };
      // outlooks is decoded the same way, with OutlookCredentialBean elements.
      BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(java.util.Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(com.dranero.fiz.api.outlook.OutlookCredentialBean.class, "E", null, null)}), false, false, consumer, false);
      decoderStack.push(handler);
      return null;
    }
    if ("suggested".equals(key)) {
      this.currentKey = key;
      IConsumer consumer = new IConsumer<Object>() {
        public void accept(Object t) {
          currentValue = t;
          decoderStack.pop();
        }
      };
      BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(java.util.Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(com.dranero.fiz.api.event.CalendarBean.class, "E", null, null)}), false, false, consumer, false);
      decoderStack.push(handler);
      return null;
    }
    if ("suggestions".equals(key)) {
      this.currentKey = key;
      IConsumer consumer = new IConsumer<Object>() {
        public void accept(Object t) {
          currentValue = t;
          decoderStack.pop();
        }
      };
      // suggestions uses CalendarSuggestionBean elements, unlike suggested just above, which holds
      // CalendarBean.
      BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(java.util.Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(com.dranero.fiz.api.event.CalendarSuggestionBean.class, "E", null, null)}), false, false, consumer, false);
      decoderStack.push(handler);
      return null;
    }
    if ("timetables".equals(key)) {
      this.currentKey = key;
      IConsumer consumer = new IConsumer<Object>() {
        public void accept(Object t) {
          currentValue = t;
          decoderStack.pop();
        }
      };
      BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(java.util.Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(com.dranero.fiz.api.event.CalendarTimetableBean.class, "E", null, null)}), false, false, consumer, false);
      decoderStack.push(handler);
      return null;
    }
    // Any key other than the eleven listed goes to the inherited skipProperty, and its result is
    // returned unchanged.
    return skipProperty();
  }

  /** called whenever an object property has been set. */
  @Override
  public boolean endObjectProperty() throws IOException, FizApiCodecException {
    // Dispatches on the key remembered by startObjectProperty and passes currentValue to the
    // matching setter; a value of the wrong type throws ClassCastException at the cast.
    if ("budgets".equals(currentKey)) {
      baseBean.setBudgets((java.util.Collection) currentValue);
    } else if ("external".equals(currentKey)) {
      baseBean.setExternal((java.util.Collection) currentValue);
    } else if ("families".equals(currentKey)) {
      baseBean.setFamilies((java.util.Collection) currentValue);
    } else if ("google".equals(currentKey)) {
      baseBean.setGoogle((com.dranero.fiz.api.event.CalendarBean) currentValue);
    } else if ("googles".equals(currentKey)) {
      baseBean.setGoogles((java.util.Collection) currentValue);
    } else if ("mine".equals(currentKey)) {
      baseBean.setMine((java.util.Collection) currentValue);
    } else if ("outlook".equals(currentKey)) {
      baseBean.setOutlook((com.dranero.fiz.api.event.CalendarBean) currentValue);
    } else if ("outlooks".equals(currentKey)) {
      baseBean.setOutlooks((java.util.Collection) currentValue);
    } else if ("suggested".equals(currentKey)) {
      baseBean.setSuggested((java.util.Collection) currentValue);
    } else if ("suggestions".equals(currentKey)) {
      baseBean.setSuggestions((java.util.Collection) currentValue);
    } else if ("timetables".equals(currentKey)) {
      baseBean.setTimetables((java.util.Collection) currentValue);
    } else {
      // A currentKey outside the eleven names, including null, ends decoding with
      // FizApiCodecException.
      throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
    }
    // Returns true for every known key; the unknown case never gets here.
    return true;
  }

  /** end of object parsing, return true if more element should be parsed */
  @Override
  public boolean endObject() throws IOException, FizApiCodecException {
    // The finished bean is also kept as currentValue before it goes to resultConsumer.
    currentValue = baseBean;
    this.resultConsumer.accept(currentValue);
    // Returns false when shallStopParsingWhenComplete is true, telling the caller to parse no
    // further elements; when the flag is false it returns true and parsing goes on.
    return !this.shallStopParsingWhenComplete;
  }
}
