/*
 * Drop-down popup listing the numbered pages of a forum post so the user can jump to one.
 * showAtAnchor loads the page count and current page into the inner adapter, sizes the window from
 * the row height, notifies the listener, shows the popup below the anchor and slides the content
 * in. Tapping a row reports its 1-based page number and calls the overridden dismiss. That dismiss
 * plays a slide-out and removes the window only after DISMISS_DELAY_MS, when the dismiss listener
 * forwards onDismiss.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.wangjing.utilslibrary.DensityUtils;

import net.duohuo.magapp.hq0564lt.R;

/**
 * 论坛贴子的翻页列表的节点选择窗口
 */
public class ForumPageSelectPopup extends PopupWindow {
    public RecyclerView pageList; // 翻页列表
    public PageAdapter adapter; // 适配器
    public Context context;
    /**
     * Pages beyond this count scroll inside the list instead of making the popup taller.
     */
    public static final int MAX_VISIBLE_ROWS = 9; // 弹窗的最大的可显示的列表项数量
    public static final int ANIMATION_DURATION = 300; // 动画时间
    /**
     * Equal to ANIMATION_DURATION, so the window is removed only once the slide-out has finished.
     * Changing one without the other cuts the animation short or leaves a pause.
     */
    public static final int DISMISS_DELAY_MS = 300; // 弹窗消失时的动画结束时间
    /**
     * 45dp in pixels, computed once in the constructor. The height calculation in showAtAnchor
     * assumes every row is this tall.
     */
    public int itemHeight; // 单个列表项的视图高度
    public OnPageSelectListener listener; // 选择监听器

    public ForumPageSelectPopup(Context context) {
        super(context);
        this.context = context;
        itemHeight = DensityUtils.dp2px(context, 45F);
        initViews();
    }

    public void setPageSelectListener(OnPageSelectListener listener) {
        this.listener = listener;
    }

    // 滑动展开，在View【anchor】下方展开
    public void showAtAnchor(int pageCount, int currentPage, View anchor) {
        // 设置翻页总数量
        adapter.setPageCount(pageCount);
        // 设置当前选择页面，在适配器里面会高亮展示
        adapter.setCurrentPage(currentPage);
        // 设置弹窗的高度
        setHeight(adapter.getPageCount() > MAX_VISIBLE_ROWS ?
                itemHeight * MAX_VISIBLE_ROWS : adapter.getPageCount() * itemHeight);
        // The height just set is min(pageCount, MAX_VISIBLE_ROWS) rows. For example, 4 pages give
        // 4 × 45dp = 180dp, while 20 pages stop at 9 × 45dp = 405dp and the rest scroll.
        setWidth(DensityUtils.getScreenWidth(context)); // 充满屏幕
        // Setting the adapter fields alone does not refresh the list; this rebinds every row so
        // the new count and highlight appear.
        adapter.notifyDataSetChanged();
        // Fires before showAsDropDown, so any caller changes made here are in place when the popup
        // appears.
        if (listener != null)
            listener.onBeforeShow();
        showAsDropDown(anchor); // 直接在View【anchor】下方展开
        // Starts one full popup height above its final position and slides down into place;
        // getHeight returns the value set above.
        getContentView().startAnimation(createSlideIn(context, -getHeight())); // 滑动展开动画
    }

