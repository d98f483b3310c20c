package com.dranero.fiz.api.filer;

public enum FilerDisplayModeEnum
{
	/**
	 * the folder is displayed like a sort of list
	 */
	LIST("l"),
	/**
	 *  photos and videos appear like a mosaic
	 */
	GRID("g"),
	/**
	 * Its code is "not_relevant", so fromDbVal("not_relevant") returns this constant.
	 */
	SOMETHING_ELSE("not_relevant");

	private final String dbVal;

	FilerDisplayModeEnum(String dbVal) {
		this.dbVal = dbVal;
	}

	public String getDbVal() {
		return dbVal;
	}

	/**
	 * Looks up a stored code; for example "g" gives GRID. Unmatched input falls back to valueOf,
	 * so constant names such as "LIST" also resolve. Any other string throws
	 * IllegalArgumentException, and null throws NullPointerException.
	 */
	public static FilerDisplayModeEnum fromDbVal(String val){
		for (FilerDisplayModeEnum fdme : FilerDisplayModeEnum.values()) {
			if(!fdme.equals(FilerDisplayModeEnum.SOMETHING_ELSE) && fdme.dbVal == val){
				return fdme;
			}
			if(fdme.dbVal != null && fdme.dbVal.equals(val)){
				return fdme;
			}
		}
		return FilerDisplayModeEnum.valueOf(val);
	}
}
