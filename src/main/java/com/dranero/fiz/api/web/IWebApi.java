/*
 * Declares the calls exposed under the API name "web": reading and setting session variables,
 * checking a setup code, sending client log text to the server, importing iCal or vCard text
 * received by mail, looking up Open Graph data for a URL, and returning several URLs. Each
 * @Encodable gives an argument's wire name and its limits, such as nullability or maxUTF8length.
 * IWebApiFutured repeats each call with a FutureResult return.
 */
package com.dranero.fiz.api.web;

import com.dranero.fiz.api.FizApiPremiumRequiredException;
import com.dranero.fiz.api.account.FizAccountNotFoundException;
import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.FizLimitReachedException;
import com.dranero.fiz.api.event.IcalImportResultBean;

@ApiInterface(name = "web")
public interface IWebApi {

	// Set a session variable
	@ApiMethod(name="set")
	public String setInSession(@Encodable(value="var") String names, @Encodable(value="value") String values);

	// Get a session variable
	@ApiMethod(name="get")
	public String getInSession(@Encodable(value="var") String name);

	// Validate code from HomeHub Setup
	@ApiMethod(name="homehubvalidatecode")
	public Boolean homehubvalidatecode(@Encodable(value = "code", maxUTF8length = 10) String code);

	// log a text into the server
	@ApiMethod(name="jslog")
	public boolean jsLog(@Encodable(value = "text") String text);

	// import ICAL/VCARD item into the platform
	@ApiMethod(name="iaimportemail")
	public IcalImportResultBean importemail(@Encodable(value="email", isNullable=false)  String to, @Encodable(value = "from", isNullable = false) String from, @Encodable(value = "ical", isNullable = false, maxUTF8length = 5000000) String ical)
			throws FizAccountNotFoundException, FizLimitReachedException, FizApiPremiumRequiredException;


	/**
	 * Takes no arguments, and its wire name is the same as the method name.
	 */
	@ApiMethod(name="apiurl")
	public String apiurl();

	// call open graph sniffer
	@ApiMethod(name="og")
	public OpenGraphDataBean og(@Encodable("url") String url, @Encodable(value = "refresh", isNullable = true) Boolean refreshedcache) throws FizAdultContentException;

	// url for websocket server
	@ApiMethod(name="getWebSocketUrl")
	public String getWebSocketUrl();

	// external web url
	@ApiMethod(name="getExternalWebUrl")
	public String getExternalWebUrl(@Encodable(isNullable = true, value = "partnerType") PartnerTypeEnum pte);

}
