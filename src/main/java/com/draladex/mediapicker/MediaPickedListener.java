package com.draladex.mediapicker;

import android.graphics.Bitmap;

import com.draladex.util.media.MediaType;

import java.io.File;

/**
 * Told by MediaPicker when a media has been picked (with its thumbnail and local file) or reset.
 */
public interface MediaPickedListener {

    void onMediaPicked(MediaType type, Bitmap thumbnail, File pickedFile);

    void onReset();
}
