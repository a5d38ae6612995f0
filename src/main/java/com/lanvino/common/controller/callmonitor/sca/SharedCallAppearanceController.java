/*
 * Mirrors shared-call-appearance lines from the SIP SDK into PhoneBox and PhoneBoxCall objects
 * that observers receive, and sends the user's actions on those lines back to the SDK. A
 * registered SIP account triggers accountConnected, which reads the provisioned monitored lines
 * from settings, subscribes to them through one SipSca set and registers this class as the SDK
 * handler. SDK events then pass through getPhoneBoxCall and getCallState, which turn dialog info
 * into EPhoneBoxCallState values inside mPhoneBoxMap before observers are notified. Action methods
 * such as makeCall, scapJoin and answerCall use mSca, mActiveSipAcc and the call manager, so they
 * expect a connected account and a started subscription.
 */
package com.lanvino.common.controller.callmonitor.sca;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.accounts.IAccountsCtrlObserver;
import com.lanvino.common.controller.accounts.VoiceMail;
import com.lanvino.common.controller.callmonitor.ActiveRichConversation;
import com.lanvino.common.controller.callmonitor.MonitoredLine;
import com.lanvino.common.controller.callmonitor.data.EPhoneBoxCallState;
import com.lanvino.common.controller.callmonitor.data.PhoneBox;
import com.lanvino.common.controller.callmonitor.data.PhoneBoxCall;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.ICallManagerObserver;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.sdkwrapper.telephony.event.CallFeatureEvent;
import com.lanvino.common.sdkwrapper.telephony.listener.CallFeatureListener;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.Log;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipSca;
import com.rendator.sdk.SipScaApi;
import com.rendator.sdk.handler.SipScaHandler;
import com.rendator.sdk.pb.Conversation;
import com.rendator.sdk.pb.Phone;
import com.rendator.sdk.pb.Sharedcallappearance;
import com.rendator.sdk.pb.nano.Dialogevent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class SharedCallAppearanceController extends RCtrlBase<ISharedCallAppearanceCtrlObserver, ISharedCallAppearanceCtrlActions> implements ISharedCallAppearanceCtrlActions, SipScaHandler, IAccountsCtrlObserver, ICallManagerObserver
{

    private final static String LOG_TAG = SharedCallAppearanceController.class.getSimpleName();
    /**
     * SDK entry point for the active account's SCA features; set in accountConnected and cleared
     * in accountDisconnected, and it must be non-null for startSubscription to do anything.
     */
    private SipScaApi mSipScaApi;
    /**
     * SDK account of the registered SIP account; its domain completes bare numbers into SIP URIs,
     * and its username decides whether a status change disconnects SCA.
     */
    private SipAccount mActiveSipAcc;
    /**
     * Line the UI has chosen; it is only stored and reported back, and nothing here checks it
     * against mMonitoredLineMap.
     */
    private String mSelectedMonitoredLine;
    private ISettingsCtrlActions mSettingsCtrl;
    /**
     * The SCA set built by startSubscription; every action method and
     * onActiveRichConversationChanged go through it, so it must exist before they are called.
     */
    private SipSca mSca;
    /**
     * One PhoneBox per subscribed line, keyed by the SDK's line handle; it is filled by the
     * new-subscription event and cleared when the account disconnects.
     */
    private HashMap<String, PhoneBox> mPhoneBoxMap = new HashMap<String, PhoneBox>();
    /**
     * Provisioned line settings keyed by the SIP URI that parseMonitoredLine builds; entries are
     * added or overwritten on each parse and survive an account disconnect.
     */
    private HashMap<String, MonitoredLine> mMonitoredLineMap = new HashMap<String, MonitoredLine>();
    private IPhoneCtrlEvents mPhoneController;
    private IController mController;
    /**
     * Separator between the fields of one provisioned monitored-line entry, e.g.
     * "1001##Reception##3##1##0##true".
     */
    private final String DELIMITER = "##";
    private final String SIP_PREFIX = "sip:";
    /**
     * The literal prefix and its regex-escaped form; prepareSipUriString strips and re-adds it
     * only when asked to add the international prefix.
     */
    private final String INTERNATIONAL_PREFIX = "+1";
    private final String REGEX_INTERNATIONAL_PREFIX = "\\+1";

    public SharedCallAppearanceController(@NonNull Context context)
    {
        super(context);
    }

    /**
     * Wires this controller to the accounts and phone controllers, but only when the SCA feature
     * flag is on; with the flag off it returns early, no account events arrive, mSettingsCtrl
     * stays null, and no subscription is ever started.
     */
    @Override
    public void onStartCtrl(IController controller)
    {

        super.onStartCtrl(controller);
        mController = controller;
        Log.d(LOG_TAG, "constructor, before check feature");
        // checkFeature reads settings through mController, so mController must be assigned before
        // this check.
        if (!checkFeature())
        {
            Log.d(LOG_TAG, "constructor will not be finished, feature SCA: "
                    + mController.getSettingsCtrl().getEvents().getBool(ESetting.FeatureSharedCallAppearance)
                    + ", callmonitor feature: "
                    + mController.getSettingsCtrl().getEvents().getBool(ESetting.FeatureCallMonitor));
            return;
        }
        Log.d(LOG_TAG, "constructor, after check feature");
        // Observing account status is what later triggers accountConnected, so this attach is the
        // real start of SCA setup.
        mPhoneController = controller.getPhoneCtrl().getEvents();
        mController.getAccountsCtrl().getObservable().attachObserver(this);

        mPhoneController = controller.getPhoneCtrl().getEvents();
        mSettingsCtrl = mController.getSettingsCtrl().getEvents();
    }

    /**
     * Undoes onStartCtrl under the same feature check, then detaches from the call manager if the
     * stack manager is still available.
     */
    @Override
    public void onDestroyCtrl()
    {
        super.onDestroyCtrl();

        Log.d(LOG_TAG, "shutDown()");
        if (!checkFeature())
        {
            return;
        }
        mController.getAccountsCtrl().getObservable().detachObserver(this);
        SipStackManager manager = getStackManager();
        if (manager != null)
        {
            manager.getCallManager().detachObserver(this);
        }

    }

    /**
     * Call-manager events (rich conversations) are observed from the moment the stack is ready;
     * onActiveRichConversationChanged ignores them until mSca exists.
     */
    @Override
    public void onStackManagerInitialized(@NonNull SipStackManager stackManager)
    {
        super.onStackManagerInitialized(stackManager);
        stackManager.getCallManager().attachObserver(this);
    }

    /**
     * The controller serves as its own actions interface, so callers of getEvents reach the
     * methods of this class directly.
     */
    @Override
    public ISharedCallAppearanceCtrlActions getEvents()
    {
        return this;
    }

    /**
     * SDK errors are only logged; no PhoneBox is changed and observers are not told.
     */
    @Override
    public void onErrorEvent(SipSca sca, Sharedcallappearance.SharedCallAppearanceEvents.ErrorEvent evt)
    {
        Log.d(LOG_TAG, "onErrorEvent for line: " + evt.getSipSharedCallAppearanceHandle() + ", error: " + evt.getErrorText());

    }

    /**
     * Builds a fresh PhoneBox for a newly subscribed line, replacing any earlier box with the same
     * handle, seeds it with the SDK's current calls, and tells observers it was added.
     */
    @Override
    public void onSharedCallAppearanceNewSubscriptionEvent(SipSca sca, Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceNewSubscriptionEvent evt)
    {
        Log.d(LOG_TAG, "onSharedCallAppearanceNewSubscriptionEvent, remote line handle: " + evt.getSipSharedCallAppearanceHandle());

        // Both label and group name default to the raw handle and are replaced only when the
        // handle matches a key of mMonitoredLineMap, which holds URIs in the form built by
        // prepareSipUriString.
        String groupName = evt.getSipSharedCallAppearanceHandle();
        String lineLabel = evt.getSipSharedCallAppearanceHandle();

        // Without a matching provisioned line, no placeholder appearances are created, because the
        // maximum stays 0.
        int maxNumberOfAppearances = 0;
        MonitoredLine monitoredLine = mMonitoredLineMap.get(evt.getSipSharedCallAppearanceHandle());
        if (monitoredLine != null)
        {
            groupName = monitoredLine.getLabel();
            lineLabel = monitoredLine.getLabel();
            maxNumberOfAppearances = monitoredLine.getMaxNumberOfAppearances();
        }

        PhoneBox phoneBox = new PhoneBox(evt.getSipSharedCallAppearanceHandle(), groupName, lineLabel, PhoneBox.EPhoneBoxType.SCA);
        phoneBox.setMaxNumberOfAppearances(maxNumberOfAppearances);
        Sharedcallappearance.SharedCallAppearanceLineState lineState = sca.getLineState(evt.getSipSharedCallAppearanceHandle());
        List<Sharedcallappearance.SharedCallAppearanceCallInfo> callList = lineState.getCallsList();
        // Fallback text used when no Context is available to load the localized string.
        String line = "Line";
        if (getContext() != null)
        {
            line = getContext().getString(R.string.tLine);
        }

        if (callList.isEmpty())
        {
            for (int i = 1; i <= maxNumberOfAppearances; i++)
            {
                PhoneBoxCall phoneBoxCall = new PhoneBoxCall(i, EPhoneBoxCallState.UNAVAILABLE, "", line + " "+i, evt.getSipSharedCallAppearanceHandle(), "", "");
                phoneBoxCall.setDisplayName("Display["+lineLabel+"] #"+i);
                phoneBox.addOrUpdateCall(phoneBoxCall);
            }
        }

        // The box must be in the map before the loop below, because getPhoneBoxCall and
        // getCallState look it up there to reuse existing appearances and their call data ids.
        mPhoneBoxMap.put(evt.getSipSharedCallAppearanceHandle(), phoneBox);

        for (Sharedcallappearance.SharedCallAppearanceCallInfo call : callList)
        {
            PhoneBoxCall phoneBoxCall = getPhoneBoxCall(evt.getSipSharedCallAppearanceHandle(), call);
            phoneBox.addOrUpdateCall(phoneBoxCall);
        }

        // Observers receive the same PhoneBox instance that stays in mPhoneBoxMap, so later
        // changes to it are visible to them.
        fireOnPhoneBoxAdded(evt.getSipSharedCallAppearanceHandle(), phoneBox);
    }

    /**
     * Observers are told the box is gone; the entry stays in mPhoneBoxMap until
     * accountDisconnected clears the map or a new subscription replaces it.
     */
    @Override
    public void onSharedCallAppearanceSubscriptionEndedEvent(SipSca sca, Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceSubscriptionEndedEvent evt)
    {
        Log.d(LOG_TAG, "onSharedCallAppearanceSubscriptionEndedEvent, remote line handle: " + evt.getSipSharedCallAppearanceHandle());
        fireOnPhoneBoxRemoved(evt.getSipSharedCallAppearanceHandle());
    }

    /**
     * Subscription state changes are only logged; call changes arrive through
     * onSharedCallAppearanceStateChangedEvent.
     */
    @Override
    public void onSharedCallAppearanceSubscriptionStateChangedEvent(SipSca sca, Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceSubscriptionStateChangedEvent evt)
    {
        Log.d(LOG_TAG, "onSharedCallAppearanceSubscriptionStateChangedEvent, remote line handle: " + evt.getSipSharedCallAppearanceHandle());

    }

    /**
     * Merges the SDK's current call list for the line into the existing box and notifies
     * observers; the box must have been created by the new-subscription event first.
     */
    @Override
    public void onSharedCallAppearanceStateChangedEvent(SipSca sca, Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceStateChangedEvent evt)
    {
        Log.d(LOG_TAG, "onSharedCallAppearanceStateChangedEvent, remote line handle: " + evt.getSipSharedCallAppearanceHandle() + ", sca.handle(): " + sca.handle());

        PhoneBox phoneBox = mPhoneBoxMap.get(evt.getSipSharedCallAppearanceHandle());
        if (phoneBox == null)
        {
            Log.e(LOG_TAG, "phone box is null, should be created at this point");
            return;
        }
        // Only calls the SDK reports now are passed to addOrUpdateCall; appearances missing from
        // the list are not touched here.
        Sharedcallappearance.SharedCallAppearanceLineState lineState = sca.getLineState(evt.getSipSharedCallAppearanceHandle());
        List<Sharedcallappearance.SharedCallAppearanceCallInfo> callList = lineState.getCallsList();
        for (Sharedcallappearance.SharedCallAppearanceCallInfo call : callList)
        {
            PhoneBoxCall phoneBoxCall = getPhoneBoxCall(evt.getSipSharedCallAppearanceHandle(), call);
            phoneBox.addOrUpdateCall(phoneBoxCall);
        }

        fireOnPhoneBoxUpdated(evt.getSipSharedCallAppearanceHandle(), phoneBox);
    }

    /**
     * Refreshes the box like a state change, then reports the failed exclusive request.
     */
    @Override
    public void onSharedCallAppearanceMakeExclusiveFailureEvent(SipSca sca, Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceMakeExclusiveFailureEvent evt)
    {
        Log.d(LOG_TAG, "onSharedCallAppearanceMakeExclusiveFailureEvent, remote line handle: " + evt.getSipSharedCallAppearanceHandle());

        PhoneBox phoneBox = mPhoneBoxMap.get(evt.getSipSharedCallAppearanceHandle());
        if (phoneBox == null)
        {
            Log.e(LOG_TAG, "phone box is null, should be created at this point");
            return;
        }
        Sharedcallappearance.SharedCallAppearanceLineState lineState = sca.getLineState(evt.getSipSharedCallAppearanceHandle());
        List<Sharedcallappearance.SharedCallAppearanceCallInfo> callList = lineState.getCallsList();
        for (Sharedcallappearance.SharedCallAppearanceCallInfo call : callList)
        {
            PhoneBoxCall phoneBoxCall = getPhoneBoxCall(evt.getSipSharedCallAppearanceHandle(), call);
            phoneBox.addOrUpdateCall(phoneBoxCall);
        }

        // The update goes out before the failure event, so observers handling the failure already
        // see the refreshed box.
        fireOnPhoneBoxUpdated(evt.getSipSharedCallAppearanceHandle(), phoneBox);
        fireOnScaMakeExclusiveFailure(evt.getSipSharedCallAppearanceHandle(), phoneBox);
    }

    /**
     * Same refresh-then-report order as the failure handler, ending with the success event.
     */
    @Override
    public void onSharedCallAppearanceMakeExclusiveSuccessEvent(SipSca sca, Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceMakeExclusiveSuccessEvent evt)
    {
        Log.d(LOG_TAG, "onSharedCallAppearanceMakeExclusiveSuccessEvent, remote line handle: " + evt.getSipSharedCallAppearanceHandle());

        PhoneBox phoneBox = mPhoneBoxMap.get(evt.getSipSharedCallAppearanceHandle());
        if (phoneBox == null)
        {
            Log.e(LOG_TAG, "phone box is null, should be created at this point");
            return;
        }
        Sharedcallappearance.SharedCallAppearanceLineState lineState = sca.getLineState(evt.getSipSharedCallAppearanceHandle());
        List<Sharedcallappearance.SharedCallAppearanceCallInfo> callList = lineState.getCallsList();
        for (Sharedcallappearance.SharedCallAppearanceCallInfo call : callList)
        {
            PhoneBoxCall phoneBoxCall = getPhoneBoxCall(evt.getSipSharedCallAppearanceHandle(), call);
            phoneBox.addOrUpdateCall(phoneBoxCall);
        }

        fireOnPhoneBoxUpdated(evt.getSipSharedCallAppearanceHandle(), phoneBox);
        fireOnScaMakeExclusiveSuccess(evt.getSipSharedCallAppearanceHandle(), phoneBox);
    }

    /**
     * Required by IAccountsCtrlObserver; only status changes of SIP accounts drive SCA setup and
     * teardown.
     */
    @Override
    public void onPrimaryAccountChanged(Account primaryAccount)
    {

    }

    @Override
    public void onAccountsChanged(AccountsChangeInfo changes)
    {

    }

    /**
     * Reacts to SIP account status: registration (re)builds the SCA subscription, and any other
     * status tears it down, but only for the account whose username matches the active SDK
     * account.
     */
    @Override
    public void onAccountStatusChanged(Account account, boolean isPushTunnel)
    {
        // Accounts of other types never affect SCA state.
        if (account.getType() != EAccountType.Sip)
        {
            return;
        }
        if (!checkFeature())
        {
            Log.d(LOG_TAG, "onAccountStatusChanged will not be finished, feature SCA: "
                    + mController.getSettingsCtrl().getEvents().getBool(ESetting.FeatureSharedCallAppearance)
                    + ", callmonitor feature: "
                    + mController.getSettingsCtrl().getEvents().getBool(ESetting.FeatureCallMonitor));
            return;
        }
        // A Registered status always reconnects, even if an account is already active; a
        // non-registered status of some other account is ignored, so one account's failure cannot
        // drop another's lines.
        if (account.getAccountStatus() == EAccountStatus.Registered)
        {
            accountConnected(account);
        }
        else if(mActiveSipAcc != null && account.getStr(EAccountSetting.UserName).equals(mActiveSipAcc.getSettings().getUsername()))
        {
            accountDisconnected();
        }
    }

    /**
     * Resolves the SDK account for the registered account, gets its SCA API, becomes its event
     * handler and starts the subscription.
     */
    private void accountConnected(Account account)
    {
        // Reset first so a failed lookup leaves no stale account from an earlier registration.
        mActiveSipAcc = null;
        SipStackManager manager = getStackManager();
        if (manager != null)
        {
            mActiveSipAcc = manager.getRegistrationManager().getSdkSipAccount(account);
        }

        if (mActiveSipAcc == null)
        {
            Log.e(LOG_TAG, "No active sip account");
            return;
        }
        // startSubscription checks mSipScaApi itself, but calling it only here keeps the handler
        // registration and the subscription together.
        mSipScaApi = SipScaApi.get(mActiveSipAcc);
        if (mSipScaApi != null)
        {
            mSipScaApi.addHandler(this);
            startSubscription();
        }
        else
        {
            Log.e(LOG_TAG, "Can not get mSipScaApi object for sip account " + mActiveSipAcc.toString());
        }
    }

    /**
     * Forgets the boxes and the SDK objects of the active account and clears monitoring data kept
     * by the call monitor controller; mMonitoredLineMap and mSca are left as they are.
     */
    private void accountDisconnected()
    {
        // Observers get no removal event for each cleared box; the call monitor clear below is the
        // only notice sent out.
        mPhoneBoxMap.clear();
        if (mSipScaApi != null)
        {
            mSipScaApi.removeHandler(this);
        }
        mSipScaApi = null;
        mActiveSipAcc = null;
        mController.getCallMonitorCtrl().getEvents().clearAllMonitoringData();
    }

    /**
     * Reads only the SCA feature flag; the call-monitor flag appears in the log messages but does
     * not affect the result.
     */
    private boolean checkFeature()
    {
        return mController.getSettingsCtrl().getEvents().getBool(ESetting.FeatureSharedCallAppearance);
    }

    /**
     * Turns one provisioned entry into a MonitoredLine and stores it under its completed SIP URI;
     * fields are URI, label, maximum appearances, hold-join, bridge-in and exclusive-calls, and
     * missing trailing fields default to empty, 0 or false.
     */
    private MonitoredLine parseMonitoredLine(String listItem)
    {
        Log.d(LOG_TAG, "parseMonitoredLine::listItem: " + listItem);
        // split treats the delimiter as a regex, and trailing empty fields are dropped, which the
        // length checks below absorb.
        String[] arrayLines = listItem.split(DELIMITER);

        String sipUri = "";
        String label = "";
        String maxNumberOfAppearances = "";
        String allowHoldJoin = "";
        String allowBridgeIn = "";
        String allowExclusiveCalls = "";

        if (arrayLines.length > 0)
        {
            sipUri = arrayLines[0];
        }

        if (arrayLines.length > 1)
        {
            label = arrayLines[1];
        }

        if (arrayLines.length > 2)
        {
            maxNumberOfAppearances = arrayLines[2];
        }

        if (arrayLines.length > 3)
        {
            allowHoldJoin = arrayLines[3];
        }

        if (arrayLines.length > 4)
        {
            allowBridgeIn = arrayLines[4];
        }

        if (arrayLines.length > 5)
        {
            allowExclusiveCalls = arrayLines[5];
        }

        // An empty count means 0 appearances; a non-numeric count throws NumberFormatException out
        // of startSubscription.
        int intMaxNumberOfAppearances = 0;
        if (!TextUtils.isEmpty(maxNumberOfAppearances))
        {
            intMaxNumberOfAppearances = Integer.parseInt(maxNumberOfAppearances);
        }

        boolean isAllowHoldJoin = parseBoolean(allowHoldJoin);
        boolean isAllowBridgeIn = parseBoolean(allowBridgeIn);
        boolean isAllowExclusiveCalls = parseBoolean(allowExclusiveCalls);
        // Needs mActiveSipAcc to be set; e.g. "1001" with account domain "d" becomes "sip:1001@d",
        // while an entry that already names a domain keeps it.
        if (!TextUtils.isEmpty(sipUri))
        {
            sipUri = prepareSipUriString(mActiveSipAcc.getSettings().getDomain(), sipUri, false);
        }
        MonitoredLine monitoredLine = new MonitoredLine(sipUri, label, intMaxNumberOfAppearances, isAllowHoldJoin, isAllowBridgeIn, isAllowExclusiveCalls);
        // A second entry with the same completed URI overwrites the first in the map, though both
        // are still added to mSca by startSubscription.
        mMonitoredLineMap.put(sipUri, monitoredLine);
        return monitoredLine;
    }

    /**
     * Accepts "1" or any case of "true"; everything else, including the empty string of a missing
     * field, is false.
     */
    boolean parseBoolean(String booleanString)
    {
        return booleanString.equals("1") || Boolean.parseBoolean(booleanString);
    }

    /**
     * Creates the SCA set from settings and subscribes every provisioned line with a non-empty
     * URI, each with its own hold-join, bridge-in and exclusive permissions.
     */
    private void startSubscription()
    {
        boolean listNullFlag = true;
        boolean allowScaFeature = mSettingsCtrl.getBool(ESetting.ScaAllowFeature);
        mSettingsCtrl.getInt(ESetting.ScaMaxNumberOfMonitoredLines);
        List<String> list = mSettingsCtrl.getList(ESetting.ScaMonitoredLines, String.class);
        String holdUri = mSettingsCtrl.getStr(ESetting.ScaHoldUri);
        Log.d(LOG_TAG, "startSubscription::allowScaFeature: " + allowScaFeature);
        Log.d(LOG_TAG, "startSubscription::isSipScaApi null: " + (mSipScaApi == null));
        // Nothing is subscribed without an SCA API or when the ScaAllowFeature setting is off;
        // mSca then keeps whatever value it had before.
        if (mSipScaApi == null || !allowScaFeature)
        {
            return;
        }

        Log.d(LOG_TAG, "startSubscription::list is null: " + (list != null ? false : listNullFlag));
        if (list != null && list.isEmpty())
        {
            Log.d(LOG_TAG, "startSubscription::list.isEmpty(): " + list.isEmpty());
        }

        // An absent or empty monitored-line list ends setup before any SCA set is created.
        if (list == null || list.isEmpty())
        {
            return;
        }

        // The hold URI is completed with the account domain unless it already has both "sip:" and
        // "@"; e.g. "hold" becomes "sip:hold@domain".
        if (!(holdUri.contains("sip:") && holdUri.contains("@")))
        {
            holdUri = prepareSipUriString(mActiveSipAcc.getSettings().getDomain(), holdUri, false);
        }

        Sharedcallappearance.SharedCallAppearanceSetSettings settings = new Sharedcallappearance.SharedCallAppearanceSetSettings();
        settings.setScapHoldUri(holdUri);

        // A new set is created on every call, so reconnecting replaces mSca with a fresh set.
        mSca = mSipScaApi.createSharedCallAppearanceSet(settings);

        boolean shouldStartSubscription = false;
        // Parsing also fills mMonitoredLineMap, which getCallState and the new-subscription
        // handler read later.
        for (String listItem : list)
        {
            MonitoredLine monitoredLine = parseMonitoredLine(listItem);
            Sharedcallappearance.SharedCallAppearanceSettings setting = new Sharedcallappearance.SharedCallAppearanceSettings();
            setting.setAllowMakeExclusiveCalls(monitoredLine.isAllowExclusiveCalls());
            setting.setAllowScapBridgeIn(monitoredLine.isAllowBridgeIn());
            setting.setAllowScapHoldJoin(monitoredLine.isAllowHoldJoin());
            String sipUri = monitoredLine.getSipUri();
            Log.d(LOG_TAG, "monitoredLine.getSipUri(): " + sipUri);
            // Only URIs lacking either marker are rebuilt against the account domain before the
            // line is added to the set.
            if (!TextUtils.isEmpty(sipUri))
            {
                if (!(sipUri.contains("sip:") && sipUri.contains("@")))
                {
                    sipUri = prepareSipUriString(mActiveSipAcc.getSettings().getDomain(), sipUri, false);
                    Log.d(LOG_TAG, "sipUri after prepare: " + sipUri);
                }
                mSca.addSharedCallAppearance(sipUri, setting);
                shouldStartSubscription = true;
            }
        }

        // start is called only if at least one line was added; e.g. two entries where one has an
        // empty URI still start the set with the other.
        if (shouldStartSubscription)
        {
            mSca.start();
            Log.d(LOG_TAG, "Started subscription");
        }
        else
        {
            Log.e(LOG_TAG, "no lines to be monitored, wrong provisioning data");
        }

    }

    /**
     * Builds an SCA set from fixed conference and hold URIs and five fixed line URIs, all with
     * every permission allowed, and starts it at once.
     */
    private void createTestData()
    {
        if (mSipScaApi == null)
        {
            return;
        }
        Sharedcallappearance.SharedCallAppearanceSetSettings settings =
                new Sharedcallappearance.SharedCallAppearanceSetSettings();
        settings.setConferenceFactoryUri("sip:CONF@pbx.example");
        settings.setScapHoldUri("sip:SCAP-Hold@pbx.example");

        mSca = mSipScaApi.createSharedCallAppearanceSet(settings);

        Sharedcallappearance.SharedCallAppearanceSettings setting =
                new Sharedcallappearance.SharedCallAppearanceSettings();
        setting.setAllowMakeExclusiveCalls(true);
        setting.setAllowScapBridgeIn(true);
        setting.setAllowScapHoldJoin(true);
        mSca.addSharedCallAppearance("sip:+15550100100@pbx.example", setting);
        mSca.addSharedCallAppearance("sip:+15550100105@pbx.example", setting);
        mSca.addSharedCallAppearance("sip:+15550100110@pbx.example", setting);
        mSca.addSharedCallAppearance("sip:+15550100115@pbx.example", setting);
        mSca.addSharedCallAppearance("sip:+15550100120@pbx.example", setting);
        mSca.start();
    }

    @Override
    public void onVpnConnectionFailed(int errCode, String msg)
    {

    }

    @Override
    public void onCallListChanged(int callId, ECallListChangeType changeType)
    {

    }

    /**
     * Links an SDK rich conversation to the matching appearance of a monitored line by storing the
     * conversation handle as that call's call data id, which getCallState then uses to tell local
     * calls from remote ones.
     */
    @Override
    public void onActiveRichConversationChanged(ActiveRichConversation arc)
    {
        if (mSca == null)
        {
            return;
        }

        int appearance;
        // New conversations carry the Alert-Info header in their creation event; later updates
        // carry it in the state-changed event, and the SCA set maps that header to an appearance
        // number.
        if (arc.getNewConversationEvent() != null)
        {
            appearance = mSca.getAppearanceForScapCall(arc.getNewConversationEvent().getAlertInfoHeader());
        }
        else
        {
            appearance = mSca.getAppearanceForScapCall(arc.getConversationStateChangedEvent().getAlertInfoHeader());
        }

        String scaHandle = arc.getMonitoredLineHandle();
        PhoneBox phoneBox = mPhoneBoxMap.get(scaHandle);

        // Box keys may lack the scheme that the conversation's line handle has, so a second lookup
        // strips it; e.g. "sip:1001@d" is retried as "1001@d".
        if (phoneBox == null)
        {
            String sipPrefix = "sip:";
            if (scaHandle.contains(sipPrefix))
                {
                    // substring(4) removes the first four characters, which equal "sip:" only when
                    // the handle starts with it.
                    scaHandle = scaHandle.substring(4);
                    phoneBox = mPhoneBoxMap.get(scaHandle);
                }
        }

        if (phoneBox == null)
        {
            return;
        }

        // An appearance with no PhoneBoxCall, e.g. beyond the provisioned placeholders, is
        // ignored.
        PhoneBoxCall phoneBoxCall = phoneBox.getCall(appearance);
        if (phoneBoxCall == null)
        {
            return;
        }

        // Observers are notified under the handle that actually found the box, which may be the
        // stripped one.
        phoneBoxCall.setCallDataId(arc.getConversation().handle());
        fireOnPhoneBoxUpdated(scaHandle, phoneBox);
    }

    @Override
    public void onMediaStatusUpdated(int callId, EMediaType mediaType)
    {

    }

    @Override
    public void onCallStatisticsUpdated(int callId, Conversation.ConversationStatistics stats)
    {

    }

    /**
     * Returns the PhoneBoxCall for the SDK call's appearance, updating the existing object in the
     * box when there is one and creating a new one otherwise; callers still add it to the box
     * themselves.
     */
    private PhoneBoxCall getPhoneBoxCall(String scaHandle, Sharedcallappearance.SharedCallAppearanceCallInfo call)
    {
        PhoneBoxCall phoneBoxCall;
        Phone.NameAddress remoteParticipant = call.getDialog().getRemoteParticipant().getIdentity();
        Phone.NameAddress localParticipant = call.getDialog().getLocalParticipant().getIdentity();
        String remoteDisplayName = remoteParticipant.getDisplayName();
        String localDisplayName = localParticipant.getDisplayName();

        String remoteLineUri = remoteParticipant.getAddress();
        String localLineUri = localParticipant.getAddress();

        String dialogId = call.getDialog().getId();
        String callId = call.getDialog().getDialogId().getCallId();
        String replacesCallId = call.getDialog().getReplaces().getCallId();

        phoneBoxCall = null;

        // Before the new-subscription handler stores its box this finds nothing, so every call is
        // built fresh.
        PhoneBox phoneBox = mPhoneBoxMap.get(scaHandle);
        if (phoneBox != null)
        {
            phoneBoxCall = phoneBox.getCall(call.getDialog().getAppearance());
        }

        // getCallState runs before setState, and it reads this same call's call data id to decide
        // ACTIVE_LOCAL against ACTIVE_REMOTE.
        if (phoneBoxCall != null)
        {
            EPhoneBoxCallState oldCallState = phoneBoxCall.getState();
            EPhoneBoxCallState newCallState = getCallState(call);

            if (phoneBoxCall.getState() != newCallState)
            {
                phoneBoxCall.setState(newCallState);
            }

            // The call timer restarts only on a real state change that involves none of
            // LOCAL_HOLD, EXCLUSIVE and PARKED; e.g. INCOMING to ACTIVE_REMOTE restarts it,
            // ACTIVE_REMOTE to LOCAL_HOLD and back does not, and PARKED_NO_ACTION is not in the
            // list so changes into it do restart it.
            if (oldCallState != null)
            {
                boolean holdState = oldCallState == EPhoneBoxCallState.LOCAL_HOLD || newCallState == EPhoneBoxCallState.LOCAL_HOLD;
                boolean exclusiveState = oldCallState == EPhoneBoxCallState.EXCLUSIVE || newCallState == EPhoneBoxCallState.EXCLUSIVE;
                boolean parkedState = oldCallState == EPhoneBoxCallState.PARKED || newCallState == EPhoneBoxCallState.PARKED;

                if (!holdState && !exclusiveState && !parkedState && !(oldCallState == newCallState))
                {
                    phoneBoxCall.setCallStartTimestamp(System.currentTimeMillis());
                }
            }

            // Identity fields are always overwritten, so a reused appearance shows the parties of
            // the newest dialog.
            phoneBoxCall.setDialogId(dialogId);

            phoneBoxCall.setLocalLineUri(localLineUri);

            phoneBoxCall.setLocalUser(localDisplayName);

            phoneBoxCall.setRemoteLineUri(remoteLineUri);

            phoneBoxCall.setRemoteUser(remoteDisplayName);
        }
        else
        {
            // A new call starts its timer now; the appearance is set again after construction.
            phoneBoxCall =
                    new PhoneBoxCall(call.getDialog().getAppearance(), getCallState(call), dialogId, localDisplayName, localLineUri, remoteDisplayName, remoteLineUri);
            phoneBoxCall.setAppearance(call.getDialog().getAppearance());
            phoneBoxCall.setCallStartTimestamp(System.currentTimeMillis());

        }

        // The exclusive flag is copied on both paths, independently of the state, which reads it
        // separately.
        boolean isExclusive = call.getDialog().getExclusive();
        phoneBoxCall.setExclusive(isExclusive);

        Log.d(LOG_TAG, "getPhoneBoxCall" + " , remoteDisplayName: " + remoteDisplayName + ", remoteLineUri: " + remoteLineUri + ", localDisplayName: " + localDisplayName + ", localLineUri: " + localLineUri + ", isExclusive: " + isExclusive + ", appearance: " + call.getDialog().getAppearance() + ", dialogId: " + dialogId + ", callId: " + callId + ", replacesCallId: "
                + replacesCallId);
        return phoneBoxCall;
    }

    /**
     * Maps SDK call info to a box state in priority order: held, then parked or SCAP-held, then
     * the dialog state; any case not matched, including unknown state values, stays UNAVAILABLE.
     */
    private EPhoneBoxCallState getCallState(Sharedcallappearance.SharedCallAppearanceCallInfo call)
    {
        EPhoneBoxCallState callState = EPhoneBoxCallState.UNAVAILABLE;
        int state = call.getDialog().getStateInfo().getState();
        String remoteUriHandle = call.getSharedCallAppearanceHandle();
        int direction = call.getDialog().getDirection();
        Log.d(LOG_TAG, "getCallState for line: " + remoteUriHandle + ", state: " + state + ", direction: " + direction + ", isHeld: " + call.getIsHeld() + ", isParked: " + call.getIsParked());
        // Hold wins over every dialog state, so a held confirmed call shows LOCAL_HOLD.
        if (call.getIsHeld())
        {
            callState = EPhoneBoxCallState.LOCAL_HOLD;
        }
        else
        {
            MonitoredLine monitoredLine = mMonitoredLineMap.get(remoteUriHandle);
            // Parked or SCAP-held calls become PARKED_NO_ACTION when the provisioned line forbids
            // hold-join; lines with no provisioned entry keep PARKED.
            if (call.getIsParked() || call.getIsScapHeld())
            {
                callState = EPhoneBoxCallState.PARKED;
                if (monitoredLine != null)
                {
                    if (!monitoredLine.isAllowHoldJoin())
                    {
                        callState = EPhoneBoxCallState.PARKED_NO_ACTION;
                    }
                }
            }
            else
            {
                // NotSpecified and Proceeding are only logged and stay UNAVAILABLE.
                switch (state)
                {
                    case Dialogevent.DialogState_NotSpecified:
                        Log.e(LOG_TAG, "DialogState_NotSpecified, direction: " + direction + ", remoteUriHandle: " + remoteUriHandle);
                        break;
                    // Trying yields UNAVAILABLE whatever the direction.
                    case Dialogevent.DialogState_Trying:
                        if (direction != Dialogevent.DialogDirection_Initiator && direction != Dialogevent.DialogDirection_Recipient)
                        {
                            callState = EPhoneBoxCallState.UNAVAILABLE;
                        }
                        break;
                    case Dialogevent.DialogState_Proceeding:
                        Log.e(LOG_TAG, "DialogState_Proceeding, direction: " + direction + ", remoteUriHandle: " + remoteUriHandle);
                        break;
                    // Only an early dialog in the recipient direction is shown as INCOMING;
                    // initiator and other directions stay UNAVAILABLE.
                    case Dialogevent.DialogState_Early:
                        if (direction == Dialogevent.DialogDirection_Recipient)
                        {
                            callState = EPhoneBoxCallState.INCOMING;
                        }
                        else if (direction != Dialogevent.DialogDirection_Initiator)
                        {
                            callState = EPhoneBoxCallState.UNAVAILABLE;
                        }
                        break;
                    // A confirmed call is EXCLUSIVE if the dialog says so; otherwise it is local
                    // when the call manager holds a call under the appearance's call data id, and
                    // remote otherwise.
                    case Dialogevent.DialogState_Confirmed:
                        boolean isExclusive = call.getDialog().getExclusive();
                        if (isExclusive)
                        {
                            callState = EPhoneBoxCallState.EXCLUSIVE;
                        }
                        else if (direction == Dialogevent.DialogDirection_Initiator || direction == Dialogevent.DialogDirection_Recipient)
                        {
                            // Missing box or appearance leaves the default UNAVAILABLE even for a
                            // confirmed call.
                            PhoneBox phoneBox = mPhoneBoxMap.get(call.getSharedCallAppearanceHandle());
                            if (phoneBox != null)
                            {
                                PhoneBoxCall phoneBoxCall = phoneBox.getCall(call.getDialog().getAppearance());
                                if (phoneBoxCall != null)
                                {
                                    CallData callData = null;
                                    SipStackManager manager = getStackManager();
                                    if (manager != null)
                                    {
                                        callData = manager.getCallManager().getCall(phoneBoxCall.getCallDataId());
                                    }

                                    // The call data id is set by onActiveRichConversationChanged,
                                    // answerCall's conversation, or scapUnhold, scapJoin and
                                    // scapBridgeIn, so only calls joined or answered from this
                                    // device count as ACTIVE_LOCAL.
                                    if (callData != null)
                                    {
                                        callState = EPhoneBoxCallState.ACTIVE_LOCAL;
                                    }
                                    else
                                    {
                                        callState = EPhoneBoxCallState.ACTIVE_REMOTE;
                                        if (monitoredLine != null)
                                        {
                                            if (!monitoredLine.isAllowBridgeIn())
                                            {
                                                callState = EPhoneBoxCallState.ACTIVE_REMOTE_NO_ACTION;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        else
                        {
                            callState = EPhoneBoxCallState.UNAVAILABLE;
                        }
                        break;
                    // As a side effect, when this appearance is the box's focused call, this also
                    // drops its pending rich conversation from the call manager.
                    case Dialogevent.DialogState_Terminated:
                        PhoneBox phoneBox = mPhoneBoxMap.get(call.getSharedCallAppearanceHandle());
                        SipStackManager manager = getStackManager();
                        if (manager != null && phoneBox != null && phoneBox.getFocusedCall() != null
                                && phoneBox.getFocusedCall() == phoneBox.getCall(call.getDialog().getAppearance()))
                        {
                            manager.getCallManager().removeActiveRichConversation(phoneBox.getFocusedCall().getCallDataId());

                        }
                        callState = EPhoneBoxCallState.UNAVAILABLE;
                        break;
                }
            }
        }

        return callState;

    }

    /**
     * Places an outgoing call on a shared line and returns the SDK handle, or 0 when no stack
     * manager exists; needs mSca and mActiveSipAcc from a connected, subscribed account.
     */
    @Override
    public int makeCall(String scaHandle, String to)
    {
        int handle = 0;
        SipStackManager manager = getStackManager();
        if (manager != null)
        {
            // The same media setup, with encryption taken from the active account, precedes every
            // call this class starts.
            Conversation.MediaInfo mediaDescriptor = new Conversation.MediaInfo();
            mediaDescriptor.setMediaDirection(1);
            mediaDescriptor.setMediaType(1);
            manager.getCallManager().applyEncryptionMode(mActiveSipAcc, mediaDescriptor);
            // A bare number such as "1001" becomes "sip:1001@domain"; a target that already names
            // a domain keeps it.
            to = prepareSipUriString(mActiveSipAcc.getSettings().getDomain(), to, false);
            handle = mSca.makeCall(scaHandle, to, mediaDescriptor);
            // The call manager is given both the handle and the line it was placed on.
            manager.getCallManager().setScaCallHandle(handle);
            manager.getCallManager().setScaCallMonitorLine(scaHandle);
        }
        return handle;
    }

    /**
     * Builds a full "sip:user@domain" URI: strips every "sip:", splits at the first "@", and keeps
     * an existing domain unless the international prefix is added; every call in this class passes
     * false for that flag.
     */
    private String prepareSipUriString(String domain, String incompleteSipUri, boolean shouldAddInternationalPrefix)
    {
        String sipUri;
        String at = "@";
        // replaceAll takes a regex; "sip:" has no special characters, so every literal occurrence
        // is removed.
        String clearNumber =  incompleteSipUri.replaceAll(SIP_PREFIX, "");
        String originalDomain = "";
        if (shouldAddInternationalPrefix)
        {
            // With the flag set, "+1234@x" reduces to "234" and is rebuilt as "sip:+1234@domain",
            // dropping the domain "x".
            clearNumber = clearNumber.replaceAll(REGEX_INTERNATIONAL_PREFIX, "");
        }

        // Only the first "@" splits user from domain; everything after it, further "@" included,
        // counts as the domain.
        if (clearNumber.contains(at))
        {
            originalDomain = clearNumber.substring(clearNumber.indexOf(at)+1);
            clearNumber = clearNumber.substring(0, clearNumber.indexOf(at));
        }

        // An empty domain parameter still yields "sip:user@", since the parts are joined without
        // checks.
        if (shouldAddInternationalPrefix)
        {
            sipUri =  SIP_PREFIX+INTERNATIONAL_PREFIX+clearNumber+at+domain;
        }
        else if (TextUtils.isEmpty(originalDomain))
        {
            sipUri =  SIP_PREFIX+clearNumber+at+domain;
        }
        else
        {
            sipUri =  SIP_PREFIX+clearNumber+at+originalDomain;
        }

        return sipUri;
    }

    /**
     * Starts an SCA conference with an empty participant list and then asks the call manager to
     * join the two given calls into a server conference tied to that handle; returns 0 without a
     * stack manager.
     */
    @Override
    public int makeConferenceCall(String scaHandle, int callId1, int callId2)
    {
        SipStackManager manager = getStackManager();
        if (manager == null)
        {
            return 0;
        }

        Conversation.MediaInfo mediaDescriptor = new Conversation.MediaInfo();
        mediaDescriptor.setMediaDirection(1);
        mediaDescriptor.setMediaType(1);
        manager.getCallManager().applyEncryptionMode(mActiveSipAcc, mediaDescriptor);

        // The listener only logs completion; termination of the conference is not acted on here.
        CallFeatureListener conferenceListener = new CallFeatureListener()
        {
            @Override
            public void callTerminated(CallFeatureEvent event)
            {
            }

            @Override
            public void featureCompleted(CallFeatureEvent event)
            {
                Log.i(LOG_TAG, "Conference DONE");
            }
        };

        int handle = mSca.makeConferenceCall(scaHandle, new ArrayList<>(), mediaDescriptor);
        manager.getCallManager().connectServerConference(callId1, callId2, conferenceListener, handle);
        return handle;
    }

    /**
     * Passes the hold request straight to the SCA set; the resulting state reaches the box through
     * later state-change events.
     */
    @Override
    public void scapHold(String scaHandle, int conversation)
    {
        Log.d(LOG_TAG, "scapHold: " + scaHandle);
        mSca.scapHold(scaHandle, conversation);
    }

    /**
     * Retrieves a held appearance onto this device; returns the new conversation handle, or 0
     * without a stack manager.
     */
    @Override
    public int scapUnhold(String scaHandle, int appearance)
    {
        SipStackManager manager = getStackManager();
        if (manager == null)
        {
            return 0;
        }

        Conversation.MediaInfo mediaDescriptor = new Conversation.MediaInfo();
        mediaDescriptor.setMediaDirection(1);
        mediaDescriptor.setMediaType(1);
        manager.getCallManager().applyEncryptionMode(mActiveSipAcc, mediaDescriptor);
        // The returned handle is registered with the call manager as the join handle and stored as
        // the appearance's call data id, so getCallState can later report the call as
        // ACTIVE_LOCAL.
        int handle = mSca.scapUnhold(scaHandle, appearance, mediaDescriptor);
        manager.getCallManager().setScaJoinHandle(handle);
        // The box and appearance must already exist in mPhoneBoxMap, because the lookup result is
        // used directly.
        mPhoneBoxMap.get(scaHandle).getCall(appearance).setCallDataId(handle);
        // Every other call is put on hold, so only the retrieved call stays active.
        setOnHoldOtherCalls(handle);
        return handle;
    }

    /**
     * Joins a held or parked appearance; the same handle bookkeeping and hold of other calls as
     * scapUnhold applies.
     */
    @Override
    public int scapJoin(String scaHandle, int appearance)
    {
        SipStackManager manager = getStackManager();
        if (manager == null)
        {
            return 0;
        }
        Conversation.MediaInfo mediaDescriptor = new Conversation.MediaInfo();
        mediaDescriptor.setMediaDirection(1);
        mediaDescriptor.setMediaType(1);
        manager.getCallManager().applyEncryptionMode(mActiveSipAcc, mediaDescriptor);
        int handle = mSca.scapJoin(scaHandle, appearance, mediaDescriptor);
        manager.getCallManager().setScaJoinHandle(handle);
        mPhoneBoxMap.get(scaHandle).getCall(appearance).setCallDataId(handle);
        setOnHoldOtherCalls(handle);
        return handle;
    }

    /**
     * Bridges into a call active elsewhere on the line; the handle is registered as the bridge-in
     * handle, and the box and appearance must exist.
     */
    @Override
    public int scapBridgeIn(String scaHandle, int appearance)
    {
        SipStackManager manager = getStackManager();
        if (manager == null)
        {
            return 0;
        }

        Conversation.MediaInfo mediaDescriptor = new Conversation.MediaInfo();
        mediaDescriptor.setMediaDirection(1);
        mediaDescriptor.setMediaType(1);
        manager.getCallManager().applyEncryptionMode(mActiveSipAcc, mediaDescriptor);
        int handle = mSca.scapBridgeIn(scaHandle, appearance, mediaDescriptor);
        manager.getCallManager().setScaBridgeInHandle(handle);
        mPhoneBoxMap.get(scaHandle).getCall(appearance).setCallDataId(handle);
        setOnHoldOtherCalls(handle);
        return handle;
    }

    /**
     * Requests or releases exclusivity; the outcome comes back through the make-exclusive success
     * and failure events.
     */
    @Override
    public void makeExclusive(String scaHandle, int appearance, boolean exclusive)
    {
        Log.d(LOG_TAG, "makeExclusive, scaHandle: " + scaHandle + ", appearance: " + appearance + ", exclusive: " + exclusive);
        mSca.makeExclusive(scaHandle, appearance, exclusive);
    }

    /**
     * Answers a ringing shared-line call by turning the pending rich conversation of the box's
     * focused call into a CallData entry of the call manager, then holding other calls and
     * reporting acceptance; the box must have a focused call.
     */
    @Override
    public void answerCall(PhoneBox phoneBox)
    {
        Log.d(LOG_TAG, "answerCall::callId: " + phoneBox.getFocusedCall().getCallDataId() + ", mPhoneCtrl.getCallCount(): " + mPhoneController.getCallCount());

        // The focused call's call data id is the conversation handle stored by
        // onActiveRichConversationChanged, so it keys the pending conversation.
        ActiveRichConversation arc = null;
        SipStackManager manager = getStackManager();
        if (manager != null)
        {
            arc = manager.getCallManager().getActiveRichConversation(phoneBox.getFocusedCall().getCallDataId());
        }

        // Without a pending conversation, e.g. when it has already been taken over or removed,
        // nothing happens.
        if (arc != null)
        {
            CallData callData = new CallData(arc.getConversation().handle(), arc.getNewConversationEvent().getRemoteAddress(),
                    arc.getNewConversationEvent().getRemoteDisplayName(), manager.getCallManager().getPushCallAccountId(arc.getConversation()));

            Log.d(LOG_TAG, "callData: "+callData.getCallId()+" "+arc.getNewConversationEvent().getAutoAnswer());
            // The call enters as an SCA call in the early state with direction 0; the Alert-Info
            // header and local address are kept so the call can be matched to its line and
            // appearance later.
            callData.setCallType(CallData.ECallType.Sca);
            callData.setCallState(ICallStateObserver.ECallStates.STATE_EARLY);
            callData.setPrevCallState(ICallStateObserver.ECallStates.STATE_NULL);
            callData.setDirection(0);
            callData.setCallId(arc.getConversation().handle());
            callData.setAlertInfoHeader(arc.getNewConversationEvent().getAlertInfoHeader());
            callData.setCallMonitorBoxId(arc.getNewConversationEvent().getLocalAddress());
            callData.setAccountNickname(manager.getRegistrationManager().getAccount(mActiveSipAcc).getStr(EAccountSetting.Nickname));
            Log.d(LOG_TAG, "evt.getAlertInfoHeader(): " + arc.getNewConversationEvent().getAlertInfoHeader());
            // The call is added before the pending conversation is removed, so the conversation is
            // held as either a call or a pending entry at each step.
            manager.getCallManager().addCall(callData, arc.getConversation());
            manager.getCallManager().removeActiveRichConversation(phoneBox.getFocusedCall().getCallDataId());
            // Other calls are held before the phone controller is told the call was accepted.
            setOnHoldOtherCalls(phoneBox.getFocusedCall().getCallDataId());
            mPhoneController.incomingVoipCallAccepted(phoneBox.getFocusedCall().getCallDataId());
        }

    }

    /**
     * Puts every call except the given handle on hold and marks it as forced on hold by that call;
     * e.g. with calls 5 and 7, 7 already held, and handle 9, only call 5 is held.
     */
    private void setOnHoldOtherCalls(int handle)
    {
        List<CallData> calls = new LinkedList<>();
        SipStackManager manager = getStackManager();
        if (manager != null)
        {
            calls = manager.getCallManager().getCalls();
        }

        // Without a stack manager the list stays empty and nothing is held.
        if (!calls.isEmpty())
        {
            for (CallData call : calls)
            {
                if (call.getCallId() == handle)
                {
                    continue;
                }

                // Calls already on hold keep their flags, so a forced-hold mark set by an earlier
                // call is not overwritten.
                if (!call.getOnHold())
                {
                    call.setForcedHoldByVOIPCall(true);
                    call.setForcedHoldByVOIPCallId(handle);
                    mPhoneController.hold(call.getCallId());
                }
            }
        }
    }

    /**
     * Stores the choice and always notifies observers, even if the URI did not change.
     */
    @Override
    public void setSelectedMonitoredLine(final String uri)
    {
        mSelectedMonitoredLine = uri;
        fireOnSelectedMonitoredLineChanged(uri);
    }

    @Override
    public String getSelectedMonitoredLine()
    {
        return mSelectedMonitoredLine;
    }

    /**
     * Returns a new list of the parsed lines, but only while the SCA feature is allowed and lines
     * are provisioned; otherwise it is empty even if mMonitoredLineMap still has entries.
     */
    @Override
    public List<MonitoredLine> getAllMonitoredLines()
    {
        ArrayList<MonitoredLine> retLst = new ArrayList<MonitoredLine>();
        boolean allowScaFeature = mSettingsCtrl.getBool(ESetting.ScaAllowFeature);
        if (allowScaFeature)
        {
            List<String> list = mSettingsCtrl.getList(ESetting.ScaMonitoredLines, String.class);
            if (list != null && !list.isEmpty())
            {
                retLst.addAll(mMonitoredLineMap.values());
            }
        }
        return retLst;
    }

    /**
     * Returns the live map itself, so callers see later changes and any change they make alters
     * this controller's state.
     */
    @Override
    public HashMap<String, PhoneBox> getAllPhoneBoxes()
    {
        return mPhoneBoxMap;
    }

    /**
     * Keys are completed SIP URIs such as "sip:1001@d"; a bare number finds nothing.
     */
    @Override
    public MonitoredLine getMonitoredLine(String sipUri)
    {
        return mMonitoredLineMap.get(sipUri);
    }

    /**
     * Each fire method wraps one observer callback in an INotificationAction for
     * RCtrlBase.notifyObserver, and the callback's arguments are captured as final values.
     */
    private void fireOnPhoneBoxAdded(final String remoteLineHandle, final PhoneBox phoneBox)
    {
        notifyObserver(new INotificationAction<ISharedCallAppearanceCtrlObserver>()
        {
            @Override
            public void execute(final ISharedCallAppearanceCtrlObserver observer)
            {
                observer.onPhoneBoxAdded(remoteLineHandle, phoneBox);
            }
        });
    }

    /**
     * Sent after every call-list merge and when a conversation is bound to an appearance.
     */
    private void fireOnPhoneBoxUpdated(final String remoteLineHandle, final PhoneBox phoneBox)
    {
        notifyObserver(new INotificationAction<ISharedCallAppearanceCtrlObserver>()
        {
            @Override
            public void execute(final ISharedCallAppearanceCtrlObserver observer)
            {
                observer.onPhoneBoxUpdated(remoteLineHandle, phoneBox);
            }
        });
    }

    /**
     * Only the box id is sent; the box object is not passed along.
     */
    private void fireOnPhoneBoxRemoved(final String boxId)
    {
        notifyObserver(new INotificationAction<ISharedCallAppearanceCtrlObserver>()
        {
            @Override
            public void execute(final ISharedCallAppearanceCtrlObserver observer)
            {
                observer.onPhoneBoxRemoved(boxId);
            }
        });
    }

    /**
     * Notifies observers of a single added appearance in a box.
     */
    private void fireOnPhoneBoxCallAdded(final String boxId, final PhoneBoxCall call)
    {
        notifyObserver(new INotificationAction<ISharedCallAppearanceCtrlObserver>()
        {
            @Override
            public void execute(final ISharedCallAppearanceCtrlObserver observer)
            {
                observer.onPhoneBoxCallAdded(boxId, call);
            }
        });
    }

    /**
     * Notifies observers that a single appearance in a box changed.
     */
    private void fireOnPhoneCallUpdated(final String boxId, final PhoneBoxCall call)
    {
        notifyObserver(new INotificationAction<ISharedCallAppearanceCtrlObserver>()
        {
            @Override
            public void execute(final ISharedCallAppearanceCtrlObserver observer)
            {
                observer.onPhoneBoxCallUpdated(boxId, call);
            }
        });
    }

    /**
     * Notifies observers that a call, identified by its string id, was removed from a box.
     */
    private void fireOnPhoneCallDeleted(final String boxId, final String callId)
    {
        notifyObserver(new INotificationAction<ISharedCallAppearanceCtrlObserver>()
        {
            @Override
            public void execute(final ISharedCallAppearanceCtrlObserver observer)
            {
                observer.onPhoneBoxCallRemoved(boxId, callId);
            }
        });
    }

    /**
     * Sent by setSelectedMonitoredLine with the URI exactly as given.
     */
    private void fireOnSelectedMonitoredLineChanged(final String uri)
    {
        notifyObserver(new INotificationAction<ISharedCallAppearanceCtrlObserver>()
        {
            @Override
            public void execute(final ISharedCallAppearanceCtrlObserver observer)
            {
                observer.onSelectedMonitoredLineChanged(uri);
            }
        });
    }

    /**
     * Sent after the box update that follows a failed exclusive request.
     */
    private void fireOnScaMakeExclusiveFailure(final String sipSharedCallAppearanceHandle, final PhoneBox phoneBox)
    {
        notifyObserver(new INotificationAction<ISharedCallAppearanceCtrlObserver>()
        {
            @Override
            public void execute(final ISharedCallAppearanceCtrlObserver observer)
            {
                observer.onScaMakeExclusiveFailure(sipSharedCallAppearanceHandle, phoneBox);
            }
        });
    }

    /**
     * Sent after the box update that follows a successful exclusive request.
     */
    private void fireOnScaMakeExclusiveSuccess(final String sipSharedCallAppearanceHandle, final PhoneBox phoneBox)
    {
        notifyObserver(new INotificationAction<ISharedCallAppearanceCtrlObserver>()
        {
            @Override
            public void execute(final ISharedCallAppearanceCtrlObserver observer)
            {
                observer.onScaMakeExclusiveSuccess(sipSharedCallAppearanceHandle, phoneBox);
            }
        });
    }

    /**
     * Voicemail number changes do not affect shared-line state, so this observer callback does
     * nothing.
     */
    @Override public void onAccountVMNumberChanged(VoiceMail voiceMail)
    {

    }
}
