/*
 * Builds and shows a bottom-anchored share dialog with two horizontal rows: platform share
 * targets, and custom action items that the nested Builder assembles from boolean flags. One
 * Handler is created in init and passed to both row adapters, and each message it receives runs
 * the matching ShareCallback method and then dismisses the dialog. The show methods pass the
 * current hide flags and share data to the adapters, can put a randomly chosen ad from
 * AppDataHolder into a container, and then show the dialog if the host activity is still alive.
 * Setters that change Builder flags rebuild the Builder's shared item list.
 */
package app.share

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qianfanyun.base.entity.CusShareEntity
import com.qianfanyun.base.entity.QfAdEntity
import com.qianfanyun.base.entity.webview.LocalShareEntity
import com.qianfanyun.base.entity.webview.ShareEntity
import com.qianfanyun.base.util.AdUtils
import com.qianfanyun.base.util.ContextUtils
import com.qianfanyun.base.wedgit.share.CusShareManagerAdapter
import com.qianfanyun.base.wedgit.share.ShareDialogAdapter
import com.wangjing.base.R
import com.wangjing.utilslibrary.DensityUtils
import webview.ShareWebView
import appdata.AppDataHolder
import callback.ShareCallback
import java.util.ArrayList
import java.util.Random

class ShareDialog private constructor(private val builder: Builder) : Dialog(builder.getContext(), R.style.DialogTheme) {

    private val mContext: Context = builder.getContext()
    /**
     * Set in init before either adapter is built, because both adapter constructors take it.
     */
    private var handler: Handler
    private val shareRecyclerView: RecyclerView
    private val forumRecyclerView: RecyclerView
    private val cancelButton: Button
    /**
     * Drives the platform row; refreshed by updateShareData or setShareData on each show call.
     */
    private val shareDialogAdapter: ShareDialogAdapter
    /**
     * Drives the custom action row and is given the Builder's item list in init.
     */
    private val cusShareManagerAdapter: CusShareManagerAdapter
    /**
     * Read only when a show method runs, so it must be set before calling showShareEntity,
     * showShareFull or showShareLocal.
     */
    private var hideOpenInBrowser = false
    private var hideSharePlat = false
    /**
     * Stays null until set; every handler branch checks it first, so messages that arrive earlier
     * only dismiss the dialog.
     */
    private var shareCallback: ShareCallback? = null
    private val adContainer: FrameLayout
    /**
     * Chooses which ad from AppDataHolder's list the show methods display.
     */
    private val random = Random()

    fun getHandler(): Handler {
        return handler
    }

    /**
     * Replaces the Builder's list first and then passes the Builder's current list to the adapter,
     * so the Builder and the adapter refer to the same list.
     */
    fun setShareItems(shareItems: MutableList<CusShareEntity>?) {
        builder.withCusShareItems(shareItems)
        cusShareManagerAdapter.setData(builder.getCusShareItems())
    }

    /**
     * Only this field and getHandler see the new handler; the two adapters keep the handler object
     * passed to them in init.
     */
    fun setHandler(handler: Handler) {
        this.handler = handler
    }

    fun setHideOpenInBrowser(hideOpenInBrowser: Boolean) {
        this.hideOpenInBrowser = hideOpenInBrowser
    }

    /**
     * Enables copy exactly when the platform row is not hidden, then rebuilds the item list with
     * only copy and refresh. Any items added before, such as manage or delete, are cleared.
     * Example: hideSharePlat=true and hasRefresh=false gives an empty list.
     */
    fun setHideSharePlat(hideSharePlat: Boolean) {
        this.hideSharePlat = hideSharePlat
        if (hideSharePlat) {
            builder.setCopy(false)
        } else {
            builder.setCopy(true)
        }
        builder.addCopyAndRefresh()
    }

    fun setShareCallback(callBack: ShareCallback?) {
        shareCallback = callBack
    }

    /**
     * Rebuilds the whole default item list from all current Builder flags, not just the
     * remark-name entry.
     */
    fun setHasRemarkName(hasRemarkName: Boolean) {
        builder.setHasRemarkName(hasRemarkName)
        builder.addDefaultItems()
    }

    fun setWebView(iWebView: ShareWebView?) {
        cusShareManagerAdapter.setWebView(iWebView)
    }

    /**
     * Shows the dialog only when an Activity can be resolved from the dialog's context and that
     * Activity is not finishing.
     */
    fun showIfAlive() {
        if (ContextUtils.getActivity(getContext()) != null) {
            val activity: Activity? = ContextUtils.getActivity(getContext())
            if (!activity!!.isFinishing()) {
                show()
            }
        }
    }

