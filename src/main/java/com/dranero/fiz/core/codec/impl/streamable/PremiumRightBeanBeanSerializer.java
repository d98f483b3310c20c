/*
 * Converts a PremiumRightBean to and from a ByteBuffer using a fixed positional layout, where
 * field values follow one another with no names or tags. serialize writes a one-byte presence
 * marker and then every property in a set order. deserialize reads them back in exactly that
 * order. Enum properties travel as their string form and are rebuilt by constant name. The nested
 * list of MetaId values goes through the main serializer, and every other value goes through a
 * primitive codec inherited from the base class. Because the layout is positional, the read
 * sequence in deserialize must stay an exact mirror of the write sequence in serialize.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.auth.PremiumRightFlagEnum;
import com.dranero.fiz.api.billing.CreditTypeEnum;
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;
import com.dranero.orange.OrangeOptionsEnum;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Bean serializer for PremiumRightBean. It declares no fields of its own, and the codecs and
 * mainSerializer it uses come from ABeanSerializer, so an instance holds no per-call state beyond
 * what the base class keeps.
 */
class PremiumRightBeanBeanSerializer extends ABeanSerializer<PremiumRightBean> {

    /**
     * The main serializer is handed to the base class. It is later used, as the inherited
     * mainSerializer, for the creditIds list, which needs a generic descriptor rather than a
     * single primitive codec.
     */
    PremiumRightBeanBeanSerializer(final AGeneratedSerializer mainSerializer) {
        super(mainSerializer);
    }

