package com.draladex.util.glide;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads a {@link CustomImageSizeModel}: a picture just uploaded by this device is read from its
 * local file (see {@link #addLocalFileShortcut(URI, Uri)}), any other one from the server.
 */
public class CustomImageSizeUrlLoader implements ModelLoader<CustomImageSizeModel, InputStream> {

    /** Server url -> local file of the pictures uploaded by this device since the app started. */
    private static final Map<String, Uri> sLocalFileShortcuts = new ConcurrentHashMap<>();

    private final ModelLoader<GlideUrl, InputStream> mUrlLoader;
    private final ModelLoader<Uri, InputStream> mUriLoader;

    public CustomImageSizeUrlLoader(ModelLoader<GlideUrl, InputStream> urlLoader, ModelLoader<Uri, InputStream> uriLoader) {
        mUrlLoader = urlLoader;
        mUriLoader = uriLoader;
    }

    /**
     * The picture at serverUrl is the local file localUri (just uploaded).
     */
    public static void addLocalFileShortcut(URI serverUrl, Uri localUri) {
        if (serverUrl != null && localUri != null) {
            sLocalFileShortcuts.put(serverUrl.toString(), localUri);
        }
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull CustomImageSizeModel model, int width, int height, @NonNull Options options) {
        Uri localUri = model.getBaseUrl() == null ? null : sLocalFileShortcuts.get(model.getBaseUrl());
        if (localUri != null) {
            LoadData<InputStream> local = mUriLoader.buildLoadData(localUri, width, height, options);
            if (local != null) {
                return local;
            }
        }
        return mUrlLoader.buildLoadData(new GlideUrl(model.getBaseUrl()), width, height, options);
    }

    @Override
    public boolean handles(@NonNull CustomImageSizeModel model) {
        return model.getBaseUrl() != null && !model.getBaseUrl().isEmpty();
    }

    /**
     * Registered by the app's Glide module.
     */
    public static class Factory implements ModelLoaderFactory<CustomImageSizeModel, InputStream> {
        @NonNull
        @Override
        public ModelLoader<CustomImageSizeModel, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new CustomImageSizeUrlLoader(multiFactory.build(GlideUrl.class, InputStream.class),
                    multiFactory.build(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }
}
