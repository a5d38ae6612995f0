/*
 * Runs the registration life of one SIP account as a hierarchical state chart and ties it to an
 * SDK account object. The constructor builds the states and the transitions, most of them keyed on
 * SDK account status codes or on login and logout codes, and then starts the chart in
 * Unregistered. login and logout dispatch events directly. SDK status callbacks reach the chart
 * through the handler, are checked against the current SDK account by handle, and are then queued
 * with dispatchAsynchron. The SDK account reference and one SipRegContext are shared by every
 * dispatch, and fireStatusChange turns raw SDK status, reason and SIP code into the message that
 * goes to the base class.
 */
package com.lanvino.common.controller.accounts.registration;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.accounts.registration.actions.ActiveEntryAction;
import com.lanvino.common.controller.accounts.registration.actions.ActiveExitAction;
import com.lanvino.common.controller.accounts.registration.actions.FailedEntryAction;
import com.lanvino.common.controller.accounts.registration.actions.FailedExitAction;
import com.lanvino.common.controller.accounts.registration.actions.FailedRetryRefreshEntryAction;
import com.lanvino.common.controller.accounts.registration.actions.FailedRetryRefreshExitAction;
import com.lanvino.common.controller.accounts.registration.actions.FailedUnregisteredEntryAction;
import com.lanvino.common.controller.accounts.registration.actions.FailedUnregisteredExitAction;
import com.lanvino.common.controller.accounts.registration.actions.FailedUnregisteringEntryAction;
import com.lanvino.common.controller.accounts.registration.actions.FailedWaitingEntryAction;
import com.lanvino.common.controller.accounts.registration.actions.FailedWaitingExitAction;
import com.lanvino.common.controller.accounts.registration.actions.RegisteredEntryAction;
import com.lanvino.common.controller.accounts.registration.actions.RegisteredExitAction;
import com.lanvino.common.controller.accounts.registration.actions.SuccessRefreshingEntryAction;
import com.lanvino.common.controller.accounts.registration.actions.SuccessRefreshingExitAction;
import com.lanvino.common.controller.accounts.registration.actions.SuccessRegisteredEntryAction;
import com.lanvino.common.controller.accounts.registration.actions.SuccessRegisteredExitAction;
import com.lanvino.common.controller.accounts.registration.actions.TryingToRegisterEntryAction;
import com.lanvino.common.controller.accounts.registration.actions.TryingToRegisterExitAction;
import com.lanvino.common.controller.accounts.registration.actions.TryingToUnregisterEntryAction;
import com.lanvino.common.controller.accounts.registration.actions.TryingToUnregisterExitAction;
import com.lanvino.common.controller.accounts.registration.actions.UnregisteredEntryAction;
import com.lanvino.common.controller.accounts.registration.actions.UnregisteredExitAction;
import com.lanvino.common.controller.accounts.registration.actions.UnregisteringSdkEntryAction;
import com.lanvino.common.controller.accounts.registration.actions.UnregisteringSdkExitAction;
import com.lanvino.common.controller.accounts.registration.events.AccountStatusFailedEvent;
import com.lanvino.common.controller.accounts.registration.events.BaseAccountStatusEvent;
import com.lanvino.common.controller.accounts.registration.events.AccountStatusRefreshingEvent;
import com.lanvino.common.controller.accounts.registration.events.AccountStatusRegisteredEvent;
import com.lanvino.common.controller.accounts.registration.events.AccountStatusRegisteringEvent;
import com.lanvino.common.controller.accounts.registration.events.AccountStatusUnregisteredEvent;
import com.lanvino.common.controller.accounts.registration.events.AccountStatusUnregisteringEvent;
import com.lanvino.common.controller.accounts.registration.events.AccountStatusWaitingToRegisterEvent;
import com.lanvino.common.controller.accounts.registration.events.LoginEvent;
import com.lanvino.common.controller.accounts.registration.events.LogoutEvent;
import com.lanvino.common.controller.accounts.registration.guard.ValidConnection;
import com.lanvino.common.controller.accounts.registration.param.EventWrapperParam;
import com.lanvino.common.controller.accounts.registration.param.SipEventWrapper;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.ESipTransportType;
import com.lanvino.common.sdkwrapper.TypeMapping;
import com.lanvino.common.util.BriaSipError;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.statecharts.FinalState;
import com.lanvino.common.util.statecharts.HierarchicalState;
import com.lanvino.common.util.statecharts.PseudoState;
import com.lanvino.common.util.statecharts.SelfTransition;
import com.lanvino.common.util.statecharts.SimpleState;
import com.lanvino.common.util.statecharts.StatechartException;
import com.lanvino.common.util.statecharts.TimedEvent;
import com.lanvino.common.util.statecharts.Transition;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipAccountApi;
import com.rendator.sdk.SipConversationApi;
import com.rendator.sdk.android.SipPhoneAndroid;
import com.rendator.sdk.handler.SipAccountHandler;
import com.rendator.sdk.pb.Account;
import com.rendator.sdk.pb.Conversation;

