/*
 * Runs the family wall screen. It hosts a WallListFragment, a speed-dial menu for creating
 * content, and opens detail, viewer and editor screens chosen by the type of the tapped wall item.
 * onLoadData batches the logged account, the family list, the account state and the media quota
 * into one cache request; its callback copies them into fields that onAvatarClicked and
 * onBottomButtonClick read later. The family scope is set in onInit before any data is requested.
 * An upload listener is added in onResume and removed in onPause. scrollToTop is set by a creation
 * screen's result and used once by the next onResume.
 */
package com.draladex.app.wall;

import com.dranero.fiz.api.account.IExtendedFamily;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.R;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.FirebaseTestEvent;
import com.draladex.app.bdaytracker.BirthdayTrackerActivity;
import com.draladex.app.checkin.detail.CheckinDetailActivity;
import com.draladex.app.checkin.placepick.CheckinPlacePickActivity;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.common.detail.CommentableDetailActivity;
import com.draladex.app.common.views.OverQuotaBottomSheet;
import com.draladex.app.event.browse.member.MemberSelectorCallbacks;
import com.draladex.app.event.detail.BirthdayDetailActivity;
import com.draladex.app.event.detail.EventDetailActivity;
import com.draladex.app.event.edit.EventEditActivity;
import com.draladex.app.family.profile.FamilyProfileActivity;
import com.draladex.app.gallery.GallerySwipeActivity;
import com.draladex.app.location.LocationMapActivity;
import com.draladex.app.main.MainActivityCompanion;
import com.draladex.app.media.set.detail.grid.MediaSetDetailGridActivity;
import com.draladex.app.media.set.detail.preview.MediaSetDetailPreviewActivity;
import com.draladex.app.media.set.post.MediaPostActivity;
import com.draladex.app.member.NewMemberDetailsActivity;
import com.draladex.app.member.detail.MemberDetailActivity;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.app.photo.viewer.PhotoViewerActivity;
import com.draladex.app.postmedia.MediaUploadListener;
import com.draladex.app.postmedia.PostMediaActionDialogActivity;
import com.draladex.app.premium.detail.PremiumDetailActivity;
import com.draladex.app.premium.info.PremiumInfoActivity;
import com.draladex.app.shout.detail.ShoutDetailActivity;
import com.draladex.app.shout.edit.ShoutEditActivity;
import com.draladex.app.task.category.TaskListDetailActivity;
import com.draladex.app.task.detail.TaskDetailActivity;
import com.draladex.app.video.VideoViewerActivity;
import com.draladex.applicationmanagement.NotificationManager;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.CacheResultLiveData;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.cache.WriteBackJobProgress;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.backgroundupload.BackgroundUploadHelper;
import com.draladex.backgroundupload.UploadInfo;
import com.draladex.backgroundupload.UploadStatus;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.FamilyUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.PictureUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.dialog.AlertDialogListener;
import com.draladex.util.dialog.NewDialogUtil;
import com.draladex.util.log.Log;
import com.draladex.util.media.MediaUtil;
import com.google.android.material.snackbar.Snackbar;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.event.EventTypeEnum;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.launchpad.ILaunchpadApiFutured;
import com.dranero.fiz.api.launchpad.SectionEnum;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.media.MediaQuota;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.server.ExtendedFamilyBean;
import com.dranero.fiz.api.task.ITaskApiFutured;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.api.task.TaskListBean;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.api.wall.RefObjectTypeEnum;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;
import com.leinardi.android.speeddial.FabWithLabelView;
import com.leinardi.android.speeddial.SpeedDialActionItem;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * DataActivity drives the lifecycle hooks overridden below (onInit, onInitViews, onInitFragments,
 * onLoadData, onPostInitViews, onDataLoaded). The three interfaces let the list fragment, the
 * member selector and alert dialogs report back to this activity.
 */
