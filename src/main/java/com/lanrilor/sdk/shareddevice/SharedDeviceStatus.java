package com.lanrilor.sdk.shareddevice;

/** Whether a shared device is checked out, read from the agent's JSON. */
public class SharedDeviceStatus {
}
