/*
 * Declares the profile model as a serializable interface that joins media, person and account
 * data. Each getter is paired with a setter that carries the encoding annotations. The class id on
 * the annotation ties encoded profiles to this type. The media setter is marked Generator rather
 * than Encodable.
 */
package com.dranero.fiz.api.profile;

import com.dranero.fiz.api.addressbook.IPerson;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.annotation.Generator;
import com.dranero.fiz.api.media.IHasMedia;
import com.dranero.fiz.api.media.IMedia;

import java.io.Serializable;
import java.net.URI;
import java.util.List;
import java.util.TimeZone;

/**
 * <p>Profile is a user's personal information related to a member.<br>
 * It contains the picture, name, date of birth,...</p>
 */
@EncodableClass(id = IProfile.FIZ_ID)
public interface IProfile extends IHasMedia, IPerson, Serializable {
	/**
	 * The id handed to the EncodableClass annotation on this interface.
	 */
	public static final int FIZ_ID = -268636896;

	public Long getAccountId ();
	@Encodable(isNullable = true)
	public void setAccountId (Long accountId);

	public TimeZone getTimeZone();
	@Encodable(isNullable = true)
	public void setTimeZone(TimeZone timeZone);

	@Override
	List<? extends IMedia> getMedias();

	@Override
	@Generator
	void setMedias(List<? extends IMedia> medias);

	@Deprecated(since = "2022/06/23")
	public Long getOwnerId ();

	@Encodable(isNullable = true)
	@Deprecated(since = "2022/06/23")
	public void setOwnerId(Long ownerId);

	/**
	 * Its setter is nullable, so a profile may have no family id.
	 */
	public Long getProfileFamilyId();

	@Encodable(isNullable = true)
	public void setProfileFamilyId(Long profileFamilyId);

	/**
	 * Both the single picture URI and the overridden URI array are deprecated, while
	 * isPictureDefault and the media list are not.
	 */
	@Deprecated(since = "2022/06/23")
	public URI getPictureURI();

	@Encodable(isNullable = true)
	@Deprecated(since = "2022/06/23")
	public void setPictureURI (URI pictureURI);

	@Override
	@Deprecated(since = "2022/06/23")
	public URI[] getPictureURIs();

	@Override
	@Encodable(isNullable = true)
	@Deprecated(since = "2022/06/23")
	public void setPictureURIs(URI[] pictureURIs);

	/**
	 * Returns a boxed Boolean whose setter accepts null, so callers must handle a missing value.
	 */
	@Override
	public Boolean isPictureDefault();

	@Override
	@Encodable(isNullable = true)
	public void setPictureDefault(Boolean isDefault);

	public String getLocale();

	@Encodable(isNullable = true)
	public void setLocale (String locale);

	/**
	 * <p>Color (WITHOUT '#') of the account.</p>
	 * @return color
	 */
	public String getColor();

	/**
	 * Pass the color without a leading '#', to match the format the getter documents.
	 */
	@Encodable(isNullable = true)
	public void setColor(String color);

	/**
	 * <p>Whether the account of this profile is deleted.</p>
	 * @return isAccountDeleted
	 */
	public Boolean getIsAccountDeleted();

	@Encodable(isNullable = true)
	public void setIsAccountDeleted(Boolean b);


}
