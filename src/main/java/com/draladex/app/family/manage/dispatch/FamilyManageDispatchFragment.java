/*
 * Builds the management menu for one family and routes taps on its rows. onLoadData requests the
 * family list, the logged user's admin right, the media quota and the account state from the
 * cache. It returns a runnable that copies their current values into fields. onDataLoaded reads
 * those fields, so it relies on that runnable having run, and rebuilds the adapter rows. A tap
 * either starts an activity with an id set on its intent or runs the row's runnable, and the
 * delete row's confirmation dialog calls back into onPositiveButtonClick.
 */
package com.draladex.app.family.manage.dispatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.draladex.R;
import com.draladex.app.common.data.SimpleDataListFragment;
import com.draladex.app.family.edit.FamilyEditActivity;
import com.draladex.app.family.list.FamilyListSectionHeader;
import com.draladex.app.family.list.FamilyListSectionPremium;
import com.draladex.app.family.manage.members.FamilyListMembersActivity;
import com.draladex.app.family.manage.members.FamilyManageMembersActivity;
import com.draladex.app.family.storage.FamilyStorageActivity;
import com.draladex.app.premium.info.PremiumInfoActivity;
import com.draladex.app.premium.suggest.PremiumSuggestSinglePageActivity;
import com.draladex.app.settings.SettingItem;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.FamilyUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.UnitUtil;
import com.draladex.util.dialog.NewDialogUtil;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.media.MediaQuota;

import java.util.List;

public class FamilyManageDispatchFragment extends SimpleDataListFragment implements NewDialogUtil.DialogListener {

	private String							mFamilyId;

	private FamilyManageDispatchAdapter	mAdapter;

	protected IExtendedFamily				mFamily;

	private FamilyAdminRightEnum			mLoggedAdminRight;

	private MediaQuota						mMediaQuota	= null;

	private AccountStateBean				mAccountStateBean;

	/**
	 * The id is stored under the same key that onCreate reads, so a fragment created any other way
	 * has null arguments there.
	 */
	public static FamilyManageDispatchFragment newInstance(String familyId) {
		FamilyManageDispatchFragment fragment = new FamilyManageDispatchFragment();

		final Bundle args = new Bundle();
		args.putString("familyId", familyId);
		fragment.setArguments(args);

		return fragment;
	}

