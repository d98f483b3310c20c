package com.dranero.fiz.api.event;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;
import java.util.Collection;

/**
 * Holder for calendar ids plus a country code and language. Every setter stores the value as
 * given, with no copy. Serializable as the CalendarGroupBean that holds it, which the app's cache keeps.
 */
@EncodableClass
public class CalendarSuggestionBean implements Serializable
{

	private Collection<MetaId> calendarIds;
	private String countryCode;
	private String countryLang;

	/**
	 * @return the calendarIds
	 */
	public Collection<MetaId> getCalendarIds()
	{
		return calendarIds;
	}

	/**
	 * @param calendarIds
	 *            the calendarIds to set
	 */
	@Encodable
	public void setCalendarIds(Collection<MetaId> calendarIds)
	{
		this.calendarIds = calendarIds;
	}

	/**
	 * @return the countryCode
	 */
	public String getCountryCode()
	{
		return countryCode;
	}

	/**
	 * @param countryCode
	 *            the countryCode to set
	 */
	@Encodable
	public void setCountryCode(String countryCode)
	{
		this.countryCode = countryCode;
	}

	/**
	 * @return the countryLang
	 */
	public String getCountryLang()
	{
		return countryLang;
	}

	/**
	 * @param countryLang
	 *            the countryLang to set
	 */
	@Encodable(isNullable = true)
	public void setCountryLang(String countryLang)
	{
		this.countryLang = countryLang;
	}

}
