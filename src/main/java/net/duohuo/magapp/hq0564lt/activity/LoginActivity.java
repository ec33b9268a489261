package net.duohuo.magapp.hq0564lt.activity;

import android.app.Activity;

public class LoginActivity extends Activity {
}
