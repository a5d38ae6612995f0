/*
 * Keeps observers through weak references, so attaching does not by itself keep an observer alive,
 * and runs a caller-supplied action on each live one. Every method is synchronized on the
 * instance. The list is copy-on-write, so each loop walks a snapshot and can remove entries
 * mid-loop without a ConcurrentModificationException. Entries whose referent was collected are
 * pruned whenever detach or either notify pass meets them.
 */
package com.lanvino.common.util;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SyncObservableDelegate<T> implements IObservable<T> {
    
    private static final String TAG = "SyncObservableDelegate";

    private final List<WeakReference<T>> m_observers;
    
    public SyncObservableDelegate() {
        m_observers = new CopyOnWriteArrayList<WeakReference<T>>();
    }
    
    @Override
    public synchronized void attachObserver(T observer) {
        if (observer == null) {
            throw new NullPointerException("observer is null");
        }
        // Duplicates are not checked: attaching the same observer twice adds two entries, and each
        // plain notify then calls it twice.
        m_observers.add(new WeakReference<T>(observer));
    }

    @Override
    public synchronized void detachObserver(T observer) {
        if (observer == null) {
            throw new NullPointerException("observer is null");
        }
        for (WeakReference<T> weakRef : m_observers) {
            T weakListener = weakRef.get();
            // Matching is by identity, and every matching entry is removed, along with any cleared
            // ones.
            if (weakListener == null || weakListener == observer) {
                m_observers.remove(weakRef);
            }
        }
    }

    @Override
    public synchronized void notifyObserver(INotificationAction<T> listener) {
        for (WeakReference<T> weakRef : m_observers) {
            T weakListener = weakRef.get();
            if (weakListener != null) {
                listener.execute(weakListener);
            } else {
                m_observers.remove(weakRef);
            }
        }
    }
    
    /**
     * Sends distinct notifications for every unique observer class. Use for observers of similar type.
     */
    public synchronized void notifyObserverUniqueClass(INotificationAction<T> action) {
        final HashSet<Class> processedClasses = new HashSet<Class>();
        for (WeakReference<T> weakRef : m_observers) {
            T weakListener = weakRef.get();
            if (weakListener == null) {
                m_observers.remove(weakRef);
                continue;
            }
            final Class cls = weakListener.getClass();
            // Only the first live observer of each runtime class, in attach order, gets the
            // action. For entries of classes A, B, A, the first A and the B are called and the
            // second A is skipped.
            if (!processedClasses.contains(cls)) {
                processedClasses.add(cls);
                action.execute(weakListener);
            }
        }
    }
}
