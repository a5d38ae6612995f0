/*
 * Process-wide singleton that listens for platform call-state changes through TelephonyManager and
 * passes each change to attached ITAPIObserver instances through a synchronized delegate. The
 * native listener is built and registered later, on the main looper, so it is null until that
 * posted task runs. attachObserver() registers it again when the observer set goes from empty to
 * one entry, and detachObserver() switches it to LISTEN_NONE when the set becomes empty.
 * fireOnOutgoingCall() injects a synthetic off-hook event that follows the same delivery path as
 * real ones.
 */
package com.lanvino.common.tapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.HashSet;
import java.util.Set;

import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.SyncObservableDelegate;

public class TAPI implements IObservable<ITAPIObserver>
{

	/**
	 * Single shared instance, created lazily by instance(); the Context passed on any later call
	 * is ignored.
	 */
	private static TAPI		ref;

	private SyncObservableDelegate<ITAPIObserver>	m_observableAdapter	= new SyncObservableDelegate<ITAPIObserver>();

	private Context	_mContext;
	private PhoneStateListener	mPhoneStateListener;
	/**
	 * Mirror of the observers given to the delegate, used only to count them so native listening
	 * can be switched on for the first and off after the last; guarded by its own monitor.
	 */
	private final Set<ITAPIObserver>	m_attachedObservers	= new HashSet<ITAPIObserver>();

	public static synchronized TAPI instance(Context aContext) {
		if ( ref == null ) {
			ref = new TAPI(aContext);

		}
		return ref;
	}

	private TAPI(final Context aContext) {
		_mContext=aContext;

		// Listener creation and registration run later on the main thread, so mPhoneStateListener
		// stays null until this task runs; this registration also covers observers attached before
		// then, whose attach skipped it.
		new Handler(Looper.getMainLooper()).post(() -> {
			mPhoneStateListener = new PhoneStateListener() {  
				@Override
				public void onCallStateChanged(int state, String incomingNumber) {
					super.onCallStateChanged(state, incomingNumber);
					TAPI.this.onCallStateChanged(state,incomingNumber);
				}
			};

			TelephonyManager mTelephonyManager = (TelephonyManager)
					_mContext.getSystemService(Context.TELEPHONY_SERVICE);  
			mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		});
	}

	public Object clone()
			throws CloneNotSupportedException
	{
		throw new CloneNotSupportedException(); // Singleton
	}



	public void onCallStateChanged(int state, String incomingNumber) {
		fireOnCallStateChanged(state, incomingNumber);
	}


	public void fireOnOutgoingCall(String addr){
		// Reports an outgoing call as an off-hook transition, so observers receive it just like a
		// native call-state change.
		fireOnCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK, addr);
	}



	public void attachObserver(ITAPIObserver aObserver)
	{
		m_observableAdapter.attachObserver(aObserver);
		synchronized (m_attachedObservers) {
			// Registers only when add() reports a new entry that made the set size 1; a duplicate
			// attach, or a listener not yet built, skips registration.
			if (m_attachedObservers.add(aObserver) && m_attachedObservers.size() == 1 && mPhoneStateListener != null) {
				TelephonyManager mTelephonyManager = (TelephonyManager)
						_mContext.getSystemService(Context.TELEPHONY_SERVICE);
				mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
			}
		}
	}

	public void detachObserver(ITAPIObserver aObserver)
	{
		m_observableAdapter.detachObserver(aObserver);
		synchronized (m_attachedObservers) {
			if (m_attachedObservers.remove(aObserver) && m_attachedObservers.isEmpty()) {
				TelephonyManager mTelephonyManager = (TelephonyManager)
						_mContext.getSystemService(Context.TELEPHONY_SERVICE);  
				// Native call-state listening stops once the last observer is detached.
				mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
			}
		}
	}

	public void notifyObserver(INotificationAction<ITAPIObserver> aNotification)
	{
		m_observableAdapter.notifyObserver(aNotification);
	}

	public void fireOnCallStateChanged( final int state, final String number )
	{
		notifyObserver(new INotificationAction<ITAPIObserver>() {

			@Override
			public void execute(ITAPIObserver a_observer) {
				a_observer.onCallStateChanged(state, number);
			}
		});
	}

}
