/*
 * Robolectric tests for three privacy consent dialogs: whether their policy and agreement links
 * open the web page activity, and how their buttons, back key and tick box respond. assertOpened
 * checks that the next activity started from the test activity is SystemWebviewActivity, with the
 * API host plus the page path as its url extra. Spans are clicked by their text through the Views
 * test helper.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import net.duohuo.magapp.hq0564lt.R;
import net.duohuo.magapp.hq0564lt.activity.XiaoETongActivity;
import net.duohuo.magapp.hq0564lt.base.retrofit.HostManager;
import net.duohuo.magapp.hq0564lt.webviewlibrary.SystemWebviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import appdata.AppDataHolder;
import kotlin.Unit;
import prefs.PreferenceStore;
import testutil.Views;

@RunWith(RobolectricTestRunner.class)
public class ConsentDialogsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(XiaoETongActivity.class).setup().get();
    }

    private void assertOpened(String page) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call checks
        // only the next link opened.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SystemWebviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(HostManager.HOST + page, intent.getStringExtra("url"));
    }

    @Test
    public void privacyDialogLinksAndButtons() {
        List<String> calls = new ArrayList<>();
        PrivacyDialog dialog = new PrivacyDialog(activity);
        // The callback records whether the dialog is still showing when it runs. The expected "ok
        // true" means the agree handler runs before the dialog closes.
        dialog.show(() -> {
            calls.add("ok " + dialog.isShowing());
            return Unit.INSTANCE;
        });
        TextView content = dialog.findViewById(R.id.con_privacy);
        Views.clickSpan(content, "《软件许可及服务协议》");
        assertOpened("wap/agreement");
        Views.clickSpan(content, "《隐私政策》");
        assertOpened("wap/privacy");

        // Back is ignored, so the user has to choose a button.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ok_privacy).performClick();
        assertEquals("[ok true]", calls.toString());
        assertFalse(dialog.isShowing());

        PrivacyDialog other = new PrivacyDialog(activity);
        other.show(() -> {
            calls.add("other");
            return Unit.INSTANCE;
        });
        // Cancel closes the dialog without calling the agree callback, so the list still holds one
        // entry.
        other.findViewById(R.id.cancel_privacy).performClick();
        assertFalse(other.isShowing());
        assertEquals(1, calls.size());
    }

    /**
     * The tick box is the last ImageSpan in the text, and the resource id of its drawable tells
     * which icon is shown.
     */
    private static int iconOf(TextView view) {
        Spanned text = (Spanned) view.getText();
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        return shadowOf(spans[spans.length - 1].getDrawable()).getCreatedFromResId();
    }

    @Test
    public void privacyDialog2NeedsTheTickBeforeAgreeing() {
        PrivacyCheckboxDialog dialog = new PrivacyCheckboxDialog(activity);
        dialog.showPrivacyDialog();
        TextView content = dialog.getContentTextView();
        List<String> texts = Views.texts(dialog.getWindow().getDecorView());
        assertEquals("隐私政策", texts.get(0));
        assertTrue(texts.contains("同意") && texts.contains("不同意"));
        assertEquals(R.mipmap.ic_privacy_noselected, iconOf(content));

        // Without the tick, agreeing only shows a toast, keeps the dialog open and leaves the
        // button grey.
        dialog.getPositiveButton().performClick();
        assertEquals("请先阅读并同意隐私政策和用户协议", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(activity.getColor(R.color.color_999999), dialog.getPositiveButton().getCurrentTextColor());

        // Each click on the image span toggles the tick: selected, unselected, then selected again
        // before the final agree. The button turns blue while the tick is set.
        Views.clickSpan(content, "<img>");
        assertEquals(R.mipmap.ic_privacy_selected, iconOf(content));
        assertEquals(activity.getColor(R.color.color_4c9ee8), dialog.getPositiveButton().getCurrentTextColor());
        Views.clickSpan(content, "<img>");
        assertEquals(R.mipmap.ic_privacy_noselected, iconOf(content));
        Views.clickSpan(content, "<img>");

        Views.clickSpan(content, "《隐私政策》");
        assertOpened("wap/privacy");
        Views.clickSpan(content, "《用户协议》");
        assertOpened("wap/agreement");

        // With the tick set, agreeing saves checkIsAgreePrivacyPolicy, sets the in-memory flag and
        // closes the dialog.
        dialog.getPositiveButton().performClick();
        assertTrue(PreferenceStore.getInstance().getBoolean("checkIsAgreePrivacyPolicy", false));
        assertTrue(AppDataHolder.isAgreePrivacy);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void privacyPermissionDialogShowsItsTextsWithWorkingLinks() {
        PrivacyPermissionDialog dialog = new PrivacyPermissionDialog(activity);
        dialog.showPrivacyDialog();
        List<String> texts = Views.texts(dialog.getWindow().getDecorView());
        assertEquals("温馨提示", texts.get(0));
        // The second text is the content message, which carries the two link spans.
        assertEquals("如果你不同意《隐私政策》和《用户协议》，我们将无法为你提供完整服务。你可以选择使用论坛的基础功能模式。", texts.get(1));
        assertTrue(texts.contains("同意") && texts.contains("仅使用基础功能"));
        Views.clickSpan(dialog.getContentTextView(), "《隐私政策》");
        assertOpened("wap/privacy");
        Views.clickSpan(dialog.getContentTextView(), "《用户协议》");
        assertOpened("wap/agreement");
        // Unlike in the checkbox dialog, agreeing here leaves the dialog open.
        dialog.getPositiveButton().performClick();
        assertTrue(dialog.isShowing());
    }
}
