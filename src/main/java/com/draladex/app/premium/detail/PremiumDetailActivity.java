/*
 * Shows a single wall message announcing that a member acquired premium: the poster's avatar, a
 * relative date and an HTML description, with deletion as the only action. The base class reloads
 * data on each resume and then calls onDataLoaded, which stores the loaded message, sets button
 * visibility, starts URL preview analysis and fills the bound views. Deletion puts a delete and a
 * network refresh of the wall list on one CacheRequest, then runs it behind a progress dialog that
 * closes the screen on success.
 */
package com.draladex.app.premium.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.draladex.R;
import com.draladex.app.common.data.LoadDataControl;
import com.draladex.app.common.detail.WallMessageDetailActivity;
import com.draladex.app.shout.edit.ShoutEditActivity;
import com.draladex.applicationmanagement.NotificationManager;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.databinding.PremiumDetailBinding;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.html.HtmlUtil;
import com.draladex.util.ui.OnSingleClickListener;
import com.draladex.widget.UrlPreviewer;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.api.web.OpenGraphDataBean;

import java.util.HashMap;
import java.util.Map;

public class PremiumDetailActivity extends WallMessageDetailActivity {

    /**
     * Created in onInitViews; onDataLoaded dereferences it, so data must not be delivered before
     * the views are initialised.
     */
    private PremiumDetailBinding mBinding;

    /**
     * Null until the first load; onEdit passes whatever onDataLoaded last stored here as the
     * "message" extra.
     */
    IWallMessage message;

    public PremiumDetailActivity() {
    }

    /**
     * Owned by the activity and passed to UrlPreviewer on every load, so loads repeated on resume
     * all share one map.
     */
    private final Map<MetaId, OpenGraphDataBean> mUrlPreviewerCache = new HashMap<>();

    @Override
    protected void onInitViews(Bundle savedInstanceSate) {
        // The layout is bound and premium notifications are cleared before the base initialisation
        // runs.
        mBinding = DataBindingUtil.setContentView(this, R.layout.premium_detail);
        NotificationManager.clearNotificationAndResetCounter(this, NotificationManager.NotificationKind.PREMIUM);
        super.onInitViews(savedInstanceSate);
    }

    /**
     * Wraps the one message into the meta id to text map that UrlPreviewer.analyseUrls takes, e.g.
     * a single entry {messageMetaId: messageText}.
     */
    private void analyseUrls(IWallMessage message) {
        final Map<MetaId, String> map = new HashMap<>();
        map.put(message.getMetaId(), message.getText());

        UrlPreviewer.analyseUrls(map, mUrlPreviewerCache);
    }

    @Override
    public LoadDataControl getLoadDataControl() {
        // Data reloads on every resume, so onDataLoaded and all of its view filling run again each
        // time the screen comes back.
        return LoadDataControl.ON_RESUME;
    }

    @Override
    protected void onEdit() {
        super.onEdit();
        Intent intent = new Intent(this, ShoutEditActivity.class);
        intent.putExtra("message", message);
        startActivity(intent);
    }

    @Override
    protected void populateDetails() {
        // NOT USED, DO NOTHING
    }

    @Override
    public void onDataLoaded() {
        super.onDataLoaded();

        // initial data
        message = getObject();

        // general
        setEditVisible(false);
        // Edit is always hidden here (see also getShowEditButton); delete appears only when the
        // base class reports the message as editable.
        setDeleteVisible(isEditable());
        analyseUrls(message);

        IProfile profile = getPosterProfile();
        mBinding.vieAvatar.fill(profile);
        mBinding.vieAvatar.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                onMemberClicked();
            }
        });

        // Converted to epoch milliseconds for the relative formatter.
        long cd = message.getCreationDate().getTime();
        mBinding.txtDate.setText(DateTimeUtil.formatRelativeDateTime(thiz, cd));

        // The premium-acquired string takes the poster's first name and the application name as
        // its arguments and is parsed as HTML.
        mBinding.txtDescription.setText(HtmlUtil.fromHtml(thiz, R.string.wall_lifecycle_premiumAcquired,
                profile.getFirstName(),
                getString(R.string.applicationName)));
    }

    @Override
    protected CharSequence getDeleteConfirmDialogMessage() {
        return getText(R.string.shout_detail_delete_confirm);
    }

    @Override
    protected void onDelete() {
        // Both the delete and the wall reload below are made against this one request, which doIt
        // then runs under the dialog.
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccess = DataAccessFactory.getDataAccess();

        // delete shout
        dataAccess.wallMessageDelete(cacheRequest, getMetaId());

        // also reload wall data (will take place just after)
        dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);

        // finishOnSuccess closes the detail screen once the message is gone; on failure the screen
        // stays open with the fail message.
        RequestWithDialog.getBuilder()
                .messageOngoing(R.string.shout_detail_deleting)
                .messageSuccess(R.string.shout_detail_delete_success)
                .messageFail(R.string.shout_detail_delete_fail)
                .finishOnSuccess(true)
                .build()
                .doIt(thiz, cacheRequest);
    }

    @Override
    protected boolean getShowEditButton() {
        // Keeps the edit button hidden, in line with setEditVisible(false).
        return false;
    }

    @Override public boolean resetMainBlockBackground() {
        // Keeps the main block background as the layout defines it.
        return false;
    }
}
