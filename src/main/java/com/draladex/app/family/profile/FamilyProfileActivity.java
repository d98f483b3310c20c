/*
 * Shows the profile of the family currently selected in MultiFamilyManager. The screen has a
 * collapsing app bar with the family's cover image and title, and a two-page pager whose pages
 * change by swiping or by tapping the members and usage labels. onLoadData builds one
 * forced-network cache request for the extended family list and records a launchpad section click.
 * When a non-null result arrives, it picks the current family and its invite right, then calls
 * notifyDataLoaded; onDataLoaded, which reads mFamily, binds the cover and title. The options menu
 * is rebuilt whenever the app bar crosses about half its scroll range, and launchInvite is shared
 * with ProfileMemberAdapter to open the phonebook invite screen.
 */
package com.draladex.app.family.profile;

import com.dranero.fiz.api.account.IExtendedFamily;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.DralaDexEvent;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.family.manage.dispatch.FamilyManageDispatchActivity;
import com.draladex.app.invitation.wizard.phonebook.PhonebookInviteActivity;
import com.draladex.app.location.LocationMapActivity;
import com.draladex.app.wall.WallActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.databinding.ActivityFamilyProfileBinding;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.BitmapUtil;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.FamilyUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.dialog.AlertDialogFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.dranero.fiz.api.launchpad.ILaunchpadApiFutured;
import com.dranero.fiz.api.launchpad.SectionEnum;
import com.dranero.fiz.api.server.ExtendedFamilyBean;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.Objects;

import java.util.Date;
import java.util.List;

public class FamilyProfileActivity extends DataActivity implements View.OnClickListener {

    /**
     * Invite right for the current family scope, set when the family list result arrives and
     * passed to launchInvite as the INVITE_EXISTING_MEMBERS extra; it stays false until then.
     */
    private boolean canInviteFromCircles;

    /**
     * Request code used with startActivityForResult when opening the phonebook invite screen, both
     * from this activity and from ProfileMemberAdapter.
     */
    public static final int REQUEST_PHONEBOOK_INVITE = 0;
    /**
     * Intent extra giving the pager page to show first; without it page 0, the member list, stays
     * selected.
     */
    public static final String PAGE_NUM = "pagenum";

    ActivityFamilyProfileBinding mBinding;
    /**
     * Family shown on this screen; it is null until the first result containing the current
     * scope's family, which is why onPrepareOptionsMenu checks it.
     */
    private ExtendedFamilyBean mFamily;

    /**
     * Remembers which side of the half-collapse threshold the app bar was last on, so the menu is
     * invalidated only when that side changes and not on every offset event.
     */
    private Boolean appBarExpended = true;


    /**
     * Logs an analytics event only when called from WallActivity or LocationMapActivity; the other
     * callers in this code log their own event before calling. Read-only users then get an
     * unauthorized dialog, and everyone else gets PhonebookInviteActivity for a result under
     * pRequestCode. REORDER_TO_FRONT brings an already running invite screen forward instead of
     * stacking a second one.
     */
    public static void launchInvite(FragmentActivity pActivity, int pRequestCode, boolean canInvite) {
        if (pActivity instanceof WallActivity) {
            AnalyticsHelperFactory.get().trackEvent(
                    new DralaDexEvent(DralaDexEvent.Category.INVITE_MEMBER, DralaDexEvent.Action.A_ADD_MEMBER, DralaDexEvent.Label.FROM_COVER_ICON, 1));
        } else if (pActivity instanceof LocationMapActivity) {
            AnalyticsHelperFactory.get().trackEvent(
                    new DralaDexEvent(DralaDexEvent.Category.INVITE_MEMBER, DralaDexEvent.Action.A_ADD_MEMBER, DralaDexEvent.Label.FROM_LOCATION, 1));
        }

        if (EnvironmentUtil.isUserReadOnly(pActivity)) {
            AlertDialogFragment.newInstance(5)
                    .message(R.string.feature_unauthorized_message)
                    .positiveButton(R.string.common_ok)
                    .show(pActivity);
        } else {
            Intent intentInvite = new Intent(pActivity, PhonebookInviteActivity.class);
            intentInvite.putExtra("INVITE_EXISTING_MEMBERS", canInvite);
            intentInvite.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            pActivity.startActivityForResult(intentInvite, pRequestCode);
        }
    }


