/*
 * Checks which custom rows ShareDialog.Builder produces for different type codes and flags, how
 * later dialog setters change that list, and that clicking a row reaches the ShareCallback and
 * closes the sheet. The callback is a dynamic proxy that records each method name with its
 * arguments, so the order of the recorded calls can be asserted directly.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.base.entity.CusShareEntity;
import com.qianfanyun.base.entity.webview.ShareEntity;

import net.duohuo.magapp.hq0564lt.R;
import net.duohuo.magapp.hq0564lt.activity.XiaoETongActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import callback.ShareCallback;
import testutil.Views;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    private final Activity activity = Robolectric.buildActivity(XiaoETongActivity.class).setup().get();

    /**
     * Maps the builder's custom rows to their type strings, in display order.
     */
    private static List<String> types(ShareDialog.Builder builder) {
        List<String> types = new ArrayList<>();
        for (CusShareEntity item : builder.getCusShareItems()) types.add(item.getType());
        return types;
    }

    @Test
    public void theFlagsPickTheCustomRows() {
        ShareDialog.Builder forum = new ShareDialog.Builder(activity, 0).withManage(true).withEdit(true).withCollect(false);
        forum.build();
        // For type 0 the list includes collect even with withCollect(false), and it also includes
        // rows that were never requested here, such as copy and refresh.
        assertEquals(Arrays.asList("manage", "edit", "collect", "view_master", "jump_page", "report", "order", "copy", "refresh"), types(forum));

        ShareDialog.Builder simple = new ShareDialog.Builder(activity, 3).withCopy(true);
        simple.build();
        // Type 3 with only the copy flag gives just the copy row, and buildSimple on type 3 must
        // complete without throwing.
        assertEquals(Arrays.asList("copy"), types(simple));
        new ShareDialog.Builder(activity, 3).buildSimple();

        ShareDialog.Builder other = new ShareDialog.Builder(activity, 1).withReport(true).withCollect(true).withBlackList(true).withRefresh(true).withEdit(true);
        ShareDialog dialog = other.build();
        // For type 1, withEdit adds no edit row, copy appears without being requested, and
        // blacklist comes last.
        assertEquals(Arrays.asList("collect", "report", "copy", "refresh", "blacklist"), types(other));
        dialog.setHideSharePlat(true);
        // Hiding the share platforms leaves only refresh. Setting a remark name then brings the
        // rows back and inserts remark_name right after collect.
        assertEquals(Arrays.asList("refresh"), types(other));
        dialog.setHasRemarkName(true);
        assertEquals(Arrays.asList("collect", "remark_name", "report", "copy", "refresh", "blacklist"), types(other));

        List<CusShareEntity> own = new ArrayList<>();
        ShareDialog.Builder kept = new ShareDialog.Builder(activity, 8).withCusShareItems(own);
        kept.build();
        // A list passed in through withCusShareItems is kept as the same instance after build.
        assertSame(own, kept.getCusShareItems());

        try {
            // An unknown type makes createShareEntity throw a RuntimeException.
            kept.createShareEntity("unknown");
            fail();
        } catch (RuntimeException expected) {
        }
    }

    /**
     * The RecyclerView has no child rows until it is measured and laid out, so it is sized to 2000
     * by at most 200 pixels before a row is looked up by its text. Idling the main looper then
     * runs the work that the click posted.
     */
    private static void click(RecyclerView row, String title) {
        row.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        row.layout(0, 0, 2000, 200);
        Views.withText(row, title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theChosenRowReachesTheCallbackAndClosesTheSheet() {
        List<String> calls = new ArrayList<>();
        // Each intercepted call is logged as the method name followed by its argument array, or
        // the bare name when there are no arguments, so the Weixin call records its argument as
        // "[1]".
        ShareCallback callback = (ShareCallback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ShareCallback.class},
                (proxy, method, args) -> calls.add(method.getName() + (args == null ? "" : Arrays.toString(args))));
        ShareDialog dialog = new ShareDialog.Builder(activity, 1).withRefresh(true).build();
        dialog.setShareCallback(callback);
        RecyclerView share = dialog.findViewById(R.id.share_recyclerView);
        RecyclerView custom = dialog.findViewById(R.id.forum_recyclerView);

        dialog.showShareEntity(new ShareEntity());
        assertTrue(dialog.isShowing());
        // With default settings the share list holds six platform entries.
        assertEquals(6, share.getAdapter().getItemCount());
        click(share, "朋友圈");
        assertFalse(dialog.isShowing());

        // A click closes the sheet, so it is shown again before each row is clicked.
        dialog.showShareEntity(new ShareEntity());
        click(share, "QQ空间");
        dialog.showShareEntity(new ShareEntity());
        click(custom, "复制");
        dialog.showShareEntity(new ShareEntity());
        click(custom, "刷新");
        assertEquals(Arrays.asList("onShareWeixin[1]", "onShareQZone", "onCopyUrl", "onRefresh"), calls);

        dialog.setHideOpenInBrowser(true);
        dialog.setHideSharePlat(true);
        dialog.showShareEntity(new ShareEntity());
        // With both open-in-browser and the platforms hidden, the share list is empty.
        assertEquals(0, share.getAdapter().getItemCount());
        ((TextView) dialog.findViewById(R.id.btn_cancel)).performClick();
        // The cancel button also closes the sheet.
        assertFalse(dialog.isShowing());
    }
}