	/*
	 * LIFE CYCLE
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This family id is used for every data request and for the id set on row intents.
		mFamilyId = getArguments().getString("familyId");
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/*
	 * CLICK CALLBACK
	 */

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Headers are unchecked so that choice mode never leaves a section title marked.
		Object itemObj = mAdapter.getItem(position);
		if (itemObj instanceof FamilyListSectionHeader) {
			l.setItemChecked(position, false);
		} else if (itemObj instanceof SettingItem) {
			SettingItem settingItem = (SettingItem) itemObj;
			Intent intent = settingItem.intent;

			// Rows without an intent carry a runnable instead. On this screen that is only the
			// delete row, which opens the confirmation dialog.
			if (intent == null) {
				settingItem.runnable.run();
			} else {
				// An intent to a member edit screen gets the logged account's id, and every other
				// intent gets the family id.
				if (intent.getComponent().getClassName().contains("MemberEditActivity")) {
					Long loggedAccountId = AppPrefsHelper.get(getContext()).getLoggedAccountId();
					IntentUtil.setId(intent, loggedAccountId);
				} else {
					IntentUtil.setId(intent, mFamilyId);
				}
				startActivity(intent);
			}
		} else if (itemObj instanceof FamilyListSectionPremium) {
			// The premium card opens the same suggestion page as the row shown when premium is
			// off.
			Intent intent = new Intent(getActivity(), PremiumSuggestSinglePageActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Confirm of the delete row's dialog: the administration screen wipes the family.
	 */
	@Override
	public void onPositiveButtonClick() {
		// The family id tells the administration screen which family to act on.
		Intent intent = IntentUtil.setId(new Intent(getActivity(), FamilyManageMembersActivity.class), mFamilyId);
		startActivity(intent.putExtra(FamilyManageMembersActivity.EXTRA_DELETE_FAMILY, true));
	}

	/*
	 * DATA LOADING
	 */

	@Override
	protected Runnable onLoadData(final DataAccess dataAccess, final CacheRequest request, final CacheControl control) {
		// All four lookups share the same request and control. Only the returned runnable reads
		// their current values, so the fields are updated together.
		final CacheResult<List<IExtendedFamily>> extendedFamilyList = dataAccess.getExtendedFamilyList(request, control);
		final CacheResult<FamilyAdminRightEnum> loggedAdminRight = dataAccess.getLoggedAdminRight(request, control, mFamilyId);
		final CacheResult<MediaQuota> mediaQuota = dataAccess.getMediaQuota(request, control, mFamilyId);
		final CacheResult<AccountStateBean> accountState = dataAccess.getAccountState(request, control);
		return new Runnable() {

			@Override
			public void run() {
				// mFamily is picked out of the cached list by mFamilyId.
				mFamily = FamilyUtil.getExtendedFamily(extendedFamilyList.getCurrent(), mFamilyId);
				mLoggedAdminRight = loggedAdminRight.getCurrent();
				mMediaQuota = mediaQuota.getCurrent();
				mAccountStateBean = accountState.getCurrent();
			}
		};
	}

	@Override
	public void onDataLoaded() {
		FragmentActivity activity = getActivity();

		// The adapter is created once, then cleared and refilled on each load, so repeated loads
		// replace the rows instead of appending to them.
		if (mAdapter == null) {
			mAdapter = new FamilyManageDispatchAdapter(getActivity());
			setListAdapter(mAdapter);
		}

		// Built before the adapter is cleared, this subtitle for the storage row shows used space
		// against the quota, each value formatted by UnitUtil.
		final String circleStorageUsage = getString(R.string.family_storage_usage_info, UnitUtil.formatStorage(getActivity(), mMediaQuota.getFamilyUsed()),
				UnitUtil.formatStorage(getActivity(), mMediaQuota.getFamilyQuota()));

		mAdapter.clear();

		// Circle information
		mAdapter.add(new FamilyListSectionHeader(
				getString(R.string.family_manage_dispatch_header_circle_information)));

		// The fourth argument is true for every row here except the last row of a section:
		// storage, premium and delete.
		mAdapter.add(new SettingItem(new Intent(activity, FamilyEditActivity.class), R.string.family_manage_dispatch_btnProfile_title,
				R.string.family_manage_dispatch_btnProfile_subtitle, true, R.drawable.ic_info_outline_24dp));

		mAdapter.add(new SettingItem(new Intent(activity, FamilyListMembersActivity.class), R.string.family_manage_dispatch_btnMembers_title,
				R.string.family_manage_dispatch_btnMembers_subtitle, true, R.drawable.common_members_24dp));

		mAdapter.add(new SettingItem(new Intent(activity, FamilyManageMembersActivity.class),
				R.string.family_manage_dispatch_btnAdministration_title, R.string.family_manage_dispatch_btnAdministration_subtitle, true,
				R.drawable.ic_administration_rights_24dp));

		mAdapter.add(new SettingItem(new Intent(activity, FamilyStorageActivity.class), R.string.family_manage_dispatch_btnStorage_title,
				circleStorageUsage, false, R.drawable.ic_storage_24dp));

		// Premium
		mAdapter.add(new FamilyListSectionHeader(getString(R.string.family_manage_dispatch_header_premium)));
		PremiumRightBean premium = mFamily.getState().getPremium();
		// Premium counts as active when either flag is set. Otherwise, a missing account state or
		// popup gives the plain suggestion row, and only a present popup gives the premium card.
		if (premium.isFWPremiumPopup() || premium.getIsDTelecomPremium()) {
			// Premium ON
			mAdapter.add(new SettingItem(new Intent(activity, PremiumInfoActivity.class),
					R.string.family_manage_dispatch_btnPremium_title, R.string.family_manage_dispatch_btnPremium_subtitle, false,
					R.drawable.ic_settings_premium, R.color.premium_feature_color));
		} else if (mAccountStateBean == null || mAccountStateBean.getPremiumPopup() == null) {
			// Premium OFF
			mAdapter.add(new SettingItem(new Intent(activity, PremiumSuggestSinglePageActivity.class),
					R.string.family_manage_dispatch_btnPremiumNew_title, R.string.family_manage_dispatch_btnPremiumNew_subtitle, false,
					R.drawable.ic_settings_premium, R.color.premium_feature_color));
		} else {
			mAdapter.add(new FamilyListSectionPremium());
		}

		// Only super admins get the delete section. Its row has no intent, so a tap runs this
		// runnable instead of starting an activity.
		if (mLoggedAdminRight.equals(FamilyAdminRightEnum.SuperAdmin)) {
			// delete
			Runnable runnable = new Runnable() {

				@Override
				public void run() {
					// The fragment is the dialog's listener, so confirming reaches
					// onPositiveButtonClick, and cancelling counts as the negative button.
					NewDialogUtil
							.newInstance(NewDialogUtil.DialogType.COVER)
							.cover(R.drawable.dialog_error_cover)
							.title(R.string.circle_management_delete_circle_title)
							.message(getString(R.string.circle_management_delete_circle_message, mFamily.getName()))
							.positiveIsCritical(true)
							.positiveButton(getString(R.string.settings_dialog_confirm))
							.negativeButton(R.string.common_cancel).cancelIsNegative(true)
							.show(FamilyManageDispatchFragment.this);
				}
			};
			mAdapter.add(new FamilyListSectionHeader(getString(R.string.family_manage_dispatch_header_delete)));
			mAdapter.add(new SettingItem(runnable, R.string.family_manage_dispatch_btnDelete_title, R.string.family_manage_dispatch_btnDelete_subtitle, false,
					R.drawable.ic_delete_24dp, R.color.common_red));
		}

	}

	/*
	 * CONFIG
	 */

	@Override
	protected int getViewResId() {
		// Layout inflated for this fragment's list.
		return R.layout.base_list_no_swipe;
	}
}
