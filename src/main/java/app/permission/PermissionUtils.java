package app.permission;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * 0 when the permission is granted, -1 when it is not.
     */
    public static int checkPermission(Context context, String permission) {
        // Returns the platform's granted or denied value unchanged.
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
