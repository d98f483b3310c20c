/*
 * Writes an ISettingsPerFamily to a ByteBuffer in a fixed binary layout and reads it back.
 * serialize emits a presence byte (0 for null, 1 otherwise) followed by twenty fields using the
 * primitive codecs inherited from ABeanSerializer; deserialize reads the presence byte and then
 * the same twenty fields in the same order into a new SettingsPerFamilyBean. No field names are
 * written, so a field is identified only by its position: adding, removing or reordering a field
 * in one method without the other shifts every later read. Enum fields travel as strings and are
 * turned back into constants with valueOf.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.ReminderTypeEnum;
import com.dranero.fiz.api.event.ReminderUnitEnum;
import com.dranero.fiz.api.settings.GeolocSharingEnum;
import com.dranero.fiz.api.settings.ISettingsPerFamily;
import com.dranero.fiz.api.settings.SettingsPerFamilyBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class ISettingsPerFamilyBeanSerializer extends ABeanSerializer<ISettingsPerFamily> {
  /**
   * The primitive codecs used below are fields of the ABeanSerializer base that this constructor
   * initialises with the given serializers.
   */
  ISettingsPerFamilyBeanSerializer(AGeneratedSerializer serializers){
    super(serializers);
  }

  /**
   * A null object produces a single 0 byte and nothing else; a non-null one produces 1 and then
   * every field, null fields included, which are handed to the codecs as null.
   */
  public void serialize(GenerifiedClass<? extends ISettingsPerFamily> genericType, ISettingsPerFamily object, ByteBuffer stream) throws IOException, FizApiCodecException{
    if(object == null){
      stream.put((byte)0);
      return;
    }
    // Presence marker read back by deserialize; without it the reader could not tell a null object
    // from a present one.
    stream.put((byte)1);
    Long acount = object.getAccountId();
    super.primitiveLongCodec.setToBuffer(stream, acount);

    Integer ccfirst = object.getCalendarFirstDayOfWeek();
    super.primitiveIntegerCodec.setToBuffer(stream, ccfirst);

    Boolean ccwn = object.getCalendarWeekNb();
    super.primitiveBooleanCodec.setToBuffer(stream, ccwn);

    Integer dbhod = object.getDailyBriefHourOfDelivery();
    super.primitiveIntegerCodec.setToBuffer(stream, dbhod);

    Boolean dbnpa = object.getDailyBriefNothingPlannedActivated();
    super.primitiveBooleanCodec.setToBuffer(stream, dbnpa);

    Boolean dbpa = object.getDailyBriefPushActivated();
    super.primitiveBooleanCodec.setToBuffer(stream, dbpa);

    ReminderTypeEnum drtReminderTypeEnum = object.getDefaultReminderType();
    // The enum is sent as the String.valueOf text, and deserialize restores it with valueOf, so
    // the round trip needs that text to equal the constant's name; a null enum is sent as a null
    // string.
    String drt = drtReminderTypeEnum == null ? null : String.valueOf(drtReminderTypeEnum);
    super.primitiveStringCodec.setToBuffer(stream, drt);

    ReminderUnitEnum druReminderUnitEnum = object.getDefaultReminderUnit();
    String dru = druReminderUnitEnum == null ? null : String.valueOf(druReminderUnitEnum);
    super.primitiveStringCodec.setToBuffer(stream, dru);

    Integer drv = object.getDefaultReminderValue();
    super.primitiveIntegerCodec.setToBuffer(stream, drv);

    Boolean editable = object.getEditable();
    super.primitiveBooleanCodec.setToBuffer(stream, editable);

    MetaId fid = object.getFamilyId();
    super.primitiveMetaIdCodec.setToBuffer(stream, fid);

    GeolocSharingEnum gsGeolocSharingEnum = object.getGeolocSharing();
    String gs = gsGeolocSharingEnum == null ? null : String.valueOf(gsGeolocSharingEnum);
    super.primitiveStringCodec.setToBuffer(stream, gs);

    Integer mpcfdow = object.getMealplannerFirstDayOfWeek();
    super.primitiveIntegerCodec.setToBuffer(stream, mpcfdow);

    Boolean sddyk = object.getShowDidYouKnow();
    super.primitiveBooleanCodec.setToBuffer(stream, sddyk);

    Boolean sddh = object.getShowDishes();
    super.primitiveBooleanCodec.setToBuffer(stream, sddh);

    Boolean sdsc = object.getShowSmartCard();
    super.primitiveBooleanCodec.setToBuffer(stream, sdsc);

    MetaId sdcad = object.getSpecialDaysColorAnniversaryMetaId();
    super.primitiveMetaIdCodec.setToBuffer(stream, sdcad);

    MetaId sdcbd = object.getSpecialDaysColorBirthdayMetaId();
    super.primitiveMetaIdCodec.setToBuffer(stream, sdcbd);

    MetaId sdccd = object.getSpecialDaysColorCelebrationMetaId();
    super.primitiveMetaIdCodec.setToBuffer(stream, sdccd);

    Boolean sdfn = object.getSpecialDaysFullName();
    super.primitiveBooleanCodec.setToBuffer(stream, sdfn);

  }

  /**
   * Any first byte other than 0 counts as present; a 0 byte returns null after consuming only that
   * one byte.
   */
  public ISettingsPerFamily deserialize(GenerifiedClass<? extends ISettingsPerFamily> genericType, ByteBuffer stream) throws IOException, FizApiCodecException{
    byte isNull = stream.get();
    if (isNull == 0) {
      return null;
    }
    // Always builds a SettingsPerFamilyBean, whatever subtype genericType names.
    ISettingsPerFamily  object = new SettingsPerFamilyBean();
    Long acount = super.primitiveLongCodec.getFromBuffer(stream);
    object.setAccountId(acount);

    Integer ccfirst = super.primitiveIntegerCodec.getFromBuffer(stream);
    object.setCalendarFirstDayOfWeek(ccfirst);

    Boolean ccwn = super.primitiveBooleanCodec.getFromBuffer(stream);
    object.setCalendarWeekNb(ccwn);

    Integer dbhod = super.primitiveIntegerCodec.getFromBuffer(stream);
    object.setDailyBriefHourOfDelivery(dbhod);

    Boolean dbnpa = super.primitiveBooleanCodec.getFromBuffer(stream);
    object.setDailyBriefNothingPlannedActivated(dbnpa);

    Boolean dbpa = super.primitiveBooleanCodec.getFromBuffer(stream);
    object.setDailyBriefPushActivated(dbpa);

    String drt = super.primitiveStringCodec.getFromBuffer(stream);
    // valueOf throws IllegalArgumentException for text that matches no constant; it is not caught
    // here and stops deserialization midway through the buffer.
    ReminderTypeEnum drtReminderTypeEnum = drt == null ? null : ReminderTypeEnum.valueOf(drt);
    object.setDefaultReminderType(drtReminderTypeEnum);

    String dru = super.primitiveStringCodec.getFromBuffer(stream);
    ReminderUnitEnum druReminderUnitEnum = dru == null ? null : ReminderUnitEnum.valueOf(dru);
    object.setDefaultReminderUnit(druReminderUnitEnum);

    Integer drv = super.primitiveIntegerCodec.getFromBuffer(stream);
    object.setDefaultReminderValue(drv);

    Boolean editable = super.primitiveBooleanCodec.getFromBuffer(stream);
    object.setEditable(editable);

    MetaId fid = super.primitiveMetaIdCodec.getFromBuffer(stream);
    object.setFamilyId(fid);

    String gs = super.primitiveStringCodec.getFromBuffer(stream);
    // Same null-to-null mapping as the other enum fields, with the condition written the other way
    // round.
    GeolocSharingEnum gsGeolocSharingEnum = gs != null ? GeolocSharingEnum.valueOf(gs): null;
    object.setGeolocSharing(gsGeolocSharingEnum);

    Integer mpcfdow = super.primitiveIntegerCodec.getFromBuffer(stream);
    object.setMealplannerFirstDayOfWeek(mpcfdow);

    Boolean sddyk = super.primitiveBooleanCodec.getFromBuffer(stream);
    object.setShowDidYouKnow(sddyk);

    Boolean sddh = super.primitiveBooleanCodec.getFromBuffer(stream);
    object.setShowDishes(sddh);

    Boolean sdsc = super.primitiveBooleanCodec.getFromBuffer(stream);
    object.setShowSmartCard(sdsc);

    MetaId sdcad = super.primitiveMetaIdCodec.getFromBuffer(stream);
    object.setSpecialDaysColorAnniversaryMetaId(sdcad);

    MetaId sdcbd = super.primitiveMetaIdCodec.getFromBuffer(stream);
    object.setSpecialDaysColorBirthdayMetaId(sdcbd);

    MetaId sdccd = super.primitiveMetaIdCodec.getFromBuffer(stream);
    object.setSpecialDaysColorCelebrationMetaId(sdccd);

    Boolean sdfn = super.primitiveBooleanCodec.getFromBuffer(stream);
    object.setSpecialDaysFullName(sdfn);

    // By now exactly the twenty fields written by serialize have been consumed, leaving the buffer
    // positioned at whatever follows this object.
    return object;
  }

  /**
   * Returns the same fixed integer id on every call, independent of the object being handled.
   */
  public Integer getFizClassId(){
    return 1698173929;
  }
}
