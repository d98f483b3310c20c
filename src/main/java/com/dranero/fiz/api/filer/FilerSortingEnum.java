/*
 * Sort orders for a folder, each with a one-letter code for storage. Reverse orders point to their
 * base order through mainSorting. fromDbVal turns a code back into a constant, and create builds
 * one from a base order and a reverse flag.
 */
package com.dranero.fiz.api.filer;

import com.dranero.fiz.core.FizRuntimeException;

public enum FilerSortingEnum
{
	/**
	 * in the natural order
	 */
	alphabetical("a",null,false),
	/**
	 * in reverse natural order (ie from z to a)
	 */
	alphabeticalReverse("A",alphabetical,true),


	/**
	 * files from the most recent to the oldest
	 */
	modificationDate("m",null,false),

	/**
	 * the files from the oldest to the most recent
	 */
	modificationDateReverse("M",modificationDate,true),
	SOMETHING_ELSE("not_relevant",null,false);

	private final String dbVal;
	private final FilerSortingEnum mainSorting;
	private final boolean reverse;
	
	/**
	 * Each reverse constant passes its base constant, which must be declared above it.
	 */
	FilerSortingEnum(String dbVal,
				  FilerSortingEnum mainSorting , boolean reverse) {
		this.dbVal = dbVal;
		this.mainSorting = mainSorting;
		this.reverse = reverse;
	}
	
	public FilerSortingEnum getMainSorting() {
		return mainSorting;
	}

	public boolean isReverse() {
		return reverse;
	}

	public String getDbVal() {
		return dbVal;
	}


	/**
	 * Returns the first constant whose code matches val, so "A" gives alphabeticalReverse. If no
	 * code matches, valueOf(val) accepts a constant name such as "alphabetical" and throws
	 * IllegalArgumentException for anything else.
	 */
	public static FilerSortingEnum fromDbVal(String val){
		for (FilerSortingEnum fse : FilerSortingEnum.values()) {
			if(!fse.equals(SOMETHING_ELSE) && fse.dbVal == val){
				return fse;
			}
			if(fse.dbVal != null && fse.dbVal.equals(val)){
				return fse;
			}
		}
		return FilerSortingEnum.valueOf(val);
	}

	/**
	 * Only alphabetical and modificationDate are accepted as base orders; for example,
	 * (modificationDate, true) gives modificationDateReverse. Reverse constants and SOMETHING_ELSE
	 * throw FizRuntimeException.
	 */
	public static FilerSortingEnum create(FilerSortingEnum mainSorting, boolean rev)
	{
		 		switch (mainSorting)
			{
				case alphabetical:
					return rev?alphabeticalReverse:alphabetical;
				case modificationDate:
					return rev?modificationDateReverse:modificationDate;
				default:
					throw new FizRuntimeException("only non reverse sorting can be mainsorting");

			}
		
	}
	
	
}
