// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: its find-password screen.
package com.qianfanyun.base.activity;

import android.app.Activity;

public class FindPasswordActivity extends Activity {
}
