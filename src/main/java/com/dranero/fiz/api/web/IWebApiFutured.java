/*
 * Repeats IWebApi method for method, but each result is wrapped in a FutureResult instead of being
 * returned directly, and no checked exceptions are declared. Most parameters take their @Encodable
 * wire names, such as var, email and refresh, instead of the Java names used in IWebApi.
 */
package com.dranero.fiz.api.web;

import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.event.IcalImportResultBean;
import com.dranero.fiz.core.codec.FutureResult;

public interface IWebApiFutured 
{
	public FutureResult<String> setInSession(String var, String value);
	public FutureResult<String> getInSession(String var);
	public FutureResult<Boolean> homehubvalidatecode(String code);
	public FutureResult<Boolean> jsLog(String text);
	public FutureResult<IcalImportResultBean> importemail(String email, String from, String ical);
	public FutureResult<String> apiurl();
	public FutureResult<OpenGraphDataBean> og(String url, Boolean refresh);
	public FutureResult<String> getWebSocketUrl();
	public FutureResult<String> getExternalWebUrl(PartnerTypeEnum pte);
}
