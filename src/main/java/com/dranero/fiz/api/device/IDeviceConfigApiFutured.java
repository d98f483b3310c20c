package com.dranero.fiz.api.device;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.push.PushMessageBean;
import com.dranero.fiz.core.codec.FutureResult;

import java.util.List;

/**
 * Futured twin of IDeviceConfigApi: same methods, results delivered through FutureResult.
 */
public interface IDeviceConfigApiFutured {

	FutureResult<Boolean> setConfig(IDeviceConfig config);

	FutureResult<List<PushMessageBean>> checkPush(IDeviceConfig config, Boolean runInBackground);

	FutureResult<Boolean> ackPush(List<MetaId> ids);

	FutureResult<Boolean> delete(String deviceId);
}
