/*
 * Column fragment whose factory stores the tag, bars, module flag and channel auth as arguments
 * through withColumnArgs, adding nothing.
 */
package net.duohuo.magapp.hq0564lt.fragment.home;

import net.duohuo.magapp.hq0564lt.base.BaseColumnFragment;
import net.duohuo.magapp.hq0564lt.fragment.channel.ChannelAuthEntity;

public class HomeForumFragment extends BaseColumnFragment {

    public static HomeForumFragment newInstance(int tag, int bars, boolean fromModule, ChannelAuthEntity channelAuthEntity) {
        return withColumnArgs(new HomeForumFragment(), tag, bars, fromModule, channelAuthEntity);
    }
}