import static com.rendator.sdk.pb.nano.Account.AccountReason_Local_Timeout;
import static com.rendator.sdk.pb.nano.Account.AccountReason_NetworkDeregistered;
import static com.rendator.sdk.pb.nano.Account.AccountReason_New_Network;
import static com.rendator.sdk.pb.nano.Account.AccountReason_No_Network;
import static com.rendator.sdk.pb.nano.Account.AccountReason_None;
import static com.rendator.sdk.pb.nano.Account.AccountReason_Restricted_Network;
import static com.rendator.sdk.pb.nano.Account.AccountReason_Server_Response;
import static com.rendator.sdk.pb.nano.Account.AccountReason_Tunnel_Failure;
import static com.rendator.sdk.pb.nano.Account.AccountStatus_Failure;
import static com.rendator.sdk.pb.nano.Account.AccountStatus_Refreshing;
import static com.rendator.sdk.pb.nano.Account.AccountStatus_Registered;
import static com.rendator.sdk.pb.nano.Account.AccountStatus_Registering;
import static com.rendator.sdk.pb.nano.Account.AccountStatus_Unregistered;
import static com.rendator.sdk.pb.nano.Account.AccountStatus_Unregistering;
import static com.rendator.sdk.pb.nano.Account.AccountStatus_WaitingToRegister;
import static com.rendator.sdk.pb.nano.Account.TransportType_Auto;
import static com.rendator.sdk.pb.nano.Account.TransportType_TCP;
import static com.rendator.sdk.pb.nano.Account.TransportType_TLS;
import static com.rendator.sdk.pb.nano.Account.TransportType_UDP;
import static com.rendator.sdk.pb.nano.Account.TransportType_Unknown;

public class SipRegStatechart extends RegStatechartBase
{

    private final static String LOG_TAG = SipRegStatechart.class.getSimpleName();
    /**
     * Null until setSdkAccount or newAccountSdk fills it, and set back to null by
     * removeAccountSdk. Every SDK-facing method and the status callback check it for null before
     * use.
     */
    private SipAccount mSdkAccount;
    /**
     * The one context passed to start and to every dispatch. It is created in the constructor, and
     * each login refreshes it with the current SDK account and app account.
     */
    private SipRegContext myContext;
    /**
     * This default only lasts until the constructor replaces it with the caller's text.
     * fireStatusChange shows that text whenever the SDK reason is a restricted network.
     */
    private String mRestrictedNetworkMessage = "Restricted Network : " + SipRegStatechart.class.getSimpleName() + ".java";
    /**
     * Replaced in the constructor like the restricted-network text. fireStatusChange shows it when
     * the SDK reason is no network.
     */
    private String mNoNetworkMessage = "No Network : " + SipRegStatechart.class.getSimpleName() + ".java";
    private final SipPhoneAndroid mSipPhoneAndroid;

