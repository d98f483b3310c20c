package com.dranero.fiz.api.launchpad;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import java.io.Serializable;

/**
 * One line of a launchpad activity card: title, text and color.
 */
@EncodableClass(id = -163014739)
public class LaunchpadActivityItemBean implements Serializable {

	private static final long serialVersionUID = -3026239342489546536L;

	private String title;
	private String text;
	private String color;

	public String getTitle() {
		return title;
	}

	@Encodable(isNullable = true)
	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	@Encodable(isNullable = true)
	public void setText(String text) {
		this.text = text;
	}

	public String getColor() {
		return color;
	}

	@Encodable(isNullable = true)
	public void setColor(String color) {
		this.color = color;
	}
}
