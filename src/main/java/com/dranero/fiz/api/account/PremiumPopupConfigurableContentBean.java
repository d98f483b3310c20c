/*
 * Carries the configurable text, accent color, countdown date and two cover images of the premium
 * popup: a main cover, and a banner cover with its own title and text. Every setter is annotated
 * Encodable, and only setCountdownDate is marked isNullable.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;
import java.util.Date;

@EncodableClass(id = 80)
public class PremiumPopupConfigurableContentBean implements Serializable {

	/**
	 * cover and bannerCover share one type but are separate fields, so the banner can hold a
	 * different image from the main cover.
	 */
	private CoverUriPhoneAndTabletBean cover;
	/**
	 * The accent color is kept as a plain string; no format is checked here.
	 */
	private String colorAccent;
	private String title;
	private String description;
	private String buttonText;
	private String tagText;
	/**
	 * getCountdownDate returns null until a date is set, so readers must handle a missing
	 * countdown.
	 */
	private Date countdownDate;
	private CoverUriPhoneAndTabletBean bannerCover;
	private String bannerTitle;
	private String bannerText;

	public CoverUriPhoneAndTabletBean getCover() {
		return this.cover;
	}

	@Encodable
	public void setCover(CoverUriPhoneAndTabletBean cover) {
		this.cover = cover;
	}

	public String getColorAccent() {
		return this.colorAccent;
	}

	@Encodable
	public void setColorAccent(String colorAccent) {
		this.colorAccent = colorAccent;
	}

	public String getTitle() {
		return this.title;
	}

	@Encodable
	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return this.description;
	}

	@Encodable
	public void setDescription(String description) {
		this.description = description;
	}

	public String getButtonText() {
		return this.buttonText;
	}

	@Encodable
	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public String getTagText() {
		return this.tagText;
	}

	@Encodable
	public void setTagText(String tagText) {
		this.tagText = tagText;
	}

	public Date getCountdownDate() {
		return this.countdownDate;
	}

	@Encodable(isNullable = true)
	public void setCountdownDate(Date countdownDate) {
		this.countdownDate = countdownDate;
	}
	
	public CoverUriPhoneAndTabletBean getBannerCover() {
		return this.bannerCover;
	}

	@Encodable
	public void setBannerCover(CoverUriPhoneAndTabletBean bannerCover) {
		this.bannerCover = bannerCover;
	}

	public String getBannerTitle() {
		return this.bannerTitle;
	}

	@Encodable
	public void setBannerTitle(String bannerTitle) {
		this.bannerTitle = bannerTitle;
	}

	public String getBannerText() {
		return this.bannerText;
	}

	@Encodable
	public void setBannerText(String bannerText) {
		this.bannerText = bannerText;
	}
	
}