    // 滑动展开动画
    public final Animation createSlideIn(Context context, int fromYDelta) {
        AnimationSet set = new AnimationSet(context, null);
        // Keeps the end state after the animation. This matters for the slide-out, which leaves
        // the content off position until the delayed super.dismiss removes the window.
        set.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, fromYDelta, 0);
        translateAnimation.setDuration(ANIMATION_DURATION);
        set.addAnimation(translateAnimation);
        return set;
    }

    // 滑动收起动画
    public final Animation createSlideOut(Context context, int toYDelta) {
        AnimationSet set = new AnimationSet(context, null);
        set.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, toYDelta);
        translateAnimation.setDuration(ANIMATION_DURATION);
        set.addAnimation(translateAnimation);
        return set;
    }

    // 渐显动画
    public Animation createFadeIn(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        set.setFillAfter(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(ANIMATION_DURATION);
        set.addAnimation(alphaAnimation);
        return set;
    }

    // 渐隐动画
    public Animation createFadeOut(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        set.setFillAfter(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(ANIMATION_DURATION);
        set.addAnimation(alphaAnimation);
        return set;
    }

    // 弹窗消失
    @Override
    public void dismiss() {
        // 收起动画
        getContentView().startAnimation(createSlideOut(context, -getHeight()));
        // 延时让收起动画先执行完，再执行super.dismiss
        getContentView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Calls PopupWindow's own dismiss. A plain dismiss() here would re-enter this
                // override and restart the animation endlessly.
                ForumPageSelectPopup.super.dismiss();
            }
        }, DISMISS_DELAY_MS);
    }

    // 初始化弹窗视图
    public final void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_forum_select_page, null, false);
        setContentView(view);
        // The slide animations run on the content view, so the window's own animation is disabled
        // to avoid doubling them.
        setAnimationStyle(0);
        // 动画在添加视图上，通过AnimationSet

        setBackgroundDrawable(new ColorDrawable()); // 设置透明背景
        // 设置可以点击外部可以关闭窗口
        setOutsideTouchable(true);
        // 设置获取focus，那么点击外部窗口将不会响应其他的view触摸事件。只响应该事件,以及消失时的回调。
        setFocusable(true);

        // Runs only after the delayed super.dismiss, so onDismiss reaches the caller once the
        // slide-out has finished.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

        pageList = view.findViewById(R.id.recyclerView);
        adapter = new PageAdapter();
        pageList.setAdapter(adapter);
        // Vertical linear layout, so rows stack top to bottom in page order.
        pageList.setLayoutManager(new LinearLayoutManager(context));
    }

    // 页码列表的适配器
    public class PageAdapter extends RecyclerView.Adapter {
        /**
         * Defaults to one page with page 1 current until showAtAnchor sets real values. Page
         * numbers are 1-based, while adapter positions are 0-based.
         */
        public int pageCount = 1;
        public int currentPage = 1;

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        @Override
        public int getItemCount() {
            return pageCount;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PageViewHolder viewHolder = (PageViewHolder) holder;
            // Position 0 is labelled page 1; for example, position 4 shows page 5.
            viewHolder.pageText.setText("第" + (position + 1) + "页");
            // Recycled row views keep the previous row's look, so both branches set the icon and
            // the text color every time.
            if (currentPage == position + 1) {
                // 展示选中图标
                viewHolder.selectedIcon.setVisibility(View.VISIBLE);
                // 当前页用主题色展示
                viewHolder.pageText.setTextColor(ConfigHelper.getColorMainInt(context));
                // 整个节点的选中监听器
                viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the 1-based number even when it is already the current page,
                        // then closes with the animated dismiss.
                        listener.onPageSelected(position + 1);
                        // 进行弹窗的收起
                        dismiss();
                    }
                });
            } else {
                viewHolder.selectedIcon.setVisibility(View.GONE);
                viewHolder.pageText.setTextColor(Color.parseColor("#666666"));
                viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onPageSelected(position + 1);
                        // 进行弹窗的收起
                        dismiss();
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent with attachToRoot false, so the row's layout params
            // apply and RecyclerView attaches the row itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_forum_page_dialog, parent, false);
            return new PageViewHolder(view);
        }

        public class PageViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout itemLayout;
            public TextView pageText;
            public ImageView selectedIcon;

            public PageViewHolder(View itemView) {
                super(itemView);
                pageText = itemView.findViewById(R.id.tv_page);
                selectedIcon = itemView.findViewById(R.id.imv_select);
                itemLayout = itemView.findViewById(R.id.rl_page);
            }
        }
    }

    /**
     * 用于监听点击了某个页码
     */
    public interface OnPageSelectListener {
        /**
         * Receives the 1-based number of the tapped page.
         */
        void onPageSelected(int page);

        /**
         * Fires once the window is gone, after the slide-out delay.
         */
        void onDismiss();

        /**
         * Fires inside showAtAnchor, just before the popup is shown.
         */
        void onBeforeShow();
    }

}
