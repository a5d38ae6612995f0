package com.lanrilor.sdk.profile;

/**
 * The Class RestrictionPolicy contains restriction settings.
 *
 */
public class RestrictionPolicy {

  /** allow Bluetooth policy. */
  private boolean allowBluetooth = false;

  /** allow Camera policy.  */
  private boolean allowCamera = false;

  /** allow Offline mode. */
  private boolean allowOfflineMode = false;

  /** prevent Copy and Cut policy. */
  private boolean preventCopyAndCutActions = false;

  /**
   * Allow bluetooth.
   *
   * @return true, if allowed
   */
  public boolean allowBluetooth() {
    // Every restriction defaults to false. An unpopulated policy therefore denies bluetooth,
    // camera and offline mode, and does not prevent copy and cut.
    return allowBluetooth;
  }

  /**
   * Allow camera.
   *
   * @return true, if allowed
   */
  public boolean allowCamera() {
    return allowCamera;
  }

  /**
   * Allow offline mode.
   *
   * @return true, if allowed
   */
  public boolean allowOfflineMode() {
    // False unless offline mode is explicitly allowed.
    return allowOfflineMode;
  }

  /**
   * Prevent copy and cut actions.
   *
   * @return true, if prevented
   */
  public boolean preventCopyAndCutActions() {
    // Unlike the allow getters, true here means the action is blocked.
    return preventCopyAndCutActions;
  }
}
