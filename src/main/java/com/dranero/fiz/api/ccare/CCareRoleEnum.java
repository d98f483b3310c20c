package com.dranero.fiz.api.ccare;

/**
 * The role of the user for managing other users
 * 
 *
 */
public enum CCareRoleEnum {
	/**
	 * VIEWER's name equals the ROLE_PAGE_VIEWER string below, so keep the two in step.
	 */
	VIEWER,
	MANAGER,
	SOMETHING_ELSE;

    /**
     * A user with this role can only view the interface.
     */
    public static final String ROLE_PAGE_VIEWER = "VIEWER";
}
