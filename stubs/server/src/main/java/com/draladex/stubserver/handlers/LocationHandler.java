/*
 * Stand-in for the app's backend server (not the real server): "loc" calls (device flag, check-ins, positions, sharing).
 */
package com.draladex.stubserver.handlers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.draladex.stubserver.ApiHandler;
import com.draladex.stubserver.StubState;
import com.dranero.fiz.api.FizAccountDoesNotExistException;
import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.place.FizApiAddressNotGeocodableException;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.ILocation;
import com.dranero.fiz.api.place.ILocationApi;
import com.dranero.fiz.api.place.LocationBean;
import com.dranero.fiz.api.place.LocationDeviceFlags;
import com.dranero.fiz.api.place.LocationMoveTypeEnum;
import com.dranero.fiz.api.place.IPlaceGeofencing;
import com.dranero.fiz.api.place.PlaceGeofencingBean;
import com.dranero.fiz.api.place.LocationSubscriptionStatusEnum;
import com.dranero.fiz.api.auth.PremiumRightFlagEnum;
import com.dranero.fiz.api.place.PlaceBean;
import com.dranero.fiz.api.settings.GeolocSharingEnum;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.api.wall.RefObjectTypeEnum;
import com.dranero.fiz.api.wall.WallMessageBean;

/**
 * {@link ILocationApi}: locgetdeviceflag, locsetdeviceflag; check-ins (locpublishplacelocation, locpublishaddress: a wall
 * message and the member's last position); locgetpositions2, locget; locrequestpositionrefresh, locsetperuserauthflag;
 * locrequestautotrack, locrespondtogeorequest, locpublishpickmeup.
 */
public class LocationHandler extends ApiHandler {

	public LocationHandler(StubState state) {
		super(state);
	}

	@Override
	public Class<?> apiInterface() {
		return ILocationApi.class;
	}

	/** account id -> last known position (check-ins) */
	private final Map<Long, LocationBean> positions = new HashMap<>();
	/** "publisherId/viewerId" -> what the publisher shares with the viewer */
	private final Map<String, GeolocSharingEnum> sharing = new HashMap<>();

	private LocationBean locate(StubState.Account account, StubState.Family family, GeocodedAddress address, MetaId placeId, WallMessageBean message) {
		LocationBean location = new LocationBean();
		Date now = new Date();
		location.setAccountId(account.id);
		location.setFamilyId(new MetaId(MetaIdTypeEnum.family, family.id));
		location.setGeocodedAddress(address);
		location.setPlaceId(placeId);
		location.setMoveType(LocationMoveTypeEnum.IN);
		location.setModifDate(now);
		location.setLastPositionUpdateDate(now);
		location.setWallMessageId(message.getWallMessageId());
		positions.put(account.id, location);
		return location;
	}

