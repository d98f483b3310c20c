/*
 * Writes a RecipeIngredientBean to a ByteBuffer and reads it back as one presence byte followed by
 * seven fields in a fixed order. serialize and deserialize must use the same field sequence and
 * the same inherited primitive codecs, because nothing in the buffer marks where one field ends.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.mealplanner.RecipeIngredientBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class RecipeIngredientBeanBeanSerializer extends ABeanSerializer<RecipeIngredientBean> {

  RecipeIngredientBeanBeanSerializer(AGeneratedSerializer serializer) {
    super(serializer);
  }

  @Override
  public void serialize(GenerifiedClass<? extends RecipeIngredientBean> fizClass, RecipeIngredientBean currentValue, ByteBuffer buffer) throws IOException, FizApiCodecException {
    if (currentValue == null) {
      buffer.put((byte) 0);
      return;
    }
    buffer.put((byte) 1);
    java.lang.String complementData = currentValue.getComplementData();
    primitiveStringCodec.setToBuffer(buffer, complementData);
    com.dranero.fiz.api.common.MetaId metaId = currentValue.getMetaId();
    primitiveMetaIdCodec.setToBuffer(buffer, metaId);
    java.lang.String name = currentValue.getName();
    primitiveStringCodec.setToBuffer(buffer, name);
    java.lang.String originalTxt = currentValue.getOriginalTxt();
    primitiveStringCodec.setToBuffer(buffer, originalTxt);
    java.lang.String quantity = currentValue.getQuantity();
    primitiveStringCodec.setToBuffer(buffer, quantity);
    java.lang.Float quantityF = currentValue.getQuantityF();
    primitiveFloatCodec.setToBuffer(buffer, quantityF);
    java.lang.String unit = currentValue.getUnit();
    primitiveStringCodec.setToBuffer(buffer, unit);
  }

  @Override
  public RecipeIngredientBean deserialize(GenerifiedClass<? extends RecipeIngredientBean> fizClass, ByteBuffer buffer) throws IOException, FizApiCodecException {
    byte isNotNull = buffer.get();
    if (isNotNull == (byte) 0) {
      return null;
    }
    RecipeIngredientBean bean = new RecipeIngredientBean();
    bean.setComplementData(primitiveStringCodec.getFromBuffer(buffer));
    bean.setMetaId(primitiveMetaIdCodec.getFromBuffer(buffer));
    bean.setName(primitiveStringCodec.getFromBuffer(buffer));
    bean.setOriginalTxt(primitiveStringCodec.getFromBuffer(buffer));
    bean.setQuantity(primitiveStringCodec.getFromBuffer(buffer));
    bean.setQuantityF(primitiveFloatCodec.getFromBuffer(buffer));
    bean.setUnit(primitiveStringCodec.getFromBuffer(buffer));
    return bean;
  }

  @Override
  public Integer getFizClassId() {
    return 1585783909;
  }
}
