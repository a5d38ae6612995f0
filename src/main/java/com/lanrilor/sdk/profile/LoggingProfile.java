package com.lanrilor.sdk.profile;

/**
 * The Class LoggingProfile contains the logging settings.
 * Default Logging Level is 3.
 * Default Wifi settings is false, logs can be sent over Cellular Data by default.
 */
public class LoggingProfile {

    /** The isLoggingEnabled determines whether to turn on/off logging.*/
    private boolean isLoggingEnabled=false;

    /** Default value for Logging level is 3. */
    private int loggingLevel=3;

    /** sendOverWifiOnly setting determines whether to upload logs to server only over WIFI connection.*/
    private boolean sendOverWifiOnly = false;

    /**
     * Gets the logging status.
     *
     * @return true, if logging enabled
     */
    public boolean getLoggingStatus(){
        // Defaults to false, so logging stays off unless the profile is populated.
        return isLoggingEnabled;
    }

    /**
     * Gets the logging level.
     *
     * @return the logging level
     */
    public int getLoggingLevel(){
       // Defaults to 3 when the profile carries no level.
       return loggingLevel;
    }

    /**
     * determines whether logs can be sent over only WIFI connection or not.
     *
     * @return true, if configured to send logs over WIFI Network only
     */
    public boolean getSendOverWifiOnly() {
        // Defaults to false, which allows uploads over cellular data. True restricts uploads to
        // WIFI only.
        return sendOverWifiOnly;
    }
}
