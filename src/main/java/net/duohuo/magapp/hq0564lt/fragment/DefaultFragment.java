package net.duohuo.magapp.hq0564lt.fragment;

import android.os.Bundle;

import net.duohuo.magapp.hq0564lt.base.BaseColumnFragment;

/** The column shown for a flag that FragmentFactory does not know. */
public class DefaultFragment extends BaseColumnFragment {

    /**
     * Both values go into the arguments under the keys "param1" and "param2"; either may be null.
     */
    public static DefaultFragment newInstance(String param1, String param2) {
        DefaultFragment fragment = new DefaultFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }
}
