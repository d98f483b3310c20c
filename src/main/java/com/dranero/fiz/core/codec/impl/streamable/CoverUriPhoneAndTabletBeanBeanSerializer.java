/*
 * Writes and reads a CoverUriPhoneAndTabletBean as a presence byte followed by its phone and
 * tablet values. Each value is a CoverUriConfigurableBean handed to mainSerializer rather than
 * encoded here. deserialize must read phone before tablet because both come from the same buffer
 * in write order.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.CoverUriConfigurableBean;
import com.dranero.fiz.api.account.CoverUriPhoneAndTabletBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class CoverUriPhoneAndTabletBeanBeanSerializer extends ABeanSerializer<CoverUriPhoneAndTabletBean> {

	CoverUriPhoneAndTabletBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends CoverUriPhoneAndTabletBean> classInfo, CoverUriPhoneAndTabletBean value, ByteBuffer buffer) throws IOException, FizApiCodecException {
        if (value == null) {
            // A null bean is the single byte 0, and deserialize returns null on reading it.
            buffer.put((byte)0);
            return;
        }
        buffer.put((byte)1);
        values:{
    		CoverUriConfigurableBean phoneUnboxedItem = value.getPhone();
            // Each nested bean, null or not, goes through mainSerializer with the
            // CoverUriConfigurableBean type and false, the same arguments deserialize uses to read
            // it back.
            mainSerializer.serialize(GenerifiedClass.get(CoverUriConfigurableBean.class), phoneUnboxedItem, buffer, false);
            
    		CoverUriConfigurableBean tabletUnboxedItem = value.getTablet();
            mainSerializer.serialize(GenerifiedClass.get(CoverUriConfigurableBean.class), tabletUnboxedItem, buffer, false);
        }
	}

	@Override
	public CoverUriPhoneAndTabletBean deserialize(GenerifiedClass<? extends CoverUriPhoneAndTabletBean> classInfo, ByteBuffer buffer) throws IOException, FizApiCodecException {
        if (buffer.get() == 0) {
            return null;
        }
        CoverUriPhoneAndTabletBean value = new CoverUriPhoneAndTabletBean();
        values:{
            CoverUriConfigurableBean unboxedItem;
            unboxedItem = mainSerializer.deserialize(GenerifiedClass.get(CoverUriConfigurableBean.class), buffer, false);
            value.setPhone(unboxedItem);
            // The second read is tablet, mirroring the order serialize wrote.
            unboxedItem = mainSerializer.deserialize(GenerifiedClass.get(CoverUriConfigurableBean.class), buffer, false);
            value.setTablet(unboxedItem);
        }
		return value;
	}

	@Override
	public Integer getFizClassId() {
		return 82;
	}

}
