/*
 * Column fragment whose arguments hold the shared column values and also an extra sid.
 */
package net.duohuo.magapp.hq0564lt.fragment.home;

import net.duohuo.magapp.hq0564lt.base.BaseColumnFragment;
import net.duohuo.magapp.hq0564lt.fragment.channel.ChannelAuthEntity;

public class HomeSpecialTopicFragment extends BaseColumnFragment {

    public static HomeSpecialTopicFragment newInstance(int tag, int bars, int sid, boolean fromModule, ChannelAuthEntity channelAuthEntity) {
        HomeSpecialTopicFragment fragment = withColumnArgs(new HomeSpecialTopicFragment(), tag, bars, fromModule, channelAuthEntity);
        // getArguments() is non-null here because withColumnArgs has just set the bundle. The sid
        // is stored beside tag, bars, isFromModule and channel_auth.
        fragment.getArguments().putInt("sid", sid);
        return fragment;
    }
}
