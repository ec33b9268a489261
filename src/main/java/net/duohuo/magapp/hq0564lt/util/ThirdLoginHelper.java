/*
 * Drives a QQ, WeChat or Weibo login. authorize asks UMShareAPI for the user's platform profile,
 * and its callback packs the fields into a Bundle and posts MSG_SUCCESS, MSG_ERROR or MSG_CANCEL
 * to a main-looper Handler whose callback is this object. handleMessage either forwards the result
 * to an external resultHandler or, when none is set, continues on its own. In that case
 * handleThirdLoginResult maps the platform to a server type, asks DialogHelper whether binding is
 * needed, and loginToServer posts the IDs to LoginApi. LoginRequestCallback then saves the
 * returned user or opens a phone-binding or profile page, and finishOnSuccess decides whether the
 * activity closes.
 */
package net.duohuo.magapp.hq0564lt.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.util.SimUtils;
import com.qianfanyun.base.util.UserDataUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wangjing.dbhelper.model.UserDataEntity;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.ResourceUtils;
import com.wangjing.utilslibrary.StringUtils;

import java.util.HashMap;
import java.util.Map;

import user.UserInfoManager;
import api.LoginApi;
import callback.BaseCallback;
import appdata.AppDataHolder;
import widget.ProgressDialogUtils;
import service.ServiceFactory;
import net.duohuo.magapp.hq0564lt.MyApplication;
import net.duohuo.magapp.hq0564lt.R;
import net.duohuo.magapp.hq0564lt.activity.LoginActivity;
import net.duohuo.magapp.hq0564lt.activity.login.OneClickVerifyPhoneActivity;
import net.duohuo.magapp.hq0564lt.activity.login.ThirdLoginBindPhoneActivity;
import net.duohuo.magapp.hq0564lt.activity.login.ThirdLoginFillUserInfoActivity;

import retrofit2.Call;

/**
 * 处理第三方登录流程的类
 */
public class ThirdLoginHelper implements Handler.Callback {
    public static final String TAG = ThirdLoginHelper.class.getSimpleName();
    /**
     * These what codes are both received from the platform callback and forwarded unchanged to
     * resultHandler, so external handlers must switch on the same values.
     */
    public static final int MSG_CANCEL = 2;
    public static final int MSG_ERROR = 3;
    public static final int MSG_SUCCESS = 4;
    /**
     * This activity is used for the platform SDK calls and is the one finished after a successful
     * login.
     */
    public Activity activity;
    /**
     * The success path without a resultHandler casts this context to Activity, so it must be an
     * Activity there.
     */
    public Context context;
    public Handler resultHandler; // 外部处理结果的Handler
    public Handler mainHandler; // 内部主线程Handler
    public boolean finishOnSuccess = true; // 登录成功后是否关闭Activity
    /**
     * handleThirdLoginResult fills this with "qq", "wechat" or "sinaweibo". It stays empty if the
     * platform name matches none of them.
     */
    public String platformType = ""; // 登录平台类型
    public UMShareAPI shareApi;
    public ProgressDialog progressDialog;
    public SHARE_MEDIA shareMedia;
    public boolean showProgress = false;

    /**
     * 构造函数
     * @param type 登录平台类型
     * @param context 上下文
     * @param activity 当前Activity
     */
    public ThirdLoginHelper(SHARE_MEDIA type, Context context, boolean cancelable, Activity activity) {
        this.shareMedia = type;
        this.context = context;
        this.activity = activity;
        progressDialog = ProgressDialogUtils.create(context);
        progressDialog.setCanceledOnTouchOutside(false);
        this.showProgress = cancelable;
        showProgress("正在授权...");
    }

    /**
     * 配置是否在登录成功后关闭Activity
     * @param finish true表示登录成功后关闭Activity
     */
    public void setFinishOnSuccess(boolean finish) {
        this.finishOnSuccess = finish;
    }

    /**
     * 设置结果处理Handler，用于外部处理登录结果
     * @param handler 用于处理登录结果的Handler
     */
    public void setResultHandler(Handler handler) {
        this.resultHandler = handler;
    }

