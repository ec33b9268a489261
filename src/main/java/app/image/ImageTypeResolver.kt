/*
 * Reports an image's MIME type, or whether it is a GIF, for a content URI, a file path or a
 * resource id. Each method decodes with inJustDecodeBounds, so only the header is read and no
 * bitmap is built. The answer comes from Options.outMimeType, which is null when the source cannot
 * be decoded.
 */
package app.image

import android.content.res.Resources
import android.graphics.BitmapFactory
import android.net.Uri

import com.wangjing.utilslibrary.AppContextHolder
import com.wangjing.utilslibrary.StringUtils

import java.io.FileNotFoundException

object ImageTypeResolver {
    /**
     * openInputStream throws FileNotFoundException for an unresolvable uri; the stream is closed
     * after the header is read.
     */
    @Throws(FileNotFoundException::class)
    fun getMimeType(uri: Uri): String? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        AppContextHolder.getContext().contentResolver.openInputStream(uri).use {
            BitmapFactory.decodeStream(it, null, options)
        }
        // outMimeType is null when the data cannot be decoded.
        return options.outMimeType
    }

    /**
     * decodeFile returns null instead of throwing for a missing or undecodable file, so this
     * yields null.
     */
    fun getMimeTypeFromPath(path: String): String? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        return options.outMimeType
    }

    fun isGifResource(resources: Resources?, id: Int): Boolean {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(resources, id, options)
        val mimeType = options.outMimeType

        // A null or empty type returns false; otherwise any type containing "gif", such as
        // image/gif, returns true.
        return if (StringUtils.isEmpty(mimeType)) {
            false
        } else mimeType.contains("gif")

    }

    fun isGifFile(path: String): Boolean {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        val mimeType = options.outMimeType

        // Same test as isGifResource, applied to a file path; a missing file gives a null type and
        // so false.
        return if (StringUtils.isEmpty(mimeType)) {
            false
        } else mimeType.contains("gif")

    }
}