    /**
     * With an ad list of size 3, nextInt(3) returns 0, 1 or 2, so any entry can appear. If the
     * list is null or empty, the container keeps its previous visibility.
     */
    fun showShareEntity(shareEntity: ShareEntity?) {
        if (AppDataHolder.getInstance().getAdList() != null && AppDataHolder.getInstance().getAdList().size > 0) {
            adContainer.setVisibility(View.VISIBLE)
            val index: Int = random.nextInt(AppDataHolder.getInstance().getAdList().size)
            AdUtils.showAd(
                mContext,
                adContainer,
                "3",
                AppDataHolder.getInstance().getAdList().get(index) as QfAdEntity?,
                true,
                9.0f
            )
        }
        // Passes a null bitmap and false as the last argument; setLocalMode(false) below matches
        // that non-local mode.
        shareDialogAdapter.updateShareData(shareEntity, null, hideOpenInBrowser, hideSharePlat, false)
        cusShareManagerAdapter.setLocalMode(false)
        showIfAlive()
    }

    /**
     * Builds the local entity from the share entity's webview URL and share word, then uses the
     * full path.
     */
    fun showShareWithBitmap(shareEntity: ShareEntity, bitmap: Bitmap?) {
        val localShareEntity = LocalShareEntity(shareEntity.getWebviewUrl(), shareEntity.getShareWord())
        showShareFull(shareEntity, localShareEntity, bitmap)
    }

    /**
     * Unlike the other two show methods, this one leaves the adapter's local mode as the last show
     * call set it, and it calls notifyDataSetChanged explicitly.
     */
    fun showShareFull(
        shareEntity: ShareEntity?,
        localShareEntity: LocalShareEntity?,
        bitmap: Bitmap?
    ) {
        if (AppDataHolder.getInstance().getAdList() != null && AppDataHolder.getInstance().getAdList().size > 0) {
            adContainer.setVisibility(View.VISIBLE)
            val index: Int = random.nextInt(AppDataHolder.getInstance().getAdList().size)
            AdUtils.showAd(
                mContext,
                adContainer,
                "3",
                AppDataHolder.getInstance().getAdList().get(index) as QfAdEntity?,
                true,
                9.0f
            )
        }
        shareDialogAdapter.setShareData(shareEntity, bitmap, hideOpenInBrowser, hideSharePlat)
        cusShareManagerAdapter.setLocalShareEntity(localShareEntity)
        cusShareManagerAdapter.notifyDataSetChanged()
        showIfAlive()
    }

    /**
     * Prepares the adapters in local mode but does not show the dialog, so the caller has to
     * display it afterwards, for example with showIfAlive.
     */
    fun showShareLocal(
        shareEntity: ShareEntity?,
        localShareEntity: LocalShareEntity?
    ) {
        if (AppDataHolder.getInstance().getAdList() != null && AppDataHolder.getInstance().getAdList().size > 0) {
            adContainer.setVisibility(View.VISIBLE)
            val index: Int = random.nextInt(AppDataHolder.getInstance().getAdList().size)
            AdUtils.showAd(
                mContext,
                adContainer,
                "3",
                AppDataHolder.getInstance().getAdList().get(index) as QfAdEntity?,
                true,
                9.0f
            )
        }
        shareDialogAdapter.updateShareData(shareEntity, null, hideOpenInBrowser, hideSharePlat, true)
        cusShareManagerAdapter.setLocalShareEntity(localShareEntity)
        cusShareManagerAdapter.setLocalMode(true)
    }

    /**
     * Collects item flags through chained with* calls; build() then turns them into cusShareItems
     * according to from. Every flag defaults to false.
     */
    class Builder(private val context: Context, private val from: Int) {
        private var hasManage = false
        private var hasDelete = false
        private var hasEdit = false
        private var hasAddSharePacket = false
        private var hasPacketRecord = false
        private var hasCollect = false
        private var hasRemarkName = false
        private var hasBlackList = false
        private var hasCopy = false
        private var hasRefresh = false
        private var hasReport = false
        private var hasSavePhoto = false
        private var hasViewMaster = false
        private var hasOrder = false
        private var hasJumpPage = false
        private var hasMakePoster = false
        /**
         * This one list is cleared and refilled by addDefaultItems, buildForumMenu and
         * addCopyAndRefresh. If it is set to null, every ?. call is skipped and nothing is added.
         */
        private var cusShareItems: MutableList<CusShareEntity>? = ArrayList()
        fun setHasRemarkName(hasRemarkName: Boolean) {
            this.hasRemarkName = hasRemarkName
        }

