/*
 * Converts a SettingsBean to and from a compact binary record in a ByteBuffer. serialize writes a
 * one-byte presence marker and then, for a non-null bean, each property in a fixed sequence
 * through codec helpers. deserialize reads the marker and the same sequence back into a new bean.
 * No property names are written by these methods, so a value's position alone decides which setter
 * receives it, and both methods must keep the same order. getFizClassId reports a fixed numeric id
 * for this bean type.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.settings.MailNotificationTypeEnum;
import com.dranero.fiz.api.settings.SettingsBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The codec fields used below (primitiveLongCodec, primitiveBooleanCodec and the others) are not
 * declared here, so they come from ABeanSerializer; the constructor only forwards the serializer
 * it is given.
 */
class SettingsBeanBeanSerializer extends ABeanSerializer<SettingsBean> {
    SettingsBeanBeanSerializer(AGeneratedSerializer generatedSerializer) {
        super(generatedSerializer);
    }

    /**
     * Layout for a non-null bean: marker 0x01, then accountId, familyId, geoTrackingHistory,
     * metaId, promoAccept, pushByEmail, the pushFor flags, pushGlobal and
     * reminderNotificationEnabled, in alphabetical order of property name. A null bean becomes the
     * single byte 0x00. ByteBuffer.put throws BufferOverflowException if the buffer has no room
     * for the marker.
     */
    @Override
    public void serialize(GenerifiedClass<? extends SettingsBean> generifiedObject, SettingsBean object,
            ByteBuffer byteBuffer) throws IOException, FizApiCodecException {

        // The null check comes first so the marker is the only output for a missing bean;
        // deserialize turns that 0x00 back into null.
        if (object == null) {
            byteBuffer.put((byte) 0x00);
        } else {
            byteBuffer.put((byte) 0x01);
            // Values are read through the getters as boxed types and passed to the codecs as they
            // are; how a null boxed value is encoded is left to each codec.
            Long v_AccountId = object.getAccountId();
            primitiveLongCodec.setToBuffer(byteBuffer, v_AccountId);

            // familyId and metaId share primitiveMetaIdCodec and are told apart only by position:
            // familyId comes before geoTrackingHistory and metaId after it.
            MetaId v_FamilyId = object.getFamilyId();
            primitiveMetaIdCodec.setToBuffer(byteBuffer, v_FamilyId);

            Boolean v_GeoTrackingHistory = object.getGeoTrackingHistory();
            primitiveBooleanCodec.setToBuffer(byteBuffer, v_GeoTrackingHistory);

            MetaId v_MetaId = object.getMetaId();
            primitiveMetaIdCodec.setToBuffer(byteBuffer, v_MetaId);

            Boolean v_PromoAccept = object.getPromoAccept();
            primitiveBooleanCodec.setToBuffer(byteBuffer, v_PromoAccept);

            // The enum is stored as text. String.valueOf gives the constant's toString, which by
            // default equals its name. The ternary keeps a null enum as null, because
            // String.valueOf on a null object would produce the text "null". Example: a constant
            // named X is written as the string "X".
            MailNotificationTypeEnum v_PushByEmail = object.getPushByEmail();
            String v_q_PushByEmail = (v_PushByEmail == null) ? null
                    : String.valueOf(v_PushByEmail);
            primitiveStringCodec.setToBuffer(byteBuffer, v_q_PushByEmail);

            // From here on every property is a Boolean. Inserting a new property anywhere in this
            // run shifts every later value by one slot, so the matching read in deserialize must
            // go at the same position.
            Boolean v_PushForBestMoment = object.getPushForBestMoment();
            primitiveBooleanCodec.setToBuffer(byteBuffer, v_PushForBestMoment);

            Boolean v_PushForBudget = object.getPushForBudget();
            primitiveBooleanCodec.setToBuffer(byteBuffer, v_PushForBudget);

            Boolean v_PushForCheckin = object.getPushForCheckin();
            primitiveBooleanCodec.setToBuffer(byteBuffer, v_PushForCheckin);

            Boolean v_PushForComment = object.getPushForComment();
            primitiveBooleanCodec.setToBuffer(byteBuffer, v_PushForComment);

            Boolean v_PushForContact = object.getPushForContact();
            primitiveBooleanCodec.setToBuffer(byteBuffer, v_PushForContact);

            Boolean v_PushForEvent = object.getPushForEvent();
            primitiveBooleanCodec.setToBuffer(byteBuffer, v_PushForEvent);

            Boolean v_PushForFiler = object.getPushForFiler();
            primitiveBooleanCodec.setToBuffer(byteBuffer, v_PushForFiler);

            Boolean v_PushForMealPlanner = object.getPushForMealPlanner();
            primitiveBooleanCodec.setToBuffer(byteBuffer, v_PushForMealPlanner);

            Boolean v_PushForMessage = object.getPushForMessage();
            primitiveBooleanCodec.setToBuffer(byteBuffer, v_PushForMessage);

            Boolean v_PushForPicture = object.getPushForPicture();
            primitiveBooleanCodec.setToBuffer(byteBuffer, v_PushForPicture);

            Boolean v_PushForRecipe = object.getPushForRecipe();
            primitiveBooleanCodec.setToBuffer(byteBuffer, v_PushForRecipe);

            Boolean v_PushForSpecialDays = object.getPushForSpecialDays();
            primitiveBooleanCodec.setToBuffer(byteBuffer, v_PushForSpecialDays);

            Boolean v_PushForStatus = object.getPushForStatus();
            primitiveBooleanCodec.setToBuffer(byteBuffer, v_PushForStatus);

            Boolean v_PushForTask = object.getPushForTask();
            primitiveBooleanCodec.setToBuffer(byteBuffer, v_PushForTask);

            Boolean v_PushForTimetable = object.getPushForTimetable();
            primitiveBooleanCodec.setToBuffer(byteBuffer, v_PushForTimetable);

            Boolean v_PushGlobal = object.getPushGlobal();
            primitiveBooleanCodec.setToBuffer(byteBuffer, v_PushGlobal);

            // This is the last value of the record. Nothing marks the end, so a reader finds the
            // end only by consuming the same fixed sequence.
            Boolean v_ReminderNotificationEnabled = object
                    .getReminderNotificationEnabled();
            primitiveBooleanCodec.setToBuffer(byteBuffer,
                    v_ReminderNotificationEnabled);

        }
    }

