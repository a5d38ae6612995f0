package com.lanvino.common.controller.settings.core;

import com.lanvino.common.controller.settings.ESetting;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Container for all attached settings observers
 */
public class SettingsObservers implements ISettingsObserver {
	
//Logging:
	private static final String TAG = SettingsObservers.class.getSimpleName();

//Observers:
	private final List<SettingsObserverEntry> mObservers = new ArrayList<SettingsObserverEntry>();
	
	/**
	 * Holder for a settings observer together with a list of settings it is interested in
	 */
	private class SettingsObserverEntry {
		/**
		 * A weak reference, so registering here does not keep an observer alive. Observers that
		 * were collected are pruned while iterating.
		 */
		WeakReference<ISettingsObserver> mObserver;
		Set<ESetting> mObservedSettings;
		boolean mNotifyOwnerChange; 
		
		SettingsObserverEntry(ISettingsObserver observer, Set<ESetting> observedSettings, boolean notifyOwnerChange) {
			mObserver = new WeakReference<ISettingsObserver>(observer);
			mObservedSettings = observedSettings;
			mNotifyOwnerChange = notifyOwnerChange;
		}
	}
	
	/**
	 * Attaches settings observer interested in ALL settings and notify it about all changes 
	 * @param observer
	 */
	public synchronized void attachObserver(ISettingsObserver observer) {
		// This form watches all settings and also gets owner-change notifications. The
		// two-argument form below does not get owner changes.
		mObservers.add(new SettingsObserverEntry(observer, EnumSet.allOf(ESetting.class), true));
	}
	
	/**
	 * Attaches settings observer notifying it only about changed of included settings 
	 * @param observer
	 */
	public synchronized void attachObserver(ISettingsObserver observer, Set<ESetting> observedSettings) {
		mObservers.add(new SettingsObserverEntry(observer, observedSettings, false));
	}
	
	/**
	 * Attaches settings observer notifying it only about changed of included settings and control if observer should be notified about owner change
	 * @param observer
	 */
	public synchronized void attachObserver(ISettingsObserver observer, Set<ESetting> observedSettings, boolean notifyOwnerChange) {
		mObservers.add(new SettingsObserverEntry(observer, observedSettings, notifyOwnerChange));
	}
	
	public synchronized void detachObserver(ISettingsObserver observer) {
		//Garbage-collected observers are removed as well
		for(int i = 0; i < mObservers.size(); i++) {
			// Entries are removed by index and i is stepped back, so the element that shifts into
			// the freed slot is still checked.
			ISettingsObserver o = mObservers.get(i).mObserver.get();
			// Compared by identity. An observer attached several times has every one of its
			// entries removed.
			if(o == null || o == observer) {
				mObservers.remove(i);
				i--;
			}
		}
	}

	@Override
	public synchronized void onSettingsChanged(Set<ESetting> changedSettings) {
		OUTER: for(int i = 0; i < mObservers.size(); i++) {
			ISettingsObserver observer = mObservers.get(i).mObserver.get();
			if(observer != null) {
				INNER: for(ESetting setting: changedSettings) {
					// Each observer is notified at most once, with the full changed set, if it
					// watches any of those settings.
					if(mObservers.get(i).mObservedSettings.contains(setting)) {
						observer.onSettingsChanged(changedSettings);
						break INNER;
					}
				}
			}
			else {
				mObservers.remove(i);
				i--;
			}
		}
	}

	@Override
	public synchronized void onOwnerChanged() {
		for(int i = 0; i < mObservers.size(); i++) {
			ISettingsObserver observer = mObservers.get(i).mObserver.get();
			if(observer == null) {
				mObservers.remove(i);
				i--;
			}
			else {
				if(mObservers.get(i).mNotifyOwnerChange) {
					observer.onOwnerChanged();
				}
			}
		}
	}

}
