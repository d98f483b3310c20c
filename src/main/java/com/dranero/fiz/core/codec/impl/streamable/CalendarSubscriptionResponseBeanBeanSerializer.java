/*
 * Writes a CalendarSubscriptionResponseBean into a ByteBuffer and reads it back in the same
 * layout: one presence byte, then the createdMetaId list. The list is encoded by the shared main
 * serializer from a List-of-MetaId type descriptor. The buffer carries no field names, so
 * deserialize must consume exactly what serialize produced, in the same order.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.CalendarSubscriptionResponseBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/*package*/ class CalendarSubscriptionResponseBeanBeanSerializer extends ABeanSerializer<CalendarSubscriptionResponseBean> {

	/*package*/ CalendarSubscriptionResponseBeanBeanSerializer(AGeneratedSerializer pMainSerializer) {
		super(pMainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends CalendarSubscriptionResponseBean> gc,
			CalendarSubscriptionResponseBean pValue, ByteBuffer pDest) throws IOException, FizApiCodecException {
		// A null bean is written as the single byte 0 and nothing else, and deserialize turns that
		// byte back into null.
		if (pValue == null) {
			pDest.put((byte) 0);
			return;
		}
		pDest.put((byte) 1);
		// Fields
		List<MetaId> createdMetaId = pValue.getCreatedMetaId();
		this.mainSerializer.serialize(
				GenerifiedClass.get(List.class, null, null,

						new GenerifiedClass[]{GenerifiedClass.get(MetaId.class, "E", null, null)}

				),

				createdMetaId, pDest, false);
	}

	@Override
	public CalendarSubscriptionResponseBean deserialize(
			GenerifiedClass<? extends CalendarSubscriptionResponseBean> gc, ByteBuffer pSrc)
			throws IOException, FizApiCodecException {
		// Consumes the presence byte; any value other than 0 counts as present and means the list
		// follows.
		if (pSrc.get() == 0) {
			return null;
		}
		CalendarSubscriptionResponseBean res = new CalendarSubscriptionResponseBean();
		// This descriptor must match the one built in serialize, or the list bytes would be read
		// with a different element type than they were written with.
		res.setCreatedMetaId(this.mainSerializer.deserialize(
				// Fields
				GenerifiedClass.get(List.class, null, null,

						new GenerifiedClass[]{GenerifiedClass.get(MetaId.class, "E", null, null)}

						), pSrc, false));

		return res;
	}

	@Override
	public Integer getFizClassId() {
		return -992277385;
	}

}
