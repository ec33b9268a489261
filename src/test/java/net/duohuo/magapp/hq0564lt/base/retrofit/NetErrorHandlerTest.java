/*
 * Drives NetErrorHandler.handleRet with server replies built from a ret code and a text, while a
 * XiaoETongActivity is in front, and checks what each code produces: a dialog, a toast, a started
 * screen, or nothing. Each call is followed by draining the main looper, because dialogs and
 * toasts are checked only after it runs. The newest dialog and the next started intent are then
 * read from Robolectric shadows. Started intents are consumed as they are read, so each check of a
 * started screen takes exactly one intent off the queue.
 */
package net.duohuo.magapp.hq0564lt.base.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.qianfanyun.base.entity.BaseEntity;

import net.duohuo.magapp.hq0564lt.R;
import net.duohuo.magapp.hq0564lt.activity.Chat.ChatActivity;
import net.duohuo.magapp.hq0564lt.activity.LoginActivity;
import net.duohuo.magapp.hq0564lt.activity.My.PayForMakeFriendsActivity;
import net.duohuo.magapp.hq0564lt.activity.My.PersonDetailActivity;
import net.duohuo.magapp.hq0564lt.activity.My.identification.IdentificationInfoActivity;
import net.duohuo.magapp.hq0564lt.activity.XiaoETongActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appdata.AppDataHolder;
import testutil.Views;

@RunWith(RobolectricTestRunner.class)
public class NetErrorHandlerTest {

    private ActivityController<XiaoETongActivity> controller;
    private Activity activity;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so the handler finds a live foreground activity
        // to show its dialogs on.
        controller = Robolectric.buildActivity(XiaoETongActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Builds a bare reply in which only ret and text are set; the rest of BaseEntity keeps its
     * defaults.
     */
    private static BaseEntity<Object> ret(int ret, String text) {
        BaseEntity<Object> entity = new BaseEntity<>();
        entity.ret = ret;
        entity.text = text;
        return entity;
    }

    private Dialog handle(int code, String text) {
        NetErrorHandler.handleRet(ret(code, text), "https://x/api");
        // Work the handler posts to the main looper runs only when the looper is drained. For
        // codes that only toast, the returned dialog is an older one, and callers ignore it.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private Intent started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A screen may be started through the activity or through the application context, so both
        // queues are checked, activity first. getNextStartedActivity removes the intent it
        // returns.
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void click(Dialog dialog, String text) {
        Views.withText(dialog.getWindow().getDecorView(), text).performClick();
    }

    @Test
    public void frozenAccountAndLoginToastAndLoginCodes() {
        // Code 4 shows a dialog whose first text is the frozen-account title and whose second text
        // carries the server text.
        Dialog frozen = handle(4, "联系客服");
        assertEquals("账号已被冻结", Views.texts(frozen.getWindow().getDecorView()).get(0));
        assertTrue(Views.texts(frozen.getWindow().getDecorView()).get(1).contains("联系客服"));
        click(frozen, "知道了");
        assertFalse(frozen.isShowing());
        // With a null text, the second line has no "解冻方法" part.
        assertFalse(Views.texts(handle(4, null).getWindow().getDecorView()).get(1).contains("解冻方法"));

        handle(5, "请先登录");
        // This toast carries a custom view, so its text is read from the toastTv TextView inside
        // it.
        assertEquals("请先登录", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastTv)).getText().toString());

        // Each of these four codes opens LoginActivity at once, with no dialog to tap first.
        for (int code : new int[]{401, 2005, 2006, 2007}) {
            handle(code, "");
            assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void twoButtonDialogsOpenTheirScreens() {
        // These are parallel arrays. Code i shows the text "说明"+i, and its confirm label dismisses
        // the dialog and opens screens[i]; for example, 2008 with "去实名" opens
        // IdentificationInfoActivity.
        int[] codes = {712, 2008, 1560, 1561};
        String[] confirms = {"去完善", "去实名", "开通会员", "开通会员"};
        Class<?>[] screens = {PersonDetailActivity.class, IdentificationInfoActivity.class, PayForMakeFriendsActivity.class, PayForMakeFriendsActivity.class};
        for (int i = 0; i < codes.length; i++) {
            Dialog dialog = handle(codes[i], "说明" + i);
            assertTrue(Views.texts(dialog.getWindow().getDecorView()).contains("说明" + i));
            click(dialog, confirms[i]);
            assertFalse(dialog.isShowing());
            assertEquals(screens[i].getName(), started().getComponent().getClassName());
        }
        Dialog dialog = handle(712, "说明");
        // The cancel button closes the dialog and starts nothing, which also shows the loop left
        // no intent behind.
        click(dialog, "取消");
        assertFalse(dialog.isShowing());
        assertNull(started());
    }

    @Test
    public void boundPhoneDialogContactsTheAdminOnlyWhenThereIsOne() {
        // With no admin uid in AppDataHolder, the contact button closes the dialog and opens
        // nothing.
        Dialog dialog = handle(1009, "已绑定");
        click(dialog, "联系管理员");
        assertFalse(dialog.isShowing());
        assertNull(started());

        // With uid 8 and a nickname set, the same tap opens ChatActivity with both values as
        // string extras, so uid 8 arrives as "8".
        AppDataHolder.getInstance().uid = 8;
        AppDataHolder.getInstance().nickname = "管理员";
        dialog = handle(1009, "已绑定");
        click(dialog, "联系管理员");
        Intent intent = started();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("8", intent.getStringExtra("uid"));
        assertEquals("管理员", intent.getStringExtra("nickname"));
        // AppDataHolder is a process-wide singleton, so the uid is set back to 0 after use.
        AppDataHolder.getInstance().uid = 0;
    }

    @Test
    public void withNoScreenOpenNothingCrashesAndUnknownCodesStillToast() {
        // Destroys the only activity, so these calls run with no screen to attach a dialog to and
        // must return without throwing.
        controller.pause().stop().destroy();
        handle(4, "联系客服");
        handle(5, "请先登录");
        // A code without its own branch still toasts the server text, even when no activity is
        // open.
        NetErrorHandler.handleRet(ret(999, "验证码已发送"), "https://x/user/send-verify-code");
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toastsAndTheOtherCodes() {
        handle(80001, "积分不足");
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());

        // Code 10002 shows a dialog holding the server text instead of a toast.
        Dialog dialog = handle(10002, "稍后再试");
        assertTrue(Views.texts(dialog.getWindow().getDecorView()).contains("稍后再试"));

        // The count is cleared so the next four calls can be shown to add no toast at all.
        ShadowToast.reset();
        handle(2, "无需处理");
        handle(1008, "无需处理");
        // An unknown code toasts nothing on the site/share-sum URL or when the text is empty. The
        // same text on another URL does toast, as the last call shows.
        NetErrorHandler.handleRet(ret(999, "出错了"), "https://x/site/share-sum");
        NetErrorHandler.handleRet(ret(999, ""), "https://x/api");
        assertEquals(0, ShadowToast.shownToastCount());
        NetErrorHandler.handleRet(ret(999, "出错了"), "https://x/api");
        assertEquals("出错了", ShadowToast.getTextOfLatestToast());
    }
}