        fun withReport(hasReport: Boolean): Builder {
            this.hasReport = hasReport
            return this
        }

        fun withSavePhoto(hasSavePhoto: Boolean): Builder {
            this.hasSavePhoto = hasSavePhoto
            return this
        }

        fun withViewMaster(hasViewMaster: Boolean): Builder {
            this.hasViewMaster = hasViewMaster
            return this
        }

        fun withManage(manager: Boolean): Builder {
            hasManage = manager
            return this
        }

        /**
         * from 0 gives the forum menu, 3 gives only copy and refresh, and 8 keeps cusShareItems
         * unchanged. Any other value, for example 5, runs addDefaultItems.
         */
        fun build(): ShareDialog {
            return when (from) {
                0 -> buildForumMenu()
                3 -> buildSimple()
                8 -> ShareDialog(this)
                else -> buildDefault()
            }
        }

        fun buildDefault(): ShareDialog {
            addDefaultItems()
            return ShareDialog(this)
        }

        /**
         * Six entries depend on flags, in a fixed order, and seven are always appended. Example:
         * hasManage and hasDelete true, the rest false, gives 9 items: manage, delete, collect,
         * view_master, jump_page, report, order, copy, refresh. hasCollect, hasReport and
         * hasRefresh are not read here.
         */
        fun buildForumMenu(): ShareDialog {
            cusShareItems?.clear()
            if (hasManage) {
                cusShareItems?.add(createShareEntity("manage"))
            }
            if (hasMakePoster) {
                cusShareItems?.add(createShareEntity("make_poster"))
            }
            if (hasDelete) {
                cusShareItems?.add(createShareEntity("delete"))
            }
            if (hasEdit) {
                cusShareItems?.add(createShareEntity("edit"))
            }
            if (hasAddSharePacket) {
                cusShareItems?.add(createShareEntity("add_share_packet"))
            }
            if (hasPacketRecord) {
                cusShareItems?.add(createShareEntity("packet_record"))
            }
            cusShareItems?.add(createShareEntity("collect"))
            cusShareItems?.add(createShareEntity("view_master"))
            cusShareItems?.add(createShareEntity("jump_page"))
            cusShareItems?.add(createShareEntity("report"))
            cusShareItems?.add(createShareEntity("order"))
            cusShareItems?.add(createShareEntity("copy"))
            cusShareItems?.add(createShareEntity("refresh"))
            return ShareDialog(this)
        }

        /**
         * Both hasCopy and hasRefresh default to false, so without withCopy or withRefresh this
         * builds a dialog with no custom items.
         */
        fun buildSimple(): ShareDialog {
            addCopyAndRefresh()
            return ShareDialog(this)
        }

        fun getCusShareItems(): List<CusShareEntity>? {
            return cusShareItems
        }

        /**
         * Each known type returns a new entity whose key equals the type plus a fixed label. A
         * null type matches no branch.
         */
        fun createShareEntity(type: String?): CusShareEntity {
            // An unknown type leaves shareEntity unset, which fails on return
            lateinit var shareEntity: CusShareEntity
            when (type) {
                "copy" -> shareEntity =
                    CusShareEntity("copy", "复制", null, null)

                "refresh" -> shareEntity =
                    CusShareEntity("refresh", "刷新", null, null)

                "delete" -> shareEntity =
                    CusShareEntity("delete", "删除", null, null)

                "manage" -> shareEntity =
                    CusShareEntity("manage", "管理操作", null, null)

                "edit" -> shareEntity =
                    CusShareEntity("edit", "编辑", null, null)

                "make_poster" -> shareEntity =
                    CusShareEntity("make_poster", "生成海报", null, null)

                "report" -> shareEntity =
                    CusShareEntity("report", "举报", null, null)
                "blacklist" -> shareEntity =
                    CusShareEntity("blacklist", "", null, null)
                "collect" -> shareEntity =
                    CusShareEntity("collect", "收藏", null, null)
                "save_photo" -> shareEntity =
                    CusShareEntity("save_photo", "保存至相册", null, null)
                "remark_name" -> shareEntity =
                    CusShareEntity("remark_name", "设置备注名", null, null)
                "add_share_packet" -> shareEntity =
                    CusShareEntity("add_share_packet", "加分享红包", null, null)
                "packet_record" -> shareEntity =
                    CusShareEntity("packet_record", "红包记录", null, null)
                "view_master" -> shareEntity =
                    CusShareEntity("view_master", "只看楼主", null, null)
                "order" -> shareEntity =
                    CusShareEntity("order", "", null, null)
                "jump_page" -> shareEntity =
                    CusShareEntity("jump_page", "跳页", null, null)
            }
            return shareEntity
        }

