/*
 * Covers two login helpers. ThirdLoginHelper is run for WeChat against a MockWebServer that
 * HostManager points at. The test checks the form it posts, the events it sends on the app's
 * EventBus, the stored user id, the IM login, the screen it opens when a phone must be bound, and
 * the toasts for a cancelled, failed or unsupported authorization. The map given to
 * UMShareAPI.setPlatformInfo ends up in the posted form, and setError makes authorization fail.
 * OneClickLoginHelper is checked for which result codes it writes to the log file, how it reads
 * active SIM cards from SubscriptionManager, and how createVerifyHelper configures the
 * UMVerifyHelper it returns.
 */
package net.duohuo.magapp.hq0564lt.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SubscriptionManager;
import android.util.SparseIntArray;

import com.qianfan.qfim.core.ImClient;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;

import net.duohuo.magapp.hq0564lt.MyApplication;
import net.duohuo.magapp.hq0564lt.activity.XiaoETongActivity;
import net.duohuo.magapp.hq0564lt.activity.login.OneClickVerifyPhoneActivity;
import net.duohuo.magapp.hq0564lt.base.retrofit.HostManager;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.AppConstants;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import user.UserInfoManager;

@RunWith(RobolectricTestRunner.class)
public class LoginHelpersTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Filled by onEvent while this test is registered on MyApplication.getBus().
     */
    private final List<String> events = new ArrayList<>();
    /**
     * HostManager.HOST is static and updateHost stores it, so the value from before the test is
     * kept here and restored in tearDown.
     */
    private final String host = HostManager.HOST;

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @After
    public void tearDown() throws Exception {
        HostManager.updateHost(host);
        server.shutdown();
    }

    private ThirdLoginHelper weChatLogin(Activity activity, String answer) throws Exception {
        server.enqueue(new MockResponse().setBody(answer));
        // server.url starts the mock server and gives its base URL, so the helper's request goes
        // to it.
        HostManager.updateHost(server.url("/").toString());
        Map<String, String> info = new HashMap<>();
        info.put("uid", "U1");
        info.put("openid", "O1");
        info.put("name", "小明");
        info.put("gender", "男");
        // The map's uid, openid and name reach the server as unionId, openId and nickname.
        UMShareAPI.setPlatformInfo(info);
        ThirdLoginHelper helper = new ThirdLoginHelper(SHARE_MEDIA.WEIXIN, activity, false, activity);
        helper.authorize();
        // Runs the authorization callbacks posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return helper;
    }

    private void awaitAnswer() throws Exception {
        // The reply is not handled within the idle after authorize. This loop polls up to 500
        // times with 10 ms sleeps, about 5 s in all, until the IM client is logged in or any toast
        // has appeared. It drains the main looper each turn so posted callbacks can run.
        for (int i = 0; i < 500 && ImClient.INSTANCE.isLogin() == false && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aCompletedSignInLogsIn() throws Exception {
        Activity activity = Robolectric.buildActivity(XiaoETongActivity.class).setup().get();
        // Registers before the login so the success event is captured, and unregisters once the
        // answer has arrived.
        MyApplication.getBus().register(this);
        ThirdLoginHelper helper = weChatLogin(activity, "{\"ret\":0,\"data\":{\"user_id\":42,\"username\":\"xm\",\"token\":\"t\"}}");
        awaitAnswer();
        MyApplication.getBus().unregister(this);
        // The posted form is URL-decoded so the Chinese nickname can be matched as plain text.
        String form = URLDecoder.decode(server.takeRequest().getBody().readUtf8(), "UTF-8");
        assertTrue(form.contains("thirdPartyType=wechat") && form.contains("openId=O1") && form.contains("unionId=U1") && form.contains("nickname=小明"));
        // A ret of 0 posts exactly one event, stores user 42, logs into the IM client, finishes
        // the activity and closes the progress dialog.
        assertEquals(Arrays.asList("oneclicklogin_third_success"), events);
        assertEquals(42, UserInfoManager.getInstance().getUserId());
        assertTrue(ImClient.INSTANCE.isLogin());
        assertTrue(activity.isFinishing());
        assertFalse(helper.progressDialog.isShowing());
    }

    @Test
    public void anAccountToFinishOpensThePhoneCheck() throws Exception {
        Activity activity = Robolectric.buildActivity(XiaoETongActivity.class).setup().get();
        // A ret of 1008 opens OneClickVerifyPhoneActivity with comeType "third_bindphone" and the
        // open id O1, and toasts the server text.
        weChatLogin(activity, "{\"ret\":1008,\"text\":\"请绑定手机\",\"data\":{\"nickname\":\"小明\"}}");
        awaitAnswer();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OneClickVerifyPhoneActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("third_bindphone", intent.getStringExtra("comeType"));
        assertEquals("O1", intent.getStringExtra("third_login_open_id"));
        assertEquals("请绑定手机", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelAndErrorDismissTheProgress() {
        Activity activity = Robolectric.buildActivity(XiaoETongActivity.class).setup().get();
        // No platform info or error is set in this test, so authorization ends as cancelled.
        ThirdLoginHelper cancelled = new ThirdLoginHelper(SHARE_MEDIA.WEIXIN, activity, false, activity);
        cancelled.authorize();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("授权操作已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(cancelled.progressDialog.isShowing());

        // With an error set, authorization fails and the error toast replaces the cancel one; the
        // progress dialog is closed in both cases.
        UMShareAPI.setError(new RuntimeException("denied"));
        ThirdLoginHelper failed = new ThirdLoginHelper(SHARE_MEDIA.WEIXIN, activity, false, activity);
        failed.authorize();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("授权操作遇到错误", ShadowToast.getTextOfLatestToast());
        assertFalse(failed.progressDialog.isShowing());

        // QQ is rejected at once, since the toast is read without draining the looper.
        new ThirdLoginHelper(SHARE_MEDIA.QQ, activity, false, activity).authorize();
        assertEquals("不支持的三方登录类型", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneClickLogsAndSims() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File log = new File(AppConstants.LOG_DIR, "file_logger.txt");
        // The log file is deleted first, so its absence after the next two calls shows they wrote
        // nothing.
        log.delete();
        // Codes 600008 and 700000 are skipped, so no file exists yet.
        OneClickLoginHelper.logOneClickLogin(context, "2.0", "CMCC", "600008", "skip");
        OneClickLoginHelper.logOneClickLogin(context, "2.0", "CMCC", "700000", "skip");
        assertFalse(log.exists());
        // Code 600011 is written with its code, carrier name and SIM info, which reads "无卡" before
        // any SIM is set up.
        OneClickLoginHelper.logOneClickLogin(context, "2.0", "CMCC", "600011", "failed");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("code-->600011") && text.contains("carrierName-->CMCC") && text.contains("sim_info-->无卡"));

        // Without READ_PHONE_STATE, the slot lookup returns null.
        assertNull(OneClickLoginHelper.getActiveSimSlots(context));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SubscriptionManager manager = context.getSystemService(SubscriptionManager.class);
        // One active subscription counts as "单卡", and two count as "双卡".
        shadowOf(manager).setActiveSubscriptionInfos(SubscriptionInfoBuilder.newBuilder().setId(7).setSimSlotIndex(0).buildSubscriptionInfo());
        assertEquals("单卡", OneClickLoginHelper.getSimType(context));
        shadowOf(manager).setActiveSubscriptionInfos(SubscriptionInfoBuilder.newBuilder().setId(7).setSimSlotIndex(0).buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(8).setSimSlotIndex(1).buildSubscriptionInfo());
        assertEquals("双卡", OneClickLoginHelper.getSimType(context));
        // The array maps subscription id to slot index, so id 8 maps to slot 1.
        SparseIntArray slots = OneClickLoginHelper.getActiveSimSlots(context);
        assertEquals(1, slots.get(8));

        List<String> failures = new ArrayList<>();
        UMTokenResultListener tokens = new UMTokenResultListener() {
            public void onTokenSuccess(String result) { }
            public void onTokenFailed(String result) { failures.add(result); }
        };
        UMPreLoginResultListener preLogin = new UMPreLoginResultListener() {
            public void onTokenSuccess(String vendor) { }
            public void onTokenFailed(String vendor, String error) { }
        };
        UMAuthUIControlClickListener clicks = (code, c, json) -> { };
        // The helper comes back with an empty authSDKInfo, logging turned off and the three
        // listeners stored as given. Creating it also calls onTokenFailed once.
        UMVerifyHelper helper = OneClickLoginHelper.createVerifyHelper(context, tokens, preLogin, clicks);
        assertEquals("", helper.authSDKInfo);
        assertFalse(helper.loggerEnable);
        assertSame(tokens, helper.authListener);
        assertSame(preLogin, helper.preLoginListener);
        assertSame(clicks, helper.uiClickListener);
        assertEquals(1, failures.size());
    }
}
