/*
 * Bridges device-management events from GoodEventHandler into the app: it attaches as a listener
 * in onStartCtrl, detaches in onDestroyCtrl, forwards generic events to its observers and acts on
 * specific ones. It keeps the latest application policy map, taken on authorization or policy
 * update, and reads a bypass-unlock flag from it when a lock event arrives, hanging up active
 * calls unless the lock is an idle lock that policy lets the user bypass. Config updates switch
 * the social-media share setting, and a wipe event erases app data.
 */
package com.lanvino.common.controller.gooddynamics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.mdm.MdmUtils;
import com.lanvino.common.mdm.gd.GoodLibraryWrapper;
import com.lanvino.common.mdm.gd.GoodServiceListener;
import com.lanvino.common.util.Log;

import java.util.HashMap;
import java.util.Map;

public class GoodController extends RCtrlBase<IGoodControllerObserver, IGoodController> implements IGoodController, GoodEventHandler.IGoodEventListener
{
	private final static String TAG = GoodController.class.getSimpleName();
	
	private final static String GdDynamicsFeatures = "gdDynamicsFeatures";
	private final static String AllowBypassUnlock = "GD_SDK_Security_AllowBypassUnlock";
	
	/**
	 * Latest application policy; it starts empty, so lookups made before authorization find no
	 * features and bypass counts as off.
	 */
	private Map<String, Object> mPolicyMap;
	
	public GoodController(@NonNull Context aContext)
	{
		super(aContext);
		mPolicyMap = new HashMap<String, Object>();
	}

	@Override
	public void onStartCtrl(IController aController)
	{
		super.onStartCtrl(aController);
		GoodEventHandler.get().attachObserver(this);
		GoodLibraryWrapper.setServiceClientListener(new GoodServiceListener());
	}

	@Override
	public void onDestroyCtrl()
	{
		super.onDestroyCtrl();
		GoodEventHandler.get().detachObserver(this);
	}

	@Override
	public IGoodController getEvents()
	{
		return this;
	}

	@Override
	public GoodStateHandler.EGoodAppState getCurrentAppState()
	{
		return GoodStateHandler.get().getAppState();
	}

	@Override
	public boolean isIdleLocked()
	{
		GoodEvent event = GoodEventHandler.get().getLastEvent();
		// Based on the last event recorded by GoodEventHandler; no event yet means not locked.
		return event != null && event.getCode() == GoodEvent.EGoodResultCode.ERROR_IDLE_LOCKOUT;
	}

	@Override
	public boolean isRemoteLocked()
	{
		GoodEvent event = GoodEventHandler.get().getLastEvent();
		return event != null && event.getCode() == GoodEvent.EGoodResultCode.ERROR_REMOTE_LOCKOUT;
	}

	@Override
	public void onGoodEvent(@NonNull GoodEvent aEvent)
	{
		Log.d(TAG, "New Good event: " + aEvent.getType() + ", code: " + aEvent.getCode());
		notifyObserver(o -> o.onNewGoodEvent(aEvent));
	}

	@Override
	public void onGoodEvent_Authorized()
	{
		Log.addDestination(Log.LOGFILE);
		// Policy is read directly once authorized, so bypass checks work before any policy-update
		// event arrives.
		mPolicyMap = GoodLibraryWrapper.getApplicationPolicy();
	}

	@Override
	public void onGoodEvent_UpdateConfig(Map<String, Object> aMap)
	{
		boolean hasPolicyEnforcement = MdmUtils.isDataLeakagePolicyEnforced();
		// Sharing is enabled exactly when the data-leakage policy is not enforced; the passed
		// config map is not used.
		Controllers.get().settings.set(ESetting.FeatureSocialMediaShare, !hasPolicyEnforcement);
	}

	@Override
	public void onGoodEvent_UpdatePolicy(Map<String, Object> aMap)
	{
		mPolicyMap = aMap;
	}

	@Override
	public void onGoodEvent_UpdateServices()
	{

	}

	@Override
	public void onGoodEvent_UpdateEntitlements()
	{

	}

	@Override
	public void onGoodEvent_Wiped()
	{
		Log.d(TAG, "Wiping all data...");
		MdmUtils.wipeAllData(getContext());
		Log.d(TAG, "Wiping of data complete.");
	}

	@Override
	public void onGoodEvent_Locked()
	{
		Log.d(TAG, "onGoodEvent_Locked: " + (isIdleLocked() ? "idleLock" : isRemoteLocked() ? "remoteLock" : "otherLock"));
		Log.d(TAG, "onGoodEvent_Locked: isAllowBypassUnlock = " + isAllowBypassUnlock());
		// Calls are kept only for an idle lock with bypass allowed; a remote lock, any other lock,
		// or an idle lock without bypass hangs up all calls.
		if (!isIdleLocked() || !isAllowBypassUnlock())
		{
			hangupAllCalls();
		}
	}

	private boolean isAllowBypassUnlock()
	{
		// The bypass flag lives in a nested map under gdDynamicsFeatures; a missing nested map or
		// a missing key yields false.
		@SuppressWarnings("unchecked")
		Map<String, Object> gdFeaturesMap = mPolicyMap.get(GdDynamicsFeatures) != null ?
		                                    ((Map<String, Object>)mPolicyMap.get(GdDynamicsFeatures))
		                                    : null;

		if (gdFeaturesMap != null)
		{
			return gdFeaturesMap.containsKey(AllowBypassUnlock) ?
			                                                    ((Boolean)gdFeaturesMap.get(AllowBypassUnlock))
			                                                    : false;
		}
		else
		{
			return false;
		}
	}
	
	private void hangupAllCalls()
	{
		// Skipped once the controllers are torn down or when no call is active.
		if (!Controllers.isDestroyed() && Controllers.get().phone.getCallCount() > 0)
		{
			Log.d(TAG, "Hangup all calls!");
			Controllers.get().phone.hangupAll();
		}
	}
}
