/*
 * Receives the system permission result and the explanation dialog's decline.
 */
package com.lanvino.common.permission;

import android.support.v4.app.ActivityCompat;

public interface IPermissionCallback extends ActivityCompat.OnRequestPermissionsResultCallback
{
    void onExplanationDialogResult(int code, boolean accepted);
}
