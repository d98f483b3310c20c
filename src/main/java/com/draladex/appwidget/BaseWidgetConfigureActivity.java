/*
 * Lets the user attach a family to a calendar widget that has just been placed. onCreate reads the
 * widget id from the launching intent and finishes at once if it is missing. If no account is
 * logged in or no family scope exists, the user goes through FirstUseActivity first and comes back
 * through onActivityResult; otherwise the family list is shown straight away. Picking a family
 * stores it as the widget's preference, logs an install event, redraws the widget and returns
 * RESULT_OK carrying the widget id.
 */
package com.draladex.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.splashscreen.SplashScreen;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.R;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.DralaDexEvent;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.family.list.FamilyListFragment;
import com.draladex.app.family.pick.FamilyListCallbacks;
import com.draladex.app.firstuse.FirstUseActivity;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.IntentUtil;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.InvitationReceivedBean;

import java.util.List;

public class BaseWidgetConfigureActivity extends DataActivity implements FamilyListCallbacks {

	private static final String PREFIX = BaseWidgetConfigureActivity.class.getName() + '.';
	/**
	 * Extra key prefixed with this class's name, so it cannot clash with other extras that
	 * FirstUseActivity receives.
	 */
	public static final String INTENT_FROM_WIDGET = PREFIX + "comesFromWidget";

	/**
	 * Request codes for onActivityResult; a result under CHOOSE_LIST simply finishes the activity.
	 */
	public static final int LOGIN_FIRST = 1;
	public static final int CHOOSE_LIST = 2;

	/**
	 * Stays INVALID_APPWIDGET_ID until onCreate reads the extra; chooseFamily and onFamilyPicked
	 * both echo it back to the widget host.
	 */
	public int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	public String mFamMetaId = null;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		// The splash screen must be installed before super.onCreate for the splash library to take
		// effect.
		SplashScreen.installSplashScreen(this);
		super.onCreate(icicle);

		final Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		// Without a widget id there is nothing to configure, so the activity finishes without
		// setting any result.
		if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
			return;
		}
		AppPrefsHelper appPrefs = AppPrefsHelper.get(this);
		// Both a stored account and a current family scope are needed before families can be
		// listed; if either is missing, login runs first.
		if (!appPrefs.containsLoggedAccountId() || !MultiFamilyManager.get().hasFamilyScope()) {

			final Intent firstUseIntent = new Intent(this, FirstUseActivity.class);
			firstUseIntent.putExtra(INTENT_FROM_WIDGET, true);
			firstUseIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
			startActivityForResult(firstUseIntent, LOGIN_FIRST);
		}
		else {
			chooseFamily();
		}
	}

	@Override
	public void onLoadData(CacheControl cacheControl) {}

	@Override
	public void setWallCount(int invitationCount, int wallCount) {}

	@Override
	public void showInvitationDialog(InvitationReceivedBean bean) {}

	@Override
	public void onDataLoaded() {}

	protected void chooseFamily() {
		final Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
		// Presets a cancelled result that carries the widget id, so leaving without a pick reports
		// cancellation for this widget; onFamilyPicked replaces it with RESULT_OK.
		setResult(RESULT_CANCELED, resultValue);

		setContentView(R.layout.base);
		FragmentManager fm = getSupportFragmentManager();
		FamilyListFragment familyListFragment = (FamilyListFragment) fm.findFragmentById(R.id.content);
		// After recreation the fragment manager restores the fragment on its own, so a new one is
		// added only when none is present, which avoids stacking duplicates.
		if (familyListFragment == null) {
			// Create the list fragment and add it as our sole content.
			FragmentTransaction ft = fm.beginTransaction();
			familyListFragment = FamilyListFragment.newInstance(R.layout.base_list_divider, R.layout.pick_family_list_item, true, false, false, false, true);
			ft.replace(R.id.content, familyListFragment);
			// chooseFamily can also run from onActivityResult, where a plain commit may throw if
			// state was already saved.
			ft.commitAllowingStateLoss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Login success leads on to the family list; login failure or cancellation closes the
		// configuration.
		switch (requestCode) {
			case LOGIN_FIRST:
				if (resultCode == RESULT_OK) {
					chooseFamily();
				}
				else {
					finish();
				}
				break;
			case CHOOSE_LIST:
				finish();
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onFamilyPicked(IExtendedFamily family) {
		mFamMetaId = family.getMetaId().toString();

		// Keys the family's meta id and name by widget id; CalendarWidgetProvider reads them back
		// through loadPref for the title and the scope.
		AppWidgetUtils.savePref(this, mAppWidgetId, family.getMetaId().toString(), family.getName());

		DralaDexEvent event = new DralaDexEvent(DralaDexEvent.Category.WIDGET,
				DralaDexEvent.Action.INSTALL,
				DralaDexEvent.Label.AGENDA,
				1);
		AnalyticsHelperFactory.get().trackEvent(event);

		// Push widget update to surface with newly set prefix
		CalendarWidgetProvider.updateAppWidget(this, AppWidgetManager.getInstance(this), mAppWidgetId);

		// Make sure we pass back the original appWidgetId
		final Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
		IntentUtil.setId(resultValue, family.getMetaId());
		// The result carries both the widget id and the picked family's id.
		setResult(RESULT_OK, resultValue);
		finish();
	}

	@Override
	public void onFamilySelectionChanged(List<IExtendedFamily> selectedFamilyList) {}

	@Override
	public void onNewFamily() {}

	@Override
	public void onFamilyNameAvailable(String familyName) {}

	@Override
	public void onInvitationPicked(InvitationReceivedBean invitationReceivedBean) {}
}