    /**
     * Writes at the buffer's current position and advances it with each relative put. If the
     * buffer lacks room, ByteBuffer throws BufferOverflowException partway through, leaving a
     * partial record. The generifiedClass argument is not read, so the layout depends only on the
     * object's getters.
     */
    @Override
    public void serialize(final GenerifiedClass<? extends PremiumRightBean> generifiedClass, final PremiumRightBean object, final ByteBuffer buffer) throws IOException, FizApiCodecException {
        // A null bean is encoded as the single byte 0 and nothing else. The reader returns null as
        // soon as it sees this byte and consumes no further bytes.
        if (object == null) {
            buffer.put((byte) 0);
        } else {
            // Byte 1 marks a present bean. From here the fields follow in a fixed order, and
            // adding, removing or reordering a field here without the same change in deserialize
            // shifts every later read onto the wrong bytes.
            buffer.put((byte) 1);
            // The boxed Long is handed to the codec as is, so any null handling belongs to
            // primitiveLongCodec.
            Long accountIdOfPremiumProvider = object.getAccountIdOfPremiumProvider();
            primitiveLongCodec.setToBuffer(buffer, accountIdOfPremiumProvider);
            // Enum pattern used for each flag below: a null enum becomes a null string, and a
            // non-null one becomes String.valueOf, meaning its toString. The reader maps it back
            // with Enum.valueOf, so the round trip holds only while toString returns the
            // constant's name.
            PremiumRightFlagEnum aiImport = object.getAiImport();
            String aiImportString = aiImport == null ? null : String.valueOf(aiImport);
            primitiveStringCodec.setToBuffer(buffer, aiImportString);
            // Same enum-as-string step as above. Each such field costs one string slot in the
            // layout, null or not.
            PremiumRightFlagEnum alexa = object.getAlexa();
            String alexaString = alexa == null ? null : String.valueOf(alexa);
            primitiveStringCodec.setToBuffer(buffer, alexaString);
            // Booleans are passed boxed, so a null Boolean goes to primitiveBooleanCodec unchanged
            // rather than being turned into false here.
            Boolean audio = object.isAudio();
            primitiveBooleanCodec.setToBuffer(buffer, audio);
            PremiumRightFlagEnum budget = object.getBudget();
            String budgetString = budget == null ? null : String.valueOf(budget);
            primitiveStringCodec.setToBuffer(buffer, budgetString);
            // This and the following flag fields up to the list all share the PremiumRightFlagEnum
            // type and the same string encoding. Only their position in this sequence ties each
            // value back to its setter.
            PremiumRightFlagEnum canAcceptInvitation = object.getCanAcceptInvitation();
            String canAcceptInvitationString = canAcceptInvitation == null ? null : String.valueOf(canAcceptInvitation);
            primitiveStringCodec.setToBuffer(buffer, canAcceptInvitationString);
            PremiumRightFlagEnum canActivatePanicButton = object.getCanActivatePanicButton();
            String canActivatePanicButtonString = canActivatePanicButton == null ? null : String.valueOf(canActivatePanicButton);
            primitiveStringCodec.setToBuffer(buffer, canActivatePanicButtonString);
            PremiumRightFlagEnum canCreatePlace = object.getCanCreatePlace();
            String canCreatePlaceString = canCreatePlace == null ? null : String.valueOf(canCreatePlace);
            primitiveStringCodec.setToBuffer(buffer, canCreatePlaceString);
            PremiumRightFlagEnum canFoundFamily = object.getCanFoundFamily();
            String canFoundFamilyString = canFoundFamily == null ? null : String.valueOf(canFoundFamily);
            primitiveStringCodec.setToBuffer(buffer, canFoundFamilyString);
            PremiumRightFlagEnum canInvite = object.getCanInvite();
            String canInviteString = canInvite == null ? null : String.valueOf(canInvite);
            primitiveStringCodec.setToBuffer(buffer, canInviteString);
            PremiumRightFlagEnum canLinkCalendarByUrl = object.getCanLinkCalendarByUrl();
            String canLinkCalendarByUrlString = canLinkCalendarByUrl == null ? null : String.valueOf(canLinkCalendarByUrl);
            primitiveStringCodec.setToBuffer(buffer, canLinkCalendarByUrlString);
            PremiumRightFlagEnum canLinkExternalCalendar = object.getCanLinkExternalCalendar();
            String canLinkExternalCalendarString = canLinkExternalCalendar == null ? null : String.valueOf(canLinkExternalCalendar);
            primitiveStringCodec.setToBuffer(buffer, canLinkExternalCalendarString);
            PremiumRightFlagEnum canLinkGoogleCalendar = object.getCanLinkGoogleCalendar();
            String canLinkGoogleCalendarString = canLinkGoogleCalendar == null ? null : String.valueOf(canLinkGoogleCalendar);
            primitiveStringCodec.setToBuffer(buffer, canLinkGoogleCalendarString);
            PremiumRightFlagEnum canLinkOutlookCalendar = object.getCanLinkOutlookCalendar();
            String canLinkOutlookCalendarString = canLinkOutlookCalendar == null ? null : String.valueOf(canLinkOutlookCalendar);
            primitiveStringCodec.setToBuffer(buffer, canLinkOutlookCalendarString);
            PremiumRightFlagEnum canLinkiOSCalendar = object.getCanLinkiOSCalendar();
            String canLinkiOSCalendarString = canLinkiOSCalendar == null ? null : String.valueOf(canLinkiOSCalendar);
            primitiveStringCodec.setToBuffer(buffer, canLinkiOSCalendarString);
            // The list is written through the main serializer with a descriptor for List whose
            // single type argument is MetaId. deserialize builds the same descriptor and passes
            // the same false flag, and the two must agree for the list's bytes to be read back.
            List<MetaId> creditIds = object.getCreditIds();
            mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(MetaId.class, "E", null, null)}), creditIds, buffer, false);
            // These two booleans are read back by setFWPremiumMemberSubscriber and
            // setFWPremiumPopup, in the same order.
            Boolean fWPremiumMemberSubscriber = object.isFWPremiumMemberSubscriber();
            primitiveBooleanCodec.setToBuffer(buffer, fWPremiumMemberSubscriber);
            Boolean fWPremiumPopup = object.isFWPremiumPopup();
            primitiveBooleanCodec.setToBuffer(buffer, fWPremiumPopup);
            // Second Long in the layout, written like accountIdOfPremiumProvider above.
            Long familyQuota = object.getFamilyQuota();
            primitiveLongCodec.setToBuffer(buffer, familyQuota);
            PremiumRightFlagEnum filer = object.getFiler();
            String filerString = filer == null ? null : String.valueOf(filer);
            primitiveStringCodec.setToBuffer(buffer, filerString);
            // This boolean is fetched with a get-style accessor, unlike its is-style neighbours.
            // Only the getter name differs, and the encoding is the same.
            Boolean geoFencingActivated = object.getGeoFencingActivated();
            primitiveBooleanCodec.setToBuffer(buffer, geoFencingActivated);
            Boolean geoFencingAvailable = object.isGeoFencingAvailable();
            primitiveBooleanCodec.setToBuffer(buffer, geoFencingAvailable);
            Boolean geoLocAutotrackActivated = object.isGeoLocAutotrackActivated();
            primitiveBooleanCodec.setToBuffer(buffer, geoLocAutotrackActivated);
            Boolean geoLocAvailable = object.isGeoLocAvailable();
            primitiveBooleanCodec.setToBuffer(buffer, geoLocAvailable);
            Boolean glympse = object.isGlympse();
            primitiveBooleanCodec.setToBuffer(buffer, glympse);
            PremiumRightFlagEnum hideSmartCard = object.getHideSmartCard();
            String hideSmartCardString = hideSmartCard == null ? null : String.valueOf(hideSmartCard);
            primitiveStringCodec.setToBuffer(buffer, hideSmartCardString);
            // Both flags here also use get-style accessors. They are paired with setIsDTelecom and
            // setIsDTelecomPremium on the read side.
            Boolean isDTelecom = object.getIsDTelecom();
            primitiveBooleanCodec.setToBuffer(buffer, isDTelecom);
            Boolean isDTelecomPremium = object.getIsDTelecomPremium();
            primitiveBooleanCodec.setToBuffer(buffer, isDTelecomPremium);
            Boolean itemTrackerAvailable = object.getItemTrackerAvailable();
            primitiveBooleanCodec.setToBuffer(buffer, itemTrackerAvailable);
            PremiumRightFlagEnum launchpadOrderedTiles = object.getLaunchpadOrderedTiles();
            String launchpadOrderedTilesString = launchpadOrderedTiles == null ? null : String.valueOf(launchpadOrderedTiles);
            primitiveStringCodec.setToBuffer(buffer, launchpadOrderedTilesString);
            PremiumRightFlagEnum listPinable = object.getListPinable();
            String listPinableString = listPinable == null ? null : String.valueOf(listPinable);
            primitiveStringCodec.setToBuffer(buffer, listPinableString);
            PremiumRightFlagEnum listSystemDeletable = object.getListSystemDeletable();
            String listSystemDeletableString = listSystemDeletable == null ? null : String.valueOf(listSystemDeletable);
            primitiveStringCodec.setToBuffer(buffer, listSystemDeletableString);
            PremiumRightFlagEnum mealPlannerFlag = object.getMealPlannerFlag();
            String mealPlannerFlagString = mealPlannerFlag == null ? null : String.valueOf(mealPlannerFlag);
            primitiveStringCodec.setToBuffer(buffer, mealPlannerFlagString);
            // These two properties are CreditTypeEnum, not PremiumRightFlagEnum. The reader must
            // resolve them against CreditTypeEnum, or Enum.valueOf rejects the name.
            CreditTypeEnum movistarCreditState = object.getMovistarCreditState();
            String movistarCreditStateString = movistarCreditState == null ? null : String.valueOf(movistarCreditState);
            primitiveStringCodec.setToBuffer(buffer, movistarCreditStateString);
            CreditTypeEnum movistarFounderCreditState = object.getMovistarFounderCreditState();
            String movistarFounderCreditStateString = movistarFounderCreditState == null ? null : String.valueOf(movistarFounderCreditState);
            primitiveStringCodec.setToBuffer(buffer, movistarFounderCreditStateString);
            Boolean movistarMemberStatus = object.getMovistarMemberStatus();
            primitiveBooleanCodec.setToBuffer(buffer, movistarMemberStatus);
            // Already a String, so it is written directly with no conversion. A null here takes
            // the same path as a null enum string.
            String nameOfPremiumProvider = object.getNameOfPremiumProvider();
            primitiveStringCodec.setToBuffer(buffer, nameOfPremiumProvider);
            Boolean orangePremiumPopup = object.isOrangePremiumPopup();
            primitiveBooleanCodec.setToBuffer(buffer, orangePremiumPopup);
            // A third enum type, converted with the same string step. Its read side resolves names
            // against that same type.
            OrangeOptionsEnum orangePremiumPopupType = object.getOrangePremiumPopupType();
            String orangePremiumPopupTypeString = orangePremiumPopupType == null ? null : String.valueOf(orangePremiumPopupType);
            primitiveStringCodec.setToBuffer(buffer, orangePremiumPopupTypeString);
            Boolean photoHD = object.isPhotoHD();
            primitiveBooleanCodec.setToBuffer(buffer, photoHD);
            // CreditTypeOfPeriodEnum value, again carried as its string form.
            CreditTypeOfPeriodEnum premiumIntroPopupTypeOfPeriod = object.getPremiumIntroPopupTypeOfPeriod();
            String premiumIntroPopupTypeOfPeriodString = premiumIntroPopupTypeOfPeriod == null ? null : String.valueOf(premiumIntroPopupTypeOfPeriod);
            primitiveStringCodec.setToBuffer(buffer, premiumIntroPopupTypeOfPeriodString);
            PremiumRightFlagEnum recipeBoxFlag = object.getRecipeBoxFlag();
            String recipeBoxFlagString = recipeBoxFlag == null ? null : String.valueOf(recipeBoxFlag);
            primitiveStringCodec.setToBuffer(buffer, recipeBoxFlagString);
            PremiumRightFlagEnum recipeCustomCategoriesFlag = object.getRecipeCustomCategoriesFlag();
            String recipeCustomCategoriesFlagString = recipeCustomCategoriesFlag == null ? null : String.valueOf(recipeCustomCategoriesFlag);
            primitiveStringCodec.setToBuffer(buffer, recipeCustomCategoriesFlagString);
            PremiumRightFlagEnum recipeExportToShoppingListFlag = object.getRecipeExportToShoppingListFlag();
            String recipeExportToShoppingListFlagString = recipeExportToShoppingListFlag == null ? null : String.valueOf(recipeExportToShoppingListFlag);
            primitiveStringCodec.setToBuffer(buffer, recipeExportToShoppingListFlagString);
            PremiumRightFlagEnum recipePlanInMealPlanner = object.getRecipePlanInMealPlanner();
            String recipePlanInMealPlannerString = recipePlanInMealPlanner == null ? null : String.valueOf(recipePlanInMealPlanner);
            primitiveStringCodec.setToBuffer(buffer, recipePlanInMealPlannerString);
            PremiumRightFlagEnum recurringTask = object.getRecurringTask();
            String recurringTaskString = recurringTask == null ? null : String.valueOf(recurringTask);
            primitiveStringCodec.setToBuffer(buffer, recurringTaskString);
            PremiumRightFlagEnum specialDays = object.getSpecialDays();
            String specialDaysString = specialDays == null ? null : String.valueOf(specialDays);
            primitiveStringCodec.setToBuffer(buffer, specialDaysString);
            // This boolean sits between the enum flags and the six Integer limits, and the reader
            // keeps the same position.
            Boolean tasksAvailable = object.isTasksAvailable();
            primitiveBooleanCodec.setToBuffer(buffer, tasksAvailable);
            // Six Integer limits follow, each passed boxed to primitiveIntegerCodec. Their
            // relative order matters, because the values are indistinguishable by type and a swap
            // would silently exchange them rather than fail.
            Integer technicalLimiFamilies = object.getTechnicalLimiFamilies();
            primitiveIntegerCodec.setToBuffer(buffer, technicalLimiFamilies);
            Integer technicalLimitEvent = object.getTechnicalLimitEvent();
            primitiveIntegerCodec.setToBuffer(buffer, technicalLimitEvent);
            Integer technicalLimitMembers = object.getTechnicalLimitMembers();
            primitiveIntegerCodec.setToBuffer(buffer, technicalLimitMembers);
            Integer technicalLimitTask = object.getTechnicalLimitTask();
            primitiveIntegerCodec.setToBuffer(buffer, technicalLimitTask);
            Integer technicalLimitTaskCategory = object.getTechnicalLimitTaskCategory();
            primitiveIntegerCodec.setToBuffer(buffer, technicalLimitTaskCategory);
            Integer technicalLimitTaskList = object.getTechnicalLimitTaskList();
            primitiveIntegerCodec.setToBuffer(buffer, technicalLimitTaskList);
            // Last enum flag in the layout.
            PremiumRightFlagEnum timetable = object.getTimetable();
            String timetableString = timetable == null ? null : String.valueOf(timetable);
            primitiveStringCodec.setToBuffer(buffer, timetableString);
            Boolean videoAvailable = object.isVideoAvailable();
            primitiveBooleanCodec.setToBuffer(buffer, videoAvailable);
            // The final field uses the dedicated MetaId codec rather than the main serializer,
            // unlike the creditIds list. Any new field appended after it must also be appended
            // after setYourCreditId in deserialize.
            MetaId yourCreditId = object.getYourCreditId();
            primitiveMetaIdCodec.setToBuffer(buffer, yourCreditId);
        }
    }

    /**
     * Reads at the buffer's current position, advancing it field by field. If the buffer runs out,
     * ByteBuffer throws BufferUnderflowException. The generifiedClass argument is not consulted,
     * so a plain PremiumRightBean is always built.
     */
    @Override
    public PremiumRightBean deserialize(final GenerifiedClass<? extends PremiumRightBean> generifiedClass, final ByteBuffer buffer) throws IOException, FizApiCodecException {
        // Presence marker written by serialize. Only 0 is treated as null, and any other byte
        // value, not just 1, is read as a present bean.
        byte nullFlag = buffer.get();
        PremiumRightBean object = null;
        // The empty branch leaves object as null, which is returned without touching the rest of
        // the buffer.
        if (nullFlag == 0) {
        } else {
            // A fresh bean is filled through its setters in the same order serialize read its
            // getters.
            object = new PremiumRightBean();
            // First field, matching the first write. For example, if serialize wrote
            // accountIdOfPremiumProvider and then the aiImport string, this read takes the Long
            // and the next read takes that string.
            Long accountIdOfPremiumProvider = primitiveLongCodec.getFromBuffer(buffer);
            object.setAccountIdOfPremiumProvider(accountIdOfPremiumProvider);
            String aiImportName = primitiveStringCodec.getFromBuffer(buffer);
            // A null name restores a null field. A name with no matching PremiumRightFlagEnum
            // constant makes Enum.valueOf throw IllegalArgumentException, so a stream written with
            // a constant the reading side lacks cannot be decoded.
            object.setAiImport(aiImportName == null ? null : Enum.valueOf(PremiumRightFlagEnum.class, aiImportName));
            String alexaName = primitiveStringCodec.getFromBuffer(buffer);
            object.setAlexa(alexaName == null ? null : Enum.valueOf(PremiumRightFlagEnum.class, alexaName));
            // Boolean reads go straight into the setter without a local variable. The order of
            // these calls is still what places each value.
            object.setAudio(primitiveBooleanCodec.getFromBuffer(buffer));
            String budgetName = primitiveStringCodec.getFromBuffer(buffer);
            object.setBudget(budgetName == null ? null : Enum.valueOf(PremiumRightFlagEnum.class, budgetName));
            String canAcceptInvitationName = primitiveStringCodec.getFromBuffer(buffer);
            object.setCanAcceptInvitation(canAcceptInvitationName == null ? null : Enum.valueOf(PremiumRightFlagEnum.class, canAcceptInvitationName));
            String canActivatePanicButtonName = primitiveStringCodec.getFromBuffer(buffer);
            object.setCanActivatePanicButton(canActivatePanicButtonName == null ? null : Enum.valueOf(PremiumRightFlagEnum.class, canActivatePanicButtonName));
            String canCreatePlaceName = primitiveStringCodec.getFromBuffer(buffer);
            object.setCanCreatePlace(canCreatePlaceName == null ? null : Enum.valueOf(PremiumRightFlagEnum.class, canCreatePlaceName));
            String canFoundFamilyName = primitiveStringCodec.getFromBuffer(buffer);
            object.setCanFoundFamily(canFoundFamilyName == null ? null : Enum.valueOf(PremiumRightFlagEnum.class, canFoundFamilyName));
            String canInviteName = primitiveStringCodec.getFromBuffer(buffer);
            object.setCanInvite(canInviteName == null ? null : Enum.valueOf(PremiumRightFlagEnum.class, canInviteName));
            String canLinkCalendarByUrlName = primitiveStringCodec.getFromBuffer(buffer);
            object.setCanLinkCalendarByUrl(canLinkCalendarByUrlName == null ? null : Enum.valueOf(PremiumRightFlagEnum.class, canLinkCalendarByUrlName));
            String canLinkExternalCalendarName = primitiveStringCodec.getFromBuffer(buffer);
            object.setCanLinkExternalCalendar(canLinkExternalCalendarName == null ? null : Enum.valueOf(PremiumRightFlagEnum.class, canLinkExternalCalendarName));
            String canLinkGoogleCalendarName = primitiveStringCodec.getFromBuffer(buffer);
            object.setCanLinkGoogleCalendar(canLinkGoogleCalendarName == null ? null : Enum.valueOf(PremiumRightFlagEnum.class, canLinkGoogleCalendarName));
            String canLinkOutlookCalendarName = primitiveStringCodec.getFromBuffer(buffer);
            object.setCanLinkOutlookCalendar(canLinkOutlookCalendarName == null ? null : Enum.valueOf(PremiumRightFlagEnum.class, canLinkOutlookCalendarName));
            String canLinkiOSCalendarName = primitiveStringCodec.getFromBuffer(buffer);
            object.setCanLinkiOSCalendar(canLinkiOSCalendarName == null ? null : Enum.valueOf(PremiumRightFlagEnum.class, canLinkiOSCalendarName));
            // Same List-of-MetaId descriptor and false flag as the write side, so the main
            // serializer consumes exactly the bytes it wrote for creditIds.
            List<MetaId> creditIds = mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(MetaId.class, "E", null, null)}), buffer, false);
            object.setCreditIds(creditIds);
            // Reads the two booleans written after the list, in their write order.
            object.setFWPremiumMemberSubscriber(primitiveBooleanCodec.getFromBuffer(buffer));
            object.setFWPremiumPopup(primitiveBooleanCodec.getFromBuffer(buffer));
            // Second Long, mirroring the write right after the two booleans above.
            Long familyQuota = primitiveLongCodec.getFromBuffer(buffer);
            object.setFamilyQuota(familyQuota);
            String filerName = primitiveStringCodec.getFromBuffer(buffer);
            object.setFiler(filerName == null ? null : Enum.valueOf(PremiumRightFlagEnum.class, filerName));
            // Five consecutive booleans. Their order must match the five writes from
            // geoFencingActivated to glympse.
            object.setGeoFencingActivated(primitiveBooleanCodec.getFromBuffer(buffer));
            object.setGeoFencingAvailable(primitiveBooleanCodec.getFromBuffer(buffer));
            object.setGeoLocAutotrackActivated(primitiveBooleanCodec.getFromBuffer(buffer));
            object.setGeoLocAvailable(primitiveBooleanCodec.getFromBuffer(buffer));
            object.setGlympse(primitiveBooleanCodec.getFromBuffer(buffer));
            String hideSmartCardName = primitiveStringCodec.getFromBuffer(buffer);
            object.setHideSmartCard(hideSmartCardName == null ? null : Enum.valueOf(PremiumRightFlagEnum.class, hideSmartCardName));
            // Three booleans, matched positionally to the three get-style writes in serialize.
            object.setIsDTelecom(primitiveBooleanCodec.getFromBuffer(buffer));
            object.setIsDTelecomPremium(primitiveBooleanCodec.getFromBuffer(buffer));
            object.setItemTrackerAvailable(primitiveBooleanCodec.getFromBuffer(buffer));
            String launchpadOrderedTilesName = primitiveStringCodec.getFromBuffer(buffer);
            object.setLaunchpadOrderedTiles(launchpadOrderedTilesName == null ? null : Enum.valueOf(PremiumRightFlagEnum.class, launchpadOrderedTilesName));
            String listPinableName = primitiveStringCodec.getFromBuffer(buffer);
            object.setListPinable(listPinableName == null ? null : Enum.valueOf(PremiumRightFlagEnum.class, listPinableName));
            String listSystemDeletableName = primitiveStringCodec.getFromBuffer(buffer);
            object.setListSystemDeletable(listSystemDeletableName == null ? null : Enum.valueOf(PremiumRightFlagEnum.class, listSystemDeletableName));
            String mealPlannerFlagName = primitiveStringCodec.getFromBuffer(buffer);
            object.setMealPlannerFlag(mealPlannerFlagName == null ? null : Enum.valueOf(PremiumRightFlagEnum.class, mealPlannerFlagName));
            String movistarCreditStateName = primitiveStringCodec.getFromBuffer(buffer);
            // Resolved against CreditTypeEnum, matching the type these two properties have on the
            // write side.
            object.setMovistarCreditState(movistarCreditStateName == null ? null : Enum.valueOf(CreditTypeEnum.class, movistarCreditStateName));
            String movistarFounderCreditStateName = primitiveStringCodec.getFromBuffer(buffer);
            object.setMovistarFounderCreditState(movistarFounderCreditStateName == null ? null : Enum.valueOf(CreditTypeEnum.class, movistarFounderCreditStateName));
            object.setMovistarMemberStatus(primitiveBooleanCodec.getFromBuffer(buffer));
            // Plain string read straight into the setter, mirroring the direct write in serialize.
            object.setNameOfPremiumProvider(primitiveStringCodec.getFromBuffer(buffer));
            object.setOrangePremiumPopup(primitiveBooleanCodec.getFromBuffer(buffer));
            String orangePremiumPopupTypeName = primitiveStringCodec.getFromBuffer(buffer);
            // Resolved against the same third enum type used for this property on the write side.
            object.setOrangePremiumPopupType(orangePremiumPopupTypeName == null ? null : Enum.valueOf(OrangeOptionsEnum.class, orangePremiumPopupTypeName));
            object.setPhotoHD(primitiveBooleanCodec.getFromBuffer(buffer));
            String premiumIntroPopupTypeOfPeriodName = primitiveStringCodec.getFromBuffer(buffer);
            // Resolved against CreditTypeOfPeriodEnum.
            object.setPremiumIntroPopupTypeOfPeriod(premiumIntroPopupTypeOfPeriodName == null ? null : Enum.valueOf(CreditTypeOfPeriodEnum.class, premiumIntroPopupTypeOfPeriodName));
            String recipeBoxFlagName = primitiveStringCodec.getFromBuffer(buffer);
            object.setRecipeBoxFlag(recipeBoxFlagName == null ? null : Enum.valueOf(PremiumRightFlagEnum.class, recipeBoxFlagName));
            String recipeCustomCategoriesFlagName = primitiveStringCodec.getFromBuffer(buffer);
            object.setRecipeCustomCategoriesFlag(recipeCustomCategoriesFlagName == null ? null : Enum.valueOf(PremiumRightFlagEnum.class, recipeCustomCategoriesFlagName));
            String recipeExportToShoppingListFlagName = primitiveStringCodec.getFromBuffer(buffer);
            object.setRecipeExportToShoppingListFlag(recipeExportToShoppingListFlagName == null ? null : Enum.valueOf(PremiumRightFlagEnum.class, recipeExportToShoppingListFlagName));
            String recipePlanInMealPlannerName = primitiveStringCodec.getFromBuffer(buffer);
            object.setRecipePlanInMealPlanner(recipePlanInMealPlannerName == null ? null : Enum.valueOf(PremiumRightFlagEnum.class, recipePlanInMealPlannerName));
            String recurringTaskName = primitiveStringCodec.getFromBuffer(buffer);
            object.setRecurringTask(recurringTaskName == null ? null : Enum.valueOf(PremiumRightFlagEnum.class, recurringTaskName));
            String specialDaysName = primitiveStringCodec.getFromBuffer(buffer);
            object.setSpecialDays(specialDaysName == null ? null : Enum.valueOf(PremiumRightFlagEnum.class, specialDaysName));
            object.setTasksAvailable(primitiveBooleanCodec.getFromBuffer(buffer));
            // The six Integer limits, in the same order as written. Swapping two calls would
            // exchange their values without any error.
            object.setTechnicalLimiFamilies(primitiveIntegerCodec.getFromBuffer(buffer));
            object.setTechnicalLimitEvent(primitiveIntegerCodec.getFromBuffer(buffer));
            object.setTechnicalLimitMembers(primitiveIntegerCodec.getFromBuffer(buffer));
            object.setTechnicalLimitTask(primitiveIntegerCodec.getFromBuffer(buffer));
            object.setTechnicalLimitTaskCategory(primitiveIntegerCodec.getFromBuffer(buffer));
            object.setTechnicalLimitTaskList(primitiveIntegerCodec.getFromBuffer(buffer));
            String timetableName = primitiveStringCodec.getFromBuffer(buffer);
            object.setTimetable(timetableName == null ? null : Enum.valueOf(PremiumRightFlagEnum.class, timetableName));
            object.setVideoAvailable(primitiveBooleanCodec.getFromBuffer(buffer));
            // Last read of the record. When it returns, the buffer is positioned just after this
            // bean's bytes.
            MetaId yourCreditId = primitiveMetaIdCodec.getFromBuffer(buffer);
            object.setYourCreditId(yourCreditId);
        }
        // Returns either null for a 0 marker or the filled bean.
        return object;
    }

    /**
     * Reports the class id for PremiumRightBean. The value is a constant, identical on every call.
     */
    @Override
    public Integer getFizClassId() {
        return 5748036;
    }

}
