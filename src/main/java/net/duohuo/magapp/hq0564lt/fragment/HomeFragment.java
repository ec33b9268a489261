/*
 * Home tab fragment that names fragment_home as its layout for BaseFragment. It declares public
 * fields for the view pager, sliding tabs, channel row, edit button, tab bar and related views.
 */
package net.duohuo.magapp.hq0564lt.fragment;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qianfanyun.base.BaseFragment;
import com.qianfanyun.qfui.tablelayout.QFSlidingTabLayout;

import net.archeryc.crossanimationbutton.CrossAnimationButton;
import net.duohuo.magapp.hq0564lt.R;
import net.duohuo.magapp.hq0564lt.wedgit.MainTabBar.MainTabBar;
import net.duohuo.magapp.hq0564lt.wedgit.NoHScrollFixedViewPager;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {
    public NoHScrollFixedViewPager viewPager;
    public QFSlidingTabLayout tabLayout;
    public RelativeLayout rlTab;
    public CrossAnimationButton crossButton;
    public RelativeLayout rl_channel;
    public Button btn_edit;
    public FrameLayout rlTabRight;
    public TextView tv_recommend;
    public TextView tv_msg;
    public MainTabBar mainTabBar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Left empty, so this class does not set up the pager, the tabs or any of the buttons.
     */
    @Override
    public void initView() {
    }
}