    /**
     * 隐藏加载进度框
     */
    public void dismissProgress() {
        // Checking for null and isShowing lets every result path call this without tracking
        // whether the dialog is up.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 显示加载进度框
     * @param msg 进度框显示的消息
     */
    public final void showProgress(String msg) {
        // Dismissing first means a dialog that is already showing is replaced with the new
        // message, not stacked.
        dismissProgress();
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * 取消授权
     */
    public final void cancelAuthorization() {
        // Removes the stored authorization for shareMedia. The null listener means the outcome is
        // not observed.
        UMShareAPI.get(context).deleteOauth(activity, shareMedia, null);
    }

    /**
     * 处理第三方登录结果
     * @param msg 包含登录结果信息的消息
     * @return 是否消耗了这个消息
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Every branch ends by clearing the platform authorization, whatever the result.
        switch (msg.what) {
            case MSG_CANCEL:
                dismissProgress();
                if (resultHandler != null) {
                    // A fresh Message is obtained because the incoming one is still owned by this
                    // dispatch and cannot be enqueued again.
                    Message resultMsg = Message.obtain();
                    resultMsg.what = msg.what;
                    resultMsg.obj = msg.obj;
                    resultHandler.sendMessage(resultMsg);
                } else {
                    Toast.makeText(context, "授权操作已取消", Toast.LENGTH_SHORT).show();
                }
                cancelAuthorization();
                break;
            case MSG_ERROR:
                dismissProgress();
                if (resultHandler != null) {
                    Message resultMsg = Message.obtain();
                    resultMsg.what = msg.what;
                    resultMsg.obj = msg.obj;
                    resultHandler.sendMessage(resultMsg);
                } else {
                    Toast.makeText(context, "授权操作遇到错误", Toast.LENGTH_SHORT).show();
                }
                cancelAuthorization();
                break;
            case MSG_SUCCESS:
                // With no external handler, the helper continues the login itself. If the activity
                // is already finishing, the Bundle is dropped.
                if (resultHandler == null) {
                    Bundle bundle = (Bundle) msg.obj;
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing()) {
                        showProgress("授权成功，正在登录...");
                        handleThirdLoginResult(bundle);
                    }
                } else {
                    dismissProgress();
                    Message resultMsg = Message.obtain();
                    resultMsg.what = msg.what;
                    resultMsg.obj = msg.obj;
                    resultHandler.sendMessage(resultMsg);
                }
                cancelAuthorization();
                break;
            default:
                cancelAuthorization();
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this one. For a plain
        // Handler, that method does nothing.
        return false;
    }

    /**
     * 确保主线程Handler的初始化
     * @return 主线程Handler
     */
    public final Handler ensureMainHandler() {
        // The handler is created lazily and bound to the main looper, so platform callbacks are
        // handled on the main thread whichever thread delivers them.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper(), this);
        }
        return mainHandler;
    }

    /**
     * 开始授权操作
     */
    public void authorize() {
        // A platform counts as enabled if its has_ flag is true or its keys are filled in. For
        // example, has_qq false with both QQ keys set still gives hasQQ true. Weibo also needs a
        // callback URI.
        boolean isQQConfigured = !TextUtils.isEmpty(ResourceUtils.getString(R.string.qq_appId)) &&
                !TextUtils.isEmpty(ResourceUtils.getString(R.string.qq_appSecret));
        boolean hasQQ = ResourceUtils.getBoolean(R.string.has_qq);
        hasQQ = hasQQ || isQQConfigured;

        boolean isWechatConfigured = !TextUtils.isEmpty(ResourceUtils.getString(R.string.wx_appId)) &&
                !TextUtils.isEmpty(ResourceUtils.getString(R.string.wx_appSecret));
        boolean hasWechat = ResourceUtils.getBoolean(R.string.has_weixin);
        hasWechat = hasWechat || isWechatConfigured;

        boolean isWeiboConfigured = !TextUtils.isEmpty(ResourceUtils.getString(R.string.sina_appId)) &&
                !TextUtils.isEmpty(ResourceUtils.getString(R.string.sina_appSecret)) &&
                !TextUtils.isEmpty(ResourceUtils.getString(R.string.sina_callbackUri));
        boolean hasWeibo = ResourceUtils.getBoolean(R.string.has_weibo);
        hasWeibo = hasWeibo || isWeiboConfigured;

        // Only QQ, WeChat and Weibo are checked here. Any other SHARE_MEDIA value goes straight to
        // getPlatformInfo.
        if ((shareMedia == SHARE_MEDIA.QQ && !hasQQ) ||
                (shareMedia == SHARE_MEDIA.WEIXIN && !hasWechat) ||
                (shareMedia == SHARE_MEDIA.SINA && !hasWeibo)) {
            Toast.makeText(context, "不支持的三方登录类型", Toast.LENGTH_SHORT).show();
            dismissProgress();
        } else {
            UMShareAPI.get(context).getPlatformInfo(activity, shareMedia, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    LogUtils.e(TAG, "开始发起分享==>" + share_media.getName());
                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    String openid = "";
                    String username = "";
                    String gender = "";
                    String user_icon = "";
                    String unionId = "";
                    // Prefixing with an empty string turns a missing map key into the text "null".
                    // For example, a map without "gender" yields "null", not an empty value.
                    username = username + map.get("name");
                    gender = gender + map.get("gender");
                    user_icon = user_icon + map.get("iconurl");
                    String type = "" + share_media.getName();
                    // QQ and Weibo take the open ID from "uid". WeChat takes its union ID from
                    // "uid" and the open ID from "openid", so only WeChat sends a union ID.
                    if (share_media.equals(SHARE_MEDIA.QQ)) {
                        openid = openid + map.get("uid");
                    } else if (share_media.equals(SHARE_MEDIA.SINA)) {
                        openid = openid + map.get("uid");
                    } else if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                        unionId = unionId + map.get("uid");
                        openid = openid + map.get("openid");
                    }
                    LogUtils.e(TAG, "获取成功==>" + type + "\ni==>" + i + "\nshare_media==>" + type);
                    LogUtils.e("openid==>", "" + openid);
                    LogUtils.e("name==>", "" + username);
                    LogUtils.e("user_icon==>", user_icon);
                    // These Bundle keys are what handleThirdLoginResult reads back and what an
                    // external resultHandler receives as msg.obj.
                    Message msg = new Message();
                    msg.what = MSG_SUCCESS;
                    Bundle bundle = new Bundle();
                    bundle.putString("third_login_type", type);
                    bundle.putString("third_login_open_id", openid);
                    bundle.putString("third_login_username", username);
                    bundle.putString("third_login_usericon", user_icon);
                    try {
                        // Empty values are normalized to empty strings before the union ID,
                        // nickname and gender keys are added. The nickname comes from the same
                        // "name" field as the username.
                        if (StringUtils.isEmpty(unionId)) {
                            unionId = "";
                        }
                        if (StringUtils.isEmpty(username)) {
                            username = "";
                        } else {
                            username = "" + username;
                        }
                        if (StringUtils.isEmpty(gender)) {
                            gender = "";
                        } else {
                            gender = "" + gender;
                        }
                        bundle.putString("third_login_unionId", unionId);
                        bundle.putString("third_login_nickname", username);
                        bundle.putString("third_login_gender", gender);
                        LogUtils.e("third_login_unionId", "===>" + unionId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    msg.obj = bundle;
                    // The Bundle is delivered through the main-thread handler, so handleMessage
                    // and any UI work run on the main thread.
                    ensureMainHandler().sendMessage(msg);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    new StringBuilder().append("授权操作遇到错误 i==》").append(i).append("  ===  ")
                            .append(throwable.getMessage());
                    throwable.printStackTrace();
                    // Error and cancel messages carry no obj, so an external handler gets null for
                    // them.
                    ensureMainHandler().sendEmptyMessage(MSG_ERROR);
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    LogUtils.e("onCancel", "授权操作取消 i==》" + i);
                    ensureMainHandler().sendEmptyMessage(MSG_CANCEL);
                }
            });
        }
    }

