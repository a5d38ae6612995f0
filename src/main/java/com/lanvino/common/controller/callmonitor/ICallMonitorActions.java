/*
 * Declares the operations a call monitoring controller offers: call actions on monitored phone
 * boxes, favorites kept per remote line, listings of monitored boxes and selection of SCA
 * monitored lines. CallMonitorController implements it and returns itself as these actions.
 */
package com.lanvino.common.controller.callmonitor;

import com.lanvino.common.controller.callmonitor.data.CallMonitorGroup;
import com.lanvino.common.controller.callmonitor.data.PhoneBox;

import java.util.List;

public interface ICallMonitorActions
{
    
    // ///////////////////////////////////////////////////////////////
    // Call management
    
    public void answerCall(PhoneBox phoneBox);
    
    /**
     * bargeInMode and alertMode are plain ints passed through to the BLF or SCA controller.
     */
    public void bargeIn(PhoneBox phoneBox, final int bargeInMode, final int alertMode);
    
    public void hangup(PhoneBox phoneBox, int callDataId);
    
    public void makeCall(String scaHandle, String to);
    
    public void makeExclusive(PhoneBox phoneBox, boolean makeExclusive);
    
    public void makeConferenceCall(String scaHandle, int callId1, int callId2);
    
    /**
     * In CallMonitorController, callDataId is used only for SCA boxes; for BLF boxes, parking ends
     * local calls to the monitored handle.
     */
    public void park(PhoneBox phoneBox, int callDataId);
    
    public void pickUp(PhoneBox phoneBox);
    
    // ////////////////////////////////////////////////////////////////////////
    //
    // Call Monitoring
    //
    // ////////////////////////////////////////////////////////////////////////
    
    /**
     * Marks the given phone box as a favorite
     * 
     * @param phoneBox
     */
    public void addToFavorites(PhoneBox phoneBox);
    
    /**
     * boxId is the remote line handle, the same value addToFavorites stores from the box.
     */
    public void removeFromFavorites(String boxId);
    
    public void moveFavorite(PhoneBox phoneBox, int position);
    
    public List<PhoneBox> getAllIncomingCalls();
    
    public List<PhoneBox> getAllActiveCalls();
    
    public List<PhoneBox> getAllFavorites();
    
    public List<PhoneBox> getAllSubscribed();
    
    public List<CallMonitorGroup> getGroupsData();
    
    public List<MonitoredLine> getAllScaMonitoredLines();
    
    public void setSelectedScaMonitoredLine(String uri);
    
    public String getSelectedScaMonitoredLine();
    
    public MonitoredLine getScaMonitoredLine(String sipUri);
    
    /**
     * Removes all monitored phone boxes and notifies the observers
     */
    public void clearAllMonitoringData();
    
    public String getLastDialedNumber();
    
    /**
     * Unlike the other listings, this returns one entry per call for SCA boxes holding several
     * calls.
     */
    public List<PhoneBox> getPhoneBoxListPerCall();
    
}