    @Override
    protected boolean isHomeDrawer() {
        return true;
    }

    @Override
    protected void onInitViews(Bundle pSavedInstanceState) {
        super.onInitViews(pSavedInstanceState);
        // All later view access in this class goes through mBinding, so it is created before any
        // listener is attached.
        mBinding = DataBindingUtil.setContentView(thiz, R.layout.activity_family_profile);

        FamilyProfilePagerAdapter mSectionsPagerAdapter

                = new FamilyProfilePagerAdapter(getSupportFragmentManager());
        mBinding.txtMembers.setOnClickListener(this);
        mBinding.txtUsage.setOnClickListener(this);
        mBinding.pager.setAdapter(mSectionsPagerAdapter);
        // With only two pages, this limit keeps both fragments alive while switching between them.
        mBinding.pager.setOffscreenPageLimit(2);
        // The jump to the requested page waits 500 ms and is not animated; PAGE_NUM defaults to 0,
        // so without the extra nothing visibly changes.
        mBinding.pager.postDelayed(() -> {
            mBinding.pager.setCurrentItem(getIntent().getIntExtra(PAGE_NUM,0), false);
        }
        , 500);

        mBinding.conAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // The threshold is half the total scroll range plus 10 px. For example, with a
                // range of 300, offset magnitudes up to 160 count as expanded and 160 or more as
                // collapsed. Each branch fires only when the state flips, and
                // invalidateOptionsMenu makes onPrepareOptionsMenu run again.
                if ((Math.abs(verticalOffset) - (10 + (appBarLayout.getTotalScrollRange() / 2)) <= 0) && !appBarExpended) {
                    appBarExpended = true;
                    invalidateOptionsMenu();
                    return;
                }
                if ((Math.abs(verticalOffset) - (10 + (appBarLayout.getTotalScrollRange() / 2)) >= 0) && appBarExpended) {
                    appBarExpended = false;
                    invalidateOptionsMenu();
                    return;
                }

            }
        });

        mBinding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Passes the new page index to the layout binding, so the selected tab follows
                // swipes as well as label taps.
                mBinding.setSelectedTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mBinding.btnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelperFactory.get().trackEvent(
                        new DralaDexEvent(DralaDexEvent.Category.INVITE_MEMBER, DralaDexEvent.Action.A_ADD_MEMBER, DralaDexEvent.Label.FROM_FAMILY_PAGE_ICON, 1));
                // The family-page icon label is logged just above; launchInvite adds no second
                // event here because this activity is neither WallActivity nor
                // LocationMapActivity.
                launchInvite(thiz, REQUEST_PHONEBOOK_INVITE,canInviteFromCircles);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onLoadData(@NonNull CacheControl cacheControl) {
        IApiClientRequest apiClientRequest = ApiClientRequestFactory.newRequest();
        // The family list and the launchpad fetch are both attached to this one request, which
        // doIt starts at the end, after the callback has been added.
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequestBuilder(apiClientRequest).forceNetworkCall().build();
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        final CacheResult<List<IExtendedFamily>> cacheResultExtendedFamilyList = dataAccess.getExtendedFamilyList(cacheRequest, cacheControl);
        //analytics
        ILaunchpadApiFutured launchpadApi = apiClientRequest.getStub(ILaunchpadApiFutured.class);
        Date dateNow = new Date();
        // Records a FAMILY section click stamped with the current time through the launchpad stub
        // of the same client request.
        launchpadApi.clicksection(SectionEnum.FAMILY, dateNow);
        dataAccess.getLaunchpad(cacheRequest, null, CacheControl.INVALIDATE);

        cacheRequest.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onException(Exception pException) {

            }

            @Override
            public void onResult(Boolean result) {

                if (result != null) {
                    // Both lookups read the family scope when the result arrives, so the screen
                    // follows whichever family is current at that moment.
                    canInviteFromCircles = FamilyUtil.canInviteOtherMembers(cacheResultExtendedFamilyList.getCurrent(), MultiFamilyManager.get().getFamilyScope());
                    ExtendedFamilyBean family = FamilyUtil.getExtendedFamily(cacheResultExtendedFamilyList.getCurrent(), MultiFamilyManager.get().getFamilyScope());
                    // mFamily is replaced only when that family is found (a cache answer without
                    // the list comes too), so onDataLoaded can use it without a null check.
                    if (family != null) {
                        mFamily = family;
                        notifyDataLoaded();
                    }
                }

            }
        });
        cacheRequest.doIt();

    }

    @Override
    public void onDataLoaded() {
        // The toolbar is made the action bar on every data load, after which the title is taken
        // from the family name.
        mBinding.setFamily(mFamily);
        setSupportActionBar(mBinding.toolbar);
        setTitle(mFamily.getName());

        // The cover URI goes through String.valueOf, so a null URI becomes the text "null" rather
        // than a null model. Both listener methods return false, so Glide still places the image
        // or handles the failure itself.
        GlideApp.with(thiz)
                .load(String.valueOf(mFamily.getCoverUri())).centerCrop()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(mBinding.imgCover);

        // After a 500 ms delay, the cover fades from full to half opacity over 500 ms, and
        // fillAfter keeps it at 0.5 once the fade ends.
        AlphaAnimation anim = new AlphaAnimation(1f, 0.5f);
        anim.setDuration(500);
        anim.setStartOffset(500);
        anim.setFillEnabled(true);
        anim.setFillAfter(true);
        mBinding.imgCover.startAnimation(anim);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu pMenu) {
        // The menu is inflated once; its icon and title are set in onPrepareOptionsMenu, which
        // runs again after each invalidateOptionsMenu.
        getMenuInflater().inflate(R.menu.family_profile, pMenu);
        return super.onCreateOptionsMenu(pMenu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean ret = super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.action_settings).setIcon(BitmapUtil.getTintedDrawable(this, R.drawable.common_settings_24dp, R.color.fwOnSurface));
        if (getSupportActionBar() != null) {
            Drawable upArrow = ContextCompat.getDrawable(thiz, R.drawable.ic_home_icon_with_background);
            // The menu can be prepared before data has loaded, while mFamily is still null; the
            // title is then left as it is.
            if (mFamily != null) {
                Objects.requireNonNull(getSupportActionBar()).setTitle(mFamily.getName());
            }
            Objects.requireNonNull(getSupportActionBar()).setHomeAsUpIndicator(upArrow);
        }
        return ret;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem pItem) {


        // Opens family management for the shown family's meta id, so mFamily must already be set
        // when settings is tapped; the item is still passed on to super afterwards.
        if (pItem.getItemId() == R.id.action_settings) {
            Intent familyManageIntent = new Intent(thiz, FamilyManageDispatchActivity.class);
            IntentUtil.setId(familyManageIntent, mFamily.getMetaId());
            startActivity(familyManageIntent);
        }
        return super.onOptionsItemSelected(pItem);
    }

    @Override
    public void onClick(View view) {
        // Label taps animate to the page and make the chosen label medium weight and the other
        // regular; swipes go only through onPageSelected and leave these typefaces unchanged.
        switch (view.getId()) {
            case R.id.txtMembers:
                mBinding.pager.setCurrentItem(0, true);
                mBinding.txtMembers.setTypeface(Typeface.create("sans-serif-medium",0));
                mBinding.txtUsage.setTypeface(Typeface.create("sans-serif",0));

                break;
            case R.id.txtUsage:
                mBinding.pager.setCurrentItem(1, true);
                mBinding.txtMembers.setTypeface(Typeface.create("sans-serif",0));
                mBinding.txtUsage.setTypeface(Typeface.create("sans-serif-medium",0));
                break;
        }
    }
}
