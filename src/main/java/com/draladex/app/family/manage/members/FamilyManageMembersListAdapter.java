package com.draladex.app.family.manage.members;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draladex.R;
import com.draladex.app.family.common.AdminRightUtil;
import com.draladex.util.ViewHolder;
import com.draladex.widget.AvatarView;
import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IExtendedFamilyMember;

/**
 * Rows of the administration list: section separators, and members with a switch granting or
 * revoking the admin right. The switch is locked in read-only mode, for the logged member and for
 * the super admin.
 */
public class FamilyManageMembersListAdapter extends ArrayAdapter<ListItem> {

	private static final int TYPE_SEPARATOR = 0;
	private static final int TYPE_MEMBER = 1;

	private final FamilyManageMembersCallbacks mCallbacks;
	private IAccount mLoggedAccount;
	private boolean mReadOnly;

	public FamilyManageMembersListAdapter(Context context, FamilyManageMembersCallbacks callbacks) {
		super(context, 0);
		mCallbacks = callbacks;
	}

	public void setLoggedAccount(IAccount loggedAccount) {
		mLoggedAccount = loggedAccount;
	}

	public void setReadOnly(boolean readOnly) {
		mReadOnly = readOnly;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).isSeparator() ? TYPE_SEPARATOR : TYPE_MEMBER;
	}

	@Override
	public boolean isEnabled(int position) {
		return !getItem(position).isSeparator();
	}

	@NonNull
	@Override
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		final ListItem item = getItem(position);
		if (item.isSeparator()) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.family_manage_members_separator_item, parent, false);
			}
			final TextView txtTitle = ViewHolder.get(convertView, R.id.txtTitle);
			final TextView txtDescription = ViewHolder.get(convertView, R.id.txtDescription);
			txtTitle.setText(item.separatorType.getTitleResId());
			txtDescription.setText(item.separatorType.getDescriptionResId());
			return convertView;
		}

		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.family_manage_members_item, parent, false);
		}
		final IExtendedFamilyMember member = item.member;
		final AvatarView vieAvatar = ViewHolder.get(convertView, R.id.vieAvatar);
		final TextView txtName = ViewHolder.get(convertView, R.id.txtName);
		final TextView txtRole = ViewHolder.get(convertView, R.id.txtRole);
		final CompoundButton swiAdmin = ViewHolder.get(convertView, R.id.swiAdmin);

		vieAvatar.fill(member);
		txtName.setText(member.getFirstName());
		txtRole.setText(AdminRightUtil.getNameForAdminRight(member.getAdminRight()));

		final boolean isSelf = mLoggedAccount != null && mLoggedAccount.getAccountId() != null && mLoggedAccount.getAccountId().equals(member.getAccountId());
		final boolean isSuperAdmin = member.getAdminRight() == FamilyAdminRightEnum.SuperAdmin;
		// the listener is cleared before setting the state of a recycled row
		swiAdmin.setOnCheckedChangeListener(null);
		swiAdmin.setChecked(FamilyAdminRightEnum.isAdmin(member.getAdminRight()));
		swiAdmin.setEnabled(!mReadOnly && !isSelf && !isSuperAdmin);
		swiAdmin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mCallbacks.changeAdminRight(member, isChecked);
			}
		});
		return convertView;
	}
}
