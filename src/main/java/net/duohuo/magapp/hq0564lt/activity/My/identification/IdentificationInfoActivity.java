/*
 * Declares a screen class that adds nothing to the plain Activity behaviour.
 */
package net.duohuo.magapp.hq0564lt.activity.My.identification;

import android.app.Activity;

public class IdentificationInfoActivity extends Activity {
}
