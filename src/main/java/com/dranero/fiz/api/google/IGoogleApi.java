package com.dranero.fiz.api.google;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.CalendarSubscriptionResponseBean;

import java.net.URI;
import java.util.Collection;
import java.util.Date;

/**
 * Exposed under the api name "google". The usual flow is getAuthUri, which gives a browser
 * location for the OAuth2 page, then login or login2 with the returned code. Native clients can
 * instead pass their tokens through savetoken or savetoken2. The numbered variants return richer
 * results than the boolean originals: login2 and savetoken2 return the GoogleCredentialBean, and
 * selectcalendar2 returns the subscription response. The deprecated selectcalendar keeps the
 * boolean result. googleIds are taken as given and are not sanitized, so callers must pass only
 * ids from the linkable list, not calendars Google marks as not linkable. getcredential takes the
 * credential meta id and returns both the linkable and the linked calendars.
 */
@ApiInterface(name = "google")
public interface IGoogleApi
{
    /**
     * Mainly use during opening the add google cal to an account
     * plugin into the web page (google oAuth2 requirement). The uris
     * is a uri browsable from a web browser with a 
     * page reload.
     * @return must be used as location
     */
    @ApiMethod(name = "AuthUri")
    public URI getAuthUri();
    
    /**
     * Entry point of the connection. As it doesn't start from
     * an api page an meta identifier is provided. It can be used
     * by the client to find easily the linked identifier (the owner
     * google account's uid).
     * @param code code used to retrieve the token
     * associated to the client.
     * @return true in case of success
     */
    @ApiMethod(name = "login")
    public boolean login(@Encodable("code") String code);
    
    /**
     * Entry point of the connection. As it doesn't start from
     * an api page an meta identifier is provided. It can be used
     * by the client to find easily the linked identifier (the owner
     * google account's uid).
     * @param code code used to retrieve the token
     * associated to the client.
     * @return GoogleCredentialBean in case of success
     */
    @ApiMethod(name = "login2")
    public GoogleCredentialBean login2(@Encodable("code") String code);
    
    /**
     * @param credentialId credential to select 
     * @param googleIds <b>not sanitized</b> google calendar Ids to use. Google not
     * linkable calendar bean should be provided
     * @return success
     * @deprecated use {@link #selectcalendar2(MetaId, Collection)}
     */
    @Deprecated(since="2022/01/06")
    @ApiMethod(name = "selectcalendar")
    public boolean selectcalendar(@Encodable("credentialId") MetaId credentialId, @Encodable("googleId") Collection<String> googleIds);
    
    /**
     * @param credentialId credential to select 
     * @param googleIds <b>not sanitized</b> google calendar Ids to use. Google not
     * linkable calendar bean should be provided
     * @return the calendar bean credential id
     */
    @ApiMethod(name = "selectcalendar2")
    public CalendarSubscriptionResponseBean selectcalendar2(@Encodable("credentialId") MetaId credentialId, @Encodable("googleId") Collection<String> googleIds);
    
    /** Save user token
     * @param tokenType http.web/android/iphone
     * @param accessToken token access 
     * @param refreshToken refresh token
     * @param expiresDate expire date of the token
     * @return success
     */
    @ApiMethod(name = "savetoken")
    public boolean savetoken(@Encodable("tokenType") GoogleTokenType tokenType,
                             @Encodable("accessToken") String accessToken,
                             @Encodable("refreshToken") String refreshToken,
                             @Encodable("expiresDate") Date expiresDate);
    
    /** Save user token
     * @param tokenType http.web/android/iphone
     * @param accessToken token access 
     * @param refreshToken refresh token
     * @param expiresDate expire date of the token
     * @return success
     */
    @ApiMethod(name = "savetoken2")
    public GoogleCredentialBean savetoken2(@Encodable("tokenType") GoogleTokenType tokenType,
                                @Encodable("accessToken") String accessToken,
                                @Encodable("refreshToken") String refreshToken,
                         @Encodable("expiresDate") Date expiresDate);
    
    /**
     * Retrieve the current connected the google account to FIZ. Google
     * man contains the list of linkable calendar and the
     * calendar linked with this account.
     * @param credentialId meta identifier of the calendar credential
     * @return return the current connected the google account
     */
    @ApiMethod(name = "getcredential")
    public GoogleCredentialBean getcredential(@Encodable("credentialId") MetaId credentialId);
}
