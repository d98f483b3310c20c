package com.dranero.fiz.api.ccare;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;

import java.util.List;
import java.util.Set;

/**
 * Customer care user management under the name "ccare". The parameter keys differ: createuser
 * takes "password", while changepassword takes "newPassword". createUser reports a duplicate
 * username with CCareUserAlreadyExistsException. The lookup, delete, password and role methods
 * report an unknown one with CCareUserNotFoundException.
 */
@ApiInterface(name = "ccare")
public interface ICCareApi {

	/**
	 * Creates the user with the given role
	 * 
	 * @param username
	 * @param newPassword
	 * @param roles
	 * @return
	 * @throws CCareUserAlreadyExistsException
	 */
	@ApiMethod(name = "createuser")
	public CCareUserBean createUser(@Encodable("username") String username, @Encodable("password") String newPassword,
			@Encodable("roles") Set<CCareRoleEnum> roles) throws CCareUserAlreadyExistsException;

	/**
	 * Find a user by username
	 * 
	 * @param username
	 * @return
	 */
	@ApiMethod(name = "finduser")
	public CCareUserBean findUser(@Encodable("username") String username) throws CCareUserNotFoundException;

	/**
	 * Delete a user by username
	 * 
	 * @param username
	 * @return
	 */
	@ApiMethod(name = "deleteuser")
	public boolean deleteUser(@Encodable("username") String username) throws CCareUserNotFoundException;

	/**
	 * Get all the existing users
	 * 
	 * @return
	 */
	@ApiMethod(name = "getallusers")
	public List<CCareUserBean> getAllUsers();

	/**
	 * Changes the password of the given user.
	 * 
	 * @param username
	 * @param newPassword
	 * @return
	 * @throws CCareUserNotFoundException
	 */
	@ApiMethod(name = "changepassword")
	public CCareUserBean changePassword(@Encodable("username") String username, @Encodable("newPassword") String newPassword)
			throws CCareUserNotFoundException;

	/**
	 * Sets the new roles of the given user.
	 * 
	 * @param username
	 * @param roles
	 * @return
	 * @throws CCareUserNotFoundException
	 */
	@ApiMethod(name = "updateroles")
	public CCareUserBean updateRoles(@Encodable("username") String username, @Encodable("roles") Set<CCareRoleEnum> roles)
			throws CCareUserNotFoundException;

}
