/*
 * Column fragment whose factory puts the tag, bars, module flag and channel auth into its
 * arguments through withColumnArgs, nothing more.
 */
package net.duohuo.magapp.hq0564lt.fragment.home;

import net.duohuo.magapp.hq0564lt.base.BaseColumnFragment;
import net.duohuo.magapp.hq0564lt.fragment.channel.ChannelAuthEntity;

public class HomeInfoFlowFragment extends BaseColumnFragment {

    public static HomeInfoFlowFragment newInstance(int tag, int bars, boolean fromModule, ChannelAuthEntity channelAuthEntity) {
        return withColumnArgs(new HomeInfoFlowFragment(), tag, bars, fromModule, channelAuthEntity);
    }
}
