package com.lanvino.common.controller.callmonitor.data;

/**
 * Group representation of the call monitor users. 
 */
public class CallMonitorGroup {
	
	/** The name of the group */
	private String mName;
	
	/** The number of children call monitor subscribers */
	private int mChildrenCount;
	
	
	/**
	 * Constructor
	 * @param name the name of the group 
	 */
	public CallMonitorGroup(String name) {
		this(name, 0);
	}
	
	/**
	 * Constructor
	 * @param name the name of the group
	 * @param count the number of children subscribers 
	 */
	public CallMonitorGroup(String name, int count) {
		// A null name is rejected here because hashCode and equals dereference mName without
		// checking it.
		if (name == null) {
			throw new IllegalArgumentException("Group name must be a non-null value!");
		}
		mName = name;
		mChildrenCount = count;
	}

	/**
	 * Returns the name of the group
	 * @return the name of the group
	 */
	public String getName() {
		return mName;
	}

	/**
	 * Sets the name of the group
	 * @param name the name of the group
	 */
	public void setName(String name) {
		// This setter skips the null check made by the constructor, so a null name set here makes
		// hashCode and equals throw.
		mName = name;
	}

	/**
	 * Returns the number of children call monitor subscribers
	 * @return the number of children call monitor subscribers 
	 */
	public int getChildrenCount() {
		return mChildrenCount;
	}

	/**
	 * Sets the number of children call monitor subscribers
	 * @param childrenCount the number of children call monitor subscribers 
	 */
	public void setChildrenCount(int childrenCount) {
		mChildrenCount = childrenCount;
	}
	
	/**
	 * Increments the number of children subscribers for the group and returns the value
	 * @return the number of children subscribers for the group
	 */
	public int incChildrenCount() {
		return ++mChildrenCount;
	}
	
	/**
	 * Decrements the number of children subscribers for the group and returns the value
	 * @return the number of children subscribers for the group
	 */
	public int decChildrenCount() {
		// There is no lower bound, so decrementing past zero yields negative counts.
		return --mChildrenCount;
	}
	
	@Override
	public int hashCode() {
		// The hash must agree with the case-insensitive equals, so each code point is case-folded
		// before hashing and "Sales" and "sales" hash alike.
		int hash = 0;
		for (int i = 0; i < mName.length(); ) {
			int cp = mName.codePointAt(i);
			hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(cp));
			i += Character.charCount(cp);
		}
		return hash;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		
		CallMonitorGroup other = (CallMonitorGroup) obj;
		
		return mName.equalsIgnoreCase(other.getName());
	}
	
	@Override
	public String toString() {
		return "CallMonitorGroup [mName=" + mName + ", mChildrenCount="
				+ mChildrenCount + "]";
	}
}
