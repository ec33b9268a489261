// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: opens its find-password screen.
package com.qianfanyun.base.util;

import android.content.Context;
import android.content.Intent;

import com.qianfanyun.base.activity.FindPasswordActivity;

public class FindPasswordUtils {

    public static void jump(Context context) {
        context.startActivity(new Intent(context, FindPasswordActivity.class));
    }
}
