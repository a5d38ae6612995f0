/*
 * Plain mutable holder describing one SCA monitored line: its SIP URI, display label, appearance
 * limit and whether it permits hold/join, bridge-in and exclusive calls.
 */
package com.lanvino.common.controller.callmonitor;

/**
 * A small helper object which holds all information related to a SCA monitored line.
 */
public class MonitoredLine
{
    private String mSipUri;
    
    private String mLabel;
    
    /**
     * Stays 0 when the two-argument constructor is used.
     */
    private int mMaxNumberOfAppearances;
    
    private boolean mAllowHoldJoin;
    
    private boolean mAllowBridgeIn;
    
    private boolean mAllowExclusiveCalls;
    
    /**
     * Leaves the appearance count at 0 and all three permission flags false, so a line built this
     * way permits none of hold/join, bridge-in or exclusive calls.
     */
    public MonitoredLine(String sipUri, String label)
    {
        this.mSipUri = sipUri;
        this.mLabel = label;
    }
    
    /**
     * Sets every field; no range check is made on maxNumberOfAppearances.
     */
    public MonitoredLine(String sipUri, String label, int maxNumberOfAppearances, boolean isAllowHoldJoin, boolean isAllowBridgeIn, boolean isAllowExclusiveCalls)
    {
        this.mSipUri = sipUri;
        this.mLabel = label;
        this.mMaxNumberOfAppearances = maxNumberOfAppearances;
        this.mAllowHoldJoin = isAllowHoldJoin;
        this.mAllowBridgeIn = isAllowBridgeIn;
        this.mAllowExclusiveCalls = isAllowExclusiveCalls;
    }
    
    public String getSipUri()
    {
        return mSipUri;
    }
    
    public void setSipUri(String sipUri)
    {
        mSipUri = sipUri;
    }
    
    public String getLabel()
    {
        return mLabel;
    }
    
    public void setLabel(String label)
    {
        mLabel = label;
    }
    
    public int getMaxNumberOfAppearances()
    {
        return mMaxNumberOfAppearances;
    }
    
    public void setMaxNumberOfAppearances(int maxNumberOfAppearances)
    {
        mMaxNumberOfAppearances = maxNumberOfAppearances;
    }
    
    public boolean isAllowHoldJoin()
    {
        return mAllowHoldJoin;
    }
    
    public void setAllowHoldJoin(boolean allowHoldJoin)
    {
        mAllowHoldJoin = allowHoldJoin;
    }
    
    public boolean isAllowBridgeIn()
    {
        return mAllowBridgeIn;
    }
    
    public void setAllowBridgeIn(boolean allowBridgeIn)
    {
        mAllowBridgeIn = allowBridgeIn;
    }
    
    public boolean isAllowExclusiveCalls()
    {
        return mAllowExclusiveCalls;
    }
    
    /**
     * Setters overwrite values independently, so a line can be changed after construction without
     * any consistency check between its flags and the appearance count.
     */
    public void setAllowExclusiveCalls(boolean allowExclusiveCalls)
    {
        mAllowExclusiveCalls = allowExclusiveCalls;
    }
    
}
