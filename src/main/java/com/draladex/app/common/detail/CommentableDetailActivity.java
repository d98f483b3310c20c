/*
 * Shows one commentable, moodable object with its comment list and best-moment (STAR mood) count,
 * and lets the user post text or GIF comments, edit or delete comments, and toggle their own best
 * moment. onInit reads the object's meta id from the intent and onInitViews wires the compose bar,
 * GIF search bar and best-moment button. onLoadData fetches the family list and the object on one
 * cache request and fills mObject, mFamily and cacheMsg. onDataLoaded then calls the subclass's
 * populateDetails, followed by populateComments and populateBestMoment. Each write builds its own
 * CacheRequest that also refreshes the wall message list, runs it behind a progress dialog, and
 * reloads the screen when it succeeds.
 */
package com.draladex.app.common.detail;

import android.animation.Animator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.request.RequestOptions;
import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.member.detail.MemberDetailActivity;
import com.draladex.app.wall.TextEditActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.FamilyUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.KeyboardUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.TextUtil;
import com.draladex.util.dialog.NewDialogUtil;
import com.draladex.util.exception.GlobalExceptionHandler;
import com.draladex.util.gif.GifSelectorAdapter;
import com.draladex.util.gif.GiphyAPIManager;
import com.draladex.util.gif.GiphyAPIManagerCallbacks;
import com.draladex.util.html.HtmlUtil;
import com.draladex.util.log.Log;
import com.draladex.util.ui.OnSingleClickListener;
import com.draladex.widget.AvatarView;
import com.draladex.widget.EditText;
import com.draladex.widget.IconView;
import com.draladex.widget.LinkShortener;
import com.draladex.widget.UrlPreviewer;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.ICommentable;
import com.dranero.fiz.api.common.IHasLastAction;
import com.dranero.fiz.api.common.IMoodable;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.api.web.OpenGraphDataBean;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.regex.Pattern;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

/**
 * Base activity for all activities which display an ICommentable,IMoodable and can add comments.
 */
public abstract class CommentableDetailActivity<T extends ICommentable & IMoodable> extends DetailActivity implements GiphyAPIManagerCallbacks, EditText.ImageKeyboardListener {
    /**
     * Request code for TextEditActivity; onActivityResult force-reloads from the network whenever
     * this code comes back, whatever the result code.
     */
    private static final int REQUEST_CODE_EDIT_COMMENT = 0;

    /**
     * The fully qualified class name plus a dot, so the extra keys below cannot clash with keys
     * defined by other classes.
     */
    private static final String PREFIX = CommentableDetailActivity.class.getName() + '.';

    /**
     * When true, onInitViews forces the soft keyboard open, focuses the compose field and
     * schedules a scroll to the latest comment.
     */
    public final static String EXTRA_OPEN_KEYBOARD = PREFIX + "EXTRA_OPEN_KEYBOARD";
    /**
     * When true, the first data load scrolls to the bottom without opening the keyboard.
     */
    public final static String EXTRA_SCROLL_DOWN = PREFIX + "EXTRA_SCROLL_DOWN";

    /**
     * The send button; checkIsComposeBarEmpty recolours its GradientDrawable background to show
     * whether there is anything to send.
     */
    private ImageView btnAddComment;
    /**
     * Target of comment and bestMoment writes. It starts equal to mMetaId, but
     * setMetaIdForAddComment can point it elsewhere while the displayed object stays the same.
     */
    private MetaId metaIdForAddComment;

    /**
     * Meta id of the displayed object, also used in the not-found exception message.
     */
    private MetaId mMetaId;

    /**
     * Every family returned on the load request, exposed through getFamilyList.
     */
    private List<IExtendedFamily> mFamilyList;
    /**
     * The family chosen in onLoadData; populateComments and getPosterProfile look up author
     * profiles in it without a null check.
     */
    private IExtendedFamily mFamily;
    /**
     * Filled lazily by getLoggedAccountId from the app preferences.
     */
    private Long mLoggedAccountId;

    /**
     * Set in the onLoadData callback; when it is null, onDataLoaded skips all populate steps.
     */
    private T mObject;
    /**
     * Wrapped cache entry of the object; its write-back status drives setOfflineData, and the
     * retry and cancel actions pass it back to DataAccess.
     */
    private ICacheEntry cacheMsg;
    /**
     * Key of the object's cache entry, passed to the comment, delete and bestMoment writes; it is
     * null when cacheMsg is null.
     */
    private ICacheKey mCacheKey;

    /**
     * Card whose background populateComments switches depending on whether any comments exist.
     */
    private View mConMainBlock;
    /**
     * One-shot flag: onDataLoaded scrolls down once and clears it. It is set by the intent extras
     * and again after a successful post.
     */
    private boolean mWantScrollDown;

    // Bottom Actions bar
    private android.widget.EditText mEdtAddComment;
    /**
     * Lottie icon for the best moment; the listener in onInitViews swaps it to the static pink
     * icon when the animation ends.
     */
    private LottieAnimationView mImgBestMoment;
    /**
     * Hidden while the like animation plays and shown again when the animation ends or is
     * cancelled.
     */
    private TextView mTxtBestMomentCount;

    /**
     * Scroll container that scrollToLatestComment moves to the bottom.
     */
    private ScrollView mScrMain;
    /**
     * Optional in the layout; when present, clicking it opens the member detail screen.
     */
    private TextView mTxtDetails;

    // GIF SEARCH
    private View mGifSearchBar;
    /**
     * Search field whose text changes are debounced before a Giphy tag search runs.
     */
    private android.widget.EditText mEdtSearchGifText;
    /**
     * Horizontal list of GIF results; its adapter is created on the first result and reused after
     * that.
     */
    private RecyclerView mConGifPreviewSelector;
    /**
     * Compose bar, shown and hidden opposite the GIF search bar.
     */
    private View mConCommentBar;
    private IconView mBtnAddGif;
    /**
     * When non-empty, onCommentAddClicked posts this URL or URI instead of the typed text; it is
     * cleared after a successful post.
     */
    private String mGifToSend;
    /**
     * Placeholder shown by onNoGifFoundOrError in place of the result list.
     */
    private View mConNoGifFound;

    /** Map Key is the metaid of the comment, value is where we store the preview of the ogp **/
    private final Map<MetaId, OpenGraphDataBean> mUrlPreviewerCache = new HashMap<>();

