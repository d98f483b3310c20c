/*
 * Holds the content of one launchpad activity: title, text and colours, a call-to-action with its
 * type, icon and target meta id, light and dark cover images, an optional item list and link, and
 * the taggingKey and screenSeenKeyEnum keys. equals and hashCode compare field by field over most
 * fields, so two beans built separately with the same content are equal.
 */
package com.dranero.fiz.api.launchpad;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;
import java.net.URI;
import java.util.List;

/**
 * Unlike the other launchpad beans, this class annotation gives no id value.
 */
@EncodableClass
public class LaunchpadActivityBean implements Serializable {

	/**
	 * A fixed value lets Java serialization treat compatible edits as the same class. Changing it
	 * makes streams written earlier fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -176347323209732889L;

	private String title;
	private String taggingKey;
	private String text;
	private String color;
	private String actionText;
	private String actionBackgroundColor;
	private CallToActionTypeEnum action;
	private CallToActionIconEnum actionIcon;
	private URI cover;
	private URI coverDarkMode;
	private boolean darkenCover;
	private MetaId actionMetaId;
	private List<LaunchpadActivityItemBean> items;
	private URI url;
	private String screenSeenKeyEnum;

	public String getTitle() {
		return title;
	}
	@Encodable(isNullable=true)
	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}
	@Encodable
	public void setText(String text) {
		this.text = text;
	}

	public String getColor() {
		return color;
	}
	@Encodable
	public void setColor(String color) {
		this.color = color;
	}

	public String getActionText() {
		return actionText;
	}
	@Encodable(isNullable=true)
	public void setActionText(String actionText) {
		this.actionText = actionText;
	}

	public String getActionBackgroundColor() {
		return actionBackgroundColor;
	}

	@Encodable(isNullable = true)
	public void setActionBackgroundColor(String actionBackgroundColor) {
		this.actionBackgroundColor = actionBackgroundColor;
	}

	public CallToActionTypeEnum getAction() {
		return action;
	}
	@Encodable
	public void setAction(CallToActionTypeEnum action) {
		this.action = action;
	}

	public CallToActionIconEnum getActionIcon() {
		return actionIcon;
	}

	@Encodable(isNullable = true)
	public void setActionIcon(CallToActionIconEnum actionIcon) {
		this.actionIcon = actionIcon;
	}

	public URI getCover() {
		return cover;
	}
	@Encodable
	public void setCover(URI cover) {
		this.cover = cover;
	}

	public URI getCoverDarkMode() {
		return coverDarkMode;
	}

	@Encodable(isNullable = true)
	public void setCoverDarkMode(URI coverDarkMode) {
		this.coverDarkMode = coverDarkMode;
	}

	public boolean isDarkenCover() {
		return darkenCover;
	}
	@Encodable
	public void setDarkenCover(boolean darkenCover) {
		this.darkenCover = darkenCover;
	}

	public MetaId getActionMetaId() {
		return actionMetaId;
	}
	@Encodable(isNullable=true)
	public void setActionMetaId(MetaId actionMetaId) {
		this.actionMetaId = actionMetaId;
	}

	public String getScreenSeenKeyEnum() {
		return screenSeenKeyEnum;
	}
	@Encodable(isNullable=true)
	public void setScreenSeenKeyEnum(String screenSeenKeyEnum) {
		this.screenSeenKeyEnum = screenSeenKeyEnum;
	}
	
	public List<LaunchpadActivityItemBean> getItems() {
		return items;
	}
	/**
	 * The list is kept by reference, not copied, so its order and any later edits feed straight
	 * into equals and hashCode.
	 */
	@Encodable(isNullable=true)
	public void setItems(List<LaunchpadActivityItemBean> items) {
		this.items = items;
	}

	public URI getUrl() {
		return url;
	}
	@Encodable(isNullable=true)
	public void setUrl(URI uri) {
		this.url = uri;
	}

	public String getTaggingKey() {
		return taggingKey;
	}

	@Encodable(isNullable = true)
	public void setTaggingKey(String taggingKey) {
		this.taggingKey = taggingKey;
	}

