/*
 * Holds one profile's data behind IProfile through plain getters and setters, plus two static
 * helpers that edit the device and address sets by type from a single string. The helpers change,
 * in place, the sets that getDevices and getAddresses return, so those sets must be set and
 * mutable before either helper runs. Each helper returns whether anything changed. toString prints
 * most fields on one line, using Arrays.toString for the array fields.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.addressbook.AddressBean;
import com.dranero.fiz.api.addressbook.DeviceBean;
import com.dranero.fiz.api.addressbook.DeviceTypeEnum;
import com.dranero.fiz.api.addressbook.GenderEnum;
import com.dranero.fiz.api.addressbook.IAddress;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.PlaceTypeEnum;
import com.dranero.fiz.api.profile.IProfile;

import java.util.Objects;

import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

@EncodableClass
public class ProfileBean implements IProfile, Serializable {
	/**
	 * Fixed so that serialized instances stay compatible when the class changes.
	 */
	private static final long serialVersionUID = 2127238811224507532L;
	private Long profileId;
	private String firstName;
	private String lastName;
	@Deprecated
	private Long ownerId;
	private Long familyId;
	private Long accountId;
	private TimeZone timeZone;
	private String locale;
	private Date birthDate;
	private Boolean birthDateNoYear;
	private URI pictureURI;
	private GenderEnum gender;
	/**
	 * The getter returns this same set. setDeviceByType casts it and adds DeviceBean instances, so
	 * the set stored here must accept them at runtime.
	 */
	private Set<? extends IDevice> devices;
	/**
	 * Like devices: setAddressByType casts this set and adds AddressBean instances to it.
	 */
	private Set<? extends IAddress> addresses;
	private URI[] pictureURIs;
	private Long[] pictureIds;
	private Boolean isAccountDeleted;
	/**
	 * Boxed, so null means unset; callers that unbox the result of isPictureDefault get an
	 * exception when it is null.
	 */
	private Boolean pictureDefault;
	private String color;
	private MetaId metaId;
	private List<? extends IMedia> medias;
	
	
	public Long getProfileId() {
		return profileId;
	}
	public void setProfileId(Long profileId) {
		this.profileId = profileId;
	}
	@Override
	public String getFirstName() {
		return firstName;
	}
	@Override
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	@Override
	public String getLastName() {
		return lastName;
	}
	@Override
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	
	@Override
	public Boolean isPictureDefault() {
		return pictureDefault;
	}
	
	@Override
	public void setPictureDefault(Boolean pictureDefault) {
		this.pictureDefault = pictureDefault;
	}
	
	@Override
	@Deprecated(since = "2022/06/23")
	public Long getOwnerId() {
		return ownerId;
	}

	@Override
	@Deprecated(since = "2022/06/23")
	public void setOwnerId(Long ownerId) {
		this.ownerId = ownerId;
	}

	/**
	 * The interface name differs from the field: this reads and writes familyId.
	 */
	@Override
	public Long getProfileFamilyId() {
		return familyId;
	}

	@Override
	public void setProfileFamilyId(Long familyId) {
		this.familyId = familyId;
	}

	@Override
	public Long getAccountId() {
		return accountId;
	}

	@Override
	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	@Override
	public TimeZone getTimeZone() {
		return timeZone;
	}

	@Override
	public void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
	}

	@Override
	public Date getBirthDate() {
		return birthDate;
	}

	@Override
	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	@Override
	public Boolean getBirthDateNoYear() {
		return birthDateNoYear;
	}

	@Override
	public void setBirthDateNoYear(Boolean birthDateNoYear) {
		this.birthDateNoYear = birthDateNoYear;
	}

	@Override
	@Deprecated(since = "2022/06/23")
	public URI getPictureURI() {
		return pictureURI;
	}

	@Override
	@Deprecated(since = "2022/06/23")
	public void setPictureURI(URI pictureURI) {
		this.pictureURI = pictureURI;
	}

	@Override
	public GenderEnum getGender() {
		return gender;
	}

	@Override
	public void setGender(GenderEnum gender) {
		this.gender = gender;
	}

	@Override
	public Set<? extends IDevice> getDevices() {
		return devices;
	}

	@Override
	public void setDevices(Set<? extends IDevice> devices) {
		this.devices = devices;
	}

	@Override
	public Set<? extends IAddress> getAddresses() {
		return addresses;
	}

	@Override
	public void setAddresses(Set<? extends IAddress> addresses) {
		this.addresses = addresses;
	}

	@Override
	@Deprecated(since = "2022/06/23")
	public URI[] getPictureURIs() {
		return pictureURIs;
	}

	@Override
	@Deprecated(since = "2022/06/23")
	public void setPictureURIs(URI[] pictureURIs) {
		this.pictureURIs = pictureURIs;
	}

	@Override
	public String getLocale() {
		return locale;
	}

	@Override
	public void setLocale(String locale) {
		this.locale = locale;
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
	public Boolean getIsAccountDeleted() {
		return isAccountDeleted;
	}

	@Override
	public void setIsAccountDeleted(Boolean isAccountDeleted) {
		this.isAccountDeleted = isAccountDeleted;
	}

	@Override
	public String getColor() {
		return color;
	}

	@Override
	public void setColor(String color) {
		this.color = color;
	}

	@Override
	public List<? extends IMedia> getMedias() {
		return medias;
	}

	@Override
	public void setMedias(List<? extends IMedia> medias) {
		this.medias = medias;
	}

	// A blank value removes all devices of the type; otherwise the first one is updated or a new one added
	public static boolean setDeviceByType(ProfileBean profile,
			DeviceTypeEnum deviceType, String deviceValue) {
		// Null means no change is asked for and returns false, while a blank string clears the
		// type, so the two must not be confused.
		if (deviceValue == null)
			return false;
		// A whitespace-only value is turned into null so that the single check below picks the
		// removal branch, e.g. "  " removes every device of deviceType.
		if (deviceValue.trim().length() == 0)
			deviceValue = null;

		if (deviceValue == null) {
			boolean removed = false;
			Collection<? extends IDevice> devices = profile.getDevices();
			// Loops over a copy because removing from the live set while iterating it would throw
			// ConcurrentModificationException.
			for (IDevice d : new ArrayList<IDevice>(devices)) {
				if (d.getDeviceType() == deviceType) {
					devices.remove(d);
					removed = true;
				}
			}
			// True if at least one device matched and was removed; false for an empty set or no
			// match.
			return removed;
		} else {
			// The wildcard type allows no add, hence the unchecked cast; it works only while the
			// stored set accepts DeviceBean.
			@SuppressWarnings("unchecked")
			Collection<IDevice> devices = (Collection<IDevice>) profile.getDevices();
			// Only the first device of the type in iteration order is looked at. If several share
			// the type, which one is changed depends on the set's order.
			for (IDevice d : new ArrayList<IDevice>(devices)) {
				if (d.getDeviceType() == deviceType) {
					// Objects.equals also covers a null current value. E.g. a stored "555" with a
					// new "555" returns false untouched, while a new "556" is written and returns
					// true.
					if (!Objects.equals(d.getValue(), deviceValue)) {
						d.setValue(deviceValue);
						return true;
					} else {
						return false;
					}
				}
			}
			// No device of this type exists, so a new DeviceBean with the type and value is added
			// and the call reports a change.
			DeviceBean deviceBean = new DeviceBean();
			deviceBean.setDeviceType(deviceType);
			deviceBean.setValue(deviceValue);
			devices.add(deviceBean);
			return true;
		}
	}

	// A blank value removes all addresses of the type; otherwise the first one is updated or a new one added
	public static boolean setAddressByType(ProfileBean profile,
			PlaceTypeEnum placeType, String addressValue) {
		// Same null and blank rules as setDeviceByType: null returns false, and blank removes
		// every address of placeType.
		if (addressValue == null)
			return false;
		if (addressValue.trim().length() == 0)
			addressValue = null;

		if (addressValue == null) {
			boolean removed = false;
			Collection<? extends IAddress> addresses = profile.getAddresses();
			// Iterates a copy so that removal from the live set is allowed during the loop.
			for (IAddress a : new ArrayList<IAddress>(addresses)) {
				if (a.getPlaceType() == placeType) {
					addresses.remove(a);
					removed = true;
				}
			}
			return removed;
		} else {
			@SuppressWarnings("unchecked")
			Collection<IAddress> addresses = (Collection<IAddress>) profile.getAddresses();
			for (IAddress a : new ArrayList<IAddress>(addresses)) {
				if (a.getPlaceType() == placeType) {
					// Updates when there is no geocoded address yet or its formatted text differs.
					// Otherwise it returns false without a write.
					if ((a.getGeocodedAddress() == null)
							|| !Objects.equals(a.getGeocodedAddress()
									.getFormattedAddress(), addressValue)) {
						// A fresh GeocodedAddress carrying only the formatted text replaces the
						// old one, so nothing else the previous object held is kept.
						GeocodedAddress ga = new GeocodedAddress();
						ga.setFormattedAddress(addressValue);
						a.setGeocodedAddress(ga);
						return true;
					} else
						return false;
				}
			}
			// No address of this type exists yet, so a new AddressBean with the type and a
			// text-only GeocodedAddress is added.
			AddressBean addressBean = new AddressBean();
			addressBean.setPlaceType(placeType);
			GeocodedAddress ga = new GeocodedAddress();
			ga.setFormattedAddress(addressValue);
			addressBean.setGeocodedAddress(ga);
			addresses.add(addressBean);
			return true;
		}
	}

	@Override
	public String toString() {
		// Arrays.toString prints the array contents rather than the array's identity string.
		return "ProfileBean [profileId=" + profileId + ", firstName="
				+ firstName + ", lastName=" + lastName + ", ownerId="
				+ ownerId + ", accountId=" + accountId + ", timeZone="
				+ timeZone + ", locale=" + locale + ", birthDate=" + birthDate
				+ ", pictureURI=" + pictureURI + ", gender=" + gender
				+ ", devices=" + devices + ", addresses=" + addresses
				+ ", pictureURIs=" + Arrays.toString(pictureURIs)
				+ ", pictureIds=" + Arrays.toString(pictureIds)
				+ ", isAccountDeleted=" + isAccountDeleted
				+ ", pictureDefault=" + pictureDefault + ", color=" + color 
				+ ", medias=" + medias + "]";
	}

}
