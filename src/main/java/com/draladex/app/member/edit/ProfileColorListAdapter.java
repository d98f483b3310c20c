/*
 * Draws each ColorItem as a ring in its profile colour, filled solid when the item is selected. A
 * small mode picks a smaller layout and a thinner stroke. That mode must be set through isSmall
 * before views are created, because the layout is chosen only when a row is first inflated, and
 * recycled rows keep the layout they already have.
 */
package com.draladex.app.member.edit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.draladex.app.event.edit.colorselector.ColorItem;

/**
 * Goal of this class is to display a {@link ImageView} with circle colored by {@link ColorItem}, filled when selected
 */
public class ProfileColorListAdapter extends ArrayAdapter<ColorItem> {

    /**
     * Read when a row is inflated and on every getView call to pick the stroke width. The default
     * of false gives the large layout and a 14px stroke.
     */
    private boolean mIsSmall= false;

    /**
     * Basic constructor
     */
    ProfileColorListAdapter(final Context context) {
        super(context, 0);
    }

    @NonNull
    @Override
    public View getView(final int positionInAdapter, @Nullable View convertView, final @NonNull ViewGroup parent) {
        if (null == convertView) {
            if (mIsSmall)
            {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_color_selector_item_small, parent, false);
            }
            else {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_color_selector_item, parent, false);
            }
        }

        // get current value
        final ColorItem value = getItem(positionInAdapter);

        if (null == value) {
            // A missing item leaves the row as it was, which may still show a recycled colour.
            return convertView;
        }
        // dark mode?
        boolean isDarkMode = ((DralaDexApplication) DralaDexApplication.getApplication()).isDarkMode();
        final ImageView imgEventColor = convertView.findViewById(R.id.imgEventColor);
        //get color 
        final int imgColor = Color.parseColor(value.getProfileColor()); 
        // mutate() keeps each row's stroke and fill separate, even when rows share the same
        // background drawable.
        final GradientDrawable background = (GradientDrawable) imgEventColor.getBackground().mutate();
        // set visual stroke 
        int strokeWidth = (mIsSmall)? 8: 14;
        background.setStroke(strokeWidth, imgColor);

        if (value.isSelectedColor) {
            background.setColor(imgColor);
        }
        else {
            // Unselected rows are filled with black_90 in dark mode and white otherwise, so only
            // the coloured ring stands out.
            background.setColor(isDarkMode ? ResourcesCompat.getColor(getContext().getResources(), R.color.black_90, null): ResourcesCompat.getColor(getContext().getResources(), R.color.common_white, null));
        }
        return convertView;
    }

    /**
     * Sets small mode; see the class comment on when to call it.
     */
    void isSmall(final boolean isModeSmall)
    {
        mIsSmall = isModeSmall;
    }
}
