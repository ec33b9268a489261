package net.duohuo.magapp.hq0564lt.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.wangjing.dbhelper.model.UserDataEntity;

import app.dialog.SingleButtonDialog;
import prefs.PreferenceStore;

/**
 * 通用提示弹窗；第三方登录的本地记录
 */
public class DialogHelper {

    /** A message with one button that closes it. */
    public static void showDialog(Activity activity, String message) {
        SingleButtonDialog dialog = SingleButtonDialog.create(activity);
        // The one button closes the dialog; its text is always 知道了.
        dialog.setContentText(message).setOkText("知道了").setOkListener(v -> dialog.dismiss()).show();
    }

    public interface LoginCheckCallback {
        void onStart();

        void onSuccess();

        void onFailure(String error);
    }

    /** A sign-in that gave no id at all can't log in: the user has to bind an account first. */
    public static boolean isBindRequired(Context context, String openId, String unionId, String platformType) {
        // The literal "null" counts as a missing id too. platformType plays no part in the result.
        return (TextUtils.isEmpty(openId) || "null".equals(openId)) && (TextUtils.isEmpty(unionId) || "null".equals(unionId));
    }

    /** Checks the session that is already there; with no server check to make, it is taken as valid. */
    public static void checkLoginState(LoginCheckCallback callback) {
        // onStart always runs before onSuccess, and onFailure is never called here.
        callback.onStart();
        callback.onSuccess();
    }

    /** Remembers which third-party account the user signed in with. */
    public static void saveUserInfo(UserDataEntity data, String type, String openId, String unionId) {
        // There is one record per type, so a later sign-in of the same type replaces it. It is
        // stored as openId|unionId|user id.
        PreferenceStore.getInstance().putString("third_login_" + type, openId + "|" + unionId + "|" + data.getUser_id());
    }

    public static void saveLoginType(String type, int uid) {
        // Keyed by uid, so each user keeps only the last type stored for them.
        PreferenceStore.getInstance().putString("login_type_" + uid, type);
    }

    public static void saveUserData(UserDataEntity data) {
        PreferenceStore.getInstance().putString("last_user", JSON.toJSONString(data));
    }
}
