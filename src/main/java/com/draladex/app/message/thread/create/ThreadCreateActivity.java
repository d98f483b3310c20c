/*
 * Runs the screen that starts a new message conversation: the user picks recipients in a
 * RecipientPickFragment, writes text or adds an emoji, GIF, photo, video or audio clip, and sends
 * it. Loading goes from onLoadData through a cache request callback to notifyDataLoaded. It reads
 * the current family's premium rights into mPremiumRight, which later gates the video and audio
 * buttons, and onDataLoaded builds an action bar with a family switcher. The emoji picker, GIF
 * search bar and audio recording fragment share visibility state, so opening one closes the
 * others. Sending creates the thread and posts the message in one request, then opens
 * MessageListActivity on the new thread, while recorded audio goes out through a background upload
 * and closes the screen.
 */
package com.draladex.app.message.thread.create;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.emoji2.emojipicker.EmojiPickerView;
import androidx.emoji2.emojipicker.EmojiViewItem;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.analytics.AnalyticEvents;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.Event;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.common.data.LoadDataControl;
import com.draladex.app.family.list.FamilyListFragment;
import com.draladex.app.family.pick.FamilyListCallbacks;
import com.draladex.app.firstuse.FirstUseActivity;
import com.draladex.app.message.message.audio.AudioRecordFragment;
import com.draladex.app.message.message.list.MessageListActivity;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.app.premium.Features;
import com.draladex.applicationmanagement.NotificationManager;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.backgroundupload.BackgroundUploadHelper;
import com.draladex.mediapicker.MediaPickedListener;
import com.draladex.mediapicker.MediaPicker;
import com.draladex.mediapicker.Options;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.FamilyUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.KeyboardUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.gif.GifSelectorAdapter;
import com.draladex.util.gif.GiphyAPIManager;
import com.draladex.util.gif.GiphyAPIManagerCallbacks;
import com.draladex.util.log.Log;
import com.draladex.util.media.Media;
import com.draladex.util.media.MediaType;
import com.draladex.util.ui.OnSingleClickListener;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.InvitationReceivedBean;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.im.IIMMessage;
import com.dranero.fiz.api.server.ExtendedFamilyBean;
import com.dranero.fiz.core.future.IFutureCallback;

import java.io.File;
import java.util.List;

public class ThreadCreateActivity extends DataActivity implements AudioRecordFragment.OnRecordInteractionListener, FamilyListCallbacks, GiphyAPIManagerCallbacks {

	/**
	 * Extra keys are prefixed with the fully qualified class name plus a dot so they cannot clash
	 * with extras from other components, e.g. EXTRA_SELECT_FAMILY becomes the class name followed
	 * by ".EXTRA_SELECT_FAMILY".
	 */
	private static final String PREFIX = ThreadCreateActivity.class.getName() + '.';
	/**
	 * Read in onInit with a default of true when absent, then handed to
	 * RecipientPickFragment.newInstance.
	 */
	public static final String	EXTRA_SELECT_FAMILY		= PREFIX + "EXTRA_SELECT_FAMILY";
	/**
	 * Read in onInit with a default of -1 when absent, then handed to
	 * RecipientPickFragment.newInstance together with the family flag.
	 */
	public static final String	EXTRA_SELECT_PROFILE_ID	= PREFIX + "EXTRA_SELECT_PROFILE_ID";

	/**
	 * Its GONE or visible state is what the smiley button checks to decide between showEmojis and
	 * hideEmojis.
	 */
	EmojiPickerView emojiPicker;

	/**
	 * checkIsComposeBarEmpty casts this view's background to GradientDrawable, so the layout must
	 * give it a shape background.
	 */
	private ImageView mBtnSendBg;

	/**
	 * Created lazily by the photo and video click listeners and null until then, which is why
	 * onSend and onActivityResult test it before use.
	 */
	private MediaPicker mMediaPicker;

	private EditText mEdtMessageText;

	/**
	 * Its visibility doubles as the "media attached" flag that checkIsComposeBarEmpty uses to
	 * enable the send button colour.
	 */
	private ImageView mImgThumbnail;

	private ImageView mImgIcVideoThumbnail;

	/**
	 * Non-null only while a recording fragment is attached; resetAudioFragment and
	 * onRecordInteraction remove the fragment and set this back to null.
	 */
	private AudioRecordFragment mAudioRecordFragment;

	private IconView mBtnAddAudio;

	/**
	 * The three request codes route the outcome of each permission prompt in
	 * onRequestPermissionsResult to the video, photo or audio flow.
	 */
	private static final int REQUEST_PERMISSION_STORAGE_SEND_VIDEO = 456;

	private static final int REQUEST_PERMISSION_STORAGE_SEND_PHOTO = 457;

