/*
 * Holds one weather reading: a city, the temperature as an int, a float and a string, a weather
 * kind, an icon URI and a date, each set through its own annotated setter.
 */
package com.dranero.fiz.api.launchpad;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;
import java.net.URI;
import java.util.Date;

@EncodableClass
public class WeatherBean implements Serializable {
	private static final long serialVersionUID = -5798214586144528817L;
	String city;
	/**
	 * Kept as a primitive int while its accessors expose Integer, so every get or non-null set
	 * boxes or unboxes.
	 */
	int temp;
	String tempAsString;
	WeatherEnum weather;
	URI icon;
	Date date;
	float celciusFloat;

	public String getCity() {
		return city;
	}

	@Encodable
	public void setCity(String city) {
		this.city = city;
	}

	@Deprecated(since="2022/09/28")
	public Integer getTemp() {
		return temp;
	}

	@Deprecated(since="2022/09/28")
	@Encodable(isNullable=true)
	public void setTemp(Integer temp) {
		// A null argument is ignored and the previous value stays, which is 0 on a fresh bean, so
		// the getter never returns null.
		if (temp != null) {
			this.temp = temp;
		}
	}

	public Float getCelciusFloat() {
		return celciusFloat;
	}

	/**
	 * celciusFloat is a primitive float, so passing null here throws NullPointerException on
	 * unboxing, and the getter returns 0.0 until a value is set.
	 */
	@Encodable
	public void setCelciusFloat(Float celciusFloat) {
		this.celciusFloat = celciusFloat;
	}

	public String getTempAsString() {
		return tempAsString;
	}

	@Encodable()
	public void setTempAsString(String tempAsString) {
		this.tempAsString = tempAsString;
	}

	public WeatherEnum getWeather() {
		return weather;
	}

	@Encodable
	public void setWeather(WeatherEnum weather) {
		this.weather = weather;
	}

	public URI getIcon() {
		return icon;
	}

	@Encodable(isNullable = true)
	public void setIcon(URI icon) {
		this.icon = icon;
	}

	public Date getDate() {
		return date;
	}

	@Encodable()
	public void setDate(Date date) {
		this.date = date;
	}

}
