/*
 * Writes a MediaQuota into a ByteBuffer in a fixed binary layout and reads it back. serialize
 * emits a one-byte presence tag, then color, familyId, familyQuota, familyRemain and familyUsed
 * through the primitive codecs. It follows with rightFlag as a string and usedByOwner through the
 * main serializer. deserialize reads the same fields in the same order, so any change to one
 * method must be mirrored in the other.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.auth.PremiumRightFlagEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.MediaQuota;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * Generified version of the Engine Serializer version for
 * MediaQuota
 */
class MediaQuotaBeanSerializer extends ABeanSerializer<MediaQuota> {

  MediaQuotaBeanSerializer(AGeneratedSerializer mainSerializer) {
    super(mainSerializer);
  }

  @Override
  public void serialize(GenerifiedClass<? extends MediaQuota> objectClass, MediaQuota value, ByteBuffer buffer) throws IOException, FizApiCodecException {
    // A null value is written as the single byte 0 and nothing else. deserialize returns null
    // after reading only that byte, so no further bytes of this object are consumed.
    if (value == null) {
      // NULL indicator
      buffer.put((byte) 0);
      return;
    } else {
      // Not null indicator
      buffer.put((byte) 1);
    }
    String fieldcolor=value.getColor();
    primitiveStringCodec.setToBuffer(buffer, fieldcolor);
    MetaId fieldfamilyId=value.getFamilyId();
    primitiveMetaIdCodec.setToBuffer(buffer, fieldfamilyId);
    Long fieldfamilyQuota=value.getFamilyQuota();
    primitiveLongCodec.setToBuffer(buffer, fieldfamilyQuota);
    Long fieldfamilyRemain=value.getFamilyRemain();
    primitiveLongCodec.setToBuffer(buffer, fieldfamilyRemain);
    Long fieldfamilyUsed=value.getFamilyUsed();
    primitiveLongCodec.setToBuffer(buffer, fieldfamilyUsed);
    PremiumRightFlagEnum fieldrightFlag=value.getRightFlag();
    {
      // The enum is written as its String.valueOf text, and a null flag is written as a null
      // string. deserialize turns the text back with Enum.valueOf, which throws
      // IllegalArgumentException for text that names no constant.
      String fieldrightFlagtmp = fieldrightFlag == null ? null : String.valueOf(fieldrightFlag);
      primitiveStringCodec.setToBuffer(buffer, fieldrightFlagtmp);
    }

    Map<Long, Long> fieldusedByOwner=value.getUsedByOwner();
    // Type descriptor for Map<Long, Long>, with K and V naming the type parameters. deserialize
    // builds the same descriptor so that both directions agree on how the map is encoded.
    GenerifiedClass<Map> mapclass = GenerifiedClass.get(Map.class, null, null, new GenerifiedClass[]{
      GenerifiedClass.get(Long.class, "K", null, null),
      GenerifiedClass.get(Long.class, "V", null, null)
    });
    // The map is the last field. It is written by the main serializer with the final argument
    // false, matching the deserialize call.
    mainSerializer.serialize(mapclass, fieldusedByOwner, buffer, false);

  }

  @Override
  public MediaQuota deserialize(GenerifiedClass<? extends MediaQuota> objectClass, ByteBuffer buffer) throws IOException, FizApiCodecException {
    // The tag byte is read first. Any value other than 0 is treated as present and leads on to
    // reading the fields.
    byte tagvalue = buffer.get();
    if (tagvalue == 0) {
      // NULL indicator
      return null;
    }

    MediaQuota deserializedObject =  new MediaQuota();
    
    deserializedObject.setColor(primitiveStringCodec.getFromBuffer(buffer));
        
    deserializedObject.setFamilyId(primitiveMetaIdCodec.getFromBuffer(buffer));
        
    deserializedObject.setFamilyQuota(primitiveLongCodec.getFromBuffer(buffer));
        
    deserializedObject.setFamilyRemain(primitiveLongCodec.getFromBuffer(buffer));
        
    deserializedObject.setFamilyUsed(primitiveLongCodec.getFromBuffer(buffer));
        
    String fieldrightFlagtmp=primitiveStringCodec.getFromBuffer(buffer);
    deserializedObject.setRightFlag(fieldrightFlagtmp == null ? null : Enum.valueOf(PremiumRightFlagEnum.class, fieldrightFlagtmp));
            
    GenerifiedClass<Map> mapclass = GenerifiedClass.get(Map.class, null, null, new GenerifiedClass[]{
      GenerifiedClass.get(Long.class, "K", null, null),
      GenerifiedClass.get(Long.class, "V", null, null)
    });
    deserializedObject.setUsedByOwner(mainSerializer.deserialize(mapclass, buffer, false));


    return deserializedObject;
  }

  @Override
  public Integer getFizClassId() {
    return -382135947;
  }
  
}
