/*
 * Shows the member list of one family and handles deleting that family and changing a member's
 * admin right. The family id comes from the intent or else from the current family scope; a cached
 * load of the extended family list then resolves it to set the title, and it may start a deletion
 * at once when EXTRA_DELETE_FAMILY is set. Deletion puts the wipe call, a network refresh of the
 * family list, an account-state invalidation and a credit-list read into one cache request, run
 * behind a progress dialog. On success the activity switches to another family or logs out; on
 * failure it shows a dialog chosen by the exception type. Admin-right changes send the new right
 * together with a network reload of the family list, then broadcast a reload.
 */
package com.draladex.app.family.manage.members;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.Config;
import com.draladex.R;
import com.draladex.analytics.AnalyticEvents;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.common.detail.DetailActivity;
import com.draladex.app.logout.LogoutHelper;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.CacheResultList;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.FamilyUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.dialog.AlertDialogListener;
import com.draladex.util.dialog.NewDialogUtil;
import com.draladex.util.html.HtmlUtil;
import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.IFamily;
import com.dranero.fiz.api.admin.FizNotEnougthRightException;
import com.dranero.fiz.api.admin.FizPremiumOngoingException;
import com.dranero.fiz.api.admin.IAdminApiFutured;
import com.dranero.fiz.api.billing.CreditPaymentTypeEnum;
import com.dranero.fiz.api.billing.CreditStatusEnum;
import com.dranero.fiz.api.billing.ICredit;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class FamilyManageMembersActivity extends DetailActivity implements FamilyManageMembersCallbacks, NewDialogUtil.DialogListener,
		AlertDialogListener {
	/**
	 * Used as the tag of the "not enough rights" alert and as the request code in
	 * onActivityResult, where a RESULT_FIRST_USER result runs the deletion again.
	 */
	protected static final int REQUEST_TERMINATE_FAMILY_DIALOG = 0;
	/**
	 * Tag of the premium-subscription alert; onDialogClickPositive opens the subscription page
	 * only for this tag.
	 */
	private static final int TAG_MANAGE_SUBSCRIPTION = 2;
	/**
	 * Set by the management page's delete confirmation: the family is wiped once it is loaded.
	 */
	public static final String EXTRA_DELETE_FAMILY = "EXTRA_DELETE_FAMILY";
	/**
	 * Passed to the list fragment, used to find mFamily in the loaded list, and used as the scope
	 * of every admin request sent from here.
	 */
	private String mFamilyId;
	private IFamily mFamily;
	/**
	 * Kept from the last load so that, after a successful wipe, another family can be picked as
	 * the new scope.
	 */
	private List<IExtendedFamily> mFamilyList;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		mFamilyId = IntentUtil.getId(getIntent());
		// Without an id in the intent, the family currently selected in the multi-family scope is
		// managed.
		if (mFamilyId == null) {
			mFamilyId = MultiFamilyManager.get().getFamilyScope();
		}
	}

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		setContentView(R.layout.family_manage_members);
		final Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
		final Fragment memberListFrag = supportFragmentManager.findFragmentById(R.id.conMemberList);
		// After recreation the fragment manager restores the list fragment itself, so it is added
		// only when absent to avoid a second copy.
		if (memberListFrag == null) {
			final FragmentTransaction transac = supportFragmentManager.beginTransaction();
			transac.add(R.id.conMemberList, FamilyManageMembersListFragment.newInstance(mFamilyId));
			transac.commit();
		}
		setSystemBarsColor(getResources().getColor(R.color.fwSurfaceContainer), 0);
	}

	@Override
	public void onLoadData(CacheControl cacheControl) {
		// we need the family settings
		final CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		final CacheResult<List<IExtendedFamily>> extendedFamilyList = DataAccessFactory.getDataAccess().getExtendedFamilyList(cacheRequest, cacheControl);
		cacheRequest.addCallback(new IFutureCallback<Boolean>() {

			@Override
			public void onResult(Boolean isNetwork) {
				if (isNetwork == null) {
					// we don't have needed data
					return;
				}
				// Both fields come from the same snapshot: mFamily is the entry of mFamilyList
				// whose id matches mFamilyId.
				mFamilyList = extendedFamilyList.getCurrent();
				mFamily = FamilyUtil.getExtendedFamily(extendedFamilyList.getCurrent(), mFamilyId);
				// Not reached when isNetwork is null, so onDataLoaded never runs with mFamily
				// unset.
				notifyDataLoaded();
			}

			@Override
			public void onException(Exception e) {
				onLoadDataException(e);
			}

		});
		cacheRequest.doIt();
	}

	@Override
	public void onDataLoaded() {
		setTitle(mFamily.getName());
		if (getIntent().getBooleanExtra(EXTRA_DELETE_FAMILY, false)) {
			// The extra is removed before deleting, so a later reload, which calls onDataLoaded
			// again, does not start a second wipe.
			getIntent().removeExtra(EXTRA_DELETE_FAMILY);
			deleteFamily();
		}
	}

	@Override
	public void onDeleteFamilyClicked() {
		final NewDialogUtil dialog = NewDialogUtil.newInstance(NewDialogUtil.DialogType.COVER)
				.title(R.string.common_warning)
				.message(getString(R.string.family_manage_members_terminateFamilyDialog_message1, mFamily.getName()))
				.note(getString(R.string.family_manage_members_terminateFamilyDialog_message2, mFamily.getName()))
				.negativeButton(R.string.common_cancel)
				.positiveButton(R.string.common_delete)
				.cover(R.drawable.dialog_error_cover)
				.positiveIsCritical(true);
		// The positive button reaches onPositiveButtonClick(), which starts deleteFamily.
		dialog.show(thiz);
	}

	@Override
	public void onPositiveButtonClick() {
		deleteFamily();
	}

	/**
	 * Every call shares one request scoped to mFamilyId. The callback receives a result whether or
	 * not the wipe failed, so it checks wipeFamily.isError() first.
	 */
	private void deleteFamily() {
		final IApiClientRequest request = ApiClientRequestFactory.newRequest(mFamilyId);
		final IAdminApiFutured adminApi = request.getStub(IAdminApiFutured.class);
		final FutureResult wipeFamily = adminApi.wipeFamily();
		final CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(request);
		final DataAccess dataAccess = DataAccessFactory.getDataAccess();
		dataAccess.getExtendedFamilyList(cacheRequest, CacheControl.NETWORK);
		dataAccess.getAccountState(cacheRequest, CacheControl.INVALIDATE);
		// These credits are read only when the wipe fails with FizPremiumOngoingException, to tell
		// who owns the ongoing subscription.
		final CacheResultList<ICredit, List<ICredit>> creditList = dataAccess.getCreditList(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, mFamilyId);

		final IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean network) {
				if (wipeFamily.isError()) {
					if (wipeFamily.getException() instanceof FizPremiumOngoingException) {
						boolean hasSelfSubscription = false;

						// Sorting a new ArrayList leaves the list returned by getCurrent() in its
						// original order.
						final List<ICredit> credits = new ArrayList<>(creditList.getCurrent());
						if (!credits.isEmpty()) {
							// Enum comparison follows declaration order, so the loop below meets
							// credits grouped by status, then by payment type.
							credits.sort(
									Comparator.comparing(ICredit::getCreditStatus)
											.thenComparing(ICredit::getPaymentType)
							);

							// the first active Play Store subscription tells whether the logged account owns it
							for (ICredit credit : credits) {
								if (credit.getPaymentType() == CreditPaymentTypeEnum.GPLAYSTORE && credit.getCreditStatus() == CreditStatusEnum.ACTIVE) {
									// Objects.equals tolerates a null owner id or logged account
									// id without throwing.
									hasSelfSubscription = Objects.equals(credit.getOwnerId(), AppPrefsHelper.get(thiz).getLoggedAccountId());
									break;
								}
							}
						}
						final Spanned message = HtmlUtil.fromHtml(thiz, getString(hasSelfSubscription ? R.string.family_deleteFamily_selfHasPremiumSubscription_message : R.string.family_deleteFamily_memberHasPremiumSubscription_message));

						final AlertDialogFragment fragment = AlertDialogFragment.newInstance(TAG_MANAGE_SUBSCRIPTION)
								.title(R.string.family_deleteFamily_memberHasPremiumSubscription_title)
								.message(message)
								.negativeButton(R.string.common_close);
						// Only the account that owns the subscription gets a button to manage it;
						// other members can only close the alert.
						if (hasSelfSubscription) {
							fragment.positiveButton(R.string.premium_manage_subscription);
						}
						fragment.show(thiz);
					} else if (wipeFamily.getException() instanceof FizNotEnougthRightException) {
						AlertDialogFragment.newInstance(REQUEST_TERMINATE_FAMILY_DIALOG)
								.title(R.string.member_detail_delete_fail_title)
								.message(R.string.member_detail_delete_fail_message)
								.positiveButton(R.string.common_ok)
								.show(thiz);
					} else {
						longToast(R.string.common_failToast);
					}
				} else {
					// Success path: the first family in the pre-wipe list whose id differs from
					// the deleted one becomes the new scope.
					String nextFamilyScope = null;
					for (IExtendedFamily f : mFamilyList) {
						if (!mFamily.getFamilyId().equals(f.getFamilyId())) {
							nextFamilyScope = f.getMetaId().toString();
							break;
						}
					}
					if (nextFamilyScope == null) {
						// With no family left, the session ends instead of switching scope.
						LogoutHelper.get().logout();
					} else {
						MultiFamilyManager.get().setFamilyScope(nextFamilyScope);

						// FLAG_ACTIVITY_CLEAR_TOP returns to the home activity and removes any
						// activities above it in the task, this one included.
						startActivity(Config.getHomeActivityIntent(thiz).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					}
				}
			}

			@Override
			public void onException(Exception e) {
			}
		};
		// Runs the combined cache request while showing the "terminating" message; the callback
		// above handles both outcomes of the wipe.
		RequestWithDialog.getBuilder()
				.messageOngoing(R.string.family_manage_members_terminatingFamily)
				.messageSuccess()
				.messageFail()
				.callback(callback, false)
				.build()
				.doIt(this, cacheRequest);
	}

	@Override
	public void onDialogClickPositive(int requestCode, Object payload) {
		if (requestCode == TAG_MANAGE_SUBSCRIPTION) {
			// Opens the store's subscription management page for this app's package in whatever
			// app handles the view intent.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?package=" + getPackageName())));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_TERMINATE_FAMILY_DIALOG: {
				// Any result other than RESULT_FIRST_USER ends here, and no deletion happens.
				if (resultCode != Activity.RESULT_FIRST_USER) {
					return;
				}
				deleteFamily();
			}
			break;
		}
	}

	//
	// CALLBACKS
	//
	@Override
	public void changeAdminRight(final IExtendedFamilyMember member, final boolean isAdmin) {
		// The request gets no family id here; its scope is set explicitly from mFamilyId below.
		final IApiClientRequest request = ApiClientRequestFactory.newRequest();
		final CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(request);
		final DataAccess dataAccess = DataAccessFactory.getDataAccess();

		request.setScope(MetaId.parse(mFamilyId, true));
		final IAdminApiFutured adminApi = request.getStub(IAdminApiFutured.class);
		// true maps to Admin and false to None, so this path never grants SuperAdmin; the right is
		// sent for a one-element list holding this member's account id.
		adminApi.changeRight(isAdmin ? FamilyAdminRightEnum.Admin : FamilyAdminRightEnum.None, Arrays.asList(member.getAccountId()));

		// Reloading the family list over the network in the same request brings the cache up to
		// date with the new right.
		dataAccess.getExtendedFamilyList(cacheRequest, CacheControl.NETWORK);

		cacheRequest.addCallback(new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean isNetwork) {
				// The event label is "admin" or "member"; the reload broadcast then makes data
				// screens fetch fresh data.
				AnalyticsHelperFactory.get().trackEvent(new AnalyticEvents.FamilyMemberRoleChanged(isAdmin ? "admin" : "member"));
				DataActivity.sendReloadBroadcast(thiz);
			}

			@Override
			public void onException(Exception e) {

			}
		});
		RequestWithDialog.getBuilder()
				.messageOngoing(R.string.common_pleaseWait)
				.messageFail()
				.build()
				.doIt(this, cacheRequest);
	}

	/**
	 * The remaining listener methods are no-ops: these dialog and list events need no handling in
	 * this activity.
	 */
	@Override
	public void onDialogClickListItem(int tag, int index, Object payload) {
	}

	@Override
	public void onDialogClickNegative(int tag, Object payload) {
	}

	@Override
	public void onDismiss() {
	}

	/**
	 * Clicks on list rows are forwarded here, so tapping a member has no effect on this screen.
	 */
	@Override
	public void onMemberPicked(IExtendedFamilyMember item) {
	}

	@Override
	public void onNegativeButtonClick() {
	}

	@Override
	public void onPositiveButtonClick(String selectedAvatarURL) {
	}

	@Override
	public void onPositiveButtonClick(String input1, String input2) {
	}
}
