package com.lanvino.common.controller.callmonitor.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A phone box is a virtual container for providers that the client application
 * wants to simulate as having a dial-able line. 
 * 
 * One phone box can contain multiple calls and is represented by one contact
 * object. Calls are matched by appearance in case of Shared Call Appearance (SCA)
 * protocol and by dialog id in case of Busy Lamp Field (BLF) protocol.
 * 
 */
public class PhoneBox implements Cloneable {
    
    /**
     * Available single line protocols
     */
    public static enum EPhoneBoxType {
        /** Shared Call Appearance protocol. */
        SCA,
        /** Busy lamp field protocol */
        BLF;
    }
    
    /** Unique ID for the contact that this phone box belongs to */
    private String mCallMonitorHandle;
    
    /** The caller id display name */
    private String mDisplayName;
    
    /** The group that the contact belongs to */
    private String mGroup;
    
    /** The type of the phone box */
    private EPhoneBoxType mType;
    
    /** 
     * Flag to indicate whether we should keep these data record within
     * the controller or remove it as it's inactive. The flag is set once the
     * call stack becomes empty after removing a call.
     */
    private boolean mIsFinalized;
    
    /** 
     * The registered appearances of this phone box. Each phone box line contains one
     * appearance (representing a call data instance).
     */
    private List<PhoneBoxCall> mCalls;
    
    /** The max number of appearances defined from a higher level component (protocol perspective) */
    private int mMaxNumberOfAppearances;
    
    /** The index of the call that is currently focused/selected */
    private int mFocusedCallIndex;
    
    /** 
     * Remember the last user that is set as local party on a phone box.
     */
    private String mLastLocalUser;
    
    /**
     * Constructor. 
     * @param callMonitorHandle the unique id for the subscriber 
     * @param group the group that the contact belongs to
     * @param displayName the caller id for the contact that controls the phone box 
     * @param type the protocol type of the create box (SCA, BLF)
     */
    public PhoneBox(String callMonitorHandle, String group, String displayName, EPhoneBoxType type) {
        mCallMonitorHandle = callMonitorHandle;
        mGroup = group;
        mDisplayName = displayName;
        mLastLocalUser = displayName;
        mType= type;
        // A value of -1 means no call is focused, and getFocusedCall returns null while it holds.
        mFocusedCallIndex = -1;
        mCalls = new ArrayList<PhoneBoxCall>();
    }
    
    /**
     * Returns the contact that this phone box belongs to
     * @return the contact that this phone box belongs to
     */
    public String getCallMonitorHandle() {
        return mCallMonitorHandle;
    }
    
    /**
     * Sets the contact that this phone box belongs to.
     * @param callMonitorHandle the contact that this phone box belongs to
     */
    public void setCallMonitorHandle(String callMonitorHandle) {
        mCallMonitorHandle = callMonitorHandle;
    }
    
    /**
     * Returns the group that the contact belongs to
     * @return the group that the contact belongs to
     */
    public String getGroup() {
        return mGroup;
    }
    
    /**
     * Sets the group that the contact belongs to
     * @param group the group that the contact belongs to
     */
    public void setGroup(String group) {
        mGroup = group;
    }
    
    /**
     * Returns the caller id for the contact that controls the phone box
     * @return the caller id for the contact that controls the phone box
     */
    public String getDisplayName() {
        return mDisplayName;
    }
    
    /**
     * Sets the caller id for the contact that controls the phone box
     * @param displayName the caller id for the contact that controls the phone box 
     */
    public void setDisplayName (String displayName) {
        mDisplayName = displayName;
    }
    
    /**
     * Returns the protocol type of the phone box
     * @return the protocol type of the phone box
     */
    public EPhoneBoxType getType() {
        return mType;
    }
    
    /**
     * Sets the protocol type of the phone box
     * @param type the protocol type of the phone box
     */
    public void setType (EPhoneBoxType type) {
        mType = type;
    }
    
    /**
     * Returns the currently registered calls. 
     * @return the currently registered calls.
     */
    public List<PhoneBoxCall> getCalls() {
        // This returns the live list, not a copy, so callers' changes bypass the locking and focus
        // bookkeeping.
        return mCalls;
    }
    
    /**
     * Checks if phone box has calls registered in its call stack. 
     * @return true if one or more calls are registered, false otherwise.
     */
    public boolean hasCalls() {
    	return mCalls.size() > 0;
    }
    
