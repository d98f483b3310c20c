package com.dranero.fiz.api.ccare;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;
import java.util.Collections;
import java.util.Set;

/**
 * A customer care user and its roles
 * 
 *
 */
@EncodableClass(id = 700)
public class CCareUserBean implements Serializable {

	private static final long serialVersionUID = 7601271622107099972L;

	private String username;

	private Set<CCareRoleEnum> roles;

	public CCareUserBean() {
		// Roles are never null. The default is an empty immutable set, so hasRole works before any
		// roles are set.
		roles = Collections.emptySet();
	}
	
	public CCareUserBean(String username, Set<CCareRoleEnum> roles) {
		super();
		this.username = username;
		// This wraps without copying: later changes to the caller's set show through. A null set
		// throws NullPointerException here.
		this.roles = Collections.unmodifiableSet(roles);
	}

	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * @param username
	 *            the username to set
	 */
	@Encodable
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * @return the roles
	 */
	public Set<CCareRoleEnum> getRoles() {
		return roles;
	}

	/**
	 * @param roles the roles to set
	 */
	@Encodable
	public void setRoles(Set<CCareRoleEnum> roles) {
		// Null becomes an empty set, so getRoles and hasRole never see a null field.
		this.roles = roles != null ? Collections.unmodifiableSet(roles) : Collections.emptySet();
	}

	/**
	 * Tells whether the user has this authority
	 * 
	 * @param authority
	 * @return
	 */
	public boolean hasRole(CCareRoleEnum authority) {
		return roles.contains(authority);
	}

}
