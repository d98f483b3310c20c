/*
 * Stand-in for the app's backend server (not the real server): "device" calls (push registration).
 */
package com.draladex.stubserver.handlers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.draladex.stubserver.ApiHandler;
import com.draladex.stubserver.StubState;
import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizApiInvalidParameterException;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.device.DeviceConfigBean;
import com.dranero.fiz.api.device.FizTokenNeededException;
import com.dranero.fiz.api.device.IDeviceConfig;
import com.dranero.fiz.api.device.IDeviceConfigApi;
import com.dranero.fiz.api.push.PushMessageBean;
import com.dranero.fiz.api.push.PushTypeEnum;

/** {@link IDeviceConfigApi}: devicesetconfig, devicecheckpush, deviceackpush, devicedelete. */
public class DeviceConfigHandler extends ApiHandler {

	public DeviceConfigHandler(StubState state) {
		super(state);
	}

	@Override
	public Class<?> apiInterface() {
		return IDeviceConfigApi.class;
	}

	private DeviceConfigBean store(StubState.Account account, IDeviceConfig config) {
		if (config == null || config.getDeviceId() == null || config.getDeviceId().isEmpty()) {
			throw new FizApiInvalidParameterException("a device config needs a deviceId");
		}
		DeviceConfigBean bean = state.devices.computeIfAbsent(config.getDeviceId(), id -> new DeviceConfigBean());
		bean.setDeviceId(config.getDeviceId());
		bean.setMetaId(new MetaId(MetaIdTypeEnum.account, account.id));
		if (config.getModelType() != null) bean.setModelType(config.getModelType());
		if (config.getNotificationTokenId() != null) bean.setNotificationTokenId(config.getNotificationTokenId());
		if (config.getLanguageSystem() != null) bean.setLanguageSystem(config.getLanguageSystem());
		if (config.getSystemName() != null) bean.setSystemName(config.getSystemName());
		if (config.getSystemVersion() != null) bean.setSystemVersion(config.getSystemVersion());
		if (config.getApplicationVersion() != null) bean.setApplicationVersion(config.getApplicationVersion());
		if (config.getPartnerType() != null) bean.setPartnerType(config.getPartnerType());
		if (config.getNativeAppId() != null) bean.setNativeAppId(config.getNativeAppId());
		state.deviceOwners.put(config.getDeviceId(), account.id);
		account.deviceId = config.getDeviceId();
		return bean;
	}

	/**
	 * Queues a push of the given kind about {@code targetId} for every recipient but the author
	 * (the devices fetch it with devicecheckpush until they acknowledge it).
	 */
	public static void queue(StubState state, Iterable<Long> recipients, long authorId, PushTypeEnum type, MetaId targetId, long familyId, String message) {
		StubState.Account author = state.accounts.get(authorId);
		for (Long recipient : recipients) {
			if (recipient == null || recipient == authorId) {
				continue;
			}
			PushMessageBean push = new PushMessageBean(recipient, null, author == null ? null : author.displayName(), message == null ? "" : message, type, targetId,
					new MetaId(MetaIdTypeEnum.family, familyId), null, null, null);
			push.setMetaId(state.objects.create(familyId, MetaIdTypeEnum.pushMessage, push));
			state.push(recipient, push);
		}
	}

	public Boolean setConfig(IDeviceConfig config) throws FizAccountNotFoundInSessionException {
		store(account(), config);
		return true;
	}

	/** the push messages queued for the account and not yet acknowledged */
	public List<PushMessageBean> checkPush(IDeviceConfig config, Boolean runInBackground) throws FizTokenNeededException, FizAccountNotFoundInSessionException {
		StubState.Account account = account();
		if (config != null && config.getDeviceId() != null) {
			DeviceConfigBean known = state.devices.get(config.getDeviceId());
			if (known == null || known.getNotificationTokenId() == null) {
				if (config.getNotificationTokenId() == null) {
					throw new FizTokenNeededException("device " + config.getDeviceId() + " has no push token registered");
				}
			}
			store(account, config);
		}
		String deviceId = config != null && config.getDeviceId() != null ? config.getDeviceId() : account.deviceId;
		List<PushMessageBean> result = new ArrayList<>();
		for (PushMessageBean p : state.pendingPushes.getOrDefault(account.id, new ArrayList<>())) {
			// each push as sent to the asking device
			PushMessageBean copy = new PushMessageBean(p.getAccountId(), deviceId, p.getTitle(), p.getSubtitle(), p.getMessage(), p.getMessageType(),
					p.getTargetId(), p.getFamilyId(), p.getExtraInfo(), p.getAuthorIcon(), p.getImage());
			copy.setMetaId(p.getMetaId());
			copy.setGeocodedAddress(p.getGeocodedAddress());
			result.add(copy);
		}
		return result;
	}

	public Boolean ackPush(List<MetaId> ids) throws FizAccountNotFoundInSessionException {
		StubState.Account account = account();
		List<PushMessageBean> pending = state.pendingPushes.get(account.id);
		if (pending == null || ids == null) {
			return true;
		}
		Set<MetaId> acked = new HashSet<>(ids);
		pending.removeIf(message -> message.getMetaId() != null && acked.contains(message.getMetaId()));
		return true;
	}

	public Boolean delete(String deviceId) throws FizAccountNotFoundInSessionException {
		StubState.Account account = account();
		Long owner = state.deviceOwners.get(deviceId);
		if (owner == null || owner != account.id) {
			return false;
		}
		state.devices.remove(deviceId);
		state.deviceOwners.remove(deviceId);
		return true;
	}
}
