package com.dranero.fiz.api.auth;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;

import java.util.List;

/**
 * Administration of the API keys of client applications (server/admin side; the app does not call
 * it). Call names are "apikey" + the method name.
 */
@ApiInterface(name = "apikey")
public interface IApiKeyApi {

	@ApiMethod(name = "list")
	public List<? extends IApiKey> list();

	@ApiMethod(name = "get")
	public IApiKey get(@Encodable("clientId") String clientId) throws FizApiKeyNotFoundException;

	@ApiMethod(name = "put")
	public IApiKey put(@Encodable(value = "apiKey", isInlined = true) IApiKey apiKey);

	@ApiMethod(name = "delete")
	public boolean delete(@Encodable("clientId") String clientId) throws FizApiKeyNotFoundException;
}
