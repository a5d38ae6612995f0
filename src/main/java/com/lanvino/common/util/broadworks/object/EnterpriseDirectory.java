/*
 * Wraps a list of DirectoryDetails behind indexed add, get, set and remove methods plus
 * enumeration, iteration and array views, all delegating to the one list field. The list passed to
 * the second constructor is stored as is, so the caller and this object share it. Clone instead
 * builds a new list filled with each element's clone.
 */
package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class EnterpriseDirectory implements Serializable {
    private static final long serialVersionUID = 6136215568634706966L;
    /**
     * Returns the live list, not a copy, so changes made through it show up in every other method
     * here.
     */
    public List<DirectoryDetails> getDirectoryDetailsList() {
        return directoryDetailsList;
    }

    private List<DirectoryDetails> directoryDetailsList;

    public EnterpriseDirectory(){
        this.directoryDetailsList = new ArrayList<DirectoryDetails>();
    }

    public EnterpriseDirectory(List<DirectoryDetails> directoryDetailsList) {
        this.directoryDetailsList = directoryDetailsList;
    }

    public EnterpriseDirectory addDirectoryDetails(DirectoryDetails vDirectoryDetails) throws IndexOutOfBoundsException {
        directoryDetailsList.add(vDirectoryDetails);
        return this;
    }

    /**
     * The index may range from 0 to the current size inclusive; size itself appends, and anything
     * beyond it makes the list throw IndexOutOfBoundsException with its own message.
     */
    public EnterpriseDirectory addDirectoryDetails(int index, DirectoryDetails vDirectoryDetails) throws IndexOutOfBoundsException {
        directoryDetailsList.add(index, vDirectoryDetails);
        return this;
    }

    public Enumeration<DirectoryDetails> enumerateDirectoryDetails() {
        return Collections.enumeration(directoryDetailsList);
    }

    /**
     * Checks the range before the list does, so the message names this method; with three
     * elements, index 3 fails as not in range [0..2], and on an empty list the range reads
     * [0..-1].
     */
    public DirectoryDetails getDirectoryDetails(int index) throws IndexOutOfBoundsException {
        if ((index < 0) || (index >= directoryDetailsList.size())) {
            throw (new IndexOutOfBoundsException("getDirectoryDetails: Index value '" + index + "' not in range [0.." + (directoryDetailsList.size() - 1) + "]"));
        }

        return directoryDetailsList.get(index);
    }

    /**
     * The zero-length array makes toArray allocate a new array of the right size, so the result is
     * a snapshot that later list changes do not alter.
     */
    public DirectoryDetails[] getDirectoryDetails() {
        DirectoryDetails[] array = new DirectoryDetails[0];
        return directoryDetailsList.toArray(array);
    }

    public int getDirectoryDetailsCount() {
        return directoryDetailsList.size();
    }

    public Iterator<DirectoryDetails> iterateDirectoryDetails() {
        return directoryDetailsList.iterator();
    }

    public void removeAllDirectoryDetails() {
        directoryDetailsList.clear();
    }

    public boolean removeDirectoryDetails(DirectoryDetails vDirectoryDetails) {
        return directoryDetailsList.remove(vDirectoryDetails);
    }

    /**
     * Unlike the indexed getter and setter, relies on the list's own bounds check, so a bad index
     * throws without this class's message.
     */
    public DirectoryDetails removeDirectoryDetailsAt(int index) {
        Object obj = directoryDetailsList.remove(index);
        return (DirectoryDetails) obj;
    }

    public void setDirectoryDetails(int index, DirectoryDetails vDirectoryDetails) throws IndexOutOfBoundsException {
        if ((index < 0) || (index >= directoryDetailsList.size())) {
            throw (new IndexOutOfBoundsException("setDirectoryDetails: Index value '" + index + "' not in range [0.." + (directoryDetailsList.size() - 1) + "]"));
        }

        directoryDetailsList.set(index, vDirectoryDetails);
    }

    /**
     * Clears first and then copies in array order, so passing the array from the array getter
     * works because that array is a separate snapshot; a null array throws only after the list has
     * already been cleared.
     */
    public void setDirectoryDetails(DirectoryDetails[] vDirectoryDetailsArray) {
        //-- copy array
        directoryDetailsList.clear();

        for (int i = 0; i < vDirectoryDetailsArray.length; i++) {
            directoryDetailsList.add(vDirectoryDetailsArray[i]);
        }
    }

	@Override
    public String toString() {
        return "EnterpriseDirectory [directoryDetailsList=" + directoryDetailsList + "]";
    }

    /**
     * A null list yields a copy that also holds null; element copies come from
     * DirectoryDetails.clone, and a null element throws NullPointerException there.
     */
    @Override
	public EnterpriseDirectory clone() {

		List<DirectoryDetails> newDirectoryDetailsList = null;
		if (directoryDetailsList != null) {

		    newDirectoryDetailsList = new ArrayList<DirectoryDetails>();
			for (DirectoryDetails directoryDetails : directoryDetailsList) {

				newDirectoryDetailsList.add(directoryDetails.clone());
			}
		}
		return new EnterpriseDirectory(newDirectoryDetailsList);
	}

}
