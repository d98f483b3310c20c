/*
 * Writes a FolderSyncBean to a ByteBuffer and reads it back in a fixed binary layout: a presence
 * byte, then deletedIds, isSync, syncToken and updatedCreated in that order. Both lists go through
 * mainSerializer with a descriptor for their element type, while the boolean and string use the
 * primitive codecs. deserialize reads in the same order, so the two methods must change together.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.filer.FolderBean;
import com.dranero.fiz.api.filer.FolderSyncBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

class FolderSyncBeanBeanSerializer extends ABeanSerializer<FolderSyncBean> {
  FolderSyncBeanBeanSerializer(final AGeneratedSerializer mainSerializer) {
    super(mainSerializer);
  }
  /**
   * A null bean becomes the single byte 0; otherwise byte 1 is followed by the four fields.
   */
  @Override public void serialize(GenerifiedClass<? extends FolderSyncBean> gc,FolderSyncBean bean, final ByteBuffer outputBuffer) throws IOException, FizApiCodecException {
    if(bean==null) { outputBuffer.put((byte) 0); return;}
    outputBuffer.put((byte) 1);
    final List<MetaId> deletedIds = bean.getDeletedIds();
    // The descriptor names List<MetaId>, so each deleted id is encoded by the codec registered for
    // MetaId.
    mainSerializer.serialize(GenerifiedClass.get(List.class,null,null,GenerifiedClass.get(MetaId.class,"E",null,null)), deletedIds, outputBuffer,false);
    final Boolean isSync = bean.getIsSync();
    primitiveBooleanCodec.setToBuffer(outputBuffer, isSync);
    final String syncToken = bean.getSyncToken();
    primitiveStringCodec.setToBuffer(outputBuffer, syncToken);
    final List<FolderBean> updatedCreated = bean.getUpdatedCreated();
    // updatedCreated is encoded as List<FolderBean>, which hands every element to whatever
    // serializer mainSerializer uses for FolderBean.
    mainSerializer.serialize(GenerifiedClass.get(List.class,null,null,GenerifiedClass.get(FolderBean.class,"E",null,null)), updatedCreated, outputBuffer,false);
  }

  @Override public FolderSyncBean deserialize(GenerifiedClass<? extends FolderSyncBean> gc,final ByteBuffer inputBuffer) throws IOException, FizApiCodecException {
    boolean isNull = inputBuffer.get() == 0;
    if(isNull) return null;
    FolderSyncBean bean = new FolderSyncBean();
    // The list descriptors here must match the ones used in serialize, or the bytes read would be
    // decoded as the wrong element type.
    final List  deletedIds = mainSerializer.deserialize(GenerifiedClass.get(List.class,null,null,GenerifiedClass.get(MetaId.class,"E",null,null)), inputBuffer,false);
    bean.setDeletedIds(deletedIds);
    final Boolean  isSync = primitiveBooleanCodec.getFromBuffer(inputBuffer);
    bean.setIsSync(isSync);
    final String  syncToken = primitiveStringCodec.getFromBuffer(inputBuffer);
    bean.setSyncToken(syncToken);
    final List  updatedCreated = mainSerializer.deserialize(GenerifiedClass.get(List.class,null,null,GenerifiedClass.get(FolderBean.class,"E",null,null)), inputBuffer,false);
    bean.setUpdatedCreated(updatedCreated);
    return bean;
  }

  /**
   * The class id reported for FolderSyncBean; FolderInputBean's serializer reports 71.
   */
  @Override public Integer getFizClassId() {
    return 70;
  }
}
