/*
 * Builds a GeocodedAddress from stream parse events. startObject creates the bean, and
 * startObjectProperty records each key and gives the expected value type: Integer for the numeric
 * fields and String for the address parts. endObjectProperty runs each string field through
 * StringPrimitiveCodec.validate with a per-field bound before setting it, and copies the Integer
 * fields unchanged. endObject passes the bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class GeocodedAddressDecodeParamHandler extends BaseDecodeParamHandler {
  GeocodedAddress baseBean;
  GeocodedAddressDecodeParamHandler(final AbstractStreamableGeneratedEngine engine, final StackAndStreamableCommandDelegate decoderStack,
      final GenerifiedClass<?> expectedType, final boolean isDynamic, final boolean emitInitialEvent,
      final IConsumer<Object> resultConsumer, final boolean shallStopParsingWhenComplete) {
    super(engine, decoderStack, expectedType, isDynamic, emitInitialEvent, resultConsumer, shallStopParsingWhenComplete);
  }
  @Override public void startObject(Integer id) throws IOException, FizApiCodecException {
    if(isDynamic) {
      super.startObject(id);
    } else {
      baseBean = new GeocodedAddress();
    }
  }

  /**
   * The key names here are the ones read from the input; endObjectProperty must recognise the same
   * set, or it throws after the value has been decoded.
   */
  @Override public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
    if ("accuracy".equals(key)) {
      currentKey = key;
      // accuracy, latitudeE6, longitudeE6 and radius are all typed Integer, so endObjectProperty
      // can cast them directly.
      return Integer.class;
    } else if ("attribute0Country".equals(key)) {
      currentKey = key;
      return String.class;
    } else if ("attribute1State".equals(key)) {
      currentKey = key;
      return String.class;
    } else if ("attribute2Town".equals(key)) {
      currentKey = key;
      return String.class;
    } else if ("attribute3ZipCode".equals(key)) {
      currentKey = key;
      return String.class;
    } else if ("attribute4Line".equals(key)) {
      currentKey = key;
      return String.class;
    } else if ("formattedAddress".equals(key)) {
      currentKey = key;
      return String.class;
    } else if ("latitudeE6".equals(key)) {
      currentKey = key;
      return Integer.class;
    } else if ("longitudeE6".equals(key)) {
      currentKey = key;
      return Integer.class;
    } else if ("radius".equals(key)) {
      currentKey = key;
      return Integer.class;
    }    return skipProperty();
  }

  /**
   * The input key "accuracy" is stored through setAccuraccy.
   */
  @Override public boolean endObjectProperty() throws IOException, FizApiCodecException {
       if ("accuracy".equals(currentKey)) baseBean.setAccuraccy((Integer)currentValue);
  else if ("attribute0Country".equals(currentKey)) {
  		// Each of the four attribute parts, country through zip code, is validated with the bound
  		// 45 and its own field name, and the value validate returns is what the setter receives.
  		currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String)currentValue,45,"attribute0Country");
		baseBean.setAttribute0Country((String)currentValue);
  }
  else if ("attribute1State".equals(currentKey)) {
  		currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String)currentValue,45,"attribute1State");
		baseBean.setAttribute1State((String)currentValue);
  }
  else if ("attribute2Town".equals(currentKey)) {
  		currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String)currentValue,45,"attribute2Town");
		baseBean.setAttribute2Town((String)currentValue);
  }
  else if ("attribute3ZipCode".equals(currentKey)) {
  		currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String)currentValue,45,"attribute3ZipCode");
		baseBean.setAttribute3ZipCode((String)currentValue);
  }
  else if ("attribute4Line".equals(currentKey)) {
  		// The address line uses the bound 100, and formattedAddress below uses 500.
  		currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String)currentValue,100,"attribute4Line");
		baseBean.setAttribute4Line((String)currentValue);
  }
  else if ("formattedAddress".equals(currentKey)) {
  		currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String)currentValue,500,"formattedAddress");
		baseBean.setFormattedAddress((String)currentValue);
  }
  else if ("latitudeE6".equals(currentKey)) baseBean.setLatitudeE6((Integer)currentValue);
  else if ("longitudeE6".equals(currentKey)) baseBean.setLongitudeE6((Integer)currentValue);
  else if ("radius".equals(currentKey)) baseBean.setRadius((Integer)currentValue);
  else throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
    return true;
  }

  /**
   * Returns false only when the handler was created to stop parsing once this object is complete.
   */
  @Override public boolean endObject() throws IOException, FizApiCodecException {
    currentValue = baseBean;
    resultConsumer.accept(currentValue);
    return !shallStopParsingWhenComplete;
  }
}
