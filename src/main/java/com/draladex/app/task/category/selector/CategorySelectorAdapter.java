/*
 * ListView adapter that draws each task list as a row with its name and either its emoji or a
 * tinted icon. The row whose MetaId equals the one passed in is highlighted.
 */
package com.draladex.app.task.category.selector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.draladex.R;
import com.draladex.widget.IconView;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.task.ITaskList;

import java.util.List;

public class CategorySelectorAdapter extends ArrayAdapter<ITaskList> {

    private final Context mContext;
    private final List<ITaskList> mCategoryList;
    private final MetaId mCategoryId;

    public CategorySelectorAdapter(Context context, List<ITaskList> categoryList, MetaId categoryId) {
        super(context, 0, categoryList);
        mContext = context;
        mCategoryList = categoryList;
        mCategoryId = categoryId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ITaskList categ = mCategoryList.get(position);

        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.event_param_list_item, parent, false);
        }

        IconView icon = convertView.findViewById(R.id.icoSelectedParam);
        TextView txtCateg = convertView.findViewById(R.id.txtParam);
        TextView emoji = convertView.findViewById(R.id.emojiList);

        // Both views are hidden first because recycled rows keep the visibility set for their
        // previous item; only one is shown again below.
        emoji.setVisibility(View.GONE);
        icon.setVisibility(View.GONE);

        // The currently chosen list gets the outline color, and every other row is reset to the
        // surface color for the same reason.
        if (categ.getMetaId().equals(mCategoryId)) convertView.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.fwOutline, null));
        else convertView.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.fwSurface, null));

        txtCateg.setText(com.draladex.dataextensions.ITasklistKt.getNameOrSystemName(categ, mContext));
        // isBlank also treats a whitespace-only emoji as missing, so such lists fall back to the
        // icon.
        if(categ.getEmoji() != null && !categ.getEmoji().isBlank()){
            emoji.setVisibility(View.VISIBLE);
            emoji.setText(categ.getEmoji());
        }else{
            icon.setVisibility(View.VISIBLE);
            icon.setIconResource(com.draladex.dataextensions.ITasklistKt.getIconOrSystemIcon(categ, mContext));
            // The color int is formatted as a hex string for setIconColor; for example, 0x3366cc
            // becomes #3366cc.
            icon.setIconColor(String.format("#%06x", com.draladex.dataextensions.ITasklistKt.getIconColorOrSystemIconColor(categ, mContext)));
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

}