	private static final int REQUEST_PERMISSION_RECORD_AUDIO = 458;

	/**
	 * Filled by the onLoadData callback. The video and audio listeners and the video pick options
	 * dereference it, so those paths rely on loading having finished.
	 */
	private PremiumRightBean mPremiumRight;

	private boolean mSelectFamily;
	private long mSelectProfileId;

	/**
	 * Cached by getRecipientPickFragment; read it through that method rather than directly.
	 */
	private RecipientPickFragment mRecipientPickFragment;

	private TextView mTxtFamilyName;
	private View mConFamilyList;
	private View mVieBackgroundOverlay;
	/**
	 * Title, subtitle and onFamilyPicked all call performClick on this arrow, so opening and
	 * closing the family list always goes through its one listener.
	 */
	private IconView mActionArrow;

	private IconView mBtnAddGif;
	private EditText mEdtSearchGifText;
	private RecyclerView mConGifPreviewSelector;
	private View mConMessageBar;
	private View mGifSearchBar;

	/**
	 * The compose bar which contains the EditText, the images buttons...
	 */
	private View mConMessageComposeBar;

	private View mConNoGifFound;
	/**
	 * When non-empty, onSend sends this GIF URI as the message text instead of the typed text.
	 * onItemClick sets it and onSend clears it once the send starts.
	 */
	private String gifToSend;

	/**
	 * Hides the picker and returns the smiley icon to the inactive grey used elsewhere for
	 * disabled buttons.
	 */
	private void hideEmojis() {
		emojiPicker.setVisibility(View.GONE);
		((IconView) findView(R.id.btnCommentShowSmileys)).setIconColor(R.color.black_20);
	}

	/**
	 * Closes the audio recorder and the GIF search bar first, so only one input panel is open at a
	 * time.
	 */
	private void showEmojis() {
		// Looks the recorder up by the same "AUDIO FRAGMENT" tag used when it is added in
		// onRequestPermissionsResult.
		if (getSupportFragmentManager().findFragmentByTag("AUDIO FRAGMENT") != null)
			resetAudioFragment();
		if (mGifSearchBar.getVisibility() == View.VISIBLE) {
			mGifSearchBar.setVisibility(View.GONE);
			// Clearing the search text makes the debouncing watcher cancel any pending search
			// without scheduling a new one.
			mEdtSearchGifText.setText("");
			mConMessageBar.setVisibility(View.VISIBLE);
		}

		emojiPicker.setVisibility(View.VISIBLE);

		((IconView) findView(R.id.btnCommentShowSmileys)).setIconColor(R.color.common_primary);


	}

