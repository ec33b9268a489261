/*
 * Maps a column's numeric flag to a concrete BaseColumnFragment. Each fragment's newInstance
 * receives the tag, bar setting, module flag and channel authorization. Flags 8 and 13 build
 * different fragments depending on fromModule, and unknown flags fall back to an empty
 * DefaultFragment. createChannelBundle builds the arguments that ChannelFragment receives for flag
 * 13.
 */
package net.duohuo.magapp.hq0564lt.util;

import android.os.Bundle;

import net.duohuo.magapp.hq0564lt.base.BaseColumnFragment;
import net.duohuo.magapp.hq0564lt.fragment.DefaultFragment;
import net.duohuo.magapp.hq0564lt.fragment.channel.ChannelAuthEntity;
import net.duohuo.magapp.hq0564lt.fragment.channel.ChannelFragment;
import net.duohuo.magapp.hq0564lt.fragment.home.CommonChannelChildFragment;
import net.duohuo.magapp.hq0564lt.fragment.home.FollowInfoFlowFragment;
import net.duohuo.magapp.hq0564lt.fragment.home.HomeForumFragment;
import net.duohuo.magapp.hq0564lt.fragment.home.HomeForumHotFragment;
import net.duohuo.magapp.hq0564lt.fragment.home.HomeInfoFlowFragment;
import net.duohuo.magapp.hq0564lt.fragment.home.HomeMainFragment;
import net.duohuo.magapp.hq0564lt.fragment.home.HomePaiFragment;
import net.duohuo.magapp.hq0564lt.fragment.home.HomeSpecialTopicFragment;
import net.duohuo.magapp.hq0564lt.fragment.home.HomeTopicFragment;
import net.duohuo.magapp.hq0564lt.fragment.home.MultiHomeActivityFragment;
import net.duohuo.magapp.hq0564lt.fragment.pangolin.TopNovelOrVideoFragment;
import net.duohuo.magapp.hq0564lt.webviewlibrary.SystemWebViewFragment;

public class FragmentFactory {

    /**
     * htmlData is read only for flag 8, and title only for flag 8 outside a module. Flags 2 and 17
     * produce the same fragment type.
     */
    public static BaseColumnFragment createFragment(int flagId, int tag, String htmlData, String title, int bars, boolean fromModule,ChannelAuthEntity channelAuthEntity) {
        switch (flagId) {
            case 1:
                return HomeMainFragment.newInstance(tag, bars, fromModule,channelAuthEntity);
            case 2://资讯
            case 17:
                return HomeInfoFlowFragment.newInstance(tag, bars, fromModule,channelAuthEntity);
            case 3:
                return HomeForumFragment.newInstance(tag, bars, fromModule,channelAuthEntity);
            case 4://圈子
                return HomeTopicFragment.newInstance(tag, bars, fromModule,channelAuthEntity);
            case 5:
                return HomePaiFragment.newInstance(tag, bars, fromModule,channelAuthEntity);
            case 6:
                return HomeForumHotFragment.newInstance(tag, bars, fromModule,channelAuthEntity);
            case 7://专题模块
                return HomeSpecialTopicFragment.newInstance(tag, bars, 0, fromModule,channelAuthEntity);
            case 8://页面
                // Inside a module the web fragment gets the tag, bars and channel authorization.
                // As a standalone page it gets the title and html instead, with no bars or
                // authorization.
                if (fromModule) {
                    return SystemWebViewFragment.newModuleInstance(tag, htmlData, bars, fromModule,false,false,true,channelAuthEntity);
                } else {
                    return SystemWebViewFragment.newPageInstance(title, htmlData, tag, false,true);
                }
            case 9:
                return MultiHomeActivityFragment.newInstance(tag, bars, fromModule, "", 1, "0" ,channelAuthEntity);
            case 13://栏目
                // With fromModule true the bundle gets isColumn false, is_in_channel true and the
                // caller's authorization. With false it gets isColumn true, is_in_channel false
                // and a null authorization.
                if (fromModule) { //模块
                    return ChannelFragment.newInstance(createChannelBundle(tag, false, true, channelAuthEntity),true);
                } else {//栏目
                    return ChannelFragment.newInstance(createChannelBundle(tag, true, false,null),true);
                }
            case 14:
                return FollowInfoFlowFragment.newInstance(tag, bars, fromModule,channelAuthEntity);
            case 15:
                return CommonChannelChildFragment.newInstance(tag, bars, fromModule,channelAuthEntity);
            case 16:
                return TopNovelOrVideoFragment.newInstance(tag, bars, fromModule,channelAuthEntity);
            default:
                return DefaultFragment.newInstance("","");
        }
    }

    /**
     * The keys must match what the receiving fragment reads. cid is fixed to "0", isFromModule is
     * always false whatever the caller's context, and pagettitle is empty. A null
     * channelAuthEntity is stored as null.
     */
    public static Bundle createChannelBundle(int tag, boolean isColumn, boolean isInChannel, ChannelAuthEntity channelAuthEntity) {
        Bundle args = new Bundle();
        args.putString("cid", "0");
        args.putInt("col_id", tag);
        args.putBoolean("isFromModule",false);
        args.putString("pagettitle","");
        args.putBoolean("isColumn", isColumn);
        args.putBoolean("is_in_channel", isInChannel);
        args.putSerializable("channel_auth",channelAuthEntity);
        return args;
    }

}
