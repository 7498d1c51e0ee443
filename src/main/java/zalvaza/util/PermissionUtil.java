/*
 * Checks READ_PHONE_STATE at run time and asks for it when it is missing. The answer reaches the
 * activity later, so false only means the grant is not held at this moment.
 */
package zalvaza.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtil {
    /**
     * Request code that the permission result carries back to the activity.
     */
    private static final int REQUEST_READ_PHONE_STATE = 2;

    // Runtime permissions exist from API 23. When not granted, the user is asked and false returned.
    public static boolean CheckReadPhoneStatePermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
        return false;
    }
}
