/*
 * Column fragment whose factory stores the tag, bars, module flag and channel auth as arguments
 * through withColumnArgs, adding nothing.
 */
package net.duohuo.magapp.hq0564lt.fragment.home;

import net.duohuo.magapp.hq0564lt.base.BaseColumnFragment;
import net.duohuo.magapp.hq0564lt.fragment.channel.ChannelAuthEntity;

public class HomeMainFragment extends BaseColumnFragment {

    public static HomeMainFragment newInstance(int tag, int bars, boolean fromModule, ChannelAuthEntity channelAuthEntity) {
        return withColumnArgs(new HomeMainFragment(), tag, bars, fromModule, channelAuthEntity);
    }
}
