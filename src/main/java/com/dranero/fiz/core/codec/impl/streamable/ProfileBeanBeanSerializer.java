/*
 * Converts a ProfileBean to and from a compact binary form in a ByteBuffer. A leading presence
 * byte marks a null bean; after it, each property is written one after another in a fixed order.
 * Scalar properties go through the inherited primitive codecs, and the address set, device set,
 * media list and picture URI array go through the shared main serializer. deserialize must read
 * the properties in exactly the order serialize writes them, because no field names or lengths are
 * stored to realign a reader that gets out of step.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.ProfileBean;
import com.dranero.fiz.api.addressbook.GenderEnum;
import com.dranero.fiz.api.addressbook.IAddress;
import com.dranero.fiz.api.addressbook.IDevice;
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
import java.util.TimeZone;

/**
 * Holds no state of its own; every codec it uses comes from the ABeanSerializer base or from the
 * AGeneratedSerializer passed in.
 */
class ProfileBeanBeanSerializer extends ABeanSerializer<ProfileBean> {
    ProfileBeanBeanSerializer(final AGeneratedSerializer mainSerializer) {
        super(mainSerializer);
    }

    @Override
    public void serialize(final GenerifiedClass<? extends ProfileBean> gc, final ProfileBean bean, final ByteBuffer buffer) throws IOException, FizApiCodecException {
        // A null bean is encoded as the single byte 0 and nothing else, so it takes one byte in
        // the stream.
        if (bean == null) {
            buffer.put((byte) 0);
            return;
        }
        // The marker 1 tells deserialize that a full run of properties follows.
        buffer.put((byte) 1);
        final Long accountId = bean.getAccountId();
        primitiveLongCodec.setToBuffer(buffer, accountId);
        final Set<? extends IAddress> addresses = bean.getAddresses();
        // The nested set is handed to the main serializer with a descriptor for Set with element
        // type IAddress; deserialize builds the same descriptor, and the two must stay identical
        // for the bytes to line up.
        mainSerializer.serialize(GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(IAddress.class, "E", null, null)}), addresses, buffer, false);
        final Date birthDate = bean.getBirthDate();
        primitiveDateCodec.setToBuffer(buffer, birthDate);
        final Boolean birthDateNoYear = bean.getBirthDateNoYear();
        primitiveBooleanCodec.setToBuffer(buffer, birthDateNoYear);
        final String color = bean.getColor();
        primitiveStringCodec.setToBuffer(buffer, color);
        final Set<? extends IDevice> devices = bean.getDevices();
        mainSerializer.serialize(GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(IDevice.class, "E", null, null)}), devices, buffer, false);
        final String firstName = bean.getFirstName();
        primitiveStringCodec.setToBuffer(buffer, firstName);
        final GenderEnum gender = bean.getGender();
        // The enum is written as its string form, and a null gender is written as a null string.
        // deserialize turns it back into a constant by name.
        String genderName = (gender == null) ? null : String.valueOf(gender);
        primitiveStringCodec.setToBuffer(buffer, genderName);
        final Boolean isAccountDeleted = bean.getIsAccountDeleted();
        primitiveBooleanCodec.setToBuffer(buffer, isAccountDeleted);
        final String lastName = bean.getLastName();
        primitiveStringCodec.setToBuffer(buffer, lastName);
        final String locale = bean.getLocale();
        primitiveStringCodec.setToBuffer(buffer, locale);
        final List<? extends IMedia> medias = bean.getMedias();
        // Medias are described as a List rather than a Set, so the main serializer handles them as
        // a list with IMedia elements.
        mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(IMedia.class, "E", null, null)}), medias, buffer, false);
        final MetaId metaId = bean.getMetaId();
        primitiveMetaIdCodec.setToBuffer(buffer, metaId);
        final Long ownerId = bean.getOwnerId();
        primitiveLongCodec.setToBuffer(buffer, ownerId);
        final Boolean pictureDefault = bean.isPictureDefault();
        primitiveBooleanCodec.setToBuffer(buffer, pictureDefault);
        final URI pictureURI = bean.getPictureURI();
        primitiveURICodec.setToBuffer(buffer, pictureURI);
        final URI[] pictureURIs = bean.getPictureURIs();
        // The picture URI array goes through the main serializer as a whole array type, unlike the
        // single pictureURI above, which uses the URI codec.
        mainSerializer.serialize(GenerifiedClass.get(URI[].class), pictureURIs, buffer, false);
        final Long profileFamilyId = bean.getProfileFamilyId();
        primitiveLongCodec.setToBuffer(buffer, profileFamilyId);
        final TimeZone timeZone = bean.getTimeZone();
        // The time zone is the last field. Any new property has to be added at the same position
        // in both serialize and deserialize.
        primitiveTimeZoneCodec.setToBuffer(buffer, timeZone);
    }

    @Override
    public ProfileBean deserialize(final GenerifiedClass<? extends ProfileBean> gc, final ByteBuffer buffer) throws IOException, FizApiCodecException {

        // Reading the marker consumes one byte. Only 0 means null; any other value is treated as a
        // present bean.
        if (buffer.get() == 0) {
            return null;
        }
        // A fresh bean is filled through its setters, one property at a time, in write order.
        ProfileBean bean = new ProfileBean();
        final Long accountId = primitiveLongCodec.getFromBuffer(buffer);
        bean.setAccountId(accountId);
        // The descriptor is the same one used when writing addresses. The generic Set is assigned
        // without a cast check, so the element type is not checked here.
        final Set<IAddress> addresses = mainSerializer.deserialize(GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(IAddress.class, "E", null, null)}), buffer, false);
        bean.setAddresses(addresses);
        final Date birthDate = primitiveDateCodec.getFromBuffer(buffer);
        bean.setBirthDate(birthDate);
        final Boolean birthDateNoYear = primitiveBooleanCodec.getFromBuffer(buffer);
        bean.setBirthDateNoYear(birthDateNoYear);
        final String color = primitiveStringCodec.getFromBuffer(buffer);
        bean.setColor(color);
        final Set<IDevice> devices = mainSerializer.deserialize(GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(IDevice.class, "E", null, null)}), buffer, false);
        bean.setDevices(devices);
        final String firstName = primitiveStringCodec.getFromBuffer(buffer);
        bean.setFirstName(firstName);
        final String genderName = primitiveStringCodec.getFromBuffer(buffer);
        // Enum.valueOf resolves the stored string by constant name and throws
        // IllegalArgumentException if no constant matches.
        GenderEnum gender = (genderName == null) ? null : Enum.valueOf(GenderEnum.class, genderName);
        bean.setGender(gender);
        final Boolean isAccountDeleted = primitiveBooleanCodec.getFromBuffer(buffer);
        bean.setIsAccountDeleted(isAccountDeleted);
        final String lastName = primitiveStringCodec.getFromBuffer(buffer);
        bean.setLastName(lastName);
        final String locale = primitiveStringCodec.getFromBuffer(buffer);
        bean.setLocale(locale);
        final List<? extends IMedia> medias = mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(IMedia.class, "E", null, null)}), buffer, false);
        bean.setMedias(medias);
        final MetaId metaId = primitiveMetaIdCodec.getFromBuffer(buffer);
        bean.setMetaId(metaId);
        final Long ownerId = primitiveLongCodec.getFromBuffer(buffer);
        bean.setOwnerId(ownerId);
        final Boolean pictureDefault = primitiveBooleanCodec.getFromBuffer(buffer);
        bean.setPictureDefault(pictureDefault);
        final URI pictureURI = primitiveURICodec.getFromBuffer(buffer);
        bean.setPictureURI(pictureURI);
        // The array is read back using the same URI[] descriptor that serialize used.
        final URI[] pictureURIs = mainSerializer.deserialize(GenerifiedClass.get(URI[].class), buffer, false);
        bean.setPictureURIs(pictureURIs);
        final Long profileFamilyId = primitiveLongCodec.getFromBuffer(buffer);
        bean.setProfileFamilyId(profileFamilyId);
        final TimeZone timeZone = primitiveTimeZoneCodec.getFromBuffer(buffer);
        bean.setTimeZone(timeZone);
        return bean;
    }

    @Override
    public Integer getFizClassId() {
        // Returns a fixed literal id for this bean type. It does not depend on the bean's
        // contents.
        return 1950230305;
    }

}
