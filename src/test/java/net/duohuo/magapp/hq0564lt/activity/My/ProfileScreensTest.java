/*
 * Robolectric tests for profile screens. JoinBoardActivity is pointed at a MockWebServer by
 * swapping HostManager's host and is fed queued responses in order. The tests check its request
 * path, its loading view, retry taps and the board names in its list; tearDown restores the host
 * and stops the server. Other tests open EditPersonInfoActivity and PersonDetailActivity to check
 * their view binding and their finishing. They also check that a view binding throws when a
 * required view is missing from the layout.
 */
package net.duohuo.magapp.hq0564lt.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.duohuo.magapp.hq0564lt.R;
import net.duohuo.magapp.hq0564lt.base.retrofit.HostManager;
import net.duohuo.magapp.hq0564lt.databinding.ActivityPersonDetailBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import prefs.PreferenceStore;
import testutil.Views;

@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * The host before any test changes it, kept so that tearDown can put it back for the following
     * tests.
     */
    private final String host = HostManager.HOST;

    @After
    public void tearDown() throws Exception {
        HostManager.updateHost(host);
        server.shutdown();
    }

    /**
     * Responses are queued before the activity starts, and MockWebServer serves them one per
     * request in that order.
     */
    private JoinBoardActivity openJoinBoard(MockResponse... answers) {
        for (MockResponse answer : answers) server.enqueue(answer);
        HostManager.updateHost(server.url("/").toString());
        // requests to the API host stay there whatever service_host says
        PreferenceStore.getInstance().putString("service_host", "http://127.0.0.1:9/");
        // The uid extra becomes the uid query parameter of the request.
        Intent intent = new Intent().putExtra("uid", "7");
        return Robolectric.buildActivity(JoinBoardActivity.class, intent).setup().get();
    }

    /**
     * Waits up to about five seconds for the server to count the given number of requests. It then
     * allows 100 ms more for the response to be handled and idles the main looper so that posted
     * UI updates run.
     */
    private void awaitRequests(int count) throws Exception {
        for (int i = 0; i < 500 && server.getRequestCount() < count; i++) Thread.sleep(10);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Forces measure and layout at 480x800 so the RecyclerView creates its children, then joins
     * their texts. The last child is left out of the join.
     */
    private static String boardNames(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount() - 1; i++) names.append(((TextView) list.getChildAt(i)).getText()).append(';');
        return names.toString();
    }

    @Test
    public void joinBoardListsTheBoardsOfTheUid() throws Exception {
        JoinBoardActivity activity = openJoinBoard(new MockResponse().setBody("{\"ret\":0,\"data\":{\"list\":[{\"name\":\"本地\"},{\"name\":\"美食\"}]}}"));
        // The loading view is already attached before the response arrives.
        assertNotNull(activity.mLoadingView.getParent());
        awaitRequests(1);

        assertEquals("/user/join-forum-list?uid=7", server.takeRequest().getPath());
        assertEquals("本地;美食;", boardNames(activity.rv));
        assertFalse(activity.mLoadingView.isShowing());

        activity.backIv.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedLoadShowsItsCodeAndTappingLoadsAgain() throws Exception {
        // Three answers for three loads: an error ret in the body, then HTTP 500, then success.
        // The failure text shows the ret code in the first case and the HTTP status in the second.
        JoinBoardActivity activity = openJoinBoard(new MockResponse().setBody("{\"ret\":105,\"text\":\"x\"}"),
                new MockResponse().setResponseCode(500),
                new MockResponse().setBody("{\"ret\":0,\"data\":{\"list\":[{\"name\":\"本地\"}]}}"));
        awaitRequests(1);
        TextView failed = Views.withText(activity.mLoadingView, "加载失败(105)，点击重试");
        assertTrue(activity.mLoadingView.isShowing());

        // Tapping the failure text loads again. The same TextView is reused, so its text changes
        // in place.
        failed.performClick();
        awaitRequests(2);
        assertEquals("加载失败(500)，点击重试", failed.getText().toString());

        failed.performClick();
        awaitRequests(3);
        assertFalse(activity.mLoadingView.isShowing());
        assertEquals("本地;", boardNames(activity.rv));
    }

    @Test
    public void editPersonInfoBindsItsRowsAndFinishFinishes() {
        EditPersonInfoActivity activity = Robolectric.buildActivity(EditPersonInfoActivity.class).setup().get();
        assertNotNull(activity.tv_commit1);

        activity.findViewById(R.id.rl_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void personDetailBindsEveryViewAndNamesAMissingId() {
        ActivityController<PersonDetailActivity> controller = Robolectric.buildActivity(PersonDetailActivity.class).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        ActivityPersonDetailBinding binding = ActivityPersonDetailBinding.bind(content.getChildAt(0));
        // The binding's root view and its main view are the same object.
        assertEquals(binding.rootView, binding.mainView);
        assertEquals(R.id.btn_next, binding.btnNext.getId());

        // Inflating the layout by hand and removing tv_title lets bind run on an incomplete tree.
        // It throws a NullPointerException whose message ends with the missing view's id name.
        LinearLayout root = (LinearLayout) LayoutInflater.from(controller.get()).inflate(R.layout.activity_person_detail, null);
        View title = root.findViewById(R.id.tv_title);
        ((ViewGroup) title.getParent()).removeView(title);
        try {
            ActivityPersonDetailBinding.bind(root);
            fail();
        } catch (NullPointerException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("tv_title"));
        }
    }
}
