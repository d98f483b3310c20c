/*
 * Supplies a fixed grid of ten default avatars for a selection dialog. Each position maps to a
 * remote image address built from a DefaultMediaEnum value, and to a bundled drawable shown while
 * that image loads. getView draws the item at the marked position with a coloured ring and dims
 * the others. Callers mark a choice with setCheckedImageId and must redraw the grid themselves,
 * because that setter does not notify the adapter of a change.
 */
package com.draladex.app.member;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.draladex.Config;
import com.draladex.GlideApp;
import com.draladex.R;
import com.dranero.fiz.api.media.DefaultMediaEnum;

public class AvatarGridAdapter extends ArrayAdapter {

    /**
     * Bundled placeholders, parallel to imageURLs. Index i in both arrays must name the same
     * avatar, because getView reads both arrays with one position while getCount uses only the
     * length of imageURLs.
     */
    private final Integer[] imageIDs = new Integer[]{
            R.drawable.avatar_grand_mother,
            R.drawable.avatar_mother,
            R.drawable.avatar_daughter,
            R.drawable.avatar_daughter_younger,
            R.drawable.avatar_daughter_youngest,
            R.drawable.avatar_grand_father,
            R.drawable.avatar_father,
            R.drawable.avatar_son,
            R.drawable.avatar_son_younger,
            R.drawable.avatar_son_youngest
    };

    /**
     * Built during construction, after the superclass constructor has run, by calling composeUrl
     * once per DefaultMediaEnum constant in the same order as imageIDs.
     */
    private final String[] imageURLs = new String[]{
            composeUrl(DefaultMediaEnum.avatarGrandMother),
            composeUrl(DefaultMediaEnum.avatarMother),
            composeUrl(DefaultMediaEnum.avatarDaughter),
            composeUrl(DefaultMediaEnum.avatarDaughterYounger),
            composeUrl(DefaultMediaEnum.avatarDaughterYoungest),
            composeUrl(DefaultMediaEnum.avatarGrandFather),
            composeUrl(DefaultMediaEnum.avatarFather),
            composeUrl(DefaultMediaEnum.avatarSon),
            composeUrl(DefaultMediaEnum.avatarSonYounger),
            composeUrl(DefaultMediaEnum.avatarSonYoungest)
    };

    public AvatarGridAdapter(final Context c) {
        // Passes 0 as the layout resource and adds no items. getCount, getItem and getView are
        // overridden, so the superclass item list stays unused.
        super(c, 0);
    }

    /**
     * Appends the enum constant's string form as the last path segment, and
     * Config.HEADER_PARTNER_SCOPE as the partnerScope query parameter.
     */
    private String composeUrl(final DefaultMediaEnum imgName) {
        return "https://api.app-backend.example/mediadefault/" + imgName+"?partnerScope=" + Config.HEADER_PARTNER_SCOPE;
    }

    @Override
    public int getCount() {
        return imageURLs.length;
    }

    @Override
    public String getItem(final int position) {
        return imageURLs[position];
    }

    @Override
    public long getItemId(final int position) {
        // Every position reports id 0, so items can't be told apart by id.
        return 0;
    }

    /**
     * Holds an adapter position, not a drawable id. -1 means nothing is chosen, which keeps every
     * item at full opacity.
     */
    private int checkedImageId = -1;

    public void setCheckedImageId(final int imageId) {
        this.checkedImageId = imageId;
    }

    @NonNull
    @Override
    public View getView(final int positionInAdapter, @Nullable View view, final @NonNull ViewGroup parent) {
        if (null == view) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_avatar_selector_item, parent, false);
        }

        final ImageView imgAvatarTemplate = view.findViewById(R.id.imgAvatarTemplate);

        // mutate() gives this view its own copy of the background, so changing the stroke and fill
        // here doesn't recolour other items that share the same drawable resource.
        final GradientDrawable bg = (GradientDrawable) imgAvatarTemplate.getBackground().mutate();

        if (positionInAdapter == checkedImageId) {
            imgAvatarTemplate.setAlpha(1.0f);
            imgAvatarTemplate.setPadding(8, 8, 8, 8);
            bg.setStroke(4, ResourcesCompat.getColor(getContext().getResources(), R.color.common_primary, null));
            bg.setColor(ResourcesCompat.getColor(getContext().getResources(), R.color.common_white, null));
        } else {
            // Once a choice is made, unchosen items drop to 0.4 alpha; while checkedImageId is -1
            // they stay at 1. For example, after setCheckedImageId(2), position 2 gets the
            // primary-colour ring and 8px padding while positions 0, 1 and 3 to 9 are dimmed.
            imgAvatarTemplate.setAlpha(checkedImageId != -1 ? 0.4f : 1f);
            imgAvatarTemplate.setPadding(0, 0, 0, 0);
            bg.setColor(ResourcesCompat.getColor(getContext().getResources(), R.color.common_white, null));
            // The white stroke has the same 4px width as the selected ring, so on a white fill the
            // ring is hidden.
            bg.setStroke(4, ResourcesCompat.getColor(getContext().getResources(), R.color.common_white, null));
        }

        // Glide loads the remote avatar for this position, shows the bundled drawable with the
        // same index until the image arrives, and crops the image to a circle.
        GlideApp.with(getContext())
                .load(imageURLs[positionInAdapter])
                .placeholder(imageIDs[positionInAdapter])
                .circleCrop()
                .into(imgAvatarTemplate);

        return imgAvatarTemplate;
    }

}
