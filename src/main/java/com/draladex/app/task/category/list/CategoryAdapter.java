/*
 * Feeds a RecyclerView of task lists in two layouts: the first two positions use the system card
 * layout and every later position uses the normal row layout. The owner fills the items list
 * through add and clear. The RecyclerView then calls onCreateViewHolder with the type from
 * getItemViewType, and onBindViewHolder passes each row to bindSystemCateg or bindNormalCateg.
 * Both binders read the remaining-task count from the map keyed by each list's MetaId string, and
 * clicks go back through the callbacks with the item at the holder's current position.
 */
package com.draladex.app.task.category.list;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.BitmapUtil;
import com.draladex.util.ViewHolder;
import com.draladex.widget.IconView;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.task.ITaskList;
import com.dranero.fiz.api.task.TaskListTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategViewHolder> {
	/**
	 * View types returned by getItemViewType; the value picks both the inflated layout and the
	 * binder.
	 */
	public final static int SYSTEM_ITEM = 2;
	public final static int NORMAL_ITEM = 1;
	private final LayoutInflater mInflater;
	List<ITaskList> items;
	private final Context mContext;
	/**
	 * Remaining-task counts keyed by MetaId.toString(); both binders read it to fill the count
	 * text and to choose the done or empty states.
	 */
	private final Map<String,Integer> mTasksInCategories;
	/**
	 * Profiles keyed by account MetaId, used to turn shared member ids into first names.
	 */
	private final Map<MetaId, ? extends IProfile> mProfileMap;
	CategoryListCallbacks callbacks;


	public CategoryAdapter(Context context, Map<String,Integer> tasksInCategories, CategoryListCallbacks cllbacks, Map<MetaId, ? extends IProfile> profileMap) {
		items = new ArrayList<>();
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mTasksInCategories = tasksInCategories;
		callbacks = cllbacks;
		mProfileMap = profileMap;
	}

	public void add(ITaskList itm) {
		items.add(itm);
	}

	public void clear() {
		items.clear();
	}

	/**
	 * Counts positions that hold null or use the system layout. Since getItemViewType marks only
	 * positions 0 and 1 as system, three or more non-null items give 2.
	 */
	public int getSmallItemCount() {
		int total = 0;
		for (int i=0; i<items.size(); i++) {
			if (getItem(i) == null || getItemViewType(i) == SYSTEM_ITEM)
				total++;
		}
		return total;
	}

	public ITaskList getItem(int position) {
		return items.get(position);
	}

	/**
	 * Returns the backing list itself, so changes made through it change what the adapter shows.
	 */
	public List<ITaskList> getItems() {
		return items;
	}

	@Override public CategoryAdapter.CategViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v;
		if(viewType == SYSTEM_ITEM){
			v = mInflater.inflate (R.layout.category_systemlist_item, parent, false);
		} else{
			v = mInflater.inflate (R.layout.category_list_item, parent, false);
		}
		return new CategViewHolder(v);

	}


	@Override public void onBindViewHolder(final CategoryAdapter.CategViewHolder holder, final int position) {
		if(getItemViewType(position) == SYSTEM_ITEM) {
			bindSystemCateg(holder, position);
		}else if (getItemViewType(position) == NORMAL_ITEM) {
			bindNormalCateg(holder, position);
		}
	}

	private void bindNormalCateg(final CategoryAdapter.CategViewHolder holder, int position) {
		ITaskList itemCateg = getItem(position);
		String name = itemCateg.getName();


		// The position is read at click time rather than captured at bind time, because the holder
		// can be moved or rebound. NO_POSITION means the holder no longer maps to an item, so the
		// click is dropped.
		holder.root.setOnClickListener(v -> {
			if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
				return;
			}
			callbacks.onCategoryClicked(getItem(holder.getAdapterPosition()),false);
		});
		Integer count = mTasksInCategories.get(itemCateg.getMetaId().toString());
		// A non-empty emoji replaces the icon. INVISIBLE rather than GONE keeps the space of both
		// views, so the row layout does not shift.
		if(itemCateg.getEmoji() != null && !itemCateg.getEmoji().isEmpty()){
			holder.icoList.setVisibility(View.INVISIBLE);
			holder.emoji.setVisibility(View.VISIBLE);
			holder.emoji.setText(itemCateg.getEmoji());
		}else{
			// Without a color string the icon falls back to the primary color resource.
			if(itemCateg.getColor() != null && itemCateg.getColor().length() > 0){
				holder.icoList.setIconColor(itemCateg.getColor());
			}else {
				holder.icoList.setIconColor(R.color.common_primary);
			}
			holder.icoList.setVisibility(View.VISIBLE);
			holder.emoji.setVisibility(View.INVISIBLE);
		}
		// There are three states. Nothing remaining but some tasks existing shows the checked
		// mask; no tasks at all shows neither view; otherwise the count text shows. For example,
		// count 0 with total 4 shows the mask.
		if(count == 0 && itemCateg.getTotalTaskNumber() != 0) {

			holder.maskChecked.setVisibility(View.VISIBLE);
			holder.txtNbItems.setVisibility(View.INVISIBLE);

		}else if(count == 0 && itemCateg.getTotalTaskNumber() == 0) {
			holder.maskChecked.setVisibility(View.INVISIBLE);
			holder.txtNbItems.setVisibility(View.INVISIBLE);
		}else {
			holder.maskChecked.setVisibility(View.INVISIBLE);
			holder.txtNbItems.setVisibility(View.VISIBLE);
		}
		int icon = com.draladex.dataextensions.ITasklistKt.getIconOrSystemIcon(itemCateg, holder.root.getContext());
		holder.icoList.setIconResource(icon);
		holder.txtText.setText(name);
		holder.txtNbItems.setText(String.valueOf(count));
		// The subtitle reads shared with everyone, shared with more than one member id (listing
		// the others' first names), or private.
		if(itemCateg.isSharedToAll()){
			Drawable sharedToAll = BitmapUtil.getTintedDrawable(mContext, R.drawable.ic_members_12dp, R.color.fwTextSecondary);
			holder.txtShared.setCompoundDrawablesWithIntrinsicBounds(sharedToAll, null, null, null);
			holder.txtShared.setText(R.string.category_list_shared);
		} else if(itemCateg.getSharedMemberIds().size() > 1){
			List<String> memberName = new ArrayList<>(itemCateg.getSharedMemberIds().size());
			List<IProfile> mMembers = new ArrayList<>(itemCateg.getSharedMemberIds().size());
			// Each id is wrapped as an account MetaId to find its profile, and the logged-in
			// account is then skipped. With ids [5, 9] and account 5 logged in, only profile 9's
			// first name is listed.
			for(Long memberId : itemCateg.getSharedMemberIds()){
				mMembers.add(mProfileMap.get(new MetaId(MetaIdTypeEnum.account, memberId)));
			}
			for(IProfile member : mMembers){
				if(!AppPrefsHelper.get(mContext).getLoggedAccountId().equals(member.getAccountId())){
					memberName.add(member.getFirstName());
				}
			}
			holder.txtShared.setText(mContext.getString(R.string.task_list_subtitle_shared_with_members, TextUtils.join(", ", memberName)));
			Drawable sharedToPerson = BitmapUtil.getTintedDrawable(mContext, R.drawable.ic_members_12dp, R.color.fwTextSecondary);
			holder.txtShared.setCompoundDrawablesWithIntrinsicBounds(sharedToPerson, null, null, null);
		}else{
			Drawable locked =BitmapUtil.getTintedDrawable(mContext,R.drawable.ic_lock_closed_12dp, R.color.fwTextSecondary);
			holder.txtShared.setCompoundDrawablesWithIntrinsicBounds(locked, null, null, null);
			holder.txtShared.setText(R.string.category_list_private);
		}

	}

	private void bindSystemCateg( final CategoryAdapter.CategViewHolder holder, int position) {
		ITaskList itemCateg = getItem(position);
		String name = com.draladex.dataextensions.ITasklistKt.getNameOrSystemName(itemCateg, mContext);

		// Same stale-position guard as the normal row.
		holder.root.setOnClickListener(v -> {
			if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
				return;
			}
			callbacks.onCategoryClicked(getItem(holder.getAdapterPosition()),false);
		});

		Integer count = mTasksInCategories.get(itemCateg.getMetaId().toString());

		int iconId = com.draladex.dataextensions.ITasklistKt.getIconOrSystemCover(itemCateg, mContext);
		int bgColor = com.draladex.dataextensions.ITasklistKt.getBackgroundColorOrSystemBackgroundColor(itemCateg, mContext);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.root.getLayoutParams();

		if(itemCateg.getSystemId() != null && itemCateg.getTaskListType() == TaskListTypeEnum.SHOPPING_LIST ){
			holder.root.setLayoutParams(layoutParams);
		} else if(itemCateg.getSystemId() != null && itemCateg.getTaskListType() == TaskListTypeEnum.TODOS ){
			holder.root.setLayoutParams(layoutParams);
		}

		// A value of -1 from the background helper means no custom color. Otherwise the rounded
		// outline drawable is tinted with SRC_ATOP, which recolors its drawn pixels while keeping
		// its shape.
		if(bgColor != -1) {
			Drawable customBG = ContextCompat.getDrawable(holder.root.getContext(), R.drawable.wall_content_outline_rounded);
			customBG.setColorFilter(bgColor, PorterDuff.Mode.SRC_ATOP);
			holder.root.setBackground(customBG);
		}
		holder.icoListSys.setImageResource(iconId);
		holder.txtText.setText(name);
		// The plural text is set first and replaced below only for a zero count. No tasks at all
		// shows the empty label, and all tasks completed shows the completed label; a zero count
		// with remaining tasks keeps the plural text.
		holder.txtCountItems.setText(holder.txtCountItems.getContext().getResources().getQuantityString(R.plurals.category_list_items_count, count, count));
		if(count == 0){
			// No remaining items: either the list is empty or everything is completed
			if(itemCateg.getTotalTaskNumber() == 0) {
				holder.txtCountItems.setText(R.string.common_empty);
			}else if(itemCateg.getRemainingTaskNumber() == 0){
				holder.txtCountItems.setText(R.string.category_all_completed);
			}
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override public int getItemViewType(int position) {

		// The type depends only on the position, not on the item, so the first two items added are
		// always drawn as system cards.
		return (position == 0 || position == 1) ? SYSTEM_ITEM : NORMAL_ITEM;
	}

	/**
	 * One holder class serves both layouts; each binder reads only the views its own layout
	 * provides.
	 */
	public class CategViewHolder extends RecyclerView.ViewHolder {
		View root;
		RecyclerView recycler;
		TextView txtText;
		TextView txtNbItems;
		TextView txtCountItems;
		TextView txtShared;
		IconView icoList;
		ImageView icoListSys;
		ImageView maskChecked;
		TextView emoji;

		public CategViewHolder(View itemView) {
			super(itemView);
			root = ViewHolder.get(itemView, R.id.conRoot);
			txtText = ViewHolder.get(itemView, R.id.txtName);
			emoji = ViewHolder.get(itemView, R.id.emojiList);
			txtNbItems = ViewHolder.get(itemView, R.id.txtNumberOfItems);
			icoList = ViewHolder.get(itemView, R.id.icoList);
			icoListSys = ViewHolder.get(itemView, R.id.imgListIcon);
			txtShared = ViewHolder.get(itemView, R.id.txtShared);
			maskChecked = ViewHolder.get(itemView, R.id.maskChecked);
			txtCountItems = ViewHolder.get(itemView, R.id.txtCountItems);
		}
	}
}
