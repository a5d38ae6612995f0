/*
 * Drives XMPP account registration through a hierarchical statechart and turns the XMPP SDK's
 * account status callbacks into statechart events. The constructor builds every state and
 * transition, then starts the chart, which settles in Unregistered. The SDK handler posts status
 * events with dispatchAsynchron, while login and logout dispatch synchronously, and all of them
 * share myContext. mSdkAccount must be set through setSdkAccount before SDK callbacks are accepted
 * and before login, because the handler drops events while it is null and login copies it into the
 * context.
 */
package com.lanvino.common.controller.accounts.registration;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.accounts.Account;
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
import com.lanvino.common.controller.accounts.registration.param.XmppEventWrapper;
import com.lanvino.common.controller.accounts.registration.states.ActiveState;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.statecharts.FinalState;
import com.lanvino.common.util.statecharts.HierarchicalState;
import com.lanvino.common.util.statecharts.PseudoState;
import com.lanvino.common.util.statecharts.SelfTransition;
import com.lanvino.common.util.statecharts.SimpleState;
import com.lanvino.common.util.statecharts.StatechartException;
import com.lanvino.common.util.statecharts.TimedEvent;
import com.lanvino.common.util.statecharts.Transition;
import com.rendator.sdk.XmppAccount;
import com.rendator.sdk.handler.XmppAccountHandler;
import com.rendator.sdk.pb.Xmpp;

/**
 * Statechart for one XMPP account. Its Registered and Failed branches are composite states nested
 * inside ActiveState, and each is entered through its own PseudoState start.
 */
public class XmppRegStatechart extends RegStatechartBase {

    private static final String LOG_TAG = XmppRegStatechart.class.getSimpleName();

    /**
     * Context object handed to every dispatch and to start; it carries the Account and the SDK
     * account that the entry and exit actions can reach.
     */
    private XmppRegContext myContext;
    /**
     * SDK account this chart follows; a callback is acted on only when its handle value equals
     * this account's handle.
     */
    private XmppAccount mSdkAccount;

    /**
     * Single handler instance per statechart, handed out by getXmppAccountHandler; only status
     * changes feed the chart, and errors are just logged.
     */
    private XmppAccountHandler xmppAccountHandler = new XmppAccountHandler.XmppAccountHandlerAdapter() {
        @Override
        public void onAccountStatusChangedEvent(XmppAccount account, Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent msg) {

            // Filters out callbacks for other SDK accounts, or any callback before setSdkAccount
            // has run, so one statechart never reacts to another account's status.
            if(mSdkAccount == null  ||  mSdkAccount.handle().get() != account.handle().get()) {
                Log.e(LOG_TAG, "onAccountStatusChangedEvent - invalid SDK account handle: " + account.handle().get() + (mSdkAccount == null ? " null" : mSdkAccount.handle().get()));
                return;
            }

            // Guard kept even though the constructor assigns myContext, because the dispatch calls
            // below need a context to work against.
            if(myContext == null) {
                Log.e(LOG_TAG, "onAccountStatusChangedEvent - unable to retrieve registration context");
                return;
            }

            Log.d(LOG_TAG, "xmpp onAccountStatusChangedEvent account = " + mAccount.getStr(EAccountSetting.UserName) + " " + mAccount.getStr(EAccountSetting.Nickname) + " SDK status = " + msg.getAccountStatus());

            // SDK account status codes: 1 registered, 2 failed, 3 unregistered, 4 registering,
            // 5 unregistering, 6 waiting to register, 7 refreshing
            if(msg.getAccountStatus() == 1) {
                // Each recognised status code produces its matching event plus an XmppEventWrapper
                // of the raw message as the parameter; a code outside the seven listed matches no
                // branch and is ignored without a log.
                dispatchAsynchron(myContext, new AccountStatusRegisteredEvent(msg), new XmppEventWrapper(msg));
            }
            else if(msg.getAccountStatus() == 4) {
                dispatchAsynchron(myContext, new AccountStatusRegisteringEvent(msg), new XmppEventWrapper(msg));
            }
            else if(msg.getAccountStatus() == 3) {
                dispatchAsynchron(myContext, new AccountStatusUnregisteredEvent(msg), new XmppEventWrapper(msg));
            }
            else if(msg.getAccountStatus() == 5) {
                dispatchAsynchron(myContext, new AccountStatusUnregisteringEvent(msg), new XmppEventWrapper(msg));
            }
            else if(msg.getAccountStatus() == 2) {
                dispatchAsynchron(myContext, new AccountStatusFailedEvent(msg), new XmppEventWrapper(msg));
            }
            else if (msg.getAccountStatus() == 7) {
                dispatchAsynchron(myContext, new AccountStatusRefreshingEvent(msg), new XmppEventWrapper(msg));
            }
            else if (msg.getAccountStatus() == 6) {
                dispatchAsynchron(myContext, new AccountStatusWaitingToRegisterEvent(msg), new XmppEventWrapper(msg));
            }
        }

        // SDK errors are only logged and don't move the chart; a failure reaches the chart only
        // through a status-changed event with code 2.
        @Override
        public void onError(XmppAccount account, Xmpp.XmppAccountEvents.XmppErrorEvent msg) {
            Log.d(LOG_TAG, "onError");
        }

        // Licensing errors are likewise only logged, with no state change.
        @Override
        public void onLicensingError(XmppAccount account, Xmpp.XmppAccountEvents.XmppLicensingErrorEvent msg) {
            Log.d(LOG_TAG, "onLicensingError");
        }
    };

