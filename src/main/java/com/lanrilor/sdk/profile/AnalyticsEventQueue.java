package com.lanrilor.sdk.profile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The Class AnalyticsEventQueue. Contains the list of analytics events collected in queue
 * and information like count, session etc
 */
public class AnalyticsEventQueue {

    /** The analytics event queue. */
    private List<AnalyticsEvent> analyticsEventQueue = null;
    
    /** The session uuid is initialized on construction of object. */
    private String sessionUUID ;

    /** The uuid the session uuid is taken from. */
    private static UUID uuid;
    
    /** The bundle id. */
    private String bundleId;

    /** The bundle version. */
    private String bundleVersion;

    /** The bundle name. */
    private String bundleName;

    /**
     * Instantiates a new analytics event queue.
     */
    public AnalyticsEventQueue() {
        // This is always null at this point, so every new queue draws a fresh random UUID. That
        // UUID overwrites the static field shared by all instances.
        if (sessionUUID==null) {
            uuid = UUID.randomUUID();
        }
        // Each instance keeps its own string copy, so a later construction does not change the
        // session id of an earlier queue.
        sessionUUID= uuid.toString();
    }
    
    /**
     * Queue analytics event.
     *
     * @param analyticsKey   the analytics key
     * @param analyticsValue the analytics value
     * @return true, if successful
     */
    public boolean queueAnalyticsEvent(String analyticsKey, String analyticsValue){
        boolean queuedOperationSuccessful = false;
        // The list is created lazily on the first event, and again after a reset.
        if (analyticsEventQueue ==null){
            analyticsEventQueue = new ArrayList<AnalyticsEvent>();
        }
        if (analyticsEventQueue !=null){
            // Each event is timestamped here, at the moment it is queued.
            analyticsEventQueue.add(new AnalyticsEvent(analyticsKey,analyticsValue));
            queuedOperationSuccessful = true;
        }
        return queuedOperationSuccessful;
    }

    /**
     * Reset analytics event queue by setting to null.
     *
     * @return true, if successful
     */
    public boolean resetAnalyticsEventQueue() {
        // Dropping the list means getList returns null and getCount throws until the next event is
        // queued.
        analyticsEventQueue = null;
        return  true;
    }

    /**
     * Gets the list.
     *
     * @return the list
     */
    public List<AnalyticsEvent> getList(){
        // Returns the live internal list, not a copy, or null if nothing has been queued since
        // construction or the last reset.
        return analyticsEventQueue;
    }

    /**
     * Gets the count.
     *
     * @return the count
     */
    public int getCount(){
       // Precondition: an event has been queued since construction or the last reset. Otherwise
       // the list is null and this throws NullPointerException.
       return analyticsEventQueue.size();
    }

    /**
     * Gets the session uuid.
     *
     * @return the sessionUUID
     */
    public String getSessionUUID() {
        return sessionUUID;
    }

    /**
     * Gets the mobile application identifier
     * for eg-com.android.browser.
     *
     * @return the mobile application
     */
    public String getBundleId() {
        return bundleId;
    }

    /**
     * Sets the mobile application[eg-com.android.browser].
     *
     * @param bundleId the new bundle Id
     */
    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    /**
     * Gets the bundle version.
     *
     * @return the bundleVersion
     */
    public String getBundleVersion() {
        return bundleVersion;
    }

    /**
     * Sets the bundle version(eg-2.5.1).
     *
     * @param bundleVersion the new bundle version
     */
    public void setBundleVersion(String bundleVersion) {
        this.bundleVersion = bundleVersion;
    }

    /**
     * Gets the bundle name.
     *
     * @return the bundleName
     */
    public String getBundleName() {
        return bundleName;
    }

    /**
     * Sets the bundle name.
     *
     * @param bundleName the new bundle name
     */
    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }
}
