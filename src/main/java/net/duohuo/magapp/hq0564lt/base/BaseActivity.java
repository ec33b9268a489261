package net.duohuo.magapp.hq0564lt.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import net.duohuo.magapp.hq0564lt.wedgit.LoadingView;

/**
 * The app's base screen: setAppTheme() and init(Bundle) run from onCreate; mLoadingView covers the
 * content while it loads.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public LoadingView mLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Before super.onCreate, so the theme is in place when the window is built.
        setAppTheme();
        super.onCreate(savedInstanceState);
        mLoadingView = new LoadingView(this);
        // Last, so mLoadingView already exists when subclasses run their setup.
        init(savedInstanceState);
    }

    public abstract void init(Bundle savedInstanceState);

    public abstract void setAppTheme();

    /** Swipe-to-go-back: these screens go back with the back button. */
    public void setSlideBack() {
    }
}
