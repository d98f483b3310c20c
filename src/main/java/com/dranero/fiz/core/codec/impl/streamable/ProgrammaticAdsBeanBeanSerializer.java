/*
 * Writes a ProgrammaticAdsBean to a ByteBuffer as a presence byte followed by its single active
 * flag, and reads it back in the same order.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.ProgrammaticAdsBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class ProgrammaticAdsBeanBeanSerializer extends ABeanSerializer<ProgrammaticAdsBean> {
    ProgrammaticAdsBeanBeanSerializer(final AGeneratedSerializer mainSerializer) {
        super(mainSerializer);
    }

    @Override
    public void serialize(final GenerifiedClass<? extends ProgrammaticAdsBean> gc, final ProgrammaticAdsBean bean, final ByteBuffer buffer) throws IOException, FizApiCodecException {
        if (bean == null) {
            buffer.put((byte) 0);
            return;
        }
        // After the marker 1, the only payload is the boolean from isActive, written with the
        // primitive Boolean codec.
        buffer.put((byte) 1);
        final Boolean value0 = bean.isActive();
        primitiveBooleanCodec.setToBuffer(buffer, value0);
    }

    @Override
    public ProgrammaticAdsBean deserialize(final GenerifiedClass<? extends ProgrammaticAdsBean> gc, final ByteBuffer buffer) throws IOException, FizApiCodecException {

        if (buffer.get() == 0) {
            return null;
        }
        ProgrammaticAdsBean bean = new ProgrammaticAdsBean();
        final Boolean value0 = primitiveBooleanCodec.getFromBuffer(buffer);
        // The decoded Boolean is unboxed before setActive is called.
        bean.setActive(value0.booleanValue());
        return bean;
    }

    @Override
    public Integer getFizClassId() {
        // Returns a fixed literal id for this bean type.
        return 78;
    }

}
