package com.lanvino.common.controller.callmonitor.sca;

import com.lanvino.common.controller.callmonitor.MonitoredLine;
import com.lanvino.common.controller.callmonitor.data.PhoneBox;

import java.util.HashMap;
import java.util.List;

/**
 * Actions on shared call appearances, monitored lines and the calls in them.
 */
public interface ISharedCallAppearanceCtrlActions {

    HashMap<String, PhoneBox> getAllPhoneBoxes();

    /*
     * monitored lines related functions
     */
    List<MonitoredLine> getAllMonitoredLines();

    MonitoredLine getMonitoredLine(String sipUri);

    void setSelectedMonitoredLine(String uri);

    String getSelectedMonitoredLine();

    /*
     * calls related functions
     */

    int makeCall(String scaHandle, String to);

    int makeConferenceCall(String scaHandle, int callId1, int callId2);

    /**
     * Calls are addressed by the shared call appearance's handle plus an appearance number in it.
     */
    void makeExclusive(String scaHandle, int appearance, boolean exclusive);

    int scapBridgeIn(String scaHandle, int appearance);

    void scapHold(String scaHandle, int conversation);

    int scapJoin(String scaHandle, int appearance);

    int scapUnhold(String scaHandle, int appearance);

    void answerCall(PhoneBox phoneBox);


}
