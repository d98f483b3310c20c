/*
 * Converts a SettingsPerFamilyBean to and from a binary record in a ByteBuffer, in the same way as
 * SettingsBeanBeanSerializer: a presence byte, then each property at a fixed position. serialize
 * and deserialize walk the properties in the same alphabetical order by name and use the same
 * codec for each. That shared order is what lets a value reach the right setter with no names in
 * the data. Three enum properties are written as text, converted with String.valueOf on the way
 * out and Enum.valueOf on the way back. getFizClassId reports a fixed id for this bean type.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.ReminderTypeEnum;
import com.dranero.fiz.api.event.ReminderUnitEnum;
import com.dranero.fiz.api.settings.GeolocSharingEnum;
import com.dranero.fiz.api.settings.SettingsPerFamilyBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The codec fields are not declared here and come from ABeanSerializer; the constructor only
 * forwards its argument.
 */
class SettingsPerFamilyBeanBeanSerializer extends ABeanSerializer<SettingsPerFamilyBean> {
    SettingsPerFamilyBeanBeanSerializer(AGeneratedSerializer generatedSerializer) {
        super(generatedSerializer);
    }

    /**
     * Layout for a non-null bean: 0x01, accountId, the two calendar values, the three daily-brief
     * values, defaultReminderType, defaultReminderUnit, defaultReminderValue, editable, familyId,
     * geolocSharing, mealplannerFirstDayOfWeek, the three show flags, the three special-day colour
     * ids and specialDaysFullName. A null bean is written as the single byte 0x00 and nothing
     * more.
     */
    @Override
    public void serialize(GenerifiedClass<? extends SettingsPerFamilyBean> generifiedObject, SettingsPerFamilyBean object,
            ByteBuffer byteBuffer) throws IOException, FizApiCodecException {

        // The null check comes first so that a missing bean costs exactly one byte, which
        // deserialize maps back to null.
        if (object == null) {
            byteBuffer.put((byte) 0x00);
        } else {
            byteBuffer.put((byte) 0x01);
            // The codec for each value follows its getter's declared type (Long, Integer, Boolean,
            // MetaId or String). Changing a property's type means changing the codec in both
            // serialize and deserialize.
            Long v_AccountId = object.getAccountId();
            primitiveLongCodec.setToBuffer(byteBuffer, v_AccountId);

            // calendarFirstDayOfWeek and dailyBriefHourOfDelivery are plain Integers to this code.
            // No range is checked here, so whatever value the bean holds is written.
            Integer v_CalendarFirstDayOfWeek = object.getCalendarFirstDayOfWeek();
            primitiveIntegerCodec.setToBuffer(byteBuffer, v_CalendarFirstDayOfWeek);

            Boolean v_CalendarWeekNb = object.getCalendarWeekNb();
            primitiveBooleanCodec.setToBuffer(byteBuffer, v_CalendarWeekNb);

            Integer v_DailyBriefHourOfDelivery = object.getDailyBriefHourOfDelivery();
            primitiveIntegerCodec.setToBuffer(byteBuffer, v_DailyBriefHourOfDelivery);

            Boolean v_DailyBriefNothingPlannedActivated = object.getDailyBriefNothingPlannedActivated();
            primitiveBooleanCodec.setToBuffer(byteBuffer, v_DailyBriefNothingPlannedActivated);

            Boolean v_DailyBriefPushActivated = object.getDailyBriefPushActivated();
            primitiveBooleanCodec.setToBuffer(byteBuffer, v_DailyBriefPushActivated);

            // The enum goes out as its String.valueOf text. The ternary keeps null as null rather
            // than letting it become the text "null".
            ReminderTypeEnum v_DefaultReminderType = object.getDefaultReminderType();
            String v_q_DefaultReminderType = (v_DefaultReminderType == null) ? null
                    : String.valueOf(v_DefaultReminderType);
            primitiveStringCodec.setToBuffer(byteBuffer, v_q_DefaultReminderType);

            ReminderUnitEnum v_DefaultReminderUnit = object.getDefaultReminderUnit();
            String v_q_DefaultReminderUnit = (v_DefaultReminderUnit == null) ? null
                    : String.valueOf(v_DefaultReminderUnit);
            primitiveStringCodec.setToBuffer(byteBuffer, v_q_DefaultReminderUnit);

            // defaultReminderValue is written separately from the unit above. The two are stored
            // independently, and nothing here checks that they fit together.
            Integer v_DefaultReminderValue = object.getDefaultReminderValue();
            primitiveIntegerCodec.setToBuffer(byteBuffer, v_DefaultReminderValue);

            Boolean v_Editable = object.getEditable();
            primitiveBooleanCodec.setToBuffer(byteBuffer, v_Editable);

            MetaId v_FamilyId = object.getFamilyId();
            primitiveMetaIdCodec.setToBuffer(byteBuffer, v_FamilyId);

            // Same enum-to-text step as the reminder fields; a null geolocSharing is written as a
            // null string.
            GeolocSharingEnum v_GeolocSharing = object.getGeolocSharing();
            String v_q_GeolocSharing = (v_GeolocSharing == null) ? null
                    : String.valueOf(v_GeolocSharing);
            primitiveStringCodec.setToBuffer(byteBuffer, v_q_GeolocSharing);

            Integer v_MealplannerFirstDayOfWeek = object.getMealplannerFirstDayOfWeek();
            primitiveIntegerCodec.setToBuffer(byteBuffer, v_MealplannerFirstDayOfWeek);

            Boolean v_ShowDidYouKnow = object.getShowDidYouKnow();
            primitiveBooleanCodec.setToBuffer(byteBuffer, v_ShowDidYouKnow);

            Boolean v_ShowDishes = object.getShowDishes();
            primitiveBooleanCodec.setToBuffer(byteBuffer, v_ShowDishes);

            Boolean v_ShowSmartCard = object.getShowSmartCard();
            primitiveBooleanCodec.setToBuffer(byteBuffer, v_ShowSmartCard);

            // The three colour ids use the same MetaId codec and differ only by position:
            // anniversary, then birthday, then celebration. Swapping two of these writes without
            // swapping the reads would exchange the colours when the record is decoded.
            MetaId v_SpecialDaysColorAnniversaryMetaId = object.getSpecialDaysColorAnniversaryMetaId();
            primitiveMetaIdCodec.setToBuffer(byteBuffer, v_SpecialDaysColorAnniversaryMetaId);

            MetaId v_SpecialDaysColorBirthdayMetaId = object.getSpecialDaysColorBirthdayMetaId();
            primitiveMetaIdCodec.setToBuffer(byteBuffer, v_SpecialDaysColorBirthdayMetaId);

            MetaId v_SpecialDaysColorCelebrationMetaId = object.getSpecialDaysColorCelebrationMetaId();
            primitiveMetaIdCodec.setToBuffer(byteBuffer, v_SpecialDaysColorCelebrationMetaId);

            Boolean v_SpecialDaysFullName = object.getSpecialDaysFullName();
            primitiveBooleanCodec.setToBuffer(byteBuffer, v_SpecialDaysFullName);

        }
    }

