package com.dranero.fiz.api.status;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;

/**
 * Health of the server (monitoring side; the app does not call it). Call name "statusget".
 */
@ApiInterface(name = "status")
public interface IStatusApi {

	@ApiMethod(name = "get")
	public StatusBean get();
}
