/*
 * Mirrors IAlexaApi with the same methods and parameters, but each call returns a FutureResult
 * holding the value the synchronous method returns.
 */
package com.dranero.fiz.api.alexa;

import com.dranero.fiz.core.codec.FutureResult;

import java.net.URI;
import java.util.Set;

public interface IAlexaApiFutured {


    public FutureResult<URI> skillauthorize(String alexa_client_id, String redirect_uri, String response_type, String alexa_scope,String state);

    public FutureResult<URI> getAuthUri();


    public FutureResult<AlexaLinkStatus> login(String code, String alexascope, String version);

    public FutureResult<AlexaLinkStatus> getstatus();

    public FutureResult<AlexaLinkStatus> selectlist(Set<String> externalIds);

    /**
     * Boolean is boxed because a generic type argument cannot be the primitive boolean that
     * IAlexaApi returns.
     */
    public FutureResult<Boolean> synchronize();

    public FutureResult<Boolean> delete();
}
