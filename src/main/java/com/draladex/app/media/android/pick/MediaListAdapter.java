/*
 * Adapter for a HeaderGridView of Item rows. Rows marked photo or video only get their own layout
 * inflated. Every other row is bound to its Media: a Glide thumbnail, a video badge, and a
 * selection state. The selection state is read from the grid's checked positions and numbered by
 * the media's place in the selected list. setGridView must be called before any such row is drawn,
 * because getView reads mGridView.
 */
package com.draladex.app.media.android.pick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.util.ViewHolder;
import com.draladex.util.media.Media;
import com.draladex.util.media.MediaType;
import com.draladex.widget.HeaderGridView;

import java.util.ArrayList;
import java.util.List;

public class MediaListAdapter extends ArrayAdapter<Item> {
   /**
    * Held by reference and replaced through setSelectedMediaList; its order sets the number shown
    * on each selected tile.
    */
   private List<Media> mSelectedMediaList = new ArrayList<>();
   private HeaderGridView mGridView;

   public MediaListAdapter(Context context) {
      super(context, 0);
   }

   @Override
   public int getItemViewType(int position) {
      Item item = getItem(position);

      // isPhoto is tested first, so an item flagged as both photo and video is typed as a photo.
      if (item.isPhoto) {
         return 0;
      }
      else if (item.isVideo) {
         return 1;
      }

      // The types used are 0, 1 and 4, and each stays below getViewTypeCount() of 5, as the
      // adapter contract requires.
      return 4;
   }

   @Override
   public View getView(int position, View view, ViewGroup parent) {
      Item item = getItem(position);

      if (item.isPhoto) {
         // Recycled views are handed back only for rows of the same view type, so a non-null view
         // already has the matching layout.
         if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.media_multiple_pick_grid_item_photo, parent, false);
         }
      }
      else if (item.isVideo) {
         if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.media_multiple_pick_grid_item_video, parent, false);
         }
      }
      else {
         // The layout root must implement Checkable, because it is cast below to show the
         // selection.
         if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.media_multiple_pick_grid_item, parent, false);
         }

         Media media = item.media;

         ImageView imgThumb = ViewHolder.get(view, R.id.imgThumbnail);
         GlideApp.with(view).load(media.getUri()).into(imgThumb);

         ImageView imgVideoIndicator = ViewHolder.get(view, R.id.imgVideoIndicator);
         imgVideoIndicator.setVisibility(media.getType() == MediaType.VIDEO ? View.VISIBLE : View.GONE);

         // Selection comes from the grid's checked positions, not from mSelectedMediaList; the
         // list only supplies the order number.
         boolean selected = mGridView.isItemChecked(position);
         ((Checkable) view).setChecked(selected);

         TextView txtSelectedIndex = ViewHolder.get(view, R.id.txtSelectedIndex);
         if (selected) {
            txtSelectedIndex.setVisibility(View.VISIBLE);
            // indexOf is zero-based, so media at index 2 of the selected list shows "3".
            txtSelectedIndex.setText(String.valueOf(mSelectedMediaList.indexOf(item.media) + 1));
         }
         else {
            txtSelectedIndex.setVisibility(View.GONE);
         }

         View vieSelectedIndicator = ViewHolder.get(view, R.id.vieSelectedIndicator);
         if (selected) {
            vieSelectedIndicator.setVisibility(View.VISIBLE);
         }
         else {
            vieSelectedIndicator.setVisibility(View.GONE);
         }
      }

      return view;
   }

   public void setGridView(HeaderGridView gridView) {
      this.mGridView = gridView;
   }

   public void setSelectedMediaList(List<Media> selectedMediaList) {
      this.mSelectedMediaList = selectedMediaList;
   }

   @Override
   public int getViewTypeCount() {
      // Must be greater than the largest type returned by getItemViewType, which is 4, so 5 is the
      // smallest valid count.
      return 5;
   }
}
