/*
 * Declares the FutureResult-returning counterpart of IFamilyApi: the same fourteen methods, Java
 * names and parameter order, without annotations or throws clauses. The nullability marks and
 * length caps of IFamilyApi therefore appear only on that interface.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.PaginationRequest;
import com.dranero.fiz.api.common.TokenUrlBean;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.FutureResult;

import java.net.URI;
import java.util.List;

public interface IFamilyApiFutured {
    /**
     * Boolean is boxed because a type argument must be a reference type, while the synchronous
     * acceptInvitation returns primitive boolean.
     */
    public FutureResult<Boolean> acceptInvitation(  MetaId invitationId,
                                                    String validation,
                                                    AccountIdentifierValidationMethodEnum validationMethod );

    /**
     * block stays a primitive boolean here, so it cannot be passed as null.
     */
    public FutureResult<InvitationReceivedBean> blockInvitation(  MetaId invitationId,
                                                                  String validation,
                                                                  boolean block );

    public FutureResult<Boolean> cancelInvitation(MetaId invitationId, String validation );

    public FutureResult<InvitationReceivedBean> getInvitation( MetaId invitationId, String validation);

    /**
     * Deprecated without a since value.
     */
    @Deprecated
    public FutureResult<URI> getinvitationlink();

    public FutureResult<TokenUrlBean> getinvitationlinkbean();

    /**
     * Keeps the wildcard list type of IFamilyApi.listFamily, so callers cannot add elements other
     * than null to the list.
     */
    public FutureResult<List<? extends IExtendedFamily>> listFamily(Boolean withStateBean);

    public FutureResult<List<? extends IInvitation>> listInvite(PaginationRequest paginationRequest);

    public FutureResult<IFamily> logToFamily( MetaId familyId);

    public FutureResult<InvitationSendingBean> resendInvitation(MetaId invitationId,
                                                   Boolean deviceComposerUsed);

    /**
     * mailToBeInvite and phone, customFamilyRole and firstname, and deviceComposerUsed and test
     * are adjacent pairs of the same type, so a swapped pair still compiles.
     */
    public FutureResult<InvitationSendingBean> sendNewInvitation(String mailToBeInvite,
                                                       String phone,
                                                       Long inviteeId,
                                                                FamilyRoleTypeEnum role,
                                                                FamilyAdminRightEnum adminRight,
                                                                String customFamilyRole,
                                                                String firstname,
                                                                FizFile picture,
                                                                Boolean deviceComposerUsed,
                                                                Boolean test );


    /**
     * Boxed Boolean here, while the synchronous setFirstFamily returns primitive boolean.
     */
    public FutureResult<Boolean> setFirstFamily( MetaId familyId);

    public FutureResult<List<InvitationReceivedBean>> showIncomingInvite(PaginationRequest paginationRequest );

    /**
     * Takes eight arguments in the order of IFamilyApi.updateInvitation. email and phone, and
     * customFamilyRole and firstname, are same-typed neighbours that a swap would not flag.
     */
    public FutureResult<IInvitation> updateInvitation( MetaId invitationId, String email, String phone, FamilyRoleTypeEnum role,
                                                                                FamilyAdminRightEnum adminRight, String customFamilyRole,
                                                                                String firstname, FizFile picture );

}
