/*
 * Declares how the app puts images into an ImageView. Each source kind (URL string, Uri, File,
 * resource id) has a plain load and a variant that takes ImageLoadOptions, and there is also a
 * disk cache size setter. Callers reach the implementation through the companion's INSTANCE, a
 * Glide-backed loader built once when the companion initialises.
 */
package app.image

import android.net.Uri
import android.widget.ImageView
import app.config.ImageLoadOptions
import app.image.glide.GlideImageLoader
import java.io.File

interface ImageLoader {
    fun loadUrl(imageView: ImageView, url: String)

    fun loadUrlWithOptions(imageView: ImageView, url: String, options: ImageLoadOptions)

    fun loadUri(imageView: ImageView, uri: Uri)

    fun loadUriWithOptions(imageView: ImageView, uri: Uri, options: ImageLoadOptions)

    fun loadFile(imageView: ImageView, file: File)

    fun loadFileWithOptions(imageView: ImageView, file: File, options: ImageLoadOptions)

    /**
     * 加载资源文件
     */
    fun loadResource(imageView: ImageView, resId: Int)

    /**
     * 加载资源文件
     */
    fun loadResourceWithOptions(imageView: ImageView, resId: Int, options: ImageLoadOptions)

    fun setDiskCacheSize(cacheSize: Long)

    companion object {
        /** The app's loader: every picture goes through it. */
        @JvmField
        val INSTANCE: ImageLoader = GlideImageLoader()
    }
}
