/*
 * Process-wide singleton that registers itself with GoodLibraryWrapper for app events and passes
 * each one to attached IGoodEventListener instances in attach order. Policy updates are held back
 * until authorization: onUpdatePolicy before onAuthorized only sets a pending flag, and
 * onAuthorized, after notifying listeners, replays it by fetching the policy fresh from the
 * wrapper. Config and policy maps are fetched from the wrapper at dispatch time rather than passed
 * in.
 */
package com.lanvino.common.controller.gooddynamics;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.mdm.gd.GoodLibraryWrapper;
import com.lanvino.common.mdm.gd.wrapper_interfaces.IGoodAppEventListenerWrapper;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GoodEventHandler implements IGoodAppEventListenerWrapper
{
	private static GoodEventHandler mInstance;
	private static final Object mLock = new Object();
	private List<IGoodEventListener> mObservers;
	private boolean mAuthorized;
	/**
	 * Set when a policy update arrives before authorization; cleared once a policy has been
	 * delivered.
	 */
	private boolean mPendingUpdatePolicy;
	@Nullable
	private GoodEvent mLastEvent;
	
	/**
	 * Private so only get() creates it; construction registers the instance with the wrapper as
	 * its event listener.
	 */
	private GoodEventHandler()
	{
		GoodLibraryWrapper.setGDAppEventListener(this);
		mObservers = new LinkedList<>();
	}
	
	public static GoodEventHandler get()
	{
		// Double-checked creation under mLock so concurrent first calls build a single instance.
		if (mInstance == null)
		{
			synchronized (mLock)
			{
				if (mInstance == null)
				{
					mInstance = new GoodEventHandler();
				}
			}
		}
		
		return mInstance;
	}
	
	public void attachObserver(IGoodEventListener iGoodEventListener)
	{
		mObservers.add(iGoodEventListener);
	}
	
	public void detachObserver(IGoodEventListener iGoodEventListener)
	{
		mObservers.remove(iGoodEventListener);
	}

	@Nullable
	public GoodEvent getLastEvent()
	{
		return mLastEvent;
	}

	private void onAuthorized()
	{
		mAuthorized = true;
		
		for(IGoodEventListener observer : mObservers)
		{
			observer.onGoodEvent_Authorized();
		}
		// Example: events arrive as policy update, then authorized; listeners get Authorized
		// first, then UpdatePolicy with the current policy.
		if (mPendingUpdatePolicy)
		{
			onUpdatePolicy();
		}
	}

	private void onUpdateConfig()
	{
		Map<String, Object> newConfig = GoodLibraryWrapper.getApplicationConfig();
		
		for (IGoodEventListener observer : mObservers)
		{
			observer.onGoodEvent_UpdateConfig(newConfig);
		}
	}

	private void onUpdatePolicy()
	{
		if (!mAuthorized)
		{
			// Deferred until authorization completes
			mPendingUpdatePolicy = true;
		}
		else
		{
			Map<String, Object> newPolicy = GoodLibraryWrapper.getApplicationPolicy();
			
			for (IGoodEventListener observer : mObservers)
			{
				observer.onGoodEvent_UpdatePolicy(newPolicy);
			}
			mPendingUpdatePolicy = false;
		}
	}

	private void onUpdateServices()
	{
		for (IGoodEventListener observer : mObservers)
		{
			observer.onGoodEvent_UpdateServices();
		}
	}

	private void onUpdateEntitlements()
	{
		for (IGoodEventListener observer : mObservers)
		{
			observer.onGoodEvent_UpdateEntitlements();
		}
	}

	private void onWiped()
	{
		for (IGoodEventListener observer : mObservers)
		{
			observer.onGoodEvent_Wiped();
		}
	}

	private void onLocked()
	{
		for (IGoodEventListener observer : mObservers)
		{
			observer.onGoodEvent_Locked();
		}
	}
	
	public interface IGoodEventListener
	{
		void onGoodEvent_Authorized();
		void onGoodEvent_UpdateConfig(Map<String, Object> aMap);
		void onGoodEvent_UpdatePolicy(Map<String, Object> aMap);
		void onGoodEvent_UpdateServices();
		void onGoodEvent_UpdateEntitlements();
		void onGoodEvent_Wiped();
		void onGoodEvent_Locked();
		void onGoodEvent(@NonNull GoodEvent aEvent);
	}
}
