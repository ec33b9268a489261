package app.config

import net.duohuo.magapp.hq0564lt.base.retrofit.QfInterceptor

/**
 * The headers image requests carry: the ones the API requests get.
 */
object HeaderProvider {
    /**
     * Each call builds the headers anew and hands back a separate map.
     */
    fun getHeaders(): Map<String, String> = QfInterceptor.buildHeaders("").toMap()
}