    public SipRegStatechart(@Nullable Context aContext, SipPhoneAndroid sipPhoneAndroid,RegManager aRegManager, com.lanvino.common.controller.accounts.Account aAccount, IRegStatusObserver aObserver, String restrictedNetworkMessage, String noNetworkMessage) throws StatechartException
    {
        super(aContext, aRegManager, aAccount, aObserver);
        
        mRestrictedNetworkMessage = restrictedNetworkMessage;
        mNoNetworkMessage = noNetworkMessage;

        mSipPhoneAndroid = sipPhoneAndroid;
        // The context is created before any state exists so that start, at the end of the
        // constructor, has it ready. mAccount is the base-class field filled by super from
        // aAccount.
        myContext = new SipRegContext(aRegManager);
        myContext.setAccount(mAccount);

        // States
        PseudoState tStartState = new PseudoState(aContext, "Start", this, 1);
        new FinalState(aContext, "End", this);

        // The Start pseudo-state leads only to this state, so Unregistered is where the chart
        // rests after start. Its entry action is given this chart.
        SimpleState tUnregistered = new SimpleState(aContext, "Unregistered", this, new UnregisteredEntryAction(this), null, new UnregisteredExitAction());
        // Parent of every working state. Transitions declared on Active can fire from any of its
        // substates.
        HierarchicalState tActive = new HierarchicalState(aContext, "Active", this, new ActiveEntryAction(), null, new ActiveExitAction());
        SimpleState tTryingToRegister = new SimpleState(aContext, "TryingToRegister", tActive, new TryingToRegisterEntryAction(this), null, new TryingToRegisterExitAction());
        SimpleState tTryingToUnregister = new SimpleState(aContext, "TryingToUnregister", tActive, new TryingToUnregisterEntryAction(), null, new TryingToUnregisterExitAction());
        SimpleState tUnregisteringSdk = new SimpleState(aContext, "UnregisteristeringSdk", tActive, new UnregisteringSdkEntryAction(), null, new UnregisteringSdkExitAction());
        HierarchicalState tRegistered = new HierarchicalState(aContext, "Registered", tActive, new RegisteredEntryAction(), null, new RegisteredExitAction());

        // Registered and Failed each have their own start pseudo-state. The event-less transition
        // from it names the default child: SuccessRegistered for Registered, FailedUnregistered
        // for Failed.
        PseudoState sUtilStart = new PseudoState(aContext, "Registeredstart", tRegistered, 1);
        SimpleState sUtilSuccessRegistered = new SimpleState(aContext, "SuccessRegistered", tRegistered,
                new SuccessRegisteredEntryAction(this), null, new SuccessRegisteredExitAction());
        SimpleState sUtiSuccessRefreshing = new SimpleState(aContext, "SuccessRefreshing", tRegistered,
                new SuccessRefreshingEntryAction(), null, new SuccessRefreshingExitAction());

        HierarchicalState tFailed = new HierarchicalState(aContext, "Failed", tActive, new FailedEntryAction(), null, new FailedExitAction());
        
        PseudoState sUtilStartF = new PseudoState(aContext, "Failedstart", tFailed, 1);
        // These two Failed substates also get the Android context from the base class.
        // FailedUnregistering, built below, has no exit action.
        SimpleState sUtilFailedUnregistered = new SimpleState(aContext, "FailedUnregistered", tFailed, new FailedUnregisteredEntryAction(getAndroidContext(), this), null, new FailedUnregisteredExitAction());
        SimpleState sUtilFailedRetryRefresh = new SimpleState(aContext, "FailedRetryRefresh", tFailed, new FailedRetryRefreshEntryAction(this), null, new FailedRetryRefreshExitAction());
        SimpleState sUtilFailedWaiting = new SimpleState(aContext, "FailedWaiting", tFailed, new FailedWaitingEntryAction(this), null, new FailedWaitingExitAction());
        SimpleState sUtilFailedUnregistering = new SimpleState(aContext, "FailedUnregistering", tFailed, new FailedUnregisteringEntryAction(getAndroidContext(),this), null, null);

        // Transitions
        new Transition(tStartState, tUnregistered);
        // The login guard allows mobile-data connections only when both the global and the
        // per-account setting are true. For example, global true and account false gives false.
        // The boolean is copied into ValidConnection once here, so later changes to either setting
        // do not reach this chart.
        boolean bAllow3gCalls   = aRegManager.getSettings().getBool(ESetting.Allow3gCall);
        boolean bAllow3gCallsAcc = aAccount.getAllow3gCallAcc(getAndroidContext());
        boolean bAllow3g = (bAllow3gCalls && bAllow3gCallsAcc);
        // LoginEvent leads out of Unregistered only, and only when the ValidConnection guard
        // accepts it. login puts the connection type into the event param.
        Transition tXmppXmppTransition = new Transition(tUnregistered, tTryingToRegister, new LoginEvent(BaseAccountStatusEvent.LOGIN_EVENT_CODE), new ValidConnection(bAllow3g) );
        
        // Further Registering statuses that arrive while already trying keep the chart in
        // TryingToRegister.
        new SelfTransition(tTryingToRegister, new AccountStatusRegisteringEvent(AccountStatus_Registering), null);

        // Unlike the other transitions from Active, this one carries no event.
        new Transition(tActive, tTryingToRegister);
        // An Unregistering status from any Active substate can lead to UnregisteringSdk.
        // Registered and FailedUnregistered also declare their own targets for the same status.
        new Transition(tActive, tUnregisteringSdk, new AccountStatusUnregisteringEvent(AccountStatus_Unregistering));
        new Transition(tActive, sUtilFailedWaiting, new AccountStatusUnregisteringEvent(AccountStatus_WaitingToRegister));

        // From TryingToRegister, each SDK status picks the next state. Registered enters
        // Registered's default child, Failure enters Failed's default child, WaitingToRegister
        // goes straight to FailedWaiting, and Unregistered returns to Unregistered; a logout
        // starts unregistration.
        new Transition(tTryingToRegister, tRegistered, new AccountStatusRegisteredEvent(AccountStatus_Registered));
        new Transition(tTryingToRegister, tFailed, new AccountStatusFailedEvent(AccountStatus_Failure));
        new Transition(tTryingToRegister, sUtilFailedWaiting, new AccountStatusWaitingToRegisterEvent(AccountStatus_WaitingToRegister));
        new Transition(tTryingToRegister, tUnregistered, new AccountStatusUnregisteredEvent(AccountStatus_Unregistered));
        new Transition(tTryingToRegister, tTryingToUnregister, new LogoutEvent(BaseAccountStatusEvent.LOGOUT_EVENT_CODE));

        new Transition(sUtilStart, sUtilSuccessRegistered);
        // Refresh cycles move between SuccessRegistered and SuccessRefreshing without leaving
        // Registered.
        new Transition(sUtilSuccessRegistered, sUtiSuccessRefreshing, new AccountStatusRefreshingEvent(AccountStatus_Refreshing));
        new Transition(sUtiSuccessRefreshing, sUtilSuccessRegistered, new AccountStatusRegisteredEvent(AccountStatus_Registered));
        // Declared on Registered, so these fire from either of its substates. An Unregistering
        // status here goes to FailedUnregistering rather than to UnregisteringSdk.
        new Transition(tRegistered, sUtilFailedUnregistering, new AccountStatusUnregisteringEvent(AccountStatus_Unregistering));
        new Transition(tRegistered, tFailed, new AccountStatusFailedEvent(AccountStatus_Failure));
        new Transition(tRegistered, tTryingToUnregister, new LogoutEvent(BaseAccountStatusEvent.LOGOUT_EVENT_CODE));

        new Transition(tTryingToUnregister, tUnregisteringSdk, new AccountStatusUnregisteringEvent(AccountStatus_Unregistering));
        // If no Unregistering status comes before TimedEvent(5000) fires, the chart falls back to
        // Unregistered anyway. This keeps a logout from staying in TryingToUnregister.
        new Transition(tTryingToUnregister, tUnregistered, new TimedEvent(5000));

        // The Unregistered status is the only way out of UnregisteringSdk.
        new Transition(tUnregisteringSdk, tUnregistered, new AccountStatusUnregisteredEvent(AccountStatus_Unregistered));

        new Transition(sUtilStartF, sUtilFailedUnregistered);
        // Declared on Failed, so a logout or a fresh Registered status leaves any Failed substate.
        new Transition(tFailed, tTryingToUnregister, new LogoutEvent(BaseAccountStatusEvent.LOGOUT_EVENT_CODE));
        new Transition(tFailed, tRegistered, new AccountStatusRegisteredEvent(AccountStatus_Registered));

        // Inside Failed, an unregister and re-register cycle runs: FailedUnregistered goes to
        // FailedUnregistering on Unregistering and comes back on Unregistered. A Registering
        // status from FailedUnregistered or FailedWaiting starts FailedRetryRefresh.
        new Transition(sUtilFailedUnregistered, sUtilFailedUnregistering, new AccountStatusUnregisteringEvent(AccountStatus_Unregistering));
        new Transition(sUtilFailedUnregistered, sUtilFailedRetryRefresh, new AccountStatusRegisteringEvent(AccountStatus_Registering));
        new Transition(sUtilFailedWaiting, sUtilFailedRetryRefresh, new AccountStatusRegisteringEvent(AccountStatus_Registering));
        new Transition(sUtilFailedUnregistering, sUtilFailedUnregistered, new AccountStatusUnregisteredEvent(AccountStatus_Unregistered));
        
        // A retry that fails targets Failed itself rather than a substate. A failure while in
        // FailedUnregistering does the same.
        new Transition(sUtilFailedRetryRefresh, tFailed, new AccountStatusFailedEvent(AccountStatus_Failure));
        new Transition(sUtilFailedRetryRefresh, sUtilFailedWaiting, new AccountStatusFailedEvent(AccountStatus_WaitingToRegister));
        new Transition(sUtilFailedUnregistering, tFailed, new AccountStatusFailedEvent(AccountStatus_Failure));

        // Start
        start(myContext, new EventWrapperParam(BaseAccountStatusEvent.START_EVENT_CODE, 0, 0, ""));
    }
    