    /**
     * Order matters here: all states are created first so that the transitions can reference them,
     * and start runs last, once the graph is complete.
     */
    public XmppRegStatechart(@NonNull Context context, RegManager  regManager, Account account, IRegStatusObserver regStatusObserver) throws StatechartException {

        super(context, regManager, account, regStatusObserver );

        // The context is created before any state so that start at the end has the account already
        // attached.
        myContext = new XmppRegContext(mRegManager);
        myContext.setAccount(mAccount);

        PseudoState start = new PseudoState(context, "Start", this, 1);
        new FinalState(context, "End", this);
        final SimpleState unregistered;
        UnregisteredEntryAction unregisteredEntryAction = new UnregisteredEntryAction(this);
        UnregisteredExitAction unregisteredExitAction = new UnregisteredExitAction();
        unregistered = new SimpleState(context, "Unregistered", this, unregisteredEntryAction, null, unregisteredExitAction);

        // Composite parent for TryingToRegister, TryingToUnregister, UnregisteringSdk, Registered
        // and Failed; Unregistered sits outside it at the top level.
        ActiveState activeState = new ActiveState(context,this);
        final SimpleState tryingToRegisterState;
        TryingToRegisterEntryAction tryingToRegisterEntryAction = new TryingToRegisterEntryAction(this);
        TryingToRegisterExitAction tryingToRegisterExitAction = new TryingToRegisterExitAction();
        tryingToRegisterState = new SimpleState(context, "TryingToRegister", activeState, tryingToRegisterEntryAction,
                null, tryingToRegisterExitAction);

        TryingToUnregisterEntryAction tryingToUnregisterEntryAction = new TryingToUnregisterEntryAction();
        TryingToUnregisterExitAction tryingToUnregisterExitAction = new TryingToUnregisterExitAction();
        SimpleState tryingToUnregisterState = new SimpleState(context, "TryingToUnregister", activeState,
                tryingToUnregisterEntryAction, null, tryingToUnregisterExitAction);

        SimpleState unregisteringFromSdkState = null;
        UnregisteringSdkEntryAction unregisteringFromSdkEntryAction = new UnregisteringSdkEntryAction();
        UnregisteringSdkExitAction unregisteringFromSdkExitAction = new UnregisteringSdkExitAction();
        unregisteringFromSdkState = new SimpleState(context, "UnregisteristeringSdk", activeState,
                unregisteringFromSdkEntryAction, null, unregisteringFromSdkExitAction);

        RegisteredEntryAction registeredEntryAction = new RegisteredEntryAction( );
        RegisteredExitAction registeredExitAction = new RegisteredExitAction();
        // Composite state whose inner states SuccessRegistered and SuccessRefreshing track refresh
        // cycles while the account stays registered.
        HierarchicalState registered = new HierarchicalState(context, "Registered", activeState,registeredEntryAction, null, registeredExitAction);

        PseudoState registeredStart = new PseudoState(context, "Registeredstart", registered, 1);
        SuccessRegisteredEntryAction successRegisteredEntryAction = new SuccessRegisteredEntryAction(this);
        SuccessRegisteredExitAction successRegisteredExitAction = new SuccessRegisteredExitAction();
        SimpleState successRegistered = new SimpleState(context,"SuccessRegistered", registered, successRegisteredEntryAction, null, successRegisteredExitAction);
        SuccessRefreshingEntryAction successRefreshingEntryAction = new SuccessRefreshingEntryAction();
        SuccessRefreshingExitAction successRefreshingExitAction = new SuccessRefreshingExitAction();
        SimpleState successRefreshing = new SimpleState(context,"SuccessRefreshing", registered, successRefreshingEntryAction, null, successRefreshingExitAction);

        FailedEntryAction failedEntryAction = new FailedEntryAction();
        FailedExitAction failedExitAction = new FailedExitAction();
        // Composite state for the failure states; the Unregistered, Registering, Unregistering and
        // Waiting statuses move it between its four inner states.
        HierarchicalState failed = new HierarchicalState(context, "Failed", activeState,failedEntryAction,null,failedExitAction);

        PseudoState failedStart = new PseudoState(context, "Failedstart", failed, 1);
        FailedUnregisteredEntryAction failedUnregisteredEntryAction = new FailedUnregisteredEntryAction(getAndroidContext(), this);
        FailedUnregisteredExitAction failedUnregisteredExitAction = new FailedUnregisteredExitAction();
        SimpleState failedUnregistered = new SimpleState(context, "FailedUnregistered", failed,failedUnregisteredEntryAction,null,failedUnregisteredExitAction);

        FailedRetryRefreshEntryAction failedRetryRefreshEntryAction = new FailedRetryRefreshEntryAction(this);
        FailedRetryRefreshExitAction failedRetryRefreshExitAction = new FailedRetryRefreshExitAction();
        SimpleState failedRetryRefresh = new SimpleState(context, "FailedRetryRefresh", failed,failedRetryRefreshEntryAction,null,failedRetryRefreshExitAction);

        FailedWaitingEntryAction failedWaitingEntryAction = new FailedWaitingEntryAction(this);
        FailedWaitingExitAction failedWaitingExitAction = new FailedWaitingExitAction();
        SimpleState failedWaiting = new SimpleState(context, "FailedWaiting", failed,failedWaitingEntryAction,null, failedWaitingExitAction);

        FailedUnregisteringEntryAction failedUnregisteringEntryAction = new FailedUnregisteringEntryAction(getAndroidContext(), this);
        // The only state here created without an exit action.
        SimpleState failedUnregistering = new SimpleState(context, "FailedUnregistering", failed,failedUnregisteringEntryAction,null, null);

        new Transition(start, unregistered);

        // The global setting and the per-account value are combined with AND and passed to the
        // guard as a plain boolean, so the guard gets the values as they were when the chart was
        // built.
        boolean bAllow3gCalls = regManager.getSettings().getBool(ESetting.Allow3gCall);
        boolean bAllow3gCallsAcc = account.getAllow3gCallAcc(getAndroidContext());
        LoginEvent loginEvent = new LoginEvent(BaseAccountStatusEvent.LOGIN_EVENT_CODE);
        // Login is the only way out of Unregistered, and it leads to TryingToRegister only when
        // the ValidConnection guard allows it.
        new Transition(unregistered, tryingToRegisterState, loginEvent, new ValidConnection(bAllow3gCalls&&bAllow3gCallsAcc));

        AccountStatusRegisteringEvent accountStatusRegisteringEvent = new AccountStatusRegisteringEvent(4);
        // A registering status (4) that arrives while already trying to register is handled as a
        // self-transition on TryingToRegister.
        new SelfTransition(tryingToRegisterState, accountStatusRegisteringEvent, null);
        // Unlike Registered and Failed, ActiveState gets no PseudoState; this eventless transition
        // is what points it at TryingToRegister.
        new Transition(activeState, tryingToRegisterState);

        AccountStatusUnregisteringEvent accountStatusUnregisteringEventAbstract = new AccountStatusUnregisteringEvent(5);
        // These two transitions are declared on the parent ActiveState rather than on one child:
        // an unregistering event (5) leads to UnregisteringSdk, and the one built with code 6
        // leads to FailedWaiting.
        new Transition(activeState, unregisteringFromSdkState, accountStatusUnregisteringEventAbstract);
        AccountStatusUnregisteringEvent accountStatusUnregisteringEventRefresh = new AccountStatusUnregisteringEvent(6);
        new Transition(activeState, failedWaiting, accountStatusUnregisteringEventRefresh);

        AccountStatusRegisteredEvent accountStatusRegisteredEvent = new AccountStatusRegisteredEvent(1);
        // Outcomes of a registration attempt: 1 enters Registered (its start leads to
        // SuccessRegistered), 2 enters Failed (its start leads to FailedUnregistered), 6 goes to
        // FailedWaiting, 3 goes back to Unregistered, and logout goes to TryingToUnregister.
        new Transition(tryingToRegisterState, registered, accountStatusRegisteredEvent);
        AccountStatusFailedEvent accountStatusFailedEvent = new AccountStatusFailedEvent(2);
        new Transition(tryingToRegisterState, failed, accountStatusFailedEvent);
        AccountStatusWaitingToRegisterEvent accountStatusWaitingRegisterEvent = new AccountStatusWaitingToRegisterEvent(6);
        new Transition(tryingToRegisterState, failedWaiting, accountStatusWaitingRegisterEvent);
        AccountStatusUnregisteredEvent accountStatusUnregisteredEvent = new AccountStatusUnregisteredEvent(3);
        new Transition(tryingToRegisterState, unregistered, accountStatusUnregisteredEvent);
        LogoutEvent logoutEvent = new LogoutEvent(BaseAccountStatusEvent.LOGOUT_EVENT_CODE);
        new Transition(tryingToRegisterState, tryingToUnregisterState, logoutEvent);

        // Inside Registered, a refreshing status (7) moves to SuccessRefreshing and the next
        // registered status (1) moves back, so refreshes never leave Registered.
        new Transition(registeredStart, successRegistered);
        AccountStatusRefreshingEvent accountStatusRefreshingEvent = new AccountStatusRefreshingEvent(7);
        new Transition(successRegistered, successRefreshing, accountStatusRefreshingEvent);
        AccountStatusRegisteredEvent accountStatusRegisteredRefreshEvent = new AccountStatusRegisteredEvent(1);
        new Transition(successRefreshing, successRegistered, accountStatusRegisteredRefreshEvent);

        accountStatusUnregisteringEventAbstract = new AccountStatusUnregisteringEvent(5);
        // An unregistering status (5) while registered goes into Failed's FailedUnregistering,
        // whereas the ActiveState-level transition above leads to UnregisteringSdk.
        new Transition(registered, failedUnregistering, accountStatusUnregisteringEventAbstract);

        accountStatusFailedEvent = new AccountStatusFailedEvent(2);
        new Transition(registered, failed, accountStatusFailedEvent);

        logoutEvent = new LogoutEvent(BaseAccountStatusEvent.LOGOUT_EVENT_CODE);
        // Logout is declared on Registered as a whole, so it applies whether the account is in
        // SuccessRegistered or SuccessRefreshing.
        new Transition(registered,tryingToUnregisterState,logoutEvent);

        accountStatusUnregisteringEventAbstract = new AccountStatusUnregisteringEvent(5);
        // After logout the chart waits for the SDK to report unregistering (5) before moving on to
        // UnregisteringSdk.
        new Transition(tryingToUnregisterState, unregisteringFromSdkState, accountStatusUnregisteringEventAbstract);

        TimedEvent timeOutEvent = new TimedEvent(5000L);
        // If the timed event (5000) fires first, TryingToUnregister drops straight back to
        // Unregistered without waiting for the SDK.
        new Transition(tryingToUnregisterState, unregistered, timeOutEvent);

        accountStatusUnregisteredEvent = new AccountStatusUnregisteredEvent(3);
        // UnregisteringSdk completes when the SDK reports unregistered (3).
        new Transition(unregisteringFromSdkState, unregistered, accountStatusUnregisteredEvent);

        new Transition(failedStart, failedUnregistered);
        logoutEvent = new LogoutEvent(BaseAccountStatusEvent.LOGOUT_EVENT_CODE);
        // As with Registered, logout is declared on the Failed composite, so it applies from any
        // of its four inner states.
        new Transition(failed, tryingToUnregisterState, logoutEvent);

        accountStatusRegisteredEvent = new AccountStatusRegisteredEvent(1);
        // A registered status (1) pulls the chart out of any failure state straight into
        // Registered.
        new Transition(failed, registered, accountStatusRegisteredEvent);

        AccountStatusUnregisteringEvent accountStatusUnregisteringEvent = new AccountStatusUnregisteringEvent(5);
        // FailedUnregistered moves to FailedUnregistering on an unregistering status (5), and to
        // FailedRetryRefresh when the SDK starts registering again (4).
        new Transition(failedUnregistered, failedUnregistering, accountStatusUnregisteringEvent);

        AccountStatusRegisteringEvent accountStatusRegisteringRefreshEvent = new AccountStatusRegisteringEvent(4);
        new Transition(failedUnregistered, failedRetryRefresh, accountStatusRegisteringRefreshEvent);

        accountStatusRegisteringRefreshEvent = new AccountStatusRegisteringEvent(4);
        // FailedWaiting also moves to FailedRetryRefresh once a registering status (4) arrives.
        new Transition(failedWaiting, failedRetryRefresh, accountStatusRegisteringRefreshEvent);

        AccountStatusUnregisteredEvent accountStatusOfflineFailedEvent = new AccountStatusUnregisteredEvent(3);
        // From FailedUnregistering, unregistered (3) returns to FailedUnregistered, while failed
        // (2) targets the Failed composite itself and so enters through failedStart.
        new Transition(failedUnregistering, failedUnregistered, accountStatusOfflineFailedEvent);

        accountStatusFailedEvent = new AccountStatusFailedEvent(2);
        new Transition(failedUnregistering, failed, accountStatusFailedEvent);

        accountStatusFailedEvent = new AccountStatusFailedEvent(6);
        // A retry ends in FailedWaiting for the event built with code 6, or back in
        // FailedUnregistered for code 2.
        new Transition(failedRetryRefresh,failedWaiting,accountStatusFailedEvent);

        accountStatusFailedEvent = new AccountStatusFailedEvent(2);
        new Transition(failedRetryRefresh,failedUnregistered,accountStatusFailedEvent);

        // Starts the chart with the start event code; the pseudo start's transition then places it
        // in Unregistered.
        start(myContext, new EventWrapperParam(BaseAccountStatusEvent.START_EVENT_CODE,0,0, ""));
    }

