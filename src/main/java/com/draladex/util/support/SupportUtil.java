/*
 * Builds mail intents addressed to the support address from resources, wrapped in a system
 * chooser. The body holds the app name, version, device and account details. getLogin picks the
 * account identifier shown in the rating mail.
 */
package com.draladex.util.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.dranero.fiz.api.account.AccountIdentifierTypeEnum;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IAccountIdentifier;
import com.dranero.fiz.api.auth.PremiumRightBean;

public class SupportUtil {

	public Intent createSupportMailIntent(Context pContext, IAccount pLoggedAccount, AccountStateBean pAccountStateBean) {
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		String ratingEmail = pContext.getString(R.string.settings_support_email);
		String ratingSubject = pContext.getString(R.string.settings_support_subject);

		PremiumRightBean premium = pAccountStateBean.getPremium();
		// The account counts as premium if either flag is set. Otherwise the body ends that
		// segment with " - " followed by nothing.
		boolean isPremium = premium.getIsDTelecomPremium() || premium.isFWPremiumPopup();

		StringBuilder sb = new StringBuilder();
		// The body starts with three empty lines, followed by one line of the form "name
		// versionName - versionCode - ... - Android API level N - manufacturer device - account".
		sb.append("\n\n\n").append(pContext.getString(R.string.applicationName)).append(" ").append(DralaDexApplication.getApplicationManager().getVersionName());
		sb.append(" - ").append(DralaDexApplication.getApplicationManager().getVersionCode());
		// Add the #PREMIUM
		sb.append(" - ").append(isPremium ? "PREMIUM!" : "");
		sb.append(" - Android API level ").append(Build.VERSION.SDK_INT);
		sb.append(" - ").append(Build.MANUFACTURER).append(" ").append(Build.DEVICE);
		sb.append(" - ").append(pLoggedAccount.getAccountId()).append("");
		// The address and body are Uri-encoded so that spaces and newlines survive in the mailto
		// query. The subject is inserted as it is.
		intent.setData(Uri.parse("mailto:" + Uri.encode(ratingEmail) + "?subject=" + ratingSubject + "&body=" + Uri.encode(sb.toString())));
		// A null title leaves the chooser with the system's default title.
		Intent chooserIntent = Intent.createChooser(intent, null);
		return chooserIntent;
	}

	public Intent createRatingMailIntent(Context pContext, boolean pFromPanel, IAccount pLoggedAccount) {
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		String ratingEmail = pContext.getString(R.string.settings_support_email);
		String ratingSubject = pContext.getString(R.string.settings_support_subject);

		StringBuilder sb = new StringBuilder();
		sb.append("\n\n\n").append(pContext.getString(R.string.applicationName)).append(" ").append(DralaDexApplication.getApplicationManager().getVersionName());
		// pFromPanel replaces the single space before the version code with " - Panel - ", which
		// tags mails sent from the panel.
		sb.append(pFromPanel ? " - Panel - " : " ").append(DralaDexApplication.getApplicationManager().getVersionCode());
		sb.append(" - Android API level ").append(Build.VERSION.SDK_INT);
		sb.append(" - ").append(Build.MANUFACTURER).append(" ").append(Build.DEVICE);
		sb.append(" - ").append(getLogin(pLoggedAccount));
		intent.setData(Uri.parse("mailto:" + Uri.encode(ratingEmail) + "?subject=" + ratingSubject + "&body=" + Uri.encode(sb.toString())));
		Intent chooserIntent = Intent.createChooser(intent, null);
		return chooserIntent;
	}

	/**
	 * Keeps the first identifier seen of each type, then prefers email over phone number over
	 * login. For example, identifiers Login then Msisdn give the Msisdn value.
	 */
	public static String getLogin(IAccount pLoggedAccount) {
		String login = null;
		String email = null;
		String phone = null;
		for (IAccountIdentifier id : pLoggedAccount.getAccountIdentifiers()) {
			if (id.getTypeEnum() == AccountIdentifierTypeEnum.Email && email == null) {
				email = id.getValue();
			}
			if (id.getTypeEnum() == AccountIdentifierTypeEnum.Msisdn && phone == null) {
				phone = id.getValue();
			}
			if (id.getTypeEnum() == AccountIdentifierTypeEnum.Login && login == null) {
				login = id.getValue();
			}
		}
		if (email != null) {
			login = email;
		} else if (phone != null) {
			login = phone;
		} else if (login != null) {
			login = login;
		} else {
			// no email, no phone, no login: send the first identifier (just to be able to send...)
			login = pLoggedAccount.getAccountIdentifiers().iterator().next().getValue();
		}
		return login;
	}

}
