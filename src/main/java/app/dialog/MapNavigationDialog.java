/*
 * Shows a list of map apps and, when one is tapped, sends the stored start and destination to that
 * app's navigation through an intent. The list position chooses the app: 0 Baidu, 1 Amap, 2
 * Tencent, 3 Google. Each open method checks that the app's package is installed, builds a URI,
 * starts an activity and returns whether this worked. When it returns false, a shared hint dialog
 * asks the user to install the app. The list dialog dismisses itself after any tap. Baidu and
 * Tencent get the coordinates as given; Amap and Google get them after conversion by
 * CoordinateUtils.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.qianfan.baidu.R;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.wangjing.utilslibrary.CoordinateUtils;
import com.wangjing.utilslibrary.PackageUtils;

import config.AppConstants;

public class MapNavigationDialog extends Dialog {
    public ListView listView;
    public String[] mapApps;
    public Context context;

    /**
     * This is created on the first failed open and reused for later messages.
     */
    public Custom2btnDialog hintDialog;

    /**
     * The whole view is built here, and the click listener captures the six route values, so they
     * cannot change after construction.
     */
    public MapNavigationDialog(Context context, double slat, double slon, String sname, double dlat, double dlon,
                               String dname) {
        super(context, R.style.DialogTheme);
        this.context = context;
        initView(slat, slon, sname, dlat, dlon, dname);
    }

    public final void initView(final double slat, final double slon, final String sname, final double dlat, final double dlon, final String dname) {
        setCanceledOnTouchOutside(true);

        // The order of entries in this array must match positions 0 to 3 in the click handler. Any
        // further entries only dismiss the dialog.
        mapApps = context.getResources().getStringArray(net.duohuo.magapp.hq0564lt.R.array.map);
        View view = LayoutInflater.from(context).inflate(net.duohuo.magapp.hq0564lt.R.layout.dialog_custom_list, null);
        LinearLayout.LayoutParams params;
        // With more than 6 entries, the height is fixed at 580 px so the list scrolls; otherwise
        // it wraps its content. Both sizes are raw pixels, not dp.
        if (mapApps.length > 6) {
            params = new LinearLayout.LayoutParams(600, 580);
        } else {
            params = new LinearLayout.LayoutParams(600, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        params.gravity = Gravity.CENTER_HORIZONTAL;
        setContentView(view, params);
        listView = view.findViewById(net.duohuo.magapp.hq0564lt.R.id.lv_content);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // 百度地图
                if (position == 0) {
                    if (openBaiduMap(slat, slon, sname, dlat, dlon, dname, "")) {
                    } else {
                        showHintDialog("请先安装百度地图");
                    }
                    // 高德地图
                } else if (position == 1) {
                    if (openAmap(slat, slon, sname, dlat, dlon, dname)) {
                    } else {
                        showHintDialog("请先安装高德地图");
                    }
                    // 腾讯地图
                } else if (position == 2) {
                    if (openTencentMap(slat, slon, sname, dlat, dlon, dname)) {
                    } else {
                        showHintDialog("请先安装腾讯地图");
                    }
                } else if (position == 3) {
                    if (openGoogleMap(slat, slon, sname, dlat, dlon, dname)) {
                    } else {
                        showHintDialog("请先安装谷歌地图");
                    }
                }
                // This runs after every tap, including a failed one, so the list closes even while
                // the hint dialog is shown.
                dismiss();
            }
        });
        // Each row uses the item layout and puts its array string into the view with id
        // tv_content.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, net.duohuo.magapp.hq0564lt.R.layout.item_content_detail,
                R.id.tv_content, mapApps);
        listView.setAdapter(adapter);
    }

    /**
     * 判断用户是否安装了百度地图
     */
    public boolean isBaiduMapInstalled() {
        // This check and the three below each ask PackageUtils about one fixed package name.
        return PackageUtils.isInstalled(context, "com.baidu.BaiduMap");

    }

    /**
     * 判断用户是否安装了高德地图
     */
    public boolean isAmapInstalled() {
        return PackageUtils.isInstalled(context, "com.autonavi.minimap");

    }

    /**
     * 判断用户是否安装了google地图
     */
    public boolean isGoogleMapInstalled() {
        return PackageUtils.isInstalled(context, "com.google.android.apps.maps");

    }

    /**
     * 判断用户是否安装了腾讯地图
     */
    public boolean isTencentMapInstalled() {
        return PackageUtils.isInstalled(context, "com.tencent.map");

    }

    /**
     * 打开百度地图进行导航
     */
    public final boolean openBaiduMap(double slat, double slon, String sname, double dlat, double dlon, String dname, String city) {
        // Returns false when the app is not installed, and also when building or starting the
        // intent throws; in that case the exception is only logged.
        if (isBaiduMapInstalled()) {
            try {
                // The city argument becomes the URI's region parameter; the click handler passes
                // an empty string.
                String baiduUri = buildBaiduUri(String.valueOf(slat), String.valueOf(slon), sname,
                        String.valueOf(dlat), String.valueOf(dlon), dname, city, AppConstants.appName);
                // Intent.parseUri with flags 0 reads an intent: URI, including the scheme and
                // target package in its #Intent fragment.
                Intent intent = Intent.parseUri(baiduUri, 0);
                intent.addCategory("android.intent.category.BROWSABLE");
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 百度地图 URI API
     */
    public static String buildBaiduUri(String oLat, String olon, String oName
            , String dLat, String dlon, String dName, String region, String src) {
        // The positional %n$s slots fill in order. Only the two names are URL-encoded. For
        // example, oLat "31.2", olon "121.5" and oName "A B" give
        // origin=latlng:31.2,121.5|name:A%20B.
        return String.format("intent://map/direction?origin=latlng:%1$s,%2$s|name:%3$s&destination=latlng:%4$s,%5$s|name:%6$s&mode=driving&region=%7$s&src=%8$s#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", oLat, olon, Uri.encode(oName), dLat, dlon, Uri.encode(dName), region, src);
    }

    /**
     * 高德地图 URI API
     *
     * @param sourceApplication 必填 第三方调用应用名称
     * @param slat              规划点（起点）纬度
     * @param slon              规划点（起点）经度
     * @param sname             （起点）名称
     * @param dlat              规划点（终点）纬度
     * @param dlon              规划点（终点）经度
     * @param dname             规划点（终点）名称
     */
    public static String buildAmapUri(String sourceApplication, String slat, String slon, String sname,
                                      String dlat, String dlon, String dname) {

        // Names are URL-encoded and coordinates are inserted as given. The trailing dev, m and t
        // parameters are fixed values.
        return String.format("androidamap://route?sourceApplication=%1$s&slat=%2$s&slon=%3$s&sname=%4$s&dlat=%5$s&dlon=%6$s&dname=%7$s&dev=0&m=0&t=2"
                , sourceApplication, slat, slon, Uri.encode(sname), dlat, dlon, Uri.encode(dname));
    }

    /**
     * 谷歌网页地图 URL，未被调用
     */
    public static String buildGoogleUri(String slat, String slon, String sname, String dlat, String dlon, String dname) {
        // Only the four coordinates go into the URL; sname and dname are accepted but not used.
        return String.format("http://ditu.google.cn/maps?f=d&source=s_d&saddr=%1$s,%2$s,&daddr=%3$s,%4$s&hl=zh", slat, slon, dlat, dlon);
    }

    /**
     * 打开高德地图应用
     */
    public final boolean openAmap(double slat,
                                  double slon,
                                  String sname,
                                  double dlat, double dlon,
                                  String dname) {

        if (isAmapInstalled()) {
            try {
                // If either converted point is null, the method returns false without starting
                // anything, so the caller shows the install hint.
                double[] sLatLng = CoordinateUtils.toAmapLatLng(slat, slon);
                double[] dLatLng = CoordinateUtils.toAmapLatLng(dlat, dlon);
                if (sLatLng == null || dLatLng == null) {
                    return false;
                }
                // Index 0 of each converted array goes in as the latitude and index 1 as the
                // longitude.
                String url = buildAmapUri(AppConstants.appName
                        , String.valueOf(sLatLng[0]), String.valueOf(sLatLng[1]), sname
                        , String.valueOf(dLatLng[0]), String.valueOf(dLatLng[1]), dname);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory("android.intent.category.BROWSABLE");
                // setPackage limits the intent so that only the Amap app can handle it.
                intent.setPackage("com.autonavi.minimap");
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, for example no activity handling the URI, becomes false, and the
                // caller then shows the hint dialog.
                return false;
            }
        }
        return false;

    }

    /**
     * 打开google地图进行导航
     */
    public final boolean openGoogleMap(double slat, double slon, String sname, double dlat, double dlon, String dname) {
        if (isGoogleMapInstalled()) {
            try {
                double[] sLatLng = CoordinateUtils.toGoogleLatLng(slat, slon);
                double[] dLatLng = CoordinateUtils.toGoogleLatLng(dlat, dlon);
                if (sLatLng == null || dLatLng == null) {
                    return false;
                }
                // Only the destination goes into the URI; the converted start point is computed
                // only for the null check. For example, {31.2, 121.5} gives
                // "google.navigation:q=31.2,121.5".
                String url = "google.navigation:q=" + dLatLng[0] + "," + dLatLng[1];
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setPackage("com.google.android.apps.maps");
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 打开腾讯地图进行导航
     */
    public final boolean openTencentMap(double slat, double slon, String sname, double dlat, double dlon, String dname) {
        if (isTencentMapInstalled()) {
            try {
                // The raw doubles are joined with Double.toString, so 31.0 appears as "31.0".
                // These coordinates are not converted first.
                String tencentMapUri = "qqmap://map/routeplan?type=drive&" + "fromcoord=" + slat + "," + slon + "&tocoord=" + dlat + "," + dlon + "&referer=YOUR_TENCENT_MAP_KEY";
                Intent intent = Intent.parseUri(tencentMapUri, 0);
                intent.addCategory("android.intent.category.BROWSABLE");
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 显示提示对话框
     */
    public final void showHintDialog(String msg) {
        // The hint dialog is built once and then reused, and its message is replaced on each call.
        if (hintDialog == null) {
            hintDialog = new Custom2btnDialog(context);
        }
        hintDialog.showInfo(msg, "知道了");
        // The listener is set again on every call, and the confirm button only closes the hint
        // dialog.
        hintDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                hintDialog.dismiss();
            }
        });
    }
}