    /**
     * Returns the index of the focused call
     * @return the index of the focused call
     */
    public int getFocusedIndex() {
    	return mFocusedCallIndex;
    }

    /**
     * Returns a phone box call specified by the given dialog id.
     * 
     * @param dialogId the dialog id of the call to search for.
     * @return phone box call or <code>null</code> if no call is found in the 
     * phone box call stack. 
     */
    public PhoneBoxCall getCall(String dialogId) {
    	PhoneBoxCall result = null;
    	for(PhoneBoxCall call : mCalls) {
    		// A call with a null dialog id in the stack throws a NullPointerException here.
    		if(call.getDialogId().equals(dialogId)) {
    			result = call;
    			break;
    		}
    	}
    	return result;
    }
    
    /**
     * Returns a phone box call specified by the given appearance index.
     * 
     * @param appearance the appearance index of a call to search
     * @return phone box call or <code>null</code> if no call is found in the
     * phone box call stack.
     */
    public PhoneBoxCall getCall(int appearance) {
    	PhoneBoxCall result = null;
    	for(PhoneBoxCall call : mCalls) {
    		if(call.getAppearance() == appearance) {
    			result = call;
    			break;
    		}
    	}
    	return result;
    }
    
    /**
     * Sets the index of the focused call
     * @param index index of the focused call
     */
    public void setFocusedIndex(int index) {
    	mFocusedCallIndex = index;
        // The index is not range checked. An index at or beyond the call count makes
        // getFocusedCall throw.
        if (getFocusedCall() != null) {
            mLastLocalUser = getFocusedCall().getLocalUser();
        }
    }
    
    /**
     * Returns the focused call of the phone box call stack
     * @return the focused call of the phone box call stack
     */
    public PhoneBoxCall getFocusedCall() {
        // Only -1 and non-empty are guarded, so a stale index greater than the last position
        // throws IndexOutOfBoundsException.
        return (mCalls.size() > 0 && mFocusedCallIndex > -1) ? mCalls.get(mFocusedCallIndex) : null;
    }
    
    /**
     * Returns the last user set as a local party in the phone box call stack
     * @return the last user set as a local party in the phone box call stack
     */
    public String getLastLocalUser() {
        return mLastLocalUser;
    }
    
    /**
     * Checks whether this phone box is ready to be destroyed
     * @return has this phone box been finalized
     */
    public boolean isFinalized() {
        return mIsFinalized;
    }
    
    /**
     * Sets the flag indicating whether this phone box line is ready to be removed
     * @param isFinalized is this subscriber ready to be removed
     */
    public void setFinalized(boolean isFinalized) {
        mIsFinalized = isFinalized;
    }
    
    /**
     * Adds a call to the list of calls (if it does not exist), or updates the
     * specified call (if it exists). Matches are found by comparing the appearances
     * (if SCA protocol) or dialogs (otherwise).
     * @param call - phone box call to add or update
     */
    public void addOrUpdateCall(PhoneBoxCall call) {
        synchronized(mCalls) {
            if (call != null) {
                int callIndex = -1;
                for (int i = 0; i < mCalls.size(); i++) {
                    // SCA boxes match calls by appearance number, while every other type matches
                    // by dialog id. An empty incoming dialog id never matches, so such a call is
                    // always appended.
                    if(mType == EPhoneBoxType.SCA) {
                        if(mCalls.get(i).getAppearance() == call.getAppearance()) {
                            callIndex = i;
                            break;
                        }
                    }
                    else {
                        if(!TextUtils.isEmpty(call.getDialogId()) && mCalls.get(i).getDialogId().equals(call.getDialogId())) {
                            callIndex = i;
                            break;
                        }
                    }
                }
                if (callIndex == -1) {
                    mCalls.add(call);
                }
                else {
                    mCalls.set(callIndex, call);
                }
                
                // Focus is set only when the first call arrives. Later additions keep the existing
                // focus.
                if (mCalls.size() == 1) {
                    // Focus the first call
                    mFocusedCallIndex = 0;
                }
                
                /* Update last local user */
                mLastLocalUser = call.getLocalUser();
            }
        }
    }
    
