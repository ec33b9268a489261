// Stand-in for the XXPermissions library (com.hjq.permissions), which no registry serves: asks
// for Android's runtime permissions: those not granted yet are asked for through a headless fragment, and the answer
// is split into the granted and the denied ones.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        String[] asked = permissions.toArray(new String[0]);
        int[] results = new int[asked.length];
        boolean all = true;
        for (int i = 0; i < asked.length; i++) {
            results[i] = activity.checkSelfPermission(asked[i]);
            all &= results[i] == PackageManager.PERMISSION_GRANTED;
        }
        if (all) {
            report(activity, asked, results, callback);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.asked = asked;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    static void report(Activity activity, String[] asked, int[] results, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (int i = 0; i < asked.length; i++) {
            if (results[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(asked[i]);
            } else {
                denied.add(asked[i]);
                never |= !activity.shouldShowRequestPermissionRationale(asked[i]);
            }
        }
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) callback.onDenied(denied, never);
    }

    public static class RequestFragment extends Fragment {
        String[] asked;
        OnPermissionCallback callback;

        @Override
        public void onStart() {
            super.onStart();
            if (asked != null) requestPermissions(asked, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            report(getActivity(), asked, grantResults, callback);
            asked = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
