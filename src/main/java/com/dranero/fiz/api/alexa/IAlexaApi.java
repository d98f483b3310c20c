package com.dranero.fiz.api.alexa;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;

import java.net.URI;
import java.util.Set;

@ApiInterface(name = "alexa")
public interface IAlexaApi {



    /**
     * get the uri to initiate the access in the Amazon alexa device
     *
     * @param alexa_client_id client id of the authentication process
     * @param redirect_uri URI of the call back of the authentication process
     * @param response_type response type as defined by Oauth
     * @param alexa_scope scope as defined by OAuth
     * @param state state
     *
     * @return the uri to initiate the access in the Amazon alexa device
     *
     */
    @ApiMethod(name = "skillauthorize")
    public URI skillauthorize(@Encodable("alexa_client_id") String alexa_client_id, @Encodable("redirect_uri") String redirect_uri, @Encodable("response_type") String response_type,
        @Encodable("alexa_scope") String alexa_scope,@Encodable("state") String state);


    /**
     * short url to initiate the access in the Amazon alexa device
     *
     * @return the short url to initiate the access in the Amazon alexa device
     */
    @ApiMethod(name = "AuthUri")
    public URI getAuthUri();


    /**
     * login into alexa
     *
     * @param code a valid auth key/barcode
     * @param alexascope the list of granted access to the api
     * @param version the state
     *
     * @return the current alexa status
     */
    @ApiMethod(name = "login")
    public AlexaLinkStatus login(@Encodable("code") String code,
                 @Encodable("alexascope") String alexascope, @Encodable(value = "state", isNullable = true) String version);

    /**
     * get the current status of alexa
     *
     * @return the current alexa status
     */
    @ApiMethod(name = "status")
    public AlexaLinkStatus getstatus();

    /**
     * set the list that will be shared with alexa
     *
     * @param externalIds the list of externalId that should be shared with alexa
     *
     * @return the current alexa status
     */
    @ApiMethod(name = "selectlist")
    public AlexaLinkStatus selectlist(@Encodable(value="externalIds",isNullable = true) Set<String> externalIds);

    /**
     * synchronize the alexa lists
     *
     * @return operation successful
     */
    @ApiMethod(name = "synchronize")
    public boolean synchronize();


    /**
     * delete the alexa account and revoke the alexa access
     *
     * @return operation successful
     */
    @ApiMethod(name = "delete")
    public boolean delete();



}