    /**
     * 处理第三方登录结果
     * @param bundle 包含登录结果信息的Bundle
     */
    public final void handleThirdLoginResult(Bundle bundle) {
        String type = bundle.getString("third_login_type");
        String openid = bundle.getString("third_login_open_id");
        String unionId =  bundle.getString("third_login_unionId");
        String userName =  bundle.getString("third_login_username");
        String nickName =  bundle.getString("third_login_nickname");
        String gender =  bundle.getString("third_login_gender");
        String userIcon =  bundle.getString("third_login_usericon");
        LogUtils.e("ThirdPlatLogin", "nickname===>"+nickName);
        // The SDK platform name is turned into the server's type string. An unmatched name leaves
        // platformType at its previous value.
        if (SHARE_MEDIA.QQ.getName().equals(type)) {
            platformType = "qq";
        } else if (SHARE_MEDIA.WEIXIN.getName().equals(type)) {
            platformType = "wechat";
        } else if (SHARE_MEDIA.SINA.getName().equals(type)) {
            platformType = "sinaweibo";
        }

        // When DialogHelper reports that binding is required, the server login is skipped and only
        // the dialog is hidden.
        if (DialogHelper.isBindRequired(context, openid, unionId, platformType)) {
            dismissProgress();
            return;
        }
        // The bus event is posted before the request is sent, so listeners hear of the platform
        // success whether or not the server login succeeds.
        MyApplication.getBus().post("oneclicklogin_third_success");
        loginToServer(platformType, openid, unionId, userName, nickName, gender, userIcon);
    }

