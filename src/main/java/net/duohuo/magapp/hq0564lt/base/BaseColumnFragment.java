package net.duohuo.magapp.hq0564lt.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import net.duohuo.magapp.hq0564lt.fragment.channel.ChannelAuthEntity;

/**
 * A column of the home screen. FragmentFactory makes one per column flag; each keeps what it was
 * made with in its arguments.
 */
public abstract class BaseColumnFragment extends Fragment {

    /** Puts the column's tag, bars, module flag and channel auth in the fragment's arguments. */
    public static <T extends BaseColumnFragment> T withColumnArgs(T fragment, int tag, int bars, boolean fromModule, ChannelAuthEntity channelAuthEntity) {
        Bundle args = new Bundle();
        args.putInt("tag", tag);
        args.putInt("bars", bars);
        args.putBoolean("isFromModule", fromModule);
        // The channel auth is stored as a Serializable, and null is stored as a null entry.
        args.putSerializable("channel_auth", channelAuthEntity);
        // Replaces any arguments set earlier. This has to happen before the fragment's state is
        // saved.
        fragment.setArguments(args);
        return fragment;
    }
}
