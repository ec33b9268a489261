// Stand-in for the maker's image library (com.qianfan.qfimage), which no registry serves: the app's Glide module,
// named in the manifest, giving Glide its disk cache size when Glide is built.
package com.qianfan.qfimage.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

public class QFAppGlideModule implements GlideModule {
    private static long diskCacheSize = InternalCacheDiskCacheFactory.DEFAULT_DISK_CACHE_SIZE;

    public static void setDiskCacheSize(long size) {
        diskCacheSize = size;
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, diskCacheSize));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    }
}
