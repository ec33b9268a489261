/*
 * Shows the person-detail layout by inflating its view binding and setting the binding's root as
 * the content view.
 */
package net.duohuo.magapp.hq0564lt.activity.My;

import android.app.Activity;
import android.os.Bundle;

import net.duohuo.magapp.hq0564lt.databinding.ActivityPersonDetailBinding;

public class PersonDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding object is not kept, so its views can be reached only through findViewById.
        setContentView(ActivityPersonDetailBinding.inflate(getLayoutInflater()).getRoot());
    }
}
