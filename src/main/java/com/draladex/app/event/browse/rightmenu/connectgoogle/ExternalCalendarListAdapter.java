/*
 * Renders each calendar bean as a list row with a name, a coloured circle, a checkbox and a
 * subtitle. Rows for linked calendars get a light text colour, a faded circle, a disabled checkbox
 * and a visible subtitle. Other rows are tinted with the calendar's own colour, or the primary
 * colour when it has none, and get back the title colours saved when the row was inflated. Because
 * rows are recycled, every bind sets each of these properties for both cases.
 */
package com.draladex.app.event.browse.rightmenu.connectgoogle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.draladex.R;
import com.draladex.app.event.browse.rightmenu.LinkableCalendarBean;
import com.draladex.util.ViewHolder;

public class ExternalCalendarListAdapter extends ArrayAdapter<LinkableCalendarBean> {

    private final Context mContext;

    /**
     * Resource 0 is passed because getView inflates its own row layout.
     */
    ExternalCalendarListAdapter(Context context) {
        super(context, 0);
        this.mContext = context;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Check if an existing view is being reused, otherwise inflate a new view from custom
        // row definition XML.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.imported_calendar_item, parent, false);
            // Keep the layout's own title colors so unlinked rows can restore them.
            TextView txtTitle = ViewHolder.get(convertView, R.id.txtTitle);
            // The layout's original title colours are stored in a tag under the txtTitle id, so
            // that a recycled row that showed a linked calendar can be restored at bind time.
            txtTitle.setTag(R.id.txtTitle, txtTitle.getTextColors());

            // The background is chosen only when a row is inflated, from the position it was
            // inflated for: the last row styles the whole row, any other row styles its title
            // block and colour image.
            if (position == getCount() - 1) {
                convertView.setBackgroundResource(R.drawable.settings_background_bottom);
            } else if (ViewHolder.get(convertView, R.id.txtTitle) != null) {
                ViewHolder.get(convertView, R.id.conTitleSubtitle).setBackgroundResource(R.drawable.settings_background_bottom);
                ViewHolder.get(convertView, R.id.imgCalendarColor).setBackgroundResource(R.drawable.settings_background_bottom);
            }
        }

        final LinkableCalendarBean currentItem = getItem(position);
        if (currentItem != null) {
            TextView txtName = ViewHolder.get(convertView, R.id.txtTitle);
            txtName.setText(currentItem.getName());

            TextView txtSubtitle = ViewHolder.get(convertView, R.id.txtSubtitle);
            ImageView imgViewCalendarColor = ViewHolder.get(convertView, R.id.imgCalendarColor);

            int circleColor = 0;
            if (currentItem.isLinked()) {
                circleColor = ContextCompat.getColor(mContext, R.color.common_text_light);
            } else {
                if (currentItem.getColor() != null && currentItem.getColor().length() > 0) {
                    // Color.parseColor accepts forms such as "#FF0000", which gives a red circle,
                    // and throws IllegalArgumentException for a string it cannot parse.
                    circleColor = Color.parseColor(currentItem.getColor());
                } else {
                    circleColor = ContextCompat.getColor(mContext, R.color.common_primary);
                }
            }

            Drawable drawableColor = mContext.getResources().getDrawable(R.drawable.shape_circle_filled_white);
            // mutate gives this row its own drawable state, so tinting it does not recolour the
            // circle drawables of other rows.
            drawableColor = DrawableCompat.wrap(drawableColor).mutate();
            DrawableCompat.setTint(drawableColor, circleColor);


            CheckBox cbCalendar = ViewHolder.get(convertView, R.id.chkCalendar);
            // The checked state is copied from the bean on every bind, because a recycled view may
            // still show another item's state.
            cbCalendar.setChecked(currentItem.isChecked());

            if (currentItem.isLinked()) {
                cbCalendar.setEnabled(false);
                //Disable the View
                txtName.setTextColor(circleColor);
                txtSubtitle.setVisibility(View.VISIBLE);
                // Alpha 75 out of 255 makes the circle of a linked calendar look faded.
                drawableColor.setAlpha(75);
            } else {
                //Enable the View
                int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_checked}, // unchecked
                    new int[]{android.R.attr.state_checked}, // checked
                    new int[]{-android.R.attr.state_enabled}, // disabled
                    new int[]{android.R.attr.state_enabled}  // enabled


                };
                // All four states map to the same colour, so the checkbox takes the calendar
                // colour whether it is checked or enabled or not.
                int[] colors = new int[]{
                    circleColor,
                    circleColor,
                    circleColor,
                    circleColor
                };
                ColorStateList colorStateList = new ColorStateList(states, colors);
                CompoundButtonCompat.setButtonTintList(cbCalendar, colorStateList);
                cbCalendar.setEnabled(true);
                txtName.setTextColor((ColorStateList) txtName.getTag(R.id.txtTitle));
                txtSubtitle.setVisibility(View.GONE);
            }

            imgViewCalendarColor.setImageDrawable(drawableColor);
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Every row uses one layout, so any recycled view can be rebound to any position.
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        // The ids come from ArrayAdapter's getItemId, which returns the position.
        return true;
    }

}
