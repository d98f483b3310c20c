/*
 * Shows a single shout on top of WallMessageDetailActivity, filling the screen in onDataLoaded
 * rather than populateDetails. After each load it reads the message and toggles edit and delete by
 * its rights. It then runs URL preview analysis into a per-message cache and fills the header
 * avatar, date and text. The body has each link rewritten with its shortened form, or removed when
 * the preview is a gif, and the link preview is shown. onDelete sends a delete plus a network
 * refresh of the shout list as one request handled by RequestWithDialog, and onEdit opens
 * ShoutEditActivity with the loaded message.
 */
package com.draladex.app.shout.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.draladex.R;
import com.draladex.app.common.data.LoadDataControl;
import com.draladex.app.common.detail.WallMessageDetailActivity;
import com.draladex.app.shout.ShoutOptionsDialogFragment;
import com.draladex.app.shout.edit.ShoutEditActivity;
import com.draladex.applicationmanagement.NotificationManager;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.databinding.ShoutDetailBinding;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.html.HtmlUtil;
import com.draladex.util.ui.OnSingleClickListener;
import com.draladex.widget.LinkShortener;
import com.draladex.widget.UrlPreviewer;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.api.web.OpenGraphDataBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

public class ShoutDetailActivity extends WallMessageDetailActivity {

    /**
     * Keyed by message MetaId and filled by UrlPreviewer.analyseUrls. It is read in onDataLoaded
     * for the gif check and the preview. Being final, it keeps entries across reloads.
     */
    private final Map<MetaId, OpenGraphDataBean> mUrlPreviewerCache = new HashMap<MetaId, OpenGraphDataBean>();
    private ShoutDetailBinding mBinding;
    /**
     * Reassigned on every onDataLoaded and used by onEdit and the long-press options dialog.
     */
    IWallMessage message;

    @Override
    protected void onInitViews(Bundle icicle) {

        // The layout and toolbar are set up before super.onInitViews runs.
        mBinding = DataBindingUtil.setContentView(this, R.layout.shout_detail);
        setSupportActionBar(mBinding.toolbar);

        // Opening a shout clears shout notifications and resets their counter.
        NotificationManager.clearNotificationAndResetCounter(this, NotificationManager.NotificationKind.SHOUT);
        super.onInitViews(icicle);
    }

    /**
     * Wraps the one message in a MetaId-to-text map to match the shape that analyseUrls takes; any
     * results go into mUrlPreviewerCache.
     */
    private void analyseUrls(IWallMessage checkin) {
        Map<MetaId, String> textToAnalyze = new HashMap<MetaId, String>();
        textToAnalyze.put(checkin.getMetaId(), checkin.getText());
        UrlPreviewer.analyseUrls(textToAnalyze, mUrlPreviewerCache);
    }

    @Override
    public LoadDataControl getLoadDataControl() {
        return LoadDataControl.ON_RESUME;
    }

    @Override
    protected void onDelete() {
        // create request
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccess = DataAccessFactory.getDataAccess();

        // delete message
        dataAccess.wallMessageDelete(cacheRequest, getMetaId());
        // update shouts
        dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);

