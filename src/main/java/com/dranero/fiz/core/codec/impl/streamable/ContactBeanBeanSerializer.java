/*
 * Writes a ContactBean into a ByteBuffer as a presence byte followed by 18 fields in a fixed,
 * alphabetical order, and reads it back the same way. Simple values such as Long, Date, Boolean,
 * MetaId and String go through the primitive codecs inherited from the base class. Sets, lists,
 * the sorted set of comments and the URI array go through the main serializer with a type
 * descriptor naming their element type. The enum gender travels as a String. Since no field tags
 * are written, deserialize must consume the fields in exactly the order serialize produced them,
 * and any added or moved field has to change both methods identically.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.addressbook.ContactBean;
import com.dranero.fiz.api.addressbook.GenderEnum;
import com.dranero.fiz.api.addressbook.IAddress;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

class ContactBeanBeanSerializer extends ABeanSerializer<ContactBean> {

	ContactBeanBeanSerializer(AGeneratedSerializer _mainSerializer) {
		super(_mainSerializer);
	}

	public void serialize(GenerifiedClass<? extends ContactBean> generifiedClass, ContactBean value, ByteBuffer buffer)
			throws IOException, FizApiCodecException {
		// A null bean is written as a single 0 byte and nothing else; otherwise a 1 byte precedes
		// the fields.
		if (value == null) {
			buffer.put((byte) 0);
			return;
		} else
			buffer.put((byte) 1);
		Long accountId = value.getAccountId();
		primitiveLongCodec.setToBuffer(buffer, accountId);
		Set<IAddress> addresses = value.getAddresses();
		mainSerializer.serialize(GenerifiedClass.get(Set.class, null, null, GenerifiedClass.get(IAddress.class, "E", null, null)), addresses, buffer,
				false);
		Date birthDate = value.getBirthDate();
		primitiveDateCodec.setToBuffer(buffer, birthDate);
		Boolean birthDateNoYear = value.getBirthDateNoYear();
		primitiveBooleanCodec.setToBuffer(buffer, birthDateNoYear);
		SortedSet<? extends IComment> comments = value.getComments();
		// The element type is declared as IComment in the descriptor, even though the getter's set
		// holds a wildcard subtype.
		mainSerializer.serialize(GenerifiedClass.get(SortedSet.class, null, null, GenerifiedClass.get(IComment.class, "E", null, null)), comments,
				buffer, false);
		MetaId contactId = value.getContactId();
		primitiveMetaIdCodec.setToBuffer(buffer, contactId);
		Set<IDevice> devices = value.getDevices();
		mainSerializer.serialize(GenerifiedClass.get(Set.class, null, null, GenerifiedClass.get(IDevice.class, "E", null, null)), devices, buffer,
				false);
		Boolean editable = value.getEditable();
		primitiveBooleanCodec.setToBuffer(buffer, editable);
		MetaId familyId = value.getFamilyId();
		primitiveMetaIdCodec.setToBuffer(buffer, familyId);
		String firstName = value.getFirstName();
		primitiveStringCodec.setToBuffer(buffer, firstName);
		String function = value.getFunction();
		primitiveStringCodec.setToBuffer(buffer, function);
		GenderEnum gender = value.getGender();
		// The gender is stored as String.valueOf of the constant, with null kept as null. Reading
		// it back at the Enum.valueOf call therefore relies on that text being exactly the
		// constant's name.
		String genderName = gender == null ? null : String.valueOf(gender);
		primitiveStringCodec.setToBuffer(buffer, genderName);
		String lastName = value.getLastName();
		primitiveStringCodec.setToBuffer(buffer, lastName);
		List<? extends IMedia> medias = value.getMedias();
		mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(IMedia.class, "E", null, null)), medias, buffer,
				false);
		MetaId metaId = value.getMetaId();
		primitiveMetaIdCodec.setToBuffer(buffer, metaId);
		String note = value.getNote();
		primitiveStringCodec.setToBuffer(buffer, note);
		Boolean pictureDefault = value.isPictureDefault();
		primitiveBooleanCodec.setToBuffer(buffer, pictureDefault);
		URI[] pictureURIs = value.getPictureURIs();
		// The whole array is written with a single descriptor for URI[].class, not element by
		// element.
		mainSerializer.serialize(GenerifiedClass.get(URI[].class), pictureURIs, buffer, false);
	}

	public ContactBean deserialize(GenerifiedClass<? extends ContactBean> generifiedClass, ByteBuffer buffer) throws IOException, FizApiCodecException {
		// Mirrors the presence byte: 0 gives null, and any other byte means the 18 fields follow
		// in serialize's order.
		if (buffer.get() == 0)
			return null;
		ContactBean resultBean = new ContactBean();
		Long accountId = primitiveLongCodec.getFromBuffer(buffer);
		resultBean.setAccountId(accountId);
		// The descriptors here must equal those used on write. For example, a Set of IAddress with
		// type variable E is read as a Set of IAddress, or the bytes that follow will be misread.
		Set<IAddress> addresses = mainSerializer.deserialize(GenerifiedClass.get(Set.class, null, null, GenerifiedClass.get(IAddress.class, "E", null, null)), buffer, false);
		resultBean.setAddresses(addresses);
		Date birthDate = primitiveDateCodec.getFromBuffer(buffer);
		resultBean.setBirthDate(birthDate);
		Boolean birthDateNoYear = primitiveBooleanCodec.getFromBuffer(buffer);
		resultBean.setBirthDateNoYear(birthDateNoYear);
		SortedSet<? extends com.dranero.fiz.api.common.IComment> comments = mainSerializer.deserialize(GenerifiedClass.get(SortedSet.class, null, null, GenerifiedClass.get(IComment.class, "E", null, null)), buffer, false);
		resultBean.setComments(comments);
		MetaId contactId = primitiveMetaIdCodec.getFromBuffer(buffer);
		resultBean.setContactId(contactId);
		Set<IDevice> devices = mainSerializer.deserialize(GenerifiedClass.get(Set.class, null, null, GenerifiedClass.get(IDevice.class, "E", null, null)), buffer, false);
		resultBean.setDevices(devices);
		Boolean editable = primitiveBooleanCodec.getFromBuffer(buffer);
		resultBean.setEditable(editable);
		MetaId familyId = primitiveMetaIdCodec.getFromBuffer(buffer);
		resultBean.setFamilyId(familyId);
		String firstName = primitiveStringCodec.getFromBuffer(buffer);
		resultBean.setFirstName(firstName);
		String function = primitiveStringCodec.getFromBuffer(buffer);
		resultBean.setFunction(function);
		String gender = primitiveStringCodec.getFromBuffer(buffer);
		// A null string maps back to a null gender. A non-null string that matches no GenderEnum
		// constant makes Enum.valueOf throw IllegalArgumentException.
		resultBean.setGender(gender == null ? null : Enum.valueOf(GenderEnum.class, gender));
		String lastName = primitiveStringCodec.getFromBuffer(buffer);
		resultBean.setLastName(lastName);
		List<? extends IMedia> medias = mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(IMedia.class, "E", null, null)), buffer, false);
		resultBean.setMedias(medias);
		MetaId metaId = primitiveMetaIdCodec.getFromBuffer(buffer);
		resultBean.setMetaId(metaId);
		String note = primitiveStringCodec.getFromBuffer(buffer);
		resultBean.setNote(note);
		Boolean pictureDefault = primitiveBooleanCodec.getFromBuffer(buffer);
		resultBean.setPictureDefault(pictureDefault);
		URI[] pictureURIs = mainSerializer.deserialize(GenerifiedClass.get(URI[].class), buffer, false);
		resultBean.setPictureURIs(pictureURIs);
		return resultBean;
	}

	public Integer getFizClassId() {
		return 1517546568;
	}

}
