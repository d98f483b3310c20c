package com.draladex.mediapicker;

import android.view.View;
import android.widget.ImageView;

import com.draladex.DralaDexApplication;

/**
 * What MediaPicker offers (photo, video, reset), which premium rights apply, and the size and
 * shape of the thumbnail it returns (sizes in pixels; 0 = not set).
 */
public class Options {

    public boolean withPhoto = true;
    public boolean withVideo = false;
    public boolean withReset = false;
    public boolean hasVideoPremium = false;
    public boolean hasHdPhotoPremium = false;
    public int titleRes = 0;
    public int thumbWidth = 0;
    public int thumbHeight = 0;
    public boolean round = false;

    public Options() {
    }

    /**
     * Thumbnail sized as the given view.
     */
    public Options(View imageView) {
        dimensions(imageView);
    }

    public Options withPhoto(boolean withPhoto) {
        this.withPhoto = withPhoto;
        return this;
    }

    public Options withVideo(boolean withVideo) {
        this.withVideo = withVideo;
        return this;
    }

    public Options withReset(boolean withReset) {
        this.withReset = withReset;
        return this;
    }

    public Options hasVideoPremium(boolean hasVideoPremium) {
        this.hasVideoPremium = hasVideoPremium;
        return this;
    }

    public Options hasHdPhotoPremium(boolean hasHdPhotoPremium) {
        this.hasHdPhotoPremium = hasHdPhotoPremium;
        return this;
    }

    public Options title(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public Options round(boolean round) {
        this.round = round;
        return this;
    }

    /**
     * @param dimenRes dimension resource of the thumbnail width
     */
    public Options thumbWidth(int dimenRes) {
        this.thumbWidth = DralaDexApplication.getApplication().getResources().getDimensionPixelSize(dimenRes);
        return this;
    }

    /**
     * @param dimenRes dimension resource of the thumbnail height
     */
    public Options thumbHeight(int dimenRes) {
        this.thumbHeight = DralaDexApplication.getApplication().getResources().getDimensionPixelSize(dimenRes);
        return this;
    }

    /**
     * Takes the thumbnail size from the view: its measured size, else its layout size.
     */
    public Options dimensions(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if ((width <= 0 || height <= 0) && view.getLayoutParams() != null) {
            width = view.getLayoutParams().width;
            height = view.getLayoutParams().height;
        }
        thumbWidth = Math.max(width, 0);
        thumbHeight = Math.max(height, 0);
        return this;
    }
}
