package com.draladex.util.glide;

/**
 * Glide model for a server picture, loaded by {@link CustomImageSizeUrlLoader}: from the local
 * file it was uploaded from when the app still knows it, else from its url.
 */
public class CustomImageSizeModel {

    private final String mBaseUrl;

    public CustomImageSizeModel(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CustomImageSizeModel
                && (mBaseUrl == null ? ((CustomImageSizeModel) o).mBaseUrl == null : mBaseUrl.equals(((CustomImageSizeModel) o).mBaseUrl));
    }

    @Override
    public int hashCode() {
        return mBaseUrl == null ? 0 : mBaseUrl.hashCode();
    }

    @Override
    public String toString() {
        return String.valueOf(mBaseUrl);
    }
}