    /**
     * Reads the record in the exact order serialize wrote it, using the same codec per value and
     * calling each setter on a new bean. Every read continues from the buffer's current position.
     */
    @Override
    public SettingsPerFamilyBean deserialize(GenerifiedClass<? extends SettingsPerFamilyBean> generifiedObject,
            ByteBuffer byteBuffer) throws IOException, FizApiCodecException {

        byte isSetByte = byteBuffer.get();
        // Only 0x00 means null. Any other marker byte is treated as a present bean.
        if (isSetByte == 0x00) {
            return null;
        } else {
            // Each non-null call builds a fresh bean with the no-argument constructor.
            SettingsPerFamilyBean resultObject = new SettingsPerFamilyBean();
            Long p_AccountId;
            p_AccountId =
                    primitiveLongCodec.getFromBuffer(byteBuffer);
            resultObject.setAccountId(p_AccountId);
            Integer p_CalendarFirstDayOfWeek;
            p_CalendarFirstDayOfWeek =
                    primitiveIntegerCodec.getFromBuffer(byteBuffer);
            resultObject.setCalendarFirstDayOfWeek(p_CalendarFirstDayOfWeek);
            Boolean p_CalendarWeekNb;
            p_CalendarWeekNb =
                    primitiveBooleanCodec.getFromBuffer(byteBuffer);
            resultObject.setCalendarWeekNb(p_CalendarWeekNb);
            Integer p_DailyBriefHourOfDelivery;
            p_DailyBriefHourOfDelivery =
                    primitiveIntegerCodec.getFromBuffer(byteBuffer);
            resultObject.setDailyBriefHourOfDelivery(p_DailyBriefHourOfDelivery);
            Boolean p_DailyBriefNothingPlannedActivated;
            p_DailyBriefNothingPlannedActivated =
                    primitiveBooleanCodec.getFromBuffer(byteBuffer);
            resultObject.setDailyBriefNothingPlannedActivated(p_DailyBriefNothingPlannedActivated);
            Boolean p_DailyBriefPushActivated;
            p_DailyBriefPushActivated =
                    primitiveBooleanCodec.getFromBuffer(byteBuffer);
            resultObject.setDailyBriefPushActivated(p_DailyBriefPushActivated);
            // A null string gives a null enum. Otherwise Enum.valueOf needs an exact,
            // case-sensitive constant name and throws IllegalArgumentException for text that
            // matches no constant. The same holds for the unit and geolocSharing below.
            String p_q_DefaultReminderType =
                    primitiveStringCodec.getFromBuffer(byteBuffer);
            ReminderTypeEnum p_DefaultReminderType = p_q_DefaultReminderType == null ? null
                    : Enum.valueOf(ReminderTypeEnum.class,
                            p_q_DefaultReminderType);
            resultObject.setDefaultReminderType(p_DefaultReminderType);
            String p_q_DefaultReminderUnit =
                    primitiveStringCodec.getFromBuffer(byteBuffer);
            ReminderUnitEnum p_DefaultReminderUnit = p_q_DefaultReminderUnit == null ? null
                    : Enum.valueOf(ReminderUnitEnum.class,
                            p_q_DefaultReminderUnit);
            resultObject.setDefaultReminderUnit(p_DefaultReminderUnit);
            Integer p_DefaultReminderValue;
            p_DefaultReminderValue =
                    primitiveIntegerCodec.getFromBuffer(byteBuffer);
            resultObject.setDefaultReminderValue(p_DefaultReminderValue);
            Boolean p_Editable;
            p_Editable =
                    primitiveBooleanCodec.getFromBuffer(byteBuffer);
            resultObject.setEditable(p_Editable);
            MetaId p_FamilyId;
            p_FamilyId =
                    primitiveMetaIdCodec.getFromBuffer(byteBuffer);
            resultObject.setFamilyId(p_FamilyId);
            String p_q_GeolocSharing =
                    primitiveStringCodec.getFromBuffer(byteBuffer);
            GeolocSharingEnum p_GeolocSharing = p_q_GeolocSharing == null ? null
                    : Enum.valueOf(GeolocSharingEnum.class,
                            p_q_GeolocSharing);
            resultObject.setGeolocSharing(p_GeolocSharing);
            Integer p_MealplannerFirstDayOfWeek;
            p_MealplannerFirstDayOfWeek =
                    primitiveIntegerCodec.getFromBuffer(byteBuffer);
            resultObject.setMealplannerFirstDayOfWeek(p_MealplannerFirstDayOfWeek);
            Boolean p_ShowDidYouKnow;
            p_ShowDidYouKnow =
                    primitiveBooleanCodec.getFromBuffer(byteBuffer);
            resultObject.setShowDidYouKnow(p_ShowDidYouKnow);
            Boolean p_ShowDishes;
            p_ShowDishes =
                    primitiveBooleanCodec.getFromBuffer(byteBuffer);
            resultObject.setShowDishes(p_ShowDishes);
            Boolean p_ShowSmartCard;
            p_ShowSmartCard =
                    primitiveBooleanCodec.getFromBuffer(byteBuffer);
            resultObject.setShowSmartCard(p_ShowSmartCard);
            // Read in the same anniversary, birthday, celebration order as written, so each id
            // reaches its own setter.
            MetaId p_SpecialDaysColorAnniversaryMetaId;
            p_SpecialDaysColorAnniversaryMetaId =
                    primitiveMetaIdCodec.getFromBuffer(byteBuffer);
            resultObject.setSpecialDaysColorAnniversaryMetaId(p_SpecialDaysColorAnniversaryMetaId);
            MetaId p_SpecialDaysColorBirthdayMetaId;
            p_SpecialDaysColorBirthdayMetaId =
                    primitiveMetaIdCodec.getFromBuffer(byteBuffer);
            resultObject.setSpecialDaysColorBirthdayMetaId(p_SpecialDaysColorBirthdayMetaId);
            MetaId p_SpecialDaysColorCelebrationMetaId;
            p_SpecialDaysColorCelebrationMetaId =
                    primitiveMetaIdCodec.getFromBuffer(byteBuffer);
            resultObject.setSpecialDaysColorCelebrationMetaId(p_SpecialDaysColorCelebrationMetaId);
            Boolean p_SpecialDaysFullName;
            p_SpecialDaysFullName =
                    primitiveBooleanCodec.getFromBuffer(byteBuffer);
            resultObject.setSpecialDaysFullName(p_SpecialDaysFullName);

            // Returned only after every value has been read. An exception from any codec or from
            // Enum.valueOf propagates instead of yielding a partial bean.
            return resultObject;
        }
    }

    /**
     * Integer.valueOf caches only small values by default, so this may be a new Integer object on
     * each call. Compare it with equals, not ==.
     */
    @Override
    public Integer getFizClassId() {
        return Integer.valueOf(732899066);  // SettingsPerFamilyBean
    }

}
