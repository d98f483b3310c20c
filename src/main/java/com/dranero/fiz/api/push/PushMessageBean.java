/*
 * Mutable implementation of IPushMessage that holds every push field and is also
 * Java-serializable. The constructors chain: the seven-argument one sets the addressing and
 * message fields, and the longer ones call it before adding the title, images and subtitle. clone
 * builds a copy through the ten-argument constructor, then copies the remaining fields through
 * setters. Object fields are shared between the copy and the original, not duplicated.
 */
package com.dranero.fiz.api.push;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.GeocodedAddress;

import java.io.Serializable;
import java.net.URI;

@EncodableClass(id = PushMessageBean.FIZ_ID)
public class PushMessageBean implements IPushMessage, Serializable {
    /**
     * A fixed serial version keeps the serialized form compatible across builds as long as the
     * fields are unchanged.
     */
    private static final long serialVersionUID = -3546721064281535405L;

    /**
     * Id handed to the EncodableClass annotation, separate from serialVersionUID.
     */
    public static final int FIZ_ID = -1018410819;

    private MetaId metaId = null;

    private Long accountId;

    private String message;
    private PushTypeEnum messageType;
    private MetaId targetId;    //If null, broadcast to all devices
    private MetaId familyId;    //If null, no family restriction, otherwise restrict notification to familyId
    
    
    private String deviceId;
    private String extraInfo;

    private URI authorIcon;
    private URI image;

    private GeocodedAddress geocodedAddress;

    private String extraJson;

	/**
	 * Nullable, unlike messageType, which is required; both use PushTypeEnum.
	 */
	private PushTypeEnum shadowMessageType;

	private String title;
	private String subtitle;


    public PushMessageBean() {
    }

    /**
     * Base constructor that the longer ones chain to. Title, subtitle, images, metaId, extraJson,
     * the geocoded address and the shadow type stay null.
     */
    public PushMessageBean(Long accountId, String deviceId, String message, PushTypeEnum messageType, MetaId targetId, MetaId familyId, String extraInfo) {
        this.accountId = accountId;
        this.message = message;
        this.messageType = messageType;
        this.targetId = targetId;
        this.familyId = familyId;
        this.deviceId = deviceId;
        this.extraInfo = extraInfo;
    }

	/**
	 * Adds the title and the two image URIs but no subtitle, which stays null.
	 */
	public PushMessageBean(Long accountId, String deviceId, String title, String message, PushTypeEnum messageType, MetaId targetId, MetaId familyId, String extraInfo, URI authorIcon, URI image) {
		this(accountId, deviceId, message, messageType, targetId, familyId, extraInfo);
		this.authorIcon = authorIcon;
		this.image = image;
		this.title = title;
	}

	/**
	 * Same as the title overload plus a subtitle. The subtitle comes right after the title in the
	 * argument order, so positional calls must match exactly.
	 */
	public PushMessageBean(Long accountId, String deviceId, String title, String subtitle, String message, PushTypeEnum messageType, MetaId targetId, MetaId familyId, String extraInfo, URI authorIcon, URI image) {
		this(accountId, deviceId, message, messageType, targetId, familyId, extraInfo);
		this.authorIcon = authorIcon;
		this.image = image;
		this.title = title;
		this.subtitle = subtitle;
	}

    @Override
    public MetaId getMetaId() {
	return metaId;
    }

    @Override
    public void setMetaId(MetaId metaId) {
	this.metaId = metaId;
    }

    @Override
    public Long getAccountId() {
	return accountId;
    }

    @Override
    public void setAccountId(Long newAccountId) {
	this.accountId = newAccountId;
    }

    @Override
    public String getMessage() {
	return message;
    }

    @Override
    public void setMessage(String newMessage) {
	this.message = newMessage;
    }

    @Override
    public PushTypeEnum getMessageType() {
	return messageType;
    }

    @Override
    public void setMessageType(PushTypeEnum messageType) {
	this.messageType = messageType;
    }

    @Override
    public MetaId getTargetId() {
        return targetId;
    }

    @Override
    public void setTargetId(MetaId targetId) {
	this.targetId = targetId;
    }

    @Override
    public MetaId getFamilyId() {
		return familyId;
	}

	@Override
	public void setFamilyId(MetaId familyId) {
		this.familyId = familyId;
	}

	@Override
    public String getDeviceId() {
	return deviceId;
    }

    @Override
    public void setDeviceId(String newDeviceId) {
	this.deviceId = newDeviceId;
    }

    @Override
    public String getExtraInfo() {
	return extraInfo;
    }

    @Override
    public void setExtraInfo(String newExtraInfo) {
	this.extraInfo = newExtraInfo;
    }

    @Override
    public String getExtraJson() {
        return extraJson;
    }

    @Override
    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }

    @Override
    public URI getAuthorIcon() {
	return authorIcon;
    }
    
    @Override
    public void setAuthorIcon(URI authorIcon) {
	this.authorIcon = authorIcon;
    }

    @Override
    public URI getImage() {
	return image;
    }

    @Override
    public void setImage(URI image) {
	this.image = image;
    }

	@Override
	public GeocodedAddress getGeocodedAddress() {
		return geocodedAddress;
	}

	@Override
	public void setGeocodedAddress(GeocodedAddress geocodedAddress) {
		this.geocodedAddress = geocodedAddress;
	}

	@Override
	public PushTypeEnum getShadowMessageType() {
		return shadowMessageType;
	}

	@Override
	public void setShadowMessageType(PushTypeEnum shadowMessageType) {
		this.shadowMessageType = shadowMessageType;
	}

	@Override
	public String getTitle() {
		return title;
	}

    @Override
    public void setTitle(String title) {
		this.title = title;
    }

	@Override
	public String getSubtitle() {
		return this.subtitle;
	}

	@Override
	public void setSubtitle(String subtitle) {
    	this.subtitle = subtitle;
	}

	/**
	 * Public override with a covariant return that never calls super.clone, so no Cloneable check
	 * applies.
	 */
	@Override
    public PushMessageBean clone() {
        // The ten-argument constructor takes no subtitle, so the copy starts with it null. The
        // setters below fill it in, along with the fields that constructor skips.
        PushMessageBean bean = new PushMessageBean(this.accountId, this.deviceId, this.title, this.message, this.messageType, this.targetId, this.familyId, this.extraInfo, this.authorIcon, this.image);

        bean.setGeocodedAddress(this.geocodedAddress);
        bean.setShadowMessageType(this.getShadowMessageType());
        bean.setMetaId(this.getMetaId());
        // Sets the title again; it was already passed to the constructor, so the copy's value does
        // not change.
        bean.setTitle(this.getTitle());
        bean.setSubtitle(this.getSubtitle());
        // Only references are copied, so MetaId, URI and GeocodedAddress instances are shared with
        // the original.
        bean.setExtraJson(this.getExtraJson());

        return bean;
    }

	@Override
	public String toString() {
		return "PushMessageBean [ messageType=" + messageType + ", targetId=" + targetId + ", deviceId=" + deviceId
				+ ", familyId=" + familyId + ", extraInfo=" + extraInfo + ", title=" + title + "]";
	}

}