    /**
     * Null until a load has completed, and also null when the loaded result has no wrapped cache
     * entry.
     */
    public ICacheEntry getCacheMsg() {
        return cacheMsg;
    }

    /**
     * Read the meta id of the object to display from the intent
     */
    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        // Meta id of the object to display

        mMetaId = metaIdForAddComment = IntentUtil.getMetaId(getIntent());
    }

    /**
     * Does nothing unless the layout has txtFlightmode. It animates only on a change: it slides in
     * when going offline while not yet visible, and slides out when back online while visible.
     * Repeated calls with the same status therefore only reset the visibility.
     */
    @Override
    protected void manageNetworkStatus(boolean isNetworkAvailable) {
        if (findViewById(R.id.txtFlightmode) != null) {
            if (!isNetworkAvailable) {
                if (findViewById(R.id.txtFlightmode).getVisibility() != View.VISIBLE) {
                    Animation fadeIn = AnimationUtils.loadAnimation(thiz, R.anim.slide_in_bottom);
                    findViewById(R.id.txtFlightmode).startAnimation(fadeIn);
                }
            } else {
                if (findViewById(R.id.txtFlightmode).getVisibility() == View.VISIBLE) {
                    Animation fadeOut = AnimationUtils.loadAnimation(thiz, R.anim.slide_out_bottom);
                    findViewById(R.id.txtFlightmode).startAnimation(fadeOut);
                }
            }
            // The visibility is set directly after any animation starts: GONE when online, VISIBLE
            // when offline.
            findViewById(R.id.txtFlightmode).setVisibility(isNetworkAvailable ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Init views
     */
    @Override
    protected void onInitViews(@Nullable Bundle savedInstanceState) {
        // Used later by scrollToLatestComment.
        mScrMain = findViewById(R.id.scrMain);

        // Preset elements
        mConMainBlock = findView(R.id.conMainBlock);
        // Optional view; the null check lets layouts leave it out.
        mTxtDetails = ((TextView) findViewById(R.id.txtDetails));

        if (mTxtDetails != null) {
            mTxtDetails.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    onMemberClicked();
                }
            });
        }

        // Unlike txtDetails, this field, the send button and the best-moment views are
        // dereferenced without a check, so every subclass layout must contain them.
        mEdtAddComment = findViewById(R.id.edtAddComment);
        btnAddComment = findViewById(R.id.btnAddComment);
        // Sending from the button only happens for non-blank text; the GIF paths call
        // onCommentAddClicked directly and skip this check.
        btnAddComment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(!checkIsComposeBarEmpty()){
                    onCommentAddClicked();
                }
            }
        });

        // Sets the initial grey colour before the user types anything.
        checkIsComposeBarEmpty();

        mTxtBestMomentCount = findViewById(R.id.txtBestMomentCount);
        mImgBestMoment = findViewById(R.id.imgBestMoment);
        // When the animation ends, the icon switches to the static pink resource and the count is
        // shown; a cancel only restores the count.
        mImgBestMoment.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mImgBestMoment.setImageResource(R.drawable.common_like_icon_pink_24dp);
                mTxtBestMomentCount.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                mTxtBestMomentCount.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // The best-moment button toggles the logged user's STAR mood.
        findViewById(R.id.btnBestMoment).setOnClickListener(v -> onBestMomentClicked());
        // Wires the GIF search bar before the compose field listeners are added.
        setGifView();

        // Tapping the compose field scrolls to the bottom after the 400 ms delay, so the newest
        // comment stays visible above the keyboard.
        mEdtAddComment.setOnClickListener((v) -> scrollToLatestComment());
        mEdtAddComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Recolours the send button on every keystroke.
                checkIsComposeBarEmpty();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Hide action bar buttons
        setDeleteVisible(false);
        // Delete and edit stay hidden until onDataLoaded knows the user's rights.
        setEditVisible(false);

        // Sometimes we want our keyboard to open up right away, for example, when adding a new comment.
        if (getIntent().getBooleanExtra(EXTRA_OPEN_KEYBOARD, false)) {
            // Open the keyboard by default when user arrives to Activity
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            // Scroll down after the first load so the new comment field and latest comments are
            // visible together.
            mWantScrollDown = true;
            mEdtAddComment.requestFocus();
        } else if (getIntent().getBooleanExtra(EXTRA_SCROLL_DOWN, false)) {
            // Only scroll; the keyboard stays closed.
            mWantScrollDown = true;
        }
    }

    /**
     * Trims before testing, so whitespace-only input such as three spaces counts as empty: the
     * button turns black_20 and true is returned. The cast requires the button's background to be
     * a GradientDrawable.
     */
    private boolean checkIsComposeBarEmpty() {
        if (TextUtils.isEmpty(mEdtAddComment.getText().toString().trim())) {
            ((GradientDrawable) btnAddComment.getBackground())
                    .setColor(ResourcesCompat.getColor(getResources(), R.color.black_20, null));
            return true;
        } else {
            ((GradientDrawable) btnAddComment.getBackground())
                    .setColor(getCustomColor());
            return false;
        }
    }

    /**
     * Colour of the send button when it has text; subclasses can override it for a custom theme.
     */
    public int getCustomColor() {
        return ResourcesCompat.getColor(getResources(), R.color.common_primary, null);
    }

    /**
     * Called from onDataLoaded only when cacheMsg is non-null. It shows one of three states: an
     * error badge, a pending "will be shared" label, or the normal date. The error and date views
     * are only touched when the layout contains the error view.
     */
    private void setOfflineData() {

        final WriteBackCacheStatusEnum errorStatus = cacheMsg.getWriteBackStatus();
        // errorStatus is read once, so the click listener below works on this snapshot rather than
        // on a later status.
        if (errorStatus != null && findViewById(R.id.error) != null && cacheMsg.getWriteBackStatus().isError()) {
            findViewById(R.id.error).setVisibility(View.VISIBLE);
            findViewById(R.id.txtDate).setVisibility(View.GONE);
            findViewById(R.id.txtWillBeShared).setVisibility(View.GONE);
            findViewById(R.id.error).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The generic title and message are defaults; quota and too-many-retries
                    // errors replace them.
                    int title = R.string.offline_dialog_error_generic_title;
                    int msg = R.string.offline_dialog_error_generic_message;
                    if (errorStatus == WriteBackCacheStatusEnum.ERROR_QUOTA) {
                        title = R.string.offline_dialog_error_quota_title;
                        msg = R.string.offline_dialog_error_quota_message;
                    } else if (errorStatus == WriteBackCacheStatusEnum.ERROR_TOO_MUCH_RETRY) {
                        title = R.string.common_oops;
                        msg = R.string.offline_dialog_error_toomuchentry_message;
                    }

                    NewDialogUtil util = NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                            .title(title)
                            .message(msg)
                            .setDialogListener(new NewDialogUtil.DialogListener() {
                                @Override
                                public void onPositiveButtonClick() {
                                    // Retry hands the same cache entry back to DataAccess for
                                    // another write-back attempt.
                                    DataAccessFactory.getDataAccess().retryOfflineOperation(cacheMsg);
                                }

                                @Override
                                public void onPositiveButtonClick(String input1, String input2) {
                                }

                                @Override
                                public void onPositiveButtonClick(String selectedAvatarURL) {
                                }

                                @Override
                                public void onNegativeButtonClick() {
                                    // Cancel drops the pending offline operation for this cache
                                    // entry.
                                    DataAccessFactory.getDataAccess().cancelOfflineOperation(cacheMsg);
                                }

                                @Override
                                public void onDismiss() {

                                }
                            });
                    // The same listener serves both button layouts, so whichever button
                    // NewDialogUtil reports as negative triggers cancelOfflineOperation, including
                    // the lone OK of the generic case.
                    if (errorStatus != WriteBackCacheStatusEnum.ERROR_QUOTA && errorStatus != WriteBackCacheStatusEnum.ERROR_TOO_MUCH_RETRY) {
                        util.negativeButton(getString(R.string.common_ok));
                    } else {
                        util.negativeButton(getString(R.string.common_delete))
                                .positiveButton(getString(R.string.common_retry));
                    }
                    // Retry is not styled as a critical action.
                    util.positiveIsCritical(false)
                            .show(thiz);
                }
            });
        } else {
            // No error: the normal date is shown unless the write is still pending.
            if (findViewById(R.id.error) != null) {
                findViewById(R.id.error).setVisibility(View.GONE);
                findViewById(R.id.txtDate).setVisibility(View.VISIBLE);
                findViewById(R.id.txtWillBeShared).setVisibility(View.GONE);
                // A pending write shows "will be shared" in place of the date.
                if (cacheMsg.getWriteBackStatus() == WriteBackCacheStatusEnum.PENDING) {
                    RequestOptions options = new RequestOptions().placeholder(R.color.black_10);
                    options.centerInside();
                    findViewById(R.id.txtWillBeShared).setVisibility(View.VISIBLE);
                    findViewById(R.id.txtDate).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Retrieve data.
     */
    @Override
    public final void onLoadData(CacheControl cacheControl) {
        // One request carries both the family list and the object; their CacheResults are read
        // only inside the callback, after doIt completes.
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccess = DataAccessFactory.getDataAccess();

        // Request family list in order to get author name
        final CacheResult<List<IExtendedFamily>> extendedFamilyList = dataAccess.getExtendedFamilyList(request, cacheControl);

        // Retrieve our object
        final CacheResult<T> object = retrieveObject(dataAccess, request, cacheControl);

        // Runs once the combined request has resolved, either from cache or from the network.
        request.addCallback(new IFutureCallback<Boolean>() {

            @Override
            public void onResult(Boolean isFromNetwork) {

                // A null result is ignored and leaves every field from the previous load
                // unchanged.
                if (isFromNetwork == null) {
                    return;
                }
                // Fields are assigned before the not-found check, so mObject can end up null here.
                mObject = object.getCurrent();
                mFamilyList = extendedFamilyList.getCurrent();

                if (mObject == null) {
                    // A missing object is reported as FizApiModelDoesNotExistException, carrying
                    // the requested meta id.
                    throw new FizApiModelDoesNotExistException("commentable not found " + getMetaId());
                }
                // The wrapped entry can be null, in which case mCacheKey is null for every later
                // write.
                cacheMsg = object.getCurrentWrapped();
                mCacheKey = cacheMsg == null ? null : cacheMsg.getKey();

                // We have also to retrieve Family profile to get the messaging name of the author
                if (mObject instanceof IEvent) { // Is it an event ?
                    // Events from external calendars (Google, Outlook, calendar-by-URL and iCal)
                    // carry no family owner. They use the family scope from the intent when there
                    // is one, otherwise the current family.
                    if (CommentableDetailActivity.this.mObject.getMetaId().getType() == MetaIdTypeEnum.googleEvent
                            || CommentableDetailActivity.this.mObject.getMetaId().getType() == MetaIdTypeEnum.oulookEvent
                            || CommentableDetailActivity.this.mObject.getMetaId().getType() == MetaIdTypeEnum.extCalendarByUrlEvent
                            || CommentableDetailActivity.this.mObject.getMetaId().getType() == MetaIdTypeEnum.icalEvent) {
                        String scope = IntentUtil.getFamilyScope(CommentableDetailActivity.this.getIntent());
                        if (scope != null) {
                            mFamily = FamilyUtil.getExtendedFamily(extendedFamilyList.getCurrent(), scope);
                        } else {
                            mFamily = FamilyUtil.getCurrentExtendedFamily(extendedFamilyList.getCurrent());
                        }
                    } else {
                        // Other events store their family id as the owner id, so a family meta id
                        // is rebuilt from it to find the family in the list.
                        MetaId familyMetaId = new MetaId(MetaIdTypeEnum.family,
                                CommentableDetailActivity.this.mObject.getMetaId().getOwnerId());
                        mFamily = FamilyUtil.getExtendedFamily(extendedFamilyList.getCurrent(), familyMetaId.toString());
                    }
                } else {
                    // Non-event objects always use the current family.
                    mFamily = FamilyUtil.getCurrentExtendedFamily(extendedFamilyList.getCurrent());
                }
                notifyDataLoaded();
            }

            @Override
            public void onException(Exception ex) {
                // Load failures go to the base class handler.
                CommentableDetailActivity.this.onLoadDataException(ex);
            }

        });
        // The activity is registered as an observer on this request.
        request.addObserver(this);

        // Starts the request; nothing is loaded until this call.
        request.doIt();
    }

    /**
     * Returns the metaId of our ICommentable
     */
    public MetaId getMetaId() {
        return mMetaId;
    }

    /**
     * Resets both ids, so any earlier setMetaIdForAddComment override is lost.
     */
    public void setMetaId(MetaId metaId) {
        this.mMetaId = metaId;
        this.metaIdForAddComment = metaId;
    }

    public MetaId getMetaIdForAddComment() {
        return metaIdForAddComment;
    }

    /**
     * Changes only where comments and best moments are written; the displayed object keeps
     * mMetaId.
     */
    public void setMetaIdForAddComment(MetaId metadIdForAComment) {
        this.metaIdForAddComment = metadIdForAComment;
    }

    /**
     * Returns the loaded object loaded by retrieveObject.
     */
    public T getObject() {
        return mObject;
    }

    /**
     * Fill UI with object loaded by retrieveObject
     */
    @Override
    public void onDataLoaded() {
        // Rights gate only the delete and edit buttons; copy, share and the two copy-to buttons
        // depend only on the subclass flags.
        boolean haveRights = isEditable();

        setDeleteVisible(getShowDeleteButton() && haveRights);
        setEditVisible(getShowEditButton() && haveRights);
        setCopyVisible(getShowCopyButton());
        setShareVisible(getShowShareButton());
        setCopyToOtherCircleVisibleVisible(getShowCopyToOtherCircleButton());
        setCopyToMultipleDatesVisible(getShowCopyToMultipleDatesButton());

        // Offline state is only shown when the object came with a wrapped cache entry.
        if (cacheMsg != null) {
            setOfflineData();
        }

        // Fill mUrlPreviewerCache before updating the views, as populateComments requires mUrlPreviewerCache
        final Map<MetaId, String> urlsToAnalyze = new HashMap<>();
        // Only comments without a mood, that is plain text comments, are sent for URL analysis,
        // keyed by comment id. Best-moment entries never get a preview.
        for (final IComment comment : getComments()) {
            if (comment.getMood() == null) {
                urlsToAnalyze.put(comment.getCommentId(), comment.getText());
            }
        }

        // Fills mUrlPreviewerCache before populateComments reads it.
        UrlPreviewer.analyseUrls(urlsToAnalyze, mUrlPreviewerCache);

        // If the object is null, none of the populate methods run and mWantScrollDown stays set
        // for the next load.
        if (getObject() != null) {
            populateDetails();
            populateComments();
            populateBestMoment();

            // The scroll runs once and the flag is cleared, so later reloads keep the user's
            // scroll position.
            if (mWantScrollDown) {
                scrollToLatestComment();
                mWantScrollDown = false;
            }
        }
    }

    /**
     * Wires the GIF search bar: the toggle button, the debounced search field, the hide button and
     * a horizontal result list.
     */
    private void setGifView() {
        mBtnAddGif = findViewById(R.id.btnAddGif);
        mBtnAddGif.setOnClickListener(mOnGifClickListener);

        mEdtSearchGifText = findViewById(R.id.edtSearchGifText);
        mEdtSearchGifText.addTextChangedListener(new TextWatcher() {
            // Message code used to cancel and reschedule the pending search.
            private final int TRIGGER_SEARCH = 5;
            // Created inside setGifView, so it posts to the thread that runs setGifView.
            final private SearchHandler handler = new SearchHandler();

            class SearchHandler extends Handler {
                @Override
                public void handleMessage(Message msg) {
                    // Searches with the field's text at the moment the message fires, not the text
                    // at the time of the edit.
                    if (msg.what == TRIGGER_SEARCH) {
                        final String text = mEdtSearchGifText.getText().toString();
                        GiphyAPIManager.getInstance().getGifByTag(CommentableDetailActivity.this, text);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Debounce: each edit cancels the pending search and schedules a new one 1000 ms
                // later. For example, typing "cat" quickly runs a single search for "cat" one
                // second after the last letter. Clearing the field cancels without searching.
                handler.removeMessages(TRIGGER_SEARCH);

                if (!s.toString().isEmpty()) {
                    handler.sendEmptyMessageDelayed(TRIGGER_SEARCH, 1000);
                }
            }
        });

        mConGifPreviewSelector = findViewById(R.id.conGifPreviewSelector);
        mConCommentBar = findViewById(R.id.conCommentBar);
        mGifSearchBar = findViewById(R.id.layGifBar);
        mConNoGifFound = findViewById(R.id.conNoGifFound);

        // Closing the bar clears the search text, which also cancels any pending search through
        // afterTextChanged, and brings back the compose bar.
        findViewById(R.id.icHideGifSearchBar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGifSearchBar.setVisibility(View.GONE);
                mEdtSearchGifText.setText(null);
                mConCommentBar.setVisibility(View.VISIBLE);
            }
        });

        // Results scroll horizontally, newest result set starting at position 0.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(thiz, LinearLayoutManager.HORIZONTAL, false);
        mConGifPreviewSelector.setLayoutManager(layoutManager);
    }

    @Override
    public void onResultListReady(final List<String> urlList, final Boolean isTrending) {
        mConNoGifFound.setVisibility(View.GONE);
        mConGifPreviewSelector.setVisibility(View.VISIBLE);
        GifSelectorAdapter adapter = (GifSelectorAdapter) mConGifPreviewSelector.getAdapter();

        // The first result set creates the adapter with a 20-item view cache and high-quality
        // drawing cache; later sets only replace its URL list.
        if (mConGifPreviewSelector.getAdapter() == null) {
            adapter = new GifSelectorAdapter(urlList, thiz, this);
            mConGifPreviewSelector.setAdapter(adapter);
            mConGifPreviewSelector.setItemViewCacheSize(20);
            mConGifPreviewSelector.setDrawingCacheEnabled(true);
            mConGifPreviewSelector.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        } else {
            adapter.updateUrlList(urlList);
        }

        // The trending flag is passed to the adapter on every update.
        adapter.setIsTrending(isTrending);
        // Each new result set is shown from its first item.
        mConGifPreviewSelector.scrollToPosition(0);
    }

    @Override
    public void onNoGifFoundOrError() {
        // Replaces the list with the no-result placeholder and loads the tumbleweed GIF into it.
        mConGifPreviewSelector.setVisibility(View.GONE);
        mConNoGifFound.setVisibility(View.VISIBLE);

        GlideApp.with(thiz)
                .asGif()
                .load(R.raw.tumbleweed)
                .into((ImageView) mConNoGifFound.findViewById(R.id.imgTumbleweed));
    }

    /**
     * Toggles the GIF search bar. Opening it requests trending GIFs, clears the previous search,
     * hides the compose bar and shows the keyboard on the search field; closing it just swaps the
     * bars back.
     */
    private final View.OnClickListener mOnGifClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mGifSearchBar.getVisibility() == View.VISIBLE) {
                mGifSearchBar.setVisibility(View.GONE);
                mConCommentBar.setVisibility(View.VISIBLE);
            } else {
                GiphyAPIManager.getInstance().getTrendingGif(CommentableDetailActivity.this);
                mEdtSearchGifText.setText(null);
                mGifSearchBar.setVisibility(View.VISIBLE);
                mConCommentBar.setVisibility(View.GONE);
                KeyboardUtil.showKeyboard(mEdtSearchGifText);
            }
        }
    };

    /**
     * Called when a GIF is picked.
     * Memorize the GIF url for our comment and show the same UI for sending a comment.
     *
     * @param gifUrl the gif URL
     */
    @Override
    public void onItemClick(final String gifUrl) {
        // The chosen GIF URL is set first, so onCommentAddClicked posts it instead of any typed
        // text.
        mGifToSend = gifUrl;
        onCommentAddClicked();

        // Hide gif layout part
        mConGifPreviewSelector.setVisibility(View.GONE);
        // After sending, the GIF panel is reset and the compose bar comes back.
        mBtnAddGif.setVisibility(View.VISIBLE);
        mGifSearchBar.setVisibility(View.GONE);
        mEdtSearchGifText.setText(null);
        mConCommentBar.setVisibility(View.VISIBLE);
    }

    /**
     * A content URI delivered through the image keyboard callback is posted at once as the comment
     * text, by the same path as a picked GIF.
     */
    @Override
    public void onContentClick(String contentsUri) {
        mGifToSend = contentsUri;
        onCommentAddClicked();
    }

    /**
     * Subclasses return false to keep their own mConMainBlock background instead of the card
     * drawables set in populateComments.
     */
    public boolean resetMainBlockBackground() {
        return true;
    }

    /**
     * Fill UI with object loaded by retrieveObject
     */
    protected abstract void populateDetails();

    /**
     * Scrolls to the bottom after a 400 ms delay, so the layout, especially an opening keyboard,
     * settles before fullScroll measures it.
     */
    private void scrollToLatestComment() {
        // Requires handler in order to works
        mScrMain.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrMain.fullScroll(View.FOCUS_DOWN);
            }
            // use a delay when opening a keyboard
        }, 400);
    }

    /**
     * Add views for each IComment
     */
    protected void populateComments() {
        // Rebuilds one row per comment, in the order of getComments.
        final ViewGroup conComments = findViewById(R.id.conComments);

        // With no comments, the container is hidden and the main card uses the full
        // negative-padding background; otherwise only the top padding variant is used.
        if (getComments().isEmpty()) {
            if (resetMainBlockBackground()) {
                mConMainBlock.setBackgroundResource(R.drawable.common_card_negative_padding);
            }
            conComments.setVisibility(View.GONE);
        } else {
            if (resetMainBlockBackground()) {
                mConMainBlock.setBackgroundResource(R.drawable.common_card_negative_padding_top);
            }
            conComments.setVisibility(View.VISIBLE);
            // Old rows are removed so a reload does not duplicate comments.
            conComments.removeAllViews();
            for (final IComment comment : getComments()) {
                // Inflated with attachToRoot false and added explicitly at the end of the loop.
                final View vieComment = getLayoutInflater().inflate(R.layout.common_detail_comment_list_item, conComments, false);
                AvatarView vieAvatar = vieComment.findViewById(R.id.vieCommentAvatar);
                // The author's profile must exist in mFamily; it is used without a null check for
                // the avatar and the first name.
                IProfile authorProfile = mFamily.getProfile(comment.getAccountId());
                vieAvatar.fill(authorProfile);

                //~ Handle text for comment
                TextView txtComment = vieComment.findViewById(R.id.txtCommentText);
                // The first name is HTML-encoded later only on the plain text path; mood strings
                // get it as is.
                final String authorName = authorProfile.getFirstName();

                Spanned text;

                // Plain comment: the text goes through encoding, line-break and link rewriting
                // before being rendered as HTML.
                if (comment.getMood() == null) {

                    String commentTextFormatted = comment.getText();
                    if (commentTextFormatted != null) {
                        // The comment is plain text: encode it before it is rendered as HTML
                        commentTextFormatted = TextUtils.htmlEncode(commentTextFormatted);

                        // Keep line breaks once the text is rendered as HTML
                        commentTextFormatted = commentTextFormatted.replace("\n", "<br>");

                        // Check if mText contains URL(s) with some pattern matching
                        if(LinkShortener.textContainsUrls(commentTextFormatted)){
                            // Extract URL(s) from mText
                            List<String> listOfURLs = LinkShortener.extractUrls(commentTextFormatted);

                            // Each extracted URL is either removed or wrapped as a link, depending
                            // on the preview cached for this comment.
                            for (final String url : listOfURLs) {
                                // The GIF test is on the comment's cached preview, not on the
                                // individual URL, so when the preview is a GIF every URL in the
                                // comment is removed.
                                if (mUrlPreviewerCache.containsKey(comment.getCommentId()) && UrlPreviewer.isAGif(mUrlPreviewerCache.get(comment.getCommentId()))) {
                                    // The GIF is shown by the previewer, so remove its URL from the text
                                    commentTextFormatted = commentTextFormatted.replace(url, "");
                                } else {
                                    // Non-GIF: the URL is formatted into wall_link_comment with
                                    // both the full URL and its shortened display text.
                                    CharSequence linkToDisplay = LinkShortener.shortenLinks(url);
                                    String linkedString = getString(R.string.wall_link_comment, url, linkToDisplay.toString());

                                    // Replace URL with short desc
                                    commentTextFormatted = commentTextFormatted.replaceAll("(?<=\\s|^)" + Pattern.quote(url) + "(?=\\W+|$)", linkedString);
                                }
                            }
                        }
                        // Double white space may cause issues with String.replaceAll and regex
                        commentTextFormatted = commentTextFormatted.replaceAll(" {2}", " ");
                    }
                    // The author name is encoded as well; a null name stays null.
                    String authorNameHtml = authorName == null ? null : TextUtils.htmlEncode(authorName);
                    // wall_comment formats the author name and comment text, which are then
                    // rendered as HTML.
                    text = Html.fromHtml(getString(R.string.wall_comment, authorNameHtml, commentTextFormatted));
                } else {
                    // Mood comments skip encoding: STAR shows the best-moment string with the
                    // author only, and any other mood shows the author and the raw comment text.
                    switch (comment.getMood()) {
                        case STAR:
                            text = HtmlUtil.fromHtml(this, R.string.wall_bestMoment, authorName);
                            break;
                        default:
                            text = HtmlUtil.fromHtml(this, R.string.wall_comment, authorName, comment.getText());
                            break;
                    }
                }
                // Only STAR comments get the heart added; others are wrapped as a plain
                // SpannableString.
                final Spannable textWithHeart = comment.getMood() != null && comment.getMood() == MoodEnum.STAR ? TextUtil.addHeartToText(this, text) : new SpannableString(text);

                //~ Handle preview
                UrlPreviewer conPreviewer = vieComment.findViewById(R.id.conPreviewer);

                // A preview is shown only when the layout has a previewer and a preview was cached
                // for this comment id.
                if(mUrlPreviewerCache.containsKey(comment.getCommentId()) && conPreviewer != null){
                    OpenGraphDataBean openGraphDataBean = mUrlPreviewerCache.get(comment.getCommentId());

                    conPreviewer.setVisibility(View.VISIBLE);
                    conPreviewer.setOgPreview(mUrlPreviewerCache.get(comment.getCommentId()), false);

                    // A GIF preview whose URL equals the whole comment text replaces the text row
                    // entirely; any other preview keeps the text and uses the messaging
                    // background.
                    if (UrlPreviewer.isAGif(openGraphDataBean) && comment.getText().equals(openGraphDataBean.getUrl())) {
                        // Remove comment text part and keep url preview
                        txtComment.setVisibility(View.GONE);
                    } else {
                        conPreviewer.setDescriptionMessagingBackground();
                    }
                }
                //~ End handle preview

                if(txtComment.getVisibility() == View.VISIBLE){
                    // Text is set and linkified only when the text view was not hidden by the GIF
                    // case above.
                    txtComment.setText(textWithHeart);

                    // If LinkShortener found URLs, the HTML links built above are activated;
                    // otherwise Linkify.ALL detects links, emails and phone numbers.
                    if (LinkShortener.textContainsUrls(textWithHeart.toString())) {
                        // Let's handle URL only if our mText contains URLs that match with some patterns
                        BetterLinkMovementMethod.linkifyHtml(txtComment);
                    } else {
                        // Let's handle every pattern Linkify knows
                        BetterLinkMovementMethod.linkify(Linkify.ALL, txtComment);
                    }

                    // The text view's handler returns false, so the long click is not consumed
                    // there.
                    txtComment.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            onCommentLongClick(comment);
                            return false;
                        }
                    });
                }

                TextView txtDate = vieComment.findViewById(R.id.txtCommentDate);
                // A negative owner id or object id in the comment id marks a comment created
                // offline and not yet synced; it shows the pending label instead of a date.
                if ((comment.getCommentId() != null
                    && ((comment.getCommentId().getOwnerId() != null && comment.getCommentId().getOwnerId() < 0L) || (comment.getCommentId().getObjectId() != null && comment.getCommentId().getObjectId() < 0L)))) {
                    txtDate.setText(R.string.offline_pending_status);
                } else {
                    txtDate.setText(DateTimeUtil.formatRelativeDateTime(thiz, comment.getCreationDate().getTime()));
                }

                // Long-clicking anywhere on the row opens the same options dialog and consumes the
                // event.
                vieComment.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        onCommentLongClick(comment);
                        return true;
                    }
                });

                conComments.addView(vieComment);
            }
        }
    }

    /**
     * Occurs when a user long clicks a comment.
     * @param clickedComment
     *          The comment that was long clicked
     */
    private void onCommentLongClick(final IComment clickedComment){
        // If this comment is a best moment, don't try to do something
        if (clickedComment.getMood() != null && clickedComment.getMood() == MoodEnum.STAR) {
            // Best-moment entries have no options dialog.
            return;
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(thiz);
        builder.setTitle(R.string.comment_options);

        // Build and show the dialog.
        ArrayList<String> dialogOptions = new ArrayList<>();
        // Copy is always the first item, so which == 0 always means copy.
        dialogOptions.add(getString(R.string.shout_option_dialog_copy));

        // Only show the actual options available
        final boolean canChange;
        // Edit is item 1 only when the update right is true; a null right counts as false.
        if (Boolean.TRUE.equals(clickedComment.getRights().getCanUpdate())) {
            dialogOptions.add(getString(R.string.edit_comment));
            canChange = true;
        } else {
            canChange = false;
        }

        // Delete lands at index 1 without edit rights, or at index 2 with them.
        if (Boolean.TRUE.equals(clickedComment.getRights().getCanDelete())) {

            dialogOptions.add(getString(R.string.delete_comment));
        }

        builder.setItems(dialogOptions.toArray(new CharSequence[dialogOptions.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 1 depends on canChange. For example, with update false and delete true the
                // items are [Copy, Delete], so which == 1 must mean delete. Index 2 exists only
                // when both rights are granted.
                switch (which) {
                    case 0: // Copy
                        // Gets a handle to the clipboard service.
                        ClipboardManager clipboardManager = (ClipboardManager) thiz.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Creates a new text clip to put on the clipboard
                        ClipData theClip = ClipData.newPlainText("", clickedComment.getText());
                        // Set the clipboard's primary clip.
                        clipboardManager.setPrimaryClip(theClip);

                        // alert the user
                        BaseActivity.broadCastSnackBarText(getString(R.string.shout_text_copied), thiz, R.color.draladex_green);
                        // Copies the raw comment text, not the rendered HTML.
                        break;
                    case 1: // Edit or delete
                        if(canChange){
                            // Edits run in TextEditActivity with the text, comment id, a title
                            // resource and the comment itself; the reload happens in
                            // onActivityResult.
                            Intent intent = new Intent(thiz, TextEditActivity.class);
                            intent.putExtra(TextEditActivity.EXTRA_TEXT_TO_EDIT, clickedComment.getText());
                            intent.putExtra(TextEditActivity.EXTRA_META_ID, clickedComment.getCommentId());
                            intent.putExtra(TextEditActivity.EXTRA_ACTIVITY_TITLE, R.string.edit_comment);
                            intent.putExtra("comment", clickedComment);
                            startActivityForResult(intent, REQUEST_CODE_EDIT_COMMENT);
                        }
                        else {
                            deleteComment(clickedComment);
                        }
                        break;
                    case 2: // Delete
                        deleteComment(clickedComment);
                        break;
                    default:
                        // Do nothing
                        break;
                }
            }
        });

        // The dialog is shown at once; nothing is changed until an item is picked.
        builder.show();
    }

    /**
     * Deletes the given comment
     *
     * @param commentToDelete
     *          The comment to delete
     */
    private void deleteComment(IComment commentToDelete) {
        // One request chains the delete, an optional cache re-read of the object, and a cache
        // refresh of the wall list for the current family scope.
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        dataAccess.deleteComment(request, mCacheKey, commentToDelete.getCommentId());
        if (mustReloadAfterComment()) {
            retrieveObject(dataAccess, request, CacheControl.CACHE);
        }
        dataAccess.getWallMessageList(request, CacheControl.CACHE, getFamilyId(), null);

        IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean isFromNetwork) {
                // On success the screen reloads, forcing the network, so the deleted row
                // disappears.
                CommentableDetailActivity.this.requestLoadData(CacheControl.CACHE_AND_NETWORK_FORCE);
                BaseActivity.broadCastSnackBarText(getString(R.string.common_successToast), thiz, R.color.draladex_green);
            }

            @Override
            public void onException(Exception ex) {
                BaseActivity.broadCastSnackBarText(getString(R.string.common_error), thiz, R.color.common_red);
            }
        };
        RequestWithDialog.Builder builder = RequestWithDialog.<Boolean> getBuilder();
        // RequestWithDialog shows the ongoing message while the request runs and a failure message
        // on error.
        builder.messageOngoing(R.string.delete_comment).messageFail().callback(callback).build().doIt(thiz, request);
    }

    /**
     * Account that owns the object, used by getPosterProfile and as the fallback in
     * onMemberClicked.
     */
    protected abstract Long getObjectAccountId();

    /**
     * Show the number of best moments and whether the logged user gave one
     */
    protected void populateBestMoment() {
        // Counts accounts whose mood set contains STAR, with a null map treated as empty. For
        // example, {1:[STAR], 2:[], 3:[STAR]} with logged account 3 gives a count of 2 and the
        // pink icon.
        Map<Long, Set<MoodEnum>> moodMap = getMoodMap();
        int bestMomentCount = 0;
        boolean isMyBestMoment = false;
        for (Map.Entry<Long, Set<MoodEnum>> entry : (moodMap == null ? Collections.<Long, Set<MoodEnum>>emptyMap() : moodMap).entrySet()) {
            if (entry.getValue().contains(MoodEnum.STAR)) {
                bestMomentCount++;
                // Once a match for the logged account is found it stays true; later entries cannot
                // reset it.
                if (!isMyBestMoment) {
                    isMyBestMoment = entry.getKey().equals(getLoggedAccountId());
                }
            }
        }

        // The count is shown even at zero, but with empty text rather than "0".
        mTxtBestMomentCount.setVisibility(View.VISIBLE);
        if (bestMomentCount == 0) {
            mTxtBestMomentCount.setText(null);
        } else {
            mTxtBestMomentCount.setText(String.valueOf(bestMomentCount));
        }

        if (isMyBestMoment) {
            mImgBestMoment.setImageResource(R.drawable.common_like_icon_pink_24dp);
        } else {
            mImgBestMoment.setImageResource(R.drawable.common_like_icon_lightgrey_24dp);
        }
    }

    /**
     * Maps account id to that account's moods on the object; null is allowed and treated as no
     * moods.
     */
    protected abstract Map<Long, Set<MoodEnum>> getMoodMap();

    public IExtendedFamily getFamily() {
        return mFamily;
    }

    /**
     * Get the list of families
     * @return the list of families
     */
    public List<IExtendedFamily> getFamilyList() {
        return mFamilyList;
    }

    /**
     * The preference is read only until a non-null id is cached; a null result is read again on
     * the next call.
     */
    public Long getLoggedAccountId() {
        if (mLoggedAccountId == null) {
            mLoggedAccountId = AppPrefsHelper.get(this).getLoggedAccountId();
        }
        return mLoggedAccountId;
    }

    /**
     * Current family scope from MultiFamilyManager, which is not necessarily mFamily; the writes
     * use it to refresh the wall list.
     */
    protected String getFamilyId() {
        return MultiFamilyManager.get().getFamilyScope();
    }

    /**
     * Requires mFamily, so it only works after a load.
     */
    protected IProfile getPosterProfile() {
        return mFamily.getProfile(getObjectAccountId());
    }

    /**
     * Objects with a last action open the last action author's profile; other objects open the
     * owner's profile.
     */
    protected void onMemberClicked() {
        final Intent detailIntent = new Intent(thiz, MemberDetailActivity.class);
        if (getObject() instanceof IHasLastAction) {
            IntentUtil.setId(detailIntent, ((IHasLastAction) getObject()).getLastActionAuthor());
        } else {
            IntentUtil.setId(detailIntent, getObjectAccountId());
        }
        startActivity(detailIntent);
    }

    /**
     * A pending GIF takes priority over the compose text. Typed text is trimmed, so "  hi " is
     * posted as "hi".
     */
    protected void onCommentAddClicked() {
        String text = TextUtils.isEmpty(mGifToSend) ? mEdtAddComment.getText().toString().trim() : mGifToSend;

        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        // Posts under metaIdForAddComment and passes mCacheKey so that cache entry is updated.
        dataAccess.comment(request, mCacheKey, metaIdForAddComment, text);
        // Subclasses that return true also re-read their object into the cache on the same
        // request.
        if (mustReloadAfterComment()) {
            retrieveObject(dataAccess, request, CacheControl.CACHE);
        }
        // Keeps the cached wall message list in step with the new comment.
        dataAccess.getWallMessageList(request, CacheControl.CACHE, getFamilyId(), null);
        IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {
            @Override
            public void onException(Exception ex) {
                // When the object no longer exists, the wall list cache is invalidated
                // synchronously, any failure is only logged, and the screen closes.
                GlobalExceptionHandler.ExceptionHandlerResult exceptionWrapper = GlobalExceptionHandler.get().handleException(thiz, ex, true);
                if (exceptionWrapper.isObjectDoesNotExist) {
                    CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
                    dataAccess.getWallMessageList(request, CacheControl.INVALIDATE, getFamilyId(), null);
                    try {
                        request.doItAndGet();
                    } catch (Exception e) {
                        Log.w(e, "onException Could not invalidate the cache");
                    }
                    finish();
                }
            }

            @Override
            public void onResult(Boolean isFromNetwork) {
                // Reloads from cache, then resets the compose state on the UI thread.
                CommentableDetailActivity.this.requestLoadData(CacheControl.CACHE);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clears text box value after a comment has been posted.
                        if (mGifToSend != null) {
                            // Only one input is cleared: after a GIF post, any text typed in the
                            // compose field is kept.
                            mGifToSend = null;
                        } else {
                            mEdtAddComment.setText(null);
                        }
                        KeyboardUtil.hideKeyboard(thiz);
                        // The next onDataLoaded scrolls down to show the posted comment.
                        mWantScrollDown = true;
                    }
                });
            }
        };
        RequestWithDialog.Builder builder = RequestWithDialog.<Boolean> getBuilder();
        // Shows the posting message while the request runs and a failure message if it fails.
        builder.messageOngoing(R.string.common_detail_comment_postingToast).messageFail().callback(callback).build().doIt(thiz, request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any return from the edit screen, including a cancelled edit.
        switch (requestCode) {
            case REQUEST_CODE_EDIT_COMMENT:
                requestLoadData(CacheControl.CACHE_AND_NETWORK_FORCE);
                break;

            default:
                break;
        }
    }

    /**
     * Combined with getShowDeleteButton and getShowEditButton in onDataLoaded.
     */
    protected abstract boolean isEditable();

    /**
     * Called again on each loop and check in onDataLoaded and populateComments; its sort order is
     * the display order.
     */
    protected abstract SortedSet<? extends IComment> getComments();

    /**
     * The delete button is still shown only when isEditable is true as well.
     */
    protected boolean getShowDeleteButton() {
        return true;
    }

    protected boolean getShowEditButton() {
        return true;
    }

    /**
     * The copy, share and copy-to buttons are off unless a subclass enables them; rights play no
     * part.
     */
    protected boolean getShowCopyButton() {
        return false;
    }

    protected boolean getShowShareButton() {
        return false;
    }

    protected boolean getShowCopyToOtherCircleButton() {
        return false;
    }

    protected boolean getShowCopyToMultipleDatesButton() {
        return false;
    }

    /**
     * Queues a read of the object on the given request; it is used for the initial load and, when
     * mustReloadAfterComment is true, appended to every write with CacheControl.CACHE.
     */
    protected abstract CacheResult<T> retrieveObject(DataAccess dataAccess, CacheRequest request, CacheControl cacheControl);

    /**
     * Default false: writes do not re-read the object into the cache.
     */
    protected boolean mustReloadAfterComment() {
        return false;
    }

    public void onBestMomentClicked() {
        // The toggle direction comes from the logged user's current moods: STAR present means
        // remove, absent means add.
        Set<MoodEnum> moods = getMoodMap() != null ? getMoodMap().get(getLoggedAccountId()) : null;
        boolean isBestMoment = moods != null && moods.contains(MoodEnum.STAR);

        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccess = DataAccessFactory.getDataAccess();

        Set<MoodEnum> setMood = Collections.singleton(MoodEnum.STAR);
        // Sends !isBestMoment, so a second tap removes the best moment added by the first.
        dataAccess.bestMoment(request, mCacheKey, metaIdForAddComment, !isBestMoment);
        if (!isBestMoment) {
            // The animation plays only when adding; the count stays hidden until the listener
            // restores it when the animation ends or is cancelled.
            mTxtBestMomentCount.setVisibility(View.INVISIBLE);
            mImgBestMoment.setAnimation(R.raw.anim_best_moment);
            mImgBestMoment.playAnimation();
        }

        if (mustReloadAfterComment()) {
            retrieveObject(dataAccess, request, CacheControl.CACHE);
        }
        // Refreshes the cached wall list and invalidates the media front image list on the same
        // request.
        dataAccess.getWallMessageList(request, CacheControl.CACHE, getFamilyId(), null);
        dataAccess.getMediaFilterFrontImageList(request, CacheControl.INVALIDATE);
        IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {
            @Override
            public void onException(Exception ex) {
                // Same not-found handling as onCommentAddClicked: invalidate the wall list, log
                // any failure, then close the screen.
                GlobalExceptionHandler.ExceptionHandlerResult exceptionWrapper = GlobalExceptionHandler.get().handleException(thiz, ex, true);
                if (exceptionWrapper.isObjectDoesNotExist) {
                    CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
                    dataAccess.getWallMessageList(request, CacheControl.INVALIDATE, getFamilyId(), null);
                    try {
                        request.doItAndGet();
                    } catch (Exception e) {
                        Log.w(e, "onException Could not invalidate the cache");
                    }
                    finish();
                }
            }

            @Override
            public void onResult(Boolean isFromNetwork) {
                // The reload from cache brings the icon and count in line with the stored mood
                // map.
                CommentableDetailActivity.this.requestLoadData(CacheControl.CACHE);
            }
        };
        RequestWithDialog.Builder builder = RequestWithDialog.<Boolean> getBuilder();
        builder.callback(callback).build().doIt(thiz, request);
    }

    /**
     * Can return null when the layout has no txtDetails view.
     */
    public TextView getTxtDetails() {
        return mTxtDetails;
    }
}
