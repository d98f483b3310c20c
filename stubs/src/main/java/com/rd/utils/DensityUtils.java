// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview, package com.rd), written from the app's calls.
package com.rd.utils;

import android.content.res.Resources;

public final class DensityUtils {

    private DensityUtils() {
    }

    /** dp to pixels with the system display density, rounded. */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
