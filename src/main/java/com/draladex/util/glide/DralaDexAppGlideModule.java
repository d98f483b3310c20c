package com.draladex.util.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

/**
 * The app's Glide module: it makes Glide hand out {@link com.draladex.GlideRequests}
 * (through com.bumptech.glide.GeneratedAppGlideModuleImpl) for {@link com.draladex.GlideApp},
 * and loads {@link CustomImageSizeModel}s. No AndroidManifest GlideModules are read.
 */
@GlideModule
public final class DralaDexAppGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.append(CustomImageSizeModel.class, InputStream.class, new CustomImageSizeUrlLoader.Factory());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
