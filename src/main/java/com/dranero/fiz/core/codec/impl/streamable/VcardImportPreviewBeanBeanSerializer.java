/*
 * Encodes a VcardImportPreviewBean into a ByteBuffer and decodes it again. The layout is a
 * presence byte, then the content list of ContactBean, then five integer counters: count, created,
 * error, ignored and updated. The list goes through the main serializer with a full generic type
 * description so its element type is known. The counters use primitiveIntegerCodec directly. Since
 * no field names are written, both methods must handle the fields in the same order.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.addressbook.ContactBean;
import com.dranero.fiz.api.addressbook.VcardImportPreviewBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

class VcardImportPreviewBeanBeanSerializer extends ABeanSerializer<VcardImportPreviewBean> {
  
  /**
   * Constructor
   * @param mainSerializer 
   */
  VcardImportPreviewBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
    super(mainSerializer);
  }

  @Override
  public void serialize(GenerifiedClass<? extends VcardImportPreviewBean> type, VcardImportPreviewBean object, ByteBuffer targetBuffer) throws IOException, FizApiCodecException{
    if(object == null){
      targetBuffer.put((byte) 0x00);
      return;
    }
    targetBuffer.put((byte) 0x01);
    //content
    List<ContactBean> fizlist = object.getContent();
    // The list type is described as List with a type argument named E bound to ContactBean, so the
    // main serializer knows each element is a ContactBean. deserialize builds the same
    // description.
    mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(ContactBean.class,"E",null,null)), fizlist, targetBuffer, false);
    //count
    Integer count = object.getCount();
    // The counters bypass the main serializer and go straight through primitiveIntegerCodec, in
    // the order count, created, error, ignored, updated.
    primitiveIntegerCodec.setToBuffer(targetBuffer, count);
    //created
    Integer created = object.getCreated();
    primitiveIntegerCodec.setToBuffer(targetBuffer, created);
    //error
    Integer error = object.getError();
    primitiveIntegerCodec.setToBuffer(targetBuffer, error);
    //ignored
    Integer ignored = object.getIgnored();
    primitiveIntegerCodec.setToBuffer(targetBuffer, ignored);
    //updated
    Integer updated = object.getUpdated();
    primitiveIntegerCodec.setToBuffer(targetBuffer, updated);
  }


  @Override
  public VcardImportPreviewBean deserialize(GenerifiedClass<? extends VcardImportPreviewBean> type, ByteBuffer sourceBuffer) throws IOException, FizApiCodecException{
    byte isNotNull = sourceBuffer.get();
    // Only 0x00 means null. The marker byte is consumed either way, so the fields start at the
    // next byte.
    if(isNotNull == 0x00){
      return null;
    }
    VcardImportPreviewBean object = new VcardImportPreviewBean();
    //content
    List<ContactBean> fizlist = mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(ContactBean.class,"E",null,null)), sourceBuffer, false);
    object.setContent(fizlist);
    //count
    int count = primitiveIntegerCodec.getFromBuffer(sourceBuffer);
    object.setCount(count);
    //created
    int created = primitiveIntegerCodec.getFromBuffer(sourceBuffer);
    object.setCreated(created);
    //error
    int error = primitiveIntegerCodec.getFromBuffer(sourceBuffer);
    object.setError(error);
    //ignored
    int ignored = primitiveIntegerCodec.getFromBuffer(sourceBuffer);
    object.setIgnored(ignored);
    //updated
    int updated = primitiveIntegerCodec.getFromBuffer(sourceBuffer);
    object.setUpdated(updated);
    return object;
  }


  /**
   * @see com.dranero.fiz.core.codec.serial.ABeanSerializer#getFizClassId()
   */
  @Override
  public Integer getFizClassId() {
    // Constant identifier for this bean type, reported through the base class method.
    return -1457322123;
  }
  
}
