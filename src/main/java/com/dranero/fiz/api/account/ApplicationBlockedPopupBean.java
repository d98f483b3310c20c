package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;
import java.net.URI;

/**
 * Encoded with id 49. Text, button title, button action and skippable are required; title, image
 * and button URL may be null.
 */
@EncodableClass(id = 49)
public class ApplicationBlockedPopupBean implements Serializable {

	/**
	 * Popup title
	 */
	private String title;
	/**
	 * Popup image
	 */
	private URI image;
	/**
	 * Popup message
	 */
	private String text;
	/**
	 * Popup button title
	 */
	private String buttonTitle;

	private ApplicationBlockedPopupActionEnum buttonAction;

	private URI buttonUrl;

	/**
	 * Popup cannot be canceled by clicking outside.
	 * Popup cannot be canceled by clicking phone back button.
	 * With this option to true, a close button is present.
	 */
	private boolean skippable;

	public String getTitle() {
		return title;
	}

	@Encodable(isNullable = true)
	public void setTitle(String title) {
		this.title = title;
	}

	public URI getImage() {
		return image;
	}

	@Encodable(isNullable = true)
	public void setImage(URI image) {
		this.image = image;
	}

	public String getText() {
		return text;
	}

	/**
	 * Not nullable, unlike the title.
	 */
	@Encodable
	public void setText(String text) {
		this.text = text;
	}

	public String getButtonTitle() {
		return buttonTitle;
	}

	@Encodable
	public void setButtonTitle(String buttonTitle) {
		this.buttonTitle = buttonTitle;
	}

	public ApplicationBlockedPopupActionEnum getButtonAction() {
		return buttonAction;
	}

	@Encodable
	public void setButtonAction(ApplicationBlockedPopupActionEnum buttonAction) {
		this.buttonAction = buttonAction;
	}

	public URI getButtonUrl() {
		return buttonUrl;
	}

	/**
	 * Nullable. The button action is still required.
	 */
	@Encodable(isNullable = true)
	public void setButtonUrl(URI buttonUrl) {
		this.buttonUrl = buttonUrl;
	}

	public boolean isSkippable() {
		return skippable;
	}
	
	/**
	 * Primitive, so the popup is not skippable unless this is set to true.
	 */
	@Encodable
	public void setSkippable(boolean skippable) {
		this.skippable = skippable;
	}

}
