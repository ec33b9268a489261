/*
 * Builds a column fragment whose arguments hold the shared column values from withColumnArgs plus
 * a title, a type number and a cid string.
 */
package net.duohuo.magapp.hq0564lt.fragment.home;

import android.os.Bundle;

import net.duohuo.magapp.hq0564lt.base.BaseColumnFragment;
import net.duohuo.magapp.hq0564lt.fragment.channel.ChannelAuthEntity;

public class MultiHomeActivityFragment extends BaseColumnFragment {

    public static MultiHomeActivityFragment newInstance(int tag, int bars, boolean fromModule, String title, int type, String cid, ChannelAuthEntity channelAuthEntity) {
        MultiHomeActivityFragment fragment = withColumnArgs(new MultiHomeActivityFragment(), tag, bars, fromModule, channelAuthEntity);
        // Reuses the Bundle already set on the fragment, so the three extra keys sit beside the
        // column values instead of replacing them.
        Bundle args = fragment.getArguments();
        args.putString("title", title);
        args.putInt("type", type);
        args.putString("cid", cid);
        return fragment;
    }
}
