/*
 * Checks the app's routing. It confirms that the application registered its AppJumpListener with
 * Router, that URL routes and AppNavigator open the mapped activities with their parameters as
 * intent extras, and that each launcher keeps the callback it was given. Started intents are taken
 * from Robolectric's queue on whichever context started them, the application or the activity. The
 * last test clears Router's listener and checks how Router behaves without one.
 */
package net.duohuo.magapp.hq0564lt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import net.duohuo.magapp.hq0564lt.activity.Chat.BaiduMapActivity;
import net.duohuo.magapp.hq0564lt.activity.LoginActivity;
import net.duohuo.magapp.hq0564lt.activity.XiaoETongActivity;
import net.duohuo.magapp.hq0564lt.activity.My.PayActivity;
import net.duohuo.magapp.hq0564lt.activity.photo.EditPicActivity;
import net.duohuo.magapp.hq0564lt.activity.photo.SeeSelectedPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import app.route.AppJumpListener;
import app.route.AppNavigator;
import app.route.Router;
import app.route.UrlRouteBuilder;
import callback.ResultCallback;

@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes the next intent the application started, or null when none is queued.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void appStartsAndRegistersTheRouterListener() {
        assertTrue(app instanceof MyApplication);
        assertTrue(Router.INSTANCE.getOnJumpListener() instanceof AppJumpListener);
    }

    @Test
    public void loginLinksOpenLoginActivityWithTheirParams() {
        UrlRouteBuilder.forHost("login").putParam("uid", 7).putParam("from", "chat").open(app);
        Intent intent = next();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // A parameter given as the int 7 arrives as the string extra "7".
        assertEquals("7", intent.getStringExtra("uid"));
        assertEquals("chat", intent.getStringExtra("from"));

        AppNavigator.openLogin(app);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        // Both an empty URL and one that matches no route start nothing.
        AppNavigator.openUrl(app, "");
        assertNull(next());
        AppNavigator.openUrl(app, "nowhere");
        assertNull(next());
    }

    @Test
    public void launchersStartTheMappedScreensAndKeepTheirCallbacks() {
        Activity activity = Robolectric.buildActivity(XiaoETongActivity.class).setup().get();
        ResultCallback<String> edit = data -> { };
        AppNavigator.ImageEditLauncher.openEditor(activity, "/a.png", edit);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditPicActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/a.png", intent.getStringExtra("path"));
        // The launcher keeps the callback itself, checked by identity, so it can deliver the
        // editor's result later.
        assertSame(edit, AppNavigator.ImageEditLauncher.INSTANCE.getCallback());

        ResultCallback<ArrayList<String>> preview = data -> { };
        AppNavigator.PhotoPreviewLauncher.INSTANCE.openPreview(activity, new ArrayList<>(Arrays.asList("u1", "u2")), 1, preview);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeeSelectedPhotoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList("u1", "u2"), intent.getStringArrayListExtra("IMAGE_URL"));
        assertEquals(1, intent.getIntExtra("position", -1));
        assertSame(preview, AppNavigator.PhotoPreviewLauncher.INSTANCE.getCallback());

        AppNavigator.PayLauncher.openPay(activity, 12, data -> { });
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(12, intent.getIntExtra("pay_info", 0));

        AppNavigator.MapPickerLauncher.openMapPicker(activity, "31.5", "120.25", "here", true, data -> { });
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaiduMapActivity.class.getName(), intent.getComponent().getClassName());
        // Coordinates passed as strings arrive as double extras, for example "31.5" becomes 31.5.
        assertEquals(31.5, intent.getDoubleExtra("latitude", 0), 0);
        assertEquals(120.25, intent.getDoubleExtra("longitude", 0), 0);
        assertEquals("here", intent.getStringExtra("address"));
        assertTrue(intent.getBooleanExtra("close_choose_address", false));

        AppNavigator.MapPickerLauncher.openMapPicker(activity, "", null, null, false, data -> { });
        intent = shadowOf(activity).getNextStartedActivity();
        // With an empty or null coordinate, latitude and longitude are put as int 0 rather than as
        // doubles, which is why getIntExtra reads 0 instead of the -1 default.
        assertEquals(0, intent.getIntExtra("latitude", -1));
        assertEquals(0, intent.getIntExtra("longitude", -1));
    }

    @Test
    public void routerWithoutListener() {
        // Clears the listener on the Router singleton. With no listener, jumpWithLoginFlag returns
        // 0, and getActivityClass throws a RuntimeException whose message names MyApplication.
        Router.INSTANCE.setOnJumpListener(null);
        assertEquals(0, Router.jumpWithLoginFlag(app, "hq0564lt://login", 1));
        try {
            Router.getActivityClass(com.qianfanyun.base.router.QfRouterClass.PayActivity);
            fail();
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("MyApplication"));
        }
    }
}
