/*
 * Robolectric tests for the search screen's binding helpers: the hot-search badge, the search
 * bar's button text, hint, keyword and height, and the history tags. Each test builds bare views
 * on a started activity, calls one static binding method directly and asserts the resulting view
 * state, so no data-binding framework runs.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnenor.supersearch.BindingAdapters;
import com.jalnenor.supersearch.PowerfulSearchModel;
import com.jalnenor.supersearch.widget.FlowTagLayoutDelegate;
import com.jalnenor.supersearch.widget.GradualColorDelegateSearchBarDelegate;
import com.jalnenor.supersearch.widget.SearchBarDelegate;
import com.qianfanyun.base.entity.TopSearchItemEntity;
import com.wangjing.dbhelper.model.SearchHistoryItemEntity;

import net.duohuo.magapp.hq0564lt.activity.XiaoETongActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /**
     * The started activity gives the views a themed Context. JUnit makes a new test instance for
     * each method, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(XiaoETongActivity.class).setup().get();

    /**
     * Fills only the badge fields. In the test below, subscript 1 shows the badge and 0 hides it.
     */
    private static TopSearchItemEntity subscript(int subscript, String text, String color) {
        TopSearchItemEntity entity = new TopSearchItemEntity();
        entity.subscript = subscript;
        entity.subscript_text = text;
        entity.subscript_bg_color = color;
        return entity;
    }

    /**
     * The cast expects the binding to set a GradientDrawable with a solid colour, and anything
     * else fails the test.
     */
    private static int colorOf(TextView view) {
        ColorStateList color = ((GradientDrawable) view.getBackground()).getColor();
        return color.getDefaultColor();
    }

    @Test
    public void subscriptIsHiddenColouredOrGrey() {
        TextView hot = new TextView(activity);
        // The colour comes without a leading #, yet the fill must be pure red, so the binding adds
        // the #.
        SubscriptBinding.bindSubscript(hot, subscript(1, "热", "ff0000"));
        assertEquals(View.VISIBLE, hot.getVisibility());
        assertEquals("热", hot.getText().toString());
        assertEquals(Color.RED, colorOf(hot));

        TextView plain = new TextView(activity);
        // An empty colour falls back to grey #999999.
        SubscriptBinding.bindSubscript(plain, subscript(1, "新", ""));
        assertEquals(Color.parseColor("#999999"), colorOf(plain));
        // Rechecks the first badge, so a background drawable shared between badges would show up
        // as the wrong colour.
        assertEquals(Color.RED, colorOf(hot));

        TextView none = new TextView(activity);
        // 0 hides the badge with INVISIBLE, which keeps its space, and null text and colour must
        // not throw.
        SubscriptBinding.bindSubscript(none, subscript(0, null, null));
        assertEquals(View.INVISIBLE, none.getVisibility());
    }

    /**
     * Native graphics mode lets the gradient background actually render into a bitmap, so a pixel
     * can be read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void searchBarAdapters() {
        SearchBarDelegate bar = new SearchBarDelegate(activity, null);
        PowerfulSearchModel model = new PowerfulSearchModel();
        // A fresh model with no hint or keyword makes the button 取消 (cancel). A non-empty hint or
        // keyword makes it 搜索 (search).
        BindingAdapters.bindSearchButton(bar, model);
        assertEquals("取消", bar.getmSearchTxt().getText().toString());
        model.hintLiveData().setValue("热门");
        BindingAdapters.bindSearchButton(bar, model);
        assertEquals("搜索", bar.getmSearchTxt().getText().toString());
        model.hintLiveData().setValue("");
        model.keywordLiveData().setValue("手机");
        BindingAdapters.bindSearchButton(bar, model);
        assertEquals("搜索", bar.getmSearchTxt().getText().toString());

        // A null hint falls back to the default hint text, and an empty keyword clears the field.
        BindingAdapters.bindSearchHint(bar, null);
        assertEquals("搜索帖子、版块", bar.getSearchEditText().getHint().toString());
        BindingAdapters.bindSearchHint(bar, "找点什么");
        assertEquals("找点什么", bar.getSearchEditText().getHint().toString());
        BindingAdapters.bindKeyWord(bar, "相机");
        assertEquals("相机", bar.getSearchEditText().getText().toString());
        BindingAdapters.bindKeyWord(bar, "");
        assertEquals("", bar.getSearchEditText().getText().toString());

        GradualColorDelegateSearchBarDelegate gradient = new GradualColorDelegateSearchBarDelegate(activity, null);
        gradient.setLayoutParams(new ViewGroup.LayoutParams(100, 10));
        // Changes the height from 10 to 120 and installs a PaintDrawable gradient as the
        // background.
        BindingAdapters.bindChangeHeight(gradient, 120);
        assertEquals(120, gradient.getLayoutParams().height);
        assertTrue(gradient.getBackground() instanceof PaintDrawable);
        Bitmap bitmap = Bitmap.createBitmap(100, 120, Bitmap.Config.ARGB_8888);
        // Bounds are set by hand because nothing is laid out. The top centre pixel (50, 0) must
        // then be #E1ECFF.
        gradient.getBackground().setBounds(0, 0, 100, 120);
        gradient.getBackground().draw(new Canvas(bitmap));
        assertEquals(Color.parseColor("#E1ECFF"), bitmap.getPixel(50, 0));
    }

    @Test
    public void historyTagsShowNewestFirst() {
        FlowTagLayoutDelegate tags = new FlowTagLayoutDelegate(activity, null);
        List<SearchHistoryItemEntity> history = new ArrayList<>();
        // Keywords are added oldest first, so the expected order shows that the binding reverses
        // the list.
        for (String keyword : new String[]{"旧", "中", "新"}) {
            SearchHistoryItemEntity item = new SearchHistoryItemEntity();
            item.keyword = keyword;
            history.add(item);
        }
        BindingAdapters.bindHistoryTags(tags, history);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            shown.add(((TextView) tags.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("新", "中", "旧"), shown);
        // An empty list leaves the three earlier tags in place instead of clearing them.
        BindingAdapters.bindHistoryTags(tags, new ArrayList<>());
        assertEquals(3, tags.getChildCount());
    }
}
