/*
 * Shows a first-use carousel of teaser pages in a ViewPager that moves forward on its own every
 * five seconds until the user drags it. The adapter builds each page from one layout, choosing the
 * image, title and text by position modulo NB_PAGES. pageRun reposts itself on pageChanger:
 * onViewCreated and onResume queue it, and onPause removes it. The first drag removes it for good
 * and sets autoAdvanceStopped so onResume will not restart it. The pager's scroller is swapped by
 * reflection for CustomScroller, which makes automatic slides last 2000 ms until a drag switches
 * it to the duration the pager asks for.
 */
package com.draladex.app.firstuse.teaser.draladex;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draladex.R;
import com.draladex.app.common.base.BaseFragment;
import com.rd.PageIndicatorView;

import java.lang.reflect.Field;

public class TeaserFragment extends BaseFragment {


    /**
     * Delay between 2 slides
     */
    private static final long DELAY_CHANGEPAGE = 5 * 1000;

    /**
     * Number of page
     */
    private static int NB_PAGES = 4;

    /**
     * Bundle key under which newInstance stores the page count for onCreateView to read back.
     */
    private static final String ARG_NB_PAGES = "nbPages";

    /**
     * True once the user has dragged the pager, for the life of this view
     */
    private boolean autoAdvanceStopped;

    @BindView(R.id.viewPager)
    protected ViewPager mViewPager;

    private final Handler pageChanger = new Handler();

    /**
     * Moves to the next page with animation, wrapping from the last page to the first, then queues
     * itself again so the cycle continues until removeCallbacks is called; with 5 pages, current 4
     * goes to 0 and current 2 goes to 3.
     */
    private final Runnable pageRun = new Runnable() {
        public void run() {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem()
                    == (mPagerAdapter.getCount() - 1) ?
                    0 : mViewPager.getCurrentItem() + 1, true);
            pageChanger.postDelayed(this, DELAY_CHANGEPAGE);
        }
    };

    private final PagerAdapter mPagerAdapter = new PagerAdapter() {

        @Override
        public Object instantiateItem(@NonNull ViewGroup collection, int position) {
            // Each call inflates a new page; it is added to the pager and returned as its own key,
            // which isViewFromObject matches by identity and destroyItem removes.
            View layout = getActivity().getLayoutInflater().inflate(R.layout.first_use_page,
                    collection, false);

            String text = "";
            @StringRes
            int title = 0;
            @DrawableRes
            int img = 0;

            TextView txtText = layout.findViewById(R.id.txtText);
            TextView txtTitle = layout.findViewById(R.id.txtTitle);
            ImageView imageView = layout.findViewById(R.id.img);

            // With NB_PAGES at 5 the positions 0 to 4 reach every case; at 4 only cases 0 to 3 are
            // reached.
            switch (position % NB_PAGES) {
                case 4:
                    img = R.drawable.teaser_privacy;
                    // The first and last pages pass the application name as a format argument to
                    // their text.
                    text = TeaserFragment.this.getString(R.string.firstUse_page_text_4,
                            getString(R.string.applicationName));
                    title = R.string.firstUse_page_title_4;
                    break;
                case 3:
                    img = R.drawable.teaser_location;
                    text = TeaserFragment.this.getString(R.string.firstUse_page_text_3);
                    title = R.string.firstUse_page_title_3;
                    break;
                case 2:
                    img = R.drawable.teaser_share;
                    text = TeaserFragment.this.getString(R.string.firstUse_page_text_2);
                    title = R.string.firstUse_page_title_2;
                    break;
                case 1:
                    img = R.drawable.teaser_plan;
                    text = TeaserFragment.this.getString(R.string.firstUse_page_text_plan);
                    title = R.string.firstUse_page_title_plan;
                    break;
                case 0:
                    img = R.drawable.teaser_organize;
                    text = TeaserFragment.this.getString(R.string.firstUse_page_text_1,
                            getString(R.string.applicationName));
                    title = R.string.firstUse_page_title_1;
                    break;
            }

            txtText.setText(text);
            txtTitle.setText(title);
            imageView.setImageResource(img);

            collection.addView(layout, 0);
            return layout;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup collection, int position, @NonNull Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return NB_PAGES;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

    };

    public static TeaserFragment newInstance() {
        // Sets the shared count before storing it, so the arguments always carry 5.
        NB_PAGES = 5;
        TeaserFragment fragment = new TeaserFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_NB_PAGES, NB_PAGES);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Runs before onViewCreated, so the indicator count and adapter see the value from the
            // arguments; a missing key keeps the current static value.
            NB_PAGES = getArguments().getInt(ARG_NB_PAGES, NB_PAGES);
        }
        View view = inflater.inflate(R.layout.first_use_teaser, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPause() {
        // onResume posts pageRun again unless the user has dragged the pager.
        pageChanger.removeCallbacks(pageRun);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!autoAdvanceStopped) {
            // onViewCreated has already queued pageRun on the first resume, so removing it first
            // keeps only one pending run and stops the pages advancing twice as fast.
            pageChanger.removeCallbacks(pageRun);
            pageChanger.postDelayed(pageRun, DELAY_CHANGEPAGE);
        }
    }

    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final PageIndicatorView pageIndicatorView = view.findViewById(R.id.pageIndicatorView);
        // Must match the adapter's getCount, since both read NB_PAGES.
        pageIndicatorView.setCount(NB_PAGES);

        // Automatic slides will last 2000 ms instead of the pager's own duration.
        CustomScroller scroller = new CustomScroller(getContext(), null, 2000);
        try {
            // Reflection on ViewPager's private scroller field; if the field is not found, the
            // error is printed and the pager keeps its own scroller, so only the slide speed
            // changes.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(mViewPager, scroller);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setPageTransformer(false, new Transformer());

        // Reset for each new view, since the fragment can outlive its view and a drag on an
        // earlier view would otherwise stop auto-advance here too.
        autoAdvanceStopped = false;
        pageChanger.postDelayed(pageRun, DELAY_CHANGEPAGE);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                pageIndicatorView.setSelected(position);
            }
        });

        // A move event means the user is dragging: the scroller goes back to the pager's requested
        // durations so the settle after a swipe is not stretched to 2000 ms, and auto-advance
        // stops. Returning false leaves the event for the pager to handle.
        mViewPager.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                scroller.setSpeedAuto(true);
                autoAdvanceStopped = true;
                pageChanger.removeCallbacks(pageRun);
            }
            return false;
        });

    }

    /**
     * Gives a parallax effect by shifting the image and the description at different fractions of
     * the page offset; at width 1000 and position 0.5 the image moves 250 px and the description
     * about 111 px.
     */
    public static class Transformer implements ViewPager.PageTransformer {
        public void transformPage(@NonNull View page, float position) {

            page.findViewById(R.id.img).setTranslationX((page.getWidth() * position)
                    / 2.0f);

            page.findViewById(R.id.conDescription).setTranslationX(
                    (page.getWidth() * position) / 4.5f);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static class CustomScroller extends Scroller {
        private boolean speedAuto;

        private final int mDuration;

        CustomScroller(Context context, Interpolator interpolator, int duration) {
            super(context, interpolator);
            mDuration = duration;
        }

        void setSpeedAuto(boolean speedAuto) {
            this.speedAuto = speedAuto;
        }

        /**
         * Until setSpeedAuto(true), every scroll uses the fixed mDuration and the requested
         * duration is ignored.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            if (speedAuto) {
                super.startScroll(startX, startY, dx, dy, duration);
            } else {
                super.startScroll(startX, startY, dx, dy, mDuration);
            }
        }
    }

}
