package com.dranero.fiz.api.push;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.GeocodedAddress;

import java.net.URI;

/**
 * <p>Message that can be sent through Push services, remote notification, FCM, APNS or similar.</p>
 * <ul>
 * <li><b>accountId</b>&nbsp;: message sent to specific accountId or null if deviceId</li>
 * <li><b>title</b>&nbsp;: the title of the push message</li>
 * <li><b>subtitle</b>&nbsp;: the subtitle of the push</li>
 * <li><b>message</b>&nbsp;: The message sent in the push notification</li>
 * <li><b>messageType</b>&nbsp;: the type of message that will be encoded as PushTypeEnum</li>
 * <li><b>targetId</b>&nbsp;: the id of the target meta model</li>
 * <li><b>familyId</b>&nbsp;: the family id of the target meta model</li>
 * <li><b>deviceId</b>&nbsp;: message can be sent to specific device. Set accountId to null</li>
 * <li><b>extraInfo</b>&nbsp;: small part of the push information sent with FCM convention and APNS.<br>
 *   </li></ul>
 */

@EncodableClass
public interface IPushMessage extends IHasMetaId {

	/** the push's id, acknowledged by deviceackpush once shown */
	@Override
	@Encodable(isNullable = true)
	public void setMetaId(MetaId metaId);

	public Long getAccountId();
	@Encodable (isNullable = true)
	public void setAccountId (Long newAccountId);

	public String getMessage();
	@Encodable
	public void setMessage (String newMessage);

	/**
	 * Optional second type, separate from messageType, which must be set.
	 */
	@Encodable (isNullable = true)
	public void setShadowMessageType(PushTypeEnum shadowMessageType);
	public PushTypeEnum getShadowMessageType();

	public PushTypeEnum getMessageType();
	@Encodable
	public void setMessageType(PushTypeEnum messageType);

	@Encodable(isNullable = true)
	public void setTargetId(MetaId targetId);
	public MetaId getTargetId();

	@Encodable(isNullable = true)
	public void setFamilyId(MetaId familyId);
	public MetaId getFamilyId();

	public String getDeviceId();
	/**
	 * Encoded without isNullable, even when accountId is set.
	 */
	@Encodable
	public void setDeviceId(String newDeviceId);

	public String getExtraInfo();
	@Encodable (isNullable = true)
	public void setExtraInfo(String newExtraInfo);

	public URI getAuthorIcon();
	@Encodable(isNullable = true)
	public void setAuthorIcon(URI authorIcon);

	public URI getImage();
	@Encodable(isNullable = true)
	public void setImage(URI image);

	public GeocodedAddress getGeocodedAddress();
	@Encodable (isNullable = true, isInlined = true)
	public void setGeocodedAddress(GeocodedAddress geocodedAddress);

	public String getExtraJson();
	@Encodable (isNullable = true)
	public void setExtraJson(String extraJson);

	public String getTitle();
	@Encodable (isNullable = true)
	public void setTitle(String title);

	public String getSubtitle();
	@Encodable (isNullable = true)
	public void setSubtitle(String subtitle);


}
