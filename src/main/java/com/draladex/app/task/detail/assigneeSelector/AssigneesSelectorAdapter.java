/*
 * List adapter for the rows of the assignee picker: an entry with no member, the family entry, and
 * one row per member. getItemId sorts each Item into 0 (no member and not family), 1 (family) or 2
 * (member), matching the three view types. getView reuses a row tagged with a holder and sets its
 * background, avatar, name, check mark and separator from the Item and its position.
 */
package com.draladex.app.task.detail.assigneeSelector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.draladex.R;
import com.draladex.util.BitmapUtil;
import com.draladex.widget.AvatarView;
import com.draladex.widget.IconView;

public class AssigneesSelectorAdapter extends ArrayAdapter<Item> {

    public AssigneesSelectorAdapter(Context context) {
        // Resource 0, because getView inflates its own layout.
        super(context, 0);
    }

    @Override
    public long getItemId(final int position) {
        Item item = getItem(position);
        // A missing item, or a row that has no member and is not the family, gets id 0.
        if (item == null || (!item.getIsFamily() && item.getMember() == null)) {
            return 0;
        }
        if (item.getIsFamily()) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        Item item = getItem(position);
        if (item == null) {
            // Returns the recycled view unchanged, which may be null, when there is no item at
            // this position.
            return convertView;
        }
        final ViewHolder viewHolder;
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.assignees_selection_item, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        // Position 2 is the first member row in the fragment's order, so it and the family row get
        // the full background, while row 0 and later member rows get the bottom one.
        if (!item.getIsFamily() && position != 2) {
            viewHolder.layContainer.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.settings_background_bottom, null));
        } else {
            viewHolder.layContainer.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.settings_background_full, null));
        }
        viewHolder.icoSelected.setIconResource(R.drawable.common_check_24dp);
        viewHolder.icoSelected.setIconColor(R.color.common_primary);
        // The check mark is hidden first and shown below only for selected items, so a recycled
        // row never keeps an old state.
        viewHolder.icoSelected.setVisibility(View.INVISIBLE);
        if (item.getIsFamily()) {
            viewHolder.avatar.setImageDrawable(BitmapUtil.getTintedDrawable(getContext(), R.drawable.common_family_32dp, R.color.common_white));
            viewHolder.avatar.setBackgroundResource(R.drawable.shape_circle_primary);
        } else if (item.getMember() != null) {
            viewHolder.avatar.fill(item.getMember());
        } else {
            // A row with neither the family flag nor a member shows the placeholder avatar.
            viewHolder.avatar.setBackgroundResource(R.drawable.avatar_placeholder_32dp);
        }
        viewHolder.firstName.setText(item.getFirstName(getContext()));
        viewHolder.icoSelected.setVisibility(item.getIsSelected() ? View.VISIBLE : View.INVISIBLE);
        // The separator shows only on the first row and the family row; a member row at position
        // 3, for example, hides it.
        viewHolder.vieSeparator.setVisibility(position == 0 || item.getIsFamily() ? View.VISIBLE : View.GONE);

        return view;
    }

    /**
     * Holds the child views found once at inflation, so recycled rows skip findViewById.
     */
    static class ViewHolder {

        AvatarView avatar;
        View vieSeparator;
        TextView firstName;
        IconView icoSelected;
        View layContainer;
        ViewHolder(final View pView) {
            avatar = pView.findViewById(R.id.vieAvatar);
            vieSeparator = pView.findViewById(R.id.vieSeparator);
            firstName = pView.findViewById(R.id.txtFirstName);
            icoSelected = pView.findViewById(R.id.icoSelected);
            layContainer = pView.findViewById(R.id.layContainer);
        }
    }
}
