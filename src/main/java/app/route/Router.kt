/*
 * Central routing entry that forwards every call to one OnJumpListener held in a mutable field.
 * Routing only works after registerOnJumpListener has run. Without a listener the jump methods do
 * nothing, the intent builders return null, and getActivityClass throws. Registering again
 * replaces the previous listener.
 */
package app.route

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.qianfanyun.base.router.QfRouterClass
import kotlin.jvm.JvmStatic

object Router {

    var onJumpListener: OnJumpListener? = null

    @JvmStatic
    fun forHost(host: String): UrlRouteBuilder {
        return UrlRouteBuilder(host)
    }


    /**
     * Throws a RuntimeException both when no listener is registered and when the listener has no
     * mapping for the class.
     */
    @JvmStatic
    fun getActivityClass(className: QfRouterClass): Class<Any> {
        val activityClass = onJumpListener?.findActivityClass(className)

        return activityClass ?: throw RuntimeException("未找到对应的类，需要在MyApplication中进行映射")
    }

    @JvmStatic
    fun buildIntent(context: Context, path: String?): Intent? {
        // Null when no listener is registered or the listener cannot resolve the path.
        return onJumpListener?.buildIntent(context, path, null)
    }


    @JvmStatic
    fun buildIntentWithBundle(context: Context, path: String?, bundle: Bundle?): Intent? {
        // Same as buildIntent: null when there is no listener or no match.
        return onJumpListener?.buildIntent(context, path, bundle)
    }

    @JvmStatic
    fun registerOnJumpListener(onJumpListener: OnJumpListener) {
        this.onJumpListener = onJumpListener
    }

    /**
     * Turns the Int flag into a Boolean: only 1 means login is required, so 0, 2 or null pass
     * false. Returns 0 when no listener is registered.
     */
    @JvmStatic
    fun jumpWithLoginFlag(context: Context, path: String?, ifLogin: Int? = 0): Int {
        if (onJumpListener != null) {
            return onJumpListener!!.onJump(context, path, ifLogin == 1)
        }
        return 0
    }

    @JvmStatic
    fun jumpWithLoginAndTid(context: Context, path: String?, ifLogin: Int, tid: Int) {
        if (onJumpListener != null) {
            onJumpListener!!.jumpWithTid(context, path, ifLogin, tid)
        }
    }

    /**
     * Unlike jumpWithLoginFlag, this discards the Int that onJump returns.
     */
    @JvmStatic
    fun jumpIfLogin(context: Context, path: String?, ifLogin: Boolean? = false) {
        if (onJumpListener != null) {
            onJumpListener!!.onJump(context, path, ifLogin)
        }
    }

    @JvmStatic
    fun jumpTo(
        context: Context, toType: Int, toId: String, title: String, url: String?,
        skip: Int, directUrl: String
    ) {
        if (onJumpListener != null) {
            onJumpListener!!.jumpTo(context, toType, toId, title, url, skip, directUrl)
        }
    }


}
