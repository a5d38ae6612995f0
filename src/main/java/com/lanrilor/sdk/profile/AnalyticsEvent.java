package com.lanrilor.sdk.profile;

/**
 * The Class AnalyticsEvent.
 */
public class AnalyticsEvent{

    /** The analytics key. */
    private String analyticsKey=null;

    /** The analytics value. */
    private String analyticsValue=null;

    /** The date. */
    private long date;

    /**
     * constructor.
     *
     * @param key   the key
     * @param value the value
     */
    public AnalyticsEvent(String key, String value){
            // The timestamp is taken when the event is built, not when it is sent, so it records
            // the moment of queueing in milliseconds since the epoch.
            this.analyticsKey = key;
            this.analyticsValue = value;
            this.date = System.currentTimeMillis();
    }

    /**
     * Gets the analytics key.
     *
     * @return the analytics key
     */
    public String getAnalyticsKey() {
        // The key and value are stored as given, so either may be null. No check is made here.
        return analyticsKey;
    }

    /**
     * Gets the analytics value.
     *
     * @return the analytics value
     */
    public String getAnalyticsValue() {
        return analyticsValue;
    }

    /**
     * Gets the date.
     *
     * @return the date
     */
    public long getDate() {
        // Wall-clock milliseconds taken from System.currentTimeMillis() at construction.
        return date;
    }
}
