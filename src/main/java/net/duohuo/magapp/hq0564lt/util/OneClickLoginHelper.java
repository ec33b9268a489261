/*
 * Collects diagnostics around one-click phone login and builds the UMVerifyHelper that performs
 * it. logOneClickLogin assembles a text entry with device model, API level, network type, SIM
 * count, carrier, time and result, then passes it to FileLogger. The SIM count comes from
 * getSimType, which reads the subscription-to-slot map from getActiveSimSlots. createVerifyHelper
 * wires the caller's listeners into the SDK instance and starts environment checks and page
 * preloading. The logging and SIM paths catch their exceptions and print them instead of throwing.
 */
package net.duohuo.magapp.hq0564lt.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.SparseIntArray;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.qianfanyun.base.util.DeviceUtils;
import com.qianfanyun.base.util.FileLogger;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.wangjing.utilslibrary.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.duohuo.magapp.hq0564lt.R;
import com.qianfanyun.base.util.NetworkUtils;

public class OneClickLoginHelper {

    /**
     * The API level requirement comes from getSimType, which depends on SubscriptionManager.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public static void logOneClickLogin(Context context, String uVerifyVersion, String
            operatorType, String resultCode, String errorMsg) {
        try {
            // These two result codes return before anything is formatted or written, so they never
            // reach the log file.
            if ("700000".equals(resultCode) || "600008".equals(resultCode)) {
                return;
            }
            // The timestamp uses the default locale and includes year, month and day labels plus
            // the time down to seconds.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());
            String date = formatter.format(curDate);

            String device = DeviceUtils.getDeviceModel();
            int osVersion = Build.VERSION.SDK_INT;
            String statusNet = NetworkUtils.getNetworkType(context);

            String sim = getSimType(context);

            // Each field sits on its own "key-->value" line. The four trailing newlines leave
            // blank lines between consecutive entries in the shared log file.
            String log = "====================================一键登录=========================" + "\n" +
                    "device-->" + device + "\n" +
                    "android_version-->" + osVersion + "\n" +
                    "uverify_sdkVersion-->" + uVerifyVersion + "\n" +
                    "sim_info-->" + sim + "\n" +
                    "network-->" + statusNet + "\n" +
                    "carrierName-->" + operatorType + "\n" +
                    "time-->" + date + "\n" +
                    "code-->" + resultCode + "\n" +
                    "msg-->" + errorMsg + "\n\n\n\n";

            SimpleDateFormat fileNameSimpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss",
                    Locale.CHINA);
            String today = fileNameSimpleDateFormat.format(new Date());

            // FileLogger is a singleton, so every entry goes to the same logger instance.
            FileLogger.getInstance().
                    write(log);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有激活SIM卡的卡槽信息
     *
     * @param context context
     * @return 订阅ID到卡槽号的映射，没有激活的卡时为null
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public static SparseIntArray getActiveSimSlots(Context context) {
        try {
            // Without READ_PHONE_STATE, no subscriptions are read and the method falls through to
            // return null.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
                    PackageManager
                            .PERMISSION_GRANTED) {
                SubscriptionManager manager = (SubscriptionManager) SubscriptionManager.from
                        (context);
                // The platform may return null here, for example when no SIM is active. That case
                // is checked before iterating.
                List<SubscriptionInfo> infoList = manager.getActiveSubscriptionInfoList();
                SparseIntArray infos = new SparseIntArray();
                if (infoList != null) {
                    for (SubscriptionInfo info : infoList) {
                        if (info == null) {
                            continue;
                        }
                        // The key is the subscription ID and the value is the slot index. A
                        // repeated subscription ID overwrites the earlier slot.
                        infos.put(info.getSubscriptionId(), info.getSimSlotIndex());
                    }
                }
                // An empty map is turned into null, so callers only need a null check to detect
                // "no active SIM".
                if (infos.size() > 0) {
                    return infos;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public static String getSimType(Context context) {
        try {
            // The application context is passed so the permission check and SubscriptionManager do
            // not hold on to the caller's context.
            SparseIntArray simSlots = getActiveSimSlots(context.getApplicationContext());
            int simCount = 0;
            if (simSlots != null) {
                simCount = simSlots.size();
            }
            // The active subscription count maps to a label: 1 gives single card and 2 gives dual
            // card. Any other count, including 0 or 3, falls through to the no-card label.
            if (simCount == 1) {
                return "单卡"; // 单卡
            } else if (simCount == 2) {
                return "双卡"; // 双卡
            }
            return "无卡"; // 无卡
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "无卡";
    }

    /**
     * These count constants match the two counts getSimType distinguishes.
     */
    public static final int SIM_SINGLE = 1;
    public static final int SIM_DUAL = 2;

    /**
     * 创建新的一键登录实例
     *
     * @param context                   上下文
     * @param umTokenResultListener     回调函数接口
     * @param umPreLoginResultListener  预取号回调函数接口
     * @param umAuthUIControlClickListener 授权页控件点击回调
     * @return                          一键登录实例
     *
     */
    public static UMVerifyHelper createVerifyHelper(Context context, UMTokenResultListener
            umTokenResultListener, UMPreLoginResultListener umPreLoginResultListener,
                                                    UMAuthUIControlClickListener
                                                        umAuthUIControlClickListener
    ) {
        // The instance is obtained with the token listener, and the same listener is also
        // registered as the auth listener below.
        UMVerifyHelper umVerifyHelper = UMVerifyHelper.getInstance(context,
                umTokenResultListener);
        // The SDK key is read from a string resource. A failed lookup is only printed, so creating
        // the helper still goes ahead.
        String secret = "";
        try {
            secret = context.getString(R.string.umeng_login_secret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        umVerifyHelper.setAuthSDKInfo(secret + "");

        umVerifyHelper.checkEnvAvailable(2);
        umVerifyHelper.setAuthListener(umTokenResultListener);
        // SDK logging follows the app's debug resource flag.
        umVerifyHelper.setLoggerEnable(ResourceUtils.getBoolean(R.string.debug));//输出日志
        // Login page preloading starts here, and its outcome is reported to the pre-login
        // listener.
        umVerifyHelper.accelerateLoginPage(5000,umPreLoginResultListener);

        // The configured instance is returned with the UI click listener attached. The caller then
        // drives the login with it.
        umVerifyHelper.setUIClickListener(umAuthUIControlClickListener);
        return umVerifyHelper;
    }


}
