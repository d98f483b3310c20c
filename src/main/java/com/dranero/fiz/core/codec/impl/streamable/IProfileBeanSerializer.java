/*
 * Writes an IProfile into a ByteBuffer and reads it back as a ProfileBean using a fixed binary
 * layout. Both directions begin with a presence byte, 0x00 for null and 0x01 otherwise, then
 * handle the same nineteen fields in the same order, scalars through the inherited primitive
 * codecs and the Sets, the List and the URI array through the main serializer. The layout carries
 * no field names, so serialize and deserialize must keep exactly the same order; adding, removing
 * or moving a field in one method without the other shifts every later read.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.ProfileBean;
import com.dranero.fiz.api.addressbook.GenderEnum;
import com.dranero.fiz.api.addressbook.IAddress;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.profile.IProfile;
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
import java.util.TimeZone;

class IProfileBeanSerializer extends ABeanSerializer<IProfile> {


	/* package */ IProfileBeanSerializer(AGeneratedSerializer mainSerializer) {
		// mainSerializer, handed to the base class here, is what both methods below use for the
		// nested Set, List and array fields.
		super(mainSerializer);
	}
	
	
	@Override
	public Integer getFizClassId() { return -268636896; }
		
	@Override
	public void serialize(GenerifiedClass<? extends IProfile> g, IProfile bean,
			ByteBuffer buffer) throws IOException, FizApiCodecException {
		
		//treat null case, since we're on a custom implementation
		if (bean == null) {
			// A null bean costs exactly one byte, 0x00, and nothing more is written; deserialize
			// returns null right after reading that byte.
			buffer.put((byte)0x00);
			return;
		}
		else {
			buffer.put((byte)0x01);
		}
		
		
		Long _accountId = bean.getAccountId();
		// Each primitive codec writes one value of its own type; how a null Long, Date, String and
		// so on is marked is left to that codec, not to this method.
		primitiveLongCodec.setToBuffer(buffer, _accountId);
		
		Set<? extends IAddress> _addresses = bean.getAddresses();
		// The GenerifiedClass describes a Set whose element type IAddress is bound to the type
		// variable E, so the main serializer knows how to write each element; the final false is
		// passed for every nested value in this class.
		mainSerializer.serialize(GenerifiedClass.get(Set.class, null, null, GenerifiedClass.get(IAddress.class,"E",null, null)), _addresses, buffer, false);
		
		Date _birthDate = bean.getBirthDate();
		primitiveDateCodec.setToBuffer(buffer, _birthDate);
		
		Boolean _birthDateNoYear = bean.getBirthDateNoYear();
		primitiveBooleanCodec.setToBuffer(buffer, _birthDateNoYear);
		
		String _color = bean.getColor();
		primitiveStringCodec.setToBuffer(buffer, _color);
		
		Set<? extends IDevice> _devices = bean.getDevices();
		mainSerializer.serialize(GenerifiedClass.get(Set.class, null, null, GenerifiedClass.get(IDevice.class,"E",null, null)), _devices, buffer, false);
		
		String _firstName = bean.getFirstName();
		primitiveStringCodec.setToBuffer(buffer, _firstName);
		
		GenderEnum _gender = bean.getGender();
		// The enum is written as the string from toString, and a null gender as a null string;
		// deserialize maps it back with Enum.valueOf, so this needs toString to give the
		// constant's name.
		String _enumgender= (_gender == null) ? null : _gender.toString();
		primitiveStringCodec.setToBuffer(buffer, _enumgender);
		
		Boolean _isAccountDeleted = bean.getIsAccountDeleted();
		primitiveBooleanCodec.setToBuffer(buffer, _isAccountDeleted);
		
		String _lastName = bean.getLastName();
		primitiveStringCodec.setToBuffer(buffer, _lastName);
		
		String _locale = bean.getLocale();
		primitiveStringCodec.setToBuffer(buffer, _locale);
		
		List<? extends IMedia> _medias = bean.getMedias();
		mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(IMedia.class,"E",null, null)), _medias, buffer, false);
		
		MetaId _metaId = bean.getMetaId();
		primitiveMetaIdCodec.setToBuffer(buffer, _metaId);
		
		Long _ownerId = bean.getOwnerId();
		primitiveLongCodec.setToBuffer(buffer, _ownerId);
		
		Boolean _pictureDefault = bean.isPictureDefault();
		primitiveBooleanCodec.setToBuffer(buffer, _pictureDefault);
		
		URI _pictureURI = bean.getPictureURI();
		primitiveURICodec.setToBuffer(buffer, _pictureURI);
		
		URI[] _pictureURIs = bean.getPictureURIs();
		// The array is described by its class alone, without the element type variable the
		// collections carry.
		mainSerializer.serialize(GenerifiedClass.get(URI[].class), _pictureURIs, buffer, false);
		
		Long _profileFamilyId = bean.getProfileFamilyId();
		primitiveLongCodec.setToBuffer(buffer, _profileFamilyId);
		
		TimeZone _timeZone = bean.getTimeZone();
		// timeZone is the last field written, so deserialize must read it last as well.
		primitiveTimeZoneCodec.setToBuffer(buffer, _timeZone);
		
	}

	@Override
	public IProfile deserialize(GenerifiedClass<? extends IProfile> g, ByteBuffer buffer) throws IOException, FizApiCodecException {
		
		//treat null case, since we're on a custom implementation
		if (buffer.get() == (byte)0x00) return null;
		
		
		// Any presence byte other than 0x00 means a bean follows. The result is always a new
		// ProfileBean, whatever concrete type g names.
		IProfile result = new ProfileBean(); 

		Long _accountId = primitiveLongCodec.getFromBuffer(buffer);
		result.setAccountId(_accountId);
		
		// Uses the same type description as serialize; if the two descriptions differed, the bytes
		// read here would not line up with the bytes written.
		Set<IAddress> _addresses = mainSerializer.deserialize(GenerifiedClass.get(Set.class, null, null, GenerifiedClass.get(IAddress.class,"E",null, null)), buffer, false);
		result.setAddresses(_addresses);
		
		Date _birthDate = primitiveDateCodec.getFromBuffer(buffer);
		result.setBirthDate(_birthDate);
		
		Boolean _birthDateNoYear = primitiveBooleanCodec.getFromBuffer(buffer);
		result.setBirthDateNoYear(_birthDateNoYear);
		
		String _color = primitiveStringCodec.getFromBuffer(buffer);
		result.setColor(_color);
		
		Set<IDevice> _devices = mainSerializer.deserialize(GenerifiedClass.get(Set.class, null, null, GenerifiedClass.get(IDevice.class,"E",null, null)), buffer, false);
		result.setDevices(_devices);
		
		String _firstName = primitiveStringCodec.getFromBuffer(buffer);
		result.setFirstName(_firstName);
		
		String _genderenumname = primitiveStringCodec.getFromBuffer(buffer);
		// Enum.valueOf throws IllegalArgumentException when the stored name matches no GenderEnum
		// constant; a null name gives a null gender.
		GenderEnum _gender = (_genderenumname == null) ? null : Enum.valueOf(GenderEnum.class, _genderenumname);
		result.setGender(_gender);
		
		Boolean _isAccountDeleted = primitiveBooleanCodec.getFromBuffer(buffer);
		result.setIsAccountDeleted(_isAccountDeleted);
		
		String _lastName = primitiveStringCodec.getFromBuffer(buffer);
		result.setLastName(_lastName);
		
		String _locale = primitiveStringCodec.getFromBuffer(buffer);
		result.setLocale(_locale);
		
		List<IMedia> _medias = mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(IMedia.class,"E",null, null)), buffer, false);
		result.setMedias(_medias);
		
		MetaId _metaId = primitiveMetaIdCodec.getFromBuffer(buffer);
		result.setMetaId(_metaId);
		
		Long _ownerId = primitiveLongCodec.getFromBuffer(buffer);
		result.setOwnerId(_ownerId);
		
		Boolean _pictureDefault = primitiveBooleanCodec.getFromBuffer(buffer);
		result.setPictureDefault(_pictureDefault);
		
		URI _pictureURI = primitiveURICodec.getFromBuffer(buffer);
		result.setPictureURI(_pictureURI);
		
		// The result is cast to URI[], matching the URI[] description passed in.
		URI[] _pictureURIs = (URI[])mainSerializer.deserialize(GenerifiedClass.get(URI[].class), buffer, false);
		result.setPictureURIs(_pictureURIs);
		
		Long _profileFamilyId = primitiveLongCodec.getFromBuffer(buffer);
		result.setProfileFamilyId(_profileFamilyId);
		
		TimeZone _timeZone = primitiveTimeZoneCodec.getFromBuffer(buffer);
		result.setTimeZone(_timeZone);
				
		return result;
	}
	
}
