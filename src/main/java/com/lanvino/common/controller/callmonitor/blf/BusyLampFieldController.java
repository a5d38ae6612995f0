/*
 * Tracks the busy-lamp-field state of remote SIP lines for the registered SIP account, and offers
 * answer and join actions on the calls it sees. Account status events drive the lifecycle: a
 * registered SIP account resolves the SDK account, attaches this object as handler of the SDK
 * busy-lamp-field API and subscribes the provisioned lines, and losing registration tears that
 * down. SDK events then build or refresh one PhoneBox per remote line handle in mPhoneBoxMap. Each
 * reported dialog becomes a PhoneBoxCall whose state comes from getCallState, and every change is
 * pushed to observers. Answer and join read back that map and the mBlf and mActiveSipAcc set on
 * connect, so they assume a connected account.
 */
package com.lanvino.common.controller.callmonitor.blf;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.accounts.IAccountsCtrlObserver;
import com.lanvino.common.controller.accounts.VoiceMail;
import com.lanvino.common.controller.callmonitor.MonitoredLine;
import com.lanvino.common.controller.callmonitor.data.EPhoneBoxCallState;
import com.lanvino.common.controller.callmonitor.data.PhoneBox;
import com.lanvino.common.controller.callmonitor.data.PhoneBoxCall;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.internal.SetUtils;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipBusyLampField;
import com.rendator.sdk.SipBusyLampFieldApi;
import com.rendator.sdk.handler.SipBusyLampFieldHandler;
import com.rendator.sdk.pb.Busylampfield;
import com.rendator.sdk.pb.Conversation;
import com.rendator.sdk.pb.Phone;
import com.rendator.sdk.pb.nano.Dialogevent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Acts as its own actions interface, as the SDK busy-lamp-field event handler and as an accounts
 * observer, so one object holds all subscription and call state.
 */
