/*
 * Each customer care user operation appears here with the same parameters, but returns a
 * FutureResult holding the eventual value; no checked exceptions are declared.
 */
package com.dranero.fiz.api.ccare;

import com.dranero.fiz.core.codec.FutureResult;

import java.util.List;
import java.util.Set;

public interface ICCareApiFutured {
    
    public FutureResult<CCareUserBean> createUser(String username, String newPassword, Set<CCareRoleEnum> roles);
    public FutureResult<CCareUserBean> findUser(String username);
    /**
     * The result is boxed as Boolean because a generic type argument cannot be primitive.
     */
    public FutureResult<Boolean> deleteUser(String username);
    public FutureResult<List<CCareUserBean>> getAllUsers();
    public FutureResult<CCareUserBean> changePassword(String username, String newPassword);
    public FutureResult<CCareUserBean> updateRoles(String username, Set<CCareRoleEnum> roles);

}
