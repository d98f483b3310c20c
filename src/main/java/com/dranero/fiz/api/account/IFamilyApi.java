/*
 * Declares the family API contract under the @ApiInterface name "fam". It covers sending,
 * resending, updating, cancelling, reading, accepting and blocking invitations, listing
 * invitations and families, fetching an invitation link, and choosing a family to log into or to
 * set first. Six calls address an invitation by a MetaId, and four of them pair it with an
 * optional "v" validation string. listInvite and showIncomingInvite take an optional
 * PaginationRequest. IFamilyApiFutured mirrors these fourteen methods with FutureResult returns.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.FizAccountDoesNotExistException;
import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizApiPremiumRequiredException;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.admin.FizNotEnougthRightException;
import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.MaxLength;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.PaginationRequest;
import com.dranero.fiz.api.common.TokenUrlBean;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;

import java.net.URI;
import java.util.List;

@SuppressWarnings("javadoc")
@ApiInterface(name = "fam")
public interface IFamilyApi {
    /**
     * validation and validationMethod are marked nullable. The throws clause lists six checked
     * failures, among them an exceeded media quota, a family name that already exists and an
     * account already in the family.
     */
    @ApiMethod(name = "acceptinvitation")
    public boolean acceptInvitation( @Encodable("iid") MetaId invitationId,
                                      @Encodable(value = "v", isNullable = true) String validation,
                                      @Encodable(value = "validationmethod", isNullable = true) AccountIdentifierValidationMethodEnum validationMethod ) throws FizFamilyAlreadyExistWithThisNameException,
                                                                                                                                                                       FizAccountAlreadyInThisFamilyException,
                                                                                                                                                                       FizInvalidTokenException,
                                                                                                                                                                       FizAccountNotFoundInSessionException,
                                                                                                                                                                       FizFamilyDoesNotExistException,
                                                                                                                                                                       FizMediaQuotaExceededException;

    /**
     * block is a primitive boolean, so it can never be null, unlike the nullable validation
     * string.
     */
    @ApiMethod(name = "blockinvite")
    public InvitationReceivedBean blockInvitation( @Encodable("iid") MetaId invitationId,
                                                    @Encodable(value = "v", isNullable = true) String validation,
                                                    @Encodable("block") boolean block ) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException, FizInvalidTokenException;

    /**
     * The id is keyed "invitationId" here, not "iid" as in the other invitation calls, and
     * FizInvalidTokenException is the only checked failure declared.
     */
    @ApiMethod(name = "cancelinvite")
    public boolean cancelInvitation(@Encodable("invitationId") MetaId invitationId,
                                     @Encodable(value = "v", isNullable = true) String validation ) throws FizInvalidTokenException;

    /**
     * Takes the same id and optional validation pair as cancelInvitation, but keyed "iid", and
     * returns an InvitationReceivedBean, the type showIncomingInvite lists.
     */
    @ApiMethod(name = "getinvitation")
    public InvitationReceivedBean getInvitation( @Encodable("iid") MetaId invitationId,
                                                  @Encodable(value = "v", isNullable = true) String validation ) throws FizInvalidTokenException;

    /**
     * Deprecated; getinvitationlinkbean returns a TokenUrlBean in place of a bare URI.
     */
    @Deprecated(since = "2019/04/15")
    @ApiMethod(name = "getinvitationlink")
    public URI getinvitationlink();

    @ApiMethod(name = "getinvitationlinkbean")
    public TokenUrlBean getinvitationlinkbean();

    /**
     * withStateBean is marked nullable. The wildcard result type lets an implementation return a
     * list of any IExtendedFamily subtype, and callers can read from that list but cannot add
     * elements other than null.
     */
    @ApiMethod(name = "listfamily")
    public List<? extends IExtendedFamily> listFamily(@Encodable(value = "withStateBean", isNullable = true) java.lang.Boolean withStateBean);

    /**
     * Returns IInvitation items, while showIncomingInvite returns InvitationReceivedBean items,
     * and both mark the PaginationRequest nullable.
     */
    @ApiMethod(name = "listinvite")
    public List<? extends IInvitation> listInvite(@Encodable(value = "pg", isNullable = true) PaginationRequest paginationRequest);

    /**
     * Unlike setFirstFamily, it declares FizFamilyDoesNotExistException and returns an IFamily
     * rather than a boolean.
     */
    @ApiMethod(name = "logfamily")
    public IFamily logToFamily( @Encodable("familyId") MetaId familyId) throws FizFamilyDoesNotExistException;

    /**
     * Takes no validation string, unlike three of the five calls keyed "iid"; deviceComposerUsed
     * is marked nullable.
     */
    @ApiMethod(name = "resendinvite")
    public InvitationSendingBean resendInvitation(@Encodable("iid") MetaId invitationId,
                                                  @Encodable(value = "deviceComposerUsed", isNullable = true) Boolean deviceComposerUsed) throws FizApiEmailInvalidException, FizApiPremiumRequiredException;

    /**
     * Every argument is marked nullable, so this signature does not fix which of email, phone and
     * inviteeid identifies the invitee. maxUTF8length caps phone at 100, customFamilyRole at 255
     * and firstname at MaxLength.FirstName. The throws clause covers ten failures, from quota,
     * rights and existing invitations or memberships to invalid email, Msisdn or identifier and a
     * premium requirement.
     */
    @ApiMethod(name = "sendinvite")
    public InvitationSendingBean sendNewInvitation( @Encodable(value = "email", isNullable = true) String mailToBeInvite,
                                                    @Encodable(value = "phone", isNullable = true, maxUTF8length = 100) String phone,
                                                    @Encodable(value = "inviteeid", isNullable = true) Long inviteeId,
                                                    @Encodable(value = "role", isNullable = true) FamilyRoleTypeEnum role,
                                                    @Encodable(value = "adminRight", isNullable = true) FamilyAdminRightEnum adminRight,
                                                    @Encodable(value = "customFamilyRole", isNullable = true, maxUTF8length = 255) String customFamilyRole,
                                                    @Encodable(value = "firstname", isNullable = true, maxUTF8length = MaxLength.FirstName) String firstname,
                                                    @Encodable(value = "picture", isNullable = true) FizFile picture,
                                                    @Encodable(value = "deviceComposerUsed", isNullable = true) Boolean deviceComposerUsed,
                                                    @Encodable(value = "test", isNullable = true) Boolean test ) throws FizMediaQuotaExceededException,
                                                                                                                      FizAccountDoesNotExistException,
                                                                                                                      FizInvitationAlreadyExistException,
                                                                                                                      FizAccountAlreadyInThisFamilyException,
                                                                                                                      FizFamilyDoesNotExistException,
                                                                                                                      FizNotEnougthRightException, FizApiAccIdentifierInvalidException, FizApiEmailInvalidException, FizApiMsisdnInvalidException, FizApiPremiumRequiredException;


    /**
     * Declares no checked exception, and its result is a primitive boolean.
     */
    @ApiMethod(name = "setfirst")
    public boolean setFirstFamily( @Encodable("familyId") MetaId familyId);

    @ApiMethod(name = "showincominginvite")
    public List<InvitationReceivedBean> showIncomingInvite(@Encodable(value = "pg", isNullable = true) PaginationRequest paginationRequest );

    /**
     * Carries the same optional fields and the same maxUTF8length caps (100, 255 and
     * MaxLength.FirstName) as sendNewInvitation, minus inviteeid, deviceComposerUsed and test. iid
     * is the only argument not marked nullable.
     */
    @ApiMethod(name = "updateinvitation")
    public IInvitation updateInvitation( @Encodable("iid") MetaId invitationId,
                                            @Encodable(value = "email", isNullable = true) String email,
                                            @Encodable(value = "phone", isNullable = true, maxUTF8length = 100) String phone,
                                            @Encodable(value = "role", isNullable = true) FamilyRoleTypeEnum role,
                                            @Encodable(value = "adminRight", isNullable = true) FamilyAdminRightEnum adminRight,
                                            @Encodable(value = "customFamilyRole", isNullable = true, maxUTF8length = 255) String customFamilyRole,
                                            @Encodable(value = "firstname", isNullable = true, maxUTF8length = MaxLength.FirstName) String firstname,
                                            @Encodable(value = "picture", isNullable = true) FizFile picture ) throws FizApiAccIdentifierInvalidException, FizMediaQuotaExceededException, FizNotEnougthRightException;



}
