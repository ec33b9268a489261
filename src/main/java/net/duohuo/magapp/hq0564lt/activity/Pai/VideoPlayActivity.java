/*
 * Declares a screen class that adds nothing to the plain Activity behaviour.
 */
package net.duohuo.magapp.hq0564lt.activity.Pai;

import android.app.Activity;

public class VideoPlayActivity extends Activity {
}
