/*
 * Holds one directory entry with user ID, first and last name, number and extension, set once in
 * the constructor with no setters or null checks. Sorting orders by last name only, while
 * getIndexLetter follows the global contact sort order, so the two can disagree when contacts are
 * sorted by first name.
 */
package com.lanvino.common.controller.contact.bw;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.contact.local.ContactsController_new;
import com.lanvino.common.customelements.internal.views.indexer.IndexedItem;

public class BWContactDataObject implements Comparable<BWContactDataObject>, IndexedItem {
	
	private String mUserID;
	private String mFirstName;
	private String mLastName;
	private String mNumber;
	private String mExtension;

	public BWContactDataObject(String aUserID, String aFirstName, String aLastName,
			String aNumber, String aExtension) {
		mUserID = aUserID;
		mFirstName = aFirstName;
		mLastName = aLastName;
		mNumber = aNumber;
		mExtension = aExtension;
	}
	
	public String getUserID() {
		return mUserID;
	}
	
	public String getFirstName() {
		return mFirstName;
	}
	
	public String getLastName() {
		return mLastName;
	}
	
	public String getNumber() {
		return mNumber;
	}
	
	public String getExtension() {
		return mExtension;
	}

    @Override
    public int compareTo(@NonNull BWContactDataObject another) {
        // Orders by last name alone, ignoring case; a null last name sorts as an empty one.
        String thisLast = mLastName == null ? "" : mLastName;
        String otherLast = another.mLastName == null ? "" : another.mLastName;
        return thisLast.compareToIgnoreCase(otherLast);
    }

    @Override
    public char getIndexLetter() {
        // A space is the fallback when the chosen name is empty; letters are uppercased and other
        // characters kept, so "smith" gives 'S' and "4you" gives '4'.
        char letter = ' ';
        // sort order 2: indexed by last name
        if (ContactsController_new.contactSortOrder == ContactsController_new.SORT_BY_LN)
            letter = TextUtils.isEmpty(getLastName()) ? letter : getLastName().charAt(0);
        else
            letter = TextUtils.isEmpty(getFirstName()) ? letter : getFirstName().charAt(0);

        if (Character.isLetter(letter)) {
            letter = Character.toUpperCase(letter);
        }
        return letter;
    }
    
}
