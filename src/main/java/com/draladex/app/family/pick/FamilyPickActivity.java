/*
 * Shows the user's families in a list and hands back the one picked, either by putting its id on a
 * forwarded intent and starting it, or by returning it as the activity result. onInit reads the
 * caller's extras, onInitViews sets up the toolbar and attaches a FamilyListFragment, and
 * onLoadData fetches the account state and the family list in one cached request. The premium
 * right from that load decides whether the add action shows and what onNewFamily does. After a
 * family is created the flow continues into a phonebook invite, and returning from that invite
 * triggers a network reload of the list.
 */
package com.draladex.app.family.pick;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.R;
import com.draladex.app.common.list.DataListActivity;
import com.draladex.app.family.create.FamilyCreateActivity;
import com.draladex.app.family.list.FamilyListFragment;
import com.draladex.app.family.receivedinvitation.ReceivedInvitationDialogActivity;
import com.draladex.app.invitation.wizard.phonebook.PhonebookInviteActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.FamilyUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.dialog.AlertDialogFragment;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.InvitationReceivedBean;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.auth.PremiumRightFlagEnum;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.List;

public class FamilyPickActivity extends DataListActivity implements FamilyListCallbacks {
	// special extra declarations
	private final static String PREFIX = FamilyPickActivity.class.getName() + ".";
	/**
	 * Optional Parcelable Intent extra; when present, a picked family's id is put on it and it is
	 * started instead of finishing with a result.
	 */
	public final static String EXTRA_FORWARD_INTENT = PREFIX + "EXTRA_FORWARD_INTENT";
	/**
	 * Keys for boolean extras; when the caller omits them, header and add button default to true
	 * and footer to false.
	 */
	public static final String keyWithAddHeader = "withAddHeader";
	public static final String keyWithAddFooter = "withAddFooter";
	public static final String keyWithAddButton = "withAddButton";
	// private
	private static final int REQUEST_CREATE_FAMILY = 0;
	private static final int REQUEST_PHONEBOOK_INVITE = 1;
	/**
	 * Dialog id for the maximum-families alert shown by onNewFamily.
	 */
	private static final int DIALOG_NEW_FAMILY_MAXIMUM_REACH = 0;
	private boolean withAddHeader, withAddFooter, withAddButton;
	private Intent mForwardIntent;
	/**
	 * Set only by the load callback; onDataLoaded and onNewFamily read it.
	 */
	private PremiumRightBean mPremiumRightBean;
	/**
	 * Family list from the last load, passed to FamilyUtil.canInviteOtherMembers after a family is
	 * created.
	 */
	private List<IExtendedFamily> mFamilyList;
	private FamilyListFragment mFamilyListFragment;
	private String title;
	// protected
	protected IAccount mLoggedAccount;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		// Stays null when the caller passes no forward intent, which makes onFamilyPicked finish
		// with a result instead.
		mForwardIntent = getIntent().getParcelableExtra(EXTRA_FORWARD_INTENT);

