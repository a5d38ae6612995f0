/*
 * Process-wide singleton that registers itself with GoodLibraryWrapper as the state listener,
 * records the app's state and relays state callbacks to attached listeners. Authorized, locked and
 * wiped callbacks update the stored state before forwarding; config, policy, service and
 * entitlement callbacks only forward, and data-plan updates are dropped. The state starts as
 * LOCKED until an authorized callback arrives.
 */
package com.lanvino.common.controller.gooddynamics;

import com.lanvino.common.mdm.gd.GoodLibraryWrapper;
import com.lanvino.common.mdm.gd.wrapper_interfaces.IGoodStateListenerWrapper;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GoodStateHandler implements IGoodStateListenerWrapper
{
	/**
	 * Guards both singleton creation and reads and writes of the current state.
	 */
	private static final Object mLock = new Object();
	private static GoodStateHandler mInstance;
	private EGoodAppState mCurrentAppState;
	private List<IGoodStateListenerWrapper> mObservers;


	private GoodStateHandler()
	{
		mCurrentAppState = EGoodAppState.LOCKED;
		GoodLibraryWrapper.setGoodStateListener(this);
		mObservers = new LinkedList<>();
	}

	public static GoodStateHandler get()
	{
		if (mInstance == null)
		{
			synchronized (mLock)
			{
				if (mInstance == null)
				{
					mInstance = new GoodStateHandler();
				}
			}
		}

		return mInstance;
	}

	public EGoodAppState getAppState()
	{
		// Synchronized with setAppState through the shared lock; listeners are notified outside
		// it.
		synchronized (mLock)
		{
			return mCurrentAppState;
		}
	}

	public void setAppState(EGoodAppState aAppState)
	{
		synchronized (mLock)
		{
			mCurrentAppState = aAppState;
		}
	}

	public void attachObserver(IGoodStateListenerWrapper iGoodStateListenerWrapper)
	{
		mObservers.add(iGoodStateListenerWrapper);
	}

	public void detachObserver(IGoodStateListenerWrapper iGoodStateListenerWrapper)
	{
		mObservers.remove(iGoodStateListenerWrapper);
	}

	@Override
	public void onAuthorized()
	{
		setAppState(EGoodAppState.AUTHORIZED);

		// State is set before forwarding, so a listener calling getAppState on this thread sees
		// the new value.
		for (IGoodStateListenerWrapper observer : mObservers)
		{
			observer.onAuthorized();
		}
	}

	@Override
	public void onLocked()
	{
		setAppState(EGoodAppState.LOCKED);

		for (IGoodStateListenerWrapper observer : mObservers)
		{
			observer.onLocked();
		}
	}

	@Override
	public void onWiped()
	{
		setAppState(EGoodAppState.WIPED);

		for (IGoodStateListenerWrapper observer : mObservers)
		{
			observer.onWiped();
		}
	}

	@Override
	public void onUpdateConfig(Map<String, Object> aMap)
	{
		for (IGoodStateListenerWrapper observer : mObservers)
		{
			observer.onUpdateConfig(aMap);
		}
	}

	@Override
	public void onUpdatePolicy(Map<String, Object> aMap)
	{
		for (IGoodStateListenerWrapper observer : mObservers)
		{
			observer.onUpdatePolicy(aMap);
		}
	}

	@Override
	public void onUpdateServices()
	{
		for (IGoodStateListenerWrapper observer : mObservers)
		{
			observer.onUpdateServices();
		}
	}

	@Override
	public void onUpdateDataPlan()
	{

	}

	@Override
	public void onUpdateEntitlements()
	{
		for (IGoodStateListenerWrapper observer : mObservers)
		{
			observer.onUpdateEntitlements();
		}
	}

	public enum EGoodAppState
	{
		AUTHORIZED, WIPED, LOCKED;
	}

}