    /**
     * 上报登录到服务器
     * @param type 登录平台类型
     * @param openid OpenID
     * @param unionId UnionID
     * @param userName 用户名
     * @param nickname 昵称
     * @param gender 性别
     * @param userIcon 用户头像
     */
    public final void loginToServer(String type, String openid, String unionId, String userName, String nickname, String gender, String userIcon) {
        Map<String, Object> params = new HashMap<>();
        params.put("thirdPartyType", type);
        params.put("openId", openid);
        params.put("unionId", unionId); // 可能为""
        params.put("nickname", userName);
        // 返回有可能是手机绑定页面 需要传openid nickname 和图标给手机绑定页面
        ServiceFactory.getInstance().create(LoginApi.class).params(params)
                .enqueue(new LoginRequestCallback(this, type, openid, unionId, nickname, gender, userIcon));
    }

    /**
     * 登录请求回调类
     */
    private class LoginRequestCallback extends BaseCallback<BaseEntity<UserDataEntity>> {
        /**
         * These fields capture the platform identity at request time, so the callback can fill the
         * follow-up page or the saved login without reading the Bundle again.
         */
        private final ThirdLoginHelper helper;
        private final String thirdPartyType;
        private final String openId;
        private final String unionId;
        private final String nickName;
        private final String gender;
        private final String userIcon;

        public LoginRequestCallback(ThirdLoginHelper helper, String thirdPartyType, String openId, String unionId, String nickName, String gender, String userIcon) {
            this.helper = helper;
            this.thirdPartyType = thirdPartyType;
            this.openId = openId;
            this.unionId = unionId;
            this.nickName = nickName;
            this.gender = gender;
            this.userIcon = userIcon;
        }

        @Override
        public void onAfter() {
            // The dialog is hidden once the request ends, on success, failure or another return
            // code.
            dismissProgress();
        }

