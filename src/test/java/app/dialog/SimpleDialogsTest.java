/*
 * Covers the smaller dialogs. Each test builds one on a newly set-up activity, shows it, and
 * checks the texts, colors and visibilities it sets and how its buttons and rows respond.
 * Listeners record into the calls list in order; JUnit creates a new test instance for each
 * method, so the list starts empty in every test.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import net.duohuo.magapp.hq0564lt.R;
import net.duohuo.magapp.hq0564lt.activity.XiaoETongActivity;
import net.duohuo.magapp.hq0564lt.entity.pai.PaiHiEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SimpleDialogsTest {

    private Activity activity;
    /**
     * Listeners append a tag here, so assertions can check both which callbacks ran and in what
     * order.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(XiaoETongActivity.class).setup().get();
    }

    @Test
    public void cancelViewsDismissAndTheCallersViewsAreThere() {
        ClearMsgDialog clear = new ClearMsgDialog(activity);
        clear.show();
        // isShown is true only when the view and all its parents are visible and attached, so it
        // proves the dialog actually put the button on screen.
        assertTrue(clear.getClearButton().isShown());
        clear.cancelButton.performClick();
        assertFalse(clear.isShowing());

        RemarkDialog remark = new RemarkDialog(activity);
        remark.show();
        remark.getRemarkEdit().setText("老同学");
        assertEquals("老同学", remark.getRemarkEdit().getText().toString());
        assertTrue(remark.getConfirmButton().isShown());
        remark.cancelButton.performClick();
        assertFalse(remark.isShowing());

        JumpPageDialog jump = new JumpPageDialog(activity);
        jump.show();
        // The page view and edit field are handed to the caller to fill; nothing here sets the
        // page.
        jump.getCurrentPageView().setText("3/9");
        assertTrue(jump.getPageEdit().isShown() && jump.getConfirmView().isShown());
        jump.getCancelView().performClick();
        assertFalse(jump.isShowing());

        PhotoPickerDialog picker = new PhotoPickerDialog(activity);
        // With the hint, the title and hint texts show and the plain photo text is hidden; without
        // it, the reverse holds.
        picker.showWithHint(true);
        assertTrue(picker.titleText.isShown() && picker.hintText.isShown());
        assertFalse(picker.photoText.isShown());
        picker.showWithHint(false);
        assertTrue(picker.photoText.isShown());
        assertFalse(picker.titleText.isShown() || picker.hintText.isShown());
        // Both pick buttons stay visible in either mode.
        assertTrue(picker.getTakePictureButton().isShown() && picker.getGalleryButton().isShown());
        picker.getCancelView().performClick();
        assertFalse(picker.isShowing());
    }

    @Test
    public void disclaimerShowsItsTextsAndBackDoesNotCloseIt() {
        DisclaimerDialog dialog = new DisclaimerDialog(activity);
        dialog.setOkClickListener(v -> calls.add("ok"));
        dialog.showDisclaimer("声明", "内容", "知道了");
        assertEquals("声明", dialog.titleView.getText().toString());
        assertEquals("内容", dialog.contentView.getText().toString());
        assertEquals("知道了", dialog.okButton.getText().toString());
        // Back press leaves this dialog open.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.okButton.performClick();
        // OK runs the caller's listener exactly once.
        assertEquals(Arrays.asList("ok"), calls);
    }

    @Test
    public void payDialogsShowAndTakeTheCallersButtons() {
        PaySuccessDialog success = new PaySuccessDialog(activity);
        success.show();
        assertTrue(success.isShowing());
        success.dismiss();

        PayResultDialog result = new PayResultDialog(activity);
        // The result dialog exposes both buttons for the caller to label and wire, and a listener
        // set on the right one runs on click.
        result.getLeftButton().setText("遇到问题");
        result.getRightButton().setText("已完成支付");
        result.getRightButton().setOnClickListener(v -> calls.add("done"));
        result.show();
        assertTrue(result.getLeftButton().isShown());
        result.getRightButton().performClick();
        assertEquals(Arrays.asList("done"), calls);
    }

    @Test
    public void oneButtonDialogsShowWhatIsSet() {
        // Each setter returns the dialog, so one chain sets the title, content, colors and OK
        // listener before show.
        OneButtonDialog one = OneButtonDialog.create(activity)
                .setTitleText("提示").setContentText("内容").setContentTextColor(Color.RED)
                .setOkText("好").setOkTextColor(Color.BLUE).setOkClickListener(v -> calls.add("one"));
        one.show();
        assertEquals("提示", one.getTitleView().getText().toString());
        assertEquals("内容", one.contentView.getText().toString());
        assertEquals(Color.RED, one.contentView.getCurrentTextColor());
        assertEquals(Color.BLUE, one.okButton.getCurrentTextColor());
        one.okButton.performClick();

        SingleButtonDialog single = SingleButtonDialog.create(activity)
                .setContentText("匿名").setContentTextColor(Color.GREEN)
                .setOkText("确认").setOkTextColor(Color.BLACK).setOkListener(v -> calls.add("single"));
        single.show();
        assertEquals("匿名", single.contentText.getText().toString());
        assertEquals(Color.GREEN, single.contentText.getCurrentTextColor());
        assertEquals("确认", single.okButton.getText().toString());
        assertEquals(Color.BLACK, single.okButton.getCurrentTextColor());
        single.okButton.performClick();
        assertEquals(Arrays.asList("one", "single"), calls);
        // Clicking OK runs the listener and does not dismiss this dialog.
        assertTrue(single.isShowing());
    }

    @Test
    public void loadingDialogAppliesItsStyleWhenCreated() {
        LoadingDialog plain = new LoadingDialog(activity);
        plain.show();
        // Without setLoadingStyle, the text view stays hidden.
        assertEquals(View.GONE, plain.findViewById(R.id.tv_load_dialog).getVisibility());
        plain.dismiss();

        LoadingDialog styled = new LoadingDialog(activity);
        // Style and dimming are set before show. The text view then shows the given text at 16 sp
        // in white.
        styled.setLoadingStyle("加载中", 16, Color.WHITE);
        styled.dimBackground();
        styled.show();
        TextView text = styled.findViewById(R.id.tv_load_dialog);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("加载中", text.getText().toString());
        // getTextSize is in pixels, so dividing by scaledDensity gives back the 16 sp passed in.
        assertEquals(16f, text.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01);
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        // After dimBackground, the window's dimAmount reads 0.
        assertEquals(0f, styled.getWindow().getAttributes().dimAmount, 0);
    }

    @Test
    public void paiItemDialogHidesRowsAndRoutesClicks() {
        PaiItemDialog dialog = new PaiItemDialog(activity);
        // With the first flag true and the second false, the manager, blacklist and report rows
        // are hidden and delete is visible.
        dialog.setOptions(true, false, new PaiItemDialog.PaiItemListener() {
            public void onManager() { calls.add("manager"); }
            public void onCopy() { calls.add("copy"); }
            public void onBlacklist() { calls.add("blacklist"); }
            public void onDelete() { calls.add("delete"); }
            public void onReport() { calls.add("report"); }
        });
        dialog.show();
        assertEquals(View.GONE, dialog.blacklistLayout.getVisibility());
        assertEquals(View.GONE, dialog.reportLayout.getVisibility());
        assertEquals(View.GONE, dialog.managerLayout.getVisibility());
        assertEquals(View.VISIBLE, dialog.deleteLayout.getVisibility());
        // performClick runs a listener even on a GONE view, so every row is clicked to check that
        // each routes to its own callback.
        for (View row : new View[]{dialog.managerLayout, dialog.copyLayout, dialog.blacklistLayout, dialog.deleteLayout, dialog.reportLayout}) {
            row.performClick();
        }
        assertEquals(Arrays.asList("manager", "copy", "blacklist", "delete", "report"), calls);
        // The option rows do not dismiss the dialog; the cancel row does.
        assertTrue(dialog.isShowing());
        dialog.cancelLayout.performClick();
        assertFalse(dialog.isShowing());

        PaiItemDialog other = new PaiItemDialog(activity);
        // The opposite flags hide delete and show manager, and a null listener is accepted here
        // because no row is clicked.
        other.setOptions(false, true, null);
        assertEquals(View.GONE, other.deleteLayout.getVisibility());
        assertEquals(View.VISIBLE, other.managerLayout.getVisibility());
    }

    @Test
    public void customDialogBuilderFillsItsLayout() {
        // The builder inflates the given layout and fills views by id. The styled calls add size,
        // color and a bold flag on top of the text.
        CustomDialog dialog = new CustomDialog.CustomDialogBuilder(activity)
                .setContentLayout(R.layout.dialog_custom_one_button)
                .setText(R.id.title, "标题")
                .setScrollableTextStyled(R.id.content, "正文", 18, Color.RED, true)
                .setLeftButtonStyled(R.id.ok, "左", 14, Color.BLUE, true, v -> calls.add("left"))
                .setCancelableOnTouchOutside(true)
                .setThemeResId(R.style.DialogTheme)
                .create();
        dialog.show();
        TextView title = dialog.findViewById(R.id.title);
        TextView content = dialog.findViewById(R.id.content);
        TextView ok = dialog.findViewById(R.id.ok);
        assertEquals("标题", title.getText().toString());
        assertEquals("正文", content.getText().toString());
        assertEquals(Color.RED, content.getCurrentTextColor());
        // The true flag passed with the content makes it bold.
        assertEquals(Typeface.BOLD, content.getTypeface().getStyle());
        assertEquals("左", ok.getText().toString());
        assertEquals(Color.BLUE, ok.getCurrentTextColor());
        ok.performClick();
        assertEquals(Arrays.asList("left"), calls);

        CustomDialog plain = new CustomDialog.CustomDialogBuilder(activity)
                .setContentLayout(R.layout.dialog_custom_one_button)
                .setScrollableText(R.id.content, "可滚动")
                .setRightButton(R.id.ok, "右", v -> calls.add("right"))
                .create();
        plain.show();
        ((TextView) plain.findViewById(R.id.ok)).performClick();
        assertEquals("可滚动", ((TextView) plain.findViewById(R.id.content)).getText().toString());
        assertEquals(Arrays.asList("left", "right"), calls);
    }

    @Test
    public void paiRecommendDialogListsTheEntriesAndRootTapCloses() {
        PaiRecommendDialog dialog = new PaiRecommendDialog(activity, "打招呼");
        PaiHiEntity.PaiHiData a = new PaiHiEntity.PaiHiData();
        a.username = "小明";
        PaiHiEntity.PaiHiData b = new PaiHiEntity.PaiHiData();
        b.username = "小红";
        // The greeting passed to the constructor becomes the label on every row.
        dialog.showData(2, Arrays.asList(a, b));
        // Runs pending main-looper work before laying out the list, so that its rows exist to
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.recyclerView.measure(0, 0);
        dialog.recyclerView.layout(0, 0, 1000, 1000);
        assertEquals(2, dialog.recyclerView.getChildCount());
        TextView name = dialog.recyclerView.getChildAt(1).findViewById(R.id.tv_name);
        TextView greet = dialog.recyclerView.getChildAt(1).findViewById(R.id.tv_greet);
        assertEquals("小红", name.getText().toString());
        assertEquals("打招呼", greet.getText().toString());
        // A tap on the root view closes the dialog.
        dialog.rootView.performClick();
        assertFalse(dialog.isShowing());
    }
}
