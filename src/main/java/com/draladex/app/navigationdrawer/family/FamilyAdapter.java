/*
 * Renders the navigation drawer's family list. Each row is bound from one Item that holds a
 * member, an invitation or the add flag, checked in that order. The adapter starts empty, so rows
 * come only from items added to it later. Rows are recycled, so each branch sets again the view
 * properties, such as visibility and the title's left drawable, that a different kind of row may
 * have changed.
 */
package com.draladex.app.navigationdrawer.family;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.draladex.R;
import com.draladex.app.family.common.RoleUtil;
import com.draladex.util.BitmapUtil;
import com.draladex.util.ObjectUtil;
import com.draladex.util.ViewHolder;
import com.draladex.widget.AvatarView;
import com.draladex.widget.IconView;
import com.dranero.fiz.api.account.FamilyRoleTypeEnum;
import com.dranero.fiz.api.account.InvitationStatusEnum;

public class FamilyAdapter extends ArrayAdapter<Item> {
	public FamilyAdapter(Context context) {
		super(context, 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Item item = getItem(position);
		// A row is inflated only when the list has no recycled view to hand over; otherwise the
		// old row's content is overwritten below.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.navigation_member_list_item, parent, false);
		}
		TextView txtTitle = ViewHolder.get(convertView, R.id.txtTitle);
		TextView txtRole = ViewHolder.get(convertView, R.id.txtRole);
		AvatarView vieAvatar = ViewHolder.get(convertView, R.id.vieAvatar);
		IconView icoPremium = ViewHolder.get(convertView, R.id.icoPremium);

		// A null item leaves a recycled row as it was, and so does an item with none of the three
		// fields set.
		if (item != null) {
			if (item.member != null) {
				txtTitle.setText(item.member.getFirstName());
				Resources res = getContext().getResources();
				txtRole.setTextColor(ResourcesCompat.getColor(res, R.color.navigation_list_item_text, null));
				// A member whose role is Unknown gets no role line at all rather than an empty
				// one.
				if (item.member.getFamilyRole().equals(FamilyRoleTypeEnum.Unknown)) {
					txtRole.setVisibility(View.GONE);
				} else {
					txtRole.setVisibility(View.VISIBLE);
					txtRole.setText(RoleUtil.getName(getContext(), item.member));
				}
				vieAvatar.setVisibility(View.VISIBLE);
				vieAvatar.fill(item.member);
				vieAvatar.setOutline(AvatarView.Outline.NONE);
				// Clears the plus icon that a recycled add row may have left on the title.
				txtTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				txtTitle.setPadding(0, 0, 0, 0);
				if (ObjectUtil.notNull(item.member.isFWPremiumMemberSubscriber())) {
					icoPremium.setVisibility(View.VISIBLE);
				} else {
					icoPremium.setVisibility(View.GONE);
				}
			} else if (item.invitation != null) {
				txtTitle.setText(item.invitation.getFirstname());
				txtRole.setVisibility(View.VISIBLE);
				// display either "Pending Invitation" or "Invitation Problem"
				if (item.invitation.getInvitationStatus().equals(InvitationStatusEnum.PENDING) || item.invitation.getInvitationStatus().equals(InvitationStatusEnum.PENDING_EMAIL_DELIVERED)) {
					txtRole.setText(getContext().getString(R.string.family_detail_details_invite_pending));
					txtRole.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.navigation_list_item_text, null));
				} else {
					txtRole.setText(getContext().getString(R.string.family_detail_details_invite_problem));
					txtRole.setTextColor(getContext().getResources().getColor(R.color.avatar_border_error));
				}
				icoPremium.setVisibility(View.GONE);
				vieAvatar.setVisibility(View.VISIBLE);
				vieAvatar.fill(item.invitation);
				txtTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				txtTitle.setPadding(0, 0, 0, 0);
			} else if (item.isAdd) {
				txtTitle.setText(R.string.navigation_member_add);
				// The add row shows no avatar or role line; its tinted plus icon is drawn left of
				// the title instead.
				vieAvatar.setVisibility(View.GONE);
				txtRole.setVisibility(View.GONE);
				Drawable drawable = getTintedDrawable(R.drawable.common_add_outlined_58dp, R.color.black_10);
				txtTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
				icoPremium.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	private Drawable getTintedDrawable(int drawableResId, int colorResId) {
		Drawable drawable = BitmapUtil.getDrawable(getContext().getResources(), drawableResId, null);
		// Wrapping lets the tint list be applied through DrawableCompat on every platform level
		// the support library covers.
		drawable = DrawableCompat.wrap(drawable);
		DrawableCompat.setTintList(drawable, getContext().getResources().getColorStateList(colorResId));
		return drawable;
	}
}
