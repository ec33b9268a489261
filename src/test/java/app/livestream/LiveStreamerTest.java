/*
 * Drives LiveStreamer through camera streaming, its controls, audio mixing and screen streaming,
 * and records every integer state it reports. States can arrive from other threads, so the tests
 * poll for a count and then compare the exact sequence, for example 0, 1, 2, 3 after a good start.
 * The camera choice is kept in PreferenceStore under "liveCamera", and the tests read it back from
 * there.
 */
package app.livestream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.opengl.GLSurfaceView;

import com.qianfanyun.livelib.StreamService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import livecallback.AudioMixListener;
import livecallback.SessionListener;
import prefs.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class LiveStreamerTest {

    /**
     * A copy-on-write list lets states::add run on the streamer's threads while the test thread
     * reads the size and takes sublists.
     */
    private final List<Integer> states = new CopyOnWriteArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * These session callbacks are left empty because the assertions only look at the reported
     * states.
     */
    private final SessionListener session = new SessionListener() {
        @Override
        public void onRecordAudioFailedHandled(int code) {
        }

        @Override
        public void onRestartStreamingHandled(int code) {
        }
    };

    /**
     * Every streamer made here reports into the same states list, so codes from several streamers
     * in one test share the list.
     */
    private LiveStreamer prepared(String url) {
        LiveStreamer streamer = new LiveStreamer();
        streamer.prepareCameraStreaming(activity, new GLSurfaceView(activity), url, states::add, session, false);
        return streamer;
    }

    /**
     * Polls up to 500 times at 10 ms intervals, about five seconds, and stops as soon as the count
     * is reached. The exact size is then asserted, so any state reported beyond the expected count
     * also fails.
     */
    private void awaitStates(int count) throws InterruptedException {
        for (int i = 0; i < 500 && states.size() < count; i++) Thread.sleep(10);
        assertEquals(count, states.size());
    }

    @Test
    public void cameraStreamingReportsItsStatesAndRefusesBadUrls() throws Exception {
        LiveStreamer streamer = prepared("rtmp://127.0.0.1/live/a");
        streamer.startStreamingAsync();
        awaitStates(4);
        assertEquals(Arrays.asList(0, 1, 2, 3), states);

        assertTrue(streamer.startPublishing("rtmp://127.0.0.1/live/b"));
        // Publishing to a second URL appends 4, 2, 3 at indices 4 to 6, after the four start
        // states.
        assertEquals(Arrays.asList(4, 2, 3), states.subList(4, 7));
        // A URL containing a space is refused: the call returns false and appends only 4, at index
        // 7.
        assertFalse(streamer.startPublishing("rtmp://127.0.0.1/live/with space"));
        assertEquals(Arrays.asList(4), states.subList(7, 8));
        assertFalse(streamer.stopMediaStreaming());

        // Clearing the list makes the second streamer's states start again at index zero.
        states.clear();
        LiveStreamer unnamed = prepared("");
        unnamed.startStreamingAsync();
        awaitStates(3);
        // With an empty URL, the third reported state is 11.
        assertEquals(11, (int) states.get(2));

        List<Integer> auth = new ArrayList<>();
        streamer.checkAuthentication(auth::add);
        assertEquals(Arrays.asList(-1), auth);
    }

    @Test
    public void controlsChangeWhatTheStreamerAnswers() {
        LiveStreamer streamer = prepared("rtmp://127.0.0.1/live/a");
        assertTrue(streamer.isZoomSupported());
        assertEquals(10, streamer.getMaxZoom());
        streamer.setMuted(true);
        streamer.setTorch(true);
        streamer.setMirror(true);
        streamer.setFilter(false);
        assertTrue(streamer.isMuted() && streamer.isLightOn() && streamer.isMirror());
        assertFalse(streamer.getFilter());
        // The list is read without waiting, so this relies on the state at index 2 (13) already
        // being reported by the time the setters return.
        assertEquals(13, (int) states.get(2));

        // The stored value toggles in the shared preference: the first switch writes 1, and a
        // switch on a freshly prepared streamer writes 0 again.
        streamer.switchCamera();
        assertEquals(1, PreferenceStore.getInstance().getInt("liveCamera", 0));
        prepared("rtmp://127.0.0.1/live/a").switchCamera();
        assertEquals(0, PreferenceStore.getInstance().getInt("liveCamera", 0));

        assertTrue(streamer.startPublishing("rtmp://127.0.0.1/live/a"));
        // Turning while publishing requests landscape and keeps the stream up, so the following
        // stop returns true.
        streamer.toggleOrientation(activity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue("streaming again after the turn", streamer.stopMediaStreaming());
        // This turn happens while stopped, so only the explicit publish makes the next stop return
        // true, and a repeated stop returns false.
        streamer.toggleOrientation(activity);
        assertTrue(streamer.startPublishing("rtmp://127.0.0.1/live/a"));
        assertTrue(streamer.stopMediaStreaming());
        assertFalse("a turn while stopped does not restart a later stop", streamer.stopMediaStreaming());

        streamer.destroyStreaming();
        // Once destroyed, the streamer refuses to publish.
        assertFalse(streamer.startPublishing("rtmp://127.0.0.1/live/a"));
    }

    @Test
    public void musicIsMixedPlayedSoughtAndStopped() throws Exception {
        File music = File.createTempFile("music", ".mp3");
        // The music file is 120 zero bytes, which matches the 120 passed as the maximum to
        // seekAudio below.
        Files.write(music.toPath(), new byte[120]);
        List<String> mix = new ArrayList<>();
        AudioMixListener listener = new AudioMixListener() {
            @Override
            public void onStatusChanged() {
                mix.add("status");
            }

            @Override
            public void onProgress(long progress, long max) {
                mix.add(progress + "/" + max);
            }
        };
        LiveStreamer streamer = prepared("rtmp://127.0.0.1/live/a");
        // Mixing a path that does not exist leaves nothing to play, so the toggle does not start
        // playback.
        streamer.mixAudioFile(music.getPath() + ".missing", false, listener);
        streamer.audioTogglePlay();
        assertFalse(streamer.isAudioPlaying());

        streamer.mixAudioFile(music.getPath(), true, listener);
        streamer.audioTogglePlay();
        assertTrue(streamer.isAudioPlaying());
        streamer.setMusicVolume(50);
        streamer.seekAudio(30, 120);
        streamer.audioTogglePlay();
        assertFalse(streamer.isAudioPlaying());
        assertTrue(streamer.stopAudioMix());
        assertFalse(streamer.stopAudioMix());
        // Only the seek reports progress ("30/120") and only the pausing toggle reports a status
        // change. The missing-file attempt and the first toggle add nothing to the listener's
        // record.
        assertEquals(Arrays.asList("30/120", "status"), mix);
    }

    @Test
    public void screenStreamingRunsInItsServiceAndFollowsTheUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LiveStreamer streamer = new LiveStreamer();
        // Screen streaming is prepared with a 720x1280 size, and the stream runs in StreamService;
        // the next line checks that this service was started.
        streamer.prepareScreenStreaming(activity, "rtmp://127.0.0.1/live/s", 720, 1280, states::add, session, false);
        streamer.startScreenStreaming();
        assertTrue(streamer.isScreenStreaming());
        assertEquals(StreamService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        awaitStates(4);

        streamer.updatePublishUrl("http://127.0.0.1/s");
        LiveStreamer.Companion.startScreenCapture();
        // After the publish URL becomes an http address, starting capture appends 4 and then 11 at
        // indices 4 and 5.
        assertEquals(Arrays.asList(4, 11), states.subList(4, 6));

        streamer.stopScreenStreaming();
        assertFalse(streamer.isScreenStreaming());
        // Stopping screen streaming stops the same service.
        assertEquals(StreamService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        streamer.destroyScreenStreaming();
    }
}
