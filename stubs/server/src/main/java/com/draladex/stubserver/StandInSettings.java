/*
 * Stand-in for the app's backend server (not the real server): the operator's settings of the stand-in.
 */
package com.draladex.stubserver;

import com.dranero.fiz.api.account.ApplicationBlockedPopupActionEnum;
import com.dranero.fiz.api.account.ApplicationBlockedPopupBean;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * What the real server's operators configure, kept per stand-in process and changed by {@code GET /stubsettings?key=value&...}
 * (an unknown key answers 400):
 * <ul>
 * <li>{@code minimumApplicationVersion}: accgetstate from an older app version (its version code) fails with
 * FizApplicationVersionIncompatibleException;</li>
 * <li>{@code popupBelowVersion}, {@code popupTitle}, {@code popupText}, {@code popupButton}, {@code popupAction}
 * (URL/CLOSE/STORE), {@code popupUrl}, {@code popupSkippable}: the account state of an older app carries that blocked popup;</li>
 * <li>{@code freeFamilyQuota}: storage (bytes) of a circle whose founder has no premium;</li>
 * <li>{@code playSubscription} (ACTIVE, IN_GRACE, ON_HOLD): what the Play Store reports about the store subscriptions (its
 * payment went through, failed but the grace period runs, failed and the subscription is on hold: premium suspended).</li>
 * </ul>
 */
public final class StandInSettings implements HttpHandler {

	public static final String PATH = "/stubsettings";

	private final StubState state;

	public volatile int minimumApplicationVersion = 0;
	public volatile int popupBelowVersion = 0;
	public volatile String popupTitle, popupText, popupButton, popupUrl;
	public volatile ApplicationBlockedPopupActionEnum popupAction = ApplicationBlockedPopupActionEnum.STORE;
	public volatile boolean popupSkippable = true;
	public volatile long freeFamilyQuota = 5L * 1024 * 1024 * 1024;
	/** the circles' paywall SDK (Purchasely) is switched on for the accounts */
	public volatile boolean purchaselyActivated = false;

	public StandInSettings(StubState state) {
		this.state = state;
	}

	/** the version code an app sends, or null if it sends none the stand-in can read */
	private static Integer version(String applicationVersion) {
		try {
			return applicationVersion == null ? null : Integer.valueOf(applicationVersion.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public boolean isIncompatible(String applicationVersion) {
		Integer version = version(applicationVersion);
		return version != null && version < minimumApplicationVersion;
	}

	/** the popup the account state of this app version carries, or null */
	public ApplicationBlockedPopupBean blockedPopup(String applicationVersion) {
		Integer version = version(applicationVersion);
		if (version == null || version >= popupBelowVersion) {
			return null;
		}
		ApplicationBlockedPopupBean popup = new ApplicationBlockedPopupBean();
		popup.setTitle(popupTitle);
		popup.setText(popupText);
		popup.setButtonTitle(popupButton);
		popup.setButtonAction(popupAction);
		popup.setButtonUrl(popupUrl == null ? null : java.net.URI.create(popupUrl));
		popup.setSkippable(popupSkippable);
		return popup;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String answer = "ok\n";
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				String key = URLDecoder.decode(kv[0], StandardCharsets.UTF_8.name());
				String value = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8.name()) : "";
				try {
					set(key, value);
				} catch (RuntimeException e) {
					status = 400;
					answer = "bad setting " + key + ": " + e.getMessage() + "\n";
				}
			}
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private void set(String key, String value) {
		switch (key) {
			case "minimumApplicationVersion": minimumApplicationVersion = Integer.parseInt(value); break;
			case "popupBelowVersion": popupBelowVersion = Integer.parseInt(value); break;
			case "popupTitle": popupTitle = value; break;
			case "popupText": popupText = value; break;
			case "popupButton": popupButton = value; break;
			case "popupUrl": popupUrl = value; break;
			case "popupAction": popupAction = ApplicationBlockedPopupActionEnum.valueOf(value); break;
			case "popupSkippable": popupSkippable = Boolean.parseBoolean(value); break;
			case "freeFamilyQuota": freeFamilyQuota = Long.parseLong(value); break;
			case "purchaselyActivated": purchaselyActivated = Boolean.parseBoolean(value); break;
			case "playSubscription": playSubscription(com.dranero.fiz.api.billing.CreditStatusDetailEnum.valueOf(value)); break;
			default: throw new IllegalArgumentException("unknown");
		}
	}

	private void playSubscription(com.dranero.fiz.api.billing.CreditStatusDetailEnum detail) {
		if (detail != com.dranero.fiz.api.billing.CreditStatusDetailEnum.ACTIVE && detail != com.dranero.fiz.api.billing.CreditStatusDetailEnum.IN_GRACE
				&& detail != com.dranero.fiz.api.billing.CreditStatusDetailEnum.ON_HOLD) {
			throw new IllegalArgumentException("the store reports ACTIVE, IN_GRACE or ON_HOLD");
		}
		synchronized (state) {
			for (Long familyId : state.families.keySet()) {
				for (Object object : state.objects.list(familyId, com.dranero.fiz.api.common.MetaIdTypeEnum.credit)) {
					com.dranero.fiz.api.billing.CreditBean credit = (com.dranero.fiz.api.billing.CreditBean) object;
					if (credit.getPaymentType() != com.dranero.fiz.api.billing.CreditPaymentTypeEnum.GPLAYSTORE) {
						continue;
					}
					boolean onHold = detail == com.dranero.fiz.api.billing.CreditStatusDetailEnum.ON_HOLD;
					credit.setCreditStatusDetail(detail);
					credit.setCreditStatus(onHold ? com.dranero.fiz.api.billing.CreditStatusEnum.INACTIVE : com.dranero.fiz.api.billing.CreditStatusEnum.ACTIVE);
					StubState.Account owner = state.accounts.get(credit.getOwnerId());
					if (owner != null) {
						owner.premium = !onHold;
					}
				}
			}
		}
	}
}
