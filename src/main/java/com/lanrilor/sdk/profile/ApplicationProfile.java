package com.lanrilor.sdk.profile;

/** The app's profile from the management console, read from the agent's JSON. */
public class ApplicationProfile {
}