	@NonNull
	@Override
	public LoadDataControl getLoadDataControl() {
		// Tells the DataActivity base which loading trigger this screen uses.
		return LoadDataControl.ON_CREATE;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a logged account the user is sent to FirstUseActivity and this activity is
		// finished.
		if (!AppPrefsHelper.get(this).containsLoggedAccountId()) {
			Intent intent = new Intent(this, FirstUseActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		// Opening this screen clears both the panic and check-in notifications and resets their
		// counters.
		NotificationManager.clearNotificationAndResetCounter(this, NotificationManager.NotificationKind.PANIC);
		NotificationManager.clearNotificationAndResetCounter(this, NotificationManager.NotificationKind.CHECKIN);

		// The two extras must be read here, before onInitViews builds the recipient fragment that
		// receives them.
		mSelectFamily = getIntent().getBooleanExtra(EXTRA_SELECT_FAMILY, true);
		mSelectProfileId = getIntent().getLongExtra(EXTRA_SELECT_PROFILE_ID, -1);
	}

	@Override
	protected void onInitViews(@Nullable Bundle savedInstanceState) {
		setContentView(R.layout.message_thread_create);

		Toolbar toolbar = findView(R.id.toolbar);
		toolbar.setVisibility(View.VISIBLE);
		setSupportActionBar(toolbar);

		emojiPicker = findView(R.id.conEmojiKeyboard);
		// Picked emojis are inserted at the cursor by onEmojiClicked.
		emojiPicker.setOnEmojiPickedListener(this::onEmojiClicked);
		findView(R.id.btnAddPhoto).setOnClickListener(mAddPhotoOnClickListener);
		findView(R.id.btnAddVideo).setOnClickListener(mAddVideoOnClickListener);
		mConMessageComposeBar = findView(R.id.conMessageComposeBar);

		mBtnSendBg = findView(R.id.imgBtnSendBg);
		mBtnAddAudio = findView(R.id.btnAddAudio);
		mBtnAddAudio.setOnClickListener(mAddAudioOnClickListener);
		mImgThumbnail = findView(R.id.imgThumbnail);
		mImgIcVideoThumbnail = findView(R.id.img_ic_video);
		mVieBackgroundOverlay = findView(R.id.vieBackgroundOverlay);
		mConFamilyList = findViewById(R.id.conFamilyList);

		mBtnAddGif = findViewById(R.id.btnAddGif);
		mBtnAddGif.setOnClickListener(mOnGifClickListener);

		mEdtSearchGifText = findViewById(R.id.edtSearchGifText);
		// Debounces GIF search so the GIF manager is called once the user pauses typing, not on
		// every keystroke.
		mEdtSearchGifText.addTextChangedListener(new TextWatcher() {
			final SearchHandler handler = new SearchHandler();
			// Message id the delayed search is posted and cancelled under.
			private final int TRIGGER_SEARCH = 5;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(final Editable s) {
				// Each edit cancels the pending search and schedules a new one 1000 ms later.
				// Typing "cats" quickly fires a single search for "cats" one second after the last
				// key, and empty text only cancels.
				handler.removeMessages(TRIGGER_SEARCH);

				if (!s.toString().isEmpty()) {
					handler.sendEmptyMessageDelayed(TRIGGER_SEARCH, 1000);
				}
			}

			// Created with the no-argument Handler constructor while onInitViews runs on the main
			// thread, so handleMessage runs there. It reads the field's text at fire time, not the
			// text seen when the message was queued.
			class SearchHandler extends Handler {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == TRIGGER_SEARCH) {
						String s = mEdtSearchGifText.getText().toString();
						// Results come back through onResultListReady, or onNoGifFoundOrError when
						// nothing matches.
						GiphyAPIManager.getInstance().getGifByTag(ThreadCreateActivity.this, s);
					}
				}
			}
		});
		mConGifPreviewSelector = findViewById(R.id.conGifPreviewSelector);
		mConMessageBar = findViewById(R.id.conMessageBar);
		mGifSearchBar = findViewById(R.id.layGifBar);
		mConNoGifFound = findViewById(R.id.conNoGifFound);

		final IconView exitGifBar = findViewById(R.id.icHideGifSearchBar);
		exitGifBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing the GIF bar restores the normal message bar and clears the query, which
				// also cancels a pending search.
				mGifSearchBar.setVisibility(View.GONE);
				mEdtSearchGifText.setText("");
				mConMessageBar.setVisibility(View.VISIBLE);
			}
		});

		// GIF previews scroll horizontally in a single row.
		LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
		mConGifPreviewSelector.setLayoutManager(horizontalLayoutManager);


		// Toggles the emoji picker, then hides the soft keyboard from whichever view has focus.
		findView(R.id.btnCommentShowSmileys).setOnClickListener(view -> {
			if (this.emojiPicker.getVisibility() == View.GONE) {
				this.showEmojis();
			} else {
				this.hideEmojis();
			}
			View currentFocus = getCurrentFocus();
			if (currentFocus != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
			}
		});


		findView(R.id.conSendBtn).setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				// Sending from the button and from a GIF tap both go through onSend.
				onSend();
			}
		});

		mEdtMessageText = findView(R.id.edtMessageText);
		mEdtMessageText.setHint(R.string.message_thread_create_edtMessageText_hint);
		mEdtMessageText.setOnClickListener(mClickOnEdtMessage);
		mEdtMessageText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				// Recolours the send button on every edit so its state follows the text.
				checkIsComposeBarEmpty();
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});

		// Called here for its side effect of attaching the recipient fragment to conList when none
		// exists yet.
		getRecipientPickFragment();
		Intent intent = getIntent();
		// When the screen is opened by a share intent, the shared plain text is appended to the
		// message field.
		if (android.content.Intent.ACTION_SEND.equals(intent.getAction())) {
			String sharedText = intent.getStringExtra(android.content.Intent.EXTRA_TEXT);
			if (sharedText != null)
				mEdtMessageText.append(sharedText);
		}


	}

	/**
	 * Toggles the GIF bar. Opening it requests trending GIFs, clears the query and hides the
	 * message bar; closing it restores the message bar.
	 */
	private final View.OnClickListener mOnGifClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Any earlier "no GIF found" view is hidden before new results arrive.
			mConNoGifFound.setVisibility(View.GONE);
			if (mGifSearchBar.getVisibility() == View.VISIBLE) {
				mGifSearchBar.setVisibility(View.GONE);
				mConMessageBar.setVisibility(View.VISIBLE);
			} else {
				GiphyAPIManager.getInstance().getTrendingGif(ThreadCreateActivity.this);
				mEdtSearchGifText.setText(null);
				mGifSearchBar.setVisibility(View.VISIBLE);
				mConMessageBar.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Returns the cached field, or the fragment the fragment manager already holds in conList (for
	 * example after the activity is recreated), or else creates, adds and commits a new one. The
	 * field cache matters because commit is asynchronous, so findFragmentById would not yet see a
	 * fragment committed just before.
	 */
	private RecipientPickFragment getRecipientPickFragment() {
		if (mRecipientPickFragment == null) {
			mRecipientPickFragment = (RecipientPickFragment) getSupportFragmentManager().findFragmentById(R.id.conList);
			if (mRecipientPickFragment == null) {
				mRecipientPickFragment = RecipientPickFragment.newInstance(mSelectFamily, mSelectProfileId);
				FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
				trans.add(R.id.conList, mRecipientPickFragment);
				trans.commit();
			}
		}
		return mRecipientPickFragment;
	}

	@Override
	protected void onInitFragments(FragmentTransaction trans) {
		// Places the family switcher list in conFamilyList, which the action bar arrow slides in
		// and out.
		trans.add(R.id.conFamilyList, FamilyListFragment.newInstance(R.layout.family_list_switch, R.layout.family_list_switch_item, false, false, false, true, false));
	}

	@Override
	public void onLoadData(@NonNull CacheControl cacheControl) {
		//try to rebuild scope if it has been killed
		if (!(MultiFamilyManager.get().hasFamilyScope())) {
			try {
				MultiFamilyManager.get().initializeFamilyScope();
			} catch (Exception e) {
				Log.w(e, "onLoadData");
				finish();
				return;
			}
		}
		// One request carries the extended family list fetch, and its callback runs after doIt
		// executes it.
		CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		//all extended families
		CacheResult<List<IExtendedFamily>> extendedFamilyList = DataAccessFactory.getDataAccess().getExtendedFamilyList(request, cacheControl);

		request.addCallback(new IFutureCallback<Boolean>() {
			@Override
			public void onException(Exception e) {
				onLoadDataException(e);
			}

			@Override
			public void onResult(Boolean isNetwork) {
				// A null result returns early, so notifyDataLoaded is not called and mPremiumRight
				// stays unset.
				if (isNetwork == null)
					return;
				// Picks the current family out of the loaded list and keeps its premium rights for
				// the video and audio gates.
				ExtendedFamilyBean fam = FamilyUtil.getCurrentExtendedFamily(extendedFamilyList.getCurrent());
				mPremiumRight = fam.getState().getPremium();
				// Signals the DataActivity base that loading finished.
				notifyDataLoaded();
			}
		});
		request.doIt();
	}

	@Override
	public void onDataLoaded() {
		// Replaces the plain title with a custom view holding a title, the current family name and
		// an arrow that toggles the family list.
		ActionBar actionBar = this.getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);
			View conAction = this.getLayoutInflater().inflate(R.layout.action_messages, null);
			mActionArrow = conAction.findViewById(R.id.btnParticipantSelectorShow);
			TextView txtTitle = conAction.findViewById(R.id.txtTitle);
			// Tapping the title or the subtitle acts like tapping the arrow.
			txtTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mActionArrow.performClick();
				}
			});
			mTxtFamilyName = conAction.findViewById(R.id.txtSubtitle);
			mTxtFamilyName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mActionArrow.performClick();
				}
			});
			txtTitle.setText(getString(R.string.message_thread_create_title));
			// The subtitle keeps its layout text when no current family name is stored.
			String currentFamilyName = AppPrefsHelper.get(this).getCurrentFamilyName();
			if (currentFamilyName != null)
				mTxtFamilyName.setText(currentFamilyName);
			mActionArrow.setOnClickListener(new OnSingleClickListener() {

				@Override
				public void onSingleClick(View v) {
					// Closing: the list slides out and is set GONE only when the slide ends, so it
					// stays drawn while animating. The overlay fades to 0 and goes GONE, and the
					// arrow rotates back to 0.
					if (mConFamilyList.getVisibility() == View.VISIBLE) {
						Animation anim = AnimationUtils.loadAnimation(thiz, R.anim.slide_out_up);
						anim.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
								ViewCompat.animate(mVieBackgroundOverlay).setDuration(300).alpha(0f).setListener(new ViewPropertyAnimatorListenerAdapter() {
									@Override
									public void onAnimationEnd(View view) {
										mVieBackgroundOverlay.setVisibility(View.GONE);
									}
								}).start();
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								mConFamilyList.setVisibility(View.GONE);
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}
						});
						mConFamilyList.startAnimation(anim);
						ViewCompat.animate(v).rotationX(0);
					} else {
						// Opening: the list is made visible before the slide-in starts, since an
						// animation on a GONE view is not drawn. The arrow then flips 180 degrees
						// around the X axis.
						mConFamilyList.setVisibility(View.VISIBLE);
						Animation anim = AnimationUtils.loadAnimation(thiz, R.anim.slide_in_up);
						anim.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
								mVieBackgroundOverlay.setVisibility(View.VISIBLE);
								// setListener(null) clears the listener the closing branch left on
								// this view's animator, which would otherwise set the overlay GONE
								// at the end of this fade-in.
								ViewCompat.animate(mVieBackgroundOverlay).setDuration(300).alpha(1f).setListener(null).start();
							}

							@Override
							public void onAnimationEnd(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}
						});
						mConFamilyList.startAnimation(anim);
						ViewCompat.animate(v).rotationX(180);
					}
				}
			});
			actionBar.setCustomView(conAction);
		}
	}

	/**
	 * Public so other components can hide the compose bar; showComposeBar restores it.
	 */
	public void hideComposeBar() {
		mConMessageComposeBar.setVisibility(View.GONE);
	}

	public void showComposeBar() {
		mConMessageComposeBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Greys out the send button when there is neither compose text nor a thumbnail
	 */
	private void checkIsComposeBarEmpty() {
		// Example: empty text with a visible photo thumbnail gives isEmpty false and the primary
		// colour, while empty text and no thumbnail gives grey.
		boolean isEmpty = TextUtils.isEmpty(mEdtMessageText.getText().toString());
		if (mImgThumbnail.getVisibility() == View.VISIBLE)
			isEmpty = false;
		GradientDrawable sendBtnBg = (GradientDrawable) mBtnSendBg.getBackground();
		if (isEmpty)
			sendBtnBg.setColor(getResources().getColor(R.color.black_20));
		else
			sendBtnBg.setColor(getResources().getColor(R.color.common_primary));
	}

	@Override
	public void onNoGifFoundOrError() {

		// Swaps the preview row for the "no GIF found" view and loads the animated tumbleweed from
		// raw resources into it with Glide.
		mConGifPreviewSelector.setVisibility(View.GONE);
		mConNoGifFound.setVisibility(View.VISIBLE);
		ImageView tumbleView = mConNoGifFound.findViewById(R.id.imgTumbleweed);
		GlideApp
				.with(thiz)
				.asGif()
				.load(R.raw.tumbleweed)
				.into(tumbleView);

	}

	@Override
	public void onResultListReady(List<String> mGifUriList, Boolean isTrending) {
		mConNoGifFound.setVisibility(View.GONE);
		mConGifPreviewSelector.setVisibility(View.VISIBLE);
		// The first result list creates the adapter and sets its caching; later lists only replace
		// the URLs.
		GifSelectorAdapter adapter = (GifSelectorAdapter) mConGifPreviewSelector.getAdapter();
		if (adapter == null) {
			adapter = new GifSelectorAdapter(mGifUriList, this, this);
			mConGifPreviewSelector.setAdapter(adapter);
			// Keeps up to 20 off-screen preview items alive so scrolling back does not rebind
			// them.
			mConGifPreviewSelector.setItemViewCacheSize(20);
			mConGifPreviewSelector.setDrawingCacheEnabled(true);
			mConGifPreviewSelector.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		} else {
			adapter.updateUrlList(mGifUriList);
		}
		adapter.setIsTrending(isTrending);
		// Each new list starts from its first item.
		mConGifPreviewSelector.scrollToPosition(0);

	}

	@Override
	public void onItemClick(String uri) {
		// Tapping a GIF sends it at once; onSend prefers gifToSend over the typed text.
		gifToSend = uri;
		onSend();
	}

	@Override
	public void onFamilyPicked(IExtendedFamily extendedFamilyBean) {
		// The list is open when a family is picked, so performClick on the arrow closes it. The
		// recipient fragment then switches to that family.
		mTxtFamilyName.setText(extendedFamilyBean.getName());
		mActionArrow.performClick();
		this.getRecipientPickFragment().setFamilyToDisplay(extendedFamilyBean.getMetaId());
	}

	/**
	 * Left empty: this screen only reacts to family picks and family name updates from the list.
	 */
	@Override
	public void showInvitationDialog(InvitationReceivedBean pickedInvitation) {

	}

	@Override
	public void onInvitationPicked(InvitationReceivedBean pickedInvitation) {
	}

	@Override
	public void onNewFamily() {
	}

	@Override
	public void onFamilyNameAvailable(String currentFamilyName) {
		// The name can arrive before onDataLoaded has inflated the subtitle, so a null view is
		// skipped.
		if (mTxtFamilyName != null)
			mTxtFamilyName.setText(currentFamilyName);
	}

	@Override
	public void onFamilySelectionChanged(@NonNull List<IExtendedFamily> selectedFamilyList) {

	}

	@Override
	public void setWallCount(int pendingFamilyCount, int wallCount) {

	}

	/**
	 * Inserts the emoji at the cursor. Example: text "hi!" with the cursor at 2 becomes "hi" +
	 * emoji + "!", and the cursor moves to 2 plus the emoji's UTF-16 length, which may be more
	 * than 1.
	 */
	public void onEmojiClicked(EmojiViewItem item) {
		Log.d("MESS" + item.getEmoji());
		Log.d("MESS" + item.hashCode());
		String text = mEdtMessageText.getText().toString();
		int selectionStart = this.mEdtMessageText.getSelectionStart();
		text = text.substring(0, selectionStart) + item.getEmoji() + text.substring(selectionStart);
		this.mEdtMessageText.setText(text);
		this.mEdtMessageText.setSelection(selectionStart + item.getEmoji().length());
	}

	private void onSend() {
		// Read-only users get an alert and nothing is sent or cleared.
		if (EnvironmentUtil.isUserReadOnly(this)) {
			AlertDialogFragment alert = AlertDialogFragment.newInstance(0);
			alert.message(R.string.feature_unauthorized_message).positiveButton(R.string.common_ok).show(this);
			return;
		}
		String text;
		// A pending GIF wins over typed text, and typed text is trimmed, so "   " becomes empty.
		if (TextUtils.isEmpty(gifToSend))
			text = mEdtMessageText.getText().toString().trim();
		else
			text = gifToSend;

		boolean hasMedia = mMediaPicker != null && mMediaPicker.getPickedFile() != null;
		// Silently does nothing when there is neither text nor picked media.
		if (TextUtils.isEmpty(text) && !hasMedia)
			return;
		// Requires at least one selected recipient, and warns with a toast otherwise.
		if (getRecipientPickFragment().getSelectedAccountIds().length == 0) {
			shortToast(R.string.thread_create_noRecipient);
			return;

		}
		// clear visually, no wait
		if (gifToSend != null)
			gifToSend = null;
		else
			mEdtMessageText.setText(null);
		AnalyticsHelperFactory.get().trackEvent(new Event(
				Event.Category.USER_ACTIVITY,
				Event.Action.ADD_MESSAGE,
				Event.Label.FROM_MESSAGE_SECTION));
		// One request batches thread creation, the message send and the refreshes below;
		// RequestWithDialog runs it at the end.
		CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess da = DataAccessFactory.getDataAccess();

		// actually send message with thread creation
		int selectedAccountCount = getRecipientPickFragment().getSelectedAccountIds().length;
		AnalyticsHelperFactory.get().trackEvent(new AnalyticEvents.ConversationCreated(selectedAccountCount));

		// createThread gives the thread id that sendImMessage uses in the same request, before
		// anything runs.
		MetaId threadId = da.createThread(request, getRecipientPickFragment().getRecipientProfiles(), getRecipientPickFragment().getLoggedProfile());
		final CacheResult<IIMMessage> imMessageCacheResult = da.sendImMessage(request, threadId, text, hasMedia ? mMediaPicker.getPickedMedia() : null);
		// The picked media is read in the sendImMessage call above, so the picker reset must stay
		// after it.
		if (hasMedia) {
			// cleanup media once picked
			mMediaPicker.reset();
			mImgThumbnail.setImageDrawable(null);
			mImgThumbnail.setVisibility(View.GONE);
			mImgIcVideoThumbnail.setVisibility(View.GONE);
			checkIsComposeBarEmpty();
		}
		// get new info
		da.getIMThreadsAndMessages(request, CacheControl.CACHE);
		da.getAccountActivityBean(request, CacheControl.INVALIDATE, AppPrefsHelper.get(this).getLoggedAccountId());

		final IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {

			@Override
			public void onException(Exception e) {
				// nop will be handle by error dialog
			}

			@Override
			public void onResult(Boolean aBoolean) {
				// On success, opens the message list of the new thread (taken from the sent
				// message) and finishes, so Back does not return to this screen.
				if (imMessageCacheResult != null && imMessageCacheResult.getCurrent() != null) {
					MetaId msgId = imMessageCacheResult.getCurrent().getThreadId();
					Intent intent = new Intent(thiz, MessageListActivity.class);
					IntentUtil.setId(intent, msgId);
					startActivity(intent);
					finish();
				}
			}
		};
		checkIsComposeBarEmpty();
		// Runs the request while showing a "sending" message, with a failure message if it fails;
		// the callback's onException stays empty.
		RequestWithDialog.getBuilder()
				.messageOngoing(R.string.message_message_list_sending)
				.messageFail(R.string.message_message_list_send_fail)
				.callback(callback)
				.build()
				.doIt(this, request);
	}

	/**
	 * Closes the recorder, creates the picker if needed and hides a video thumbnail, since a photo
	 * replaces it. Picking only starts once the storage permission result arrives in
	 * onRequestPermissionsResult.
	 */
	private final View.OnClickListener mAddPhotoOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			if (mAudioRecordFragment != null)
				resetAudioFragment();
			if (mMediaPicker == null) {
				mMediaPicker = new MediaPicker(thiz);
				mMediaPicker.setShowReset(true);
			}
			if (mImgIcVideoThumbnail.getVisibility() != View.GONE) {
				mImgThumbnail.setVisibility(View.GONE);
				mImgIcVideoThumbnail.setVisibility(View.GONE);
			}
			// check permission here
			PermissionManager.askPermissionAndroid(thiz, FWPermission.STORAGE, REQUEST_PERMISSION_STORAGE_SEND_PHOTO);
		}
	};


	/**
	 * Starts the matching flow only if the permission is now granted; a denial does nothing.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (requestCode == REQUEST_PERMISSION_STORAGE_SEND_VIDEO) {
			if (PermissionManager.checkPermission(thiz, FWPermission.STORAGE)) {
				// The video pick shows videos only, and whether video is allowed comes from the
				// loaded premium rights.
				mMediaPicker.pick(
						new Options(mImgThumbnail).withPhoto(false).withVideo(mPremiumRight.isVideoAvailable()).hasVideoPremium(mPremiumRight.isVideoAvailable()),
						mImgThumbnail,
						0,
						new MediaPickedListener() {

							@Override
							public void onMediaPicked(MediaType type, Bitmap thumbnail, File file) {
								mImgThumbnail.setVisibility(View.VISIBLE);
								// Dims the thumbnail with a translucent black colour filter so the
								// video icon overlay stands out.
								mImgThumbnail.setColorFilter(0x40000000);
								mImgIcVideoThumbnail.setVisibility(View.VISIBLE);

								// A long press offers Change, which hides the thumbnail and reruns
								// the video flow, or Delete, which resets the picker and greys the
								// send button.
								mImgThumbnail.setOnLongClickListener(new View.OnLongClickListener() {
									@Override
									public boolean onLongClick(View view) {
										MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(thiz);
										builder
												.setTitle(R.string.media_message_options_title)
												.setCancelable(true)
												.setPositiveButton(R.string.media_message_options_change, new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialogInterface, int i) {
														mImgThumbnail.setVisibility(View.GONE);
														mImgIcVideoThumbnail.setVisibility(View.GONE);
														// Passing null is fine here because the listener
														// never reads its view argument.
														mAddVideoOnClickListener.onClick(null);
													}
												})
												.setNegativeButton(R.string.media_message_options_delete, new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialogInterface, int i) {
														mImgThumbnail.setVisibility(View.GONE);
														mImgIcVideoThumbnail.setVisibility(View.GONE);
														mMediaPicker.reset();
														checkIsComposeBarEmpty();
													}
												});
										AlertDialog alertDialog = builder.create();
										alertDialog.show();
										return true;
									}
								});
								checkIsComposeBarEmpty();
							}

							@Override
							public void onReset() {
								mImgThumbnail.setVisibility(View.GONE);
								mImgIcVideoThumbnail.setVisibility(View.GONE);
								checkIsComposeBarEmpty();
							}
						});
			}
		} else if (requestCode == REQUEST_PERMISSION_STORAGE_SEND_PHOTO) {
			if (PermissionManager.checkPermission(thiz, FWPermission.STORAGE)) {
				// The photo pick scales its thumbnail to the message thumbnail dimensions.
				mMediaPicker.pick(
						new Options()
								.thumbWidth(R.dimen.message_thumbnail_width)
								.thumbHeight(R.dimen.message_thumbnail_height),
						mImgThumbnail,
						0,
						new MediaPickedListener() {

							@Override
							public void onMediaPicked(MediaType type, Bitmap thumbnail, File file) {
								mImgThumbnail.setVisibility(View.VISIBLE);
								mImgThumbnail.setOnLongClickListener(new View.OnLongClickListener() {
									@Override
									public boolean onLongClick(View view) {
										MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(thiz);
										builder
												.setTitle(R.string.media_message_options_title)
												.setCancelable(true)
												.setPositiveButton(R.string.media_message_options_change, new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialogInterface, int i) {
														mImgThumbnail.setVisibility(View.GONE);
														mImgIcVideoThumbnail.setVisibility(View.GONE);
														mAddPhotoOnClickListener.onClick(null);
													}
												})
												.setNegativeButton(R.string.media_message_options_delete, new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialogInterface, int i) {
														mImgThumbnail.setVisibility(View.GONE);
														mImgIcVideoThumbnail.setVisibility(View.GONE);
														mMediaPicker.reset();
														checkIsComposeBarEmpty();
													}
												});
										AlertDialog alertDialog = builder.create();
										alertDialog.show();
										return true;
									}
								});
								checkIsComposeBarEmpty();
							}

							@Override
							public void onReset() {
								// The photo flow never shows the video icon, so reset only hides
								// the thumbnail.
								mImgThumbnail.setVisibility(View.GONE);
								checkIsComposeBarEmpty();
							}
						});
			}
		} else if (requestCode == REQUEST_PERMISSION_RECORD_AUDIO) {
			// Hides the keyboard, highlights the audio icon and adds the recorder under the "AUDIO
			// FRAGMENT" tag that other code looks up.
			if (PermissionManager.checkPermission(thiz, FWPermission.RECORD_AUDIO)) {
				KeyboardUtil.hideKeyboard(thiz);
				mBtnAddAudio.setIconColor(R.color.common_primary);
				mAudioRecordFragment = new AudioRecordFragment();
				getSupportFragmentManager().beginTransaction().add(R.id.conAudioFragment, mAudioRecordFragment, "AUDIO FRAGMENT").commit();
			}
		}
	}


	/**
	 * Unlike the photo listener, the premium check comes first, and an existing thumbnail is not
	 * hidden here.
	 */
	private final View.OnClickListener mAddVideoOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			if (!mPremiumRight.isVideoAvailable()) {
				showPremiumDialogOrErrorMessage();
				return;
			}
			if (mAudioRecordFragment != null)
				resetAudioFragment();
			if (mMediaPicker == null) {
				mMediaPicker = new MediaPicker(thiz);
				mMediaPicker.setShowReset(true);
			}
			// check permission here
			PermissionManager.askPermissionAndroid(thiz, FWPermission.STORAGE, REQUEST_PERMISSION_STORAGE_SEND_VIDEO);
		}
	};

	/**
	 * Expects an attached recorder in mAudioRecordFragment; every caller checks for it before
	 * calling.
	 */
	private void resetAudioFragment() {
		getSupportFragmentManager().beginTransaction().remove(mAudioRecordFragment).commit();
		mAudioRecordFragment = null;
		mBtnAddAudio.setIconColor(R.color.black_20);
	}

	/**
	 * Order of checks: clear thumbnails, require a recipient, close an open recorder (a second tap
	 * toggles it off), check the premium audio right, then ask for the microphone permission.
	 */
	private final View.OnClickListener mAddAudioOnClickListener = new OnSingleClickListener() {
		@Override
		public void onSingleClick(View v) {
			mImgThumbnail.setVisibility(View.GONE);
			mImgIcVideoThumbnail.setVisibility(View.GONE);
			if (getRecipientPickFragment().getSelectedAccountIds().length == 0) {
				shortToast(R.string.thread_create_noRecipient);
				return;
			}
			// To prevent having multiples recording fragments.
			if (getSupportFragmentManager().findFragmentByTag("AUDIO FRAGMENT") != null) {
				resetAudioFragment();
				return;
			}
			if (!mPremiumRight.isAudio()) {
				showPremiumDialogOrErrorMessage();
				return;
			}
			PermissionManager.askPermissionAndroid(thiz, FWPermission.RECORD_AUDIO, REQUEST_PERMISSION_RECORD_AUDIO);
		}
	};


	/**
	 * A finished recording is queued for background upload to the selected accounts with empty
	 * text. The recorder is removed and the screen finishes without opening a thread.
	 */
	@Override
	public void onRecordInteraction(Uri uri, int duration) {
		Media media = new Media(MediaType.AUDIO, uri, null, this, 0, false);
		BackgroundUploadHelper.get().messageSend(null, getRecipientPickFragment().getSelectedAccountIds(), "", media);
		getSupportFragmentManager().beginTransaction().remove(mAudioRecordFragment).commit();
		mAudioRecordFragment = null;
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For this request code, any result other than canceled reloads data with
		// CacheControl.NETWORK, refreshing mPremiumRight.
		if (requestCode == 61440) {
			if (resultCode == RESULT_CANCELED) {
				Log.d("Premium canceled or failed");
			} else {
				requestLoadData(CacheControl.NETWORK);
			}
		}
		// Every result is also forwarded to the media picker when one exists, because its picking
		// results come back through this activity.
		if (mMediaPicker != null) {
			mMediaPicker.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Video and audio both suggest the same VIDEO_AUDIO premium feature.
	 */
	private void showPremiumDialogOrErrorMessage() {
		suggestPremium(Features.Feature.VIDEO_AUDIO);
	}

	/**
	 * Tapping the text field while recording closes the recorder and brings the keyboard back.
	 */
	private final View.OnClickListener mClickOnEdtMessage = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mAudioRecordFragment != null) {
				resetAudioFragment();
				KeyboardUtil.showKeyboard(v);
			}
		}
	};
}
