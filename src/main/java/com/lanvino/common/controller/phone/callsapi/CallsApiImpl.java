/*
 * Keeps a local model of the phone's calls, keyed by call id, built from the phone and video
 * controllers, and reports changes to registered listeners. The constructor waits for a controller
 * to arrive through an observable, then attaches phone and video observers and runs a first
 * update; until then mControllers is null. Each phone state change runs update(), which compares
 * the controller's fresh call list with the cached SparseArray under mMutex, picks the active
 * call, and then fires new, updated, active-changed and ended events in that order. User actions
 * such as hold, swap, merge, hangup and transfer change the local model and fire events at once,
 * then send the command to the controller, several of them posted to a private background
 * HandlerThread.
 */
package com.lanvino.common.controller.phone.callsapi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.util.SparseArray;
import android.view.SurfaceView;

import com.lanvino.common.controller.Controller;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.Observables;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.phone.EPhoneAudioOutput;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.phone.adapter.PhoneObserverAdapter;
import com.lanvino.common.controller.phone.callsapi.media.MediaInfoChanges;
import com.lanvino.common.controller.phone.utils.AudioOutputHelper;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.video.IVideoCtrlObserver;
import com.lanvino.common.controller.video.IVideoCtrlObserverAdapter;
import com.lanvino.common.controller.video.VideoData;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Preconditions;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.internal.SparseArrayUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CallsApiImpl implements ICallsApi {
	
	private static final boolean UI_BOOSTER = true;
	private static final String		TAG	= CallsApiImpl.class.getSimpleName();
	/**
	 * Guards mCalls and mActiveCall in every block that synchronizes on it; it is released before
	 * most listener dispatch so listeners run without the lock.
	 */
	private final Object mMutex = new Object();
	private WeakReference<Context> mContextRef;
	private Controllers mControllers;
	private Observables mObservables;

	/**
	 * Runs offloaded controller commands one at a time, in the order they were posted.
	 */
	private HandlerThread mBackThread;
	private Handler mBackHandler;
	/**
	 * Cache of known calls keyed by call id; SparseArray keeps keys in ascending order, so every
	 * "first" call chosen below is the one with the lowest id. Rebuilt by analyzeChanges and
	 * trimmed directly by hangup and attendedTransfer.
	 */
	private SparseArray<CallInfo> 	mCalls;
	/**
	 * May be null when no call qualifies; read and written only through the mutex except in
	 * hangup, which already holds it.
	 */
	private CallInfo 				mActiveCall;
	private List<ICallsApiListener> mListeners;
	private Disposable				mControllerDisposable;
	/**
	 * Number of coming update() calls to ignore. Conference hold or resume sets it to one less
	 * than the number of calls commanded, so only the last resulting state change rebuilds the
	 * model: for 3 calls it becomes 2, the first two updates are dropped and the third runs.
	 */
	private int						mSkipUpdatesCounter;
	
	private PhoneObserverAdapter mPhoneListener = new PhoneObserverAdapter(){
		@Override
		public void onPhoneStateChanged(IPhoneCtrlEvents.EPhoneState newPhoneState){
			update(); // No choice but to fully update if new incoming or out-of-dialing call pops in
		}
		@Override
		public void OnCallDataUpdated(CallData callData){
			CallInfo info;
			boolean updated = false;
			synchronized(mMutex) {
				// Data for a call id not yet in the cache is ignored; that call is picked up by
				// the next full update instead.
				info = mCalls.get(callData.getCallId());
				if(info != null)
					updated = info.update(callData);
			}
			// Fired after leaving the lock so listeners never run while mMutex is held.
			if(updated)
				fireOnCallUpdated(info);
		}
		@Override
		public void onMicrophoneMuteChanged(){
			// Reads the current mute state from the controller instead of carrying it in the
			// event.
			boolean isMuted = mControllers.phone.isMicrophoneMuted();
			MediaInfoChanges changes = new MediaInfoChanges(MediaInfoChanges.TYPE_INPUT, isMuted ? MediaInfoChanges.STATE_MUTED : MediaInfoChanges.STATE_UNMUTED);
			fireOnMediaInfoChanged(changes);
		}
		@Override
		public void OnBluetoothStateChanged(boolean newState){
			fireOnOutputChanged();
		}
		@Override
		public void OnWiredHeadsetStateChanged(boolean newState){
			fireOnOutputChanged();
		}
		@Override
		public void onCallQualityChanged(int quality){
			fireOnCallQualityChanged(quality);
		}
		@Override
		public void onCallRecordingStateChanged(int newStatus){
			// Status 2 reports a status change and statuses 3 or 4 report a start request; any
			// other value fires nothing. Both are posted to the background thread, so those
			// listeners run there.
			if(newStatus == 2)
				offload(()->fireOnCallRecordingStatusChanged());
			else if(newStatus == 4 || newStatus == 3)
				offload(()->fireOnCallRecordingStartRequested());
		}
	};
	
	/**
	 * Mirrors the phone listener: video data is merged into the cached call with the same id, and
	 * an update is fired only if it changed something.
	 */
	private IVideoCtrlObserver mVideoListener = new IVideoCtrlObserverAdapter(){
		
		@Override
		public void onVideoStateChanged(VideoData.EVideoState videoState, VideoData videoData){
			CallInfo info;
			boolean updated = false;
			synchronized(mMutex) {
				info = mCalls.get(videoData.getCallId());
				if(info != null)
					updated = info.update(videoData);
			}
			if(updated)
				fireOnCallUpdated(info);
		}
		@Override
		public void onDeviceOrientationChanged(VideoData.EOrientation orientation){
			fireOnDeviceOrientationChanged(orientation);
		}
		@Override
		public void onCaptureDevicesListUpdated(){
			fireOnCaptureDevicesListUpdated();
		}
	};
	
	@SuppressLint("RxSubscribeOnError")
	public CallsApiImpl(@NonNull Context context){
		mContextRef = new WeakReference<>(context);
		mCalls = new SparseArray<>();
		mListeners = new ArrayList<>();
		mBackThread = new HandlerThread(TAG + "_BackThread");
		mBackThread.start();
		mBackHandler = new Handler(mBackThread.getLooper());
		mSkipUpdatesCounter = 0;
		
		//wait for controller being set
		
		Observable<Controller> controllerAsync = (Observable<Controller>) context.getApplicationContext().getSystemService("CONTROLLER_ASYNC");
		// Construction fails here if the service is absent, since nothing would ever populate
		// mControllers.
		Preconditions.checkNotNull(controllerAsync, "Controllers observable cannot be null at this location");
		dispose(mControllerDisposable);
		// Emissions are handled on the main thread; the first one disposes the subscription, so
		// observer attachment and the initial update happen only once.
		mControllerDisposable = controllerAsync.observeOn(AndroidSchedulers.mainThread()).subscribe(controller -> {
			dispose(mControllerDisposable);
			// Controllers and Observables are taken from their static accessors, while the
			// observers are attached to the emitted controller.
			mControllers = Controllers.get();
			mObservables = Observables.get();
			controller.getPhoneCtrl().getObservable().attachObserver(mPhoneListener);
			controller.getVideoCtrl().getObservable().attachObserver(mVideoListener);
			// Loads any calls that already existed before this object was ready.
			update();
		});
	}
	
	/**
	 * Skips null and already-disposed handles, so it can be called before any subscription exists.
	 */
	public void dispose(@Nullable Disposable disposable){
		if(disposable != null && !disposable.isDisposed())
			disposable.dispose();
	}
	
	/**
	 * Relies on mObservables, which is set only once the controller has arrived, so destroy must
	 * follow that point.
	 */
	public void destroy(){
		mObservables.video.detachObserver(mVideoListener);
		mObservables.phone.detachObserver(mPhoneListener);
		setActiveCall(null);
		dispose(mControllerDisposable);
		mCalls.clear();
		mListeners.clear();
		// Pending offloaded commands are dropped; with the handler nulled, no method that offloads
		// may be called after destroy.
		mBackHandler.removeCallbacksAndMessages(null);
		mBackHandler = null;
		mBackThread.quit();
		mBackThread = null;
	}
	
	private void update(){
		// Consumes one skip credit and leaves the cache untouched for this event.
		if(mSkipUpdatesCounter > 0) {
			mSkipUpdatesCounter--;
			return;
		}
		List<CallInfo> addedCalls = new ArrayList<>();
		List<CallInfo> removedCalls = new ArrayList<>();
		List<CallInfo> updatedCalls = new ArrayList<>();
		boolean activeCallChanged;
		
		// The analysis runs under the lock and fills the three lists; all events are fired
		// afterwards, outside it.
		activeCallChanged = analyzeChanges(addedCalls, removedCalls, updatedCalls);
		
		//News
		for(CallInfo call : addedCalls)
			fireOnNewCall(call, mCalls.size() == 1);
		//Changes
		for(CallInfo call : updatedCalls)
			fireOnCallUpdated(call);
		//Active
		CallInfo actCall = getActiveCall();
		// Clearing the active call to null fires nothing; listeners learn of it only through the
		// ended events.
		if(activeCallChanged && actCall != null)
			fireOnActiveCallChanged(actCall);
		//Removed
		for(CallInfo call : removedCalls)
			fireOnCallEnded(call, mCalls.size() == 0);

	}
	
	private boolean analyzeChanges(@NonNull List<CallInfo> added, @NonNull List<CallInfo> removed,	@NonNull List<CallInfo> updated){
		List<CallData> freshCalls;
		boolean activeCallChanged = false;
		synchronized(mMutex) {
			// Once controllers are destroyed the fresh list is empty, so every cached call falls
			// through to the leftover loop and is reported ended.
			if(Controllers.isDestroyed())
				freshCalls = new ArrayList<>();
			else
				freshCalls = mControllers.phone.getCallListCopy();
			// Old entries move to a side array and are removed from it as they are matched;
			// whatever remains afterwards has vanished from the controller.
			SparseArray<CallInfo> oldCalls = new SparseArray<>(mCalls.size());
			SparseArrayUtils.addAll(mCalls, oldCalls);
			mCalls.clear();
			// Go and figure each item if new or existing
			for(CallData call : freshCalls){
				VideoData videoCall = mControllers.video.getVideoData(call.getCallId());
				CallInfo callInfo = oldCalls.get(call.getCallId());
				if(callInfo == null){//New call
					// A call seen for the first time already in the disconnected state is skipped
					// entirely and never announced or ended.
					if(call.getCallState() != ICallStateObserver.ECallStates.STATE_DISCONNECTED){
						// Exclude calls that recently disconnected.
						callInfo = new CallInfo(call.getCallId(), call, videoCall);
						added.add(callInfo);
						mCalls.put(callInfo.getCallId(), callInfo);
					}
					continue;
				}
				//Already exists
				oldCalls.remove(callInfo.getCallId());
				// Video data is only applied when the call data brought no change
				boolean callUpdated = callInfo.update(call) || callInfo.update(videoCall);
				// An existing call whose update moved it to ENDED is reported removed and not put
				// back into the cache.
				if(callInfo.getState() == CallInfo.ECallState.ENDED){
					removed.add(callInfo);
					continue;
				}
				if(callUpdated)
					updated.add(callInfo);
				mCalls.put(callInfo.getCallId(), callInfo);
			}
			// step 1: first active (non-hold and not local hold) call become active
			CallInfo newActiveCall = null;
			// Example: calls 5 (active, locally held) and 7 (active) give 7. If 7 were also
			// locally held, step 1 finds nothing, and the choice falls to the previous active call
			// or to the lowest-id active call.
			for(int i = 0; i < mCalls.size(); i++){
				int key = mCalls.keyAt(i);
				CallInfo call = mCalls.get(key);
				if(call.getState() == CallInfo.ECallState.ACTIVE && !call.isLocalHold()){
					newActiveCall = call;
					break;
				}
			}
			// step 2: if noone active - expecting we locally hold active call or remote held selected - return call that was activated on hold or local hold
			if(newActiveCall == null){
				if(getActiveCall() == null || getActiveCall().getState() != CallInfo.ECallState.ACTIVE){
					// step 3: if active call was terminated for some reason, and there are multiply active calls (which is conference). Consider first one as active.
					for(int i = 0; i < mCalls.size(); i++){
						int key = mCalls.keyAt(i);
						CallInfo call = mCalls.get(key);
						if(call.getState() == CallInfo.ECallState.ACTIVE){
							newActiveCall = call;
							break;
						}
					}
				} else {
					newActiveCall = getActiveCall();
				}
			}
			// so we have the active call now...
			if(getActiveCall() != newActiveCall){
				setActiveCall(newActiveCall);
				activeCallChanged = true;
			}
			// Anything left in this list is ended call... yes, that simple.
			for(int i = 0; i < oldCalls.size(); i++){
				int key = oldCalls.keyAt(i);
				CallInfo call = oldCalls.get(key);
				call.setState(CallInfo.ECallState.ENDED);
				removed.add(call);
			}
		}
		return activeCallChanged;
	}
	
	/**
	 * Throws once destroy has nulled the handler; tasks run in post order on the background
	 * thread.
	 */
	private void offload(@NonNull Runnable task){
		mBackHandler.post(task);
	}
	
	private void setActiveCall(@Nullable CallInfo call){
		synchronized(mMutex) {
			mActiveCall = call;
		}
	}
	
	@Override
	@Nullable
	public CallInfo getMostImportantCall(){
		// Priority is incoming, then outgoing, then active; each getter takes the lock separately.
		return getIncomingCall() != null ? getIncomingCall()
				: getOutgoingCall() != null ? getOutgoingCall()
				: getActiveCall();
	}
	
	@Override
	@Nullable
	public CallInfo getActiveCall(){
		synchronized(mMutex) {
			return mActiveCall;
		}
	}
	
	@Override
	@Nullable
	public CallInfo getIncomingCall(){
		synchronized(mMutex) {
			// Returns the lowest-id call in INCOMING state, or null.
			for(int i = 0; i < mCalls.size(); i++){
				CallInfo call = mCalls.valueAt(i);
				if(call.getState() == CallInfo.ECallState.INCOMING)
					return call;
			}
			return null;
		}
	}
	
	@Override
	@Nullable
	public CallInfo getOutgoingCall(){
		synchronized(mMutex) {
			for(int i = 0; i < mCalls.size(); i++){
				CallInfo call = mCalls.valueAt(i);
				if(call.getState() == CallInfo.ECallState.OUTGOING)
					return call;
			}
			return null;
		}
	}
	
	@Override
	@NonNull
	public List<CallInfo> getCalls(){
		synchronized(mMutex) {
			return SparseArrayUtils.toList(mCalls);
		}
	}
	
	@Override
	public boolean isUsingOneAccount(){
		// True for zero or one call; otherwise every call must match the first one on both account
		// id and push SIP account id. getCalls re-enters the same monitor, which Java allows.
		synchronized(mMutex) {
			List<CallInfo> callList = getCalls();
			if(callList.size() > 1){
				CallInfo callInfo = callList.get(0);
				for(int i = 1; i < callList.size(); i++){
					if(callList.get(i).getAccountId() != callInfo.getAccountId() ||
							callList.get(i).getPushCallSipAccountId() != callInfo.getPushCallSipAccountId())
						return false;
				}
			}
			return true;
		}
	}
	
	/**
	 * Runs on the caller's thread. The old active call is marked locally held and the lowest-id
	 * other call becomes active before the controller is told; with no other call, the held call
	 * stays active.
	 */
	@Override
	public void swap(){
		// Set local hold for active call, but don't wait since we get it from core event
		// and that checks preconditions (which might be incorrect with active call hold)
		CallInfo activeCall = getActiveCall();
		if(activeCall != null) {
			activeCall.setLocalHold(true);
			fireOnCallUpdated(activeCall);
		}

		// Make the first call other than the active one active
		for(int i = 0; i < mCalls.size(); i++){
			CallInfo otherCall = mCalls.valueAt(i);
			if(otherCall != activeCall){
				setActiveCall(otherCall);
				fireOnActiveCallChanged(otherCall);
				break;
			}
		}
		mControllers.phone.swap();
	}
	
	/**
	 * Every cached call is flagged as conference and reported, including calls that may not join;
	 * the controller's later state events settle the real membership.
	 */
	@Override
	public void merge(){
		// Create conference and wait for it. Since at the time of dialing it's not finished yet, we can only
		// emulate placing calls in conference (so initialize flag), and wait for confirmation via
		// OnCallStateChanged from core
		for(int i = 0; i < mCalls.size(); i++){
			CallInfo call = mCalls.valueAt(i);
			call.setConference(true);
			fireOnCallUpdated(call);
		}
		mControllers.phone.conference();
	}
	
	@Override
	public void split(){
		mControllers.phone.splitConference();
	}
	
	@Override
	public void answer(){
		// Does nothing when there is no incoming call; the incoming call is captured now, but the
		// call count is read later on the background thread.
		@Nullable CallInfo incomingCall = getIncomingCall();
		if(incomingCall == null)
			return;

		offload(()->{
			// With more than one call, the active call's id is passed along unless it is locally
			// held; otherwise only the incoming id is sent.
			if(mCalls.size() > 1){
				CallInfo activeCall = getActiveCall();
				if(activeCall != null && !activeCall.isLocalHold())
					mControllers.phone.incomingVoipCallAccepted(incomingCall.getCallId(), activeCall.getCallId());
				else
					mControllers.phone.incomingVoipCallAccepted(incomingCall.getCallId());
			}
			else{
				mControllers.phone.incomingVoipCallAccepted(incomingCall.getCallId());
			}
		});
	}
	
	private void hangup(@Nullable CallInfo callInfo){
		boolean isConference = isConference(); // Saving state, since waiting on core 
		if(callInfo == null)
			return;
		// Captured before the state is set to ENDED below, so the background task can still tell
		// an incoming call, which is declined, from any other, which is hung up.
		final CallInfo.ECallState callState = callInfo.getState();
		boolean last = false;
		// Outside a conference the call is removed and reported ended at once; in a conference the
		// cache waits for the controller's events.
		if(!isConference){
			synchronized(mMutex) {
				last = mCalls.size() == 1;
				int key = SparseArrayUtils.findKey(mCalls, callInfo);
				// A call not found in the cache is logged and nothing is sent to the controller.
				if(key == -1){
					Log.w(TAG, "Hangup called for missing call: " + callInfo.toString());
					return;
				}
				callInfo.setState(CallInfo.ECallState.ENDED);
				mCalls.remove(key);
				fireOnCallEnded(callInfo, last);
				if(!last){
					// When the removed call was active, the lowest-id remaining call becomes
					// active; this write is direct because mMutex is already held.
					if(getActiveCall() == callInfo){
						mActiveCall = mCalls.valueAt(0);
						fireOnActiveCallChanged(mActiveCall);
					}
				}
			}
		}
		offload(()->{
			if(isConference){
				// Hangs up every cached call flagged as conference, not only the one passed in.
				for(CallInfo call : getCalls()){
					if(call.isConference()) {
						mControllers.phone.hangup(call.getCallId());
					}
				}
			}
			else if(callState != CallInfo.ECallState.INCOMING)
				mControllers.phone.hangup(callInfo.getCallId());
			else if(callState == CallInfo.ECallState.INCOMING)
				mControllers.phone.incomingVoipCallDeclined(callInfo.getCallId());
		});
	}
	
	@Override
	public void hangup(int callId){
		// An unknown id yields null, which hangup ignores silently.
		hangup(mCalls.get(callId));
	}
	
	@Override
	public void hold(){
		// Set local hold, but don't wait since we get it from core event
		// and that checks preconditions (which might be incorrect with confenrence calls :)
		CallInfo activeCall = getActiveCall();
		if(activeCall == null)
			return;
		// Conference calls are all marked held and reported, then held one by one on the caller's
		// thread; the skip counter keeps their state changes from rebuilding the model midway. For
		// 2 conference calls it is set to 1.
		if(activeCall.isConference()){
			ArrayList<CallInfo> callsToBeHeld = new ArrayList<>();
			for(int i = 0; i < mCalls.size(); i++){
				CallInfo visibleConfCall = mCalls.get(mCalls.keyAt(i));
				if(visibleConfCall.isConference()){
					visibleConfCall.setLocalHold(true);
					fireOnCallUpdated(visibleConfCall);
					callsToBeHeld.add(visibleConfCall);
				}
			}
			mSkipUpdatesCounter = callsToBeHeld.size() - 1;
			for(CallInfo call : callsToBeHeld)
				mControllers.phone.hold(call.getCallId());
		}
		else {
			// A single call is marked held and reported immediately, while the controller command
			// goes to the background thread.
			activeCall.setLocalHold(true);
			fireOnCallUpdated(activeCall);
			offload(()->mControllers.phone.hold(activeCall.getCallId()));
		}
	}
	
	@Override
	public void resume(){
		// Set local hold, but don't wait since we get it from core event
		// and that checks preconditions (which might be incorrect with confenrence calls :)
		CallInfo activeCall = getActiveCall();
		if(activeCall == null)
			return;
		// Same pattern as hold, with local hold cleared instead of set.
		if(activeCall.isConference()){
			ArrayList<CallInfo> callsToBeResumed = new ArrayList<>();
			for(int i = 0; i < mCalls.size(); i++){
				CallInfo visibleConfCall = mCalls.get(mCalls.keyAt(i));
				if(visibleConfCall.isConference()){
					visibleConfCall.setLocalHold(false);
					fireOnCallUpdated(visibleConfCall);
					callsToBeResumed.add(visibleConfCall);
				}
			}
			mSkipUpdatesCounter = callsToBeResumed.size() - 1;
			for(CallInfo call : callsToBeResumed)
				mControllers.phone.resume(call.getCallId());
		}
		else {
			activeCall.setLocalHold(false);
			fireOnCallUpdated(activeCall);
			offload(()->mControllers.phone.resume(activeCall.getCallId()));
		}
	}
	
	@Override
	public void call(@NonNull String number){
		mControllers.phone.call(number, null, null, CallData.ECallType.Generic);
	}
	
	@Override
	public void call(@NonNull String number, int accountId){
		Account account = mControllers.accounts.getAccount(accountId);
		// A missing account gives an empty nickname rather than failing.
		String s = account == null ? "" : account.getStr(EAccountSetting.Nickname);
		mControllers.phone.call(number, s, null, CallData.ECallType.Generic);
	}
	
	@Override
	public void transferTo(@NonNull String toNumber){
		// Report call as ended, but don't wait since we get it from core event
		// and that checks preconditions (which might be incorrect with transferred calls)
		CallInfo actCall = getActiveCall();
		if(actCall == null){
			Log.e(TAG, "Cannot transfer with no active calls");
			return;
		}
		boolean last = false;
		synchronized(mMutex) {
			// last is computed under the lock from the same cache the key lookup uses.
			last = getCalls().size() == 1;
			int key = SparseArrayUtils.findKey(mCalls, actCall);
			if(key == -1)
				return;
			mCalls.get(key);
			fireOnCallEnded(actCall, last);
			mCalls.put(key, actCall);
		}
		offload(()->mControllers.phone.transfer(actCall.getCallId(), toNumber, null, false));
	}
	
	@Override
	public void attendedTransfer(){
		synchronized(mMutex){
			// Requires exactly two cached calls, neither in a conference.
			List<CallInfo> calls = getCalls();
			if(calls.size() != 2){
				Log.e(TAG, "Cannot do attended transfer, you need 2 calls");
				return;
			}
			// If calls[0] is locally held, firstCall is calls[0] and secondCall is calls[1];
			// otherwise firstCall is calls[1] and secondCall is calls[0].
			CallInfo firstCall = calls.get(calls.get(0).isLocalHold() ? 0 : 1);
			CallInfo secondCall = calls.get(getCalls().get(0).isLocalHold() ? 1 : 0);
			if(firstCall.isConference() || secondCall.isConference()){
				Log.e(TAG, "Cannot do attended transfer, calls in conference");
				return;
			}
			// Both calls leave the cache and are reported ended, the second with last set to true;
			// listeners are told secondCall is active, though mActiveCall is not reassigned here.
			SparseArrayUtils.removeItem(mCalls, firstCall);
			fireOnActiveCallChanged(secondCall);
			firstCall.setState(CallInfo.ECallState.ENDED);
			fireOnCallEnded(firstCall, false);
			SparseArrayUtils.removeItem(mCalls, secondCall);
			secondCall.setState(CallInfo.ECallState.ENDED);
			fireOnCallEnded(secondCall, true);
			// Ids are read inside the task from the captured CallInfo objects, which are no longer
			// in the cache.
			offload(()->mControllers.phone.transferReplace(firstCall.getCallId(), secondCall.getCallId()));
		}
	}
	
	@Override
	public boolean isConference(){// == 2 calls && one has conference flag
		// With three merged calls this returns false, so hangup then takes the single-call path.
		return mCalls.size() == 2 && (mCalls.valueAt(0).isConference() || mCalls.valueAt(1).isConference());
	}
	
	@Override
	public void sendDtmf(@NonNull @Size(1) String signal){
		CallInfo activeCall = getActiveCall();
		if(activeCall != null){
			// The id is taken now, so a change of active call before the task runs does not
			// redirect the tones.
			int id = activeCall.getCallId();
			offload(()->{
				try{
					mControllers.phone.sendDtmf(id, signal);
				}
				catch(Throwable throwable){
					// Controller failures are logged and swallowed, so callers never see them.
					Log.e(TAG, "Failed to send DTMF: " + signal,  throwable);
				}
			});
		}
	}

	@Override
	public void setMicMuteState(int state){
		// Any state other than STATE_MUTED unmutes.
		offload(()->mControllers.phone.setMicrophoneMute(state == MediaInfoChanges.STATE_MUTED));
	}

	@Override
	public int getMicMuteState(){
		return mControllers.phone.isMicrophoneMuted() ? MediaInfoChanges.STATE_MUTED : MediaInfoChanges.STATE_UNMUTED;
	}

	@Override
	@NonNull
	public int[] getAvailableOutputDevices(){
		// The array has one entry per device reported, in the set's iteration order; unlisted
		// device kinds map to earpiece when the device has telephony and to speaker otherwise.
		Set<AudioOutputHelper.AudioOutputInfo> devices = AudioOutputHelper.getAvailableDevices(mContextRef.get(), mControllers.phone);
		int[] results = new int[devices.size()];
		int i = 0;
		for(AudioOutputHelper.AudioOutputInfo info : devices){
			int addedDevice;
			switch(info.device){
				case eHandsetEarpiece:
					addedDevice = MediaInfoChanges.STATE_EARPIECE;
					break;
				case eBluetooth:
					addedDevice = MediaInfoChanges.STATE_BLUETOOTH;
					break;
				case eSpeakerPhone:
					addedDevice = MediaInfoChanges.STATE_SPEAKER;
					break;
				case eWiredHeadset:
					addedDevice = MediaInfoChanges.STATE_HEADSET;
					break;
				default:
					addedDevice = Utils.System.hasTelephony(mContextRef.get()) ? MediaInfoChanges.STATE_EARPIECE : MediaInfoChanges.STATE_SPEAKER;
					break;
			}
			results[i] = addedDevice;
			i++;
		}
		return results;
	}
	
	@Override
	public int getOutputDevice(){
		int device;
		Set<AudioOutputHelper.AudioOutputInfo> devices;
		// Works before the controller arrives: an empty set yields no active device, which falls
		// back to the default.
		if(mControllers == null)
			devices = new HashSet<>();
		else
			devices = AudioOutputHelper.getAvailableDevices(mContextRef.get(), mControllers.phone);
		EPhoneAudioOutput active = AudioOutputHelper.getActiveDevice(devices);
		if(active == null) {
			Log.e(TAG, "No active audio output devices, setting to default");
			active = EPhoneAudioOutput.eDefault;
		}
		switch(active){
			default:
			case eDefault:
				// Default output is the earpiece on devices with telephony and the speaker on
				// others.
				device = Utils.System.hasTelephony(mContextRef.get()) ? MediaInfoChanges.STATE_EARPIECE : MediaInfoChanges.STATE_SPEAKER;
				break;
			case eHandsetEarpiece:
				device = MediaInfoChanges.STATE_EARPIECE;
				break;
			case eSpeakerPhone:
				device = MediaInfoChanges.STATE_SPEAKER;
				break;
			case eBluetooth:
				device = MediaInfoChanges.STATE_BLUETOOTH;
				break;
			case eWiredHeadset:
				device = MediaInfoChanges.STATE_HEADSET;
				break;
		}
		return device;
	}

	@Override  // Can call recording be turned on?
	public boolean canStartRecording(){
		// Pass-throughs: recording checks and commands go straight to the phone controller on the
		// caller's thread.
		return mControllers.phone.isTurnOnRecordingPossible();
	}
	
	@Override  // Can call recording be turned off?
	public boolean canStopRecording(){
		return mControllers.phone.isTurnOffRecordingPossible();
	}
	
	@Override
	public void startRecording(){
		mControllers.phone.turnOnCallRecording();
	}
	
	@Override
	public void stopRecording(){
		mControllers.phone.turnOffCallRecording();
	}

	@Override
	public void silenceRingtone(){
		offload(()->mControllers.phone.muteRingtone());
	}
	
	@Override
	public void toggleSpeaker(){
		// For a video call with the speaker currently on, the video speaker flag is cleared before
		// the toggle runs.
		if(getActiveCall() != null && getActiveCall().isVideo()){
			VideoData vdata = mControllers.video.getVideoData(getActiveCall().getCallId());
			if(vdata != null){
				if (mControllers.phone.isSpeakerphoneOn()){
					vdata.setVideoSpeakerphoneOn(false);
				}
			}
		}
		// The toggle and the output event both run on the background thread, so listeners receive
		// onMediaInfoChanged there.
		offload(()->{
			mControllers.phone.toggleSpeakerphone();
			fireOnOutputChanged();
		});
	}
	
	@Override
	public void setOutputDevice(int device){
		setOutputDevice(device, false);
	}
	
	@SuppressLint("SwitchIntDef") //that's a false alarm, we have full coverage
	@Override
	public void setOutputDevice(int device, boolean userAction){
		// Any value other than earpiece, bluetooth or headset selects the speakerphone.
		offload(()->{
			switch(device){
				case MediaInfoChanges.STATE_EARPIECE:
					mControllers.phone.setPhoneAudioOutput(EPhoneAudioOutput.eHandsetEarpiece);
					break;
				case MediaInfoChanges.STATE_BLUETOOTH:
					mControllers.phone.setPhoneAudioOutput(EPhoneAudioOutput.eBluetooth);
					break;
				case MediaInfoChanges.STATE_HEADSET:
					mControllers.phone.setPhoneAudioOutput(EPhoneAudioOutput.eWiredHeadset);
					break;
				default:
					mControllers.phone.setPhoneAudioOutput(EPhoneAudioOutput.eSpeakerPhone);
					break;
			}
			fireOnOutputChanged();
		});
		// Only user-initiated changes during a video call touch the video speaker flag; any device
		// value other than 4 clears it.
		if(userAction && getActiveCall() != null && getActiveCall().isVideo()){
			VideoData vdata = mControllers.video.getVideoData(getActiveCall().getCallId());
			if(vdata != null){
				if(device != 4){
					vdata.setVideoSpeakerphoneOn(false);
				}
			}
		}
	}
	
	@Override
	public boolean isVideoEnabled(){
		CallInfo activeCall = getActiveCall();
		// False when there is no active call; otherwise the active call's account decides.
		return activeCall != null && mControllers.accounts.isVideoEnabled(mControllers.accounts.getAccount(activeCall.getAccountId()));
	}
	
	@Override
	public SurfaceView getRemoteVideoSurface(){
		return mControllers.video.getRemoteVideoSurface();
	}
	
	@Override
	public SurfaceView getLocalVideoSurface(){
		return mControllers.video.getCapturingSurface();
	}
	
	@Override
	public VideoData.EOrientation getDeviceOrientation(){
		return mControllers.video.getDeviceOrientation();
	}
	
	@Override
	public boolean canStartVideo(){
		synchronized(mMutex) {
			CallInfo actCall = getActiveCall();
			// Requires an active call that is not held on either side, not in a conference, on a
			// video-enabled account, and not already video; canStopVideo differs only in requiring
			// video to be on.
			return actCall != null && (!actCall.isLocalHold() && !actCall.isRemoteHold() && !actCall.isConference() && isVideoEnabled() && !actCall.isVideo());
		}
	}
	
	@Override
	public boolean canStopVideo(){
		synchronized(mMutex) {
			CallInfo actCall = getActiveCall();
			return actCall != null && (!actCall.isLocalHold() && !actCall.isRemoteHold() && !actCall.isConference()
					&& isVideoEnabled() && actCall.isVideo());
		}
	}
	
	@Override
	public void startVideo(){
		CallInfo activeCall = getActiveCall();
		// No-op without an active call; the CallInfo itself is updated later through the video
		// observer.
		if(activeCall != null)
			mControllers.video.addVideo(activeCall.getCallId());
	}
	
	@Override
	public void stopVideo(){
		CallInfo activeCall = getActiveCall();
		if(activeCall != null)
			mControllers.video.removeVideo(activeCall.getCallId());
	}
	
	@Override
	public void startCapture(){
		CallInfo activeCall = getActiveCall();
		if(activeCall != null){
			mControllers.video.startCapturing(activeCall.getCallId());
			// The sending flag is set locally and reported without waiting for the video
			// controller's confirmation.
			activeCall.setSendingVideo(true);
			fireOnCallUpdated(activeCall);
		}
	}
	
	@Override
	public void stopCapture(){
		CallInfo activeCall = getActiveCall();
		if(activeCall != null){
			mControllers.video.stopCapturing(activeCall.getCallId());
			activeCall.setSendingVideo(false);
			fireOnCallUpdated(activeCall);
		}
	}
	
	@Override
	public void swapCamera(){
		CallInfo activeCall = getActiveCall();
		if(activeCall != null)
			mControllers.video.swapCapturingDevice(activeCall.getCallId());
	}
	
	@Override
	public void addListener(@NonNull ICallsApiListener listener){
		// Duplicates are ignored; listeners are called on whichever thread fires the event.
		if(!mListeners.contains(listener))
			mListeners.add(listener);
	}
	
	@Override
	public void removeListener(@NonNull ICallsApiListener listener){
		mListeners.remove(listener);
	}
	
	private void fireOnActiveCallChanged(@NonNull CallInfo newActiveCall){
		for(ICallsApiListener listener : mListeners)
			listener.onActiveCallChanged(newActiveCall);
		// The video-rejected flag is cleared only after every listener has seen it, so each one
		// reads the value that was current when the event fired.
		newActiveCall.setVideoRejected(false);
	}
	
	private void fireOnCallUpdated(@NonNull CallInfo call){
		for(ICallsApiListener listener : mListeners)
			listener.onCallUpdated(call);
		call.setVideoRejected(false);
	}
	
	private void fireOnNewCall(@NonNull CallInfo newCall, boolean first){
		for(ICallsApiListener listener : mListeners)
			listener.onNewCall(newCall, first);
		newCall.setVideoRejected(false);
	}
	
	/**
	 * Unlike the other call events, this one leaves the video-rejected flag untouched.
	 */
	private void fireOnCallEnded(@NonNull CallInfo endedCall, boolean last){
		for(ICallsApiListener listener : mListeners)
			listener.onCallEnded(endedCall, last);
	}
	
	private void fireOnOutputChanged(){
		// The output state is re-read from the controller at firing time rather than taken from
		// the triggering event.
		MediaInfoChanges changes = new MediaInfoChanges(MediaInfoChanges.TYPE_OUTPUT, getOutputDevice());
		fireOnMediaInfoChanged(changes);
	}
	
	private void fireOnMediaInfoChanged(@NonNull MediaInfoChanges changes){
		for(ICallsApiListener listener : mListeners)
			listener.onMediaInfoChanged(changes);
	}
	
	private void fireOnDeviceOrientationChanged(@NonNull VideoData.EOrientation orientation){
		for(ICallsApiListener listener : mListeners)
			listener.onDeviceOrientationChanged(orientation);
	}
	
	private void fireOnCaptureDevicesListUpdated(){
		for(ICallsApiListener listener : mListeners)
			listener.onCaptureDevicesListUpdated();
	}
	
	private void fireOnCallQualityChanged(int newQuality){
		for(ICallsApiListener listener : mListeners)
			listener.onCallQualityChanged(newQuality);
	}
	
	private void fireOnCallRecordingStatusChanged(){
		// Called through offload, so these recording listeners run on the background thread.
		for(ICallsApiListener listener : mListeners)
			listener.onCallRecordingStatusChanged();
	}
	private void fireOnCallRecordingStartRequested(){
		for(ICallsApiListener listener : mListeners)
			listener.onCallRecordingStartRequested();
	}
}