        @Override
        public void onFail(Call<BaseEntity<UserDataEntity>> call, Throwable t, int id) {
            new StringBuilder().append("onFail:").append(id);
            Toast.makeText(getContext(helper), "接口请求失败" + id, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onOtherRet(BaseEntity<UserDataEntity> entity, int id) {
            new StringBuilder().append("onOtherRet:").append(id);

            // Only a return code of 1008 leads to a follow-up page. Any other code is ignored in
            // this method.
            if (entity.getRet() == 1008) {
                Activity thisActivity = (Activity) getContext(helper);
                UserDataEntity data = entity.getData();
                Intent intent;
                String nickname = data.getNickname();

                // Bind-phone type 1 opens one-click phone verification when the SIM supports it,
                // otherwise the SMS binding page. Any other type opens the fill-in-profile page
                // instead.
                if (AppDataHolder.getInstance().getBindPhoneType() == 1) {
                    if (SimUtils.isOneClickSupported(getContext(helper))) {
                        // 需要一键绑定手机
                        intent = new Intent(getContext(helper), OneClickVerifyPhoneActivity.class);
                        intent.putExtra("comeType", "third_bindphone");
                    } else {
                        // 需要绑定手机
                        intent = new Intent(getContext(helper), ThirdLoginBindPhoneActivity.class);
                    }
                } else {
                    intent = new Intent(getContext(helper), ThirdLoginFillUserInfoActivity.class);
                    intent.putExtra("comeType", "phone");
                }

                intent.putExtra("third_login_open_id", openId);
                intent.putExtra("third_login_type", thirdPartyType);
                // The username extra holds the nickname the server returned, while the nickname
                // extra keeps the platform's name. For WeChat, the union ID extra is non-empty.
                intent.putExtra("third_login_username", nickname);
                intent.putExtra("third_login_unionId", unionId);
                intent.putExtra("third_login_nickname", nickName);
                intent.putExtra("third_login_gender", gender);
                intent.putExtra("third_login_usericon", userIcon);

                // The server's message is shown as a toast only when no external handler is
                // handling results.
                if (getResultHandler(helper) == null) {
                    Toast.makeText(getContext(helper), "" + entity.getText(), Toast.LENGTH_SHORT).show();
                }

                thisActivity.startActivity(intent);

                // The next page is started before finish, so it opens even when this activity
                // closes.
                if (isFinishOnSuccess(helper)) {
                    thisActivity.finish();
                }
            }
        }

        @Override
        public void onSuc(BaseEntity<UserDataEntity> entity) {
            // Return code 0 is the success case. The local type maps "sinaweibo" to "sina" for
            // saveThirdLoginData only, while DialogHelper receives the original "sinaweibo".
            if (entity.getRet() == 0) {
                String thirdPartyType;

                if ("qq".equals(this.thirdPartyType)) {
                    thirdPartyType = "qq";
                } else if ("wechat".equals(this.thirdPartyType)) {
                    thirdPartyType = "wechat";
                } else if ("sinaweibo".equals(this.thirdPartyType)) {
                    thirdPartyType = "sina";
                } else {
                    thirdPartyType = "";
                }

                UserDataEntity data = entity.getData();
                UserDataUtils.saveThirdLoginData(getContext(helper), data, thirdPartyType);
                // If a user is already logged in, DialogHelper.checkLoginState runs first, and the
                // same data is saved once it reports back. Otherwise the data is saved at once.
                if (UserInfoManager.getInstance().isLogin()) {
                    // 已经登录
                    DialogHelper.LoginCheckCallback callback = new LoginSuccessCallback(this, data);
                    DialogHelper.checkLoginState(callback);
                } else {
                    // 未登录
                    DialogHelper.saveUserInfo(data, this.thirdPartyType, this.openId, this.unionId);
                    DialogHelper.saveLoginType(this.thirdPartyType, data.getUser_id());
                    DialogHelper.saveUserData(data);
                    LoginActivity.getImAccount(false, data.getUser_id());
                    if (isFinishOnSuccess(helper)) {
                        getActivity(helper).finish();
                    }
                }
            }
        }
    }

    /**
     * 登录成功回调类
     */
    private class LoginSuccessCallback implements DialogHelper.LoginCheckCallback {
        /**
         * Keeping the parent callback gives access to the platform type, open ID and union ID
         * captured for this request.
         */
        private final LoginRequestCallback parent;
        private final UserDataEntity userData;

        public LoginSuccessCallback(LoginRequestCallback parent, UserDataEntity userData) {
            this.parent = parent;
            this.userData = userData;
        }

        @Override
        public void onSuccess() {
            DialogHelper.saveUserInfo(userData, parent.thirdPartyType, parent.openId, parent.unionId);
            DialogHelper.saveLoginType(parent.thirdPartyType, userData.getUser_id());
            DialogHelper.saveUserData(userData);
            LoginActivity.getImAccount(false, userData.getUser_id());
            if (isFinishOnSuccess(parent.helper)) {
                getActivity(parent.helper).finish();
            }
        }

        @Override
        public void onFailure(String error) {
            DialogHelper.saveUserInfo(userData, parent.thirdPartyType, parent.openId, parent.unionId);
            DialogHelper.saveLoginType(parent.thirdPartyType, userData.getUser_id());
            DialogHelper.saveUserData(userData);
            LoginActivity.getImAccount(false, userData.getUser_id());
            if (isFinishOnSuccess(parent.helper)) {
                getActivity(parent.helper).finish();
            }
        }

        @Override
        public void onStart() {
        }
    }

    /**
     * These static accessors let the inner callbacks reach the helper's state through their helper
     * reference.
     */
    public static boolean isFinishOnSuccess(ThirdLoginHelper helper) {
        return helper.finishOnSuccess;
    }

    public static Handler getResultHandler(ThirdLoginHelper helper) {
        return helper.resultHandler;
    }

    public static Context getContext(ThirdLoginHelper helper) {
        return helper.context;
    }

    public static Handler getMainHandler(ThirdLoginHelper helper) {
        return helper.ensureMainHandler();
    }

    public static Activity getActivity(ThirdLoginHelper helper) {
        return helper.activity;
    }

    public static String getTag() {
        return TAG;
    }
}
