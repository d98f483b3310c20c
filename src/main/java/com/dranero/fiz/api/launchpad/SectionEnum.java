/*
 * Enumerates sections, each constant carrying two fixed initial sort indexes, one for the
 * dashboard and one for explore, which plain getters return; fromOrdinal turns a stored position
 * back into a constant.
 */
package com.dranero.fiz.api.launchpad;

public enum SectionEnum {
	LIST(100, 100),
	CALENDAR(200, 200), 
	MAP(600, 1200), 
	GALLERY(900, 500), 
	CONTACT(1100, 600), 
	FAMILY(800, 700),
	LAUNCHPAD(1300, 1500), 
	SETTINGS(1400, 1400), 
	ACTIVITY(1200, 800), 
	TRACKER(1500, 1300),
	MEALPLANNER(300, 1000),
	RECIPEBOX(500, 300),
	TIMETABLE(400, 1100),
	PREMIUM(1000, 900),
	@Deprecated
	MY_PROXIMUS(1600, 1600),
	MESSAGE(700, 400),
	EXPLORE(1700, 1700),
	SOMETHING_FAKE(-1, -1),
	BUDGET(250, 950),
	FILER(280, 150),
	SPECIAL_DAYS(290, 140),
	SOMETHING_ELSE(-1, -1);

	public static SectionEnum fromOrdinal(int ordinal) {
	    // Valid positions run from 0 to 21 for the 22 constants declared here, so 22 or -1 throws.
	    // Positions follow declaration order, so inserting or moving a constant changes which
	    // constant any stored ordinal maps to.
	    if ((ordinal < 0) || (ordinal >= SectionEnum.values().length)) throw new IndexOutOfBoundsException("Invalid ordinal");
	    return SectionEnum.values()[ordinal];
	}
	private final long dashboardSortingIndexInit;
	private final long exploreSortingIndexInit;

	private SectionEnum(long dashboardSortingIndexInit, long exploreSortingIndexInit) {
		this.dashboardSortingIndexInit = dashboardSortingIndexInit;
		this.exploreSortingIndexInit = exploreSortingIndexInit;
	}

	public long getDashboardSortingIndexInit() {
		return dashboardSortingIndexInit;
	}
	
	public long getExploreSortingIndexInit() {
		return exploreSortingIndexInit;
	}

}
