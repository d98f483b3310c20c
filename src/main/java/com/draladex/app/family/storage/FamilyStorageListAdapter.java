package com.draladex.app.family.storage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draladex.R;
import com.draladex.util.UnitUtil;
import com.draladex.util.ViewHolder;
import com.draladex.widget.AvatarView;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.profile.IProfile;

import java.util.Map;

/**
 * The storage used by each member: avatar, first name and used size.
 */
public class FamilyStorageListAdapter extends ArrayAdapter<ListItem> {

	private Map<MetaId, ? extends IProfile> mProfileMap;

	public FamilyStorageListAdapter(Context context) {
		super(context, 0);
	}

	public void setProfileMap(Map<MetaId, ? extends IProfile> profileMap) {
		mProfileMap = profileMap;
	}

	@NonNull
	@Override
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.family_storage_list_item, parent, false);
		}
		final ListItem item = getItem(position);
		final IProfile profile = mProfileMap != null ? mProfileMap.get(item.accountId) : null;
		final AvatarView vieAvatar = ViewHolder.get(convertView, R.id.vieAvatar);
		final TextView txtName = ViewHolder.get(convertView, R.id.txtName);
		final TextView txtUsedSpace = ViewHolder.get(convertView, R.id.txtUsedSpace);
		if (profile != null) {
			vieAvatar.setVisibility(View.VISIBLE);
			vieAvatar.fill(profile);
			txtName.setText(profile.getFirstName());
		} else {
			vieAvatar.setVisibility(View.INVISIBLE);
			txtName.setText(null);
		}
		txtUsedSpace.setText(UnitUtil.formatStorage(getContext(), item.usedBytes));
		return convertView;
	}
}