    @NonNull
    private SipPhoneAndroid getSdk() {
        return mSipPhoneAndroid;
    }

    /**
     * setSdkAccount changes only this field. The context gets the new account at the next login,
     * when it is copied in.
     */
    public SipAccount getSdkAccount() { return mSdkAccount; }
    public SipRegContext getRegContext() { return myContext; }

    public void setSdkAccount(SipAccount sdkAccount)  { mSdkAccount = sdkAccount; }

    /**
     * Copies the current SDK account and app account into the context before dispatching, so the
     * chart's actions see current objects. aConnection must not be null, because toString is
     * called on it for the log. Returns whatever dispatch reports.
     */
    @Override
    public boolean login( INetworkCtrlObserver.EConnType aConnection )
    {
    	Log.d(LOG_TAG,"login");
        myContext.setSdkAccount(mSdkAccount);
        myContext.setAccount(mAccount);

        Log.d(LOG_TAG, "Login : connection = " + aConnection.toString() );

		return dispatch(myContext, new LoginEvent(BaseAccountStatusEvent.LOGIN_EVENT_CODE), new EventWrapperParam(aConnection,BaseAccountStatusEvent.LOGIN_EVENT_CODE, 0, 0, "") );
	}

    /**
     * Sends no param. Transitions for LogoutEvent exist from TryingToRegister, Registered and
     * Failed, including their substates; Unregistered and TryingToUnregister declare none.
     */
    @Override
    public void logout() {
        dispatch(myContext, new LogoutEvent(BaseAccountStatusEvent.LOGOUT_EVENT_CODE), null);
    }

