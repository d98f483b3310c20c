/*
 * Asynchronous counterpart of IProvisionningApi. Each method takes the same parameters in the same
 * order as its synchronous namesake. Instead of returning the value itself, it returns a
 * FutureResult wrapping that method's return type. None of these signatures declares a throws
 * clause, so the checked exceptions listed on IProvisionningApi do not appear here.
 */
package com.dranero.fiz.api.admin;

import com.dranero.fiz.api.account.AccountIdentifierTypeEnum;
import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IFamily;
import com.dranero.fiz.api.billing.CreditTypeEnum;
import com.dranero.fiz.api.billing.ICredit;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.FutureResult;

import java.util.List;

public interface IProvisionningApiFutured
{

    FutureResult<ICredit> addPremium(Long accountId, CreditTypeEnum creditTypeEnum, List<MetaId> familyIds);

    /**
     * Keeps the wildcard List<? extends ICredit> of the synchronous method. Callers can read the
     * elements as ICredit but cannot add credits to the list.
     */
    FutureResult<List<? extends ICredit>> getPremiumInfos(Long accountId);

    FutureResult<Boolean> removePremium(Long accountId, MetaId creditId);

    /**
     * IProvisionningApi returns primitive boolean for addAccount2Family, removeAccount2Family,
     * changePassword, deleteAccount and deleteFamily. Here those results are boxed as Boolean,
     * because a generic type argument cannot be primitive.
     */
    FutureResult<Boolean> addAccount2Family(Long accountId, MetaId familyId, FamilyAdminRightEnum accountType);

    FutureResult<Boolean> removeAccount2Family(Long accountId, MetaId familyId);

    FutureResult<IFamily> updateFamily(MetaId familyId, String familyName, FizFile familyPicture);

    FutureResult<IFamily> createFamily(String familyName, FizFile familyPicture, Long founderId);

    FutureResult<IAccount> updateAccount(Long accountId, String firstname, String locale, FizFile picture);

    FutureResult<Boolean> changePassword(Long accountId, String secret);

    FutureResult<Boolean> deleteAccount(Long accountId);

    FutureResult<Boolean> deleteFamily(MetaId id);

    FutureResult<IFamily> foundFamily(String familyName, FizFile familyImage, AccountIdentifierTypeEnum type, String identifier, String secret, String firstname, String locale,
            FizFile picture);

    FutureResult<IAccount> createAccount(MetaId familyId, AccountIdentifierTypeEnum type, String identifier, String secret, String firstname, String locale, FamilyAdminRightEnum accountType,
            FizFile picture);

    FutureResult<Long> search(AccountIdentifierTypeEnum identifierType, String identifier);

    FutureResult<IAccount> getAccount(Long accountId);

    FutureResult<IExtendedFamily> getExtendedFamily(MetaId familyId);

    /**
     * The wrapped value may be null. The synchronous checkInboxEmail documents a null return when
     * the email was not under validation and has just been created.
     */
    FutureResult<InboundEmailPreference> checkInboxEmail(String email, String from);
}
