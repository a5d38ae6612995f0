/*
 * Keeps one-to-one links between pairs of values by storing each Entry in one HashMap under both
 * of its items, so an entry can be found from either side. put() first removes any existing link
 * of either item, so a value belongs to at most one entry. A pair whose two items are equal takes
 * a single map slot, and mLoopedLinkCount counts those pairs so size() can still halve the slot
 * count. Keys are plain Objects, so T1 and T2 values share one key space.
 */
package com.lanvino.common.uiframework.helpers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class BiMap<T1, T2> {
    private final HashMap<Object, Entry<T1, T2>> mMappings;
    /**
     * Number of stored entries whose two items are equal and therefore occupy only one map slot.
     */
    private int mLoopedLinkCount;

    public BiMap() {
        mMappings = new HashMap<Object, Entry<T1, T2>>();
    }

    private boolean equals(Object o1, Object o2) {
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    public void put(T1 item1, T2 item2) {
        // Remove any existing links
        remove(item1);
        remove(item2);
        // Add link
        Entry<T1, T2> entry2 = new Entry<T1, T2>(item1, item2);
        mMappings.put(item1, entry2);
        mMappings.put(item2, entry2);
        if (equals(item1, item2))
            mLoopedLinkCount++;
    }

    public Entry<T1, T2> get(Object key) {
        return mMappings.get(key);
    }

    public boolean contains(Object key) {
        return get(key) != null;
    }

    @SuppressWarnings("unchecked")
    public Entry<T1, T2> remove(Object key) {
        // Removing by either item also removes the partner key, unless the entry is looped and has
        // no second slot.
        Entry<T1, T2> entry = mMappings.remove(key);
        if (entry == null)
            entry = null;
        else if (equals(entry.mItem2, entry.mItem1))
            mLoopedLinkCount--;
        else
            entry = mMappings.remove(equals(key, entry.mItem1) ? entry.mItem2 : entry.mItem1);
        return entry;
    }

    public Set<Entry<T1, T2>> entrySet() {
        return new HashSet<Entry<T1, T2>>(mMappings.values());
    }

    public int size() {
        // Divide by 2 b/c each entry will be present twice (unless it is a looped entry)
        return (mMappings.size() + mLoopedLinkCount) / 2;
    }

    public static class Entry<T1, T2> {
        public final T1 mItem1;
        public final T2 mItem2;

        public Entry(T1 item1, T2 item2) {
            mItem1 = item1;
            mItem2 = item2;
        }
    }
}
