/*
 * Runs the app start as a manual check; it asserts nothing, so it fails only if the launch itself
 * throws.
 */
package net.duohuo.magapp.hq0564lt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.duohuo.magapp.hq0564lt.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: MyApplication from the manifest, then the launcher activity; prints the texts the
 * first screen shows. Run with `mvn -q test -Dtest=AppStart` (surefire's default includes skip it).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Idling the main looper runs work posted during setup, so texts set after the first
        // layout are printed too.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getApplication().getClass().getSimpleName() + " / " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth-first and prints every non-empty TextView, including subclasses
     * such as buttons and edit fields. A view that is not shown is skipped together with its whole
     * subtree.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
