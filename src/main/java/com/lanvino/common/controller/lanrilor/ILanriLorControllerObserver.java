package com.lanvino.common.controller.lanrilor;

import com.lanvino.common.controller.IRealCtrlObserver;

/**
 * Callbacks are delivered on the UI thread, from the task's pre- and post-execute steps or from
 * the controller's own methods.
 */
public interface ILanriLorControllerObserver extends IRealCtrlObserver {

    /**
     * Signals an execution has been started.
     * @param controlNum - the code of the action that has been started.
     */
    void onExecutionStarted(int controlNum);

    /**
     * Notifies the observer with the type of the needed authentication.
     *
     * @param validateSso whether the SSO should be validated or not
     */
    void onAuthenticationTypeRetrieved(int authenticationType, boolean validateSso);

    /**
     * Notifies the observer with the result of the user and pass authentication.
     *
     * @param result the result of the authentication
     */
    void onAuthenticationUserPass(boolean result);

    /**
     * Notifies the observer with the result of the passcode authentication.
     *
     * @param result the result of the authentication
     */
    void onAuthenticationPasscode(boolean result);

    /**
     * Provides the observer with the error code and message from the error that has just appeared.
     *
     * @param errorMessageCode the error code
     * @param errorMessage     the error message
     */
    void onErrorMessage(int errorMessageCode, String errorMessage);

    /**
     * Notifies the observer that the device is not rooted.
     */
    void onDeviceNotRooted();
}
