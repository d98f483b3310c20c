/*
 * Shows one task list on top of CommentableDetailActivity, which calls retrieveObject to load it.
 * The base class then calls populateDetails, onDataLoaded and the comment and mood getters to
 * render it. The list is first requested with a forced cache-and-network fetch and is reloaded
 * after each comment. It is shown with the author of its last action, its name and the server's
 * remaining task count. Deleting is hidden; editing is offered when the list's rights allow it and
 * opens TaskListActivity with the list and a sharing status derived from its members.
 */
package com.draladex.app.task.category;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;

import com.draladex.R;
import com.draladex.app.common.detail.CommentableDetailActivity;
import com.draladex.app.member.detail.MemberDetailActivity;
import com.draladex.app.task.list.TaskListActivity;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.databinding.TasklistDetailBinding;
import com.draladex.dataextensions.ITasklistKt;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.ViewHolder;
import com.draladex.util.html.HtmlUtil;
import com.draladex.widget.AvatarView;
import com.draladex.widget.IconView;
import com.google.android.material.snackbar.Snackbar;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.UserActionEnum;
import com.dranero.fiz.api.task.ITaskList;
import com.dranero.fiz.api.wall.MoodEnum;

import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class TaskListDetailActivity extends CommentableDetailActivity<ITaskList> {
    private static final String PREFIX = TaskListDetailActivity.class.getName() + ".";
    private static final StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();
    /**
     * Prepared in onInitViews with the completion message, a 6000 ms duration and an OK action
     * that dismisses it; it is not shown there.
     */
    Snackbar snackbar;
    private TasklistDetailBinding mBinding;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        // The layout is inflated and bound before the snackbar is built, because the snackbar
        // attaches to scrMain.
        mBinding = DataBindingUtil.setContentView(thiz, R.layout.tasklist_detail);
        snackbar = Snackbar.make(
                mBinding.scrMain,
                getResources().getString(R.string.task_detail_markedAsCompleteToast),
                6000);
        snackbar.setAction(getResources().getString(R.string.common_ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackbar.dismiss();
            }
        });
        View sbView = snackbar.getView();
        AppCompatTextView textView = sbView.findViewById(R.id.snackbar_text);
        // Tapping the details block opens the editor, the same as the edit action.
        mBinding.conDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEdit();
            }
        });
        // The snackbar's own message and action views are looked up by id so that the action text
        // can be set to 14 sp and the message to white.
        AppCompatButton actionButton = sbView.findViewById(R.id.snackbar_action);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.WHITE);

        super.onInitViews(savedInstanceState);
    }

    @Override
    protected CacheResult<ITaskList> retrieveObject(DataAccess da, CacheRequest cacheRequest, CacheControl cacheControl) {
        // The list is looked up by its meta id within the current family scope from
        // MultiFamilyManager.
        return da.getTaskList(cacheRequest, cacheControl, getMetaId(), MultiFamilyManager.get().getFamilyScope());
    }

    // The remaining count is the server's: nothing updates a cached list when its items change, so
    // the card asks the server each time it opens.
    @Override
    public CacheControl getInitialCacheControl() {
        return CacheControl.CACHE_AND_NETWORK_FORCE;
    }

    @Override
    protected boolean mustReloadAfterComment() {
        return true;
    }

    @Override
    protected CharSequence getDeleteConfirmDialogMessage() {
        return getText(R.string.task_detail_delete_confirm);
    }

    @Override
    protected void populateDetails() {
        // The header wording depends on the last action: a created list says posted by, and any
        // other action says updated by, followed by the author's first name and a relative date.
        int details = getObject().getLastAction() == UserActionEnum.CREATED ? R.string.common_detail_postedBy
                : R.string.common_detail_updatedBy;
        String authorName = getFamily().getProfile(getObject().getLastActionAuthor()).getFirstName();
        String date = DateTimeUtil.formatRelativeDateTime(thiz, getObject().getLastActionDate().getTime());
        getTxtDetails().setText(HtmlUtil.fromHtml(thiz, details, authorName, date));
        getTxtDetails().setVisibility(View.VISIBLE);


        // Only CREATED and UPDATED have a wall message; for any other action wallEvent stays 0.
        int wallEvent = 0;
        switch (getObject().getLastAction()) {

            case CREATED:
                wallEvent = R.string.wall_tasklist_created;
                break;
            case UPDATED:
                wallEvent = R.string.wall_tasklist_updated;

                break;

        }
        String title = ITasklistKt.getNameOrSystemName(getObject(), thiz);
        AvatarView imgAvatar = ViewHolder.get(mBinding.getRoot(), R.id.vieAvatar);
        imgAvatar.fill(getFamily().getProfile(getObject().getLastActionAuthor()));

        TextView txtText = ViewHolder.get(mBinding.getRoot(), R.id.txtText);
        txtText.setText(HtmlUtil.fromHtml(this, wallEvent, getFamily().getProfile(getObject().getLastActionAuthor()).getFirstName()));
        TextView txtDate = ViewHolder.get(mBinding.getRoot(), R.id.txtDate);
        txtDate.setText(DateTimeUtil.formatRelativeDateTime(this, getObject().getLastActionDate().getTime()));

        mBinding.txtContentText.setText(title);
        IconView imgIcon = mBinding.imgIcon;


        // The count is passed twice: intValue selects the plural form for the locale, and the
        // boxed value fills the placeholder in the chosen string.
        mBinding.txtRemaining.setText(getResources().getQuantityString(R.plurals.wall_tasklist_remaining,
                getObject().getRemainingTaskNumber().intValue(),
                getObject().getRemainingTaskNumber()));
        mBinding.txtRemaining.setVisibility(View.VISIBLE);

    }

    @Override
    protected SortedSet<? extends IComment> getComments() {
        // Copying into a TreeSet orders the comments by their natural ordering, giving the
        // SortedSet the base class asks for.
        return new TreeSet<>(getObject().getComments());
    }

    @Override
    protected Map<Long, Set<MoodEnum>> getMoodMap() {
        return ((ITaskList) getObject()).getMoodMap();
    }

    @Override
    public boolean resetMainBlockBackground() {
        return false;
    }

    @Override
    protected Long getObjectAccountId() {
        return getObject().getAccountId();
    }

    @Override
    public void onDataLoaded() {
        super.onDataLoaded();
        // The null check covers a load that produced no list. Otherwise delete stays hidden, and
        // edit shows only when getCanUpdate is exactly TRUE, so a null right counts as no.
        if (getObject() != null) {

            setDeleteVisible(false);
            setEditVisible(Boolean.TRUE.equals(getObject().getRights().getCanUpdate()));
        }
    }

    @Override
    protected boolean getShowDeleteButton() {
        return false;
    }

    /**
     * Opens the member detail screen for the given account id.
     */
    protected void onAttendeeClicked(Long accountId) {
        Intent intent = new Intent(thiz, MemberDetailActivity.class);
        IntentUtil.setId(intent, accountId);
        startActivity(intent);
    }

    @Override
    protected void onEdit() {

        // A list shared to all gives TO_ALL, more than one shared member id gives
        // SPECIFIED_MEMBERS, and a single id or none leaves PRIVATE.
        TaskListActivity.SharingStatus sharingStatus = TaskListActivity.SharingStatus.PRIVATE;
        if (getObject().isSharedToAll()) {
            sharingStatus = TaskListActivity.SharingStatus.TO_ALL;
        } else if (getObject().getSharedMemberIds().size() > 1) {
            sharingStatus = TaskListActivity.SharingStatus.SPECIFIED_MEMBERS;
        }

        // The editor receives the list itself, its meta id, an editable flag and the derived
        // sharing status.
        Intent intent = new Intent(thiz, TaskListActivity.class);
        intent.putExtra(TaskListActivity.CATEGORY_EXTRA, getObject());
        intent.putExtra(TaskListActivity.CATEGORY_IS_EDITABLE, true);
        intent.putExtra(TaskListActivity.CATEGORY_METAID_EXTRA, getObject().getMetaId());
        intent.putExtra(TaskListActivity.CATEGORY_SHARED_STATUS_EXTRA, sharingStatus);
        startActivity(intent);
    }

    @Override
    protected boolean isEditable() {
        return true;
    }
}
