/*
 * Column fragment whose factory puts the tag, bars, module flag and channel auth into its
 * arguments through withColumnArgs, adding nothing else.
 */
package net.duohuo.magapp.hq0564lt.fragment.home;

import net.duohuo.magapp.hq0564lt.base.BaseColumnFragment;
import net.duohuo.magapp.hq0564lt.fragment.channel.ChannelAuthEntity;

public class CommonChannelChildFragment extends BaseColumnFragment {

    public static CommonChannelChildFragment newInstance(int tag, int bars, boolean fromModule, ChannelAuthEntity channelAuthEntity) {
        return withColumnArgs(new CommonChannelChildFragment(), tag, bars, fromModule, channelAuthEntity);
    }
}
