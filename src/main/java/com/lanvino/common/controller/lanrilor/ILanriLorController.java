package com.lanvino.common.controller.lanrilor;

import android.app.Activity;
import android.content.Context;

/**
 * Operations are asynchronous; results and failures arrive through ILanriLorControllerObserver,
 * not as return values.
 */
public interface ILanriLorController {

    /**
     * Queries the LanriLor SDK for the authentication type necessary and notifies observer.
     */
    void queryAuthenticationType(boolean validateSso);

    /**
     * Authenticates the user with username and password.
     *
     * @see #queryAuthenticationType(boolean)
     */
    void authenticateUser(String username, String password);

    /**
     * Authenticates the user with passcode.
     *
     * @see #queryAuthenticationType(boolean)
     */
    void authenticateUser(String passcode);

    /**
     * Applies the restrictions received from the LanriLor SDK.
     */
    void applyRestrictions();

    /**
     * Queries the LanriLor SDK for the root status and notifies observer.
     */
    void queryRootStatus();

    /**
     * Checks the result of an {@link android.app.Activity} that has been launched.
     */
    void checkActivityResult(int requestCode, int resultCode);

    /**
     * Validates SSO authentication.
     */
    void validateSsoAuthentication(Context context, int authenticationType);

    /**
     * Validates the SSO session from the Broker app.
     */
    void validateSsoSession(Activity activity);
}
