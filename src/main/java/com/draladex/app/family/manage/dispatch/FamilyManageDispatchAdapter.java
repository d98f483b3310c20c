/*
 * Renders a mixed list of section headers, setting rows and a premium card, choosing a layout for
 * each item by its class in getView. getItemViewType splits setting rows by their separator flag,
 * so a recycled view always comes from a row of the same kind. That lets getView style backgrounds
 * only when it inflates a new view. Setting rows rebind their icon, title, subtitle and footer
 * padding on every call.
 */
package com.draladex.app.family.manage.dispatch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.family.list.FamilyListSectionHeader;
import com.draladex.app.family.list.FamilyListSectionPremium;
import com.draladex.app.premium.PremiumPopoverCardView;
import com.draladex.app.settings.SettingItem;
import com.draladex.util.ViewHolder;
import com.draladex.widget.IconView;

public class FamilyManageDispatchAdapter extends ArrayAdapter<Object> {

	public FamilyManageDispatchAdapter(Context context) {
		super(context, 0);
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object itemObj = getItem(position);
		if (itemObj != null && itemObj instanceof FamilyListSectionHeader) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.family_list_header, parent, false);
			}
			convertView.setClickable(true);
			TextView txtManageCircleHeader = ViewHolder.get(convertView, R.id.txtManageCircleHeader);
			txtManageCircleHeader.setText(((FamilyListSectionHeader) itemObj).getTitle());
		} else if (itemObj instanceof SettingItem) {
			SettingItem settingItem = (SettingItem) itemObj;
			if (settingItem != null) {
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.family_manage_dispatch_item, parent, false);
					// The background is set only here, on inflation. Rows with and without a
					// separator have different view types, so a recycled view already carries the
					// matching background.
					if (settingItem.showSeparator) {
						ViewHolder.get(convertView, R.id.txtSubtitle).setBackgroundResource(R.drawable.settings_background_transparent);
					} else {
						ViewHolder.get(convertView, R.id.conSettingsFamilyManageItem).setBackgroundResource(R.drawable.background_bottom_black5);
					}
				}
				IconView iconView = ViewHolder.get(convertView, R.id.imgIcon);

				iconView.setIconResource(settingItem.drawableRes);
				iconView.setIconColor(settingItem.colorResId);

				TextView titleView = ViewHolder.get(convertView, R.id.txtTitle);
				titleView.setText(settingItem.title);

				TextView subtitleView = ViewHolder.get(convertView, R.id.txtSubtitle);
				// The subtitle resource takes precedence over the plain subtitle string when both
				// are present.
				if (settingItem.subtitle != null) {
					subtitleView.setText(settingItem.subtitle);
				} else if (settingItem.subtitleString != null) {
					subtitleView.setText(settingItem.subtitleString);
				}
				// Only the final adapter position shows footer padding, for example position 8 of
				// 9 items. Both branches set visibility because a recycled view may have been the
				// last row before.
				boolean isLast = position == (getCount() - 1);
				if (isLast) {
					ViewHolder.get(convertView, R.id.vieFooterPadding).setVisibility(View.VISIBLE);
				} else {
					ViewHolder.get(convertView, R.id.vieFooterPadding).setVisibility(View.GONE);
				}
			}
		} else if (itemObj instanceof FamilyListSectionPremium) {
			// The premium card has no data of its own, so it is built, and its banner made
			// visible, only when there is no recycled view to reuse.
			if (convertView == null) {
				PremiumPopoverCardView view = new PremiumPopoverCardView(getContext());
				ViewHolder.get(view, R.id.premiumPopupBanner).setVisibility(View.VISIBLE);
				convertView = view;
			}
		}
		return convertView;
	}

	
	/**
	 * Headers are type 0, setting rows with and without a separator are types 1 and 2, and every
	 * other item is type 3. Recycling only swaps views within the same type, and each returned
	 * value must stay below getViewTypeCount().
	 */
	@Override
	public int getItemViewType(int position) {
		Object item = getItem(position);
		if (item instanceof FamilyListSectionHeader) {
			return 0;
		}
		if (item instanceof SettingItem) {
			return ((SettingItem) item).showSeparator ? 1 : 2;
		}
		return 3;
	}

	
	@Override
	public int getViewTypeCount() {
		return 4;
	}

}
