package com.dranero.fiz.api.stub;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;

import java.util.List;

/**
 * Test-environment stubs of outside services: reads the SMS the server would have sent. Call names
 * are "stub" + the method name.
 */
@ApiInterface(name = "stub")
public interface IStubApi {

	/**
	 * SMS caught for a phone number (null: all), most recent first.
	 */
	@ApiMethod(name = "smslist")
	public List<SmsStubBean> smsList(@Encodable(value = "to", isNullable = true) String to);

	@ApiMethod(name = "smsclear")
	public boolean smsClear();
}
