/*
 * Declares a screen class that adds nothing to the plain Activity behaviour.
 */
package net.duohuo.magapp.hq0564lt.activity;

import android.app.Activity;

public class XiaoETongActivity extends Activity {
}
