/*
 * Binds medias into grid cells. Each cell gets a Glide thumbnail with center crop, or a cleared
 * image when there is no picture URL. A video indicator shows for video medias, and a checkbox
 * shows only in multi-selection mode. Binding the item five from the end calls the fragment's
 * onLastItemVisible, which drives paging.
 */
package com.draladex.app.photo.album.contents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.util.ViewHolder;
import com.draladex.util.media.MediaType;
import com.draladex.util.media.MediaUtil;
import com.draladex.widget.HeaderGridView;
import com.dranero.fiz.api.media.IMedia;

import java.net.URI;

public class MediaListAdapter extends ArrayAdapter<IMedia> {


	private boolean mMultiSelectionMode;
	private HeaderGridView mGridView;
	private final MediaGridFragment mMediaGridFragment;

	public MediaListAdapter(Context context, MediaGridFragment fragment) {
		super(context, 0);
		mMediaGridFragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Cells are recycled, and the layout is inflated only when no view is given to reuse.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(R.layout.media_grid_item_orange, parent, false);
		}

		IMedia media = getItem(position);
		ImageView imgThumbnail = (ImageView) ViewHolder.get(convertView, R.id.imgThumbnail);
		if (media != null && media.getPictureUrl() != null) {
			URI imageURI = media.getPictureUrl();

			GlideApp.with(getContext())
					.load(imageURI.toString())
					.centerCrop()
					.into(imgThumbnail);
		} else {
			// Clearing cancels a pending Glide load on a recycled cell, so an earlier media's
			// image cannot arrive after this cell is rebound.
			GlideApp.with(getContext()).clear(imgThumbnail);
			imgThumbnail.setImageDrawable(null);
		}
		ImageView imgVideoIndicator = (ImageView) ViewHolder.get(convertView, R.id.imgVideoIndicator);
		imgVideoIndicator.setVisibility(
				(MediaUtil.getMediaType(media) == MediaType.VIDEO) ?
						ImageView.VISIBLE :
						ImageView.GONE
		);

		CheckBox checkBox = (CheckBox) ViewHolder.get(convertView, R.id.chkSelected);
		if (!mMultiSelectionMode) {
			checkBox.setVisibility(View.GONE);
		} else {
			checkBox.setVisibility(View.VISIBLE);
		}

		// check if we need to load more data
		if (mMediaGridFragment != null && position == getCount() - 5) {
			mMediaGridFragment.onLastItemVisible(position);
		}
		return convertView;
	}

	public void setGridView(HeaderGridView gridView) {
		this.mGridView = gridView;
	}

	public void setMultiSelectionMode(boolean multiSelectionMode) {
		this.mMultiSelectionMode = multiSelectionMode;
		notifyDataSetChanged(); // refresh checkboxes
	}

}
