/*
 * A screen for writing a new wall message or editing an existing one, with text and an optional
 * GIF. If the intent carries a message, its text fills the editor and its URLs are analysed into a
 * preview cache. When data is reported loaded, a cached GIF preview is shown and its URL is
 * removed from the editable text. The GIF search bar runs a debounced GIF search and fills a
 * horizontal picker. The field gifToSend is shared by the picker, the remove button, the
 * keyboard-content callback, onDataLoaded and onSave, which appends it to the text and sends the
 * result.
 */
package com.draladex.app.shout.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.Event;
import com.draladex.app.common.edit.EditActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.databinding.ShoutEditBinding;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.KeyboardUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.gif.GifSelectorAdapter;
import com.draladex.util.gif.GiphyAPIManager;
import com.draladex.util.gif.GiphyAPIManagerCallbacks;
import com.draladex.util.validation.Validators;
import com.draladex.widget.EditText;
import com.draladex.widget.IconView;
import com.draladex.widget.UrlPreviewer;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.api.web.OpenGraphDataBean;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoutEditActivity extends EditActivity implements EditText.ImageKeyboardListener, GiphyAPIManagerCallbacks {

    /**
     * Null when writing a new message. When set, it prefills the text, enables saving from the
     * start, drives URL analysis and supplies the MetaId that onSave sends to update the message.
     */
    IWallMessage message;
    private EditText mEdtSearchGifText;
    private IconView mBtnAddGif;
    private Validators mValidators;
    private ShoutEditBinding mBinding;
    private View mGifSearchBar;
    private RecyclerView mConGifPreviewSelector;
    private View mConNoGifFound;
    /**
     * URL of the GIF to attach. It is set by a picker click, by keyboard content or by a cached
     * GIF preview. The remove button and onSave clear it, and a failed save restores it. While it
     * is non-empty, showErrors skips the text validation.
     */
    private String gifToSend;
    /**
     * Returned to the caller as the SHOULD_SCROLL_TO_TOP extra when a save succeeds.
     */
    private boolean mFromActivityBar;

    /**
     * Keyed by message MetaId. analyseUrls passes it to UrlPreviewer.analyseUrls, and onDataLoaded
     * reads this message's entry from it.
     */
    private final Map<MetaId, OpenGraphDataBean> mUrlPreviewerCache = new HashMap<>();

    /**
     * The add-GIF button and the search bar are shown one at a time. Opening the bar focuses the
     * search field, requests trending GIFs and shows the keyboard.
     */
    private final View.OnClickListener mOnGifClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mGifSearchBar.getVisibility() == View.VISIBLE) {
                mGifSearchBar.setVisibility(View.GONE);
                mBtnAddGif.setVisibility(View.VISIBLE);
            } else {
                mBtnAddGif.setVisibility(View.GONE);
                mGifSearchBar.setVisibility(View.VISIBLE);
                mEdtSearchGifText.requestFocus();
                GiphyAPIManager.getInstance().getTrendingGif(ShoutEditActivity.this);
                KeyboardUtil.showKeyboard(mEdtSearchGifText);
            }
        }
    };

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        message = (IWallMessage) getIntent().getSerializableExtra("message");
        mFromActivityBar = getIntent().getBooleanExtra("FROM_ACTIVITY_BAR", false);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.shout_edit);
        setSupportActionBar(mBinding.toolbar);
        // With no message, a single space is appended and then deleted at once, so the field ends
        // empty.
        SpannableStringBuilder contenteditable = new SpannableStringBuilder(
                message != null
                        ? message.getText()
                        : " ");

        mBinding.edtText.requestFocus();
        mBinding.edtText.append(contenteditable);
        if (message == null)
            mBinding.edtText.getText().delete(0, 1);//hack to display the hint

        mBtnAddGif = findViewById(R.id.btnAddGif);
        mBtnAddGif.setOnClickListener(mOnGifClickListener);

        // Remove gif
        mBinding.btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the preview leaves only the typed text, so saving is disabled when that
                // text is empty.
                mBinding.conUrlPreviewer.resetPreviewer();
                mBinding.edtText.requestFocus();
                if (TextUtils.isEmpty(mBinding.edtText.getText()))
                    setSaveEnabled(false);
                gifToSend = null;
                mBinding.btnRemove.setVisibility(View.GONE);
            }
        });

        mEdtSearchGifText = findViewById(R.id.edtSearchGifText);
        mEdtSearchGifText.addTextChangedListener(new TextWatcher() {
            private final int TRIGGER_SEARCH = 5;
            final SearchHandler handler = new SearchHandler();

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Each edit cancels the pending search and schedules a new one 1000 ms later, so
                // typing "cat" quickly leads to a single getGifByTag call. An empty field only
                // cancels.
                handler.removeMessages(TRIGGER_SEARCH);
                if (!s.toString().isEmpty()) {
                    handler.sendEmptyMessageDelayed(TRIGGER_SEARCH, 1000);
                }
            }

            // Reads the field's text when the message fires rather than when it was scheduled, so
            // the search uses the latest term.
            class SearchHandler extends Handler {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == TRIGGER_SEARCH) {
                        String searchTerm = mEdtSearchGifText.getText().toString();
                        GiphyAPIManager.getInstance().getGifByTag(ShoutEditActivity.this, searchTerm);
                    }
                }
            }

        });

        mConGifPreviewSelector = findViewById(R.id.conGifPreviewSelector);
        mGifSearchBar = findViewById(R.id.layGifBar);
        mConNoGifFound = findViewById(R.id.conNoGifFound);

        // Clearing the search text also cancels any pending search through the watcher above.
        IconView hidenGifBar = findViewById(R.id.icHideGifSearchBar);
        hidenGifBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBtnAddGif.setVisibility(View.VISIBLE);
                mGifSearchBar.setVisibility(View.GONE);
                // Reinitialise searchBar;
                mEdtSearchGifText.setText("");
            }
        });

        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mConGifPreviewSelector.setLayoutManager(llm);
        contenteditable.append(getString(R.string.shout_edit_edtText_hint));
        contenteditable.delete(0, 1);
        mBinding.edtText.setHint(getString(R.string.shout_edit_edtText_hint));

        // Editing an existing message: saving is allowed before any change, and its URLs are
        // queued for preview analysis.
        if (message != null) {
            setSaveEnabled(true);
            analyseUrls(message);
        }

        // Validators
        mValidators = Validators.newValidators();
        // Used by showErrors only when no GIF is attached.
        mValidators.addNotEmptyValidator(mBinding.edtText);
        mValidators.addListener(this);

        setSystemBarsColor(getResources().getColor(R.color.fwSurfaceContainer), Color.TRANSPARENT);
    }

    /**
     * Wraps the single message in a map keyed by its MetaId, which is the key onDataLoaded reads
     * back.
     */
    private void analyseUrls(IWallMessage iWallMessage) {
        final Map<MetaId, String> messagesWithUrl = new HashMap<>();
        messagesWithUrl.put(iWallMessage.getMetaId(), iWallMessage.getText());
        UrlPreviewer.analyseUrls(messagesWithUrl, mUrlPreviewerCache);
    }

    /**
     * Nothing is fetched and cacheControl is ignored; loading is reported as finished at once.
     */
    @Override
    public void onLoadData(CacheControl cacheControl) {
        notifyDataLoaded();
    }

    @Override
    public void onDataLoaded() {

        // Shows the cached preview for this message. If that preview is a GIF, its URL becomes
        // gifToSend, so saving without changes keeps the GIF attached.
        if (!mUrlPreviewerCache.isEmpty() && message != null) {
            mBinding.conUrlPreviewer.setOgPreview(mUrlPreviewerCache.get(message.getMetaId()));
            mBinding.btnRemove.setVisibility(View.VISIBLE);

            if (UrlPreviewer.isAGif(mUrlPreviewerCache.get(message.getMetaId()))) {
                gifToSend = mUrlPreviewerCache.get(message.getMetaId()).getUrl();
            }
        }

        if (message != null) {
            String messAux = message.getText();
            // Text without "http" is left as it was set in onInitViews. When the cached preview is
            // a gif, only the gif's URL is removed from the text, because the preview already
            // shows it.
            if (messAux != null && messAux.contains("http")) {
                for (String url : UrlPreviewer.parseUrl(messAux)) {
                    if (mUrlPreviewerCache.containsKey(message.getMetaId()) && UrlPreviewer.isAGif(mUrlPreviewerCache.get(message.getMetaId()))
                            && (url.equals(gifToSend) || url.equals(mUrlPreviewerCache.get(message.getMetaId()).getRefUrl()))) {
                        messAux = messAux.replace(url, "");
                    }
                }

                // Each pair of spaces becomes one, in a single pass, so three spaces become two.
                messAux = messAux.replaceAll(" {2}", " ");
                mBinding.edtText.setText(messAux);
                // Places the cursor after the rewritten text.
                mBinding.edtText.setSelection(mBinding.edtText.getText().length());
            }
        }

    }

    @Override
    protected void onSave() {

        // Tracked before the empty check, so the event is recorded even when the method returns
        // early.
        AnalyticsHelperFactory.get().trackEvent(new Event(Event.Category.USER_ACTIVITY, Event.Action.ADD_NOTE, Event.Label.FROM_ACTIVITY_BAR));
        String gifUrl;

        if (!TextUtils.isEmpty(gifToSend) && (!mBinding.edtText.getText().toString().contains(gifToSend))) {
            gifUrl = mBinding.edtText.getText().toString().trim().concat(" ").concat(gifToSend);
        } else {
            gifUrl = mBinding.edtText.getText().toString().trim();
        }

        // Text that trims to nothing with no GIF sends nothing.
        if (TextUtils.isEmpty(gifUrl))
            return;

        // This clears the pending gif once it is in gifUrl, so a later save does not append it
        // again. It is restored if the save fails.
        final String pendingGif = gifToSend;
        if (gifToSend != null) {
            gifToSend = null;
        }

        // The same request carries all three data calls below and is then handed to
        // RequestWithDialog.doIt.
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        // A null MetaId creates a new message; the existing message's MetaId updates it.
        dataAccess.shoutCreateOrUpdate(request, message != null ? message.getMetaId() : null, gifUrl);

        // pre-emptively loads the wall message list
        dataAccess.getWallMessageList(request, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);
        // invalidate account activity bean
        dataAccess.getAccountActivityBean(request, CacheControl.INVALIDATE, AppPrefsHelper.get(this).getLoggedAccountId());

        // On success, the activity returns RESULT_OK with the scroll flag and closes. On failure,
        // the GIF cleared above is restored and the dialog tells the user.
        RequestWithDialog.getBuilder()
                .messageOngoing(R.string.shout_edit_saving)
                .messageSuccess(R.string.shout_edit_savedToast)
                .messageFail()
                .callback(new IFutureCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean result) {
                        Intent intent = new Intent().putExtra("SHOULD_SCROLL_TO_TOP", mFromActivityBar);
                        ShoutEditActivity.this.setResult(Activity.RESULT_OK, intent);
                        ShoutEditActivity.this.finish();
                    }

                    @Override
                    public void onException(Exception exception) {
                        gifToSend = pendingGif;
                        // user is notified by RequestWithDialog
                    }
                })
                .build()
                .doIt(this, request);

        // Incremented as soon as the request is dispatched, before its outcome is known.
        AppPrefsHelper prefsHelper = AppPrefsHelper.get(this);
        prefsHelper.putNumberOfShoutPosted(prefsHelper.getNumberOfShoutPosted() + 1);
    }

    /**
     * With a GIF attached, the form is treated as valid even if the text is empty. Otherwise the
     * not-empty validator decides and shows its errors.
     */
    @Override
    protected boolean showErrors() {
        // Valid if sending a Gif
        return (TextUtils.isEmpty(gifToSend)) ? mValidators.showErrors() : true;
    }

    /**
     * Content committed from the keyboard becomes the GIF, and onSave is called directly without
     * any other step.
     */
    @Override
    public void onContentClick(String contentsUri) {
        gifToSend = contentsUri;
        onSave();
    }

    /**
     * The adapter is created and configured on the first result only; later results replace its
     * URL list. The list then scrolls back to its start so a new search is seen from its first
     * item.
     */
    @Override
    public void onResultListReady(List<String> listToDisplay, Boolean trendingList) {
        mConNoGifFound.setVisibility(View.GONE);
        mConGifPreviewSelector.setVisibility(View.VISIBLE);
        GifSelectorAdapter adapterTrendingUrl = (GifSelectorAdapter) mConGifPreviewSelector.getAdapter();
        if (mConGifPreviewSelector.getAdapter() == null) {
            adapterTrendingUrl = new GifSelectorAdapter(listToDisplay, this, this);
            mConGifPreviewSelector.setAdapter(adapterTrendingUrl);
            mConGifPreviewSelector.setItemViewCacheSize(20);
            mConGifPreviewSelector.setDrawingCacheEnabled(true);
            mConGifPreviewSelector.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        } else {
            adapterTrendingUrl.updateUrlList(listToDisplay);
        }
        adapterTrendingUrl.setIsTrending(trendingList);
        mConGifPreviewSelector.scrollToPosition(0);
    }

    /**
     * Swaps the picker for the empty-result view and loads its animated image into it.
     */
    @Override
    public void onNoGifFoundOrError() {
        mConGifPreviewSelector.setVisibility(View.GONE);
        mConNoGifFound.setVisibility(View.VISIBLE);
        GlideApp
                .with(this)
                .asGif()
                .load(R.raw.tumbleweed)
                .into((ImageView) mConNoGifFound.findViewById(R.id.imgTumbleweed));
    }

    /**
     * Picking a GIF previews it, closes the search bar, enables saving and records the URL. The
     * message is only sent when the user saves.
     */
    @Override
    public void onItemClick(String gifUrl) {
        mBinding.conUrlPreviewer.setUrlToPreview(gifUrl);
        mBinding.edtText.requestFocus();
        mBinding.layGifBar.setVisibility(View.GONE);
        mConGifPreviewSelector.setVisibility(View.GONE);
        mBinding.btnRemove.setVisibility(View.VISIBLE);
        mBtnAddGif.setVisibility(View.VISIBLE);
        KeyboardUtil.hideKeyboard(this);

        setSaveEnabled(true);
        gifToSend = gifUrl;
    }
}
