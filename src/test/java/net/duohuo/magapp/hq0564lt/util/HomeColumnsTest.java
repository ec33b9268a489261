/*
 * Checks two parts of the home screen. HomeFragment is attached to a plain FragmentActivity to
 * confirm that its ButterKnife fields are bound, and that an Unbinder clears them and refuses a
 * second unbind. FragmentFactory.createFragment is called with fixed arguments for each flag, and
 * the test checks the class it picks and the keys it writes into the arguments;
 * createChannelBundle is checked on its own. All calls share one ChannelAuthEntity, so assertSame
 * can show that this exact object is placed in the bundles.
 */
package net.duohuo.magapp.hq0564lt.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import net.duohuo.magapp.hq0564lt.R;
import net.duohuo.magapp.hq0564lt.base.BaseColumnFragment;
import net.duohuo.magapp.hq0564lt.fragment.DefaultFragment;
import net.duohuo.magapp.hq0564lt.fragment.HomeFragment;
import net.duohuo.magapp.hq0564lt.fragment.channel.ChannelAuthEntity;
import net.duohuo.magapp.hq0564lt.fragment.channel.ChannelFragment;
import net.duohuo.magapp.hq0564lt.fragment.home.CommonChannelChildFragment;
import net.duohuo.magapp.hq0564lt.fragment.home.FollowInfoFlowFragment;
import net.duohuo.magapp.hq0564lt.fragment.home.HomeForumFragment;
import net.duohuo.magapp.hq0564lt.fragment.home.HomeForumHotFragment;
import net.duohuo.magapp.hq0564lt.fragment.home.HomeInfoFlowFragment;
import net.duohuo.magapp.hq0564lt.fragment.home.HomeMainFragment;
import net.duohuo.magapp.hq0564lt.fragment.home.HomePaiFragment;
import net.duohuo.magapp.hq0564lt.fragment.home.HomeSpecialTopicFragment;
import net.duohuo.magapp.hq0564lt.fragment.home.HomeTopicFragment;
import net.duohuo.magapp.hq0564lt.fragment.home.MultiHomeActivityFragment;
import net.duohuo.magapp.hq0564lt.fragment.pangolin.TopNovelOrVideoFragment;
import net.duohuo.magapp.hq0564lt.webviewlibrary.SystemWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeColumnsTest {

    private final ChannelAuthEntity auth = new ChannelAuthEntity();

    @Test
    public void homeFragmentBindsItsViewsAndUnbindsOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment fragment = new HomeFragment();
        // commitNow runs the transaction at once, so the view and its bound fields exist on the
        // next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(R.id.viewPager, fragment.viewPager.getId());
        assertNotNull(fragment.tabLayout);
        assertNotNull(fragment.mainTabBar);

        // Binding again yields a fresh Unbinder over the same fields, and unbinding sets them to
        // null.
        Unbinder unbinder = ButterKnife.bind(fragment, fragment.requireView());
        unbinder.unbind();
        assertNull(fragment.viewPager);
        assertNull(fragment.tv_msg);
        try {
            // A second unbind on the same Unbinder throws IllegalStateException, which the catch
            // expects.
            unbinder.unbind();
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    private Bundle column(int flag, boolean fromModule, Class<?> expected) {
        // Uses fixed inputs: the flag, 21, the html "<p>page</p>", the title "标题", 3, fromModule
        // and auth. Most columns return 21 under "tag" and 3 under "bars".
        BaseColumnFragment fragment = FragmentFactory.createFragment(flag, 21, "<p>page</p>", "标题", 3, fromModule, auth);
        assertEquals(expected, fragment.getClass());
        return fragment.getArguments();
    }

    @Test
    public void eachFlagMakesItsColumnWithTheTagAndFlags() {
        // Lists pairs of flag and expected class; flags 2 and 17 both give HomeInfoFlowFragment.
        // Each of these gets the same four arguments checked below.
        Object[][] columns = {{1, HomeMainFragment.class}, {2, HomeInfoFlowFragment.class}, {17, HomeInfoFlowFragment.class},
                {3, HomeForumFragment.class}, {4, HomeTopicFragment.class}, {5, HomePaiFragment.class}, {6, HomeForumHotFragment.class},
                {7, HomeSpecialTopicFragment.class}, {9, MultiHomeActivityFragment.class}, {14, FollowInfoFlowFragment.class},
                {15, CommonChannelChildFragment.class}, {16, TopNovelOrVideoFragment.class}};
        for (Object[] c : columns) {
            Bundle args = column((Integer) c[0], true, (Class<?>) c[1]);
            assertEquals(21, args.getInt("tag"));
            assertEquals(3, args.getInt("bars"));
            assertTrue(args.getBoolean("isFromModule"));
            assertSame(auth, args.getSerializable("channel_auth"));
        }
        // isFromModule follows the argument, which is false here.
        assertFalse(column(5, false, HomePaiFragment.class).getBoolean("isFromModule"));

        // Flag 8 gives SystemWebViewFragment. From a module it gets the html as htmlData plus
        // bars; otherwise it gets the title and tag.
        Bundle module = column(8, true, SystemWebViewFragment.class);
        assertEquals("<p>page</p>", module.getString("htmlData"));
        assertEquals(3, module.getInt("bars"));
        Bundle page = column(8, false, SystemWebViewFragment.class);
        assertEquals("标题", page.getString("title"));
        assertEquals(21, page.getInt("tag"));

        // Flag 13 gives ChannelFragment with 21 as col_id. From a module, is_in_channel is true,
        // isColumn is false and auth is attached.
        Bundle channelModule = column(13, true, ChannelFragment.class);
        assertEquals(21, channelModule.getInt("col_id"));
        assertTrue(channelModule.getBoolean("is_in_channel"));
        assertFalse(channelModule.getBoolean("isColumn"));
        assertSame(auth, channelModule.getSerializable("channel_auth"));
        // Outside a module the two flags swap and no auth is stored, so that key reads as null.
        Bundle channelColumn = column(13, false, ChannelFragment.class);
        assertTrue(channelColumn.getBoolean("isColumn"));
        assertFalse(channelColumn.getBoolean("is_in_channel"));
        assertNull(channelColumn.getSerializable("channel_auth"));

        // An unknown flag such as 99 falls back to DefaultFragment.
        column(99, true, DefaultFragment.class);
    }

    @Test
    public void channelBundleCarriesItsKeys() {
        // For column 5 with the arguments true and false, the bundle holds cid "0", col_id 5,
        // isColumn true, isFromModule false, is_in_channel false, an empty pagettitle and the same
        // auth object.
        Bundle args = FragmentFactory.createChannelBundle(5, true, false, auth);
        assertEquals("0", args.getString("cid"));
        assertEquals(5, args.getInt("col_id"));
        assertFalse(args.getBoolean("isFromModule"));
        assertEquals("", args.getString("pagettitle"));
        assertTrue(args.getBoolean("isColumn"));
        assertFalse(args.getBoolean("is_in_channel"));
        assertSame(auth, args.getSerializable("channel_auth"));
    }
}
