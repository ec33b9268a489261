/*
 * Starts LoginActivity with or without a package named com.tencent.mm installed, then checks which
 * fragment fills R.id.fl_container and what its buttons do. Without the package, LoginWxFragment
 * offers account login and hides the extra login link and the privacy box. Its button swaps in
 * LoginFragment, whose close control swaps back. With the package, the button reads as WeChat
 * login and is guarded by the privacy box: while the box is unchecked, tapping the button shows a
 * PrivacyDialog, and confirming it checks the box and lets the login go on. In both cases the
 * agreement and privacy links open SystemWebviewActivity.
 */
package net.duohuo.magapp.hq0564lt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import net.duohuo.magapp.hq0564lt.R;
import net.duohuo.magapp.hq0564lt.activity.LoginActivity;
import net.duohuo.magapp.hq0564lt.webviewlibrary.SystemWebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.PrivacyDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    private LoginActivity start(boolean weChat) {
        if (weChat) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.tencent.mm";
            // Installing the package through the shadow package manager makes the activity see
            // WeChat as installed, so it must happen before the activity is built.
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Drains work posted during setup so the first fragment is in place before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A tap; ButterKnife's debounce lets the next tap through once the main looper runs. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(LoginActivity activity) {
        // Returns the fragment the container holds now, which changes as the screens swap.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    private static void assertOpened(LoginActivity activity, String page) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SystemWebviewActivity.class.getName(), intent.getComponent().getClassName());
        // Only the end of the URL is checked, so the host in front of it does not matter.
        assertTrue(intent.getStringExtra("url").endsWith(page));
    }

    @Test
    public void withoutWeChatTheButtonOpensAccountLogin() {
        LoginActivity activity = start(false);
        LoginWxFragment fragment = (LoginWxFragment) shown(activity);
        assertEquals("账号密码登录", fragment.btnLogin.getText().toString());
        assertEquals(View.GONE, fragment.tvLoginMore.getVisibility());
        assertEquals(View.GONE, fragment.iv_privacy.getVisibility());
        click(fragment.btnLogin);
        LoginFragment login = (LoginFragment) shown(activity);
        // Every view LoginFragment binds must be non-null after the swap.
        for (View view : new View[]{login.btnLogin, login.btnQq, login.btnWeibo, login.btnWeixin, login.etUserName, login.etPassword,
                login.tvRegister, login.tvForget, login.rlThirdloginTip, login.llThird, login.linearName, login.imageDropdown,
                login.rlDrop, login.tvSmsLogin, login.warningView, login.llInputPassword, login.tvService, login.tvPrivacy,
                login.tvDescPrivacy, login.iv_privacy, login.givBg}) {
            assertNotNull(view);
        }
        click(login.tvService);
        assertOpened(activity, "wap/agreement");
        click(login.tvPrivacy);
        assertOpened(activity, "wap/privacy");
        click(login.iv_privacy);
        // The resource the drawable was created from shows that the box switched to its selected
        // image.
        assertEquals(R.mipmap.ic_privacy_selected, shadowOf(login.iv_privacy.getDrawable()).getCreatedFromResId());
        // In LoginFragment, the close control returns to LoginWxFragment instead of finishing the
        // activity.
        click(login.getView().findViewById(R.id.rl_finish));
        assertTrue(shown(activity) instanceof LoginWxFragment);
    }

    @Test
    public void withWeChatThePrivacyBoxGuardsTheWeChatLogin() {
        LoginActivity activity = start(true);
        LoginWxFragment fragment = (LoginWxFragment) shown(activity);
        assertEquals("微信登录", fragment.btnLogin.getText().toString());
        assertEquals(View.VISIBLE, fragment.tvLoginMore.getVisibility());
        assertEquals(View.VISIBLE, fragment.iv_privacy.getVisibility());

        // Each tap flips privacyChecked, from false to true and then back to false.
        click(fragment.iv_privacy);
        assertTrue(fragment.privacyChecked);
        assertEquals(R.mipmap.ic_privacy_selected, shadowOf(fragment.iv_privacy.getDrawable()).getCreatedFromResId());
        click(fragment.iv_privacy);
        assertFalse(fragment.privacyChecked);

        // The box is unchecked here, so the tap shows the PrivacyDialog instead of starting
        // authorization.
        click(fragment.btnLogin);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        // Confirming checks the box and lets the login continue, and authorization then ends with
        // the cancelled toast.
        click(dialog.findViewById(R.id.ok_privacy));
        assertTrue(fragment.privacyChecked);
        assertEquals("授权操作已取消", ShadowToast.getTextOfLatestToast());

        click(fragment.tvService);
        assertOpened(activity, "wap/agreement");
        click(fragment.tvPrivacy);
        assertOpened(activity, "wap/privacy");
        // Here the close control finishes the activity, unlike the one in LoginFragment.
        click(fragment.getView().findViewById(R.id.rl_finish));
        assertTrue(activity.isFinishing());
    }
}
