/*
 * Login screen that builds a bare FrameLayout in code and places LoginWxFragment in it, passing
 * the intent extras as the fragment's arguments. Two static helpers read the login style extra and
 * sign a user id into IM.
 */
package net.duohuo.magapp.hq0564lt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.qianfan.qfim.core.ImClient;

import net.duohuo.magapp.hq0564lt.R;
import net.duohuo.magapp.hq0564lt.fragment.LoginWxFragment;

/**
 * 登录：shows LoginWxFragment (its arguments are this screen's extras)
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The id lets the fragment transaction find this container, and lets the fragment be
        // restored into it after recreation.
        container.setId(R.id.fl_container);
        setContentView(container);
        // Only on the first creation, because after recreation the fragment manager restores the
        // existing fragment and adding another would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, LoginWxFragment.newInstance(getIntent().getExtras())).commit();
        }
    }

    /** The login screen's style: the "login_style" extra, "1" by default. */
    public static String getLoginStyle(Activity activity) {
        // A null activity or a missing extra both fall back to "1".
        String style = activity == null ? null : activity.getIntent().getStringExtra("login_style");
        return style == null ? "1" : style;
    }

    /** Signs the logged-in user into IM. */
    public static void getImAccount(boolean silent, int uid) {
        // The numeric uid is sent to ImClient as its decimal string, so 1024 becomes "1024".
        ImClient.INSTANCE.login(String.valueOf(uid));
    }
}
