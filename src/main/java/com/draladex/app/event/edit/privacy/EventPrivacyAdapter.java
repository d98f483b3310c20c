/*
 * Renders the rows of the visibility list and highlights the one that matches the private flag
 * given at construction. Position 0 stands for not private and position 1 for private. The
 * matching row shows its icon on a darker background. The other row is white, and its icon is
 * INVISIBLE, so it keeps its space and the text stays aligned.
 */
package com.draladex.app.event.edit.privacy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.draladex.R;
import com.draladex.widget.IconView;

public class EventPrivacyAdapter extends ArrayAdapter<CharSequence> {
    private final int mDefaultBkg;
    private final int mSelectedBkg;
    private final boolean mIsPrivate;

    EventPrivacyAdapter(Context ctx, boolean isPrivate) {
        // Resource id 0 is passed because getView inflates its own row layout.
        super(ctx, 0);
        mIsPrivate = isPrivate;
        mDefaultBkg = ResourcesCompat.getColor(getContext().getResources(), R.color.common_white, null);
        mSelectedBkg = ResourcesCompat.getColor(getContext().getResources(), R.color.black_5, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        if (itemView == null) {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.event_param_list_item, parent, false);
        }
        IconView icoSelected = itemView.findViewById(R.id.icoSelectedParam);
        icoSelected.setIconResource(R.drawable.ic_event_visible_by);
        TextView txtParam = itemView.findViewById(R.id.txtParam);
        // The text is read from the same string array that the fragment adds as items, indexed by
        // position. The array order must therefore keep index 0 as not private and index 1 as
        // private.
        txtParam.setText(getContext().getResources().getStringArray(R.array.event_edit_visibleBy)[position]);
        if (position == 0 && !mIsPrivate || position == 1 && mIsPrivate) {
            icoSelected.setVisibility(View.VISIBLE);
            itemView.setBackgroundColor(mSelectedBkg);
        } else {
            icoSelected.setVisibility(View.INVISIBLE);
            itemView.setBackgroundColor(mDefaultBkg);
        }
        return itemView;
    }
}