        fun isCopyEnabled(): Boolean {
            return hasCopy
        }

        fun getHasRemarkName(): Boolean {
            return hasRemarkName
        }

        fun getContext(): Context {
            return context
        }

        /**
         * Copy is always added, and every other entry depends on its flag. edit, view_master,
         * jump_page and order are never added here. Example: with all flags false the list holds
         * only copy; with hasReport and hasBlackList it is report, copy, blacklist.
         */
        fun addDefaultItems() {
            cusShareItems?.clear()
            if (hasManage) {
                cusShareItems?.add(createShareEntity("manage"))
            }
            if (hasMakePoster) {
                cusShareItems?.add(createShareEntity("make_poster"))
            }
            if (hasDelete) {
                cusShareItems?.add(createShareEntity("delete"))
            }
            if (hasAddSharePacket) {
                cusShareItems?.add(createShareEntity("add_share_packet"))
            }
            if (hasPacketRecord) {
                cusShareItems?.add(createShareEntity("packet_record"))
            }
            if (hasCollect) {
                cusShareItems?.add(createShareEntity("collect"))
            }
            if (hasSavePhoto) {
                cusShareItems?.add(createShareEntity("save_photo"))
            }
            if (hasRemarkName) {
                cusShareItems?.add(createShareEntity("remark_name"))
            }
            if (hasReport) {
                cusShareItems?.add(createShareEntity("report"))
            }
            cusShareItems?.add(createShareEntity("copy"))
            if (hasRefresh) {
                cusShareItems?.add(createShareEntity("refresh"))
            }
            if (hasBlackList) {
                cusShareItems?.add(createShareEntity("blacklist"))
            }
        }

        /**
         * Builds the entities inline with the same keys and labels as createShareEntity and
         * ignores every flag other than hasCopy and hasRefresh.
         */
        fun addCopyAndRefresh() {
            cusShareItems?.clear()
            if (hasCopy) {
                val copyEntity =
                    CusShareEntity("copy", "复制", null, null)
                cusShareItems?.add(copyEntity)
            }
            if (hasRefresh) {
                val refreshEntity =
                    CusShareEntity("refresh", "刷新", null, null)
                cusShareItems?.add(refreshEntity)
            }
        }

        /**
         * The caller's list is stored as is, so later clear and add calls in this Builder change
         * that same list.
         */
        fun withCusShareItems(cusShareItems: MutableList<CusShareEntity>?): Builder {
            setCusShareItems(cusShareItems)
            return this
        }

        fun setCusShareItems(cusShareItems: MutableList<CusShareEntity>?) {
            this.cusShareItems = cusShareItems
        }

        fun withAddSharePacket(hasAddSharePacket: Boolean): Builder {
            this.hasAddSharePacket = hasAddSharePacket
            return this
        }

        fun withBlackList(hasBlackList: Boolean): Builder {
            this.hasBlackList = hasBlackList
            return this
        }

        fun withCollect(hasCollect: Boolean): Builder {
            this.hasCollect = hasCollect
            return this
        }

        fun withCopy(hasCopy: Boolean): Builder {
            setCopy(hasCopy)
            return this
        }

        fun setCopy(copy: Boolean) {
            hasCopy = copy
        }

        fun withDelete(hasDelete: Boolean): Builder {
            this.hasDelete = hasDelete
            return this
        }

        fun withEdit(hasEdit: Boolean): Builder {
            this.hasEdit = hasEdit
            return this
        }

        fun withJumpPage(hasJumpPage: Boolean): Builder {
            this.hasJumpPage = hasJumpPage
            return this
        }

        fun withMakePoster(hasMakePoster: Boolean): Builder {
            this.hasMakePoster = hasMakePoster
            return this
        }

        fun withOrder(hasOrder: Boolean): Builder {
            this.hasOrder = hasOrder
            return this
        }

        fun withPacketRecord(hasPacketRecord: Boolean): Builder {
            this.hasPacketRecord = hasPacketRecord
            return this
        }

        fun withRefresh(hasRefresh: Boolean): Builder {
            this.hasRefresh = hasRefresh
            return this
        }

