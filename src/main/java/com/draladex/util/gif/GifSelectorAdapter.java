package com.draladex.util.gif;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.util.UiUtil;
import com.draladex.util.log.Log;

import java.util.List;

import org.json.JSONException;

/**
 * Shows gif previews in a horizontal strip. A click asks GiphyAPIManager for the full-size url by
 * adapter position, so this list must match the manager's last parsed response index for index.
 */
public class GifSelectorAdapter extends RecyclerView.Adapter<com.draladex.util.gif.GifSelectorAdapter.ViewHolder> {

    private final Context mContext;
    private final GiphyAPIManagerCallbacks mCallbacks;
    private List<String> mUrlsList;
    /**
     * Must be set through setIsTrending before position 0 is bound, because it is unboxed there.
     */
    private Boolean isTrending;

    /**
     * Gif Selector Adapter implementation
     *
     * @param pUrlList  list of the trending images URl to load in the view holder
     * @param pContext  given context
     * @param pCallback to be executed from the Item on Click function
     */
    public GifSelectorAdapter(List<String> pUrlList, Context pContext, GiphyAPIManagerCallbacks pCallback) {
        mUrlsList = pUrlList;
        mContext = pContext;
        mCallbacks = pCallback;
    }

    /**
     * Provide a reference to the views for each data item
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public DrawableImageViewTarget mGifPreview;
        public View mConTrendingCartridge;

        public ViewHolder(View v) {
            super(v);
            mGifPreview = new DrawableImageViewTarget((ImageView) v.findViewById(R.id.imgGif));
            mConTrendingCartridge = v.findViewById(R.id.conTrendingCartridge);
        }
    }

    @Override
    public com.draladex.util.gif.GifSelectorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gif_selector_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Holders are recycled, so the cartridge is hidden first. Only position 0 in trending mode
        // shows it again.
        holder.mConTrendingCartridge.setVisibility(View.GONE);
        // Copies the current layout params so only the margins change.
        RelativeLayout.LayoutParams parameter = new RelativeLayout.LayoutParams(holder.mGifPreview.getView().getLayoutParams());
        // First item gets 10 on the left and 2 on the right. Every other item gets 2 and 2, so
        // neighbours sit 4 apart.
        if (position == 0) {
            // set different spacings depending on the item position
            int left = UiUtil.getDpFromPx(mContext, 10.0);
            int right = UiUtil.getDpFromPx(mContext, 2.0);
            parameter.setMargins(left, 0, right, 0);
            holder.mGifPreview.getView().setLayoutParams(parameter);

            if (isTrending) {
                holder.mConTrendingCartridge.setVisibility(View.VISIBLE);
            }
        } else {
            int left = UiUtil.getDpFromPx(mContext, 2.0);
            int right = UiUtil.getDpFromPx(mContext, 2.0);
            parameter.setMargins(left, 0, right, 0);
            holder.mGifPreview.getView().setLayoutParams(parameter);
        }
        if (mUrlsList.get(position) != null) {
            final String image_url = mUrlsList.get(position);
            // Cancels any load still pending for this recycled holder, so an old gif can't land in
            // it.
            GlideApp.with(mContext).clear(holder.mGifPreview);// clear current ImageView data
            // Request for lower-resolution GIF, to keep the selector fluent while scrolling
            GlideApp.with(mContext).load(image_url).placeholder(R.color.black_10).sizeMultiplier(0.1f).into(holder.mGifPreview);
            holder.mGifPreview.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View pView2) {
                    try {
                        // Reads the position at click time rather than the bound one, since the
                        // item may have moved since binding.
                        String s = GiphyAPIManager.getInstance().getUrlToShare(holder.getBindingAdapterPosition());
                        // s is null when the manager has no parsed response yet.
                        mCallbacks.onItemClick(s); // use the callback to send the String up to the activity or fragment
                    } catch (JSONException pE) {
                        Log.e(pE.getMessage(), pE);
                    }
                }
            });
        } else {
            GlideApp.with(mContext).clear(holder.mGifPreview);
        }
    }

    /**
     * Receive the list of trending images from Giphy
     *
     * @param pUrlList urls of the trending GIF
     */
    public void updateUrlList(List<String> pUrlList) {
        // Stores the given list as is and rebinds every item.
        mUrlsList = pUrlList;
        notifyDataSetChanged();
    }

    public void setIsTrending(Boolean pIsTrending) {
        isTrending = pIsTrending;
        // Rebinds all items so position 0 picks up the cartridge visibility.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mUrlsList.size();
    }
}
