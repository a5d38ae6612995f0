/*
 * Tracks one native phone call as a small state machine and turns its transitions into events for
 * its own ITAPISessionObserver list. On construction it attaches to the shared TAPI singleton and
 * seeds its status from TelephonyManager. Each call-state callback maps to idle, off-hook or
 * ringing, and only a real change produces events. Remote party details and the start time are
 * recorded when leaving idle and cleared when an off-hook call ends. The simulation methods fire
 * events from new background threads after a delay, and unsubscribe() detaches from TAPI, which
 * otherwise keeps a reference to this session.
 */
package com.lanvino.common.tapi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;

import java.util.Date;

public class TAPICallSession implements ITAPICallSession, IObservable<ITAPISessionObserver>, ITAPIObserver, ITAPISimulate
{


    private static final String LOG_TAG = TAPICallSession.class.getSimpleName();

    private ECallStatus        _mStatus;
	private String _mRemotePartyNumber;
	private String _mRemotePartyDisplayName;
	private Date _mCallStartDate;

	/**
	 * Chooses when OnNativeIncomingCall fires: true means only on a ringing to off-hook change,
	 * false means on every change into ringing.
	 */
	private boolean _mHoldSIPCallOnlyWhenNativeConnected = true;

	private SyncObservableDelegate<ITAPISessionObserver> m_observableAdapter = new SyncObservableDelegate<ITAPISessionObserver>();
	private Context _mContext;

	/**
	 * 
	 * @param context
	 * @param holdSIPCallOnlyWhenNativeConnected
	 *            fireOnNativeIncomingCall will be called when native call
	 *            state goes from EStatusRinging to EStatusOffHook. If set to
	 *            false fireOnNativeIncomingCall will be called when native
	 *            call state goes to EStatusRinging
	 */
	public TAPICallSession(Context context, boolean holdSIPCallOnlyWhenNativeConnected) {
		TAPI tapi = TAPI.instance(context);
		tapi.attachObserver(this);
		_mContext = context;
		// Seeds the status so the first callback is compared against the real current state.
		_mStatus = GetTelephonyManagerCallState();
		_mHoldSIPCallOnlyWhenNativeConnected = holdSIPCallOnlyWhenNativeConnected;
	}

	public void unsubscribe() {
		TAPI tapi = TAPI.instance(_mContext);
		tapi.detachObserver(this);
	}

	@Override
	public IObservable<ITAPISessionObserver> getObservable() {
		return this;
	}


	/**
	 * Maps the platform call state to ECallStatus; any value other than off-hook or ringing counts
	 * as idle.
	 */
	private ECallStatus GetTelephonyManagerCallState() {
		TelephonyManager tm = (TelephonyManager) _mContext.getSystemService(Context.TELEPHONY_SERVICE);
		ECallStatus cs;
		switch (tm.getCallState()) {
		case (TelephonyManager.CALL_STATE_OFFHOOK): {
			cs = ECallStatus.EStatusOffHook;
			break;
		}
		case (TelephonyManager.CALL_STATE_RINGING): {
			cs = ECallStatus.EStatusRinging;
			break;
		}
		default:
			cs = ECallStatus.EStatusIdle;
			break;
		}
		return cs;
	}


	@Override
	public String GetRemotePartyAddress() {
		return _mRemotePartyNumber;
	}

	@Override
	public String GetRemotePartyDisplayName() {
		return _mRemotePartyDisplayName;
	}

	@Override
	public void SetRemotePartyAddress(String aRemotePartyAddress) {
		_mRemotePartyNumber = aRemotePartyAddress;
	}

	@Override
	public void SetRemotePartyName(String aRemotePartyName) {
		_mRemotePartyDisplayName = aRemotePartyName;
	}

	@Override
	public Date GetCallStartTime() {
		return _mCallStartDate;
	}



    @Override
    public void DialCall( String serviceNumber ) {
        // Builds a tel: URI from its parts, so the number is encoded rather than parsed as a whole
        // URI; ACTION_CALL places the call directly.
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", serviceNumber, null));
        // NEW_TASK is needed because the stored Context need not be an Activity.
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _mContext.startActivity(callIntent);
    }

	@Override
	public ECallStatus GetCallStatus() {
		return _mStatus;
	}

