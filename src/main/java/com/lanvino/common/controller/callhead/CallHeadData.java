/*
 * Wraps one call's CallData with an optional bitmap, a click action run by activate() and optional
 * conference calls. Identity rests on the text "remote URI | call ID": hashCode() hashes it, and
 * equals() compares only those hashes.
 */
package com.lanvino.common.controller.callhead;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.lanvino.common.sdkwrapper.CallData;

import java.util.Set;

public class CallHeadData {
	
	public final static String HASH_CODE = "HASH_CODE";
	
	private CallData mCallData;
	private Bitmap mImage;
	private int hashCode;
	private Runnable mAction;
	private Set <CallData> mConferenceCalls;


	/**
	 * The action is null here, so activate() on a head built this way does nothing.
	 */
	public CallHeadData(@NonNull  CallData call_p) throws Exception {
		this(call_p, null);
	}

	public CallHeadData(@NonNull  CallData call_p, @NonNull Runnable action_p) {
		this.mCallData = call_p;
		this.mAction = action_p;
	}
	
	public void setImage(Bitmap img_p){
		mImage = img_p;
	}
	
	public Bitmap getImage() {
		return mImage;
	}

	public CallData getCallData() {
		return mCallData;
	}
	
	public void setCallData(CallData call) {
		mCallData = call;
	}
	
	public void setConferenceCalls(Set <CallData> confCalls_p) {
		mConferenceCalls = confCalls_p;
	}
	
	public boolean isConferenceHead() {
		// A null set and an empty set both mean an ordinary, single-call head.
		return mConferenceCalls != null && !mConferenceCalls.isEmpty();
	}
	
	public void activate() {
		if (mAction != null) {
			mAction.run();
		}
	}	

	@Override
	public String toString() {
		return mCallData.getRemoteUri() + " | " + mCallData.getCallId();
	}

	@Override
	public boolean equals(Object obj) {
	    if (this == obj) return true;
	    if (obj == null || getClass() != obj.getClass()) return false;
	    CallHeadData that = (CallHeadData) obj;
	    return hashCode() == that.hashCode();
	}

	@Override
	public int hashCode() {
	    String s = toString();
	    int h = hashCode;
	    // Zero means not yet computed; once a nonzero value is stored, it is returned even after
	    // setCallData().
	    if (h == 0) {
	    	if(s.length() == 0){
	    		return h;
	    	}
	        for (int i = 0; i < s.length(); i++) {
	            // Same polynomial as String.hashCode: for "ab", h = 97*31 + 98 = 3105.
	            h = 31 * h + s.charAt(i);
	        }
	        hashCode = h;
	    }
	    return h;
	}
}
