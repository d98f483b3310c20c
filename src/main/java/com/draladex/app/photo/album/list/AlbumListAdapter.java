/*
 * A RecyclerView adapter draws album covers from a list of MediaFilterFrontImage, using the
 * all-photos layout for position 0 and the regular album layout everywhere else. Each bind
 * classifies its item: a null account id with type MOOD_STAR is the best-moment album, any other
 * null id is the all-photos gallery, and a non-null id is a member album whose profile is looked
 * up in the map given to setProfileMap. The title, the count text, the cover, the icon and the
 * initials all follow from that class and from whether the album holds neither pictures nor
 * videos. Clicks from the bound layout reach onClick, which forwards them to the listener given at
 * construction.
 */
package com.draladex.app.photo.album.list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.app.common.base.OnRecyclerViewItemClickListener;
import com.draladex.app.family.storage.FamilyStorageListFragment;
import com.draladex.databinding.AlbumListItemAllPhotosBinding;
import com.draladex.databinding.AlbumListItemBinding;
import com.draladex.util.FirstNameUtil;
import com.draladex.widget.IconView;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.media.MediaFilterFrontImage;
import com.dranero.fiz.api.media.MediaFilterTypeEnum;
import com.dranero.fiz.api.profile.IProfile;

import java.util.List;
import java.util.Map;