        // create the requestwithdialog
        RequestWithDialog.getBuilder().messageOngoing(R.string.shout_detail_deleting).messageSuccess(R.string.shout_detail_delete_success)
                .messageFail(R.string.shout_detail_delete_fail).finishOnSuccess(true).build().doIt(this, cacheRequest);
    }

    @Override
    protected void populateDetails() {
        // nothing to do, details are populated in onDataLoaded
    }

    @Override
    public void onDataLoaded() {
        super.onDataLoaded();

        message = getObject();

        // Null rights or a null flag hide the option, the same as false.
        final boolean shouldShowEdit = message.getRights() != null && message.getRights().getCanUpdate() != null
                && message.getRights().getCanUpdate();
        setEditVisible(shouldShowEdit);

        final boolean shouldShowDelete = message.getRights() != null && message.getRights().getCanDelete() != null
                && message.getRights().getCanDelete();
        setDeleteVisible(shouldShowDelete);

        analyseUrls(message);
        final IProfile poster = getPosterProfile();

        mBinding.conHeader.vieAvatar.fill(poster);
        mBinding.conHeader.vieAvatar.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onMemberClicked();
            }
        });
        final long date = message.getCreationDate().getTime();
        mBinding.conHeader.txtDate.setText(DateTimeUtil.formatRelativeDateTime(this, date));

        String messageText = message.getText();
        // nbWords counts links kept as text and starts at 1, so text without links selects
        // wall_shout_text. If every link is removed as a gif it stays 0 and the header uses
        // wall_posted_gif.
        int nbWords = 1;
        if (messageText != null && LinkShortener.textContainsUrls(messageText)) {
            // counts the links that are not previewed as gifs
            nbWords = 0;
            List<String> urls = LinkShortener.extractUrls(messageText);

            for (String url : urls) {
                // The gif test looks at the message's single cache entry, not at this url, so in
                // one pass either every link is removed or every link is rewritten.
                if (this.mUrlPreviewerCache.containsKey(message.getMetaId()) && UrlPreviewer.isAGif(mUrlPreviewerCache.get(message.getMetaId())))
                    messageText = messageText.replace(url, "");
                else {
                    // The lookbehind needs whitespace or the start of the text before the url, and
                    // the lookahead needs a non-word character or the end after it. Pattern.quote
                    // keeps the url literal, and quoteReplacement keeps any $ or \ in the
                    // formatted string literal.
                    messageText = messageText.replaceAll("(?<=\\s|^)" + Pattern.quote(url) + "(?=\\W+|$)",
                            Matcher.quoteReplacement(getString(R.string.wall_link_comment, url, LinkShortener.shortenLinks(url).toString())));
                    nbWords++;
                }
            }
            // Removed urls leave runs of spaces. Pairs are replaced without overlap, so "a  b"
            // becomes "a b" but "a   b" becomes "a  b".
            messageText = messageText.replaceAll(" {2}", " ");
        }

        // Empty or single-character text hides the body view entirely.
        if (messageText != null && messageText.length() > 1) {
            mBinding.txtContentText.setVisibility(View.VISIBLE);
            // Newlines become <br> because Html.fromHtml would otherwise collapse them into
            // spaces.
            mBinding.txtContentText.setText(Html.fromHtml(messageText.replace("\n", "<br>")));
            // When links remain in the rewritten text, linkifyHtml makes the HTML links clickable.
            // Otherwise linkify scans for all Linkify patterns, and a long press opens the options
            // dialog.
            if (LinkShortener.textContainsUrls(messageText))
                BetterLinkMovementMethod.linkifyHtml(mBinding.txtContentText);
            else {
                BetterLinkMovementMethod.linkify(Linkify.ALL, mBinding.txtContentText);
                mBinding.txtContentText.setOnLongClickListener(view -> {
                    FragmentManager fm = getSupportFragmentManager();
                    // finishOnDelete is true and fromWall is false, so the dialog lists only the
                    // copy entry.
                    ShoutOptionsDialogFragment dial = ShoutOptionsDialogFragment.newInstance(message, true, this, false);
                    dial.show(fm, "fragment_alert");
                    // Returning false reports the long click as not consumed.
                    return false;
                });
            }
        } else {
            mBinding.txtContentText.setVisibility(View.GONE);
        }

        // poster is used without a null check here and for the avatar above.
        final String firstname = poster.getFirstName();
        mBinding.conHeader.txtText
                .setText(HtmlUtil.fromHtml(this, (nbWords > 0) ? R.string.wall_shout_text : R.string.wall_posted_gif, firstname));

        // The preview is shown only when analysis left an entry for this message in the cache.
        if (mUrlPreviewerCache != null && mUrlPreviewerCache.containsKey(message.getMetaId()))
            mBinding.conPreviewer.setOgPreview(mUrlPreviewerCache.get(getMetaId()));
    }

    @Override
    protected boolean getShowEditButton() {
        // The base class edit button is turned off; edit visibility comes from setEditVisible in
        // onDataLoaded instead.
        return false;
    }

    @Override
    protected CharSequence getDeleteConfirmDialogMessage() {
        return getText(R.string.shout_detail_delete_confirm);
    }

    @Override
    protected void onEdit() {
        super.onEdit();

        // Sends the message loaded in onDataLoaded under the "message" extra, the same key the
        // options dialog uses for ShoutEditActivity.
        Intent i = new Intent(this, ShoutEditActivity.class);
        i.putExtra("message", message);
        startActivity(i);

    }

}