    @Override
    public void logout() {
        // Dispatched synchronously with no parameter; logout transitions are defined only from
        // TryingToRegister, Registered and Failed.
        dispatch(myContext, new LogoutEvent(BaseAccountStatusEvent.LOGOUT_EVENT_CODE), null);
    }

    @Override
    public void abort() {
       // We do not support abort for the xmpp sdk
	}

    /**
     * Refreshes the context with the current SDK account and Account before dispatching, so the
     * login handling works with whatever setSdkAccount last stored.
     */
    @Override
    public boolean login(INetworkCtrlObserver.EConnType connType) {
        Log.d(LOG_TAG, "login");
        myContext.setSdkAccount(mSdkAccount);
        myContext.setAccount(mAccount);
        // Returns the result of the synchronous dispatch; the parameter carries connType for the
        // login handling, and the login transition exists only from Unregistered.
        return dispatch(myContext, new LoginEvent(BaseAccountStatusEvent.LOGIN_EVENT_CODE), new EventWrapperParam(connType,0,0, 0,""));
    }

    public XmppAccount getSdkAccount() { return mSdkAccount; }
    public XmppRegContext getRegContext() { return myContext; }
    /**
     * Also enables the SDK handler, which rejects every callback until this account is set and
     * whose handle must match.
     */
    public void setSdkAccount(XmppAccount sdkAccount) { mSdkAccount = sdkAccount; }
    public XmppAccountHandler getXmppAccountHandler() { return xmppAccountHandler; }
}
