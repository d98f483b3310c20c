/*
 * Asynchronous counterpart of IProximusApi with the same methods and parameters, each returning a
 * FutureResult of the synchronous return type. None of these methods declare the checked
 * exceptions that IProximusApi lists.
 */
package com.dranero.fiz.api.proximus;

import com.dranero.fiz.api.account.AccessTokenBean;
import com.dranero.fiz.api.account.AccessTokenTypeEnum;
import com.dranero.fiz.api.account.AccountLoginInfo;
import com.dranero.fiz.api.account.IAccountIdentifier;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FutureResult;

import java.net.URI;

public interface IProximusApiFutured {


	FutureResult<IAccountIdentifier> addAccountIdentifier2(String identifier);

	FutureResult<String> checkAssignProduct();


	FutureResult<AccessTokenBean> generateaccesstokenfoundfamily( String code,  AccessTokenTypeEnum tokentype,  String fcmId);

	/**
	 * Parameter order matches the synchronous method: code, tokentype, fcmId, instanceId,
	 * fcmVersion. There instanceId is encoded as "iid" and fcmVersion as the nullable "v".
	 */
	FutureResult<AccessTokenBean> generateaccesstokenacceptinvite( String code,  AccessTokenTypeEnum tokentype,  String fcmId,  MetaId instanceId,
																	String fcmVersion);
	FutureResult<AccountLoginInfo> loginacceptinvite( String code, MetaId instanceId,  String version);

	FutureResult<AccountLoginInfo> login( String code);

	/**
	 * In IProximusApi both instanceId and version are declared nullable for this call and for
	 * getSubscribeUri.
	 */
	FutureResult<URI> getAuthUri( MetaId instanceId,  String version);

    FutureResult<URI> getSubscribeUri(MetaId instanceId, String version);
}