    /**
     * Removes a phone box call from the stack
     * @param call the call to remove
     */
    public void removeCall(PhoneBoxCall call) {
        synchronized (mCalls) {
            // contains and remove use PhoneBoxCall.equals, which compares only dialog ids.
            if (call != null && mCalls.contains(call)) {
                mCalls.remove(call);
                // Focus is reset only when it falls out of range. Removing a call before the
                // focused one shifts the list, so focus silently moves to the next call.
                if (mFocusedCallIndex < 0 || mFocusedCallIndex >= mCalls.size()) {
                    if (mCalls.size() > 0) {
                        // Focus the first call in stack 
                        mFocusedCallIndex = 0;
                        mLastLocalUser = getFocusedCall().getLocalUser();
                    }
                    else {
                        mFocusedCallIndex = -1;

                        // Flag the box for removal, not to be used
                        mIsFinalized = true;
                    }
                }
            }
        }
    }
    
    /**
     * Removes all calls from the call stack and clears the focus
     */
    public void removeAllCalls() {
        synchronized(mCalls) {
            mCalls.clear();
            mFocusedCallIndex = -1;
        }
    }
    
    /**
     * Removes a phone box call from the call stack, given a dialog id
     * @param dialogId the unique id of the call to remove
     */
    public void removeCall(String dialogId) {
    	
    	/*
    	 * Calls are compared by dialog id only, so a placeholder call carrying
    	 * the dialog id is enough to remove the matching call from the list.
    	 */
        PhoneBoxCall dummy = new PhoneBoxCall(-1, EPhoneBoxCallState.UNAVAILABLE, 
        		dialogId, "", "", "", "");
        removeCall(dummy);
    }
   
    /**
     * Shifts the focus to the next call stored in the phone box
     */
    public void focusNextCall() {
        synchronized (mCalls) {
            if (mCalls.size() == 0) {
                mFocusedCallIndex = -1;
                return;
            }
            // Advancing past the last call wraps to index 0. For example, with 3 calls, index 2
            // moves to 0.
            if (mFocusedCallIndex+1 > mCalls.size() - 1) {
                mFocusedCallIndex = 0;
                mLastLocalUser = getFocusedCall().getLocalUser();
            }
            else {
                mFocusedCallIndex++;
                mLastLocalUser = getFocusedCall().getLocalUser();
            }
        }        
    }
    
  
    /**
     * Sets the max number of supported appearances
     * @param maxNumberOfAppearances
     */
    public void setMaxNumberOfAppearances(int maxNumberOfAppearances) {
        mMaxNumberOfAppearances = maxNumberOfAppearances;
    }

    /**
     * Returns the max number of supported appearances as defined by the protocol
     * @return the max number of supported appearances
     */
    public int getMaxNumberOfAppearances() {
        return mMaxNumberOfAppearances;
    }
    
    @Override
    public String toString() {
        return PhoneBox.class.getSimpleName() + "[" + mCallMonitorHandle + "]";
    }
    
    @Override
    public int hashCode() {
    	// The hash is derived from toString, which embeds only the handle, so it is consistent
    	// with equals on the handle.
    	return toString().hashCode();
    }
    
    @Override
    public boolean equals(Object o) {
    	if(o != null && o instanceof PhoneBox) {
    		// A PhoneBox whose handle is null throws a NullPointerException here.
    		return ((PhoneBox)o).getCallMonitorHandle().equals(getCallMonitorHandle());
    	}
    	return false;
    }
    
    @Override
    public PhoneBox clone() {
    	
    	// A fresh box starts unfinalized with focus -1, so the flag and the last local user are
    	// copied before calls are re-added.
    	PhoneBox clone = new PhoneBox(mCallMonitorHandle, mGroup, mDisplayName, mType);
    	clone.setFinalized(mIsFinalized);
    	clone.mLastLocalUser = mLastLocalUser;
    	for(int i = 0; i < mCalls.size(); i++) {
    		// Re-adding goes through addOrUpdateCall, so calls whose SCA appearances or non-empty
    		// dialog ids match collapse into one entry. Each call also overwrites mLastLocalUser.
    		clone.addOrUpdateCall(mCalls.get(i).clone());
    	}
    	// Focus is restored last because setFocusedIndex refreshes mLastLocalUser from the focused
    	// call.
    	clone.setFocusedIndex(mFocusedCallIndex);
    	
    	return clone;
    }
}