public class WallActivity extends DataActivity
		implements MemberSelectorCallbacks, WallCallbacks, AlertDialogListener {

	/**
	 * Request code for the read-only alert opened in onBottomButtonClick. The onDialogClick
	 * methods below ignore every request code, so the dialog's OK button does nothing in this
	 * activity.
	 */
	public static final int UNAUTHORIZED_ACTIONS = 5;

	/**
	 * Extra key read from the result of any screen opened through mRequestCreateNewObject. A true
	 * value makes the next onResume scroll the wall back to the top.
	 */
	public static final String SHOULD_SCROLL_TO_TOP = "SHOULD_SCROLL_TO_TOP";

	/**
	 * Compared in onRequestPermissionsResult, where each code picks the cover action that resumes
	 * once storage access is granted.
	 */
	public static final int REQUEST_PERMISSION_STORAGE_FOR__COVER_GALLERY = 9000;
	public static final int REQUEST_PERMISSION_STORAGE_FOR_COVER_PHOTO = 9001;
	/**
	 * Holds the latest task snackbar so that both its OK action and the request callback in
	 * onTaskChecked can dismiss it. Each onTaskChecked call replaces it.
	 */
	Snackbar snackbar;

	/**
	 * Set only by the onLoadData callback. onAvatarClicked looks members up in it, so that method
	 * relies on loading having finished first.
	 */
	ExtendedFamilyBean mFamily;
	private IAccount mLoggedAccount;
	/**
	 * Comes from the app preferences. If nothing is stored there, the loaded account's id is used
	 * and written back to the preferences.
	 */
	private Long mLoggedAccountId;
	private AccountStateBean mAccountStateBean;
	private com.draladex.databinding.WallBinding mBinding;
	private WallListFragment mWallListFragment;
	/**
	 * Set by the creation-result callback and cleared by the onResume that acts on it, so each
	 * result scrolls the list at most once.
	 */
	private boolean scrollToTop = false;

	/**
	 * An activity result with this code makes onActivityResult reload the wall from the network.
	 */
	public final static int REQUEST_INVITE = 7;


	/**
	 * Receives upload status only between onResume and onPause. It picks a plural resource by
	 * media type, uses stepCount as the quantity, and passes progress step and step count as
	 * format arguments.
	 */
	private final MediaUploadListener mMediaUploadListener = new MediaUploadListener() {
		@Override
		public void onStatusChanged(@Nullable UploadStatus uploadStatus) {
			// Only waiting and failure states reach the switch below. A null status, IDLE and
			// SUCCESS all show nothing.
			if (uploadStatus == null
					|| uploadStatus.getStatus() == UploadInfo.Status.IDLE) {
				// nothing to show
			} else {
				if (uploadStatus.getStatus() == UploadInfo.Status.SUCCESS) {
					// nothing to show
				} else {
					// waiting or failure
					UploadStatus.UploadMediaType uploadMediaType = uploadStatus.getUploadMediaType();
					int stepCount = uploadStatus.getStepCount();
					switch (uploadMediaType) {
						// Example: progress step 2 with stepCount 3 selects the quantity form for
						// 3 and formats with the arguments (2, 3).
						case IMAGE_ONLY:
							// pictures
							String message = getResources().getQuantityString(
									R.plurals.wall_mediaUpload_status_photo, stepCount,
									uploadStatus.getProgressStep(), stepCount);
							break;
						case VIDEO_ONLY:
							// videos
							String videoMessage = getResources().getQuantityString(
									R.plurals.wall_mediaUpload_status_video, stepCount,
									uploadStatus.getProgressStep(), stepCount);
							break;
						// Any media type other than IMAGE_ONLY and VIDEO_ONLY falls through to the
						// mixed plural.
						default:
							// multiple media or just text message
							String mixedMsg = getResources().getQuantityString(
									R.plurals.wall_mediaUpload_status_mixed, stepCount,
									uploadStatus.getProgressStep(), stepCount);
							break;
					}
				}
			}
		}
	};
	/**
	 * Created in the constructor with this activity. onInit, onLoadData, onDataLoaded,
	 * onActivityResult and onDestroy are each forwarded to it, so it follows this activity's
	 * lifecycle.
	 */
	private final MainActivityCompanion mainActivityCompanion;

	/**
	 * Stays null until the first onLoadData result arrives. Until then the photo action in
	 * onBottomButtonClick opens nothing.
	 */
	@Nullable
	private MediaQuota mMediaQuota = null;
	/**
	 * Registered while the field is initialised because AndroidX requires
	 * registerForActivityResult to be called before the activity is started. Results other than
	 * RESULT_OK, or results without the extra, leave scrollToTop unchanged. The check-in, event
	 * and shout actions launch through it. The photo action uses startActivity, so it never sets
	 * scrollToTop.
	 */
	private final ActivityResultLauncher<Intent> mRequestCreateNewObject = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
			result -> {
				if (result.getResultCode() == Activity.RESULT_OK) {
					if (result.getData() != null
							&& result.getData().hasExtra(SHOULD_SCROLL_TO_TOP)) {
						scrollToTop = result.getData().getBooleanExtra(SHOULD_SCROLL_TO_TOP, false);
					}
				}
			});


	public WallActivity() {
		mainActivityCompanion = new MainActivityCompanion(this);
	}

	/**
	 * An empty initial value is only logged. The observer is tied to this activity's lifecycle.
	 * For each write-back emission it finds the list row whose tag equals the cache entry key and
	 * hands that view to the adapter, which updates the row's progress text.
	 */
	public void onProgressLiveData(CacheResultLiveData<WriteBackJobProgress<IWallMessage, ? extends ICacheEntry<IWallMessage>>> allLiveData) {
		if (allLiveData.getValue() == null) {
			Log.d("novalue init progress bar");
		} else {
			WriteBackJobProgress<IWallMessage, ? extends ICacheEntry<IWallMessage>> val = allLiveData.getValue();
		}

		allLiveData.observe(this, (progress) -> {
			if (progress.isWriteBack()) {
				final View findViewWithTag = getWallListFragment().getListView().findViewWithTag(progress.getEntry().getKey());
				getWallListFragment().getWallAdapter().updateProgressView((TextView) findViewWithTag, progress);
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Nothing happens unless storage permission is now granted. When it is,
		// REQUEST_PERMISSION_STORAGE_FOR_COVER_PHOTO takes a new cover picture and
		// REQUEST_PERMISSION_STORAGE_FOR__COVER_GALLERY picks one from the gallery. Any other
		// request code is ignored.
		if (PermissionManager.checkPermission(thiz, FWPermission.STORAGE)) {
			if (requestCode == REQUEST_PERMISSION_STORAGE_FOR_COVER_PHOTO) {
				getWallListFragment().takePicture();
			} else if (requestCode == REQUEST_PERMISSION_STORAGE_FOR__COVER_GALLERY) {
				getWallListFragment().pickPicture();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, which is why this runs ahead of
		// super.onCreate. Content transitions are needed for the postponed enter transition in
		// onPostInitViews.
		getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
		super.onCreate(savedInstanceState);


	}


	@Override
	protected void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);

		// SET FAMILY SCOPE
		String familyScope = IntentUtil.getFamilyScope(getIntent());
		if (familyScope != null) {
			MultiFamilyManager.get().setFamilyScope(familyScope);
		}

		// Opening the wall clears any pending member-join and check-in notifications and resets
		// their counters.
		NotificationManager.clearNotificationAndResetCounter(this, NotificationManager.NotificationKind.MEMBER_JOIN);
		NotificationManager.clearNotificationAndResetCounter(this, NotificationManager.NotificationKind.CHECKIN);

		mainActivityCompanion.onInit(savedInstanceState);


		// check family scope
		if (!MultiFamilyManager.get().hasFamilyScope()) {
			Log.e(new Exception(), "No family scope. This should NEVER happen");
			finish();
			return;
		}
	}

	@Override
	protected void onDestroy() {
		mainActivityCompanion.onDestroy();
		super.onDestroy();
	}

	/**
	 * fabId becomes the action id that onBottomButtonClick switches on. When addActionItem returns
	 * the view, the view gets the generic "add" content description, and its action item is
	 * rebuilt from the view's own builder and set back on it.
	 */
	public void addActionToSpeedDial(int fabId, int icon, int label) {
		Drawable drawable = AppCompatResources.getDrawable(this, icon);
		SpeedDialActionItem.Builder builder = new SpeedDialActionItem.Builder(fabId, drawable)
				.setLabel(label)
				.setFabBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.common_white, getTheme()))
				.setLabelColor(ResourcesCompat.getColor(getResources(), R.color.black_55, getTheme()))
				.setLabelBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.common_white, getTheme()))
				.setLabelClickable(false)
				.setFabImageTintColor(ResourcesCompat.getColor(getResources(), R.color.black_55, getTheme()));
		FabWithLabelView actionItem = mBinding.speedDial.addActionItem(
				builder.create());
		if (actionItem != null) {
			actionItem.setContentDescription(getString(R.string.common_add));
			SpeedDialActionItem.Builder speedDialActionItemBuilder = actionItem.getSpeedDialActionItemBuilder();
			actionItem.setSpeedDialActionItem(speedDialActionItemBuilder.create());
		}
	}

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		// databinding
		mBinding = DataBindingUtil.setContentView(this, R.layout.wall);
		// mBinding must exist before the speed dial is configured here and before onTaskChecked
		// anchors its snackbar.
		mBinding.setWallBinding(new WallBinding());

		ColorStateList fabColor = ColorStateList.valueOf(getResources().getColor(R.color.common_white));
		mBinding.speedDial.getMainFab().setSupportImageTintList(fabColor);

		mBinding.home.setOnClickListener((v) -> onHomePressed());

		// Adds four actions: event, photo, check-in and note. Each id is handled by one case in
		// onBottomButtonClick.
		addActionToSpeedDial(R.id.btnAddEvent, R.drawable.ic_wall_addevent, R.string.wall_menu_event);
		addActionToSpeedDial(R.id.btnAddPhoto, R.drawable.ic_wall_addphoto, R.string.wall_menu_photo);
		addActionToSpeedDial(R.id.btnAddCheckin, R.drawable.ic_wall_checkin, R.string.wall_menu_checkin);
		addActionToSpeedDial(R.id.btnAddShout, R.drawable.ic_note, R.string.wall_menu_note);


		// The dial is closed with animation before the selected action is dispatched.
		mBinding.speedDial.setOnActionSelectedListener(speedDialActionItem -> {
			mBinding.speedDial.close(true);
			onBottomButtonClick(speedDialActionItem);
			return true;
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelperFactory.get().trackEvent(new FirebaseTestEvent("wallopen"));
		BackgroundUploadHelper.get().addMediaUploadListener(mMediaUploadListener);

		// The flag is cleared before scrolling so the scroll happens once. Both the flag and an
		// attached fragment are required. The cover parallax is reset, then the list selects
		// position 0.
		if (scrollToTop && getWallListFragment() != null) {
			scrollToTop = false;
			getWallListFragment().resetCoverParallax();
			getWallListFragment().getListView().setSelection(0);
		}
	}

	@Override
	protected void onPause() {
		// Removed before super.onPause, mirroring the registration in onResume, so upload updates
		// stop once the screen is in the background.
		BackgroundUploadHelper.get().removeMediaUploadListener(mMediaUploadListener);
		super.onPause();
	}

	@Override
	protected boolean isHomeDrawer() {
		return true;
	}

	@Override
	protected void onInitFragments(FragmentTransaction fragmentTransaction) {
		// Places the list fragment in conWall, which is the container getWallListFragment looks up
		// when its field is null.
		mWallListFragment = WallListFragment.newInstance();
		fragmentTransaction.add(R.id.conWall, mWallListFragment);
	}

	public WallListFragment getWallListFragment() {
		// Uses the cached field when set. Otherwise it finds the fragment in conWall and caches
		// it. findFragmentById returns null when nothing is attached there, which is why onResume
		// checks the result.
		if (mWallListFragment == null) {
			mWallListFragment = (WallListFragment) getSupportFragmentManager().findFragmentById(R.id.conWall);
		}
		return mWallListFragment;
	}

	@Override
	public void onLoadData(CacheControl control) {
		final IApiClientRequest request = ApiClientRequestFactory.newRequest();
		// forceNetworkCall applies to every result built on this request, so the account, family
		// list, state and quota are fetched from the server.
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequestBuilder(request).forceNetworkCall().build();
		DataAccess da = DataAccessFactory.getDataAccess();
		final CacheResult<IAccount> loggedAccount = da.getLoggedAccount(cacheRequest, control);
		final CacheResult<List<IExtendedFamily>> extendedFamilyList = da.getExtendedFamilyList(cacheRequest, control);
		final CacheResult<AccountStateBean> accountState = da.getAccountState(cacheRequest, control);
		final CacheResult<MediaQuota> mediaQuota = da.getMediaQuota(cacheRequest, control, MultiFamilyManager.get().getFamilyScope());
		// Records a click on the ACTIVITY section with the current time, and invalidates the
		// cached launchpad without reading it.
		final ILaunchpadApiFutured launchpadStub = request.getStub(ILaunchpadApiFutured.class);
		launchpadStub.clicksection(SectionEnum.ACTIVITY, new Date());
		da.getLaunchpad(cacheRequest, null, CacheControl.INVALIDATE);
		// The companion adds its own work to the same cacheRequest before doIt, so everything runs
		// as one batch and reports through the callback below.
		mainActivityCompanion.onLoadData(cacheRequest, da, control, loggedAccount, accountState, extendedFamilyList);
		cacheRequest.addCallback(new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean result) {
				// A null result leaves the fields untouched and does not notify, so onDataLoaded
				// is not called for that load.
				if (result == null) {
					return;
				}
				// result tells whether the values came from the network. Each field is then taken
				// from its CacheResult's current value.
				setResultIsFromNetwork(result);
				mMediaQuota = mediaQuota.getCurrent();
				mFamily = FamilyUtil.getCurrentExtendedFamily(extendedFamilyList.getCurrent());
				mLoggedAccount = loggedAccount.getCurrent();
				mAccountStateBean = accountState.getCurrent();
				mLoggedAccountId = AppPrefsHelper.get(thiz).getLoggedAccountId();
				// The account id read from the preferences takes precedence. Only when none is
				// stored is the loaded account's id used and saved, so later loads skip this
				// branch.
				if (mLoggedAccountId == null) {
					mLoggedAccountId = mLoggedAccount.getAccountId();
					AppPrefsHelper.get(thiz).putLoggedAccountId(mLoggedAccountId);
				}
				notifyDataLoaded();
			}

			@Override
			public void onException(Exception e) {

			}
		});
		// Runs the batch only after every result and the callback have been attached to the
		// request.
		cacheRequest.doIt();
	}

	@Override
	protected void onPostInitViews(Bundle savedInstanceState) {
		super.onPostInitViews(savedInstanceState);

		// start the postponed enter transition after 2 seconds at most
		if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("animateCover")) {
			supportPostponeEnterTransition();
			new Handler().postDelayed(this::supportStartPostponedEnterTransition, 2_000);
		}
	}

	@Override
	public void onDataLoaded() {
		// The load callback can arrive after the activity has been destroyed. In that case the
		// companion is not notified.
		if (isDestroyed_())
			return;

		mainActivityCompanion.onDataLoaded();
	}

	// WallCallbacks ----------------------------------------------------------------------------

	@Override
	public void onItemClicked(final ICacheEntry<IWallMessage> item, boolean hasAvatar) {
		// While a write-back is still pending, the item has no server-side detail to open. The
		// dialog offers deletion, which cancels the queued offline operation, or keeping the
		// upload, which does nothing. Items that are not pending open their detail with comments
		// closed.
		if (item.getWriteBackStatus() == WriteBackCacheStatusEnum.PENDING) {
			// is in uploading mode
			NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
					.title(getString(R.string.wall_upload_in_progress))
					.message(R.string.wall_we_are_trying_to_upload)
					.positiveButton(R.string.common_delete)
					.negativeButton(R.string.wall_upload_keep_trying)
					.setDialogListener(new NewDialogUtil.DialogListener() {
						@Override
						public void onPositiveButtonClick() {
							DataAccessFactory.getDataAccess().cancelOfflineOperation(item);
						}

						@Override
						public void onPositiveButtonClick(String editTextStr) {

						}

						@Override
						public void onPositiveButtonClick(String firstEditTextStr, String secondEditTextStr) {

						}

						@Override
						public void onNegativeButtonClick() {
							// ignore action
						}

						@Override
						public void onDismiss() {

						}
					})
					.show(thiz);
		} else {
			// not in uploading mode. Show detail
			showDetail(item.getVal(), false, hasAvatar);
		}
	}

	public void showDetail(IWallMessage wallMessage, boolean showComments, boolean hasAvatar) {

		// Dispatches on the reference type of the message. Most branches put the object's id in
		// the intent and add EXTRA_OPEN_KEYBOARD when showComments is true. Reference types not
		// listed here open nothing.
		switch (wallMessage.getRefObjectType()) {

			// EVENTS AND SPECIAL DAYS
			case EVENT:
			case EVENT_COMMENTED:
			case EVENT_CREATED:
			case EVENT_UPDATED:
				// Example: a BIRTHDAY event in the special-days calendar opens the birthday
				// tracker and returns. The same event in another calendar opens
				// BirthdayDetailActivity with the avatar flag. Any other event type opens
				// EventDetailActivity.
				IEvent event = wallMessage.getEvent();
				// birthday ??
				boolean isBday = event.getEventType() == EventTypeEnum.BIRTHDAY || event.getEventType() == EventTypeEnum.BIRTHDAY_ACCOUNT;
				if (event.getCalendarId().getType() == MetaIdTypeEnum.calendarSpecialDays) {
					Intent birthdayIntent = new Intent(thiz, BirthdayTrackerActivity.class);
					if (event.getCalendarId() != null)
						birthdayIntent.putExtra(EventDetailActivity.EXTRA_EVENT_CALENDAR_ID, event.getCalendarId());
					IntentUtil.setId(birthdayIntent, event.getEventMasterId());
					// When the occurrence meta id has content, the id is set again from that meta
					// id, and the occurrence is also passed as its own extra.
					if (event.getMetaId().getMetaContent() != null) {
						IntentUtil.setId(birthdayIntent, event.getMetaId());
						birthdayIntent.putExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, event.getMetaId());
					}
					startActivity(birthdayIntent);
					return;
				}

				Intent eventIntent;
				if (isBday) {
					eventIntent = new Intent(thiz, BirthdayDetailActivity.class);
					eventIntent.putExtra(BirthdayDetailActivity.HAS_AVATAR, hasAvatar);
				} else {
					eventIntent = new Intent(thiz, EventDetailActivity.class);
				}
				// The master id identifies the event itself. The occurrence meta id is added only
				// when it has content.
				IntentUtil.setId(eventIntent, event.getEventMasterId());
				if (event.getMetaId().getMetaContent() != null)
					eventIntent.putExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, event.getMetaId());
				if (showComments)
					eventIntent.putExtra(CommentableDetailActivity.EXTRA_OPEN_KEYBOARD, true);
				startActivity(eventIntent);
				break;
			case STATUS:
				Intent shoutIntent = new Intent(thiz, ShoutDetailActivity.class);
				IntentUtil.setId(shoutIntent, wallMessage);
				if (showComments)
					shoutIntent.putExtra(CommentableDetailActivity.EXTRA_OPEN_KEYBOARD, true);
				startActivity(shoutIntent);
				break;
			case MEMBER_JOIN:
				Intent newMemberIntent = new Intent(thiz, NewMemberDetailsActivity.class);
				IntentUtil.setId(newMemberIntent, wallMessage);
				newMemberIntent.putExtra(NewMemberDetailsActivity.HAS_AVATAR, hasAvatar);
				if (showComments)
					newMemberIntent.putExtra(CommentableDetailActivity.EXTRA_OPEN_KEYBOARD, true);
				startActivity(newMemberIntent);
				break;
			case PREMIUM_ACQUIRED:
				Intent premiumIntent = new Intent(thiz, PremiumDetailActivity.class);
				IntentUtil.setId(premiumIntent, wallMessage);
				if (showComments)
					premiumIntent.putExtra(CommentableDetailActivity.EXTRA_OPEN_KEYBOARD, true);
				startActivity(premiumIntent);
				break;
			case PREMIUM_LOST:
				// Opens no detail screen. It fetches the account state and chooses a premium
				// screen from it.
				showPremiumAcquiredOrLostPopup();
				break;
			case TASKLIST:
				// Casts the nested object to TaskListBean, so TASKLIST messages must carry a task
				// list as their nested object.
				TaskListBean taskList = (TaskListBean) wallMessage.getNested();
				Intent taskListDetailIntent = new Intent(thiz, TaskListDetailActivity.class);
				IntentUtil.setId(taskListDetailIntent, taskList);
				if (showComments)
					taskListDetailIntent.putExtra(CommentableDetailActivity.EXTRA_OPEN_KEYBOARD, true);
				startActivity(taskListDetailIntent);
				break;
			case TASK_ASSIGNED:
			case TASK_COMMENTED:
			case TASK_CREATED:
			case TASK_UPDATED:
			case TASK_MARKED_COMPLETED:
				// All five task reference types open the same detail screen. The task's list id is
				// passed as the category so the screen knows which list the task belongs to.
				TaskBean task = (TaskBean) wallMessage.getNested();
				Intent taskDetailIntent = new Intent(thiz, TaskDetailActivity.class);
				IntentUtil.setId(taskDetailIntent, task);
				taskDetailIntent.putExtra(TaskDetailActivity.CATEGORY_METAID_EXTRA, task.getTaskListId());
				if (showComments)
					taskDetailIntent.putExtra(CommentableDetailActivity.EXTRA_OPEN_KEYBOARD, true);
				startActivity(taskDetailIntent);
				break;
			case PLACE_IN:
				Intent checkinDetailIntent = new Intent(thiz, CheckinDetailActivity.class);
				IntentUtil.setId(checkinDetailIntent, wallMessage);
				if (showComments)
					checkinDetailIntent.putExtra(CommentableDetailActivity.EXTRA_OPEN_KEYBOARD, true);
				startActivity(checkinDetailIntent);
				break;
			case SINGLE_PICTURE:
			case MULTIPLE_PICTURE: {
				Intent pictureDetailIntent = new Intent(thiz, MediaSetDetailPreviewActivity.class);
				IntentUtil.setId(pictureDetailIntent, wallMessage);
				if (showComments)
					pictureDetailIntent.putExtra(CommentableDetailActivity.EXTRA_OPEN_KEYBOARD, true);
				startActivity(pictureDetailIntent);
				break;
			}
		}
	}

	private void showPremiumAcquiredOrLostPopup() {
		CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		// Reads the account state from the network with its own request, separate from the data
		// loaded in onLoadData.
		final CacheResult<AccountStateBean> accountState = DataAccessFactory.getDataAccess().getAccountState(request, CacheControl.NETWORK);
		request.addCallback(new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean resultFromNetwork) {
				// When the account's premium popup flag is set, the info screen opens in
				// ALREADY_PREMIUM mode. Otherwise the premium offer is shown through
				// suggestPremium(null).
				if (accountState.getCurrent().getPremium().isFWPremiumPopup()) {
					Intent intent = new Intent(thiz, PremiumInfoActivity.class);
					intent.putExtra(PremiumInfoActivity.EXTRA_MODE, PremiumInfoActivity.Mode.ALREADY_PREMIUM);
					startActivity(intent);
				} else {
					suggestPremium(null);
				}
			}

			@Override
			public void onException(Exception exception) {

			}
		});
		request.doIt();
	}

	@Override
	public void onVideoClicked(IWallMessage wallMsg) {
		String msgId = wallMsg.getMetaId().toString();
		// The first media's picture URL, as a string, is used as the video id. The message must
		// therefore have at least one media item.
		String videoId = wallMsg.getMedias().get(0).getPictureUrl().toString();
		Intent intent = new Intent(thiz, VideoViewerActivity.class);
		IntentUtil.setId(intent, videoId);
		intent.putExtra(VideoViewerActivity.EXTRA_WALL_MESSAGE_ID, msgId);
		startActivity(intent);
	}

	@Override
	public void onPictureClicked(IWallMessage message, String uri) {
		Intent intent;
		// For a check-in, the first media is opened in the swipe gallery without autoplay. Any
		// other message opens the single photo viewer with the given URI and the message text. The
		// picture meta id is added only when PictureUtil finds one.
		if (message.getRefObjectType() == RefObjectTypeEnum.PLACE_IN) {
			intent = new Intent(thiz, GallerySwipeActivity.class);
			IntentUtil.setId(intent, message);
			intent.putExtra(GallerySwipeActivity.EXTRA_SELECTED_MEDIA, message.getMedias().get(0).getMediaId());
			intent.putExtra(GallerySwipeActivity.EXTRA_START_PLAY, false);
		} else {
			intent = new Intent(thiz, PhotoViewerActivity.class);
			intent.putExtra(PhotoViewerActivity.EXTRA_IMAGE_URI, uri);
			intent.putExtra(PhotoViewerActivity.EXTRA_TEXT, message.getText());
			if (PictureUtil.getPictureMetaId(message.getMedias()) != null) {
				intent.putExtra(PhotoViewerActivity.EXTRA_IMAGE_METAID, PictureUtil.getPictureMetaId(message.getMedias()));
			}
		}
		startActivity(intent);
	}

	@Override
	public void onMapClicked(IWallMessage message) {
		Intent intent = new Intent(thiz, LocationMapActivity.class);
		// With a null message or no place, the map screen opens without a place extra.
		if (message != null && message.getPlace() != null) {
			intent.putExtra(LocationMapActivity.EXTRA_PLACE_ID, message.getPlace().getPlaceId());
			intent.putExtra(LocationMapActivity.EXTRA_SPECIAL_TEMP_PLACE, message.getPlace().getIsTemporary());
		}
		startActivity(intent);
	}

	@Override
	public void onMediaClick(IWallMessage wallMessage, IMedia selectedMedia) {
		Intent gallerySwipeIntent;
		gallerySwipeIntent = new Intent(thiz, GallerySwipeActivity.class);
		IntentUtil.setId(gallerySwipeIntent, wallMessage);
		gallerySwipeIntent.putExtra(GallerySwipeActivity.EXTRA_SELECTED_MEDIA, selectedMedia.getMediaId());
		// The swipe gallery opens at the selected media. Autoplay is requested only when that
		// media is a video.
		if (MediaUtil.isVideo(selectedMedia)) {
			gallerySwipeIntent.putExtra(GallerySwipeActivity.EXTRA_START_PLAY, true);
		}
		startActivity(gallerySwipeIntent);
	}

	@Override
	public void onMediaMoreClick(IWallMessage wallMessage) {
		Intent galleryIntent = new Intent(thiz, MediaSetDetailGridActivity.class);
		IntentUtil.setId(galleryIntent, wallMessage);
		startActivity(galleryIntent);
	}

	@Override
	public void onMediaDoubleTap(IWallMessage message, View v) {
		// The best-moment toggle on double tap is handled by the adapter, which receives the
		// tapped view.
		getWallListFragment().getWallAdapter().onBestMomentClick(v, message);
	}

	@Override
	public void onAvatarClicked(IProfile profile, View imageViewOfMedia) {
		// For multi-family activities, check that the member is in the current family
		IExtendedFamilyMember m = mFamily.getMember(profile.getAccountId());
		if (m == null) {
			broadCastSnackBarText(getString(R.string.member_detail_memberDoesNotExist), thiz, R.color.black_85);
			return;
		}
		Intent memberIntent = new Intent(this, MemberDetailActivity.class);
		IntentUtil.setId(memberIntent, profile.getAccountId());
		IntentUtil.setProfile(memberIntent, m);
		// The family passed along comes from the member selector fragment, not from mFamily.
		IntentUtil.setFamily(memberIntent, getWallListFragment().getMemberSelectorFragment().getmExtendedFamily());

		startActivity(memberIntent);
	}

	@Override
	public void onBestMomentClicked(IWallMessage wallMsg, boolean isBestMoment) {
		// The best-moment change and the invalidation of task lists and media filter images go out
		// on one request, run with a dialog.
		CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess da = DataAccessFactory.getDataAccess();
		Set<MoodEnum> badReactions = Collections.singleton(MoodEnum.STAR);
		da.bestMoment(request, wallMsg.getMetaId(), isBestMoment);
		// disable scroll mode for best moment animation
		if (isBestMoment) {
			getWallListFragment().setScrollEnable(false);
			// enable scroll mode after best moment animation
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					getWallListFragment().setScrollEnable(true);
				}
			}, getResources().getInteger(R.integer.best_moment_animation_frames_number) * getResources().getInteger(R.integer.best_moment_animation_duration_per_frame));
		}
		da.getListOfTaskList(request, CacheControl.INVALIDATE, MultiFamilyManager.get().getFamilyScope());
		da.getTaskList(request, CacheControl.INVALIDATE, MultiFamilyManager.get().getFamilyScope());
		da.getMediaFilterFrontImageList(request, CacheControl.INVALIDATE);
		RequestWithDialog.getBuilder().build().doIt(thiz, request);
	}

	@Override
	public void onCommentClicked(IWallMessage wallMessage, boolean hasAvatar) {
		showDetail(wallMessage, true, hasAvatar);
	}

	@Override
	public void onTaskChecked(IWallMessage message, boolean checked) {
		// request carries the direct markCompleted API call. request2 wraps request for cache
		// reads, so running request2 also sends the completion change.
		final IApiClientRequest request = ApiClientRequestFactory.newRequest();
		CacheRequest request2 = DataAccessFactory.newCacheRequest(request);
		DataAccess da = DataAccessFactory.getDataAccess();
		ITaskApiFutured taskApi = request.getStub(ITaskApiFutured.class);
		// The task's meta id is taken from the nested object, which must therefore be a TaskBean.
		com.dranero.fiz.api.common.MetaId taskId = ((TaskBean) message.getNested()).getMetaId(); // the wall message's task, not the message itself
		taskApi.markCompleted(taskId, checked, null);
		// After the change, the task and the wall list are reloaded from the network, and both
		// task-list caches are invalidated.
		da.getTask(request2, CacheControl.NETWORK, taskId);
		da.getWallMessageList(request2, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);

		da.getListOfTaskList(request2, CacheControl.INVALIDATE, MultiFamilyManager.get().getFamilyScope());
		da.getTaskList(request2, CacheControl.INVALIDATE, MultiFamilyManager.get().getFamilyScope());

		// Anchored on the binding's snackbar view with a custom duration of 6000 ms. The OK action
		// dismisses it through the field.
		snackbar = Snackbar.make(mBinding.snackbar, getResources().getString(R.string.task_detail_markedAsCompleteToast), 6_000).setAction(
				getResources().getString(R.string.common_ok), view -> snackbar.dismiss()
		);
		View snackbarView = snackbar.getView();
		AppCompatTextView snackbarText = snackbarView.findViewById(R.id.snackbar_text);
		AppCompatButton snackbarAction = snackbarView.findViewById(R.id.snackbar_action);
		snackbarAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		snackbarText.setTextColor(Color.WHITE);
		// Replaces the text given to make with the marking-as-complete or marking-as-incomplete
		// message that matches checked.
		snackbar.setText(checked ? R.string.task_listHost_markingAsCompleteToast : R.string.task_listHost_markingAsIncompleteToast);
		snackbar.show();

		IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean resultFromNetwork) {
				// Only a non-null result refreshes the adapter and dismisses the snackbar early.
				// Otherwise it stays until its 6000 ms run out or OK is pressed.
				if (resultFromNetwork == null) {
					return;
				}
				getWallListFragment().getWallAdapter().notifyDataSetChanged();
				snackbar.dismiss();
			}

			@Override
			public void onException(Exception exception) {

			}
		};
		RequestWithDialog.getBuilder().callback(callback).build().doIt(thiz, request2);
	}

	public void onBottomButtonClick(SpeedDialActionItem btnid) {
		// Read-only users get an alert for every action, and no screen opens.
		if (EnvironmentUtil.isUserReadOnly(thiz))
		{
			AlertDialogFragment.newInstance(UNAUTHORIZED_ACTIONS).message(R.string.feature_unauthorized_message).positiveButton(R.string.common_ok).show(thiz);
		} else
		{
			switch (btnid.getId()) {
				case R.id.btnAddCheckin:
					// The check-in, event and shout editors all receive the "FROM_ACTIVITY_BAR"
					// extra and open through mRequestCreateNewObject, so their results can request
					// the scroll to top.
					Intent checkinIntent = new Intent(thiz, CheckinPlacePickActivity.class);
					checkinIntent.putExtra("FROM_ACTIVITY_BAR", true);
					mRequestCreateNewObject.launch(checkinIntent);
					break;
				case R.id.btnAddEvent:
					Intent eventIntent = new Intent(thiz, EventEditActivity.class);
					eventIntent.putExtra("FROM_ACTIVITY_BAR", true);
					mRequestCreateNewObject.launch(eventIntent);
					break;
				case R.id.btnAddPhoto:
					final Intent mediaIntent = new Intent(thiz, MediaPostActivity.class);
					// The photo action works only after the quota has loaded. OverQuotaBottomSheet
					// either shows its sheet or runs the lambda, which opens the media post screen
					// with the same extra.
					if (mMediaQuota != null) {
						new OverQuotaBottomSheet(thiz, getSupportFragmentManager())
								.showBottomSheetOrExecute(mMediaQuota, mLoggedAccount, mAccountStateBean,
										() -> {
											mediaIntent.putExtra("FROM_ACTIVITY_BAR", true);
											startActivity(mediaIntent);
											return null;
										}
										);
					}
					break;
				case R.id.btnAddShout:
					Intent shoutIntent = new Intent(thiz, ShoutEditActivity.class);
					shoutIntent.putExtra("FROM_ACTIVITY_BAR", true);
					mRequestCreateNewObject.launch(shoutIntent);
					break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The companion sees every result before this switch. REQUEST_INVITE reloads the wall from
		// the network. The 61440 case only logs when the result is canceled.
		mainActivityCompanion.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_INVITE:
				getWallListFragment().requestLoadData(CacheControl.NETWORK);
				break;
			case 61440:
				if (resultCode == Activity.RESULT_CANCELED) {
					Log.d("Premium canceled or failed");
				}
				break;
		}
	}

	/**
	 * Opens the post-media action dialog with mode 0.
	 */
	public void onUploadAbortClicked(View v) {
		Intent i = new Intent(this, PostMediaActionDialogActivity.class);
		i.putExtra(PostMediaActionDialogActivity.EXTRA_MODE, 0);
		startActivity(i);
	}

	@Override
	public void onMemberSelected(IExtendedFamilyMember member, View sharedViewProfile) {
		// Same member screen as onAvatarClicked, but without the membership check, because the
		// member comes from the selector itself.
		Intent i = new Intent(this, MemberDetailActivity.class);
		IntentUtil.setId(i, member.getAccountId());
		IntentUtil.setProfile(i, member);
		IntentUtil.setFamily(i, getWallListFragment().getMemberSelectorFragment().getmExtendedFamily());
		startActivity(i);
	}

	@Override
	protected void manageNetworkStatus(boolean isNetworkAvailable) {
		// The wall reloads on every network status change, whether the network was gained or lost.
		// It uses the cache and goes to the network only if the data is stale.
		super.manageNetworkStatus(isNetworkAvailable);
		// get the last events from the server
		getWallListFragment().requestLoadData(CacheControl.CACHE_AND_NETWORK_IF_STALE);
	}

	@Override
    public void refreshFamilyListNow() {
    }

	@Override
	public void onDialogClickListItem(int requestCode, int which, Object extra) {

	}

	@Override
	public void onDialogClickNegative(int requestCode, Object extra) {

	}

	@Override
	public void onDialogClickPositive(int requestCode, Object extra) {

	}

	@Override
	public void onListScrollUp() {
	}

	@Override
	public void onListScrollDown() {
	}

	@Override
	public void onFamilySelected() {
		// Opens the family profile without any extras.
		Intent familyIntent = new Intent(this, FamilyProfileActivity.class);
		startActivity(familyIntent);
	}

	@Override
	protected boolean wantLoadingPane() {
		return false;
	}
}