    /**
     * Drops the SDK account straight away without going through the chart.
     */
    @Override
    public void abort()  { removeAccountSdk(); }
	
	// SDK control
	
	private void newAccountSdk() {
		Log.d(LOG_TAG,"123qwe newAccountSdk");

        // Settings are mapped twice. The first pass, with the flag true, sets the default account
        // settings and transport slot 1; the second, with the flag false, sets slot 2. VPN state
        // is asked for again on each mapping.
        Account.AccountSettings settings = TypeMapping.mapAccountSettings(getAndroidContext(), mAccount, mRegManager.getSettings(), true,mRegManager.isVpnActive(mAccount), null, null, null);

	    mSdkAccount = SipAccountApi.get(getSdk()).newAccount(settings);
        // The handler is attached as soon as the account exists, so status events for this account
        // reach the chart from the start.
        mSdkAccount.addHandler(sipAccountHandler);

        Conversation.ConversationSettings convSettings = TypeMapping.mapConversationSettings(mAccount, mRegManager.getSettings(), true, mRegManager.isVpnActive(mAccount));
        SipConversationApi.get(mSdkAccount).setDefaultSettings(convSettings);
        mSdkAccount.configureDefaultAccountSettings(settings);
        mSdkAccount.configureTransportAccountSettings(settings, 1);
        
        settings = TypeMapping.mapAccountSettings(getAndroidContext(), mAccount, mRegManager.getSettings(), false,mRegManager.isVpnActive(mAccount), null, null, null);
        mSdkAccount.configureTransportAccountSettings(settings, 2);

        // All configure calls and the conversation defaults come before applySettings.
        mSdkAccount.applySettings();
    }
    
