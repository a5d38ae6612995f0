package com.lanvino.common.sdkwrapper;

import com.lanvino.common.util.Log;

import java.util.ArrayList;

/**
 * Container for descriptors of active call recordings.
 * Wrapper around ArrayList<CallRecordingDescr> (arbitrary extent of container).
 * A call recording comprises 1 or 2 calls.
 *
 */
class CallRecordings
{
	private static final String LOG_TAG = CallRecordings.class.getSimpleName();

	private ArrayList<CallRecordingDescr> mCallRecordingArr = new ArrayList<CallRecordingDescr>();

	
	
	/**
	 * True if the call is in any recording, whether single or paired, paused or not.
	 */
	boolean isPartOfActiveCallRecording( int aCallId )
	{
		CallRecordingDescr callRecDescrI = getCallRecDescrWithParticipant( aCallId );
		return callRecDescrI != null;	// callRecDescrI exists <=> callId is part of callRecording
	}
	

	/** returns true if call recording is active */
	boolean isCallRecordingActive(int[] aCallIds)
	{
		CallRecordingDescr callRecDescrI = getCallRecDescr( aCallIds );
		return callRecDescrI != null;	// callRecDescrI exists <=> recording is active, regardless of paused
	}



	public boolean isCallRecordingPaused(int[] aCallIds)
	{
		CallRecordingDescr callRecDescr = getCallRecDescr(aCallIds);
		return callRecDescr == null ? false : callRecDescr.isCallRecordingPaused(); 
	}


	
	/**
	 * At most one descriptor exists per exact set of call ids; a second put for the same set is
	 * logged and ignored, keeping the first handle.
	 */
	void put(int[] aCallIds, int aRecHandle)
	{
		if ( isCallRecordingActive(aCallIds) )
		{
			Log.w(LOG_TAG, "callRec: unexpected case: callRecording for callIds=" + CallManager.getCallRecLogStr(aCallIds) + " is already in active state.");
			return;
		}
		
		// note: each descriptor of CallRecordingDescr tracks 1 or 2 calls;
		CallRecordingDescr callRecDescr = new CallRecordingDescr(aCallIds, aRecHandle);
		
		mCallRecordingArr.add(callRecDescr);
	}

	/**
	 * Removal goes by object equality, so the argument should be a descriptor obtained from this
	 * container.
	 */
	public void remove( CallRecordingDescr aCallRecDescr )
	{
		boolean bRetVal = mCallRecordingArr.remove( aCallRecDescr );
		if ( !bRetVal ) {
			Log.w(LOG_TAG, "callRec: CallRecordings::remove(): CallRecording is not removed: " + aCallRecDescr.dump() );
		}
	}


	
	int size()
	{
		return mCallRecordingArr.size();
	}


	public void removeAllCallRecDescr()
	{
		mCallRecordingArr.clear();
	}
	
	

	/** if aCallId participates in a call recording, returns descriptor of corresponding call recording;
	 * Otherwise returns null.
	 * call recording can be paused or not. */
	public CallRecordingDescr getCallRecDescrWithParticipant(int aCallId)
	{
		CallRecordingDescr descr;
		for ( int i = 0; i < mCallRecordingArr.size(); i++ )
		{
			descr = mCallRecordingArr.get( i );

			boolean bMatch = descr.doesParticipate( aCallId );

			if ( bMatch )
			{
				return descr;
			}
		}

		return null;
	}

	
	/** returns descr of call rec with 2 audio streams that includes matching streamId at index 0 or 1. */
	public CallRecordingDescr getCallRecDescrWithTwoAudioStreams(int aCallId)
	{
		CallRecordingDescr descr;
		for ( int i = 0; i < mCallRecordingArr.size(); i++ )
		{
			descr = mCallRecordingArr.get( i );

			if ( descr.getCallId1() == -1 || descr.getCallId2() == -1 )
				continue;

			boolean bMatch = descr.doesParticipate( aCallId );

			if ( bMatch )
			{
				return descr;
			}
		}

		return null;
	}


	

	/** if the array of aCallIds exactly matches a call recording, returns descriptor of corresponding call recording;
	 * Otherwise returns null;
	 * call recording can be paused or not. */
	public CallRecordingDescr getCallRecDescr(int[] aCallIds)
	{
		CallRecordingDescr descr;
		for ( int i = 0; i < mCallRecordingArr.size(); i++ )
		{
			descr = mCallRecordingArr.get( i );

			boolean bMatch = descr.doesMatchExactly( aCallIds );

			if ( bMatch )
			{
				return descr;
			}
		}

		return null;
	}

	/**
	 * Throws IndexOutOfBoundsException outside 0 to size()-1.
	 */
	public CallRecordingDescr getAtIndex(int index)
	{
		return mCallRecordingArr.get(index);
	}

	/** to be used for debugging only */
	public String dump()
	{
		StringBuilder buff = new StringBuilder();
		buff.append("callRec: callRecordings dump (" + mCallRecordingArr.size() + " items) :" );

		for ( int i = 0; i < mCallRecordingArr.size(); i++ )
		{
			CallRecordingDescr callRecI = mCallRecordingArr.get(i);
			String strI = callRecI.dump();
			buff.append( "\n *callRec:" ).append( strI );
		}

		return buff.toString();
	}

}
