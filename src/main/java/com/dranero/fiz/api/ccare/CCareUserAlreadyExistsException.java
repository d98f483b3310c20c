/*
 * Signals that a customer care user already exists under a given username. The username goes into
 * the message and into a field that callers can read back through getUsername.
 */
package com.dranero.fiz.api.ccare;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass(id = 702)
public class CCareUserAlreadyExistsException extends AFizApiException {

	private static final long serialVersionUID = 1L;

	private String username;

	/**
	 * Leaves the message unset and username null until setUsername fills it.
	 */
	public CCareUserAlreadyExistsException() {
	}
	
	public CCareUserAlreadyExistsException(String username) {
		super("Customer care user already exists: " + username);
        this.username = username;
	}

	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * @param username the username to set
	 */
	@Encodable
	public void setUsername(String username) {
		this.username = username;
	}

}
