/*
 * Signals that no customer care user matches a given username. The username is kept both in the
 * message and in a field that callers can read back.
 */
package com.dranero.fiz.api.ccare;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass(id = 701)
public class CCareUserNotFoundException extends AFizApiException {

	private static final long serialVersionUID = 1L;

	private String username;

	/**
	 * Sets no message, and username stays null until setUsername is called.
	 */
	public CCareUserNotFoundException() {
	}
	
	public CCareUserNotFoundException(String username) {
		super("Customer care user not found: " + username);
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
