/*
 * Converts a LaunchpadBean to and from a ByteBuffer as a flat sequence: one presence byte, then
 * every property in a fixed order, with no names written by this class. serialize writes scalars
 * through the inherited primitive codecs and hands the activities and tiles collections and the
 * weather bean to mainSerializer. deserialize mirrors each step in the same order and fills the
 * bean through setters. Nothing in the stream marks where a field starts, so the two methods must
 * stay in lockstep: adding, removing or reordering a property in one without the other shifts
 * every later read.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.launchpad.DashboardTileBean;
import com.dranero.fiz.api.launchpad.LaunchpadActivityBean;
import com.dranero.fiz.api.launchpad.LaunchpadBean;
import com.dranero.fiz.api.launchpad.WeatherBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Date;

/**
 * Declares no fields of its own; mainSerializer and the primitive codecs used below are not
 * declared in this class and come from ABeanSerializer.
 */
class LaunchpadBeanBeanSerializer extends ABeanSerializer<LaunchpadBean> {

	/**
	 * Hands the generated codec to ABeanSerializer and does nothing else.
	 */
	LaunchpadBeanBeanSerializer(AGeneratedSerializer generatedCodec) {
		super(generatedCodec);
	}

	/**
	 * Writes at the buffer's current position and advances it. The presence byte uses a relative
	 * put, which throws BufferOverflowException if out has no room left.
	 */
	public void serialize(GenerifiedClass<? extends LaunchpadBean> objectDeclaringClass, LaunchpadBean bean, ByteBuffer out) throws IOException, FizApiCodecException {
		// A null bean is encoded as the single byte 0 and nothing more, so deserialize returns
		// null after consuming exactly one byte.
		if(bean == null) {
			out.put((byte)0);
			return;
		}
		
		// Marker 1 means a full record follows; deserialize treats any nonzero byte this way, not
		// only 1.
		out.put((byte)1);
		
		// Activities come first, right after the presence byte and ahead of all scalars. The
		// collection descriptor here must match the one deserialize passes for the same slot.
		Collection<LaunchpadActivityBean> activities = bean.getActivities();
		mainSerializer.serialize(GenerifiedClass.get(Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(LaunchpadActivityBean.class, "E", null, null)}), activities, out, false);
		Integer contactCount = bean.getContactCount();
		// From here the scalars follow, each through the codec for its Java type. For example, a
		// bean with contactCount 3 writes the presence byte 1, then the activities, then the
		// Integer encoding of 3, then contactSectionNew.
		primitiveIntegerCodec.setToBuffer(out, contactCount);
		Boolean contactSectionNew = bean.isContactSectionNew();
		primitiveBooleanCodec.setToBuffer(out, contactSectionNew);
		Integer eventDayCount = bean.getEventDayCount();
		primitiveIntegerCodec.setToBuffer(out, eventDayCount);
		Integer eventMonthCount = bean.getEventMonthCount();
		primitiveIntegerCodec.setToBuffer(out, eventMonthCount);
		Boolean eventSectionNew = bean.isEventSectionNew();
		primitiveBooleanCodec.setToBuffer(out, eventSectionNew);
		Integer eventWeekCount = bean.getEventWeekCount();
		primitiveIntegerCodec.setToBuffer(out, eventWeekCount);
		Boolean exploreSectionNew = bean.isExploreSectionNew();
		primitiveBooleanCodec.setToBuffer(out, exploreSectionNew);
		MetaId familyId = bean.getFamilyId();
		// familyId is the only MetaId property and uses primitiveMetaIdCodec; changing its codec
		// changes its encoding and must be done in deserialize as well.
		primitiveMetaIdCodec.setToBuffer(out, familyId);
		Integer familyMemberCount = bean.getFamilyMemberCount();
		primitiveIntegerCodec.setToBuffer(out, familyMemberCount);
		Integer familyPendingInvitationCount = bean.getFamilyPendingInvitationCount();
		primitiveIntegerCodec.setToBuffer(out, familyPendingInvitationCount);
		Boolean familySectionNew = bean.isFamilySectionNew();
		primitiveBooleanCodec.setToBuffer(out, familySectionNew);
		Integer fileCount = bean.getFileCount();
		primitiveIntegerCodec.setToBuffer(out, fileCount);
		Boolean filerSectionNew = bean.isFilerSectionNew();
		primitiveBooleanCodec.setToBuffer(out, filerSectionNew);
		Integer folderCount = bean.getFolderCount();
		primitiveIntegerCodec.setToBuffer(out, folderCount);
		Boolean gallerySectionNew = bean.isGallerySectionNew();
		primitiveBooleanCodec.setToBuffer(out, gallerySectionNew);
		Integer listCount = bean.getListCount();
		primitiveIntegerCodec.setToBuffer(out, listCount);
		Integer listItemCount = bean.getListItemCount();
		primitiveIntegerCodec.setToBuffer(out, listItemCount);
		Integer listPendingItemCount = bean.getListPendingItemCount();
		primitiveIntegerCodec.setToBuffer(out, listPendingItemCount);
		Boolean listSectionNew = bean.isListSectionNew();
		primitiveBooleanCodec.setToBuffer(out, listSectionNew);
		Boolean mapSectionNew = bean.isMapSectionNew();
		primitiveBooleanCodec.setToBuffer(out, mapSectionNew);
		Integer mealDayCount = bean.getMealDayCount();
		primitiveIntegerCodec.setToBuffer(out, mealDayCount);
		Boolean mealSectionNew = bean.isMealSectionNew();
		primitiveBooleanCodec.setToBuffer(out, mealSectionNew);
		Integer mealWeekCount = bean.getMealWeekCount();
		primitiveIntegerCodec.setToBuffer(out, mealWeekCount);
		Integer messageUnreadCount = bean.getMessageUnreadCount();
		primitiveIntegerCodec.setToBuffer(out, messageUnreadCount);
		Integer pictureCount = bean.getPictureCount();
		primitiveIntegerCodec.setToBuffer(out, pictureCount);
		Integer placeCount = bean.getPlaceCount();
		primitiveIntegerCodec.setToBuffer(out, placeCount);
		Integer recipeCount = bean.getRecipeCount();
		primitiveIntegerCodec.setToBuffer(out, recipeCount);
		Boolean recipeSectionNew = bean.isRecipeSectionNew();
		primitiveBooleanCodec.setToBuffer(out, recipeSectionNew);
		Integer specialDaysEventTotal = bean.getSpecialDaysEventTotal();
		primitiveIntegerCodec.setToBuffer(out, specialDaysEventTotal);
		Integer specialDaysEventUpcoming = bean.getSpecialDaysEventUpcoming();
		primitiveIntegerCodec.setToBuffer(out, specialDaysEventUpcoming);
		Integer specialDaysEventUpcoming3Days = bean.getSpecialDaysEventUpcoming3Days();
		primitiveIntegerCodec.setToBuffer(out, specialDaysEventUpcoming3Days);
		Boolean specialDaysSectionNew = bean.isSpecialDaysSectionNew();
		primitiveBooleanCodec.setToBuffer(out, specialDaysSectionNew);
		String specialDaysUpcomingEventName = bean.getSpecialDaysUpcomingEventName();
		// Values are passed to the codecs without null checks, so how a null String, Integer or
		// Boolean is encoded is decided by each codec, not by this method.
		primitiveStringCodec.setToBuffer(out, specialDaysUpcomingEventName);
		Collection<DashboardTileBean> tiles = bean.getTiles();
		// tiles is the second nested collection, written among the scalars rather than next to
		// activities. Its place between specialDaysUpcomingEventName and timetableCount is part of
		// the format.
		mainSerializer.serialize(GenerifiedClass.get(Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(DashboardTileBean.class, "E", null, null)}), tiles, out, false);
		Integer timetableCount = bean.getTimetableCount();
		primitiveIntegerCodec.setToBuffer(out, timetableCount);
		Boolean timetableSectionNew = bean.isTimetableSectionNew();
		primitiveBooleanCodec.setToBuffer(out, timetableSectionNew);
		Date timetableUpcomingEventDate = bean.getTimetableUpcomingEventDate();
		// The only Date property, written by primitiveDateCodec.
		primitiveDateCodec.setToBuffer(out, timetableUpcomingEventDate);
		String timetableUpcomingEventName = bean.getTimetableUpcomingEventName();
		primitiveStringCodec.setToBuffer(out, timetableUpcomingEventName);
		String token = bean.getToken();
		primitiveStringCodec.setToBuffer(out, token);
		Integer trackerCount = bean.getTrackerCount();
		primitiveIntegerCodec.setToBuffer(out, trackerCount);
		Boolean trackerSectionNew = bean.isTrackerSectionNew();
		primitiveBooleanCodec.setToBuffer(out, trackerSectionNew);
		Integer videoCount = bean.getVideoCount();
		primitiveIntegerCodec.setToBuffer(out, videoCount);
		WeatherBean weather = bean.getWeather();
		// weather is the last item written and uses a plain WeatherBean descriptor rather than a
		// collection one; after it, the buffer position sits just past this record.
		mainSerializer.serialize(GenerifiedClass.get(WeatherBean.class), weather, out, false);
	}
	
	/**
	 * Precondition: in must be positioned at the presence byte of a record produced by serialize.
	 * Reading advances in past every field it consumes.
	 */
	public LaunchpadBean deserialize(GenerifiedClass<? extends LaunchpadBean> objectDeclaringClass, ByteBuffer in) throws IOException, FizApiCodecException {
		// Relative get, which throws BufferUnderflowException if no byte remains.
		byte b = in.get();
		if(b == 0) {
			return null;
		}
		
		// Fields are set one at a time; any codec failure further down throws out of the method,
		// so no partly filled bean is returned.
		LaunchpadBean bean = new LaunchpadBean();
		
		Collection<LaunchpadActivityBean> activities;
		// Same element descriptor serialize uses for activities, read from the slot right after
		// the presence byte.
		activities = mainSerializer.deserialize(GenerifiedClass.get(Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(LaunchpadActivityBean.class, "E", null, null)}), in, false);
		bean.setActivities(activities);
		Integer contactCount;
		// Each read must use the same codec, at the same position, as its write in serialize.
		// Reading contactCount with the Boolean codec, for instance, would misalign every field
		// after it.
		contactCount = primitiveIntegerCodec.getFromBuffer(in);
		bean.setContactCount(contactCount);
		Boolean contactSectionNew;
		contactSectionNew = primitiveBooleanCodec.getFromBuffer(in);
		bean.setContactSectionNew(contactSectionNew);
		Integer eventDayCount;
		eventDayCount = primitiveIntegerCodec.getFromBuffer(in);
		bean.setEventDayCount(eventDayCount);
		Integer eventMonthCount;
		eventMonthCount = primitiveIntegerCodec.getFromBuffer(in);
		bean.setEventMonthCount(eventMonthCount);
		Boolean eventSectionNew;
		eventSectionNew = primitiveBooleanCodec.getFromBuffer(in);
		bean.setEventSectionNew(eventSectionNew);
		Integer eventWeekCount;
		eventWeekCount = primitiveIntegerCodec.getFromBuffer(in);
		bean.setEventWeekCount(eventWeekCount);
		Boolean exploreSectionNew;
		exploreSectionNew = primitiveBooleanCodec.getFromBuffer(in);
		bean.setExploreSectionNew(exploreSectionNew);
		MetaId familyId;
		// Read with primitiveMetaIdCodec, matching how familyId is written.
		familyId = primitiveMetaIdCodec.getFromBuffer(in);
		bean.setFamilyId(familyId);
		Integer familyMemberCount;
		familyMemberCount = primitiveIntegerCodec.getFromBuffer(in);
		bean.setFamilyMemberCount(familyMemberCount);
		Integer familyPendingInvitationCount;
		familyPendingInvitationCount = primitiveIntegerCodec.getFromBuffer(in);
		bean.setFamilyPendingInvitationCount(familyPendingInvitationCount);
		Boolean familySectionNew;
		familySectionNew = primitiveBooleanCodec.getFromBuffer(in);
		bean.setFamilySectionNew(familySectionNew);
		Integer fileCount;
		fileCount = primitiveIntegerCodec.getFromBuffer(in);
		bean.setFileCount(fileCount);
		Boolean filerSectionNew;
		filerSectionNew = primitiveBooleanCodec.getFromBuffer(in);
		bean.setFilerSectionNew(filerSectionNew);
		Integer folderCount;
		folderCount = primitiveIntegerCodec.getFromBuffer(in);
		bean.setFolderCount(folderCount);
		Boolean gallerySectionNew;
		gallerySectionNew = primitiveBooleanCodec.getFromBuffer(in);
		bean.setGallerySectionNew(gallerySectionNew);
		Integer listCount;
		listCount = primitiveIntegerCodec.getFromBuffer(in);
		bean.setListCount(listCount);
		Integer listItemCount;
		listItemCount = primitiveIntegerCodec.getFromBuffer(in);
		bean.setListItemCount(listItemCount);
		Integer listPendingItemCount;
		listPendingItemCount = primitiveIntegerCodec.getFromBuffer(in);
		bean.setListPendingItemCount(listPendingItemCount);
		Boolean listSectionNew;
		listSectionNew = primitiveBooleanCodec.getFromBuffer(in);
		bean.setListSectionNew(listSectionNew);
		Boolean mapSectionNew;
		mapSectionNew = primitiveBooleanCodec.getFromBuffer(in);
		bean.setMapSectionNew(mapSectionNew);
		Integer mealDayCount;
		mealDayCount = primitiveIntegerCodec.getFromBuffer(in);
		bean.setMealDayCount(mealDayCount);
		Boolean mealSectionNew;
		mealSectionNew = primitiveBooleanCodec.getFromBuffer(in);
		bean.setMealSectionNew(mealSectionNew);
		Integer mealWeekCount;
		mealWeekCount = primitiveIntegerCodec.getFromBuffer(in);
		bean.setMealWeekCount(mealWeekCount);
		Integer messageUnreadCount;
		messageUnreadCount = primitiveIntegerCodec.getFromBuffer(in);
		bean.setMessageUnreadCount(messageUnreadCount);
		Integer pictureCount;
		pictureCount = primitiveIntegerCodec.getFromBuffer(in);
		bean.setPictureCount(pictureCount);
		Integer placeCount;
		placeCount = primitiveIntegerCodec.getFromBuffer(in);
		bean.setPlaceCount(placeCount);
		Integer recipeCount;
		recipeCount = primitiveIntegerCodec.getFromBuffer(in);
		bean.setRecipeCount(recipeCount);
		Boolean recipeSectionNew;
		recipeSectionNew = primitiveBooleanCodec.getFromBuffer(in);
		bean.setRecipeSectionNew(recipeSectionNew);
		Integer specialDaysEventTotal;
		specialDaysEventTotal = primitiveIntegerCodec.getFromBuffer(in);
		bean.setSpecialDaysEventTotal(specialDaysEventTotal);
		Integer specialDaysEventUpcoming;
		specialDaysEventUpcoming = primitiveIntegerCodec.getFromBuffer(in);
		bean.setSpecialDaysEventUpcoming(specialDaysEventUpcoming);
		Integer specialDaysEventUpcoming3Days;
		specialDaysEventUpcoming3Days = primitiveIntegerCodec.getFromBuffer(in);
		bean.setSpecialDaysEventUpcoming3Days(specialDaysEventUpcoming3Days);
		Boolean specialDaysSectionNew;
		specialDaysSectionNew = primitiveBooleanCodec.getFromBuffer(in);
		bean.setSpecialDaysSectionNew(specialDaysSectionNew);
		String specialDaysUpcomingEventName;
		specialDaysUpcomingEventName = primitiveStringCodec.getFromBuffer(in);
		bean.setSpecialDaysUpcomingEventName(specialDaysUpcomingEventName);
		Collection<DashboardTileBean> tiles;
		// Read between specialDaysUpcomingEventName and timetableCount, the same position tiles
		// has in serialize.
		tiles = mainSerializer.deserialize(GenerifiedClass.get(Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(DashboardTileBean.class, "E", null, null)}), in, false);
		bean.setTiles(tiles);
		Integer timetableCount;
		timetableCount = primitiveIntegerCodec.getFromBuffer(in);
		bean.setTimetableCount(timetableCount);
		Boolean timetableSectionNew;
		timetableSectionNew = primitiveBooleanCodec.getFromBuffer(in);
		bean.setTimetableSectionNew(timetableSectionNew);
		Date timetableUpcomingEventDate;
		// Decoded by primitiveDateCodec, the same codec that wrote it.
		timetableUpcomingEventDate = primitiveDateCodec.getFromBuffer(in);
		bean.setTimetableUpcomingEventDate(timetableUpcomingEventDate);
		String timetableUpcomingEventName;
		timetableUpcomingEventName = primitiveStringCodec.getFromBuffer(in);
		bean.setTimetableUpcomingEventName(timetableUpcomingEventName);
		String token;
		token = primitiveStringCodec.getFromBuffer(in);
		bean.setToken(token);
		Integer trackerCount;
		trackerCount = primitiveIntegerCodec.getFromBuffer(in);
		bean.setTrackerCount(trackerCount);
		Boolean trackerSectionNew;
		trackerSectionNew = primitiveBooleanCodec.getFromBuffer(in);
		bean.setTrackerSectionNew(trackerSectionNew);
		Integer videoCount;
		videoCount = primitiveIntegerCodec.getFromBuffer(in);
		bean.setVideoCount(videoCount);
		WeatherBean weather;
		// Read last, as in serialize; when this returns, in sits just past the record for whatever
		// the caller reads next.
		weather = mainSerializer.deserialize(GenerifiedClass.get(WeatherBean.class), in, false);
		bean.setWeather(weather);
		
		return bean;
	}
	
	@Override
	public Integer getFizClassId() {
		// A fixed literal, the same on every call and independent of any bean; neither serialize
		// nor deserialize writes or checks it.
		return -1235639733;
	}
}
