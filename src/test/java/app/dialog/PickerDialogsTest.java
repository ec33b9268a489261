/*
 * Tests the map navigation chooser and the forum page popup. A helper opens the chooser with fixed
 * start and end points, lays out its list so rows exist, clicks one row and returns the activity
 * it started. Between picks, packages are installed in the shadow package manager, which turns an
 * entry from an install hint into a route intent. The URI builders are checked as pure functions.
 * The popup test lays out its RecyclerView, clicks a page and advances the looper by the popup's
 * dismiss delay.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;

import net.duohuo.magapp.hq0564lt.R;
import net.duohuo.magapp.hq0564lt.activity.XiaoETongActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import testutil.Views;

@RunWith(RobolectricTestRunner.class)
public class PickerDialogsTest {

    private final Activity activity = Robolectric.buildActivity(XiaoETongActivity.class).setup().get();

    private Intent pick(int position) {
        MapNavigationDialog dialog = new MapNavigationDialog(activity, 31.0, 117.0, "起点", 31.1, 117.1, "终点");
        dialog.show();
        ListView list = dialog.listView;
        // Robolectric does not lay out views by itself, so without this measure and layout the
        // ListView has no child rows to read or click.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, 800);
        // Checking the label of row 3 on every call confirms the list order that the picks rely
        // on.
        assertEquals("谷歌地图", ((TextView) list.getChildAt(3).findViewById(R.id.tv_content)).getText().toString());
        list.performItemClick(list.getChildAt(position), position, position);
        assertFalse(dialog.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void aMapAppStartsWithTheRouteOrAHintAsksToInstallIt() {
        // With nothing installed, row 0 starts no activity and instead shows a two-button hint
        // asking to install its map app, and the confirm button dismisses that hint.
        assertEquals(null, pick(0));
        Custom2btnDialog hint = (Custom2btnDialog) ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        Views.withText(hint.getWindow().getDecorView(), "请先安装百度地图");
        hint.getConfirmButton().performClick();
        assertFalse(hint.isShowing());

        // Once com.autonavi.minimap is installed, row 1 targets that package with a route URI.
        install("com.autonavi.minimap");
        Intent amap = pick(1);
        assertEquals("com.autonavi.minimap", amap.getPackage());
        Uri route = amap.getData();
        assertEquals("论坛", route.getQueryParameter("sourceApplication"));
        // The route's coordinates differ slightly from the inputs: 31.0 becomes about 30.99366 and
        // 117.0 about 116.99357. So they are converted before the URI is built, while the names
        // pass through unchanged.
        assertEquals(30.99366, Double.parseDouble(route.getQueryParameter("slat")), 1e-5);
        assertEquals(116.99357, Double.parseDouble(route.getQueryParameter("slon")), 1e-5);
        assertEquals(31.09393, Double.parseDouble(route.getQueryParameter("dlat")), 1e-5);
        assertEquals("终点", route.getQueryParameter("dname"));

        install("com.google.android.apps.maps");
        Intent google = pick(3);
        assertEquals("com.google.android.apps.maps", google.getPackage());
        // The navigation URI starts with the converted end latitude, about 31.09393.
        assertTrue(google.getDataString(), google.getDataString().startsWith("google.navigation:q=31.0939325495"));

        install("com.tencent.map");
        // The route plan for com.tencent.map carries the raw input coordinates, with no
        // conversion.
        assertEquals("qqmap://map/routeplan?type=drive&fromcoord=31.0,117.0&tocoord=31.1,117.1&referer=YOUR_TENCENT_MAP_KEY", pick(2).getDataString());
    }

    @Test
    public void theUriBuildersFillTheirTemplates() {
        assertEquals("intent://map/direction?origin=latlng:1,2|name:a&destination=latlng:3,4|name:b&mode=driving&region=c&src=d#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end",
                MapNavigationDialog.buildBaiduUri("1", "2", "a", "3", "4", "b", "c", "d"));
        assertEquals("androidamap://route?sourceApplication=s&slat=1&slon=2&sname=a&dlat=3&dlon=4&dname=b&dev=0&m=0&t=2",
                MapNavigationDialog.buildAmapUri("s", "1", "2", "a", "3", "4", "b"));
        // The names a and b do not appear in this URI; only the coordinates do.
        assertEquals("http://ditu.google.cn/maps?f=d&source=s_d&saddr=1,2,&daddr=3,4&hl=zh",
                MapNavigationDialog.buildGoogleUri("1", "2", "a", "3", "4", "b"));
    }

    @Test
    public void thePagePopupMarksTheCurrentPageAndReportsThePick() {
        List<String> events = new ArrayList<>();
        ForumPageSelectPopup popup = new ForumPageSelectPopup(activity);
        popup.setPageSelectListener(new ForumPageSelectPopup.OnPageSelectListener() {
            @Override
            public void onPageSelected(int page) {
                events.add("page " + page);
            }

            @Override
            public void onDismiss() {
                events.add("dismiss");
            }

            @Override
            public void onBeforeShow() {
                events.add("show");
            }
        });
        View anchor = activity.findViewById(android.R.id.content);
        // Shows 12 pages with page 3 as the current one; onBeforeShow fires first.
        popup.showAtAnchor(12, 3, anchor);
        assertTrue(popup.isShowing());
        // With 12 pages, the popup is 9 item heights tall.
        assertEquals(9 * popup.itemHeight, popup.getHeight());

        RecyclerView list = popup.pageList;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // Position 2 holds page 3, the current page, which shows the selection mark while position
        // 4 does not.
        View current = list.getChildAt(2);
        assertEquals("第3页", ((TextView) current.findViewById(R.id.tv_page)).getText().toString());
        assertEquals(View.VISIBLE, current.findViewById(R.id.imv_select).getVisibility());
        assertEquals(View.GONE, list.getChildAt(4).findViewById(R.id.imv_select).getVisibility());

        list.getChildAt(4).findViewById(R.id.rl_page).performClick();
        // The pick dismisses the popup only after DISMISS_DELAY_MS, so the looper is advanced by
        // exactly that much before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ForumPageSelectPopup.DISMISS_DELAY_MS));
        assertFalse(popup.isShowing());
        // The listener sees show, then the picked page (position 4 is page 5), then dismiss.
        assertEquals("[show, page 5, dismiss]", events.toString());
    }
}