    /**
     * Detaches the handler, removes the account from the SDK, and clears the reference. With the
     * reference null, the callback's handle check rejects any late event for the old account. When
     * there is no account, it only logs.
     */
    private void removeAccountSdk() {
		Log.d(LOG_TAG,"123qwe removeAccountSdk");
		if(mSdkAccount != null){
            mSdkAccount.removeHandler(sipAccountHandler);
	        SipAccountApi.get(getSdk()).removeAccount(mSdkAccount);
			mSdkAccount = null;
		}else{
			Log.d(LOG_TAG,"123qwe removeAccountSdk - SipAccount not found");
		}
    }
    
    /**
     * Enables the existing SDK account. When there is none, it only logs.
     */
    private void enableAccountSdk(com.lanvino.common.controller.accounts.Account aAcc){ 
		Log.d(LOG_TAG,"123qwe enableAccountSdk");
		if(mSdkAccount != null){
			mSdkAccount.enable();
		}else{
			Log.d(LOG_TAG,"123qwe enableAccountSdk - SipAccount not found");
		}
    }

    /**
     * Disables the existing SDK account. When there is none, it only logs.
     */
    private void disableAccountSdk(com.lanvino.common.controller.accounts.Account aAcc) {
		Log.d(LOG_TAG,"123qwe disableAccountSdk");
		if(mSdkAccount != null){
			mSdkAccount.disable();
		}else{
			Log.d(LOG_TAG,"123qwe disableAccountSdk - SipAccount not found");
		}

    }