    /**
     * Mirrors serialize step by step. It reads the marker, then reads each value with the same
     * codec and in the same order, calling the matching setter on a newly created bean. Each read
     * continues from the buffer's current position.
     */
    @Override
    public SettingsBean deserialize(
            GenerifiedClass<? extends SettingsBean> generifiedObject,
            ByteBuffer byteBuffer) throws IOException, FizApiCodecException {

        byte isSetByte = byteBuffer.get();
        // Only 0x00 means null. Any other marker byte, not just 0x01, is taken as a present bean
        // and its fields are read.
        if (isSetByte == 0x00) {
            return null;
        } else {
            // Each non-null call returns a new instance built with SettingsBean's no-argument
            // constructor.
            SettingsBean resultObject = new SettingsBean();
            Long p_AccountId;
            p_AccountId =
                    primitiveLongCodec.getFromBuffer(byteBuffer);
            resultObject.setAccountId(p_AccountId);
            MetaId p_FamilyId;
            p_FamilyId =
                    primitiveMetaIdCodec.getFromBuffer(byteBuffer);
            resultObject.setFamilyId(p_FamilyId);
            Boolean p_GeoTrackingHistory;
            p_GeoTrackingHistory =
                    primitiveBooleanCodec.getFromBuffer(byteBuffer);
            resultObject.setGeoTrackingHistory(p_GeoTrackingHistory);
            MetaId p_MetaId;
            p_MetaId =
                    primitiveMetaIdCodec.getFromBuffer(byteBuffer);
            resultObject.setMetaId(p_MetaId);
            Boolean p_PromoAccept;
            p_PromoAccept =
                    primitiveBooleanCodec.getFromBuffer(byteBuffer);
            resultObject.setPromoAccept(p_PromoAccept);
            // Reverses the enum-to-text step. A null string gives a null enum. Otherwise
            // Enum.valueOf looks the text up by exact, case-sensitive constant name and throws
            // IllegalArgumentException if no constant has that name.
            String p_q_PushByEmail =
                    primitiveStringCodec.getFromBuffer(byteBuffer);
            MailNotificationTypeEnum p_PushByEmail = p_q_PushByEmail == null ? null
                    : Enum.valueOf(MailNotificationTypeEnum.class,
                            p_q_PushByEmail);
            resultObject.setPushByEmail(p_PushByEmail);
            Boolean p_PushForBestMoment;
            p_PushForBestMoment =
                    primitiveBooleanCodec.getFromBuffer(byteBuffer);
            resultObject.setPushForBestMoment(p_PushForBestMoment);
            Boolean p_PushForBudget;
            p_PushForBudget =
                    primitiveBooleanCodec.getFromBuffer(byteBuffer);
            resultObject.setPushForBudget(p_PushForBudget);
            Boolean p_PushForCheckin;
            p_PushForCheckin =
                    primitiveBooleanCodec.getFromBuffer(byteBuffer);
            resultObject.setPushForCheckin(p_PushForCheckin);
            Boolean p_PushForComment;
            p_PushForComment =
                    primitiveBooleanCodec.getFromBuffer(byteBuffer);
            resultObject.setPushForComment(p_PushForComment);
            Boolean p_PushForContact;
            p_PushForContact =
                    primitiveBooleanCodec.getFromBuffer(byteBuffer);
            resultObject.setPushForContact(p_PushForContact);
            Boolean p_PushForEvent;
            p_PushForEvent =
                    primitiveBooleanCodec.getFromBuffer(byteBuffer);
            resultObject.setPushForEvent(p_PushForEvent);
            Boolean p_PushForFiler;
            p_PushForFiler =
                    primitiveBooleanCodec.getFromBuffer(byteBuffer);
            resultObject.setPushForFiler(p_PushForFiler);
            Boolean p_PushForMealPlanner;
            p_PushForMealPlanner =
                    primitiveBooleanCodec.getFromBuffer(byteBuffer);
            resultObject.setPushForMealPlanner(p_PushForMealPlanner);
            Boolean p_PushForMessage;
            p_PushForMessage =
                    primitiveBooleanCodec.getFromBuffer(byteBuffer);
            resultObject.setPushForMessage(p_PushForMessage);
            Boolean p_PushForPicture;
            p_PushForPicture =
                    primitiveBooleanCodec.getFromBuffer(byteBuffer);
            resultObject.setPushForPicture(p_PushForPicture);
            Boolean p_PushForRecipe;
            p_PushForRecipe =
                    primitiveBooleanCodec.getFromBuffer(byteBuffer);
            resultObject.setPushForRecipe(p_PushForRecipe);
            Boolean p_PushForSpecialDays;
            p_PushForSpecialDays =
                    primitiveBooleanCodec.getFromBuffer(byteBuffer);
            resultObject.setPushForSpecialDays(p_PushForSpecialDays);
            Boolean p_PushForStatus;
            p_PushForStatus =
                    primitiveBooleanCodec.getFromBuffer(byteBuffer);
            resultObject.setPushForStatus(p_PushForStatus);
            Boolean p_PushForTask;
            p_PushForTask =
                    primitiveBooleanCodec.getFromBuffer(byteBuffer);
            resultObject.setPushForTask(p_PushForTask);
            Boolean p_PushForTimetable;
            p_PushForTimetable =
                    primitiveBooleanCodec.getFromBuffer(byteBuffer);
            resultObject.setPushForTimetable(p_PushForTimetable);
            Boolean p_PushGlobal;
            p_PushGlobal =
                    primitiveBooleanCodec.getFromBuffer(byteBuffer);
            resultObject.setPushGlobal(p_PushGlobal);
            Boolean p_ReminderNotificationEnabled;
            p_ReminderNotificationEnabled =
                    primitiveBooleanCodec.getFromBuffer(byteBuffer);
            resultObject.setReminderNotificationEnabled(p_ReminderNotificationEnabled);

            // The bean is returned only after every value has been read. An exception from any
            // step propagates to the caller instead of yielding a partly filled bean.
            return resultObject;
        }
    }

    /**
     * Integer.valueOf caches only small values by default, so each call may return a distinct
     * Integer object. Compare this id with equals, not ==.
     */
    @Override
    public Integer getFizClassId() {
        return Integer.valueOf(1234654407);  // SettingsBean
    }

}
