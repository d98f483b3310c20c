/*
 * Encodable, serializable pair of URIs, one for light mode and one for dark mode, each with a
 * plain getter and setter.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;
import java.net.URI;

/**
 * Phone, Tablet
 */
@EncodableClass(id = 81)
public class CoverUriConfigurableBean implements Serializable {

	// Light color Mode
	private URI lightMode;
	// Dark Mode Option
	private URI darkMode;

	public URI getLightMode() {
		return lightMode;
	}

	/**
	 * Unlike the nullable setters elsewhere, neither setter here declares isNullable.
	 */
	@Encodable
	public void setLightMode(URI lightMode) {
		this.lightMode = lightMode;
	}

	public URI getDarkMode() {
		return darkMode;
	}

	@Encodable
	public void setDarkMode(URI darkMode) {
		this.darkMode = darkMode;
	}

}
