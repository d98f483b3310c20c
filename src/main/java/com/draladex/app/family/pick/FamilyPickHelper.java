/*
 * Drives the family-switcher drawer on a host screen: it binds to the host's family name, wall
 * counter, overlay and toolbar views, toggles an animated family list, and reacts to picks from
 * that list. Picking a different family changes the MultiFamilyManager scope and asks the host,
 * through FamilyPickCallbacks, for the data loaders to reload. Creating a family or answering an
 * invitation runs as a chain of activities started for result; on success the home screen either
 * broadcasts a reload or is restarted. mFamilyListVisible is the single open/closed state, and
 * every path that changes it then calls updateFamilyListVisibility.
 */
package com.draladex.app.family.pick;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import com.draladex.Config;
import com.draladex.R;
import com.draladex.analytics.AnalyticEvents;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.app.common.base.BaseFragment;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.common.data.DataLoader;
import com.draladex.app.family.create.FamilyCreateActivity;
import com.draladex.app.family.receivedinvitation.ReceivedInvitationDialogActivity;
import com.draladex.app.invitation.wizard.phonebook.PhonebookInviteActivity;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.AccountUtil;
import com.draladex.util.BitmapUtil;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.dialog.AlertDialogFragment;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.InvitationReceivedBean;
import com.dranero.fiz.api.common.MetaId;

import java.util.List;

public class FamilyPickHelper extends BaseFragment<FamilyPickCallbacks> implements FamilyListCallbacks {
	// special extra declarations
	public static final String CAN_INVITE_EXISTING_MEMBERS = "CAN_INVITE_EXISTING_MEMBERS";
	/**
	 * Shown in place of the number once the wall count reaches 1000.
	 */
	private static final String NOTIF_COUNTER_OVER_LIMIT = "999+";

	private static final int REQUEST_CREATE_FAMILY = 0, REQUEST_RECEIVED_INVITATION = 1, REQUEST_PHONEBOOK_INVITE = 2;
	/**
	 * Top of the Drawable level range; the arrow animations run the level between 0 and this
	 * value.
	 */
	private static final int ROTATE_MAX_LEVEL = 10000;

	// Views
	private View mConFamilyList;
	private View mVieBackgroundOverlay;
	private TextView mTxtFamilyName, mTxtWallCounter;

	// Boolean
	private boolean mFamilyListVisible, mHasShownInvitationDialog;

