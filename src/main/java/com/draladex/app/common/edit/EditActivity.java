/*
 * Base screen for edit forms with a single save action in the menu, loading its data when the
 * screen is created. Validation results arrive through onValidChanged, which stores them in
 * mSaveEnabled and invalidates the menu so the save icon switches between enabled and disabled
 * artwork. Choosing save hides the keyboard and calls onSave only when showErrors returns true.
 */
package com.draladex.app.common.edit;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.draladex.R;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.common.data.LoadDataControl;
import com.draladex.app.place.edit.PlaceEditActivity;
import com.draladex.util.KeyboardUtil;
import com.draladex.util.validation.ValidatorListener;

public abstract class EditActivity extends DataActivity implements ValidatorListener {

    protected boolean mSaveVisible = true;

    /**
     * Starts false, so the icon shows as disabled until validation reports valid; the item can
     * still be selected, because onOptionsItemSelected does not read this flag.
     */
    protected boolean mSaveEnabled = false;

    @Override
    public LoadDataControl getLoadDataControl() {
        return LoadDataControl.ON_CREATE;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_save);
        if (menuItem != null) {
            menuItem.setVisible(mSaveVisible);
            menuItem.setIcon(mSaveEnabled ? R.drawable.common_check_24dp : R.drawable.common_check_disabled_24dp);

            // Exact class-name match: that one screen always shows the enabled icon whatever
            // mSaveEnabled holds, and a subclass of it does not.
            if (this.getClass().getName().equals(PlaceEditActivity.class.getName())) {
                menuItem.setIcon(R.drawable.common_check_24dp);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.action_save:
            KeyboardUtil.hideKeyboard(this);
            if (showErrors()) {
                onSave();
            }
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Called when the save action is selected and showErrors() returns true
     */
    protected abstract void onSave();

    /**
     * Default true lets every save through; a subclass can override it to display field errors and
     * return false to block onSave.
     */
    protected boolean showErrors() {
        // by default show errors
        return true;
    }

    public void setSaveVisible(boolean saveVisible) {
        mSaveVisible = saveVisible;
        supportInvalidateOptionsMenu();
    }

    public void setSaveEnabled(boolean enabled) {
        mSaveEnabled = enabled;
        supportInvalidateOptionsMenu();
    }

    public boolean getSaveEnabled() {
        return mSaveEnabled;
    }

    @Override
    public void onValidChanged(boolean valid) {
        setSaveEnabled(valid);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // override me
    }

}
