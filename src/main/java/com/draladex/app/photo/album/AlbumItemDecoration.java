/*
 * Computes the gap around each cell of a grid RecyclerView, offset by a count of header rows at
 * the top. Rows inside the headers get no gap. The first item after them gets the full spacing on
 * all four sides. Every later item gets a column index, and the spacing is shared between its left
 * and right edges by integer math. In right-to-left locales the column index is mirrored.
 */
package com.draladex.app.photo.album;

import android.graphics.Rect;
import android.util.LayoutDirection;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

public class AlbumItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;
    private final int headerNum;

    /**
     * Read once from the default locale when the decoration is built, not from the RecyclerView's
     * own layout direction.
     */
    private final boolean isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(
            Locale.getDefault()) == LayoutDirection.RTL;

    public AlbumItemDecoration(int spanCount, int spacing, boolean includeEdge, int headerNum) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.headerNum = headerNum;
    }

    @Override public void getItemOffsets(
            Rect outRect,
            @NonNull View view,
            RecyclerView parent,
            @NonNull RecyclerView.State state) {
        // Adapter positions below headerNum, and RecyclerView.NO_POSITION, give a negative value
        // and take the zero-offset branch.
        int position = parent.getChildAdapterPosition(view) - headerNum; // item position
        if (position == 0) {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.top = spacing;
            outRect.bottom = spacing;
        } else if (position > 0) {
            // Position 0 is handled above, so columns count from position + 1: with spanCount 3,
            // position 1 is column 2 and position 2 is column 0.
            int column = (position + 1) % spanCount; // item column

            if (isRtl) {
                column = spanCount - 1 - column;
            }

            if (includeEdge) {
                // Integer math that multiplies before dividing: with spacing 30, spanCount 3 and
                // column 2, left is 30 - 60 / 3 = 10 and right is 90 / 3 = 30.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            }
        } else {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
