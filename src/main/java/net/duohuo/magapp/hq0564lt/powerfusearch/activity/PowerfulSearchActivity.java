/*
 * Declares an activity with no behaviour beyond the platform Activity.
 */
package net.duohuo.magapp.hq0564lt.powerfusearch.activity;

import android.app.Activity;

public class PowerfulSearchActivity extends Activity {
}
