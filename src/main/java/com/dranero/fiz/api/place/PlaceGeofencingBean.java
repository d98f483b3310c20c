/*
 * Mutable record of one geofencing subscription. It links subscriber and publisher ids, a family
 * and a place, and records in and out flags, a subscription status, a sharing mode and a right
 * flag. An IPlace object may also be attached. Plain getters and setters store values without
 * checks, and only rightFlag and the two primitive flags start with a non-null value.
 */
package com.dranero.fiz.api.place;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.auth.PremiumRightFlagEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.settings.GeolocSharingEnum;

@EncodableClass
public class PlaceGeofencingBean implements IPlaceGeofencing {

	private static final long serialVersionUID = 406234670128932759L;

	private MetaId metaId;
	private MetaId placeId;
	private Long subscriberId;
	private Long publisherId;
	private MetaId familyId;
	/**
	 * Primitive flags that default to false and are set independently, so an instance can have
	 * both, either or neither set.
	 */
	private boolean in;
	private boolean out;
	private LocationSubscriptionStatusEnum subscriptionStatus;
	private GeolocSharingEnum geolocSharing;
	/**
	 * Defaults to PremiumRightFlagEnum.OK rather than null, so an instance whose flag was never
	 * set reports OK.
	 */
	private PremiumRightFlagEnum rightFlag = PremiumRightFlagEnum.OK;
	/**
	 * Held separately from placeId; setPlace does not update placeId, and setPlaceId does not
	 * clear this object.
	 */
	private IPlace place;

	public MetaId getMetaId() {
		return metaId;
	}

	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	public MetaId getPlaceId() {
		return placeId;
	}

	public void setPlaceId(MetaId placeId) {
		this.placeId = placeId;
	}

	public Long getSubscriberId() {
		return subscriberId;
	}

	public void setSubscriberId(Long subscriberId) {
		this.subscriberId = subscriberId;
	}

	public Long getPublisherId() {
		return publisherId;
	}

	public void setPublisherId(Long publisherId) {
		this.publisherId = publisherId;
	}

	public MetaId getFamilyId() {
		return familyId;
	}

	public void setFamilyId(MetaId familyId) {
		this.familyId = familyId;
	}

	public boolean isIn() {
		return in;
	}

	public void setIn(boolean in) {
		this.in = in;
	}

	public boolean isOut() {
		return out;
	}

	public void setOut(boolean out) {
		this.out = out;
	}

	public PremiumRightFlagEnum getRightFlag() {
		return rightFlag;
	}

	public void setRightFlag(PremiumRightFlagEnum rightFlag) {
		this.rightFlag = rightFlag;
	}

	public LocationSubscriptionStatusEnum getSubscriptionStatus() {
		return subscriptionStatus;
	}

	public void setSubscriptionStatus(LocationSubscriptionStatusEnum subscriptionStatus) {
		this.subscriptionStatus = subscriptionStatus;
	}

	public GeolocSharingEnum getGeolocSharing() {
		return geolocSharing;
	}

	public void setGeolocSharing(GeolocSharingEnum geolocSharing) {
		this.geolocSharing = geolocSharing;
	}

	@Override
	public IPlace getPlace() {
		return place;
	}

	@Override
	public void setPlace(IPlace place) {
		this.place = place;
	}

	@Override
	public String toString() {
		// Prints only the ids, the in/out flags and the status; familyId, geolocSharing, rightFlag
		// and place do not appear in the output.
		return "PlaceGeofencingBean [metaId=" + metaId + ", placeId=" + placeId + ", subscriberId=" + subscriberId + ", publisherId=" + publisherId + ", in=" + in + ", out=" + out + ", subscriptionStatus="
				+ subscriptionStatus + "]";
	}

}
