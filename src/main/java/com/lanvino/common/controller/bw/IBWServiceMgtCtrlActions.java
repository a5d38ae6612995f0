package com.lanvino.common.controller.bw;

import com.lanvino.common.util.broadworks.BroadWorksException;
import com.lanvino.common.util.broadworks.object.BroadWorksAnywhere;
import com.lanvino.common.util.broadworks.object.BroadWorksAnywhereLocation;
import com.lanvino.common.util.broadworks.object.CallForwardingAlways;
import com.lanvino.common.util.broadworks.object.CallForwardingBusy;
import com.lanvino.common.util.broadworks.object.CallForwardingNoAnswer;
import com.lanvino.common.util.broadworks.object.DoNotDisturb;
import com.lanvino.common.util.broadworks.object.RemoteOffice;
import com.lanvino.common.util.broadworks.object.SimultaneousRingPersonal;

/** What the BroadWorks service management controller offers (BWServiceMgtController). */
public interface IBWServiceMgtCtrlActions {

    boolean isServiceSupported(String serviceName);

    boolean isEnhancedCallLogsSupported();

    boolean isBasicCallLogsSupported();

    void reloadAllBroadWorksData();

    boolean isBroadWorksAnywhereSupported();

    BroadWorksAnywhere getBroadWorksAnywhere();

    void setBroadWorksAnywhere(BroadWorksAnywhere broadWorksAnywhere) throws BroadWorksException;

    void loadBroadWorksAnywhere() throws BroadWorksException;

    void deleteBWBroadWorksAnywhereLocation(String locationNumber) throws BroadWorksException;

    void createBWBroadWorksAnywhereLocation(BroadWorksAnywhereLocation broadWorksAnywhereLocation) throws BroadWorksException;

    boolean isCallForwardingAlwaysSupported();

    CallForwardingAlways getCallForwardingAlways();

    void setCallForwardingAlways(CallForwardingAlways callForwardingAlways) throws BroadWorksException;

    void loadCallForwardingAlways() throws BroadWorksException;

    boolean isCallForwardingBusySupported();

    CallForwardingBusy getCallForwardingBusy();

    void setCallForwardingBusy(CallForwardingBusy callForwardingBusy) throws BroadWorksException;

    void loadCallForwardingBusy() throws BroadWorksException;

    boolean isCallForwardingNoAnswerSupported();

    CallForwardingNoAnswer getCallForwardingNoAnswer();

    void setCallForwardingNoAnswer(CallForwardingNoAnswer callForwardingNoAnswer) throws BroadWorksException;

    void loadCallForwardingNoAnswer() throws BroadWorksException;

    boolean isDoNotDisturbSupported();

    DoNotDisturb getDoNotDisturb();

    void setDoNotDisturb(DoNotDisturb doNotDisturb) throws BroadWorksException;

    void loadDoNotDisturb() throws BroadWorksException;

    boolean isRemoteOfficeSupported();

    RemoteOffice getRemoteOffice();

    void setRemoteOffice(RemoteOffice remoteOffice) throws BroadWorksException;

    void loadRemoteOffice() throws BroadWorksException;

    boolean isSimultaneousRingPersonalSupported();

    SimultaneousRingPersonal getSimultaneousRingPersonal();

    void setSimultaneousRingPersonal(SimultaneousRingPersonal simultaneousRingPersonal) throws BroadWorksException;

    void loadSimultaneousRingPersonal() throws BroadWorksException;

    void callEnterpriseNumber(String phoneNumber) throws BroadWorksException;

    boolean isEnterpriseCallTimePeriod();
}
