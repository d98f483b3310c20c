/*
 * Writes a TwoCheckoutUrlsBean2 into a ByteBuffer and reads it back in binary form. The layout is
 * a one-byte presence marker, then the four price fields monthly, monthlyPromo, yearly and
 * yearlyPromo, each handed to the main serializer with its declared class. No field names are
 * written, so serialize and deserialize must visit the fields in the same order. Reordering either
 * side would make later fields decode as the wrong type. How each field is encoded, including a
 * null field, is left to mainSerializer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.billing.TwoCheckoutPriceBean;
import com.dranero.fiz.api.billing.TwoCheckoutPricePromoBean;
import com.dranero.fiz.api.billing.TwoCheckoutUrlsBean2;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * TwoCheckoutUrlsBean2 bean serializer
 */
class TwoCheckoutUrlsBean2BeanSerializer extends ABeanSerializer<TwoCheckoutUrlsBean2> {
  
  /**
   * Constructor
   * @param mainSerializer 
   */
  TwoCheckoutUrlsBean2BeanSerializer(AGeneratedSerializer mainSerializer) {
    // The main serializer is kept by the base class and is used for every nested field below.
    super(mainSerializer);
  }

  @Override
  public void serialize(GenerifiedClass<? extends TwoCheckoutUrlsBean2> type, TwoCheckoutUrlsBean2 object, ByteBuffer targetBuffer) throws IOException, FizApiCodecException{
    // A null bean is written as the single byte 0x00 and nothing else; 0x01 marks that four field
    // encodings follow.
    if(object == null){
      targetBuffer.put((byte) 0x00);
      return;
    }
    targetBuffer.put((byte) 0x01);
    //monthly
    TwoCheckoutPriceBean monthly = object.getMonthly();
    GenerifiedClass<?> monthlyGcls = GenerifiedClass.get(TwoCheckoutPriceBean.class);
    // The false flag is passed unchanged to the main serializer, and deserialize passes the same
    // false for the matching field.
    mainSerializer.serialize(monthlyGcls, monthly, targetBuffer, false);
    //monthlyPromo
    TwoCheckoutPricePromoBean monthlyPromo = object.getMonthlyPromo();
    // Promo fields use TwoCheckoutPricePromoBean, not TwoCheckoutPriceBean, as their declared
    // class, and deserialize must use the same class at the same position.
    GenerifiedClass<?> monthlyPromoGcls = GenerifiedClass.get(TwoCheckoutPricePromoBean.class);
    mainSerializer.serialize(monthlyPromoGcls, monthlyPromo, targetBuffer, false);
    //yearly
    TwoCheckoutPriceBean yearly = object.getYearly();
    GenerifiedClass<?> yearlyGcls = GenerifiedClass.get(TwoCheckoutPriceBean.class);
    mainSerializer.serialize(yearlyGcls, yearly, targetBuffer, false);
    //yearlyPromo
    TwoCheckoutPricePromoBean yearlyPromo = object.getYearlyPromo();
    GenerifiedClass<?> yearlyPromoGcls = GenerifiedClass.get(TwoCheckoutPricePromoBean.class);
    mainSerializer.serialize(yearlyPromoGcls, yearlyPromo, targetBuffer, false);
  }


  @Override
  public TwoCheckoutUrlsBean2 deserialize(GenerifiedClass<? extends TwoCheckoutUrlsBean2> type, ByteBuffer sourceBuffer) throws IOException, FizApiCodecException{
    // Reads the presence marker. Only 0x00 means null, so any other byte value is taken as
    // present.
    byte isNotNull = sourceBuffer.get();
    if(isNotNull == 0x00){
      return null;
    }
    // Fields are read in exactly the order serialize wrote them: monthly, monthlyPromo, yearly,
    // yearlyPromo.
    TwoCheckoutUrlsBean2 object = new TwoCheckoutUrlsBean2();
    //monthly
    GenerifiedClass<?> monthlyGcls = GenerifiedClass.get(TwoCheckoutPriceBean.class);
    TwoCheckoutPriceBean monthly = mainSerializer.deserialize(monthlyGcls, sourceBuffer, false);
    object.setMonthly(monthly);
    //monthlyPromo
    GenerifiedClass<?> monthlyPromoGcls = GenerifiedClass.get(TwoCheckoutPricePromoBean.class);
    TwoCheckoutPricePromoBean monthlyPromo = mainSerializer.deserialize(monthlyPromoGcls, sourceBuffer, false);
    object.setMonthlyPromo(monthlyPromo);
    //yearly
    GenerifiedClass<?> yearlyGcls = GenerifiedClass.get(TwoCheckoutPriceBean.class);
    TwoCheckoutPriceBean yearly = mainSerializer.deserialize(yearlyGcls, sourceBuffer, false);
    object.setYearly(yearly);
    //yearlyPromo
    GenerifiedClass<?> yearlyPromoGcls = GenerifiedClass.get(TwoCheckoutPricePromoBean.class);
    TwoCheckoutPricePromoBean yearlyPromo = mainSerializer.deserialize(yearlyPromoGcls, sourceBuffer, false);
    object.setYearlyPromo(yearlyPromo);
    return object;
  }


  /**
   * @see com.dranero.fiz.core.codec.serial.ABeanSerializer#getFizClassId()
   */
  @Override
  public Integer getFizClassId() {
    // Constant identifier for this bean type, reported through the base class method.
    return 975755190;
  }
  
}