	public static FamilyPickHelper newInstance() {
		return new FamilyPickHelper();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getActivity() != null) {
			// Views are looked up in the activity's layout, not the fragment's, so they must exist
			// there; the overlay and toolbar are null-checked, the name and counter are not.
			mTxtFamilyName = getActivity().findViewById(R.id.txtFamilyName);

			// Shows the stored family name right away, before any data load.
			String familyName = AppPrefsHelper.get(getContext()).getCurrentFamilyName();
			if (familyName != null) {
				mTxtFamilyName.setText(familyName);
			}

			mVieBackgroundOverlay = getActivity().findViewById(R.id.vieBackgroundOverlay);
			if (mVieBackgroundOverlay != null) {
				mVieBackgroundOverlay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						closeDrawer();
					}
				});
				mVieBackgroundOverlay.setContentDescription(getString(R.string.common_close));
			}

			mConFamilyList = getActivity().findViewById(R.id.conFamilyList);
			mTxtWallCounter = getActivity().findViewById(R.id.txtUnreadCount);

			if (getActivity().findViewById(R.id.toolbar) != null) {
				getActivity().findViewById(R.id.toolbar).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						onFamilyNameClick();

					}
				});
			}
		}
	}

	/**
	 * Returns true when it consumed the back press by closing the open list, false so the host
	 * handles it otherwise.
	 */
	public boolean onBackPressed() {
		if (mFamilyListVisible) {
			mFamilyListVisible = false;
			updateFamilyListVisibility();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		final Class<?> homeActivityClass = Config.getHomeActivityClass();
		switch (requestCode) {
			case REQUEST_CREATE_FAMILY:
				if (resultCode == Activity.RESULT_OK) {
					// Defaults to false when the creation result carries no data.
					boolean canInviteExistingMembers = false;
					if (data != null) {
						canInviteExistingMembers = data.getBooleanExtra(CAN_INVITE_EXISTING_MEMBERS, false);
					}

					// Go on with phonebook invite to the new family
					final Intent phonebookInviteIntent = new Intent(getActivity(), PhonebookInviteActivity.class);
					phonebookInviteIntent.putExtra("INVITE_EXISTING_MEMBERS", canInviteExistingMembers);
					phonebookInviteIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivityForResult(phonebookInviteIntent, REQUEST_PHONEBOOK_INVITE);
				}
				break;
			case REQUEST_RECEIVED_INVITATION:
				// Only RESULT_FIRST_USER counts as a possible join; other codes leave everything
				// as it is.
				if (resultCode == Activity.RESULT_FIRST_USER) {
					// we may have joined a family. Refresh it and select it:

					if (getActivity().getClass().equals(homeActivityClass)) {
						// If we are in Home activity, send broadcast to each data loader
						DataActivity.sendReloadBroadcast(getContext());

					} else {
						final Intent homeIntent = new Intent(Config.getHomeActivityIntent(getContext()));
						startActivity(homeIntent);
						getActivity().finish();
					}

				}
				break;
			case REQUEST_PHONEBOOK_INVITE:
				if (resultCode == Activity.RESULT_OK) {
					// Same reload-or-restart choice as for a received invitation, but only after
					// RESULT_OK.
					if (homeActivityClass.equals(requireActivity().getClass())) {
						// If we are in Home activity, send broadcast to each data loader
						DataActivity.sendReloadBroadcast(getContext());

					} else {
						final Intent homeIntent = new Intent(Config.getHomeActivityIntent(getContext()));
						startActivity(homeIntent);
						getActivity().finish();
					}

				}
				break;
		}
	}

	@Override
	public void onFamilyPicked(IExtendedFamily item) {
		final MultiFamilyManager fm = MultiFamilyManager.get();
		MetaId newFamilyId = item.getMetaId();
		// Picking the family already in scope skips the switch and only closes the list.
		if (!fm.getFamilyScopeAsMetaId().equals(newFamilyId)) {
			AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.FamilySwitched.INSTANCE);
			// The scope is stored as the MetaId's string form.
			fm.setFamilyScope(newFamilyId.toString());

			// refresh
			mTxtFamilyName.setText(item.getName());
			// The host decides which loaders depend on the family scope; null entries are skipped.
			DataLoader[] dataLoaders = getCallbacks().getDataFragmentsToReloadAfterFamilySwitch();
			for (DataLoader dataLoader : dataLoaders) {
				if (dataLoader != null) {
					dataLoader.setLoading(true);
					// Each loader is put into its loading state and reloaded with
					// CACHE_AND_NETWORK_FORCE so it reflects the new scope.
					dataLoader.requestLoadData(CacheControl.CACHE_AND_NETWORK_FORCE);
				}
			}
			AccountUtil.updateUserInfoForAnalytics(getActivity(), true);
		}

		// close and update
		mFamilyListVisible = false;
		updateFamilyListVisibility();
	}

	@Override
	public void onNewFamily() {
		// Verify if user is in read only mode
		if (EnvironmentUtil.isUserReadOnly(getActivity())) {
			AlertDialogFragment.newInstance(5).message(R.string.feature_unauthorized_message).positiveButton(R.string.common_ok).show(getActivity());
			return;
		}
		final Intent createIntent = new Intent(getActivity(), FamilyCreateActivity.class);
		createIntent.putExtra(FamilyCreateActivity.EXTRA_IS_FIRST_FAMILY, false);
		// the next step is to show the dialog to invite existing members
		startActivityForResult(createIntent, REQUEST_CREATE_FAMILY);

		// close and update
		mFamilyListVisible = false;
		updateFamilyListVisibility();
	}

	@Override
	public void setWallCount(int invitationCount, int wallCount) {
		// A zero count hides the badge and restores the tinted expand arrow at the end of the
		// name; any other count removes that arrow and shows the badge.
		if (wallCount == 0) {
			mTxtWallCounter.setBackground(null);
			mTxtWallCounter.setText(null);
			mTxtWallCounter.setVisibility(View.INVISIBLE);
			mTxtFamilyName.setCompoundDrawablesWithIntrinsicBounds(null, null, BitmapUtil.getTintedDrawable(getContext(), R.drawable.common_expand_more_anim_rotate_24dp, R.color.actionBar_uparrow), null);
		} else {
			mTxtWallCounter.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.message_notif_icon, null));
			mTxtFamilyName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			// Counts of 1000 and up show the fixed label, so 1500 shows 999+ while 999 shows 999.
			if (wallCount >= 1000) {
				mTxtWallCounter.setText(NOTIF_COUNTER_OVER_LIMIT);
			} else {
				mTxtWallCounter.setText(String.valueOf(wallCount));
			}
			mTxtWallCounter.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showInvitationDialog(InvitationReceivedBean firstInvitation) {
		Class<?> homeActivityClass = Config.getHomeActivityClass();
		// We only show the invitationDialog if we are in home activity.
		// We also only want to show the dialog once.
		if (getActivity().getClass().equals(homeActivityClass) && firstInvitation != null && !mHasShownInvitationDialog) {
			// Set before starting so later calls, for example after another load, don't open the
			// dialog again.
			mHasShownInvitationDialog = true;
			startInvitationDialog(firstInvitation);
		}
	}

	@Override
	public void onFamilyNameAvailable(String familyName) {
		mTxtFamilyName.setText(familyName);
	}

	@Override
	public void onShowPremiumDialog() {
		// NOP
	}


	@Override
	public void onFamilySelectionChanged(List<IExtendedFamily> selectedFamilyList) {
		// NOP
	}

	@Override
	public void onInvitationPicked(InvitationReceivedBean selectedInvitation) {
		startInvitationDialog(selectedInvitation);

		// close and update
		mFamilyListVisible = false;
		updateFamilyListVisibility();
	}

	private void startInvitationDialog(InvitationReceivedBean invitationReceived) {
		// Shows the dialog Asking if the user want to join a family or not
		Intent intent = new Intent(getActivity(), ReceivedInvitationDialogActivity.class);
		intent.putExtra(ReceivedInvitationDialogActivity.EXTRA_RECEIVED_INVITATION, invitationReceived);
		// Started for result so the REQUEST_RECEIVED_INVITATION branch can reload after a join.
		startActivityForResult(intent, REQUEST_RECEIVED_INVITATION);
	}

	private void updateFamilyListVisibility() {
		if (mFamilyListVisible) {
			// make the overlay visible by animating its alpha to 1
			if (mVieBackgroundOverlay != null) {
				// Made visible before the fade-in; the closing branch sets it to GONE only after
				// its fade-out ends.
				mVieBackgroundOverlay.setVisibility(View.VISIBLE);
				ViewCompat.animate(mVieBackgroundOverlay).setDuration(300).alpha(1f).setListener(null).start();
			}
			// make family list visible by animating
			mConFamilyList.setVisibility(View.VISIBLE);
			Animator objectAnimator = AnimatorInflater.loadAnimator(getActivity(), R.animator.family_list_switch_appear);
			objectAnimator.setTarget(mConFamilyList);
			objectAnimator.start();

			ObjectAnimator a;

			// The arrow to animate depends on the badge: with the badge visible the counter's
			// first compound drawable is used, otherwise the name's end drawable that setWallCount
			// sets for a zero count.
			if (mTxtWallCounter.getVisibility() == View.VISIBLE) {
				a = ObjectAnimator.ofInt(mTxtWallCounter.getCompoundDrawables()[0], "level", 0, ROTATE_MAX_LEVEL);
			} else {
				a = ObjectAnimator.ofInt(mTxtFamilyName.getCompoundDrawables()[2], "level", 0, ROTATE_MAX_LEVEL);
			}
			// Runs the level from 0 to the maximum; the closing branch runs the same range in
			// reverse.
			a.start();

			// Tells the host the list is now open; the closing branch reports false.
			getCallbacks().onShowHidePicker(true);
		} else {
			// make the overlay invisible by animating its alpha to 0
			if (mVieBackgroundOverlay != null) {
				ViewCompat.animate(mVieBackgroundOverlay).setDuration(300).alpha(0f).setListener(new ViewPropertyAnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(View view) {
						mVieBackgroundOverlay.setVisibility(View.GONE);
					}
				}).start();
			}

			// make family list invisible by animating
			Animator objectAnimator = AnimatorInflater.loadAnimator(getActivity(), R.animator.family_list_switch_disappear);
			objectAnimator.setTarget(mConFamilyList);
			objectAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// Hidden only when the disappear animation ends, so the animation stays
					// visible while it runs.
					mConFamilyList.setVisibility(View.GONE);
				}
			});
			objectAnimator.start();

			ObjectAnimator a;
			if (mTxtWallCounter.getVisibility() == View.VISIBLE) {
				a = ObjectAnimator.ofInt(mTxtWallCounter.getCompoundDrawables()[0], "level", ROTATE_MAX_LEVEL, 0);
			} else {
				a = ObjectAnimator.ofInt(mTxtFamilyName.getCompoundDrawables()[2], "level", ROTATE_MAX_LEVEL, 0);
			}
			a.start();
			getCallbacks().onShowHidePicker(false);
		}
	}

	public void onFamilyNameClick() {
		// Toggles, so a toolbar tap opens a closed list and closes an open one.
		mFamilyListVisible = !mFamilyListVisible;
		updateFamilyListVisibility();
	}

	public void closeDrawer() {
		// Does nothing when already closed, so an overlay tap doesn't replay the closing
		// animations.
		if (!mFamilyListVisible) {
			return;
		}
		mFamilyListVisible = false;
		updateFamilyListVisibility();
	}
}
