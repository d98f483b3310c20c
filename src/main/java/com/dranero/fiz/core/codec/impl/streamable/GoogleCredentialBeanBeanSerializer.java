/*
 * Encodes a credential bean into a ByteBuffer and decodes it back, one field at a time, in a
 * single fixed order that serialize and deserialize share. A leading presence byte marks a null
 * bean. Scalar fields go through the inherited primitive codecs, and the two collections go to the
 * main serializer with a type descriptor that names the element class. The stream carries no field
 * names, so the write order in serialize and the read order in deserialize must stay identical, or
 * every later field is read from the wrong bytes.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.google.GoogleCredentialBean;
import com.dranero.fiz.api.google.GoogleLinkableCalendarBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collection;

class GoogleCredentialBeanBeanSerializer extends ABeanSerializer<GoogleCredentialBean> {

	GoogleCredentialBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends GoogleCredentialBean> gc, GoogleCredentialBean myBean, ByteBuffer buffer) throws IOException, FizApiCodecException {
		// A null bean is written as the single byte 0 and nothing more; a present bean starts with
		// 1, so the reader knows whether fields follow.
		if (myBean == null) {
			buffer.put((byte) 0);
			return;
		}
		buffer.put((byte) 1);

		MetaId credentialId = myBean.getCredentialId();
		primitiveMetaIdCodec.setToBuffer(buffer, credentialId);

		String  errorCode = myBean.getErrorCode();
		primitiveStringCodec.setToBuffer(buffer, errorCode);

		String  errorMessage = myBean.getErrorMessage();
		primitiveStringCodec.setToBuffer(buffer, errorMessage);

		Collection<GoogleLinkableCalendarBean> linkable = myBean.getLinkable();
		// The descriptor names Collection with its type variable E bound to the linkable calendar
		// element class, so the main serializer can choose the element codec; deserialize must
		// build the same descriptor.
		mainSerializer.serialize(GenerifiedClass.get(Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(GoogleLinkableCalendarBean.class, "E", null, null)}),  linkable, buffer, false);

		Collection<CalendarBean> linked = myBean.getLinked();
		mainSerializer.serialize(GenerifiedClass.get(Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(CalendarBean.class, "E", null, null)}),  linked, buffer, false);

		String  name = myBean.getName();
		primitiveStringCodec.setToBuffer(buffer, name);
	}
	@Override
	public GoogleCredentialBean deserialize(GenerifiedClass<? extends GoogleCredentialBean> gc, ByteBuffer buffer) throws IOException, FizApiCodecException {
		// Only 0 means null; any other byte value counts as a present bean, and its fields are
		// then read in the order serialize wrote them.
		byte hasObject = buffer.get();

		if (hasObject==0) {
			return null;
		}
		GoogleCredentialBean myBean = new GoogleCredentialBean();

		MetaId credentialId = primitiveMetaIdCodec.getFromBuffer(buffer);
		myBean.setCredentialId(credentialId);

		String  errorCode = primitiveStringCodec.getFromBuffer(buffer);
		myBean.setErrorCode(errorCode);

		String  errorMessage = primitiveStringCodec.getFromBuffer(buffer);
		myBean.setErrorMessage(errorMessage);

		Collection<GoogleLinkableCalendarBean> linkable = mainSerializer.deserialize(GenerifiedClass.get(Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(GoogleLinkableCalendarBean.class, "E", null, null)}),  buffer, false);
		myBean.setLinkable(linkable);

		Collection<CalendarBean> linked = mainSerializer.deserialize(GenerifiedClass.get(Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(CalendarBean.class, "E", null, null)}),  buffer, false);
		myBean.setLinked(linked);

		String  name = primitiveStringCodec.getFromBuffer(buffer);
		myBean.setName(name);

		return myBean;
	}
	@Override
	public Integer getFizClassId() {
		return 388328318;
	}
}