	public IWallMessage publishPlaceLocation(String text, MetaId placeId, LocationMoveTypeEnum movementType, FizFile... pictureResource)
			throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Account account = account();
		StubState.Family family = family();
		if (placeId == null || placeId.getType() != MetaIdTypeEnum.place || placeId.getOwnerId() == null || placeId.getOwnerId() != family.id) {
			throw new FizApiModelDoesNotExistException("no place " + placeId + " in this circle");
		}
		PlaceBean place = (PlaceBean) state.objects.get(placeId);
		RefObjectTypeEnum type = movementType == LocationMoveTypeEnum.OUT ? RefObjectTypeEnum.PLACE_OUT : RefObjectTypeEnum.PLACE_IN;
		WallMessageBean message = WallHandler.post(state, family.id, account.id, text, type, placeId);
		message.setPlace(place);
		locate(account, family, place.getGeocodedAddress(), placeId, message);
		return message;
	}

	public IWallMessage publishAddressLocation(String text, String address, Integer latitudeE6, Integer longitudeE6, Boolean isTemporary,
			FizFile... pictureResource) throws FizApiAddressNotGeocodableException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Account account = account();
		StubState.Family family = family();
		if ((address == null || address.isBlank()) && (latitudeE6 == null || longitudeE6 == null)) {
			throw new FizApiAddressNotGeocodableException("a check-in needs an address");
		}
		GeocodedAddress geocoded = new GeocodedAddress();
		geocoded.setFormattedAddress(address);
		geocoded.setLatitudeE6(latitudeE6);
		geocoded.setLongitudeE6(longitudeE6);
		// the address becomes a (temporary) place of the circle, as the check-in's object
		PlaceBean place = new PlaceBean();
		place.setName(address);
		place.setGeocodedAddress(geocoded);
		place.setIsTemporary(!Boolean.FALSE.equals(isTemporary));
		place.setAccountId(account.id);
		place.setFamilyId(new MetaId(MetaIdTypeEnum.family, family.id));
		MetaId placeId = state.objects.create(family.id, MetaIdTypeEnum.place, place);
		place.setMetaId(placeId);
		place.setPlaceId(placeId);
		WallMessageBean message = WallHandler.post(state, family.id, account.id, text, RefObjectTypeEnum.PLACE_IN, placeId);
		message.setPlace(place);
		locate(account, family, geocoded, placeId, message);
		return message;
	}

	/** the last position the member published (a check-in), as the viewer may see it; a member who published none has an
	 *  entry with no position (NO_LOC), as the app expects one for each member (the map and the sharing list skip members without) */
	private LocationBean positionFor(long accountId, long viewerId, StubState.Family family) {
		LocationBean known = positions.get(accountId);
		LocationBean location = new LocationBean();
		location.setAccountId(accountId);
		location.setFamilyId(new MetaId(MetaIdTypeEnum.family, family.id));
		// a check-in is published to the whole circle unless the member chose otherwise for this viewer; one who never
		// published shares nothing until they choose to
		GeolocSharingEnum shared = accountId == viewerId ? GeolocSharingEnum.ALWAYS
				: sharing.getOrDefault(accountId + "/" + viewerId, known == null ? GeolocSharingEnum.NEVER : GeolocSharingEnum.ALWAYS);
		// authorized: what the viewer lets this member see of the viewer's own position (the viewer's sharing settings)
		location.setAuthorized(accountId == viewerId ? GeolocSharingEnum.ALWAYS : sharing.getOrDefault(viewerId + "/" + accountId, GeolocSharingEnum.ALWAYS));
		location.setGeolocSharing(shared);
		location.setAuthRequestPending(GeolocSharingEnum.NEVER);
		if (known == null) {
			// the move type and date are never null in the API: no move, and the entry dates from the member's joining
			location.setMoveType(LocationMoveTypeEnum.AUTO);
			location.setModifDate(family.members.get(accountId).joinDate);
			location.setLocationState(com.dranero.fiz.api.place.LocationStateEnum.NO_LOC);
			return location;
		}
		location.setMoveType(known.getMoveType());
		location.setModifDate(known.getModifDate());
		location.setLastPositionUpdateDate(known.getLastPositionUpdateDate());
		location.setLocationState(shared != GeolocSharingEnum.NEVER ? com.dranero.fiz.api.place.LocationStateEnum.OK : com.dranero.fiz.api.place.LocationStateEnum.NO_LOC);
		if (shared != GeolocSharingEnum.NEVER) {
			location.setGeocodedAddress(known.getGeocodedAddress());
			location.setPlaceId(known.getPlaceId());
			location.setWallMessageId(known.getWallMessageId());
		}
		return location;
	}

	public List<? extends ILocation> getPositions2() throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Account account = account();
		StubState.Family family = family();
		List<ILocation> result = new ArrayList<>();
		for (Long memberId : family.members.keySet()) {
			LocationBean location = positionFor(memberId, account.id, family);
			if (location != null) {
				result.add(location);
			}
		}
		return result;
	}

	public ILocation getByAccount(Long accountId) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException, FizAccountDoesNotExistException {
		StubState.Account account = account();
		StubState.Family family = family();
		if (accountId == null || !family.members.containsKey(accountId)) {
			throw new FizAccountDoesNotExistException("no member " + accountId);
		}
		return positionFor(accountId, account.id, family);
	}

	/** asks a member (null: every other member) for a fresh position: their phones get a refresh push to answer */
	public Boolean requestPositionRefresh(Long accountId) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Account account = account();
		StubState.Family family = family();
		if (accountId != null && !family.members.containsKey(accountId)) {
			return Boolean.FALSE;
		}
		DeviceConfigHandler.queue(state, accountId == null ? family.members.keySet() : java.util.List.of(accountId), account.id,
				com.dranero.fiz.api.push.PushTypeEnum.GeolocPositionRefreshRequest, new MetaId(MetaIdTypeEnum.account, account.id), family.id, null);
		return Boolean.TRUE;
	}

	/** asks a member of the circle to pick me up at an address: they get a push with it to answer */
	public Boolean publishPickMeUp(Long targetId, String address, Integer latitudeE6, Integer longitudeE6)
			throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException, FizAccountDoesNotExistException, FizApiAddressNotGeocodableException {
		StubState.Account account = account();
		StubState.Family family = family();
		if (targetId == null || targetId == account.id || !family.members.containsKey(targetId)) {
			throw new FizAccountDoesNotExistException("no other member " + targetId);
		}
		if ((address == null || address.isBlank()) && (latitudeE6 == null || longitudeE6 == null)) {
			throw new FizApiAddressNotGeocodableException("a pick-me-up needs an address");
		}
		GeocodedAddress geocoded = new GeocodedAddress();
		geocoded.setFormattedAddress(address);
		geocoded.setLatitudeE6(latitudeE6);
		geocoded.setLongitudeE6(longitudeE6);
		// geocoded as "line, town": the app's request screen and notification show these two parts
		int comma = address == null ? -1 : address.indexOf(',');
		geocoded.setAttribute4Line(comma < 0 ? address : address.substring(0, comma).trim());
		geocoded.setAttribute2Town(comma < 0 ? "" : address.substring(comma + 1).trim());
		pickMeUps.put(account.id + "/" + targetId, family.id);
		DeviceConfigHandler.queue(state, java.util.List.of(targetId), account.id, com.dranero.fiz.api.push.PushTypeEnum.GeolocPickMeUpRequest,
				new MetaId(MetaIdTypeEnum.account, account.id), family.id, address);
		List<com.dranero.fiz.api.push.PushMessageBean> pushes = state.pendingPushes.get(targetId);
		pushes.get(pushes.size() - 1).setGeocodedAddress(geocoded);
		return Boolean.TRUE;
	}

	/** "requesterId/targetId" of the pick-me-up requests not answered yet -> their circle */
	private final Map<String, Long> pickMeUps = new java.util.HashMap<>();

	/** locacceptpickmeup: I accept to pick up the member who asked me: they get a push that I am coming */
	public Boolean acceptPickMeUp(Long targetId) throws FizAccountNotFoundInSessionException, FizApiModelDoesNotExistException {
		StubState.Account account = account();
		Long familyId = pickMeUps.remove(targetId + "/" + account.id);
		if (familyId == null) {
			throw new FizApiModelDoesNotExistException("no pick-me-up request from " + targetId);
		}
		DeviceConfigHandler.queue(state, java.util.List.of(targetId), account.id, com.dranero.fiz.api.push.PushTypeEnum.GeolocPickMeUpResponse,
				new MetaId(MetaIdTypeEnum.account, account.id), familyId, null);
		return Boolean.TRUE;
	}

	/** "publisherId/requesterId" of the requests to share one's location not answered yet */
	private final java.util.Set<String> requests = new java.util.HashSet<>();

	/** asks a member of the circle to share their location with me: they get a push to answer */
	public Boolean requestAutotracking(Long publisherId) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException, FizAccountDoesNotExistException {
		StubState.Account account = account();
		StubState.Family family = family();
		if (publisherId == null || publisherId == account.id || !family.members.containsKey(publisherId)) {
			throw new FizAccountDoesNotExistException("no other member " + publisherId);
		}
		requests.add(publisherId + "/" + account.id);
		DeviceConfigHandler.queue(state, java.util.List.of(publisherId), account.id, com.dranero.fiz.api.push.PushTypeEnum.GeolocAutotrackRequest,
				new MetaId(MetaIdTypeEnum.account, account.id), family.id, null);
		return Boolean.TRUE;
	}

	/** answers the requests of the given members: accepted, I share my location with them; refused, I don't */
	public Boolean respondToGeolocRequest(Map<Long, Boolean> accept, Map<Long, Long> duration, GeocodedAddress geocodedAddress, String deviceId)
			throws FizAccountNotFoundInSessionException, FizApiModelDoesNotExistException {
		StubState.Account account = account();
		if (accept != null) {
			for (Map.Entry<Long, Boolean> entry : accept.entrySet()) {
				if (!requests.remove(account.id + "/" + entry.getKey())) {
					throw new FizApiModelDoesNotExistException("no location request from " + entry.getKey());
				}
				sharing.put(account.id + "/" + entry.getKey(), Boolean.TRUE.equals(entry.getValue()) ? GeolocSharingEnum.ALWAYS : GeolocSharingEnum.NEVER);
			}
		}
		return Boolean.TRUE;
	}

	public Boolean setPerUserAuthorizationFlag(Map<Long, GeolocSharingEnum> flag, Map<Long, Long> duration, GeocodedAddress geocodedAddress, String deviceId)
			throws FizAccountNotFoundInSessionException {
		StubState.Account account = account();
		if (flag != null) {
			for (Map.Entry<Long, GeolocSharingEnum> entry : flag.entrySet()) {
				sharing.put(account.id + "/" + entry.getKey(), entry.getValue());
			}
		}
		return Boolean.TRUE;
	}

	public LocationDeviceFlags setLocationDeviceFlag(LocationDeviceFlags flag) throws FizAccountNotFoundInSessionException {
		StubState.Account account = account();
		LocationDeviceFlags stored = state.deviceFlags.computeIfAbsent(account.id, id -> new LocationDeviceFlags());
		if (flag != null) {
			if (flag.isLocationServiceActive() != null) {
				stored.setLocationServiceActive(flag.isLocationServiceActive());
			}
			if (flag.getLocationDeviceId() != null) {
				stored.setLocationDeviceId(flag.getLocationDeviceId());
			}
		}
		return stored;
	}

	public LocationDeviceFlags getLocationDeviceFlag() throws FizAccountNotFoundInSessionException {
		StubState.Account account = account();
		LocationDeviceFlags flags = state.deviceFlags.get(account.id);
		if (flags == null) {
			flags = new LocationDeviceFlags();
			flags.setLocationServiceActive(Boolean.FALSE);
			flags.setLocationDeviceId(account.deviceId);
		}
		return flags;
	}

	/** raises the member's panic alarm in the circle (seen in famlistfamily); the address is the member's last position */
	public Boolean alarmPanicButton(GeocodedAddress address) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Account account = account();
		StubState.Family family = family();
		family.members.get(account.id).panic = true;
		if (address != null) {
			LocationBean location = positions.computeIfAbsent(account.id, id -> new LocationBean());
			location.setAccountId(account.id);
			location.setGeocodedAddress(address);
			location.setModifDate(new Date());
			location.setLastPositionUpdateDate(new Date());
		}
		return Boolean.TRUE;
	}

	public Boolean clearAlarmPanicButton() throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Account account = account();
		StubState.Family family = family();
		family.members.get(account.id).panic = false;
		return Boolean.TRUE;
	}

	/** "placeId/subscriberId/publisherId" -> arrive/leave alerts the subscriber asked for */
	private final Map<String, PlaceGeofencingBean> geofencings = new HashMap<>();

	private PlaceGeofencingBean geofencing(StubState.Account subscriber, StubState.Family family, MetaId placeId, long publisherId) {
		PlaceGeofencingBean bean = geofencings.computeIfAbsent(placeId + "/" + subscriber.id + "/" + publisherId, key -> {
			PlaceGeofencingBean created = new PlaceGeofencingBean();
			created.setPlaceId(placeId);
			created.setSubscriberId(subscriber.id);
			created.setPublisherId(publisherId);
			created.setFamilyId(new MetaId(MetaIdTypeEnum.family, family.id));
			created.setSubscriptionStatus(LocationSubscriptionStatusEnum.ACCEPTED);
			return created;
		});
		// alerts on arriving/leaving are a premium feature
		bean.setRightFlag(subscriber.premium ? PremiumRightFlagEnum.OK : PremiumRightFlagEnum.KO_PREMIUM);
		bean.setGeolocSharing(sharing.getOrDefault(publisherId + "/" + subscriber.id, GeolocSharingEnum.ALWAYS));
		return bean;
	}

	private void checkPlace(StubState.Family family, MetaId placeId) throws FizApiModelDoesNotExistException {
		if (placeId == null || placeId.getType() != MetaIdTypeEnum.place || placeId.getOwnerId() == null || placeId.getOwnerId() != family.id
				|| state.objects.get(placeId) == null) {
			throw new FizApiModelDoesNotExistException("no place " + placeId + " in this circle");
		}
	}

	public Map<Long, IPlaceGeofencing> getGeofencingForSubscriber(MetaId placeId)
			throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException, FizApiModelDoesNotExistException {
		StubState.Account account = account();
		StubState.Family family = family();
		checkPlace(family, placeId);
		Map<Long, IPlaceGeofencing> result = new HashMap<>();
		for (Long memberId : family.members.keySet()) {
			result.put(memberId, geofencing(account, family, placeId, memberId));
		}
		return result;
	}

	public IPlaceGeofencing setGeofencingSetting(MetaId placeId, Long publisherId, Boolean in, Boolean out)
			throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException, FizApiModelDoesNotExistException, FizAccountDoesNotExistException, com.dranero.fiz.api.FizApiPremiumRequiredException {
		StubState.Account account = account();
		StubState.Family family = family();
		checkPlace(family, placeId);
		if (publisherId == null || !family.members.containsKey(publisherId)) {
			throw new FizAccountDoesNotExistException("no member " + publisherId);
		}
		PlaceGeofencingBean bean = geofencing(account, family, placeId, publisherId);
		if (bean.getRightFlag() != PremiumRightFlagEnum.OK) {
			throw new com.dranero.fiz.api.FizApiPremiumRequiredException(bean.getRightFlag(), "arrive/leave alerts need premium");
		}
		if (in != null) {
			bean.setIn(in);
		}
		if (out != null) {
			bean.setOut(out);
		}
		return bean;
	}
}
