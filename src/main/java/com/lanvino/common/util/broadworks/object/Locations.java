/*
 * Wraps a list of Location with indexed add, get, set and remove, enumeration, iteration and array
 * views, each delegating to the single list field. The list given to the second constructor is
 * kept by reference, not copied. Clone builds a new list of element clones.
 */
package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class Locations implements Serializable {
    private static final long serialVersionUID = -267431738169745990L;
    private List<Location> locationList;

    public Locations(){
        this.locationList = new ArrayList<Location>();
    }

    /**
     * Storing the reference means later changes the caller makes to that list appear here, and a
     * null list makes the list operations throw NullPointerException.
     */
    public Locations(List<Location> locationList) {
        this.locationList = locationList;
    }

    public Locations addLocation(Location vLocation) throws IndexOutOfBoundsException {
        locationList.add(vLocation);
        return this;
    }

    public Locations addLocation(int index, Location vLocation) throws IndexOutOfBoundsException {
        locationList.add(index, vLocation);
        return this;
    }

    public Enumeration<Location> enumerateLocation() {
        return Collections.enumeration(locationList);
    }

    /**
     * Custom range check: with two locations, index 2 fails with range [0..1], and an empty list
     * reports [0..-1].
     */
    public Location getLocation(int index) throws IndexOutOfBoundsException {
        if ((index < 0) || (index >= locationList.size())) {
            throw (new IndexOutOfBoundsException("getLocation: Index value '" + index + "' not in range [0.." + (locationList.size() - 1) + "]"));
        }

        return locationList.get(index);
    }

    /**
     * Returns a new array sized by toArray, so modifying it does not change the stored list.
     */
    public Location[] getLocation() {
        Location[] array = new Location[0];
        return locationList.toArray(array);
    }

    public int getLocationCount() {
        return locationList.size();
    }

    public Iterator<Location> iterateLocation() {
        return locationList.iterator();
    }

    public void removeAllLocation() {
        locationList.clear();
    }

    public boolean removeLocation(Location vLocation) {
        return locationList.remove(vLocation);
    }

    /**
     * Bounds are left to the list, so an invalid index throws the list's own
     * IndexOutOfBoundsException message.
     */
    public Location removeLocationAt(int index) {
        Object obj = locationList.remove(index);
        return (Location) obj;
    }

    public void setLocation(int index, Location vLocation) throws IndexOutOfBoundsException {
        if ((index < 0) || (index >= locationList.size())) {
            throw (new IndexOutOfBoundsException("setLocation: Index value '" + index + "' not in range [0.." + (locationList.size() - 1) + "]"));
        }

        locationList.set(index, vLocation);
    }

    /**
     * Clears, then refills in array order, so afterwards the list holds exactly the array's
     * elements; a null array throws after the clear has happened.
     */
    public void setLocation(Location[] vLocationArray) {
        //-- copy array
        locationList.clear();

        for (int i = 0; i < vLocationArray.length; i++) {
            locationList.add(vLocationArray[i]);
        }
    }

	@Override
    public String toString() {
        return "Locations [locationList=" + locationList + "]";
    }

    /**
     * A null list stays null in the copy; each element is copied through Location.clone.
     */
    @Override
	public Locations clone() {

		List<Location> newLocationList = null;
		if (locationList != null) {

			newLocationList = new ArrayList<Location>();
			for (Location location : locationList) {

				newLocationList.add(location.clone());
			}
		}
		return new Locations(newLocationList);
	}

}
