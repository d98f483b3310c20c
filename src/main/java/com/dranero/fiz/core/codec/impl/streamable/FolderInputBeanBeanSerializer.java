/*
 * Writes a FolderInputBean to a ByteBuffer and reads it back in a fixed binary layout. serialize
 * first writes a presence byte, then each field in one fixed order. Strings, enums, ids and the
 * boolean go through the inherited primitive codecs. The Set of member ids goes through the shared
 * mainSerializer. deserialize must read the fields in exactly the same order, because the stream
 * carries no field names, so adding, removing or reordering a field means changing both methods
 * together.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.filer.FilerDisplayModeEnum;
import com.dranero.fiz.api.filer.FilerSortingEnum;
import com.dranero.fiz.api.filer.FolderInputBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Set;

class FolderInputBeanBeanSerializer extends ABeanSerializer<FolderInputBean> {
  FolderInputBeanBeanSerializer(final AGeneratedSerializer mainSerializer) {
    super(mainSerializer);
  }
  /**
   * Field order on the wire: clientOpId, color, emoji, filerDisplayMode, filerSorting, metaId,
   * name, parentFolderId, sharedMemberIds, sharedToAll.
   */
  @Override public void serialize(GenerifiedClass<? extends FolderInputBean> gc,FolderInputBean bean, final ByteBuffer outputBuffer) throws IOException, FizApiCodecException {
    // A null bean is encoded as the single byte 0 and nothing else, so deserialize on that byte
    // returns null without reading further.
    if(bean==null) { outputBuffer.put((byte) 0); return;}
    outputBuffer.put((byte) 1);
    final String clientOpId = bean.getClientOpId();
    primitiveStringCodec.setToBuffer(outputBuffer, clientOpId);
    final String color = bean.getColor();
    primitiveStringCodec.setToBuffer(outputBuffer, color);
    final String emoji = bean.getEmoji();
    primitiveStringCodec.setToBuffer(outputBuffer, emoji);
    final FilerDisplayModeEnum filerDisplayMode = bean.getFilerDisplayMode();
    // Enums travel as their String.valueOf text, and a null enum is passed on as a null String,
    // leaving the string codec to encode the absence.
    final String filerDisplayModeStr = filerDisplayMode == null ? null : String.valueOf(filerDisplayMode);
    primitiveStringCodec.setToBuffer(outputBuffer, filerDisplayModeStr);
    final FilerSortingEnum filerSorting = bean.getFilerSorting();
    final String filerSortingStr = filerSorting == null ? null : String.valueOf(filerSorting);
    primitiveStringCodec.setToBuffer(outputBuffer, filerSortingStr);
    final MetaId metaId = bean.getMetaId();
    primitiveMetaIdCodec.setToBuffer(outputBuffer, metaId);
    final String name = bean.getName();
    primitiveStringCodec.setToBuffer(outputBuffer, name);
    final MetaId parentFolderId = bean.getParentFolderId();
    primitiveMetaIdCodec.setToBuffer(outputBuffer, parentFolderId);
    final Set<Long> sharedMemberIds = bean.getSharedMemberIds();
    // The GenerifiedClass describes Set<Long>, with "E" as the element type variable, so the main
    // serializer knows how to encode each element.
    mainSerializer.serialize(GenerifiedClass.get(Set.class,null,null,GenerifiedClass.get(Long.class,"E",null,null)), sharedMemberIds, outputBuffer,false);
    final Boolean sharedToAll = bean.isSharedToAll();
    primitiveBooleanCodec.setToBuffer(outputBuffer, sharedToAll);
  }

  @Override public FolderInputBean deserialize(GenerifiedClass<? extends FolderInputBean> gc,final ByteBuffer inputBuffer) throws IOException, FizApiCodecException {
    // Only a zero byte means null; any other value is taken as a present bean and the fields that
    // follow are decoded.
    boolean isNull = inputBuffer.get() == 0;
    if(isNull) return null;
    FolderInputBean bean = new FolderInputBean();
    final String  clientOpId = primitiveStringCodec.getFromBuffer(inputBuffer);
    bean.setClientOpId(clientOpId);
    final String  color = primitiveStringCodec.getFromBuffer(inputBuffer);
    bean.setColor(color);
    final String  emoji = primitiveStringCodec.getFromBuffer(inputBuffer);
    bean.setEmoji(emoji);
    final String  filerDisplayModeStr = primitiveStringCodec.getFromBuffer(inputBuffer);
    // Enum.valueOf needs the exact constant name, so a string that matches no FilerDisplayModeEnum
    // constant makes it throw IllegalArgumentException.
    final FilerDisplayModeEnum filerDisplayMode = filerDisplayModeStr == null ? null : Enum.valueOf(FilerDisplayModeEnum.class, filerDisplayModeStr);
    bean.setFilerDisplayMode(filerDisplayMode);
    final String  filerSortingStr = primitiveStringCodec.getFromBuffer(inputBuffer);
    final FilerSortingEnum filerSorting = filerSortingStr == null ? null : Enum.valueOf(FilerSortingEnum.class, filerSortingStr);
    bean.setFilerSorting(filerSorting);
    final MetaId  metaId = primitiveMetaIdCodec.getFromBuffer(inputBuffer);
    bean.setMetaId(metaId);
    final String  name = primitiveStringCodec.getFromBuffer(inputBuffer);
    bean.setName(name);
    final MetaId  parentFolderId = primitiveMetaIdCodec.getFromBuffer(inputBuffer);
    bean.setParentFolderId(parentFolderId);
    // The decoded Set is raw-typed here; its element type comes from the same Set<Long> descriptor
    // used when writing.
    final Set  sharedMemberIds = mainSerializer.deserialize(GenerifiedClass.get(Set.class,null,null,GenerifiedClass.get(Long.class,"E",null,null)), inputBuffer,false);
    bean.setSharedMemberIds(sharedMemberIds);
    final Boolean  sharedToAll = primitiveBooleanCodec.getFromBuffer(inputBuffer);
    bean.setSharedToAll(sharedToAll);
    return bean;
  }

  /**
   * The class id this serializer reports for FolderInputBean; FolderSyncBeanBeanSerializer reports
   * 70.
   */
  @Override public Integer getFizClassId() {
    return 71;
  }
}
