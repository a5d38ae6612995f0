/*
 * Holds the state of one active call recording: one or two call ids (the second is -1 when there
 * is only one), the recording handle and two pause flags. The matching methods let a container
 * find a descriptor either by any single participant or by the exact set of call ids in either
 * order. Paused state is reported only while the handle is nonzero.
 */
package com.lanvino.common.sdkwrapper;

import com.lanvino.common.util.Log;

/**
 * Descriptor of active call recording.
 *
 */
class CallRecordingDescr
{
	private static final String LOG_TAG = CallRecordingDescr.class.getSimpleName();

	private int mCallId1 = -1;
	private int mCallId2 = -1;
	private int mCallRecordingHandle;		// 0 for no recording; else recording handle
	private boolean mbCallRecordingPaused;	// initial state=false
	private boolean mbPausedSoAutoResumeIsPossible = true;


	CallRecordingDescr(int[] aCallIds, int aRecHandle)
	{
		mCallId1 = aCallIds[0];
		// Only an array of exactly two elements fills the second id; a one-element array, or one
		// with three or more, leaves it at -1, and an empty array throws at index 0.
		mCallId2 = (( aCallIds.length == 2 ) ? aCallIds[1] : -1);
		mCallRecordingHandle = aRecHandle;
		mbCallRecordingPaused = false;
	}

	void setCallId2( int aCallId )
	{
		mCallId2 = aCallId;
	}


	boolean isCallRecordingPaused()
	{
		// A zero handle makes this false even if the paused flag was set.
		return (mCallRecordingHandle != 0) && mbCallRecordingPaused;
	}
	
	boolean isAutomaticResumePossible()
	{
		// Unlike isCallRecordingPaused this ignores the handle; both flags must be true.
		return mbCallRecordingPaused && mbPausedSoAutoResumeIsPossible;
	}

	int getCallRecordingHandle()
	{
		return mCallRecordingHandle;
	}

	
	void setCallRecordingPaused( boolean aCallRecordingIsPaused, boolean abPausedSoAutomaticResumeIsPossible )
	{
		mbCallRecordingPaused = aCallRecordingIsPaused;
		mbPausedSoAutoResumeIsPossible = abPausedSoAutomaticResumeIsPossible;
	}

	
	int getCallId1()
	{
		return mCallId1;
	}

	
	int getCallId2()
	{
		return mCallId2;
	}

	
	/** returns true if aCallId matches one of the tracked calls in this local descriptor;
	 * note: each descriptor of CallRecordingDescr tracks 1 or 2 calls; */
	boolean doesParticipate( int aCallId )
	{
		return mCallId1 == aCallId || mCallId2 == aCallId;
	}


	
	boolean doesMatchExactly( int[] aCallIds )
	{
		boolean bRes = false;

		if ( aCallIds.length == 2 ) {
			// Order does not matter: [5,7] matches a descriptor holding 7 and 5.
			if ( (mCallId1 == aCallIds[0] && mCallId2 == aCallIds[1] )
					||
					(mCallId1 == aCallIds[1] && mCallId2 == aCallIds[0] ) ) {
				bRes = true;
			}
		} else if ( aCallIds.length == 1 ) {
			// A single id matches only a one-call descriptor, so [5] does not match a descriptor
			// holding 5 and 7.
			if( mCallId1 == aCallIds[0] && mCallId2 == -1 ) {
				bRes = true;
			}
		} else {
			// Any other length is logged and yields false.
			Log.e(LOG_TAG, "callRec: unexpected case in doesMatch(): aCallIds.length=" + aCallIds.length );
		}

		return bRes;
	}

	
	/** to be used for debugging only */
	String dump()
	{
		String str = String.format( "callId1=%d callId2=%d paused=%b handle=%d",
				Integer.valueOf(mCallId1), Integer.valueOf(mCallId2),
				Boolean.valueOf(mbCallRecordingPaused), Integer.valueOf(mCallRecordingHandle) );
		return str;
	}

	
	/** to be used for debugging only */
	String dumpCallIds()
	{
		return String.format( "[%d,%d]", Integer.valueOf(mCallId1), Integer.valueOf(mCallId2) );
	}

}
