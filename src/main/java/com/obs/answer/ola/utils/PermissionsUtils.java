/*
 * Checks a set of runtime permissions and reports the outcome through one IPermissionsResult. When
 * every permission is already granted, it reports at once. Otherwise it asks for the missing ones,
 * and reports once the activity passes its onRequestPermissionsResult on to this class. Only the
 * latest callback is kept, so overlapping checks both report to the newer one.
 */
package com.obs.answer.ola.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtils {

    private static final int REQUEST_CODE = 100;
    private static PermissionsUtils one = new PermissionsUtils();
    /**
     * Replaced on every check and never cleared.
     */
    private IPermissionsResult mResult;

    public static PermissionsUtils getInstance() {
        return one;
    }

    /** Passes at once when all are granted, else asks for the missing ones. */
    public void chekPermissions(Activity context, String[] permissions, IPermissionsResult result) {
        mResult = result;
        List<String> missing = new ArrayList<>();
        // Only the missing permissions are requested: asking for camera and storage when camera is
        // already granted requests storage alone.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            result.passPermissons();
        } else {
            ActivityCompat.requestPermissions(context, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        // Results with another request code are ignored here.
        if (requestCode != REQUEST_CODE || mResult == null) {
            return;
        }
        // A single denial is enough to report forbitPermissons.
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                mResult.forbitPermissons();
                return;
            }
        }
        mResult.passPermissons();
    }

    public interface IPermissionsResult {
        void passPermissons();

        void forbitPermissons();
    }
}
