/*
 * Binds the shared-location Items to data-bound rows in a RecyclerView and forwards row clicks to
 * the owning fragment. For a temporary item it runs a chronometer that counts down to the sharing
 * end date. When the countdown reaches zero, the adapter marks that item's location as NEVER,
 * redraws the row and asks the fragment to reload from the network. setItems replaces the whole
 * list, and a list that was never set counts as empty.
 */
package com.draladex.app.location.settings.sharing;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.backend.cache.CacheControl;
import com.draladex.databinding.LocationMapSharingSettingsItemBinding;
import com.draladex.util.DateTimeUtil;
import com.draladex.widget.AvatarView;
import com.dranero.fiz.api.settings.GeolocSharingEnum;

import java.util.List;

public class LocationSharingSettingsAdapter extends RecyclerView.Adapter<LocationSharingSettingsAdapter.ViewHolder> {

	private final LayoutInflater mLayoutInflater;
	/**
	 * Null until setItems is called, which getItemCount handles.
	 */
	private List<Item> mItems;
	private final LocationSharingSettingsFragment mParentFragment;
	
	public LocationSharingSettingsAdapter(Context context, LocationSharingSettingsFragment fragment) {
		mLayoutInflater= LayoutInflater.from( context);
		mParentFragment = fragment;
	}
	
	public static class ViewHolder extends RecyclerView.ViewHolder {
		
		private final LocationMapSharingSettingsItemBinding binding;
		
		public ViewHolder(LocationMapSharingSettingsItemBinding aBinding) {
			super(aBinding.getRoot());
			binding = aBinding;
		}

	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LocationMapSharingSettingsItemBinding binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.location_map_sharing_settings_item,
				parent, false);
		
		return new ViewHolder(binding);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		final Item item = mItems.get(position);
		holder.binding.setItem(item);
		holder.binding.setAdapter(this);
		// Applies the bindings at once so the row has its values before it is measured and drawn.
		holder.binding.executePendingBindings();
		// Reset on every bind because a recycled holder may have had this view hidden by an
		// earlier temporary item.
		holder.binding.text.setVisibility(View.VISIBLE);


		if (item.getIsTemporary()) {

			long endDate = item.getLocation().getAuthorizedEndDate().getTime();
			// Wall-clock time of the last boot. For example, now 1,000,000 and elapsed 200,000
			// give 800,000, so an end date of 1,060,000 becomes a base of 260,000, which is 60 s
			// ahead of elapsedRealtime.
			final long bootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
			holder.binding.text.setVisibility(View.GONE);
			// Convert the wall-clock end date to the elapsedRealtime base used by the chronometer
			holder.binding.txtCountdown.setBase(endDate - bootTime);

			holder.binding.txtCountdown.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
				@Override
				public void onChronometerTick(Chronometer chronometer) {
					long baseVal = chronometer.getBase();
					long nowTime = SystemClock.elapsedRealtime();
					// Positive while time remains; with 59,500 ms left the displayed value is 59
					// seconds.
					long time = baseVal - nowTime;

					String text = DateTimeUtil.formatChronoTime(Math.abs(time/ 1000));
					chronometer.setText(text);

					if (time <= 0) {
						chronometer.stop();

						// Posting moves the list change and the reload out of the tick callback.
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								// The position is checked again because the holder may have been
								// unbound, or the list replaced, by the time this runs. The reload
								// still happens in either case.
								int index = holder.getAdapterPosition();
								if(index != RecyclerView.NO_POSITION && index <mItems.size()) {
									mItems.get(index).getLocation().setAuthorized(GeolocSharingEnum.NEVER);
									notifyItemChanged(index);
								}

								mParentFragment.requestLoadData(CacheControl.NETWORK);
							}
						});


					}



				}
			});
			holder.binding.txtCountdown.start();
		}

		// The avatar and outlined sharing-mode background are applied only when there is a member.
		if(item.getMember()!=null) {
			holder.binding.vieAvatar.fill(item.getMember());
			holder.binding.vieAvatar.setOutline(AvatarView.Outline.NONE);

			holder.binding.conSharingMode.setBackgroundResource(R.drawable.shape_outline);


		}


	}

	@Override
	public int getItemCount() {
		if (mItems == null) {
			return 0;
		}
		return mItems.size();
	}

	/**
	 * findBinding accepts any view inside a row and finds the row's binding; a view outside any
	 * binding gives null and the click is ignored.
	 */
	public void onClick(View view) {
		LocationMapSharingSettingsItemBinding binding = DataBindingUtil.findBinding(view);
		if (binding != null) {
			mParentFragment.onListItemClick(binding.getItem());
		}
	}


	/**
	 * Keeps the given list by reference and redraws every row.
	 */
	public void setItems(List<Item> items) {
		mItems = items;
		notifyDataSetChanged();
	}

	
}
