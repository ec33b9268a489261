/*
 * Holds a replaceable XiaoETongActivity reference and returns it unchanged from getHostActivity.
 */
package app.activity

import net.duohuo.magapp.hq0564lt.activity.XiaoETongActivity

class ActivityRef(
        /**
         * Activity
         */
        var activity: XiaoETongActivity) {

    /**
     * 获取activity
     */
    fun getHostActivity(): XiaoETongActivity {
        return activity
    }
}
