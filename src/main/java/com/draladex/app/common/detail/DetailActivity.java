/*
 * Base screen for one loaded item whose options menu offers edit, delete, copy, share,
 * copy-to-circle and copy-to-multiple-dates actions, each switched on by a subclass. Subclasses
 * call the matching set...Visible method, which stores a flag and invalidates the menu so the
 * framework rebuilds and re-prepares it. onCreateOptionsMenu picks a layout from the copy flags,
 * and onPrepareOptionsMenu shows or hides each item and tints its icon by flag, by the presence of
 * the group item and by the concrete subclass. A selected item routes to an empty hook for
 * subclasses to override, and delete first passes through an optional confirmation dialog.
 */
package com.draladex.app.common.detail;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.draladex.R;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.contact.draladex.detail.ContactDetailActivity;
import com.draladex.app.event.detail.EventDetailActivity;
import com.draladex.app.member.detail.MemberDetailActivity;
import com.draladex.util.BitmapUtil;
import com.draladex.util.KeyboardUtil;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public abstract class DetailActivity extends DataActivity {

    /**
     * Visibility flags read when the menu is prepared; all start false, so every action stays
     * hidden until a subclass calls the matching setter.
     */
    protected boolean mDeleteVisible        = false;

    protected boolean mEditVisible          = false;

    protected boolean mCopyVisible          = false;

    protected boolean mShareVisible         = false;

    /**
     * Like the copy flag, this one and the multiple-dates flag also decide which menu layout is
     * inflated.
     */
    protected boolean mCopyToOtherCircleVisible         = false;


    protected boolean mCopyToMultipleDatesVisible         = false;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Any of the three copy flags selects the detail_with_menu layout; because this runs again
        // after each invalidation, toggling a copy flag can swap layouts while the screen is open.
        if (mCopyVisible || mCopyToOtherCircleVisible || mCopyToMultipleDatesVisible ) {
            inflater.inflate(R.menu.detail_with_menu, menu);
        } else {
            inflater.inflate(R.menu.detail, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Tints the menu icons; when the group menu is present, the items inside it get a larger title
     * and a grey icon.
     */
    @Override
    public boolean onPrepareOptionsMenu(@NonNull Menu menu) {

        // Assigned in every branch before use; the chosen colour depends on whether the group item
        // exists and on the exact subclass.
        int tintedColorResource;

        // findItem returns null when the inflated layout has no group item; a non-null result
        // switches each later action to a grey icon and an enlarged title instead of the action
        // bar colours.
        MenuItem menuItemGroupVote = menu.findItem(R.id.group);
        if (menuItemGroupVote != null) {
            Drawable originalDrawable = menuItemGroupVote.getIcon();
            Drawable tintedDrawable =
                    BitmapUtil.getTintedDrawableWithColor(originalDrawable, ContextCompat.getColor(this, R.color.common_white));
            // The group icon itself is tinted white whenever it is present.
            menuItemGroupVote.setIcon(tintedDrawable);
        }

        // tint delete
        MenuItem menuItemDelete = menu.findItem(R.id.action_delete);
        // Null-checked because the layout may lack the item; the icon is tinted only while delete
        // is visible, but visibility is applied in both cases so a cleared flag hides it.
        if (menuItemDelete != null) {
            if(mDeleteVisible) {
                if (menuItemGroupVote != null){
                    tintedColorResource = R.color.common_button_grey_default;
                    menuItemDelete.setTitle(increaseTextSize(menuItemDelete));

                } else {
                    // Outside the group, delete uses the same dark tint for every subclass, unlike
                    // the other actions.
                    tintedColorResource = R.color.black_85;
                }

                Drawable originalDrawable = menuItemDelete.getIcon();
                Drawable tintedDrawable =
                        BitmapUtil.getTintedDrawableWithColor(originalDrawable, ActivityCompat.getColor(this, tintedColorResource));
                menuItemDelete.setIcon(tintedDrawable);
            }
            menuItemDelete.setVisible(mDeleteVisible);
        }

        // tint edit
        MenuItem menuItemEdit = menu.findItem(R.id.action_edit);
        if (menuItemEdit != null) {
            if(mEditVisible) {
                // Compares exact class names, so only those two concrete classes get white; a
                // further subclass of either falls through to the action bar colour.
                if (MemberDetailActivity.class.getName().equals(getClass().getName())
                        || getClass().getName().equals(ContactDetailActivity.class.getName())) {
                    tintedColorResource = R.color.common_white;
                } else {
                    tintedColorResource = R.color.actionBar_button_icon;
                }
                Drawable originalDrawable = menuItemEdit.getIcon();
                Drawable tintedDrawable =
                        BitmapUtil.getTintedDrawableWithColor(originalDrawable, ActivityCompat.getColor(this, tintedColorResource));
                menuItemEdit.setIcon(tintedDrawable);
            }
            menuItemEdit.setVisible(mEditVisible);
        }

        // tint copy
        MenuItem menuItemCopy = menu.findItem(R.id.action_copy);
        if (menuItemCopy != null) {
            if(mCopyVisible){
                // Branch order matters: inside the group the grey style wins even on the member
                // and contact screens.
                if (menuItemGroupVote != null){
                    tintedColorResource = R.color.common_button_grey_default;
                    menuItemCopy.setTitle(increaseTextSize(menuItemCopy));

                } else if (MemberDetailActivity.class.getName().equals(getClass().getName())
                        || getClass().getName().equals(ContactDetailActivity.class.getName())) {
                    tintedColorResource = R.color.common_white;
                } else {
                    tintedColorResource = R.color.actionBar_button_icon;
                }

                Drawable originalDrawable = menuItemCopy.getIcon();

                Drawable tintedDrawable =
                        BitmapUtil.getTintedDrawableWithColor(originalDrawable, ActivityCompat.getColor(this, tintedColorResource));
                menuItemCopy.setIcon(tintedDrawable);

            }
            menuItemCopy.setVisible(mCopyVisible);
        }

        // tint share
        MenuItem menuItemShare = menu.findItem(R.id.action_share);
        // Share picks white for the event and contact screens, not the member screen as the other
        // actions do.
        if (mShareVisible) {
            if (menuItemGroupVote != null){
                tintedColorResource = R.color.common_button_grey_default;
                menuItemShare.setTitle(increaseTextSize(menuItemShare));

            }else if (EventDetailActivity.class.getName().equals(getClass().getName())
                    || ContactDetailActivity.class.getName().equals(getClass().getName())) {
                tintedColorResource = R.color.common_white;
            } else {
                tintedColorResource = R.color.actionBar_button_icon;
            }
            Drawable originalDrawable = menuItemShare.getIcon();
            Drawable tintedDrawable =
                    BitmapUtil.getTintedDrawableWithColor(originalDrawable, ActivityCompat.getColor(this, tintedColorResource));
            menuItemShare.setIcon(tintedDrawable);
        }
        menuItemShare.setVisible(mShareVisible);


        // tint copy to other circle
        MenuItem menuItemCopyToCircle = menu.findItem(R.id.action_copy_to_other_circle);
        // Same three-way choice as copy: grey with an enlarged title inside the group, white for
        // the member and contact screens, otherwise the action bar colour.
        if (menuItemCopyToCircle != null) {
            if(mCopyToOtherCircleVisible){
                if (menuItemGroupVote != null){
                    tintedColorResource = R.color.common_button_grey_default;
                    menuItemCopyToCircle.setTitle(increaseTextSize(menuItemCopyToCircle));

                } else if (MemberDetailActivity.class.getName().equals(getClass().getName())
                        || getClass().getName().equals(ContactDetailActivity.class.getName())) {
                    tintedColorResource = R.color.common_white;
                } else {
                    tintedColorResource = R.color.actionBar_button_icon;
                }
                Drawable originalDrawable = menuItemCopyToCircle.getIcon();

                Drawable tintedDrawable =
                        BitmapUtil.getTintedDrawableWithColor(originalDrawable, ActivityCompat.getColor(this, tintedColorResource));
                menuItemCopyToCircle.setIcon(tintedDrawable);
            }
            menuItemCopyToCircle.setVisible(mCopyToOtherCircleVisible);
        }

        // tint copy to multiple dates
        MenuItem menuItemCopyMultiDate = menu.findItem(R.id.action_copy_multi_date);
        // Same colour choice as copy-to-circle; the item is hidden again whenever the flag is
        // false.
        if (menuItemCopyMultiDate != null) {
            if(mCopyToMultipleDatesVisible){
                if (menuItemGroupVote != null){
                    tintedColorResource = R.color.common_button_grey_default;
                    menuItemCopyMultiDate.setTitle(increaseTextSize(menuItemCopyMultiDate));

                } else if (MemberDetailActivity.class.getName().equals(getClass().getName())
                        || getClass().getName().equals(ContactDetailActivity.class.getName())) {
                    tintedColorResource = R.color.common_white;
                } else {
                    tintedColorResource = R.color.actionBar_button_icon;
                }
                Drawable originalDrawable = menuItemCopyMultiDate.getIcon();

                Drawable tintedDrawable =
                        BitmapUtil.getTintedDrawableWithColor(originalDrawable, ActivityCompat.getColor(this, tintedColorResource));
                menuItemCopyMultiDate.setIcon(tintedDrawable);
            }
            menuItemCopyMultiDate.setVisible(mCopyToMultipleDatesVisible);

        }

        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Rebuilds the title from its plain string, so earlier spans are dropped; the size span is 16
     * with the dip flag set, so it scales with screen density, and both spans cover the whole
     * text, e.g. 0 to 6 for a six-letter title.
     */
    private SpannableString increaseTextSize(MenuItem item){
        SpannableString spannableString = new SpannableString(item.getTitle().toString());
        spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.fwTextPrimary)),0,spannableString.length(), 0);
        return  spannableString;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known action calls its hook and returns true to consume the event; any other id,
        // including the group item, goes to the superclass.
        switch (item.getItemId()) {
            case R.id.action_edit:
                onEdit();
                return true;
            case R.id.action_delete:
                // Delete does not reach onDelete directly; it may first ask the user to confirm.
                onShowDeleteConfirmDialog();
                return true;
            case R.id.action_copy:
                onCopy();
                return true;
            case R.id.action_copy_multi_date:
                onCopyToMultipleDates();
                return true;
            case R.id.action_copy_to_other_circle:
                onCopyToOtherCircle();
                return true;
            case R.id.action_share:
                onShare();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Override if you want option menu support
     */
    protected void onEdit() {

    }

    /**
     * Override if you want option menu support
     */
    protected void onCopy() {

    }

    /**
     * Override if you want option menu support
     */
    protected void onCopyToMultipleDates() {

    }

    /**
     * Override if you want option menu support
     */
    protected void onCopyToOtherCircle() {

    }

    /**
     * Override if you want option menu support
     */
    protected void onDelete() {

    }

    /**
     * Override if you want option menu support
     */
    protected void onShare() {

    }

    /**
     * Each setter stores its flag and invalidates the menu so the change appears after the
     * framework re-runs onCreateOptionsMenu and onPrepareOptionsMenu; a call made before the menu
     * exists just sets the flag for the first pass.
     */
    public void setDeleteVisible(boolean deleteVisible) {
        mDeleteVisible = deleteVisible;
        supportInvalidateOptionsMenu();
    }

    public void setEditVisible(boolean editVisible) {
        mEditVisible = editVisible;
        supportInvalidateOptionsMenu();
    }

    public void setCopyVisible(boolean copyVisible) {
        mCopyVisible = copyVisible;
        supportInvalidateOptionsMenu();
    }

    public void setShareVisible(boolean shareVisible) {
        mShareVisible = shareVisible;
        supportInvalidateOptionsMenu();
    }

    public void setCopyToOtherCircleVisibleVisible(boolean copyToOtherCircleVisibleVisible) {
        mCopyToOtherCircleVisible = copyToOtherCircleVisibleVisible;
        supportInvalidateOptionsMenu();
    }

    public void setCopyToMultipleDatesVisible(boolean copyToMultipleDatesVisible) {
        mCopyToMultipleDatesVisible = copyToMultipleDatesVisible;
        supportInvalidateOptionsMenu();
    }

    protected void onShowDeleteConfirmDialog() {
        // The keyboard is hidden on both paths, whether a dialog follows or the delete runs at
        // once.
        KeyboardUtil.hideKeyboard(this);
        CharSequence deleteConfirmMessage = getDeleteConfirmDialogMessage();
        // A null message skips the dialog and deletes immediately; otherwise onDelete runs only
        // from the positive button, and cancel just dismisses the dialog.
        if (deleteConfirmMessage != null) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle(R.string.common_delete);
            builder.setMessage(deleteConfirmMessage);
            builder.setPositiveButton(R.string.common_delete, (dialog, which) -> onDelete());
            builder.setNegativeButton(R.string.common_cancel, null);
            builder.show();
        } else {
            onDelete();
        }
    }

    /**
     * Override if you want to show a confirm delete dialog.<br />
     * Return null if you don't want a confirm dialog
     */
    protected CharSequence getDeleteConfirmDialogMessage() {
        return null;
    }

}
