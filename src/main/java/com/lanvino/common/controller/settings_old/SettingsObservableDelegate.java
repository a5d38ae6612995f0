/*
 * Keeps weakly referenced observers, each with an optional ESettingGroup filter, and runs
 * notification actions on the live ones. Every public method is synchronized, so attach, detach
 * and notify never interleave. Entries whose observer was garbage-collected are pruned lazily by
 * detach and by both notify methods. The group-aware notify calls an observer only when one of its
 * groups contains a changed setting, while the plain notify ignores filters.
 */
package com.lanvino.common.controller.settings_old;

import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.IObservable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Manager of weakly referenced observers, which has interface for notifying all observers (if needed)
 */
public class SettingsObservableDelegate<T> implements IObservable<T>
{
    /**
     * CopyOnWriteArrayList iterators see a snapshot, which is why the loops below may remove
     * entries mid-iteration without a ConcurrentModificationException.
     */
    private final List<SettingsObserverEntry> m_observers = new CopyOnWriteArrayList<SettingsObserverEntry>();

    @Override
    synchronized public void attachObserver(T a_observer)
    {
        if (a_observer == null)
        {
            throw new NullPointerException("observer is null");
        }
        // Null groups means unfiltered: the group-aware notify always calls this observer. Adding
        // the same observer twice yields two entries and two calls per notification.
        m_observers.add(new SettingsObserverEntry(new WeakReference<T>(a_observer), null));
    }

    synchronized public void attachObserver(T a_observer, ESettingGroup[] a_groups)
    {
        if (a_observer == null)
        {
            throw new NullPointerException("observer is null");
        }
        m_observers.add(new SettingsObserverEntry(new WeakReference<T>(a_observer), a_groups));
    }

    @Override
    synchronized public void detachObserver(T a_observer)
    {
        if (a_observer == null)
        {
            throw new NullPointerException("observer is null");
        }
        for (SettingsObserverEntry observer : m_observers)
        {
            T listener = observer.mWeakReference.get();
            // Matches by identity. It removes every entry for this observer, plus any cleared
            // entries found along the way.
            if (listener == null || listener == a_observer)
            {
                m_observers.remove(observer);
            }
        }
    }

    @Override
    synchronized public void notifyObserver(INotificationAction<T> a_action)
    {
        for (SettingsObserverEntry observer : m_observers)
        {
            T listener = observer.mWeakReference.get();
            if (listener == null)
            {
                m_observers.remove(observer);
            }
            else
            {

                a_action.execute(listener);
            }
        }
    }

    synchronized public void notifyObserver(INotificationAction<T> a_action, Set<ESetting> changedSettings)
    {
        for (SettingsObserverEntry observer : m_observers)
        {
            T listener = observer.mWeakReference.get();
            if (listener == null)
            {
                m_observers.remove(observer);
            }
            else
            {
                boolean doNotify = false;
                // An empty groups array never matches, and an empty changedSettings set reaches
                // only unfiltered observers.
                if (observer.mGroups == null)
                {
                    doNotify = true;
                }
                if (!doNotify)
                {
                    // Example: groups [CallSettings] with changed settings {A, B} notify the
                    // observer if A or B reports isInGroup(CallSettings). The labeled break stops
                    // at the first hit, so each observer runs at most once.
                    groupsLoop: for (ESettingGroup group : observer.mGroups)
                    {
                        for (ESetting setting : changedSettings)
                        {
                            if (setting.isInGroup(group))
                            {
                                doNotify = true;
                                break groupsLoop;
                            }
                        }
                    }
                }

                if (doNotify)
                {
                    a_action.execute(listener);
                }
            }
        }
    }

    private class SettingsObserverEntry
    {
        WeakReference<T> mWeakReference;
        ESettingGroup[] mGroups;

        SettingsObserverEntry(final WeakReference<T> a_ref, final ESettingGroup[] a_groups)
        {
            mWeakReference = a_ref;
            mGroups = a_groups;
        }
    }
}