public class AlbumListAdapter
    extends RecyclerView.Adapter<AlbumListAdapter.ViewHolder> {

    /**
     * View type for position 0 only, whatever that item is; the fragment also uses it to give this
     * cell a span of two columns.
     */
    public static final int ITEM_COVER = 0;

    /**
     * View type for every position after the first.
     */
    public static final int ITEM_NORMAL = 1;

    private final LayoutInflater mLayoutInflater;

    /**
     * Receives every item passed to onClick.
     */
    private final OnRecyclerViewItemClickListener<MediaFilterFrontImage> mItemClickListener;

    private final Context mContext;

    /**
     * Profile of each member
     */
    private Map<MetaId, ? extends IProfile> mProfileMap;

    /** Album covers to display */
    private List<MediaFilterFrontImage> mItems;

    /**
     * Create a new album list adapter
     *
     * @param xiContext
     *            the context
     */
    public AlbumListAdapter(
        Context xiContext,
        OnRecyclerViewItemClickListener<MediaFilterFrontImage> xiListener) {
        mContext = xiContext;
        mLayoutInflater = LayoutInflater.from(xiContext);
        mItemClickListener = xiListener;
    }

    @Override
    public AlbumListAdapter.ViewHolder onCreateViewHolder(ViewGroup xiParent, int xiViewType) {
        // Only the two types from getItemViewType occur, and any value other than ITEM_COVER gets
        // the normal layout; attachToRoot is false because RecyclerView adds the view itself.
        if (xiViewType == ITEM_COVER) {
            AlbumListItemAllPhotosBinding binding = DataBindingUtil.inflate(
                mLayoutInflater,
                R.layout.album_list_item_all_photos,
                xiParent,
                false);

            return new AlbumListAdapter.ViewHolder(binding);
        } else {
            AlbumListItemBinding binding = DataBindingUtil.inflate(
                mLayoutInflater,
                R.layout.album_list_item,
                xiParent,
                false);

            return new AlbumListAdapter.ViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder xiViewHolder, int position) {
        // Get the data item for this position
        MediaFilterFrontImage item = mItems.get(position);

        // Data binding variable ids: the item and the click handler
        xiViewHolder.binding.setVariable(91, item);
        xiViewHolder.binding.setVariable(4, this);
        // Applies the bound values at once rather than on the next scheduled pass, so a recycled
        // holder does not briefly show the previous item.
        xiViewHolder.binding.executePendingBindings();

        boolean isAllPhotos = false;
        boolean isBestMoment = false;
        IProfile profile = null;

        // Example: a null account id with type MOOD_STAR gives best moment, a null id with any
        // other type gives all photos, and a non-null id gives a member-album lookup.
        if (item.getAccountId() == null) {
            if (item.getType() == MediaFilterTypeEnum.MOOD_STAR) {
                isBestMoment = true;
            } else {
                isAllPhotos = true;
            }
        } else {
            // The map is queried with a MetaId of type account that wraps the item's account id; a
            // miss leaves profile null.
            MetaId metaId = new MetaId(MetaIdTypeEnum.account, item.getAccountId());
            profile = mProfileMap.get(metaId);
        }

        // A member album with no profile in the map gets only the binding variables; the views
        // below are cleared so a recycled holder shows nothing from an earlier album.
        if (!isAllPhotos && !isBestMoment && profile == null) {
            xiViewHolder.txtTitle.setText(null);
            xiViewHolder.txtCount.setText(null);
            GlideApp.with(mContext).clear(xiViewHolder.imgCover);
            xiViewHolder.imgCover.setImageResource(0);
            xiViewHolder.imgCover.setBackgroundResource(0);
            xiViewHolder.icoCoverIcon.setVisibility(View.GONE);
            xiViewHolder.txtInitials.setVisibility(View.GONE);
            return;
        }

        int nbPictures = item.getNumberPictures();
        int nbVideos = item.getNumberVideos();

        // Empty means both counts are zero; 0 pictures with 3 videos is not empty and shows only
        // the video count.
        boolean empty = nbPictures == 0 && nbVideos == 0;
        final TextView txtTitle = xiViewHolder.txtTitle;
        if (isAllPhotos) {
            txtTitle.setText(R.string.AlbumsPhoto_gallery);
        } else if (isBestMoment) {
            txtTitle.setText(R.string.AlbumsPhoto_bestMoment);
        } else {
            txtTitle.setText(
                mContext.getString(R.string.AlbumsPhoto_albumName, profile.getFirstName()));
        }

        // Both plural strings are built on every bind and the branch below picks one or both; for
        // example, 2 pictures and 1 video show the two strings joined by a comma.
        String photoStr = mContext.getResources()
            .getQuantityString(R.plurals.album_list_pictureCount, nbPictures, nbPictures);
        String videoStr = mContext.getResources()
            .getQuantityString(R.plurals.album_list_videoCount, nbVideos, nbVideos);
        final TextView txtCount = xiViewHolder.txtCount;
        if (empty) {
            txtCount.setText(R.string.album_list_count_empty);
        } else if (nbPictures == 0) {
            txtCount.setText(videoStr);
        } else if (nbVideos == 0) {
            txtCount.setText(photoStr);
        } else {
            txtCount.setText(photoStr + ", " + videoStr);
        }

        ImageView imgCover = xiViewHolder.imgCover;
        if (empty) {
            // Clearing cancels any image load still pending for this recycled view, so a late
            // result cannot overwrite the tinted placeholder set below.
            GlideApp.with(mContext).clear(imgCover);
            if (isAllPhotos) {
                imgCover.setImageResource(0);
                imgCover.setBackgroundResource(R.drawable.common_background_color_photo_rounded);
                imgCover.setBackgroundTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            imgCover.getContext(),
                            R.color.album_list_all_pictures_empty)));
            } else if (isBestMoment) {
                imgCover.setImageResource(0);
                imgCover.setBackgroundResource(R.drawable.common_background_color_photo_rounded);
                imgCover.setBackgroundTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            imgCover.getContext(),
                            R.color.album_list_best_moment_empty)));
            } else {
                imgCover.setImageResource(0);
                imgCover.setBackgroundResource(R.drawable.common_background_color_photo_rounded);
                // A member album's placeholder is tinted with the profile colour; Color.parseColor
                // throws IllegalArgumentException on a string it cannot parse.
                imgCover.setBackgroundTintList(ColorStateList.valueOf(
                    Color.parseColor(profile.getColor())
                ));
            }
        } else {
            // The placeholder background from an earlier empty bind is removed before the picture
            // loads; the image is center-cropped and given 8dp rounded corners converted to
            // pixels.
            imgCover.setBackgroundResource(0);
            GlideApp.with(mContext)
                .load(item.getPictureUrl().toString())
                .transform(new MultiTransformation(
                    new CenterCrop(),
                    new RoundedCorners(
                        (int) FamilyStorageListFragment.convertDpToPixel(8))))
                .into(imgCover);
        }

        final IconView icoCoverIcon = xiViewHolder.icoCoverIcon;

        // The large icon appears only on an empty gallery or an empty best-moment cover; member
        // albums never show it.
        if (empty) {
            if (isAllPhotos) {
                icoCoverIcon.setVisibility(View.VISIBLE);
                icoCoverIcon.setIconResource(R.drawable.common_gallery_54dp);
            } else if (isBestMoment) {
                icoCoverIcon.setVisibility(View.VISIBLE);
                icoCoverIcon.setIconResource(R.drawable.ic_best_moment_54dp);
            } else {
                icoCoverIcon.setVisibility(View.GONE);
            }
        } else {
            icoCoverIcon.setVisibility(View.GONE);
        }

        TextView txtInitials = xiViewHolder.txtInitials;
        // Initials replace the picture only for an empty member album; they are abbreviated from
        // that member's profile.
        if (empty) {
            if (!isAllPhotos && !isBestMoment) {
                txtInitials.setVisibility(View.VISIBLE);
                txtInitials.setText(FirstNameUtil.abbrevFirstName(profile));
            } else {
                txtInitials.setVisibility(View.GONE);
            }
        } else {
            txtInitials.setVisibility(View.GONE);
        }
    }

    /**
     * The map is not applied until the next bind, so the fragment sets it before setItems, which
     * rebinds every holder.
     */
    public void setProfileMap(Map<MetaId, ? extends IProfile> xiProfileMap) {
        mProfileMap = xiProfileMap;
    }

    @Override
    public int getItemCount() {
        int size;
        // Before setItems has run, the list is null and the grid shows no cells.
        if (mItems == null || mItems.size() == 0) {
            size = 0;
        } else {
            size = mItems.size();
        }

        return size;
    }

    /**
     * notifyDataSetChanged rebinds every visible holder, so a new profile map also takes effect at
     * this point.
     */
    public void setItems(List<MediaFilterFrontImage> mItems) {
        this.mItems = mItems;
        notifyDataSetChanged();
    }

    /**
     * Forwards the clicked cover to the listener given at construction.
     */
    public void onClick(MediaFilterFrontImage item) {
        mItemClickListener.onListItemClick(item);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_COVER;
        } else {
            return ITEM_NORMAL;
        }
    }

    /**
     * Both constructors copy the same five views, so onBindViewHolder treats both layouts alike;
     * the binding is kept as a ViewDataBinding so setVariable works for either one.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ViewDataBinding binding;

        TextView txtTitle;

        TextView txtCount;

        ImageView imgCover;

        IconView icoCoverIcon;

        TextView txtInitials;

        public ViewHolder(AlbumListItemBinding xiBinding) {
            super(xiBinding.getRoot());
            this.binding = xiBinding;

            txtTitle = xiBinding.txtTitle;
            txtCount = xiBinding.txtCount;
            imgCover = xiBinding.imgCover;
            icoCoverIcon = xiBinding.icoCoverIcon;
            txtInitials = xiBinding.txtInitials;
        }

        public ViewHolder(AlbumListItemAllPhotosBinding xiBinding) {
            super(xiBinding.getRoot());
            this.binding = xiBinding;

            txtTitle = xiBinding.txtTitle;
            txtCount = xiBinding.txtCount;
            imgCover = xiBinding.imgCover;
            icoCoverIcon = xiBinding.icoCoverIcon;
            txtInitials = xiBinding.txtInitials;
        }
    }
}
