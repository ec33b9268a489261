// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: keeps the signed-in user
// (as JSON in SharedPreferences).
package com.qianfanyun.base.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.wangjing.dbhelper.model.UserDataEntity;
import com.wangjing.utilslibrary.AppContextHolder;

public class UserDataUtils {
    private static final String PREFS = "user_data";

    public static void saveThirdLoginData(Context context, UserDataEntity data, String thirdPartyType) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("user", JSON.toJSONString(data))
                .putString("third_party_type", thirdPartyType)
                .apply();
    }

    /** The signed-in user, or null. */
    public static UserDataEntity getUserData() {
        String json = AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("user", null);
        return json == null ? null : JSON.parseObject(json, UserDataEntity.class);
    }
}
