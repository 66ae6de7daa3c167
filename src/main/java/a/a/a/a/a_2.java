/*
 * Holds one static check of the running SDK level against Build.VERSION_CODES.R, with no state.
 */
package a.a.a.a;

import android.os.Build;

public class a_2 {

    /**
     * True from Android 11 (API 30), where storage is reached through all-files access
     * (MANAGE_EXTERNAL_STORAGE) instead of the runtime read permission.
     */
    public static boolean h0() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
