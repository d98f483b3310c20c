package com.dranero.fiz.api.google;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.CalendarSubscriptionResponseBean;
import com.dranero.fiz.core.codec.FutureResult;

import java.net.URI;
import java.util.Collection;
import java.util.Date;

/**
 * Asynchronous mirror of IGoogleApi. Each method takes the same arguments and wraps the same
 * return type in FutureResult, with boolean results boxed as Boolean.
 */
public interface IGoogleApiFutured
{
    public FutureResult<URI> getAuthUri();
    
    public FutureResult<Boolean> login(String code);
    
    public FutureResult<GoogleCredentialBean> login2(String code);
    
    /**
     * @param credentialId credential to select 
     * @param googleIds <b>not sanitized</b> google calendar Ids to use. Google not
     * linkable calendar bean should be provided
     * @return return success
     * @deprecated use {@link #selectcalendar2(MetaId, Collection)}
     */
    @Deprecated
    public FutureResult<Boolean> selectcalendar(MetaId credentialId, Collection<String> googleIds);
    
    /**
     * @param credentialId credential to select 
     * @param googleIds <b>not sanitized</b> google calendar Ids to use. Google not
     * linkable calendar bean should be provided
     * @return the calendar bean credential id
     */
    public FutureResult<CalendarSubscriptionResponseBean> selectcalendar2(MetaId credentialId, Collection<String> googleIds);
    
    public FutureResult<Boolean> savetoken(GoogleTokenType tokenType,
                                         String accessToken,
                                         String refreshToken,
                                         Date expiresDate);
    
    /**
     * Returns the credential bean rather than the plain success flag of savetoken.
     */
    public FutureResult<GoogleCredentialBean> savetoken2(GoogleTokenType tokenType,
                                            String accessToken,
                                            String refreshToken,
                                            Date expiresDate);

    /**
     * credentialId is the same meta id that IGoogleApi.getcredential takes.
     */
    public FutureResult<GoogleCredentialBean> getcredential(MetaId credentialId);
}
