/*
 * Opens app screens for callers. URL navigation goes through Router, which asks the registered
 * OnJumpListener for an Intent. The launcher objects instead ask Router for a mapped activity
 * class, put their arguments into the Intent and start it. Each launcher stores the caller's
 * listener in its own static callback field before starting the activity. A later open therefore
 * replaces a pending one, and each launcher holds only one result callback at a time.
 */
package app.route

import android.content.Context
import android.content.Intent
import android.os.Bundle
import callback.ResultCallback
import com.qianfanyun.base.entity.MapAddressResultData
import com.qianfanyun.base.entity.event.my.PayResultEvent
import com.qianfanyun.base.router.QfRouterClass
import com.wangjing.utilslibrary.StringUtils
import java.util.ArrayList
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object AppNavigator {
    @JvmStatic
    fun openLogin(context: Context) {
        Router.forHost("login").open(context)
    }

    @JvmStatic
    fun openUrl(context: Context, url: String) {
        openUrlWithBundle(context, url, null)
    }

    @JvmStatic
    fun openUrlWithBundle(context: Context, url: String, bundle: Bundle?) {
        // An empty url stops here, so neither Router nor the listener is asked.
        if (StringUtils.isEmpty(url)) {
            return
        }
        // Router returns null for a missing listener or a url it cannot resolve; nothing opens.
        val intent = Router.buildIntentWithBundle(context, url, bundle)
        if (intent != null) {
            // The context may not be an Activity, and Android requires a new task to start an
            // activity from other contexts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }


    object ImageEditLauncher {
        var callback: ResultCallback<String>? = null

        @JvmStatic
        fun openEditor(
            context: Context,
            originalPath: String?,
            listener: ResultCallback<String>?
        ) {
            ImageEditLauncher.callback = listener
            val intent = Intent(context, Router.getActivityClass(QfRouterClass.EditPicActivity))
            intent.putExtra("path", originalPath)
            context.startActivity(intent)
        }

    }


    object PhotoPreviewLauncher {

        var callback: ResultCallback<ArrayList<String>>? = null

        fun openPreview(
            context: Context,
            imageUrls: ArrayList<String>?,
            newPosition: Int,
            listener: ResultCallback<ArrayList<String>>?
        ) {
            callback = listener

            val intent = Intent(context, Router.getActivityClass(QfRouterClass.SeeSelectedPhotoActivity))
            intent.putStringArrayListExtra("IMAGE_URL", imageUrls)
            intent.putExtra("position", newPosition)
            context.startActivity(intent)
        }
    }

    object PayLauncher {
        @JvmStatic
        var callback: ResultCallback<PayResultEvent>? = null

        @JvmStatic
        fun openPay(context: Context, orderId: Int, listener: ResultCallback<PayResultEvent>) {
            val intent = Intent(context, Router.getActivityClass(QfRouterClass.PayActivity))
            // The order id travels as an Int extra under "pay_info".
            intent.putExtra("pay_info", orderId)
            callback = listener
            context.startActivity(intent)
        }

    }


    object MapPickerLauncher {

        @JvmField
        var callback: ResultCallback<MapAddressResultData>? = null

        @JvmStatic
        fun openMapPicker(
            context: Context,
            latitude: String?,
            longitude: String?,
            address: String?,
            closeChooseDialog: Boolean,
            listener: ResultCallback<MapAddressResultData>
        ) {
            val intent = Intent(context, Router.getActivityClass(QfRouterClass.BaiduMapActivity))
            if (StringUtils.isEmpty(latitude)) {
                intent.putExtra("latitude", 0)
            } else {
                intent.putExtra("latitude", latitude!!.toDouble())
            }
            if (StringUtils.isEmpty(longitude)) {
                intent.putExtra("longitude", 0)
            } else {
                intent.putExtra("longitude", longitude!!.toDouble())
            }
            intent.putExtra("address", address)
            intent.putExtra("close_choose_address", closeChooseDialog)
            callback = listener
            context.startActivity(intent)
        }

    }
}
