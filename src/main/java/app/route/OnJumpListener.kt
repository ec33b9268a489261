/*
 * Contract that Router delegates to: the app registers one implementation that turns paths into
 * navigation, Intents and activity classes. A null from buildIntent or findActivityClass means no
 * match.
 */
package app.route

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.qianfanyun.base.router.QfRouterClass

interface OnJumpListener {
    fun onJump(context: Context, path: String?, ifLogin: Boolean? = false): Int

    fun jumpWithTid(context: Context, path: String?, ifLogin: Int, tid: Int)

    fun buildIntent(context: Context, path: String?, bundle: Bundle?): Intent?

    fun jumpTo(
        context: Context, toType: Int, toId: String, title: String, url: String?,
        skip: Int, directUrl: String
    )

    fun findActivityClass(className: QfRouterClass): Class<Any>?
}
