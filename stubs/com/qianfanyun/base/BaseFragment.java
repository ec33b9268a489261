// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: a fragment that inflates
// getLayoutId(), binds its ButterKnife views and then calls initView().
package com.qianfanyun.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {
    public Context context;

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /** Puts the fragment in this one's place in the host's container. */
    public void replaceFragment(Fragment fragment) {
        int container = ((View) requireView().getParent()).getId();
        getParentFragmentManager().beginTransaction().replace(container, fragment).addToBackStack(null).commit();
    }
}
