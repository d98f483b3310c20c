/*
 * Writes and reads a CoverUriConfigurableBean in a ByteBuffer as a one-byte presence flag followed
 * by darkMode and lightMode through primitiveURICodec. deserialize reads the same layout in the
 * same order, so reordering the fields in one method needs the same change in the other.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.CoverUriConfigurableBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;

class CoverUriConfigurableBeanBeanSerializer extends ABeanSerializer<CoverUriConfigurableBean> {

	CoverUriConfigurableBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends CoverUriConfigurableBean> classInfo, CoverUriConfigurableBean value, ByteBuffer buffer) throws IOException, FizApiCodecException {
        if (value == null) {
            // A null bean writes only the byte 0 and no field data; deserialize maps that byte
            // back to null.
            buffer.put((byte)0);
            return;
        }
        // Byte 1 marks a present bean; deserialize treats any non-zero byte as present.
        buffer.put((byte)1);
        values:{
    		URI darkModeUnboxedItem = value.getDarkMode();
            primitiveURICodec.setToBuffer(buffer, darkModeUnboxedItem);
            
    		URI lightModeUnboxedItem = value.getLightMode();
            primitiveURICodec.setToBuffer(buffer, lightModeUnboxedItem);
        }
	}

	@Override
	public CoverUriConfigurableBean deserialize(GenerifiedClass<? extends CoverUriConfigurableBean> classInfo, ByteBuffer buffer) throws IOException, FizApiCodecException {
        if (buffer.get() == 0) {
            return null;
        }
        CoverUriConfigurableBean value = new CoverUriConfigurableBean();
        values:{
            URI unboxedItem;
            // Reads darkMode first, then lightMode, matching the write order.
            unboxedItem = primitiveURICodec.getFromBuffer(buffer);
            value.setDarkMode(unboxedItem);
            unboxedItem = primitiveURICodec.getFromBuffer(buffer);
            value.setLightMode(unboxedItem);
        }
		return value;
	}

	@Override
	public Integer getFizClassId() {
		return 81;
	}

}
