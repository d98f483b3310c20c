/*
 * Shows the about screen: a header with the app name and version, plus a list whose rows open the
 * privacy policy and terms screens. Each row is an AboutItem that holds an intent and may hold a
 * runnable; a click starts the intent, or runs the runnable when there is no intent. The menu can
 * mail the app logs to support. A hidden tap counter reveals a remote image after enough taps.
 */
package com.draladex.app.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.draladex.DralaDexApplication;
import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.privacy.PrivacyPolicyActivity;
import com.draladex.app.terms.TermsConditionsActivity;
import com.draladex.databinding.AboutBinding;
import com.draladex.util.LogUtil;

public class AboutActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private AboutBinding mBinding;
    /**
     * Counts taps on the view wired to wat; it is never reset while the activity lives.
     */
    private int          mCounter;
    private AboutAdapter adapter;

    @Override
    protected void onInitViews(final Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.about);
        // Header
        setSupportActionBar(mBinding.toolbar);
        int accentColor = ContextCompat.getColor(this, R.color.common_white);
        mBinding.setHeaderTextColor(accentColor);
        // Fills the about_version format with the version name and version code, then puts the
        // application name in front, separated by a space.
        mBinding.txtVersion
                .setText(String.format("%s %s", getString(R.string.applicationName), getString(R.string.about_version, DralaDexApplication.getApplicationManager().getVersionName() + "", DralaDexApplication.getApplicationManager().getVersionCode())));

        // list
        adapter = new AboutAdapter(this);
        // The URL is passed as the intent data and the title as an extra; the target activity
        // reads both.
        Intent intent = new Intent(thiz, PrivacyPolicyActivity.class);
        intent.setData(Uri.parse(getString(R.string.url_privacy)));
        intent.putExtra(PrivacyPolicyActivity.EXTRA_TITLE, getString(R.string.account_create_terms_link_privacy));
        adapter.add(new AboutItem(intent, R.string.account_create_terms_link_privacy, R.drawable.ic_password_24dp));

        intent = new Intent(thiz, TermsConditionsActivity.class);
        intent.setData(Uri.parse(getString(R.string.url_termsAndConditions)));
        intent.putExtra(TermsConditionsActivity.EXTRA_TITLE, getString(R.string.terms_title));
        // The row label (about_terms) and the title shown by the terms screen (terms_title) are
        // different strings.
        adapter.add(new AboutItem(intent, R.string.about_terms, R.drawable.ic_terms_24dp));

        mBinding.aboutList.setAdapter(adapter);
        mBinding.aboutList.setOnItemClickListener(this);
        setSystemBarsColor(getResources().getColor(R.color.fwSurfaceContainer), 0);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        AboutItem item = adapter.getItem(position);
        // Rows without an intent must carry a runnable. Both rows added in onInitViews have
        // intents, so they always go to startActivity.
        if (item.intent == null) {
            // run
            item.runnable.run();
        } else {
            startActivity(item.intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.about, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        // Only the send-logs item is handled here; any other item goes to the superclass.
        if (id == R.id.action_sendLogs) {
            LogUtil.sendAppLogsByMail(thiz, "support@helpdesk.example");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void wat(final View v) {
        // The post-increment compares the old value. Taps 1 to 9 compare 0 to 8 and do nothing;
        // tap 10 compares 9 > 8 and calls onShow, and so does every later tap.
        if (mCounter++ > 8) {
            onShow();
        }
    }

    private void onShow() {
        mBinding.img.setVisibility(View.VISIBLE);
        GlideApp.with(thiz).load("http://goo.gl/qMfmG7").into(mBinding.img);
        // The image is disabled for 1000 ms after it appears, so the tap that revealed it, or a
        // quick second tap, does not trigger its own click at once.
        mBinding.img.setEnabled(false);
        mBinding.img.postDelayed(() -> mBinding.img.setEnabled(true), 1000);
    }

    public void onClick(View v) {
        // Opens a fixed external address with ACTION_VIEW, in whichever app handles it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://bit.ly/J02Scd")));
    }
}
