/*
 * Resolves navigation for the Router. findActivityClass maps each router key to an Activity class.
 * buildIntent turns a link of the app's own scheme into an Intent for the screen its host names,
 * carrying the query pairs and any bundle as extras. onJump starts that Intent and reports 1 or 0;
 * jumpWithTid and jumpTo only forward their link to onJump and ignore their other arguments.
 */
package app.route

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.qianfanyun.base.router.QfRouterClass
import config.AppConstants
import net.duohuo.magapp.hq0564lt.activity.Chat.BaiduMapActivity
import net.duohuo.magapp.hq0564lt.activity.LoginActivity
import net.duohuo.magapp.hq0564lt.activity.My.PayActivity
import net.duohuo.magapp.hq0564lt.activity.photo.EditPicActivity
import net.duohuo.magapp.hq0564lt.activity.photo.SeeSelectedPhotoActivity

/**
 * The app's navigation, registered with Router by MyApplication: the router keys and the hosts of
 * the app's scheme links map to its screens.
 */
class AppJumpListener : OnJumpListener {

    /**
     * Only the host login is mapped; a link with any other host yields no Intent.
     */
    private val hosts: Map<String, Class<*>> = mapOf("login" to LoginActivity::class.java)

    override fun findActivityClass(className: QfRouterClass): Class<Any>? {
        // The when has no else branch, so a new QfRouterClass value needs its own case here.
        val activityClass: Class<*> = when (className) {
            QfRouterClass.EditPicActivity -> EditPicActivity::class.java
            QfRouterClass.SeeSelectedPhotoActivity -> SeeSelectedPhotoActivity::class.java
            QfRouterClass.PayActivity -> PayActivity::class.java
            QfRouterClass.BaiduMapActivity -> BaiduMapActivity::class.java
        }
        @Suppress("UNCHECKED_CAST")
        return activityClass as Class<Any>
    }

    /** scheme://host?k=v&... : the host's screen, with the query pairs as extras; null for other links. */
    override fun buildIntent(context: Context, path: String?, bundle: Bundle?): Intent? {
        val uri = Uri.parse(path ?: return null)
        if (uri.scheme != AppConstants.scheme) {
            return null
        }
        val intent = Intent(context, hosts[uri.host] ?: return null)
        for (key in uri.queryParameterNames) {
            intent.putExtra(key, uri.getQueryParameter(key))
        }
        // The bundle is added after the query pairs, so its keys replace query extras of the same
        // name.
        bundle?.let { intent.putExtras(it) }
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an Activity from a context that is not
        // an Activity.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return intent
    }

    /**
     * Returns 1 when a screen was started and 0 when the link was null, of another scheme or of an
     * unmapped host; ifLogin is not consulted.
     */
    override fun onJump(context: Context, path: String?, ifLogin: Boolean?): Int {
        val intent = buildIntent(context, path, null) ?: return 0
        context.startActivity(intent)
        return 1
    }

    override fun jumpWithTid(context: Context, path: String?, ifLogin: Int, tid: Int) {
        onJump(context, path, ifLogin == 1)
    }

    override fun jumpTo(
        context: Context, toType: Int, toId: String, title: String, url: String?,
        skip: Int, directUrl: String
    ) {
        onJump(context, url, false)
    }
}