        fun withRemarkName(hasRemarkName: Boolean): Builder {
            setHasRemarkName(hasRemarkName)
            return this
        }
    }

    /**
     * Runs after all property initializers above, so mContext and random are already set here.
     * handler must be assigned before the adapters are built on the lines below.
     */
    init {
        //Handler回调，确保shareCallback不为空
        handler = Handler { msg ->
            when (msg.what) {
                // Codes 7, 12 and 13 forward msg.arg1 to the callback; the other codes pass no
                // argument.
                1 -> if (shareCallback != null) {
                    shareCallback!!.onShareQQFriend()
                }

                4 -> if (shareCallback != null) {
                    shareCallback!!.onShareQZone()
                }

                7 -> if (shareCallback != null) {
                    shareCallback!!.onComment(msg.arg1)
                }

                // Dismisses directly; dismiss() after the when runs again for this code as well.
                999 -> dismiss()

                10 -> if (shareCallback != null) {
                    shareCallback!!.onBlacklist()
                }

                11 -> if (shareCallback != null) {
                    shareCallback!!.onShareWeibo()
                }

                12 -> if (shareCallback != null) {
                    shareCallback!!.onShareWeixin(msg.arg1)
                }

                13 -> if (shareCallback != null) {
                    shareCallback!!.onRemarkName(msg.arg1)
                }

                14 -> if (shareCallback != null) {
                    shareCallback!!.onCopyUrl()
                }

                15 -> if (shareCallback != null) {
                    shareCallback!!.onCancellation()
                }

                16 -> if (shareCallback != null) {
                    shareCallback!!.onCollect()
                }

                17 -> if (shareCallback != null) {
                    shareCallback!!.onOpenInBrowser()
                }

                18 -> if (shareCallback != null) {
                    shareCallback!!.onRefresh()
                }

                else -> {}
            }
            // Reached for every message, including unknown codes that fall into else, so any
            // message sent to this handler closes the dialog.
            dismiss()
            // Returning false from a Handler.Callback lets the Handler's own handleMessage run
            // after this one.
            false
        }
        val dialogView =
            LayoutInflater.from(mContext).inflate(R.layout.dialog_forum_share, null)
        setContentView(dialogView)
        // The window can be null, so the layout settings are applied only when it exists.
        val window = window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM) //可以指定弹窗的位置
            window.setWindowAnimations(R.style.qf_anim_bottom) //添加动画
            // Makes the dialog as wide as the screen and only as tall as its content, anchored at
            // the bottom.
            window.setLayout(DensityUtils.getScreenWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        setCanceledOnTouchOutside(true) //点击外部消失
        shareRecyclerView = dialogView.findViewById(R.id.share_recyclerView)
        forumRecyclerView = dialogView.findViewById(R.id.forum_recyclerView)
        cancelButton = dialogView.findViewById(R.id.btn_cancel)
        adContainer = dialogView.findViewById(R.id.fl_container)
        // Hidden by default; it becomes visible only when an ad list with at least one entry is
        // found.
        adContainer.setVisibility(View.GONE)
        shareDialogAdapter = ShareDialogAdapter(mContext, handler)
        shareRecyclerView.setAdapter(shareDialogAdapter)
        shareRecyclerView.setLayoutManager(LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false))
        //设置Item增加、移除动画
        shareRecyclerView.setItemAnimator(DefaultItemAnimator())
        // Receives the Builder's list after build() has filled it, so the row shows the items
        // chosen by from.
        cusShareManagerAdapter = CusShareManagerAdapter(mContext, handler, builder.getCusShareItems())
        forumRecyclerView.setAdapter(cusShareManagerAdapter)
        forumRecyclerView.setLayoutManager(
            LinearLayoutManager(
                mContext,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )
        //设置Item增加、移除动画
        forumRecyclerView.setItemAnimator(DefaultItemAnimator())
        cancelButton.setOnClickListener(View.OnClickListener { v: View? -> dismiss() })
        // At construction the first ad (index 0) is always shown. The show methods later put a
        // randomly chosen ad into the same container.
        if (AppDataHolder.getInstance().getAdList() != null && AppDataHolder.getInstance().getAdList().size > 0) {
            adContainer.setVisibility(View.VISIBLE)
            AdUtils.showAd(
                mContext,
                adContainer,
                "3",
                AppDataHolder.getInstance().getAdList().get(0) as QfAdEntity?,
                true,
                9.0f
            )
        }
    }
}
