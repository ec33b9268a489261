/*
 * Implements ImageLoader on Glide and keeps no state of its own. Each load starts from
 * Glide.with(imageView), which ties the request to that view's lifecycle, and then loads the given
 * source. The plain variants call into() at once. The options variants go through loadInto, where
 * applyOptions configures the builder before into() starts the request. The disk cache size is
 * passed on to the app's Glide module.
 */
package app.image.glide

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.qianfan.qfimage.glide.QFAppGlideModule
import app.config.HeaderProvider
import app.config.ImageLoadOptions
import app.image.ImageLoader
import java.io.File

class GlideImageLoader : ImageLoader {
    override fun loadFile(imageView: ImageView, file: File) {
        Glide.with(imageView).load(file).into(imageView)
    }

    override fun loadUrlWithOptions(imageView: ImageView, url: String, options: ImageLoadOptions) {
        // applyOptions works on this builder before into() is called.
        val requestBuilder = Glide.with(imageView).load(url)
        loadInto(imageView, requestBuilder, options)
    }

    override fun loadUriWithOptions(imageView: ImageView, uri: Uri, options: ImageLoadOptions) {
        val requestBuilder = Glide.with(imageView).load(uri)
        loadInto(imageView, requestBuilder, options)
    }

    override fun loadUrl(imageView: ImageView, url: String) {
        Glide.with(imageView).load(url).into(imageView)
    }

    override fun loadResourceWithOptions(imageView: ImageView, resId: Int, options: ImageLoadOptions) {
        val requestBuilder = Glide.with(imageView).load(resId)
        loadInto(imageView, requestBuilder, options)
    }

    override fun setDiskCacheSize(cacheSize: Long) {
        QFAppGlideModule.setDiskCacheSize(cacheSize)
    }

    override fun loadUri(imageView: ImageView, uri: Uri) {
        Glide.with(imageView).load(uri).into(imageView)
    }

    override fun loadResource(imageView: ImageView, resId: Int) {
        Glide.with(imageView).load(resId).into(imageView)
    }

    override fun loadFileWithOptions(imageView: ImageView, file: File, options: ImageLoadOptions) {
        val requestBuilder = Glide.with(imageView).load(file)
        loadInto(imageView, requestBuilder, options)

    }

    /**
     * Mutates the builder passed in and ignores the builders Glide returns, hence the CheckResult
     * suppression. The steps run in a fixed order: placeholder, error image, crop, corners, size,
     * transition, caches.
     */
    @SuppressLint("CheckResult")
    private fun applyOptions(options: ImageLoadOptions, requestBuilder: RequestBuilder<Drawable>) {
        val placeholderResId: Int = options.placeholderResId
        val placeholderDrawable: Drawable? = options.placeholderDrawable
        val errorResId: Int = options.errorResId
        val errorDrawable: Drawable? = options.errorDrawable
        val centerCrop: Boolean = options.centerCrop
        val circleCrop: Boolean = options.circleCrop
        val cornerRadius: Int = options.cornerRadius
        val overrideWidth: Int = options.overrideWidth
        val overrideHeight: Int = options.overrideHeight
        val transitionDuration: Int = options.transitionDuration
        val skipMemoryCache: Boolean = options.skipMemoryCache
        val diskCacheAll: Boolean = options.diskCacheAll
        val crossFade: Boolean = options.crossFade
        // 占位符
        if (placeholderResId > 0) {
            // A positive resource id wins. A resId of 0 falls through to a non-null drawable, and
            // with neither set no placeholder is applied.
            requestBuilder.placeholder(placeholderResId)
        } else if (placeholderDrawable != null) {
            requestBuilder.placeholder(placeholderDrawable)
        }

        // 错误占位图
        if (errorResId > 0) {
            // Same precedence as the placeholder: a positive id first, then the drawable.
            requestBuilder.error(errorResId)
        } else if (errorDrawable != null) {
            requestBuilder.error(errorDrawable)
        }

        // 处理裁剪方式
        if (centerCrop) {
            requestBuilder.centerCrop()
        }
        if (circleCrop) {
            requestBuilder.circleCrop()
        }

        //处理圆角裁剪
        if (cornerRadius > 0) {
            // With a positive radius, circleCrop is checked first, so when both flags are set the
            // result is CircleCrop then RoundedCorners. For example, radius 16 with only
            // centerCrop gives CenterCrop then RoundedCorners(16), and with no crop flag only the
            // rounding is applied.
            if (circleCrop) {
                requestBuilder.transform(MultiTransformation(CircleCrop(), RoundedCorners(cornerRadius)))
            } else if (centerCrop) {
                requestBuilder.transform(MultiTransformation(CenterCrop(), RoundedCorners(cornerRadius)))
            } else {

                requestBuilder.transform(RoundedCorners(cornerRadius))
            }
        }

        // 设置尺寸（如果都设置了）
        if (overrideWidth > 0 && overrideHeight > 0) {
            // Reached only when both sizes are positive; width 200 with height 0 skips this and
            // keeps Glide's default sizing.
            requestBuilder.override(overrideWidth, overrideHeight)
        }

        // 设置动画
        if (transitionDuration > 0) {
            // Reached only for a positive transitionDuration. With crossFade false that value is
            // the fade length, so 300 gives a 300 ms fade. With crossFade true, a cross-fade
            // factory with cross-fading enabled is used instead.
            if (crossFade) {
                requestBuilder.transition(DrawableTransitionOptions().crossFade(DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
            } else {
                requestBuilder.transition(DrawableTransitionOptions().crossFade(transitionDuration))
            }
        }

        // 缓存
        if (skipMemoryCache) {
            // Only turns skipping on; false keeps Glide's default memory caching.
            requestBuilder.skipMemoryCache(true)
        }

        // 缓存策略（按需）
        if (diskCacheAll) {
            // Only selects ALL; false keeps Glide's default disk strategy.
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
        }
    }

    /**
     * into() starts the load with the builder as it stands, so options applied after it would miss
     * this request.
     */
    private fun loadInto(imageView: ImageView, requestBuilder: RequestBuilder<Drawable>, options: ImageLoadOptions) {

        applyOptions(options, requestBuilder)

        requestBuilder.into(imageView)
    }

    private fun buildGlideUrl(url: String): GlideUrl {
        val glideUrl = GlideUrl(url)
        glideUrl.headers.putAll(HeaderProvider.getHeaders())
        return glideUrl
    }

}
