package com.rendator.sdk.android;

/**
 * The app's side of the SDK's runtime permission requests: asks the user for the permissions and
 * hands the answer back through SipPhoneAndroid.onRequestPermissionsResult.
 */
public interface PermissionsHandler {
    void requestPermissions(int requestCode, String[] permissions);
}
