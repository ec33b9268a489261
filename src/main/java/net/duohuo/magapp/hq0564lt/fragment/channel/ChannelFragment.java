package net.duohuo.magapp.hq0564lt.fragment.channel;

import android.os.Bundle;

import net.duohuo.magapp.hq0564lt.base.BaseColumnFragment;

/** A channel column; its arguments are the bundle from FragmentFactory.createChannelBundle. */
public class ChannelFragment extends BaseColumnFragment {

    public static ChannelFragment newInstance(Bundle args, boolean isHome) {
        ChannelFragment fragment = new ChannelFragment();
        // Writes into the caller's bundle, so args must not be null and the caller's bundle gains
        // "isHome" too.
        args.putBoolean("isHome", isHome);
        fragment.setArguments(args);
        return fragment;
    }
}
