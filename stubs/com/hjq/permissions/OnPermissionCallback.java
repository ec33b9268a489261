// Stand-in for the XXPermissions library (com.hjq.permissions), which no registry serves: asks
// for Android's runtime permissions.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** all: every permission asked for was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never: the user chose not to be asked again, so only the settings screen can grant it. */
    void onDenied(List<String> permissions, boolean never);
}
