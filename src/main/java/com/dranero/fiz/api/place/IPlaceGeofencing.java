package com.dranero.fiz.api.place;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.auth.PremiumRightFlagEnum;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.settings.GeolocSharingEnum;

import java.io.Serializable;

/**
 * The fixed encodable id is part of this type's encoding. Change it only together with everything
 * that reads it.
 */
@EncodableClass(id = -660611813)
public interface IPlaceGeofencing extends IHasMetaId, Serializable {
	
	/**
	 * The setter names its parameter publisherFamilyId, so this is the family of the publisher.
	 */
	public abstract MetaId getFamilyId();

	@Encodable
	public abstract void setFamilyId(MetaId publisherFamilyId);

	/**
	 * The place to monitor.
	 */
	public abstract MetaId getPlaceId();
	/**
	 * The place to monitor.
	 */
	@Encodable
	public abstract void setPlaceId(MetaId placeId);

	/**
	 * Optional. placeId is required and still identifies the place when this is null.
	 */
	@Encodable(isNullable = true)
	public abstract void setPlace(IPlace place);

	/**
	 * @return null if not set.
	 */
	public abstract IPlace getPlace();

	/**
	 * 
	 * @param subscriberId the id of the subscriber
	 */
	@Encodable
	public abstract void setSubscriberId(Long subscriberId);

	/**
	 * the id of the subscriber
	 */
	public abstract Long getSubscriberId();

	/**
	 * 
	 * @param publisherId the accountId of the publisher
	 */
	@Encodable
	public abstract void setPublisherId(Long publisherId);
	
	/**
	 * the accountId of the publisher
	 */
	public abstract Long getPublisherId();
	
	/**
	 * send message to the subscriber when entering the location
	 */
	@Encodable
	public abstract void setIn(boolean in);

	/**
	 * send message to the subscriber when entering the location
	 */
	public abstract boolean isIn();

	/**
	 * send message to the subscriber when leaving the location
	 */
	@Encodable
	public abstract void setOut(boolean out);

	/**
	 * send message to the subscriber when leaving the location
	 */
	public abstract boolean isOut();
	
	/**
	 * Required on the wire (no isNullable).
	 */
	public abstract PremiumRightFlagEnum getRightFlag();
	@Encodable
	public abstract void setRightFlag(PremiumRightFlagEnum rightFlag);
	
	/**
	 * Current status of the subscription
	 */
	@Encodable(isNullable = true)
	@Deprecated(since = "2015/05/04")
	public abstract void setSubscriptionStatus(LocationSubscriptionStatusEnum subscriptionStatus);

	/**
	 * Current status of the subscription
	 */
	@Deprecated(since = "2015/05/04")
	public abstract LocationSubscriptionStatusEnum getSubscriptionStatus();
	
	/**
	 * Optional, unlike the required rightFlag.
	 */
	@Encodable(isNullable = true)
	public abstract void setGeolocSharing(GeolocSharingEnum geolocSharing);

	public abstract GeolocSharingEnum getGeolocSharing();
	
}