	@Override
	public String toString() {
		// Lists the fields in a fixed order; taggingKey and coverDarkMode do not appear in the
		// text.
		return "LaunchpadActivityBean [title=" + title + ", text=" + text
				+ ", color=" + color + ", actionText=" + actionText
				+ ", actionBackgroundColor=" + actionBackgroundColor
				+ ", action=" + action + ", actionIcon=" + actionIcon + ", cover=" + cover
				+ ", darkenCover=" + darkenCover + ", actionMetaId="
				+ actionMetaId + ", screenSeenKeyEnum=" + screenSeenKeyEnum
				+ ", items=" + items + ", url=" + url + "]";
	}

	@Override
	public int hashCode() {
		// Folds each field into an int with multiplier 31, starting from 1, and a null field adds
		// 0. For example, if action and actionBackgroundColor are both null, the value goes from 1
		// to 31 to 961. Overflow wraps silently.
		final int prime = 31;
		int result = 1;
		// Enum hash codes are identity based, so this value can differ between JVM runs and should
		// not be stored.
		result = prime * result + ((action == null) ? 0 : action.hashCode());
		result = prime
				* result
				+ ((actionBackgroundColor == null) ? 0 : actionBackgroundColor
						.hashCode());
		result = prime * result
				+ ((actionIcon == null) ? 0 : actionIcon.hashCode());
		result = prime * result
				+ ((actionMetaId == null) ? 0 : actionMetaId.hashCode());
		result = prime * result
				+ ((actionText == null) ? 0 : actionText.hashCode());
		result = prime * result + ((color == null) ? 0 : color.hashCode());
		result = prime * result + ((cover == null) ? 0 : cover.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = prime * result + (darkenCover ? 1231 : 1237);
		// A list's hash depends on element order, so the same items in another order usually hash
		// differently.
		result = prime * result + ((items == null) ? 0 : items.hashCode());
		result = prime
				* result
				+ ((screenSeenKeyEnum == null) ? 0 : screenSeenKeyEnum
						.hashCode());
		result = prime * result + ((text == null) ? 0 : text.hashCode());
		result = prime * result + ((title == null) ? 0 : title.hashCode());
		result = prime * result + ((url == null) ? 0 : url.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match, so a subclass instance never equals a
		// LaunchpadActivityBean, even with matching fields.
		if (getClass() != obj.getClass())
			return false;
		LaunchpadActivityBean other = (LaunchpadActivityBean) obj;
		// Enum constants are singletons, so comparing references is enough and also handles null
		// on either side.
		if (action != other.action)
			return false;
		// Each reference field follows the same pattern: both null counts as equal, and otherwise
		// the field's own equals decides.
		if (actionBackgroundColor == null) {
			if (other.actionBackgroundColor != null)
				return false;
		} else if (!actionBackgroundColor.equals(other.actionBackgroundColor))
			return false;
		if (actionIcon != other.actionIcon)
			return false;
		if (actionMetaId == null) {
			if (other.actionMetaId != null)
				return false;
		} else if (!actionMetaId.equals(other.actionMetaId))
			return false;
		if (actionText == null) {
			if (other.actionText != null)
				return false;
		} else if (!actionText.equals(other.actionText))
			return false;
		if (color == null) {
			if (other.color != null)
				return false;
		} else if (!color.equals(other.color))
			return false;
		if (cover == null) {
			if (other.cover != null)
				return false;
		} else if (!cover.equals(other.cover))
			return false;
		if (darkenCover != other.darkenCover)
			return false;
		// List equality needs the same elements in the same order.
		if (items == null) {
			if (other.items != null)
				return false;
		} else if (!items.equals(other.items))
			return false;
		if (screenSeenKeyEnum == null) {
			if (other.screenSeenKeyEnum != null)
				return false;
		} else if (!screenSeenKeyEnum.equals(other.screenSeenKeyEnum))
			return false;
		if (text == null) {
			if (other.text != null)
				return false;
		} else if (!text.equals(other.text))
			return false;
		if (title == null) {
			if (other.title != null)
				return false;
		} else if (!title.equals(other.title))
			return false;
		if (url == null) {
			if (other.url != null)
				return false;
		} else if (!url.equals(other.url))
			return false;
		// taggingKey and coverDarkMode are never compared, which matches hashCode, so beans that
		// differ only in those fields are equal.
		return true;
	}

}
