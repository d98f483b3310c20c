/*
 * Lists partner variants, each carrying a one-letter download code, an iPhone scheme value that
 * may be null, and a hex display color, with lookups by letter, by name ignoring case, or by
 * ordinal.
 */
package com.dranero.fiz.api.account;

public enum PartnerTypeEnum {
	Family("l", "draladex", "#4784EC"),
	@Deprecated
	ORANGE("O", null, "#ff7900"),
	@Deprecated
	orange_familyplace("o", "familyplace", "#ff7900"),
	@Deprecated
	sprint_framilywall("s", "framily", "#FFCE08"),
	@Deprecated
	movistar_familylife("m", "localizadorfamiliar", "#005C85"),
	@Deprecated
	movistar_mifamily("i", "mifamily", "#005C85"),
	@Deprecated
	telekom_albania("t", "telekomalbania", "#e20074"),
	@Deprecated
	vivo_familia("v", "Familiaonline", "#660099"),
	@Deprecated
	telekom_austria("u", "telekomaustria", "#e20074"),
	@Deprecated
	proximus_family("p", "Familylife", "#5c2d91"),
	SOMETHING_ELSE("*", null, "#616161");
		
	private final String downloadURILetter;
	private final String iphoneSchemeUrl;
	private final String color;
	
	private PartnerTypeEnum(String downloadURILetter, String iphoneSchemeUrl, String color) {
		this.downloadURILetter = downloadURILetter;
		this.iphoneSchemeUrl = iphoneSchemeUrl;
		this.color = color;
	}

	public String getDownloadURILetter() {
		return this.downloadURILetter;
	}
	public String getIPhoneSchemeUrl() {
		return this.iphoneSchemeUrl;
	}
	
	public String getColor() {
		return this.color;
	}

	/**
	 * Letters are compared case-sensitively, so "l" gives Family; when no letter matches, the
	 * exact constant name is tried, so "Family" also works, anything else throws
	 * IllegalArgumentException and null throws NullPointerException.
	 */
	public static PartnerTypeEnum fromDownloadURILetter(String string) {
		for (PartnerTypeEnum partnerTypeEnum : PartnerTypeEnum.values()) {
			if (partnerTypeEnum.getDownloadURILetter().equals(string)){
				return partnerTypeEnum;
			}
		}
		return valueOf(string);
	}

	/**
	 * The first constant whose name matches ignoring case wins; if none matches, valueOf cannot
	 * match either, so the fallback always throws.
	 */
	public static PartnerTypeEnum valueOfIgnoreCase(String partner) {
		for (PartnerTypeEnum partnerTypeEnum : PartnerTypeEnum.values()) {
			if (partnerTypeEnum.toString().equalsIgnoreCase(partner)){
				return partnerTypeEnum;
			}
		}
		return valueOf(partner);
	}

	/**
	 * Ordinals follow declaration order and are valid from 0 (Family) to 10 (SOMETHING_ELSE);
	 * reordering or inserting constants changes what stored ordinals map to.
	 */
	public static PartnerTypeEnum fromOrdinal(int ordinal) {
		if (ordinal < 0 || ordinal >= PartnerTypeEnum.values().length){
			throw new IndexOutOfBoundsException("Invalid ordinal");
		}
		
		return PartnerTypeEnum.values()[ordinal];
	}
}
