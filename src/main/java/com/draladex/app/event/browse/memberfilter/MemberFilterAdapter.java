/*
 * Builds list rows for Item objects, using a ViewHolder cached in each row's tag. Each row shows
 * an avatar, a first name and a check icon, and a tinted background when the item is selected.
 * Items with neither a member nor a profile get a family icon on a circle instead of an avatar.
 */
package com.draladex.app.event.browse.memberfilter;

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

public class MemberFilterAdapter extends ArrayAdapter<Item> {

    public MemberFilterAdapter(Context context) {
        // Resource id 0 is passed because getView inflates its own row layout and never uses
        // ArrayAdapter's default view.
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item item = getItem(position);
        ViewHolder vh;

        // If view is null or this is the first ("All members") item, create a new view
        if ((convertView == null) || (position == 0)) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.event_member_filter_item, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }
        else {
            vh = (ViewHolder) convertView.getTag();
        }

        vh.icoSelected.setIconResource(R.drawable.common_check_24dp);
        vh.icoSelected.setIconColor(R.color.common_primary);
        // The icon starts hidden and is shown again below only for a selected item, so a reused
        // row never keeps a stale check mark.
        vh.icoSelected.setVisibility(View.INVISIBLE);

        // Fill avatar
        if (item.getMember() != null) {
            vh.avatar.fill(item.getMember());
            // The outline is cleared only for family members; profile rows keep whatever outline
            // fill applies.
            vh.avatar.setOutline(AvatarView.Outline.NONE);
        }
        else if (item.getProfile() != null) {
            vh.avatar.fill(item.getProfile());
        }
        else {
            // The "All members" row has no person to show, so it gets a white family icon on a
            // primary-colored circle.
            vh.avatar.setImageDrawable(BitmapUtil.getTintedDrawable(getContext(), R.drawable.common_family_32dp, R.color.common_white));
            vh.avatar.setBackgroundResource(R.drawable.shape_circle_primary);
        }

        // Set first-name
        vh.firstName.setText(item.getFirstName());

        // Display selected icon
        vh.icoSelected.setVisibility(item.getIsSelected() ? View.VISIBLE : View.INVISIBLE);


        // Background color
        vh.layContainer.setBackgroundColor(item.getIsSelected() ? ResourcesCompat.getColor(getContext().getResources(),R.color.black_5, null) : ResourcesCompat.getColor(getContext().getResources(), R.color.common_white, null));

        return convertView;
    }

    /**
     * Caches the four child views once per inflated row so that getView does not look them up
     * again.
     */
    static class ViewHolder {
        AvatarView avatar;
        TextView firstName;
        IconView icoSelected;
        View layContainer;

        ViewHolder(View v) {
            avatar = v.findViewById(R.id.vieAvatar);
            firstName = v.findViewById(R.id.txtFirstName);
            icoSelected = v.findViewById(R.id.icoSelected);
            layContainer = v.findViewById(R.id.layContainer);
        }
    }
}