    /**
     * Log helper. Any status code not listed gives "Unknown", and the initial empty string is
     * always overwritten.
     */
    private String sdkAccStatusStr(int asdkStatus) {
    	String st="";
    	switch(asdkStatus) {
    	case AccountStatus_Registered: st = "Registered"; break;
    	case AccountStatus_Failure: st = "Failure"; break;
    	case AccountStatus_Unregistered: st = "Unregistered"; break;
    	case AccountStatus_Registering: st = "Registering"; break;
    	case AccountStatus_Unregistering: st = "Unregistering"; break;
    	case AccountStatus_WaitingToRegister: st = "WaitingToRegister"; break;
    	case AccountStatus_Refreshing: st = "Refreshing"; break;
    	default: st = "Unknown";
    	}
    	return st;
    	
    }
    /**
     * Log helper for the reason code. Unlisted codes give "Unknown".
     */
    private String sdkAccReasonStr(int asdkReason) {
    	String st="";

    	switch(asdkReason) {
    	case AccountReason_None: st = "None"; break;
    	case AccountReason_No_Network: st = "No_Network"; break;
    	case AccountReason_Restricted_Network: st = "Restricted_Network"; break;
    	case AccountReason_New_Network: st = "New_Network"; break;
    	case AccountReason_Server_Response: st = "Server_Response"; break;
    	case AccountReason_Local_Timeout: st = "Local_Timeout"; break;
    	case AccountReason_NetworkDeregistered: st = "NetworkDeregistered"; break;
    	case AccountReason_Tunnel_Failure: st = "Tunnel_Failure"; break;
    	default: st = "Unknown";
    	}
    	return st;
    }
    /**
     * Both TransportType_Unknown and any unlisted code give "Unknown".
     */
    private String sdkAccTransportStr(int asdkTransport) {
    	String st="";
    	switch(asdkTransport){
    	case TransportType_Auto : st = "Auto"; break;
    	case TransportType_UDP : st = "UDP"; break;
    	case TransportType_TCP : st = "TCP"; break;
    	case TransportType_TLS : st = "TLS"; break;
    	case TransportType_Unknown : st = "Unknown"; break;
    	default: st = "Unknown";
    	}
    	return st;
    }

    /**
     * Returns the same handler instance that newAccountSdk attaches and removeAccountSdk detaches.
     */
    public SipAccountHandler getSipAccountHandler() {
        return sipAccountHandler;
    }

    // SDK callbacks

    private SipAccountHandler sipAccountHandler = new SipAccountHandler.SipAccountHandlerAdapter()
    {
        @Override
        public void onAccountAdornmentEvent( SipAccount account, Account.AccountEvents.AccountAdornmentEvent msg )
        {
        }

        @Override
        public void onSipAccountStatusChangedEvent( SipAccount account, Account.AccountEvents.AccountStatusChangedEvent msg )
        {
        	Log.d(LOG_TAG,"onSipAccountStatusChangedEvent");

            // Only events whose handle matches the current SDK account are handled. Events that
            // come after removal, or for another account, are only logged.
            if (mSdkAccount != null
                    && (mSdkAccount.handle() == account.handle()) )
            {
            	if( myContext == null )
		        {
			        Log.e(LOG_TAG, "onSipAccountStatusChangedEvent - unable to retrieve registration context");
		        }
            	else
            	{
		            Log.d(LOG_TAG, "onSipAccountStatusChangedEvent - account:" + mAccount.getStr( EAccountSetting.AccountName )
				            + " id:" + account.handle() +
				            " status:" 	  + sdkAccStatusStr( msg.getAccountStatus() ) +
				            " reason:" 	  + sdkAccReasonStr( msg.getAccountReason() ) +
				            " transport:" + sdkAccTransportStr( msg.getTransportType() ));

		            // The seven SDK statuses map one-to-one to event classes; a status outside
		            // them is dropped without a log. Unlike login and logout, which call dispatch,
		            // these go through dispatchAsynchron, with the raw message wrapped as the
		            // param.
		            if (msg.getAccountStatus() == AccountStatus_Registered) {
			            dispatchAsynchron(myContext, new AccountStatusRegisteredEvent(msg), new SipEventWrapper(msg));
		            } else if (msg.getAccountStatus() == AccountStatus_Registering) {
                        dispatchAsynchron(myContext,new AccountStatusRegisteringEvent(msg), new SipEventWrapper(msg));
		            } else if (msg.getAccountStatus() == AccountStatus_Unregistered) {
			            dispatchAsynchron(myContext,new AccountStatusUnregisteredEvent(msg), new SipEventWrapper(msg));
                    } else if (msg.getAccountStatus() == AccountStatus_Unregistering) {
		            	dispatchAsynchron(myContext, new AccountStatusUnregisteringEvent(msg), new SipEventWrapper(msg));
		            } else if (msg.getAccountStatus() == AccountStatus_Failure) {
                        dispatchAsynchron(myContext,new AccountStatusFailedEvent(msg), new SipEventWrapper(msg));
		            } else if (msg.getAccountStatus() == AccountStatus_Refreshing) {
		            	dispatchAsynchron(myContext, new AccountStatusRefreshingEvent(msg), new SipEventWrapper(msg));
		            } else if (msg.getAccountStatus() == AccountStatus_WaitingToRegister) {
		            	dispatchAsynchron(myContext, new AccountStatusWaitingToRegisterEvent(msg), new SipEventWrapper(msg));
		            }
        		}
            }
            else
            {
            	Log.e(LOG_TAG, "onSipAccountStatusChangedEvent - invalid SDK account handle: " + account.handle() );
            }
        }
    };

