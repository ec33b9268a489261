/*
 * Creates a column fragment that carries only the shared column arguments from withColumnArgs and
 * adds none of its own.
 */
package net.duohuo.magapp.hq0564lt.fragment.pangolin;

import net.duohuo.magapp.hq0564lt.base.BaseColumnFragment;
import net.duohuo.magapp.hq0564lt.fragment.channel.ChannelAuthEntity;

public class TopNovelOrVideoFragment extends BaseColumnFragment {

    public static TopNovelOrVideoFragment newInstance(int tag, int bars, boolean fromModule, ChannelAuthEntity channelAuthEntity) {
        return withColumnArgs(new TopNovelOrVideoFragment(), tag, bars, fromModule, channelAuthEntity);
    }
}
