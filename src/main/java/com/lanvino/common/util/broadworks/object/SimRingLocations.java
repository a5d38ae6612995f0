package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * Wraps a list of SimRingLocation entries behind indexed, array, iterator and enumeration
 * accessors; implements Serializable, so the element type must also be serializable for the whole
 * object to serialize.
 */
public class SimRingLocations
		implements Serializable
	{
		private static final long serialVersionUID = -2496067747805932851L;
		private List<SimRingLocation> simRinglocationList;
	
	
	public SimRingLocations()
	{
		simRinglocationList = new ArrayList<SimRingLocation>();
	}
	/**
	 * Keeps the given list by reference, not a copy, so later changes on either side show in both.
	 * A null list makes every accessor throw NullPointerException; only clone and toString accept
	 * it.
	 */
	public SimRingLocations(List<SimRingLocation> simRinglocationList)
	{
		this.simRinglocationList = simRinglocationList;
	}
	/**
	 * Adds <code>vSimRingLocation</code> to this object.
	 * @param vSimRingLocation
	 * @return this object
	 * @throws IndexOutOfBoundsException
	 */
	public SimRingLocations addSimRingLocation(SimRingLocation vSimRingLocation)
		throws IndexOutOfBoundsException
	{
		simRinglocationList.add(vSimRingLocation);
		return this;
	}
	/**
	 * Inserts <code>vSimRingLocation</code> at position <code>index</code>.
	 * @param index
	 * @param vSimRingLocation
	 * @return this object
	 * @throws IndexOutOfBoundsException
	 */	
	public SimRingLocations addSimRingLocation(
			int index, SimRingLocation vSimRingLocation)
			throws IndexOutOfBoundsException
	{
		simRinglocationList.add(index,vSimRingLocation);
		return this;
	}
	/**
	 * Enumerates the simRinglocationList List as an Enumeration. The 
	 * caller should not attempt to modify the collection using this Enumeration.
	 * @return Enumeration.
	 */
	public Enumeration<SimRingLocation> enumerateSimRingLocation()
	{
		return Collections.enumeration(simRinglocationList);
	}
	/**
	 * Returns the element at position <code>index</code>.
	 * @param index
	 * @return the <code>SimRingLocation</code> at the specified position
	 * @throws IndexOutOfBoundsException if index is out of range
	 */
	public SimRingLocation getSimRingLocation(int index)
			throws IndexOutOfBoundsException
	{
		// check bounds for index
		if (index < 0 || index >= simRinglocationList.size())
		{
			// On an empty list the message reads "[0..-1]", since size() - 1 is -1.
			throw new IndexOutOfBoundsException("getSimRingLocation: Index value '" + index + "' not in range [0.." + (simRinglocationList.size() - 1) + "]");
		}
		return simRinglocationList.get(index);
	}
	/**
	 * Returns the simRinglocationList List as an array. The caller should
	 * not attempt to modify the array to change this.
	 * @return array of <code>SimRingLocation</code> objects
	 */
	public SimRingLocation[] getSimRingLocation()
	{
		// A zero-length array makes toArray allocate a new array of exactly the list's size, so
		// writing into the result never changes the list.
		SimRingLocation[] array = new SimRingLocation[0];
		return this.simRinglocationList.toArray(
				array);
	}
	/**
	 * <p>Returns the number of elements in the simRinglocationList.</p>
	 * @return int
	 */	
	public int getSimRingLocationCount()
	{
		return simRinglocationList.size();
	}
	/**
	 * Iterates the simRinglocationList List as an Iterator. The 
	 * caller should not attempt to modify the collection using this Iterator.
	 * @return Iterator of SimRingLocation objects
	 */
	public Iterator<SimRingLocation> iterateSimRingLocation()
	{
		return simRinglocationList.iterator();
	}
	/**
	 * Removes all elements from the simRinglocationList List.
	 */
	public void removeAllSimRingLocation()
	{
		simRinglocationList.clear();
	}
	/**
	 * <p>Removes <code>vSimRingLocation</code> from this object.
	 * @param vSimRingLocation
	 * @return true if this object's simRinglocationList contained the specified
	 * SimRingLocation.
	 */
	public boolean removeSimRingLocation(
			SimRingLocation vSimRingLocation)
	{
		// Only the first element equal to the argument is removed; later duplicates stay.
		return simRinglocationList.remove(vSimRingLocation);
	}
	/**
	 * <p>Removes the element <code>index</code> from this object.
	 * @param index
	 * @return simRingLocation previously at the specified position.
	 */
	public SimRingLocation removeSimRingLocationAt(
			int index)
	{
		// Unlike the getter and setter, there is no bounds check here, so a bad index throws the
		// list's own IndexOutOfBoundsException with its own message.
		Object obj = simRinglocationList.remove(index);
		return (SimRingLocation) obj;
	}
	/**
	 * <p>Replaces the element at position <code>index</code> with
	 * <code>vSimRingLocation</code>.</p>
	 * @param index
	 * @param vSimRingLocation
	 * @throws IndexOutOfBoundsException
	 */
	public void setSimRingLocation(
			int index, SimRingLocation vSimRingLocation)
			throws IndexOutOfBoundsException
	{
		// check bounds for index
		if (index < 0 || index >= simRinglocationList.size())
		{
			throw new IndexOutOfBoundsException("setSimRingLocation: Index value '" + index + "' not in range [0.." + (simRinglocationList.size() - 1) + "]");
		}
		simRinglocationList.set(index, vSimRingLocation);
	}
	/**
	 * Replaces the contents of the list with the elements of the given array.
	 * @param vSimRingLocationArray
	 */
	public void setSimRingLocation(
			SimRingLocation[] vSimRingLocationArray)
	{
		// remove old contents, copy in the new ones
		simRinglocationList.clear();
		// The list is cleared before the loop, so a null array throws NullPointerException and
		// leaves the list empty rather than unchanged.
		for (int i = 0; i < vSimRingLocationArray.length; ++i)
		{
			simRinglocationList.add(vSimRingLocationArray[i]);
		}
	}
	
	// diagnostics
	@Override
	public String toString()
	{
		return "SimRingLocations [simRinglocationList=" + simRinglocationList + "]";
	}
	// deep copy
	@Override
	public SimRingLocations clone()
	{
		// replace lists with deep copies
		List<SimRingLocation> newSimRinglocationList = null;
		// A null list is copied as null, so clone never fails on an instance built with a null
		// list.
		if (this.simRinglocationList != null)
		{
			newSimRinglocationList = new ArrayList<SimRingLocation>();
			for (Iterator<SimRingLocation> it = this.simRinglocationList.iterator(); it.hasNext();)
			{
				// Each element is cloned so edits to the copy's entries do not reach this object;
				// a null element throws NullPointerException here.
				newSimRinglocationList.add(it.next().clone());
			}
		}
		return new SimRingLocations(newSimRinglocationList);
	}

}