    @Override
	public void fireStatusChange(EAccountStatus aStatus, int aSdkStatus, int aSdkReason, int aSdkStatusCode, String aSdkReasonString) 
	{
    	// A null status reports nothing at all.
    	if( aStatus != null )
	    {
	    	// Read on every call, so a change to the branded-errors setting applies to the next
	    	// status.
	    	boolean branded        	= mRegManager.getSettings().getBool(ESetting.FeatureBrandedSipErrors);
	    	String sipStatusText	= aSdkReasonString;
	    	// A 408 with no reason text gets the text "REQUEST_TIMEOUT", but only when branded
	    	// errors are on.
	    	if (aSdkStatusCode == 408 && TextUtils.isEmpty(sipStatusText) && branded)
	    	{
	    		sipStatusText = "REQUEST_TIMEOUT";
	    	}
	    	String brandedMsg = "";

		    // For codes 0 to 999, a user message is built from code and text, and the code is then
		    // appended. For example, "REQUEST_TIMEOUT" with 408 becomes "REQUEST_TIMEOUT ( 408 )".
		    // Negative codes or codes of 1000 and up keep the text as it is and leave the user
		    // message empty.
		    if ( aSdkStatusCode >= 0 && aSdkStatusCode < 1000)	//1xx, 2xx, 3xx, 4xx, 5xx, 6xx )
            {
                BriaSipError briaErr = new BriaSipError(aSdkStatusCode, sipStatusText);
                brandedMsg = briaErr.getUserMsg(getAndroidContext(), branded);
                sipStatusText = sipStatusText+" ( "+aSdkStatusCode+" )";        //give it like:  Unauthorized ( 502 )
            }

	       	// With no user message, the text, with the code appended when it is in range, is shown
	       	// instead.
	       	if( brandedMsg.isEmpty() )
		    {
			    brandedMsg = sipStatusText;
            }

            // A restricted-network or no-network reason replaces whatever message was built. A 200
            // is turned into 503 here, because at 200 the base class would get a null description
            // and the network message would be lost.
            if (aSdkReason == AccountReason_Restricted_Network)
            {
                brandedMsg = mRestrictedNetworkMessage;
                if (aSdkStatusCode == 200)
                {
                    aSdkStatusCode = 503;
                }
            }
            else if (aSdkReason == AccountReason_No_Network)
            {
                brandedMsg = mNoNetworkMessage;
                if (aSdkStatusCode == 200)
                {
                    aSdkStatusCode = 503;
                }
            }

		    // A TLS failure with code 503 and certificate checking on attaches the SDK's
		    // certificate details to the status as its tag. A rewritten 200 from a network reason
		    // also counts as 503 here.
		    if( aSdkStatus == AccountStatus_Failure &&
	    			myContext.getAccount().getEnum(EAccountSetting.SipTransport, ESipTransportType.class) == ESipTransportType.TLS &&
	    			aSdkStatusCode == 503 && myContext.getAccount().getBool(EAccountSetting.VerifyTlsCert) )
	    	{
	    		Log.i(LOG_TAG, "Cert info = "+ getSdk().getCertificateDetails());
	    		aStatus.setTag(getSdk().getCertificateDetails());
	    	}

	    	// no description is passed on for a success (200)
	    	super.fireStatusChange(aStatus, aSdkStatus, aSdkReason, aSdkStatusCode, aSdkStatusCode == 200 ? null : brandedMsg);
	    }
	}
}
