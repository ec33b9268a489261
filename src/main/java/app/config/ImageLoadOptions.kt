/*
 * Holds the settings an image load applies, fixed once built. The nested Builder collects them
 * through chained calls, and build() copies every field into an ImageLoadOptions whose properties
 * are all read-only. The constructor is private, so an instance comes only from a Builder, usually
 * through newBuilder().
 */
package app.config

import android.graphics.drawable.Drawable

/**
 * 图片加载选项：what the ImageLoader applies to a load. Made through newBuilder().
 */
class ImageLoadOptions private constructor(builder: Builder) {
    /**
     * Resource ids and sizes stay 0 and drawables stay null when the builder never set them; the
     * id and the drawable form of placeholder and error can both be set, and nothing here picks
     * between them.
     */
    val placeholderResId: Int = builder.placeholderResId
    val placeholderDrawable: Drawable? = builder.placeholderDrawable
    val errorResId: Int = builder.errorResId
    val errorDrawable: Drawable? = builder.errorDrawable
    val centerCrop: Boolean = builder.centerCrop
    val circleCrop: Boolean = builder.circleCrop
    val cornerRadius: Int = builder.cornerRadius
    val overrideWidth: Int = builder.overrideWidth
    val overrideHeight: Int = builder.overrideHeight
    val transitionDuration: Int = builder.transitionDuration
    val crossFade: Boolean = builder.crossFade
    val skipMemoryCache: Boolean = builder.skipMemoryCache
    val diskCacheAll: Boolean = builder.diskCacheAll

    class Builder {
        internal var placeholderResId = 0
        internal var placeholderDrawable: Drawable? = null
        internal var errorResId = 0
        internal var errorDrawable: Drawable? = null
        internal var centerCrop = false
        internal var circleCrop = false
        internal var cornerRadius = 0
        internal var overrideWidth = 0
        internal var overrideHeight = 0
        internal var transitionDuration = 0
        internal var crossFade = false
        internal var skipMemoryCache = false
        internal var diskCacheAll = false

        /**
         * Each setter returns this builder through apply, so calls chain; calling the same setter
         * again overwrites the earlier value.
         */
        fun placeholder(resId: Int) = apply { placeholderResId = resId }
        fun placeholder(drawable: Drawable?) = apply { placeholderDrawable = drawable }
        fun error(resId: Int) = apply { errorResId = resId }
        fun error(drawable: Drawable?) = apply { errorDrawable = drawable }
        /**
         * The flag setters only switch a flag on; this builder offers no way to clear one again.
         */
        fun centerCrop() = apply { centerCrop = true }
        fun circleCrop() = apply { circleCrop = true }
        fun cornerRadius(radius: Int) = apply { cornerRadius = radius }
        /**
         * override(300, 200) sets width 300 and height 200 together; there is no setter for only
         * one side.
         */
        fun override(width: Int, height: Int) = apply { overrideWidth = width; overrideHeight = height }
        fun transition(duration: Int, crossFade: Boolean) = apply { transitionDuration = duration; this.crossFade = crossFade }
        fun skipMemoryCache() = apply { skipMemoryCache = true }
        fun diskCacheAll() = apply { diskCacheAll = true }
        /**
         * Values are copied when the options are constructed, so later setter calls on this
         * builder do not change options already built.
         */
        fun build() = ImageLoadOptions(this)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}
