package com.draladex.app.settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.logout.LogoutHelper;
import com.draladex.app.member.edit.MemberEditActivity;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.IntentUtil;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The settings screen: hosts {@link SettingsListFragment}, whose header and last row call back
 * here. When the customize-home screen asks for the tile edit mode, the list fragment returns
 * RESULT_OK with the "editmode" extra to the caller and finishes this activity.
 */
public class SettingsActivity extends BaseActivity {

    private SettingsListFragment mSettingsListFragment;

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        setContentView(R.layout.settings);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    }

    @Override
    protected void onInitFragments(FragmentTransaction ft) {
        mSettingsListFragment = SettingsListFragment.Companion.newInstance();
        ft.add(R.id.conList, mSettingsListFragment);
    }

    /**
     * The header of the logged-in member: opens the member's own profile editor.
     */
    public void onLoggedInMemberClicked() {
        Intent intent = new Intent(thiz, MemberEditActivity.class);
        IntentUtil.setId(intent, AppPrefsHelper.get(thiz).getLoggedAccountId());
        startActivity(intent);
    }

    /**
     * The premium banners of the header: opens the premium offer.
     */
    public void onLaunchPremiumClicked() {
        suggestPremium(null);
    }

    /**
     * The last row: asks for confirmation, then logs out.
     */
    public void onLogout() {
        new MaterialAlertDialogBuilder(thiz)
                .setTitle(R.string.dialog_warning_logout_title)
                .setMessage(R.string.dialog_warning_logout_message)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.dialog_warning_logout_confirm, (dialog, which) -> LogoutHelper.get().logout())
                .show();
    }
}
