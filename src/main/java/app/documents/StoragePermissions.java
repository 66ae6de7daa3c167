/*
 * Checks and requests the storage access the app needs to scan for PDFs. hasStoragePermission
 * checks the runtime read permission when a.a.a.a.a_2.h0() is false, and all-files access when it
 * is true. requestAllFilesAccess opens the system settings screen for all-files access, and the
 * answer returns to MainActivity under allFilesRequestCode.
 */
package app.documents;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.elmemex.pdfreader.MainActivity;

public class StoragePermissions {

    public static Boolean hasStoragePermission(AppCompatActivity activity) {
        // Chooses between the runtime read permission and all-files access
        if (!a.a.a.a.a_2.h0()) {
            return (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        } else {
            return hasAllFilesAccess(activity);
        }
    }

    public static Boolean hasAllFilesAccess(AppCompatActivity activity) {
        // Stays -1 below Android 10, and -1 never equals MODE_ALLOWED, so older versions always
        // report no all-files access.
        int result = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AppOpsManager appOpsManager = activity.getSystemService(AppOpsManager.class);
            // Asks the app-ops service about the all-files op for this app's uid and package; any
            // mode other than allowed counts as denied.
            result = appOpsManager.unsafeCheckOpNoThrow("android:manage_external_storage", activity.getApplicationInfo().uid, activity.getPackageName());
        }
        return (result == AppOpsManager.MODE_ALLOWED);
    }

    public static void requestAllFilesAccess(AppCompatActivity activity) {
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
        activity.startActivityForResult(intent, MainActivity.allFilesRequestCode);
    }

}
