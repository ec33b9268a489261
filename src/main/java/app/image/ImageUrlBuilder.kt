package app.image

import net.duohuo.magapp.hq0564lt.base.retrofit.HostManager

object ImageUrlBuilder {
    /**
     * A full address for an image: web addresses stay as they are, paths are taken from the host.
     */
    @JvmStatic
    fun toUrl(path: String?): String {
        if (path.isNullOrEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path ?: ""
        }
        // The leading slash is dropped, so "/img/a.png" becomes HOST + "img/a.png".
        return HostManager.HOST + path.removePrefix("/")
    }
}
