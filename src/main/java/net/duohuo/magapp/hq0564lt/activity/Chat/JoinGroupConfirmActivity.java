/*
 * Declares a screen class that adds nothing to the plain Activity behaviour.
 */
package net.duohuo.magapp.hq0564lt.activity.Chat;

import android.app.Activity;

public class JoinGroupConfirmActivity extends Activity {
}