public class BusyLampFieldController extends RCtrlBase<IBusyLampFieldCtrlObserver, IBusyLampFieldCtrlActions>
        implements IBusyLampFieldCtrlActions, SipBusyLampFieldHandler, IAccountsCtrlObserver {

    private static final String LOG_TAG = BusyLampFieldController.class.getSimpleName();

    /**
     * Separates the SIP URI from the label in each provisioned monitored-line entry, as in
     * "100##Front desk".
     */
    private static final String DELIMITER = "##";

    private final String SIP_PREFIX = "sip:";
    private final String INTERNATIONAL_PREFIX = "+1";
    /**
     * The backslash escapes '+', which is a quantifier in regular expressions, so replaceAll
     * removes the literal "+1" text.
     */
    private final String REGEX_INTERNATIONAL_PREFIX = "\\" + INTERNATIONAL_PREFIX;

    /**
     * Set by startSubscription and read by getPhoneBoxCall for the allowed barge-in and
     * silent-alert modes, so calls can only be converted after a subscription has been set up.
     */
    private Busylampfield.BusyLampFieldRemoteLineSetSettings mSettings;
    /**
     * One PhoneBox per remote line handle reported by the SDK; created on a new subscription,
     * refreshed on line state changes and cleared when the account disconnects.
     */
    private HashMap<String, PhoneBox> mPhoneBoxMap;

    private IController mController;
    private SipBusyLampFieldApi mBusyLampFiledApi;
    private SipAccount mActiveSipAcc;
    private ISettingsCtrlActions mSettingsCtrl;
    private IPhoneCtrlEvents mPhoneController;
    /**
     * The SDK busy-lamp-field set created in startSubscription, which later answers and joins
     * calls.
     */
    private SipBusyLampField mBlf;
    /**
     * Keyed by the prepared SIP URI, so a label is found only when the SDK's remote line handle
     * equals that exact string.
     */
    private HashMap<String, MonitoredLine> mMonitoredLineMap;

    public BusyLampFieldController(@NonNull Context context) {
        super(context);

        mPhoneBoxMap = new HashMap<>();
        mMonitoredLineMap = new HashMap<>();
    }

    @Override
    public void onStartCtrl(IController aController) {
        super.onStartCtrl(aController);
        mController = aController;

        // Observers and controller references are set only when the feature flag is on, so account
        // events, and the code that uses mSettingsCtrl and mPhoneController, only run in that
        // case.
        if (checkFeature()) {
            mController.getAccountsCtrl().getObservable().attachObserver(this);
            mSettingsCtrl = mController.getSettingsCtrl().getEvents();
            mPhoneController = aController.getPhoneCtrl().getEvents();
        }
    }

    @Override
    public void onDestroyCtrl() {
        super.onDestroyCtrl();

        // The same flag check as in onStartCtrl pairs the detach with the attach, as long as the
        // flag has not changed in between.
        if (checkFeature()) {
            mController.getAccountsCtrl().getObservable().detachObserver(this);
        }
    }

    @Override
    public IBusyLampFieldCtrlActions getEvents() {
        // The controller itself implements the actions interface, so callers act on this instance
        // directly.
        return this;
    }

    //========================= BLF HANDLER =========================//

    @Override
    public void onErrorEvent(SipBusyLampField aSipBusyLampField, Busylampfield.BusyLampFieldEvents.ErrorEvent aErrorEvent) {
        Log.d(LOG_TAG, "onErrorEvent for line: " + aErrorEvent.getRemoteLine() + ", error: " + aErrorEvent.getErrorText());
    }

    @Override
    public void onRemoteLineNewSubscriptionEvent(SipBusyLampField aSipBusyLampField, Busylampfield.BusyLampFieldEvents.RemoteLineNewSubscriptionEvent aRemoteLineNewSubscriptionEvent) {
        Log.d(LOG_TAG, "onRemoteLineNewSubscriptionEvent, remote line handle: " + aRemoteLineNewSubscriptionEvent.getRemoteLineHandle());

        // The label falls back to the raw handle when no provisioned entry matches it.
        String label = aRemoteLineNewSubscriptionEvent.getRemoteLineHandle();

        String group = "BLF";
        MonitoredLine monitoredLine = mMonitoredLineMap.get(aRemoteLineNewSubscriptionEvent.getRemoteLineHandle());
        if (monitoredLine != null) {
            label = monitoredLine.getLabel();
        }
        // A new box replaces any earlier box for the same handle, with the fixed group "BLF".
        PhoneBox phoneBox = new PhoneBox(aRemoteLineNewSubscriptionEvent.getRemoteLineHandle(), group, label, PhoneBox.EPhoneBoxType.BLF);
        Busylampfield.BusyLampFieldRemoteLineState busyLampFieldRemoteLineState = aSipBusyLampField.getLineState(aRemoteLineNewSubscriptionEvent.getRemoteLineHandle());
        List<Busylampfield.BusyLampFieldRemoteLineCallInfo> callList = busyLampFieldRemoteLineState.getCallsList();
        // The box is put into the map before calls are converted, so getPhoneBoxCall looks calls
        // up in this new box rather than in an older one for the same handle.
        mPhoneBoxMap.put(aRemoteLineNewSubscriptionEvent.getRemoteLineHandle(), phoneBox);
        Busylampfield.BusyLampFieldRemoteLineCallInfo call;
        PhoneBoxCall phoneBoxCall;
        // Unlike state-change events, every reported call is added here, whatever its state.
        for (int i = 0; i < callList.size(); i++) {
            call = callList.get(i);
            phoneBoxCall = getPhoneBoxCall(aRemoteLineNewSubscriptionEvent.getRemoteLineHandle(), call);
            phoneBox.addOrUpdateCall(phoneBoxCall);

            Log.d(LOG_TAG, "New Subscription Event, call state: " + phoneBoxCall.getState());
        }
        // Observers receive the same PhoneBox instance that later state events change in place.
        fireOnPhoneBoxAdded(aRemoteLineNewSubscriptionEvent.getRemoteLineHandle(), phoneBox);
    }

    @Override
    public void onRemoteLineSubscriptionEndedEvent(SipBusyLampField aSipBusyLampField,
                                                   Busylampfield.BusyLampFieldEvents.RemoteLineSubscriptionEndedEvent aRemoteLineSubscriptionEndedEvent) {
        Log.d(LOG_TAG, "onRemoteLineSubscriptionEndedEvent: remote line handle: " + aRemoteLineSubscriptionEndedEvent.getRemoteLineHandle());
        // Only observers are told; the map entry stays until accountDisconnected clears the map or
        // a new subscription replaces it.
        fireOnPhoneBoxRemoved(aRemoteLineSubscriptionEndedEvent.getRemoteLineHandle());
    }

    @Override
    public void onRemoteLineSubscriptionStateChangedEvent(SipBusyLampField aSipBusyLampField,
                                                          Busylampfield.BusyLampFieldEvents.RemoteLineSubscriptionStateChangedEvent aRemoteLineSubscriptionStateChangedEvent) {
        Log.d(LOG_TAG, "onRemoteLineSubscriptionStateChangedEvent new state: " + aRemoteLineSubscriptionStateChangedEvent.getSubscriptionState());
    }

    @Override
    public void onRemoteLineStateChangedEvent(SipBusyLampField aSipBusyLampField, Busylampfield.BusyLampFieldEvents.RemoteLineStateChangedEvent aRemoteLineStateChangedEvent) {
        Log.d(LOG_TAG, "onRemoteLineStateChangedEvent remote line: " + aRemoteLineStateChangedEvent.getRemoteLineHandle());
        // The box comes from the map filled by onRemoteLineNewSubscriptionEvent for this handle.
        PhoneBox phoneBox = mPhoneBoxMap.get(aRemoteLineStateChangedEvent.getRemoteLineHandle());
        Busylampfield.BusyLampFieldRemoteLineState busyLampFieldRemoteLineState = aSipBusyLampField.getLineState(aRemoteLineStateChangedEvent.getRemoteLineHandle());
        List<Busylampfield.BusyLampFieldRemoteLineCallInfo> callList = busyLampFieldRemoteLineState.getCallsList();

        // Any reported call clears the finalized flag; an empty list leaves it as it was.
        if (callList.size() > 0) {
            phoneBox.setFinalized(false);
        }

        Busylampfield.BusyLampFieldRemoteLineCallInfo call;
        PhoneBoxCall phoneBoxCall;
        Set<String> callIdSet = new HashSet<>();

        // Each reported dialog is merged into the box, and its id is remembered as still present
        // on the line.
        for (int i = 0; i < callList.size(); i++) {
            call = callList.get(i);

            phoneBoxCall = getPhoneBoxCall(aRemoteLineStateChangedEvent.getRemoteLineHandle(), call);

            if (phoneBoxCall.getState() != null) {
                phoneBox.addOrUpdateCall(phoneBoxCall);
                callIdSet.add(call.getDialog().getId());
            }
        }

        Set<String> phoneBoxCallIdSet = new HashSet<>();
        Set<String> removeCallsSet = new HashSet<>();
        Set<String> allCallsSet = new HashSet<>();

        // Collects every dialog id now in the box, and separately those whose state is
        // UNAVAILABLE.
        for (PhoneBoxCall phoneBoxCallForId : phoneBox.getCalls()) {
            allCallsSet.add(phoneBoxCallForId.getDialogId());
            if (phoneBoxCallForId.getState() == EPhoneBoxCallState.UNAVAILABLE) {
                removeCallsSet.add(phoneBoxCallForId.getDialogId());
            }
            phoneBoxCallIdSet.add(phoneBoxCallForId.getDialogId());
        }

        // Removes calls the SDK no longer reports, then calls now marked UNAVAILABLE. Example: the
        // box holds a and b and the SDK reports a as ACTIVE_REMOTE and c as UNAVAILABLE, so the
        // box briefly holds a, b and c, then b goes as missing and c as unavailable, leaving only
        // a.
        Set<String> differenceSet = SetUtils.difference(phoneBoxCallIdSet, callIdSet);

        for (String dialogId : differenceSet) {
            phoneBox.removeCall(dialogId);
        }

        for (String dialogId : removeCallsSet) {
            phoneBox.removeCall(dialogId);
        }

        fireOnPhoneBoxUpdated(aRemoteLineStateChangedEvent.getRemoteLineHandle(), phoneBox);
    }

    /**
     * Runs on each Registered event; without a stack manager or a matching SDK account it only
     * logs and leaves the API untouched.
     */
    private void accountConnected(Account aAccount) {
        mActiveSipAcc = null;
        SipStackManager stack = getStackManager();
        if (stack != null) {
            mActiveSipAcc = stack.getRegistrationManager().getSdkSipAccount(aAccount);
        }
        if (mActiveSipAcc == null) {
            Log.e(LOG_TAG, "No Active Sip Account");
        } else {
            mBusyLampFiledApi = SipBusyLampFieldApi.get(mActiveSipAcc);

            if (mBusyLampFiledApi != null) {
                // The handler is attached before the subscription starts, so events raised by
                // mBlf.start() reach this controller.
                mBusyLampFiledApi.addHandler(this);
                startSubscription();
            } else {
                Log.e(LOG_TAG, "Can not get mBusyLampFieldApi object for sip account " + mActiveSipAcc.toString());
            }
        }
    }

    private void accountDisconnected() {
        // Drops all boxes, ends the running subscription, detaches the handler and forgets the API
        // and account, then has the call monitor controller clear its data.
        mPhoneBoxMap.clear();
        if (mBlf != null) {
            mBlf.end();
        }
        if (mBusyLampFiledApi != null) {
            mBusyLampFiledApi.removeHandler(this);
        }

        mBusyLampFiledApi = null;
        mActiveSipAcc = null;
        mController.getCallMonitorCtrl().getEvents().clearAllMonitoringData();
    }

    private boolean checkFeature() {
        // Reads the global busy-lamp-field feature flag from settings; onStartCtrl, onDestroyCtrl
        // and onAccountStatusChanged all gate on it.
        return mController.getSettingsCtrl().getEvents().getBool(ESetting.FeatureBusyLampField);
    }

    /**
     * Reads all busy-lamp-field provisioning values at once; nothing is subscribed unless the API
     * exists, the feature is allowed and at least one monitored line is provisioned.
     */
    private void startSubscription() {
        final boolean allowBlfFeature = mSettingsCtrl.getBool(ESetting.BlfAllowFeature);
        final List<String> monitoredLineList = mSettingsCtrl.getList(ESetting.BlfMonitoredLines, String.class);
        final int maxNumberOfMonitoredLines = mSettingsCtrl.getInt(ESetting.BlfMaxNumberOfMonitoredLines);
        final boolean allowListenBargeIn = mSettingsCtrl.getBool(ESetting.BlfAllowListenBargeIn);
        final boolean allowNormalBargeIn = mSettingsCtrl.getBool(ESetting.BlfAllowNormalBargeIn);
        final boolean allowWhisperBargeIn = mSettingsCtrl.getBool(ESetting.BlfAllowWhisperBargeIn);
        final boolean allowSilentAlert = mSettingsCtrl.getBool(ESetting.BlfAllowSilentAlert);

        if ((mBusyLampFiledApi != null && allowBlfFeature) && monitoredLineList != null && !monitoredLineList.isEmpty()) {
            mSettings = new Busylampfield.BusyLampFieldRemoteLineSetSettings();
            // barge-in modes: 0 = normal, 1 = whisper, 2 = listen
            if (allowListenBargeIn) {
                // Modes are added in the order listen, normal, whisper, and getPhoneBoxCall copies
                // that order into each call's allowed modes.
                mSettings.addAllowedBargeInModes(2);
            }
            if (allowNormalBargeIn) {
                mSettings.addAllowedBargeInModes(0);
            }
            if (allowWhisperBargeIn) {
                mSettings.addAllowedBargeInModes(1);
            }
            mSettings.setAllowedSilentAlertMode(allowSilentAlert);

            mBlf = mBusyLampFiledApi.newSipBusyLampField(mSettings);

            boolean shouldStartSubscription = false;
            MonitoredLine monitoredLine;
            String sipUri;
            for (String listItem : monitoredLineList) {
                // parseMonitoredLine also records the entry in mMonitoredLineMap, which later
                // supplies the box label.
                monitoredLine = parseMonitoredLine(listItem);

                Log.d(LOG_TAG, "monitoredLine.getSipUri(): " + monitoredLine.getSipUri());

                sipUri = monitoredLine.getSipUri();

                // Entries with an empty URI are skipped; a URI lacking the "sip:" scheme or a host
                // is completed with the account's domain.
                if (!TextUtils.isEmpty(sipUri)) {
                    if (!sipUri.contains(SIP_PREFIX) || !sipUri.contains("@")) {
                        sipUri = prepareSipUriString(mActiveSipAcc.getSettings().getDomain(), sipUri, false);
                        Log.d(LOG_TAG, "sipUri after prepare: " + sipUri);
                    }
                    mBlf.addRemoteLine(sipUri);
                    shouldStartSubscription = true;
                }
            }

            // The subscription starts only if at least one line was added; otherwise the
            // provisioning is logged as unusable.
            if (shouldStartSubscription) {
                mBlf.start();
            } else {
                Log.e(LOG_TAG, "no lines to be monitored, wrong provisioning data");
            }
        }
    }

    /**
     * Splits an entry on "##" into URI and optional label. Example: "100##Front desk" with account
     * domain D gives URI "sip:100@D" and label "Front desk"; "100" alone gives an empty label.
     */
    private MonitoredLine parseMonitoredLine(String aListItem) {
        Log.d(LOG_TAG, "parseMonitoredLine::listItem: " + aListItem);
        String []arrayLines = aListItem.split(DELIMITER);

        String label = "";
        String sipUri = "";

        if (arrayLines.length > 0) {
            sipUri = arrayLines[0];
        }
        if (arrayLines.length > 1) {
            label = arrayLines[1];
        }

        // Normalizing here makes the map key match the URI form passed to addRemoteLine.
        if (!TextUtils.isEmpty(sipUri)) {
            sipUri = prepareSipUriString(mActiveSipAcc.getSettings().getDomain(), sipUri, false);
        }

        MonitoredLine monitoredLine = new MonitoredLine(sipUri, label);
        mMonitoredLineMap.put(sipUri, monitoredLine);

        return monitoredLine;
    }

    private void createTestData() {
        if (mBusyLampFiledApi !=null) {
            mSettings = new Busylampfield.BusyLampFieldRemoteLineSetSettings();
            mSettings.addAllowedBargeInModes(2);
            mSettings.addAllowedBargeInModes(0);
            mSettings.addAllowedBargeInModes(1);
            mSettings.setAllowedSilentAlertMode(true);

            mBlf = mBusyLampFiledApi.newSipBusyLampField(mSettings);

            mBlf.addRemoteLine("sip:+15550100100@blf-test.example");
            mBlf.addRemoteLine("sip:+15550100101@blf-test.example");

            mBlf.start();
        }
    }

    /**
     * Builds "sip:user@domain", preferring a host already in the input over aDomain. Example
     * without the prefix flag: "sip:100" with domain D gives "sip:100@D", and "200@H" gives
     * "sip:200@H".
     */
    private String prepareSipUriString(String aDomain, String aIncompleteSipUri, boolean aShouldAddInternationalPrefix) {
        String domain = aDomain;
        // replaceAll removes every "sip:" occurrence, not only a leading one.
        String incompleteSipUri = aIncompleteSipUri.replaceAll("sip:", "");
        if (aShouldAddInternationalPrefix) {
            incompleteSipUri = incompleteSipUri.replaceAll(REGEX_INTERNATIONAL_PREFIX, "");
        }

        String sipUri;
        String uri;

        if (incompleteSipUri.contains("@")) {
            // The text after the first "@" becomes the host and the text before it the user;
            // "100@" yields an empty host, which falls back to aDomain below.
            domain = incompleteSipUri.substring(incompleteSipUri.indexOf("@") + 1);
            uri = incompleteSipUri.substring(0, incompleteSipUri.indexOf("@"));
        } else {
            uri = incompleteSipUri;
        }

        // With the prefix flag, every "+1" has already been stripped and is put back in front, and
        // the host is always aDomain, even when the input carried one.
        if (aShouldAddInternationalPrefix) {
            sipUri = SIP_PREFIX + "+1" + uri + "@" + aDomain;
        } else if (TextUtils.isEmpty(domain)) {
            sipUri = SIP_PREFIX + uri + "@" + aDomain;
        } else {
            sipUri = SIP_PREFIX + uri + "@" + domain;
        }

        return sipUri;
    }

    /**
     * Converts one SDK dialog into a PhoneBoxCall, reusing the call already in the line's box when
     * the dialog id matches so its start time and links persist across events.
     */
    private PhoneBoxCall getPhoneBoxCall(String aBlfHandle, Busylampfield.BusyLampFieldRemoteLineCallInfo aCall) {
        Phone.NameAddress remotePart = aCall.getDialog().getRemoteParticipant().getIdentity();
        Phone.NameAddress localPart = aCall.getDialog().getLocalParticipant().getIdentity();
        String remoteDisplayName = remotePart.getDisplayName();
        String localDisplayName = localPart.getDisplayName();
        String remoteLineUri = remotePart.getAddress();
        String localLineUri = localPart.getAddress();
        String dialogId = aCall.getDialog().getId();
        String callId = aCall.getDialog().getDialogId().getCallId();
        String replacesCallId = aCall.getDialog().getReplaces().getCallId();

        PhoneBoxCall phoneBoxCall = null;

        PhoneBox phoneBox = mPhoneBoxMap.get(aBlfHandle);
        if (phoneBox != null) {
            phoneBoxCall = phoneBox.getCall(dialogId);
        }

        if (phoneBoxCall != null) {
            EPhoneBoxCallState oldCallState = phoneBoxCall.getState();
            // getCallState returns UNAVAILABLE for any state it does not map, so the new state is
            // never null.
            EPhoneBoxCallState newCallState = getCallState(aCall);

            if (phoneBoxCall.getState() != newCallState) {
                phoneBoxCall.setState(newCallState);
            }

            if (oldCallState != null) {
                // The start time resets only on a real state change that involves no hold,
                // exclusive or parked state. For example, INCOMING to ACTIVE_REMOTE resets the
                // timer, while ACTIVE_REMOTE to LOCAL_HOLD and back keeps the original time.
                boolean holdState = oldCallState == EPhoneBoxCallState.LOCAL_HOLD || newCallState == EPhoneBoxCallState.LOCAL_HOLD;
                boolean exclusiveState = oldCallState == EPhoneBoxCallState.EXCLUSIVE || newCallState == EPhoneBoxCallState.EXCLUSIVE;
                boolean parkedState = oldCallState == EPhoneBoxCallState.PARKED || newCallState == EPhoneBoxCallState.PARKED;
                boolean notChangedState = oldCallState == newCallState;

                if (!holdState && !exclusiveState && !parkedState && !notChangedState) {
                    phoneBoxCall.setCallStartTimestamp(System.currentTimeMillis());
                }
            }

            phoneBoxCall.setDialogId(dialogId);
            phoneBoxCall.setLocalLineUri(localLineUri);
            phoneBoxCall.setLocalUser(localDisplayName);
            phoneBoxCall.setRemoteLineUri(remoteLineUri);
            phoneBoxCall.setRemoteUser(remoteDisplayName);
        } else {
            // A dialog not yet in the box starts its timer now.
            phoneBoxCall = new PhoneBoxCall(aCall.getDialog().getAppearance(), getCallState(aCall), dialogId, localDisplayName, localLineUri,
                    remoteDisplayName, remoteLineUri);
            phoneBoxCall.setAppearance(aCall.getDialog().getAppearance());
            phoneBoxCall.setCallStartTimestamp(System.currentTimeMillis());
        }

        boolean isExclusive = aCall.getDialog().getExclusive();
        phoneBoxCall.setExclusive(isExclusive);
        phoneBoxCall.setAppearance(aCall.getDialog().getAppearance());

        // Maps each allowed barge-in int to its action mode, keeping the order it was added in.
        // Example: [2, 0, 1] becomes [BARGE_LISTEN, BARGE_NORMAL, BARGE_WHISPER].
        PhoneBoxCall.ECallActionMode[] modes = new PhoneBoxCall.ECallActionMode[mSettings.getNano().allowedBargeInModes.length];
        List<Integer> listOfModes = new ArrayList<>();
        for (int mode : mSettings.getNano().allowedBargeInModes) {
            listOfModes.add(mode);
        }
        int i = 0;
        PhoneBoxCall.ECallActionMode callListMode = PhoneBoxCall.ECallActionMode.BARGE_NORMAL;
        // An unrecognized int reuses the previous mapping, starting from BARGE_NORMAL. With no
        // allowed modes the loop body never runs, so neither the modes nor the silent-alert setter
        // is called.
        for (int j = 0; j < listOfModes.size(); j++) {
            Integer mode = listOfModes.get(j);
            if (mode == 0) {
                callListMode = PhoneBoxCall.ECallActionMode.BARGE_NORMAL;
            } else if (mode == 1) {
                callListMode = PhoneBoxCall.ECallActionMode.BARGE_WHISPER;
            } else if (mode == 2) {
                callListMode = PhoneBoxCall.ECallActionMode.BARGE_LISTEN;
            }
            modes[i] = callListMode;
            i++;
            phoneBoxCall.setAllowedBargeInModes(modes);
            phoneBoxCall.setAllowedSilentAlertMode(mSettings.getNano().allowedSilentAlertMode);
        }

        Log.d(LOG_TAG, "getPhoneBoxCall , remoteDisplayName: " + remoteDisplayName
                       + ", remoteLineUri: " + remoteLineUri
                       + ", localDisplayName: " + localDisplayName
                       + ", localLineUri: " + localLineUri
                       + ", isExclusive: " + isExclusive
                       + ", appearance: " + aCall.getDialog().getAppearance()
                       + ", dialogId: " + dialogId
                       + ", callId: " + callId
                       + ", replacesCallId: " + replacesCallId);

        return phoneBoxCall;
    }

    /**
     * Held takes precedence over parked, and both take precedence over the dialog state; every
     * case not mapped below stays UNAVAILABLE.
     */
    private EPhoneBoxCallState getCallState(Busylampfield.BusyLampFieldRemoteLineCallInfo aCall) {
        EPhoneBoxCallState callState = EPhoneBoxCallState.UNAVAILABLE;
        int state = aCall.getDialog().getStateInfo().getState();
        String remoteUriHandle = aCall.getRemoteLineHandle();

        int direction = aCall.getDialog().getDirection();
        Log.d(LOG_TAG, "getCallState for line: " + remoteUriHandle
                       + ", state: " + state
                       + ", direction: " + direction
                       + ", isHeld: " +aCall.getIsHeld()
                       + ", isParked: " + aCall.getIsParked());

        if (aCall.getIsHeld()) {
            callState = EPhoneBoxCallState.LOCAL_HOLD;
        } else if (aCall.getIsParked()) {
            callState = EPhoneBoxCallState.PARKED;
        } else {
            switch (state) {
                // Not-specified and proceeding dialogs are only logged and stay UNAVAILABLE.
                case Dialogevent.DialogState_NotSpecified:
                    Log.e(LOG_TAG, "DialogState_NotSpecified, direction: " + direction + ", remoteUriHandle: " + remoteUriHandle);
                    break;

                case Dialogevent.DialogState_Trying:
                    if (direction != Dialogevent.DialogDirection_Initiator && direction != Dialogevent.DialogDirection_Recipient) {
                        callState = EPhoneBoxCallState.UNAVAILABLE;
                    }
                    break;

                case Dialogevent.DialogState_Proceeding:
                    Log.e(LOG_TAG, "DialogState_Proceeding, direction: " + direction + ", remoteUriHandle: " + remoteUriHandle);
                    break;

                case Dialogevent.DialogState_Early:
                    // An early dialog is INCOMING when the remote line is the recipient and
                    // BAR_ONLY_GREEN when it initiated the call.
                    if (direction == Dialogevent.DialogDirection_Recipient) {
                        callState = EPhoneBoxCallState.INCOMING;
                    } else if (direction == Dialogevent.DialogDirection_Initiator) {
                        callState = EPhoneBoxCallState.BAR_ONLY_GREEN;
                    } else {
                        callState = EPhoneBoxCallState.UNAVAILABLE;
                    }
                    break;

                case Dialogevent.DialogState_Confirmed:
                    // A confirmed dialog is shown as ACTIVE_REMOTE unless it matches this device's
                    // own active BLF or SCA call by remote handle and dialog id. It is then
                    // UNAVAILABLE, which makes onRemoteLineStateChangedEvent drop it from the box.
                    if (direction == Dialogevent.DialogDirection_Initiator || direction == Dialogevent.DialogDirection_Recipient) {
                        CallData callData = mPhoneController.getActiveCall();
                        if ((callData != null) && (callData.getCallType() == CallData.ECallType.Blf || callData.getCallType() == CallData.ECallType.Sca)) {
                            if (callData.getRemoteUri() != null && callData.getDialogId() != null && aCall.getDialog() != null) {
                                if (callData.getRemoteUri().equals(remoteUriHandle) && callData.getDialogId().equals(aCall.getDialog().getDialogId())) {
                                    callState = EPhoneBoxCallState.UNAVAILABLE;
                                } else {
                                    callState = EPhoneBoxCallState.ACTIVE_REMOTE;
                                }
                            } else {
                                callState = EPhoneBoxCallState.ACTIVE_REMOTE;
                            }
                        } else {
                            callState = EPhoneBoxCallState.ACTIVE_REMOTE;
                        }
                    }
                    break;
                case Dialogevent.DialogState_Terminated:
                    callState = EPhoneBoxCallState.UNAVAILABLE;
                    break;
            }
        }

        return callState;
    }

    @Override
    public void onAccountStatusChanged(Account aAccount, boolean isPushTunnel) {
        // Only SIP accounts matter, and only while the feature flag is on.
        if (aAccount.getType() == EAccountType.Sip && checkFeature()) {
            if (aAccount.getAccountStatus() == EAccountStatus.Registered) {
                accountConnected(aAccount);
            } else if (mActiveSipAcc != null
                    && aAccount.getStr(EAccountSetting.UserName).equals(mActiveSipAcc.getSettings().getUsername())) {
                accountDisconnected();
            }
        }
    }

    @Override
    public void onAccountsChanged(AccountsChangeInfo aChanged) {
    }

    @Override
    public void onVpnConnectionFailed(int aLastError, String aStatusMessage) {
    }

    @Override
    public void onPrimaryAccountChanged(Account aAccount) {
    }

    @Override
    public void onAccountVMNumberChanged(VoiceMail aVoiceMail) {
    }

    /**
     * Answers the focused call of a box through mBlf and returns the SDK call handle, or 0 when
     * there is no stack manager.
     */
    @Override
    public int answerCall(PhoneBox aFocusedPhoneBox) {
        int handle;
        SipStackManager stack = getStackManager();

        if (stack == null) {
            handle = 0;
        } else {
            Conversation.MediaInfo mediaDescriptor = new Conversation.MediaInfo();
            mediaDescriptor.setMediaDirection(1);
            mediaDescriptor.setMediaType(1);
            // The media descriptor gets the active account's encryption mode before it is handed
            // to the SDK.
            stack.getCallManager().applyEncryptionMode(mActiveSipAcc, mediaDescriptor);

            handle = mBlf.answerCall(aFocusedPhoneBox.getFocusedCall().getLocalLineUri(),aFocusedPhoneBox.getFocusedCall().getDialogId(), mediaDescriptor);
            Log.d(LOG_TAG, "handle: "+handle);

            // The handle and dialog id are stored on the call manager, linking this BLF call to
            // the regular call list.
            stack.getCallManager().setBlfCallHandle(handle);
            stack.getCallManager().setBlfDialogId(aFocusedPhoneBox.getFocusedCall().getDialogId());
            // Other calls are put on hold by comparing them with the new handle, so the answered
            // call itself is not held.
            setOnHoldOtherCalls(handle);

            // Stores the handle on the box's call, found again through the map by the box's
            // call-monitor handle and the dialog id.
            mPhoneBoxMap.get(aFocusedPhoneBox.getCallMonitorHandle()).getCall(aFocusedPhoneBox.getFocusedCall().getDialogId()).setCallDataId(handle);
        }

        return handle;
    }

    /**
     * Holds every other call that is not already on hold, marking it as forced-held by the given
     * BLF handle. Calls already held are left unmarked. Without a stack manager the list is empty
     * and nothing happens.
     */
    private void setOnHoldOtherCalls(int aBlfCallHandle) {
        List<CallData> calls = new LinkedList<>();
        SipStackManager stack = getStackManager();
        if (stack != null) {
            calls = stack.getCallManager().getCalls();
        }

        if (!calls.isEmpty()) {
            for (CallData call : calls) {
                if (call.getCallId() != aBlfCallHandle) {
                    if (!call.getOnHold()) {
                        call.setForcedHoldByVOIPCall(true);
                        call.setForcedHoldByVOIPCallId(aBlfCallHandle);
                        mPhoneController.hold(call.getCallId());
                    }
                }
            }
        }
    }

    @Override
    public int joinCall(String aRemoteLine, String aDialogId, int aAlertMode, int aBargeMode) {
        int handle = 0;
        SipStackManager stack = getStackManager();
        if (stack == null) {
            handle = 0;
        } else {
            Conversation.MediaInfo mediaDescriptor = new Conversation.MediaInfo();
            mediaDescriptor.setMediaDirection(1);
            mediaDescriptor.setMediaType(1);
            stack.getCallManager().applyEncryptionMode(mActiveSipAcc, mediaDescriptor);

            handle = mBlf.joinCall(aRemoteLine, aDialogId, mediaDescriptor, aAlertMode, aBargeMode);
            Log.d(LOG_TAG, "handle: "+handle);

            stack.getCallManager().setBlfCallHandle(handle);
            stack.getCallManager().setBlfDialogId(aDialogId);
            setOnHoldOtherCalls(handle);
            mPhoneBoxMap.get(aRemoteLine).getCall(aDialogId).setCallDataId(handle);
        }

        return handle;
    }

    /**
     * Each fire method wraps one observer callback in an action that notifyObserver, from the base
     * class, applies to the attached observers.
     */
    private void fireOnPhoneBoxAdded(final String aRemoteLineHandle, final PhoneBox aPhoneBox) {
        notifyObserver(new INotificationAction<IBusyLampFieldCtrlObserver>() {
            @Override
            public void execute(IBusyLampFieldCtrlObserver aObserver) {
                aObserver.onPhoneBoxAdded(aRemoteLineHandle, aPhoneBox);
            }
        });
    }

    private void fireOnPhoneBoxUpdated(final String aRemoteLineHandle, final PhoneBox aPhoneBox) {
        notifyObserver(new INotificationAction<IBusyLampFieldCtrlObserver>() {
            @Override
            public void execute(IBusyLampFieldCtrlObserver aObserver) {
                aObserver.onPhoneBoxUpdated(aRemoteLineHandle, aPhoneBox);
            }
        });
    }

    private void fireOnPhoneBoxRemoved(final String aPhoneBoxId) {
        notifyObserver(new INotificationAction<IBusyLampFieldCtrlObserver>() {
            @Override
            public void execute(IBusyLampFieldCtrlObserver aObserver) {
                aObserver.onPhoneBoxRemoved(aPhoneBoxId);
            }
        });
    }

    private void fireOnPhoneBoxCallAdded(final String aBlxBoxId,
                                         final PhoneBoxCall aPhoneBoxCall) {
        notifyObserver(new INotificationAction<IBusyLampFieldCtrlObserver>() {
            @Override
            public void execute(IBusyLampFieldCtrlObserver aObserver) {
                aObserver.onPhoneBoxCallAdded(aBlxBoxId, aPhoneBoxCall);
            }
        });
    }

    private void fireOnPhoneCallUpdated(final String aBlfId, final PhoneBoxCall aPhoneBoxCall) {
        notifyObserver(new INotificationAction<IBusyLampFieldCtrlObserver>() {
            @Override
            public void execute(IBusyLampFieldCtrlObserver aObserver) {
                aObserver.onPhoneBoxCallUpdated(aBlfId, aPhoneBoxCall);
            }
        });
    }

    private void fireOnPhoneCallDeleted(final String aBoxId, final String aDialogId) {
        notifyObserver(new INotificationAction<IBusyLampFieldCtrlObserver>() {
            @Override
            public void execute(IBusyLampFieldCtrlObserver aObserver) {  
                aObserver.onPhoneBoxCallRemoved(aBoxId, aDialogId);
            }
        });
    }

}
