/*
 * Shows how a family's media storage is split among its members: a header with total usage, quota,
 * a capped percentage bar and a premium offer, followed by one row per account ordered by usage,
 * largest first. onLoadData queues four cached reads (families, profiles, media quota, account
 * state) on the shared request and returns a runnable that copies their current values into
 * fields. onDataLoaded then rebuilds the header and refills the adapter from those fields.
 * mMediaQuota and mProfileMap are dereferenced without null checks there, so both must be loaded
 * by then.
 */
package com.draladex.app.family.storage;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.draladex.R;
import com.draladex.analytics.AnalyticEvents;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.app.common.data.SimpleDataListFragment;
import com.draladex.app.premium.suggest.PremiumSuggestSinglePageActivity;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.util.FamilyUtil;
import com.draladex.util.UnitUtil;
import com.draladex.util.ui.OnSingleClickListener;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.media.MediaQuota;
import com.dranero.fiz.api.profile.IProfile;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FamilyStorageListFragment extends SimpleDataListFragment {

    /**
     * Makes the storage-viewed analytics event fire only once per fragment instance, even though
     * the header is refreshed on every load.
     */
    private boolean hasTrackedStorageView = false;
    private String mFamilyId;
    private FamilyStorageListAdapter mAdapter;
    private View mHeaderView;
    private RelativeLayout btnSubscribePremium;

    /**
     * The id is stored in the arguments bundle so it survives fragment recreation; onCreate reads
     * it back under the same key.
     */
    public static FamilyStorageListFragment newInstance(String familyId) {
        FamilyStorageListFragment frag = new FamilyStorageListFragment();

        // Give some data to pass
        Bundle args = new Bundle();
        args.putString("familyId", familyId);
        frag.setArguments(args);

        return frag;
    }

    /**
     * densityDpi divided by 160 gives the dp-to-pixel scale, so 50 dp at 480 dpi becomes 50 × 3 =
     * 150 px. The result is rounded but returned as a float, and it uses the system display
     * metrics rather than the activity's.
     */
    public static float convertDpToPixel(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return Math.round(px);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is non-null only when the fragment was built through newInstance.
        mFamilyId = getArguments().getString("familyId");
    }

    // Props for the loading data
    public IExtendedFamily mFamily;
    public Map<MetaId, ? extends IProfile> mProfileMap;
    public MediaQuota mMediaQuota;
    private AccountStateBean mAccountStateBean;


    @Override
    protected @Nullable
    Runnable onLoadData(@NonNull DataAccess dataAccess, @NonNull CacheRequest cacheRequest, @NonNull CacheControl cacheControl) {
        final CacheResult<List<IExtendedFamily>> mFamilyValue = dataAccess.getExtendedFamilyList(cacheRequest, cacheControl);
        final CacheResult<Map<MetaId, ? extends IProfile>> mProfileMapValue = dataAccess.getProfileMap(cacheRequest, cacheControl, mFamilyId);
        final CacheResult<MediaQuota> mMediaQuotaValue = dataAccess.getMediaQuota(cacheRequest, cacheControl, mFamilyId);
        final CacheResult<AccountStateBean> mAccountStateBeanValue = dataAccess.getAccountState(cacheRequest, cacheControl);

        // The getCurrent calls run only when the returned runnable runs, not when onLoadData is
        // called, so the fields receive the values the request produced.
        return () -> {
            // This can be null if the family id is missing from the list; updateHeaderView then
            // treats the family as non-premium.
            mFamily = FamilyUtil.getExtendedFamily(mFamilyValue.getCurrent(), mFamilyId);
            mProfileMap = mProfileMapValue.getCurrent();
            mMediaQuota = mMediaQuotaValue.getCurrent();
            mAccountStateBean = mAccountStateBeanValue.getCurrent();
        };
    }

    @Override
    public void onDataLoaded() {

        updateHeaderView();

        // The adapter is created and attached once; later loads clear and refill the same
        // instance.
        if (mAdapter == null) {
            mAdapter = new FamilyStorageListAdapter(getActivity());
            setListAdapter(mAdapter);
        }
        mAdapter.clear();

        mAdapter.setProfileMap(mProfileMap);

        // Entries are sorted by value in descending order because o2 is compared to o1: for
        // example {7=100, 9=300} gives 9 first, then 7.
        LinkedList<Map.Entry<Long, Long>> linkedList = new LinkedList<>(mMediaQuota.getUsedByOwner().entrySet());

        Collections.sort(linkedList, new Comparator<Map.Entry<Long, Long>>() {
            @Override
            public int compare(Map.Entry<Long, Long> o1, Map.Entry<Long, Long> o2) {
                return (o2.getValue().compareTo(o1.getValue()));
            }
        });

        // A LinkedHashMap keeps the sorted insertion order when it is iterated below.
        Map<Long, Long> sortedUserMap = new LinkedHashMap<>();

        for (Map.Entry<Long, Long> entry : linkedList) {
            sortedUserMap.put(entry.getKey(), entry.getValue());
        }

        for (Map.Entry<Long, Long> entry : sortedUserMap.entrySet()) {
            // Each owner key is wrapped as an account MetaId to match the profile map's keys;
            // owners with no matching profile are left out of the list.
            MetaId id = new MetaId(MetaIdTypeEnum.account, entry.getKey());
            if (mProfileMap.get(id) != null)
                mAdapter.add(new ListItem(id, entry.getValue()));
        }
    }

    private void updateHeaderView() {
        if (!hasTrackedStorageView) {
            hasTrackedStorageView = true;
            AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.FamilyStorageViewed.INSTANCE);
        }
        if (mHeaderView == null) {
            // The header is inflated and added only once, as a non-selectable row. The 50 dp
            // bottom padding with clipping disabled lets the last rows scroll into the padded
            // area, and nested scrolling lets the list work inside a scrolling parent.
            mHeaderView = getActivity().getLayoutInflater().inflate(R.layout.family_storage_list_header, null);
            getListView().addHeaderView(mHeaderView, null, false);
            getListView().setPadding(0, 0, 0, (int) convertDpToPixel(50f));
            getListView().setClipToPadding(false);
            ViewCompat.setNestedScrollingEnabled(getListView(), true);
        }

        // Total used size
        TextView vieTotalUsedSpace = mHeaderView.findViewById(R.id.txtTotalUsedSpace);
        vieTotalUsedSpace.setText(UnitUtil.formatStorage(getActivity(), mMediaQuota.getFamilyUsed()));
        // Color.parseColor throws IllegalArgumentException if the quota's color string cannot be
        // parsed.
        vieTotalUsedSpace.setTextColor(Color.parseColor(mMediaQuota.getColor()));

        // The flag is 1 when either premium right is set; with no family found it stays 0, so the
        // premium offer is shown.
        int isPremiumFamily = 0;
        if(mFamily != null) {
            PremiumRightBean premiumRightBean = mFamily.getState().getPremium();
            isPremiumFamily = (premiumRightBean.isFWPremiumPopup() || premiumRightBean.getIsDTelecomPremium()) ? 1 : 0;
        }

        mHeaderView.findViewById(R.id.conPremiumOffer).setVisibility(isPremiumFamily == 1 ? View.GONE : View.VISIBLE);

        // The click handler is attached only while the offer is visible, and it is replaced on
        // every load.
        if(mHeaderView.findViewById(R.id.conPremiumOffer).getVisibility() == View.VISIBLE) {
            btnSubscribePremium = mHeaderView.findViewById(R.id.premiumBanner);

            btnSubscribePremium.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    Intent intent = new Intent(getActivity(), PremiumSuggestSinglePageActivity.class);
                    startActivity(intent);
                }
            });

            // When the account state carries a premium popup, the regular offer content is hidden
            // and the popup card and banner are shown instead, with the same destination on click.
            if (mAccountStateBean != null && mAccountStateBean.getPremiumPopup() != null) {
                mHeaderView.findViewById(R.id.storage_premium_offer_content).setVisibility(View.GONE);
                mHeaderView.findViewById(R.id.premium_popver_card).setVisibility(View.VISIBLE);
                mHeaderView.findViewById(R.id.premiumPopupBanner).setVisibility(View.VISIBLE);
                mHeaderView.findViewById(R.id.premium_popver_card).setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        Intent intent = new Intent(getActivity(), PremiumSuggestSinglePageActivity.class);
                        startActivity(intent);
                    }
                });
            }
        }
        // Total quota size
        TextView vieTotalQuota = mHeaderView.findViewById(R.id.txtMaxSize);
        vieTotalQuota.setText(getString(R.string.family_storage_max_size, UnitUtil.formatStorage(getActivity(), mMediaQuota.getFamilyQuota())));

        // Progress

        int total = (int) (((float) mMediaQuota.getFamilyUsed() / (float) mMediaQuota.getFamilyQuota()) * 100f);

        // Usage above quota is capped at 100: for example 3072 used of 2048 gives 150, which
        // becomes 100, while 512 of 2048 gives 25. A zero quota with nonzero usage makes the float
        // division infinite, which the int cast turns into Integer.MAX_VALUE and is then capped
        // the same way.
        if (total > 100) {
            total = 100;
        }

        LinearProgressIndicator vieProgressValue = mHeaderView.findViewById(R.id.vieProgressValue);
        vieProgressValue.setProgress(total);
        vieProgressValue.setIndicatorColor(Color.parseColor(mMediaQuota.getColor()));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
    }

}
