/*
 * Checks and filters a permission list before passing it to PermissionRequester. Null or empty
 * names are rejected, POST_NOTIFICATIONS is dropped on devices below API 33, and no request is
 * made when nothing remains.
 */
package app.base;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;

import compat.PermissionAwareActivity;

public abstract class PermissionCompat extends PermissionAwareActivity {
    public static final int DEFAULT_VALUE = 0;

    public static void requestPermissionsSafely(Activity activity, String[] permissions, int requestCode) {
        String[] filteredArray;
        // Holds the indexes of entries to drop, boxed as Integer; indexes are used instead of
        // names so the second pass can filter by position.
        HashSet skippedPermissions = new HashSet();
        for (int i = 0; i < permissions.length; i++) {
            // Validation throws before any request is made; TextUtils.isEmpty treats both null and
            // the empty string as empty.
            if (TextUtils.isEmpty(permissions[i])) {
                throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(permissions) + " must not contain null or empty values");
            }
            // POST_NOTIFICATIONS only exists from API 33 on
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(permissions[i], "android.permission.POST_NOTIFICATIONS")) {
                skippedPermissions.add(i);
            }
        }
        int numSkippedPermissions = skippedPermissions.size();
        if (numSkippedPermissions > 0) {
            filteredArray = new String[permissions.length - numSkippedPermissions];
        } else {
            // When nothing was skipped, the caller's own array is passed on unchanged; an empty
            // input array also ends up here and is forwarded as it is.
            filteredArray = permissions;
        }
        int filteredIndex = 0;
        if (numSkippedPermissions > 0) {
            // For example, a list holding only POST_NOTIFICATIONS on API 32 skips 1 of 1 entries,
            // so the method returns without making any request.
            if (numSkippedPermissions == permissions.length) {
                return;
            }
            // Copies the kept entries in their original order; on API 32, CAMERA followed by
            // POST_NOTIFICATIONS becomes a one-element array holding CAMERA.
            for (int i2 = 0; i2 < permissions.length; i2++) {
                if (!skippedPermissions.contains(i2)) {
                    filteredArray[filteredIndex] = permissions[i2];
                    filteredIndex++;
                }
            }
        }
        PermissionRequester.requestPermissions(activity, filteredArray, requestCode);
    }
}
