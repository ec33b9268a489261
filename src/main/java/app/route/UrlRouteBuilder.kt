package app.route

import android.content.Context
import config.AppConstants

class UrlRouteBuilder(host: String) {

    var host: String? = ""

    var params: HashMap<String, Any>? = null

    init {
        this.host = host
    }

    fun putParam(key: String, value: Any): UrlRouteBuilder {
        if (params == null) {
            params = hashMapOf()
        }
        params?.put(key, value)
        return this
    }

    fun open(context: Context) {
        val sb = StringBuilder(AppConstants.scheme + "://" + host)
        params?.let {
            if (it.isNotEmpty()) {
                sb.append("?")
                it.entries.forEachIndexed { index, entry ->
                    sb.append(entry.key).append("=").append(entry.value.toString())
                    // Puts '&' between entries but not after the last one.
                    if (index != it.size - 1) {
                        sb.append("&")
                    }
                }
            }
        }
        Router.jumpIfLogin(context, sb.toString(), false)
    }

    fun setNeedLogin(needLogin: Boolean): UrlRouteBuilder {
        if (params == null) {
            params = hashMapOf()
        }
        params?.put("need_login", needLogin)
        return this
    }

    fun setNewTask(newTask: Boolean): UrlRouteBuilder {
        if (params == null) {
            params = hashMapOf()
        }
        params?.put("new_task", newTask)
        return this
    }

    companion object {
        @JvmStatic
        fun forHost(host: String): UrlRouteBuilder {
            return UrlRouteBuilder(host)
        }
    }
}
