/*
 * Writes a FilerInputBean to a ByteBuffer and reads it back in a fixed binary layout: one presence
 * byte, then clientOpId, color, metaId, name and parentFolderId, each through the string or MetaId
 * primitive codec. deserialize must read the fields in exactly the order serialize writes them,
 * since the buffer carries no field names or lengths of its own here.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.filer.FilerInputBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class FilerInputBeanBeanSerializer extends ABeanSerializer<FilerInputBean> {

    FilerInputBeanBeanSerializer(AGeneratedSerializer engine) {
        super(engine);
    }

    @Override
    public void serialize(GenerifiedClass<? extends FilerInputBean> declaredGCType, FilerInputBean e, ByteBuffer arrayBuf) throws IOException, FizApiCodecException {
        
        // A null bean is written as the single byte 0 and anything else is prefixed with 1, so a
        // null costs one byte in the buffer.
        if (e == null) {
            arrayBuf.put((byte) 0);
            return;
        }
        else arrayBuf.put((byte) 1);

        String clientOpId = e.getClientOpId();
        primitiveStringCodec.setToBuffer(arrayBuf, clientOpId);

        String color = e.getColor();
        primitiveStringCodec.setToBuffer(arrayBuf, color);

        MetaId metaId = e.getMetaId();
        primitiveMetaIdCodec.setToBuffer(arrayBuf, metaId);

        String name = e.getName();
        primitiveStringCodec.setToBuffer(arrayBuf, name);

        MetaId parentFolderId = e.getParentFolderId();
        primitiveMetaIdCodec.setToBuffer(arrayBuf, parentFolderId);

    }

    @Override
    public FilerInputBean deserialize(GenerifiedClass<? extends FilerInputBean> declaredGCType, ByteBuffer arrayBuf) throws IOException, FizApiCodecException {
        
        // Consumes the presence byte; 0 means null, and any other value starts field decoding in
        // the write order.
        if (arrayBuf.get() == 0)
            return null;

        FilerInputBean baseBean = new FilerInputBean();
        baseBean.setClientOpId(primitiveStringCodec.getFromBuffer(arrayBuf));
        baseBean.setColor(primitiveStringCodec.getFromBuffer(arrayBuf));
        baseBean.setMetaId(primitiveMetaIdCodec.getFromBuffer(arrayBuf));
        baseBean.setName(primitiveStringCodec.getFromBuffer(arrayBuf));
        baseBean.setParentFolderId(primitiveMetaIdCodec.getFromBuffer(arrayBuf));

        return baseBean;
    }

    /**
     * Reports the constant class id 75 for this bean type.
     */
    @Override
    public Integer getFizClassId() {
        return 75;
    }

}
