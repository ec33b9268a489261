/*
 * Overlays an activity's content with a white layer showing either a spinner or a retry text. The
 * first show call adds the view to the activity's content frame, later calls only switch which
 * child is visible, and dismissing hides it without removing it, so it can be shown again.
 */
package net.duohuo.magapp.hq0564lt.wedgit;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载视图：covers the screen's content with a spinner while loading, or with a failure text that
 * retries when tapped
 */
public class LoadingView extends FrameLayout {
    private final Activity activity;
    private final ProgressBar progressBar;
    private final TextView failedText;

    public LoadingView(Activity activity) {
        super(activity);
        this.activity = activity;
        // Opaque white so the content under it doesn't show through.
        setBackgroundColor(0xFFFFFFFF);
        progressBar = new ProgressBar(activity);
        failedText = new TextView(activity);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(failedText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private void attach() {
        // Checked so repeat calls don't add the view twice; adding a view that already has a
        // parent throws.
        if (getParent() == null) {
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
                    new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setVisibility(VISIBLE);
    }

    public void showLoading(boolean cover) {
        attach();
        progressBar.setVisibility(VISIBLE);
        failedText.setVisibility(GONE);
    }

    public void showFailed(boolean cover, int code) {
        attach();
        progressBar.setVisibility(GONE);
        failedText.setVisibility(VISIBLE);
        // For example code 404 reads 加载失败(404)，点击重试.
        failedText.setText("加载失败(" + code + ")，点击重试");
    }

    public void setOnFailedClickListener(View.OnClickListener listener) {
        failedText.setOnClickListener(listener);
    }

    public boolean isShowing() {
        // After dismissLoadingView it is still attached but hidden, which counts as not showing.
        return getParent() != null && getVisibility() == VISIBLE;
    }

    public void dismissLoadingView() {
        setVisibility(GONE);
    }
}
