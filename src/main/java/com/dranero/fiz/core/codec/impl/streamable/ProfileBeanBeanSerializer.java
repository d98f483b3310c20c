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
 * Binary codec for ProfileBean. The stream carries no field names or tags, so serialize and
 * deserialize must handle the same fields in the same order. The order here follows the property
 * names alphabetically, so adding or reordering a field changes the wire layout on both sides.
 */
class ProfileBeanBeanSerializer extends ABeanSerializer<ProfileBean> {
    ProfileBeanBeanSerializer(final AGeneratedSerializer mainSerializer) {
        super(mainSerializer);
    }

    @Override
    public void serialize(final GenerifiedClass<? extends ProfileBean> gc, final ProfileBean bean, final ByteBuffer buffer) throws IOException, FizApiCodecException {
        // Each bean starts with one marker byte. 0 means null and nothing follows it; 1 means all
        // nineteen fields follow.
        if (bean == null) {
            buffer.put((byte) 0);
            return;
        }
        buffer.put((byte) 1);
        final Long value0 = bean.getAccountId();
        primitiveLongCodec.setToBuffer(buffer, value0);
        final Set<? extends IAddress> value1 = bean.getAddresses();
        // Collections and arrays go through the main serializer with their element type spelled
        // out. Here the Set's type variable E is bound to IAddress.
        mainSerializer.serialize(GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(IAddress.class, "E", null, null)}), value1, buffer, false);
        final Date value2 = bean.getBirthDate();
        primitiveDateCodec.setToBuffer(buffer, value2);
        final Boolean value3 = bean.getBirthDateNoYear();
        primitiveBooleanCodec.setToBuffer(buffer, value3);
        final String value4 = bean.getColor();
        primitiveStringCodec.setToBuffer(buffer, value4);
        final Set<? extends IDevice> value5 = bean.getDevices();
        mainSerializer.serialize(GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(IDevice.class, "E", null, null)}), value5, buffer, false);
        final String value6 = bean.getFirstName();
        primitiveStringCodec.setToBuffer(buffer, value6);
        final GenderEnum value7 = bean.getGender();
        // The enum is written as a string, so a null gender stays null. The reader turns the
        // string back into a constant with Enum.valueOf.
        String value7String = (value7 == null) ? null : String.valueOf(value7);
        primitiveStringCodec.setToBuffer(buffer, value7String);
        final Boolean value8 = bean.getIsAccountDeleted();
        primitiveBooleanCodec.setToBuffer(buffer, value8);
        final String value9 = bean.getLastName();
        primitiveStringCodec.setToBuffer(buffer, value9);
        final String value10 = bean.getLocale();
        primitiveStringCodec.setToBuffer(buffer, value10);
        final List<? extends IMedia> value11 = bean.getMedias();
        mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(IMedia.class, "E", null, null)}), value11, buffer, false);
        final MetaId value12 = bean.getMetaId();
        primitiveMetaIdCodec.setToBuffer(buffer, value12);
        final Long value13 = bean.getOwnerId();
        primitiveLongCodec.setToBuffer(buffer, value13);
        final Boolean value14 = bean.isPictureDefault();
        primitiveBooleanCodec.setToBuffer(buffer, value14);
        final URI value15 = bean.getPictureURI();
        primitiveURICodec.setToBuffer(buffer, value15);
        final URI[] value16 = bean.getPictureURIs();
        mainSerializer.serialize(GenerifiedClass.get(URI[].class), value16, buffer, false);
        final Long value17 = bean.getProfileFamilyId();
        primitiveLongCodec.setToBuffer(buffer, value17);
        final TimeZone value18 = bean.getTimeZone();
        primitiveTimeZoneCodec.setToBuffer(buffer, value18);
    }

    @Override
    public ProfileBean deserialize(final GenerifiedClass<? extends ProfileBean> gc, final ByteBuffer buffer) throws IOException, FizApiCodecException {

        // This reads the marker byte written by serialize. Any value other than 0 means a bean
        // follows.
        if (buffer.get() == 0) {
            return null;
        }
        ProfileBean bean = new ProfileBean();
        final Long value0 = primitiveLongCodec.getFromBuffer(buffer);
        bean.setAccountId(value0);
        final Set<IAddress> value1 = mainSerializer.deserialize(GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(IAddress.class, "E", null, null)}), buffer, false);
        bean.setAddresses(value1);
        final Date value2 = primitiveDateCodec.getFromBuffer(buffer);
        bean.setBirthDate(value2);
        final Boolean value3 = primitiveBooleanCodec.getFromBuffer(buffer);
        bean.setBirthDateNoYear(value3);
        final String value4 = primitiveStringCodec.getFromBuffer(buffer);
        bean.setColor(value4);
        final Set<IDevice> value5 = mainSerializer.deserialize(GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(IDevice.class, "E", null, null)}), buffer, false);
        bean.setDevices(value5);
        final String value6 = primitiveStringCodec.getFromBuffer(buffer);
        bean.setFirstName(value6);
        final String value7String = primitiveStringCodec.getFromBuffer(buffer);
        // Enum.valueOf throws IllegalArgumentException when the string names no GenderEnum
        // constant. Data written under a renamed constant's old name can then no longer be read.
        GenderEnum value7 = (value7String == null) ? null : Enum.valueOf(GenderEnum.class, value7String);
        bean.setGender(value7);
        final Boolean value8 = primitiveBooleanCodec.getFromBuffer(buffer);
        bean.setIsAccountDeleted(value8);
        final String value9 = primitiveStringCodec.getFromBuffer(buffer);
        bean.setLastName(value9);
        final String value10 = primitiveStringCodec.getFromBuffer(buffer);
        bean.setLocale(value10);
        final List<? extends IMedia> value11 = mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(IMedia.class, "E", null, null)}), buffer, false);
        bean.setMedias(value11);
        final MetaId value12 = primitiveMetaIdCodec.getFromBuffer(buffer);
        bean.setMetaId(value12);
        final Long value13 = primitiveLongCodec.getFromBuffer(buffer);
        bean.setOwnerId(value13);
        final Boolean value14 = primitiveBooleanCodec.getFromBuffer(buffer);
        bean.setPictureDefault(value14);
        final URI value15 = primitiveURICodec.getFromBuffer(buffer);
        bean.setPictureURI(value15);
        final URI[] value16 = mainSerializer.deserialize(GenerifiedClass.get(URI[].class), buffer, false);
        bean.setPictureURIs(value16);
        final Long value17 = primitiveLongCodec.getFromBuffer(buffer);
        bean.setProfileFamilyId(value17);
        final TimeZone value18 = primitiveTimeZoneCodec.getFromBuffer(buffer);
        bean.setTimeZone(value18);
        return bean;
    }

    /**
     * Fixed class id returned for ProfileBean by this serializer.
     */
    @Override
    public Integer getFizClassId() {
        return 1950230305;
    }

}
