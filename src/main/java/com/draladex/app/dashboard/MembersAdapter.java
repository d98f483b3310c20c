/*
 * Binds up to four extended-family members to overlapping avatar items in a RecyclerView.
 * setmFamily copies the family's member list into the adapter and refreshes it. Binding gives the
 * first item zero margins and stacks the items so that earlier ones sit higher.
 */
package com.draladex.app.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.widget.AvatarView;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;

import java.util.ArrayList;

public class MembersAdapter extends RecyclerView.Adapter<MembersAdapter.ViewHolder> {

	ArrayList<IExtendedFamilyMember> mMembers = new ArrayList<>();

	private IExtendedFamily mFamily;

	public void setmFamily(IExtendedFamily fam) {
		mFamily = fam;
		mMembers.clear();
		// The adapter keeps its own list, so later changes to the family's list show only after
		// another call.
		mMembers.addAll(fam.getExtendedFamilyMembers());
		notifyDataSetChanged();
	}

	public MembersAdapter() {}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_member_selector_list_item_dashboardl, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		holder.vieAvatar.fill(mMembers.get(position));
		if (position == 0) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, 0);
			holder.root.setLayoutParams(params);
		} else if (holder.root.getLayoutParams() != holder.defaultParams) {
			holder.root.setLayoutParams(holder.defaultParams);
		}
		// Earlier avatars are drawn above the following ones.
		float zDr = getItemCount() - position;

		// With four items, positions 0 to 3 get elevations 4, 3, 2 and 1.
		ViewCompat.setElevation(holder.root, zDr);
	}

	@Override
	public int getItemCount() {
		// Six members, for example, show as four items; the other two stay in mMembers.
		if (mMembers.size() > 4)
			return 4;
		return mMembers.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		RelativeLayout root;
		AvatarView vieAvatar;
		ViewGroup.LayoutParams defaultParams;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			root = (RelativeLayout) itemView;
			vieAvatar = itemView.findViewById(R.id.vieAvatar);
			// Captured once, as inflated against the parent, so that items other than the first
			// can be restored to these params.
			defaultParams = itemView.getLayoutParams();
		}
	}
}
