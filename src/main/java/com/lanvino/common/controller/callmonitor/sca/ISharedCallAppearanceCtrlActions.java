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

    MonitoredLine getMonitoredLine(String id);

    void setSelectedMonitoredLine(String line);

    String getSelectedMonitoredLine();

    /*
     * calls related functions
     */

    int makeCall(String line, String number);

    int makeConferenceCall(String number, int callType, int numberOfParticipants);

    /**
     * Calls are addressed by an appearance string plus an index within that appearance.
     */
    void makeExclusive(String touchscreenAppearance, int callIndex, boolean isExclusive);

    int scapBridgeIn(String touchscreenAppearance, int callIndex);

    void scapHold(String touchscreenAppearance, int callIndex);

    int scapJoin(String touchscreenAppearance, int callIndex);

    int scapUnhold(String touchscreenAppearance, int callIndex);

    void answerCall(PhoneBox ph);


}