	public void OnIncomingState(String Number) {
		// Treats the given number as an off-hook event and runs it through the full transition
		// logic below.
		onCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK, Number);
	}

	@Override
	public void onCallStateChanged(int aNativeCallState, String aRemotePartyNumber) {
		ECallStatus oldStatus = _mStatus;
		switch (aNativeCallState) {
		// Unknown states fall through to idle, the same as the initial mapping.
		case (TelephonyManager.CALL_STATE_IDLE):
		default: {
			_mStatus = ECallStatus.EStatusIdle;
			break;
		}
		case (TelephonyManager.CALL_STATE_OFFHOOK): {
			_mStatus = ECallStatus.EStatusOffHook;
			break;
		}
		case (TelephonyManager.CALL_STATE_RINGING): {
			_mStatus = ECallStatus.EStatusRinging;
			break;
		}
		}

		// Repeated reports of the same state produce no events; for example, two idle callbacks in
		// a row do nothing.
		if (oldStatus == _mStatus) {
			return;
		}

		// Any departure from idle starts a call, recording the number, a display name equal to the
		// number, and the start time.
		if ( ECallStatus.EStatusIdle == oldStatus && ECallStatus.EStatusIdle != _mStatus ) {
			callStarted(aRemotePartyNumber);
		}
		// The generic status event is sent before the more specific events below.
		fireOnTAPICallStatusChanged(this);
		if ( _mHoldSIPCallOnlyWhenNativeConnected ) {
			// Example with true: ringing then off-hook fires it once, on answer; idle then
			// off-hook does not fire it.
			if( ECallStatus.EStatusRinging == oldStatus && ECallStatus.EStatusOffHook == _mStatus ) {
				fireOnNativeIncomingCall(this);
			}
		}
		else if( ECallStatus.EStatusRinging == _mStatus ) {
			fireOnNativeIncomingCall(this);
		}

		// Going from idle straight to off-hook, without ringing, is reported as a number dialed
		// outside this session.
		if (ECallStatus.EStatusIdle == oldStatus && ECallStatus.EStatusOffHook == _mStatus) {
			fireOnExternallyDialedNumber(aRemotePartyNumber);
		}
		
		// Only an off-hook to idle end clears the call details; a ringing to idle change keeps
		// them until the next call starts.
		if ( ECallStatus.EStatusOffHook == oldStatus	&& ECallStatus.EStatusIdle == _mStatus)
		{
			callTerminated();
			fireOnNativeCallTerminated(this);
		}

		// Fires on every return to idle, including after a ringing call that never connected.
		if ( ECallStatus.EStatusIdle != oldStatus && ECallStatus.EStatusIdle == _mStatus ) {
			fireOnPhoneReady();
		}

	}

	private void callTerminated() {
		_mRemotePartyNumber = null;
		_mRemotePartyDisplayName = null;
		_mCallStartDate = null;
	}

	private void callStarted(String aRemotePartyNumber) {
		_mRemotePartyNumber = aRemotePartyNumber;
		_mRemotePartyDisplayName = aRemotePartyNumber;
		_mCallStartDate = new Date();
	}

	@Override
	public void attachObserver(ITAPISessionObserver aObserver) {
		m_observableAdapter.attachObserver(aObserver);
	}

	@Override
	public void detachObserver(ITAPISessionObserver aObserver) {
		m_observableAdapter.detachObserver(aObserver);
	}

	@Override
	public void notifyObserver(INotificationAction<ITAPISessionObserver> aNotification) {
		m_observableAdapter.notifyObserver(aNotification);
	}

	void fireOnTAPICallStatusChanged(final ITAPICallSession aCall) {
		notifyObserver(new INotificationAction<ITAPISessionObserver>() {

			@Override
			public void execute(ITAPISessionObserver a_observer) {
				a_observer.OnTAPICallStatusChanged(aCall);
			}
		});
	}

	void fireOnNativeIncomingCall(final ITAPICallSession aIncomingCall) {
		notifyObserver(new INotificationAction<ITAPISessionObserver>() {

			@Override
			public void execute(ITAPISessionObserver a_observer) {
				a_observer.OnNativeIncomingCall(aIncomingCall);
			}
		});
	}

	void fireOnExternallyDialedNumber(final String targetAddress){
		notifyObserver(new INotificationAction<ITAPISessionObserver>() {
			@Override
			public void execute(ITAPISessionObserver a_observer) {
				a_observer.OnExternallyDialedNumber(targetAddress);
			}
		});
	}

	void fireOnPhoneReady() {
		notifyObserver(new INotificationAction<ITAPISessionObserver>() {

			@Override
			public void execute(ITAPISessionObserver a_observer) {
				a_observer.OnPhoneReady();
			}
		});
	}

	void fireOnNativeCallTerminated(final ITAPICallSession call ) {
		notifyObserver(new INotificationAction<ITAPISessionObserver>() {

			@Override
			public void execute(ITAPISessionObserver a_observer) {
				a_observer.OnNativeCallTerminated( call );
			}
		});
	}



	/**
	 * Simulation support
	 */
	@Override
	public void HangUp() {
	}

	@Override
	public void ForceIncoming() {
		final TAPICallSession session = this;
		// Fires OnNativeIncomingCall after about three seconds without changing the status;
		// notifyObserver runs on this new thread, not on the caller's.
		Thread t = new Thread("ForceIncomingThread") {
			@Override
			public void run() {
				try {
					sleep( 3000 );
				} catch (InterruptedException e) {
					Log.e(LOG_TAG, "Exception", e );
				}
				fireOnNativeIncomingCall( session );
			}
		};
		t.start();
	}

	@Override
	public void ForceTapiEvent(ESimulState aTapiState, String aIdentity) {
		// Sets the status directly and bypasses the transition logic, so only
		// OnTAPICallStatusChanged is sent, two seconds later from a new thread; a null identity
		// keeps the current number.
		switch( aTapiState ) {
		case idle:		_mStatus = ECallStatus.EStatusIdle;		break;
		case offhook:	_mStatus = ECallStatus.EStatusOffHook;	break;
		case ringing:	_mStatus = ECallStatus.EStatusRinging;	break;

		default:
			break;
		}
		if ( null!=aIdentity )
			_mRemotePartyNumber = aIdentity;
		final TAPICallSession session = this;
		Thread t = new Thread("ForceTapEventThread") {
			@Override
			public void run() {
				try {
					sleep( 2000 );
				} catch (InterruptedException e) {
					Log.e(LOG_TAG, "Exception", e );
				}
				fireOnTAPICallStatusChanged( session );
			}
		};
		t.start();
	}


}
