/*
 * Builds web page fragments in two ways: as a column on top of the shared column arguments, with a
 * title-visibility flag, or as a standalone page in a fresh Bundle with a tag and title. Both go
 * through putPage for the html data, share flag and html flag.
 */
package net.duohuo.magapp.hq0564lt.webviewlibrary;

import android.os.Bundle;

import net.duohuo.magapp.hq0564lt.base.BaseColumnFragment;
import net.duohuo.magapp.hq0564lt.fragment.channel.ChannelAuthEntity;

/** A page column: web content from the column's html data. */
public class SystemWebViewFragment extends BaseColumnFragment {

    public static SystemWebViewFragment newModuleInstance(int tag, String htmlData, int bars, boolean fromModule, boolean showTitle, boolean showShare, boolean isHtml, ChannelAuthEntity channelAuthEntity) {
        SystemWebViewFragment fragment = withColumnArgs(new SystemWebViewFragment(), tag, bars, fromModule, channelAuthEntity);
        fragment.getArguments().putBoolean("showTitle", showTitle);
        // Runs after withColumnArgs so the page keys land in the Bundle it set.
        putPage(fragment.getArguments(), htmlData, showShare, isHtml);
        return fragment;
    }

    public static SystemWebViewFragment newPageInstance(String title, String htmlData, int tag, boolean showShare, boolean isHtml) {
        SystemWebViewFragment fragment = new SystemWebViewFragment();
        Bundle args = new Bundle();
        args.putInt("tag", tag);
        args.putString("title", title);
        putPage(args, htmlData, showShare, isHtml);
        // The standalone page sets no column values such as bars or channel auth.
        fragment.setArguments(args);
        return fragment;
    }

    private static void putPage(Bundle args, String htmlData, boolean showShare, boolean isHtml) {
        args.putString("htmlData", htmlData);
        args.putBoolean("showShare", showShare);
        args.putBoolean("isHtml", isHtml);
    }
}
