// Stand-in for the XXPermissions library (com.hjq.permissions), which no registry serves: asks
// for Android's runtime permissions.
package com.hjq.permissions;

import android.Manifest;

public final class Permission {
    public static final class Group {
        public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
