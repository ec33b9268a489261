/*
 * Shows a single web page: jump packs the url into an intent extra, and onCreate loads it into a
 * WebView that fills the screen.
 */
package net.duohuo.magapp.hq0564lt.webviewlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 网页：loads the "url" extra
 */
public class SystemWebviewActivity extends Activity {

    public static void jump(Context context, String url) {
        Intent intent = new Intent(context, SystemWebviewActivity.class);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            // A non-activity context has no task to start into, so the new activity needs its own
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