		// A null title falls back to the default title string in onInitViews.
		title = getIntent().getStringExtra("title");
		// onInitViews and getFamilyListFragment read these flags, so they need to be set before
		// those run.
		withAddHeader = getIntent().getBooleanExtra(keyWithAddHeader, true);
		withAddFooter = getIntent().getBooleanExtra(keyWithAddFooter, false);
		withAddButton = getIntent().getBooleanExtra(keyWithAddButton, true);
	}

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_family_pick);

		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setVisibility(View.VISIBLE);
		setSupportActionBar(toolbar);

		if (title != null)
			setTitle(title);
		else
			setTitle(R.string.family_pick_title);
		// Called for its side effect of finding or adding the list fragment; the return value is
		// not used here.
		getFamilyListFragment();
		setSystemBarsColor(getResources().getColor(R.color.fwSurfaceContainer), 0);
	}

	private FamilyListFragment getFamilyListFragment() {
		// The fragment is kept in the field so later calls, such as the reload in
		// onActivityResult, reuse the same instance.
		if (mFamilyListFragment == null) {
			FragmentManager fm = getSupportFragmentManager();

			// After recreation the fragment manager may already hold the fragment in R.id.content,
			// so it is looked up first to avoid adding a second one.
			mFamilyListFragment = (FamilyListFragment) fm.findFragmentById(R.id.content);
			if (mFamilyListFragment == null) {
				FragmentTransaction ft = fm.beginTransaction();
				mFamilyListFragment = FamilyListFragment.newInstance(R.layout.base_list_divider, R.layout.pick_family_list_item, withAddHeader, withAddFooter, false, false);
				ft.replace(R.id.content, mFamilyListFragment);
				ft.commit();
			}
		}
		return mFamilyListFragment;
	}

	@Override
	public void onLoadData(CacheControl cacheControl) {
		// Both cache reads share this one request, and the single callback on it reads the current
		// value of each result.
		final CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());

		final DataAccess da = DataAccessFactory.getDataAccess();
		final CacheResult<AccountStateBean> accountState = da.getAccountState(request, cacheControl);
		final CacheResult<List<IExtendedFamily>> families = da.getExtendedFamilyList(request, cacheControl);
		request.addCallback(new IFutureCallback<Boolean>() {

			@Override
			public void onResult(Boolean isNetwork) {
				// A null result is ignored: nothing is stored and notifyDataLoaded is not called.
				if (isNetwork == null) return;
				mPremiumRightBean = accountState.getCurrent().getPremium();
				mFamilyList = families.getCurrent();
				notifyDataLoaded();
			}

			@Override
			public void onException(Exception e) {
				onLoadDataException(e);
			}
		});
		request.doIt();
	}

	@Override
	public void onDataLoaded() {
		if (withAddButton) {
			// The add action is hidden only when the flag is KO_HIDE; OK, KO_PREMIUM and KO_LIMIT
			// keep it visible, and onNewFamily then chooses the reaction.
			setAddVisible(mPremiumRightBean.getCanFoundFamily() != PremiumRightFlagEnum.KO_HIDE);
		} else {
			setAddVisible(false);
		}
	}

	@Override
	public void onFamilyPicked(IExtendedFamily item) {
		if (mForwardIntent != null) {
			// forward the received id and start immediately the forwarded activity
			IntentUtil.setId(mForwardIntent, item.getMetaId());
			// The forwarded activity is started but this one is not finished, so it stays on the
			// back stack.
			startActivity(mForwardIntent);
		} else {
			// set the result with the received id and finish
			final Intent data = new Intent();
			IntentUtil.setId(data, item.getMetaId());
			// RESULT_OK with the family id set through IntentUtil, then finish returns control to
			// the caller.
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public void onFamilySelectionChanged(List<IExtendedFamily> selectedFamilyList) {
		// NOP
	}

	@Override
	protected void onAdd() {
		onNewFamily();
	}

	@Override
	public void onNewFamily() {
		PremiumRightFlagEnum canFoundFamily = mPremiumRightBean.getCanFoundFamily();
		// OK opens family creation, KO_PREMIUM suggests premium, KO_LIMIT shows the
		// maximum-reached alert; any other value, such as KO_HIDE, does nothing.
		switch (canFoundFamily) {
			case OK:
				final Intent createIntent = new Intent(this, FamilyCreateActivity.class);
				// Marks the new family as an additional one, not the first.
				createIntent.putExtra(FamilyCreateActivity.EXTRA_IS_FIRST_FAMILY, false);
				startActivityForResult(createIntent, REQUEST_CREATE_FAMILY);
				break;
			case KO_PREMIUM:
				suggestPremium(null);
				break;
			case KO_LIMIT:
				final String title = getString(R.string.family_list_newFamily_maximumReached_title);
				final String message = getString(R.string.family_list_newFamily_maximumReached_message);
				final String positiveButton = getString(R.string.common_got_it);
				AlertDialogFragment.newInstance(DIALOG_NEW_FAMILY_MAXIMUM_REACH).title(title).message(message).positiveButton(positiveButton).show(FamilyPickActivity.this);
				break;
		}
	}

	@Override
	public void showInvitationDialog(InvitationReceivedBean firstInvitation) {
		// not needed
	}

	@Override
	public void setWallCount(int invitationCount, int wallCount) {

	}

	@Override
	public void onInvitationPicked(InvitationReceivedBean invitationReceived) {
		// Started without a result request, so nothing in this activity reacts to the outcome of
		// the invitation.
		Intent intent = new Intent(this, ReceivedInvitationDialogActivity.class);
		intent.putExtra(ReceivedInvitationDialogActivity.EXTRA_RECEIVED_INVITATION, invitationReceived);
		startActivity(intent);
	}

	@Override
	public void onFamilyNameAvailable(String familyName) {
		// NOP, doesn't have a FamilyNameText
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_CREATE_FAMILY:
				// A created family leads straight into the phonebook invite; a cancelled creation
				// does nothing.
				if (resultCode == RESULT_OK) {
					// Go on with phonebook invite to the new family
					Intent phonebookInviteIntent = new Intent(this, PhonebookInviteActivity.class);
					// Whether to offer inviting existing members is worked out from the list
					// loaded earlier and the current family scope.
					phonebookInviteIntent.putExtra("INVITE_EXISTING_MEMBERS", FamilyUtil.canInviteOtherMembers(mFamilyList, MultiFamilyManager.get().getFamilyScope()));
					// REORDER_TO_FRONT brings an existing PhonebookInviteActivity forward instead
					// of starting a second one.
					phonebookInviteIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivityForResult(phonebookInviteIntent, REQUEST_PHONEBOOK_INVITE);
				}
				break;
			case REQUEST_PHONEBOOK_INVITE:
				// refresh data from the network
				getFamilyListFragment().requestLoadData(CacheControl.NETWORK);
				break;
		}
	}
}
