package com.dranero.fiz.api.admin;

import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.core.codec.FutureResult;

import java.util.List;

/**
 * Api de gestion des droits et des familles
 */
public interface IAdminApiFutured
{
    /**
     * @see IAdminApi#changeRight(FamilyAdminRightEnum, List)
     */
    FutureResult<AdminRightBean> changeRight(FamilyAdminRightEnum right, List<Long> arrayList);

    /**
     * @see IAdminApi#deleteAccount(Long)
     */
    @Deprecated
    FutureResult<Boolean> deleteAccount(Long accountId);

    /**
     * @see IAdminApi#deleteAccount2(boolean)
     */
    FutureResult<Boolean> deleteAccount2(boolean deleteAuthoredPost);

    /**
     * @see IAdminApi#getRight(Long)
     */
    FutureResult<FamilyAdminRightEnum> getRight(Long accountId);

    /**
     * @see IAdminApi#listAccountPerRight()
     */
    FutureResult<AdminRightBean> listAccountPerRight();

    /**
     * @see IAdminApi#removeFromFamily(Long, boolean)
     */
    FutureResult<Boolean> removeFromFamily(Long tutorAccountId, boolean deletePost);

    /**
     * @see IAdminApi#wipeFamily()
     */
    FutureResult<Boolean> wipeFamily();

}
