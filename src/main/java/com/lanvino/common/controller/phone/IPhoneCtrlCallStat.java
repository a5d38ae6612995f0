/*
 * Declares the call-statistics hooks: version-rating checks, packet-loss display and a single
 * event method for quality reports.
 */
package com.lanvino.common.controller.phone;

public interface IPhoneCtrlCallStat {
    enum ECallStatEvent {PACKET_LOSS, NETWORK_ISSUE, CALL_QUALITY}
    boolean isThisVersionRated();
    boolean showingPacketLossInfo();
    void fireCallStatEvent(ECallStatEvent type, boolean poor, int lossRatio, int callId, int quality);
}
