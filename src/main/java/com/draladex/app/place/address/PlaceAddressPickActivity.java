/*
 * Lets the user pick an address for a place. A PlacePickFragment fills the content area; it is
 * seeded with the address text passed in by the caller and the flavor's default colour. Once the
 * views are set up, a background task fetches a recent device location and hands it to the
 * fragment, whether or not a location was found. PlaceEditActivity reads the picked coordinates,
 * formatted address and suggested name back from this activity's result using the EXTRA_ keys
 * declared here.
 */
package com.draladex.app.place.address;

import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.R;
import com.draladex.app.common.list.DataListActivity;
import com.draladex.app.place.pick.PlacePickFragment;
import com.draladex.util.EventUtil;
import com.draladex.util.LocationUtil;
import com.draladex.util.SimpleAsyncTask;

import java.util.concurrent.TimeUnit;

public class PlaceAddressPickActivity extends DataListActivity {

    private static final String PREFIX = PlaceAddressPickActivity.class.getName() + '.';

    /**
     * Read once in onInit and passed to the fragment as is, so the value is null when the caller
     * leaves it out.
     */
    public static final String EXTRA_CURRENT_VALUE = PREFIX + "EXTRA_CURRENT_VALUE"; // String

    /**
     * PlaceEditActivity reads this key as a LatLng parcelable.
     */
    public static final String EXTRA_RESULT = PREFIX + "EXTRA_RESULT";

    public static final String EXTRA_FORMATTED_ADDRESS = PREFIX + "FORMATTED_ADDRESS";

    public static final String EXTRA_SUGGESTED_NAME = PREFIX + "SUGGESTED_NAME";

    private String mCurrentAddress;
    /**
     * Set when onInitFragments creates the fragment; getPlacePickFragment falls back to a lookup
     * when it is still null.
     */
    private PlacePickFragment placePickFragment;

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        mCurrentAddress = getIntent().getStringExtra(EXTRA_CURRENT_VALUE);
    }

    @Override
    protected void onInitViews(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.base);
    }

    @Override
    protected void onInitFragments(@NonNull FragmentTransaction ftrans) {
        ftrans.replace(R.id.content,
                placePickFragment = PlacePickFragment.newInstance(
                        EventUtil.getInstance().getFlavorDefaultColorAsString(thiz),
                        mCurrentAddress, true));
    }


    /**
     * Returns the cached fragment, or finds the one attached to R.id.content and caches it when
     * the field is null.
     */
    private PlacePickFragment getPlacePickFragment() {
        if (placePickFragment == null) {
            placePickFragment = (PlacePickFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        }
        return placePickFragment;
    }


    @Override
    protected void onPostInitViews(@Nullable Bundle savedInstanceState) {

        new SimpleAsyncTask(thiz) {

            private Location mLocation;

            @Override
            protected void background() {
                // Waits at most 10 seconds; mLocation stays null when no recent fix is available.
                mLocation = LocationUtil.getRecentLocation(thiz, 10, TimeUnit.SECONDS);
            }

            @Override
            protected void postExecute(boolean ok) {
                // Runs without checking ok, so the fragment may receive a null location.
                getPlacePickFragment().setCurrentLocation(mLocation);

            }
        }.execute();
    }
}
