/*
 * Holds a list of Entry objects together with three int counters: start index, number of records
 * and total available records. The counters are stored as given and never checked against the list
 * size. List handling matches the sibling wrappers: range-checked indexed get and set, appends,
 * removals, enumeration, iteration and array snapshots. Clone copies the three counters and builds
 * a new list of Entry clones.
 */
package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class Personal implements Serializable {
    private static final long serialVersionUID = -2682325359244237149L;
    private List<Entry> entryList;
    private int startIndex;
    private int numberOfRecords;
    private int totalAvailableRecords;

    /**
     * The three counters stay 0 here, so the getters and toString report 0 until the setters run.
     */
    public Personal(){
        this.entryList = new ArrayList<Entry>();
    }

    /**
     * Stores the list reference as given, so later changes the caller makes to that list appear
     * here; a null list makes the list operations throw NullPointerException.
     */
    public Personal(int startIndex, int numberOfRecords, int totalAvailableRecords, List<Entry> entryList) {
        this.startIndex = startIndex;
        this.numberOfRecords = numberOfRecords;
        this.totalAvailableRecords = totalAvailableRecords;
        this.entryList = entryList;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getNumberOfRecords() {
        return numberOfRecords;
    }

    public int getTotalAvailableRecords() {
        return totalAvailableRecords;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    /**
     * Any int is accepted, so numberOfRecords can differ from getEntryCount and nothing keeps the
     * two in step.
     */
    public void setNumberOfRecords(int numberOfRecords) {
        this.numberOfRecords = numberOfRecords;
    }

    public void setTotalAvailableRecords(int totalAvailableRecords) {
        this.totalAvailableRecords = totalAvailableRecords;
    }

    public Personal addEntry(Entry vEntry) throws IndexOutOfBoundsException {
        entryList.add(vEntry);
        return this;
    }  // -- Personal addEntry(Entry)

    public Personal addEntry(int index, Entry vEntry) throws IndexOutOfBoundsException {
        entryList.add(index, vEntry);
        return this;
    }  // -- Personal addEntry(int, Entry)

    public Enumeration<Entry> enumerateEntry() {
        return Collections.enumeration(entryList);
    }  // -- Enumeration

    /**
     * With five entries, index -1 or 5 fails with the range shown as [0..4]; the check runs before
     * the list is touched.
     */
    public Entry getEntry(int index) throws IndexOutOfBoundsException {
        if ((index < 0) || (index >= entryList.size())) {
            throw (new IndexOutOfBoundsException("getEntry: Index value '" + index + "' not in range [0.." + (entryList.size() - 1) + "]"));
        }

        return entryList.get(index);
    }  // -- Entry getEntry(int)

    /**
     * The zero-length array makes toArray allocate a fresh array of the list's size, which later
     * list changes do not affect.
     */
    public Entry[] getEntry() {
        Entry[] array = new Entry[0];
        return entryList.toArray(array);
    }  // -- Entry[] getEntry()

    public int getEntryCount() {
        return entryList.size();
    }  // -- int getEntryCount()

    public Iterator<Entry> iterateEntry() {
        return entryList.iterator();
    }  // -- Iterator

    public void removeAllEntry() {
        entryList.clear();
    }  // -- void removeAllEntry()

    public boolean removeEntry(Entry vEntry) {
        return entryList.remove(vEntry);
    }  // -- boolean removeEntry(Entry)

    /**
     * Has no range check of its own, so a bad index throws the list's IndexOutOfBoundsException
     * with the list's message.
     */
    public Entry removeEntryAt(int index) {
        Object obj = entryList.remove(index);
        return (Entry) obj;
    }  // -- Entry removeEntryAt(int)

    public void setEntry(int index, Entry vEntry) throws IndexOutOfBoundsException {
        if ((index < 0) || (index >= entryList.size())) {
            throw (new IndexOutOfBoundsException("setEntry: Index value '" + index + "' not in range [0.." + (entryList.size() - 1) + "]"));
        }

        entryList.set(index, vEntry);
    }  // -- void setEntry(int, Entry)

    /**
     * Clearing happens before the copy loop, so passing an array taken from the array getter still
     * works because that array is a separate snapshot.
     */
    public void setEntry(Entry[] vEntryArray) {
        //-- copy array
        entryList.clear();

        for (int i = 0; i < vEntryArray.length; i++) {
            entryList.add(vEntryArray[i]);
        }
    }
	@Override
    public String toString() {
        // The entry list is rendered through the list's own toString, which in turn calls each
        // Entry's toString.
        return "Personal [startIndex=" + startIndex + ", numberOfRecords="
				+ numberOfRecords + ", totalAvailableRecords="
				+ totalAvailableRecords + ", entryList=" + entryList + "]";
    }

    /**
     * The counters are copied as plain values; a null list stays null in the copy, and each
     * element is copied through Entry.clone.
     */
    @Override
	public Personal clone() {

		List<Entry> newEntryList = null;
		if (entryList != null) {

			newEntryList = new ArrayList<Entry>();
			for (Entry entry : entryList) {

				newEntryList.add(entry.clone());
			}
		}
		return new Personal(startIndex, numberOfRecords, totalAvailableRecords,
				newEntryList);
	}

}
