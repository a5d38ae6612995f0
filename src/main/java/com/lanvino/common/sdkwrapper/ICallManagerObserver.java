package com.lanvino.common.sdkwrapper;

import com.lanvino.common.controller.callmonitor.ActiveRichConversation;
import com.rendator.sdk.pb.Conversation;

/**
 * Interface of CallManager listener. 
 * 
 */
public interface ICallManagerObserver
{
	/**
	 * Tells whether onCallListChanged reports an added or a removed call.
	 */
	public enum ECallListChangeType
	{
        Add,
        Remove
	}
	
	/**
	 * Identifies which media stream changed in onMediaStatusUpdated.
	 */
	public enum EMediaType
	{
		Audio,
		Video
	}

	/**
	 * Callback used for updating active presentation conversation in
	 * UI
	 * 
	 * @param a_richConversation
	 */
	public void onActiveRichConversationChanged(ActiveRichConversation a_richConversation);

	/**
	 * Callback to notify when the call has been added or removed from
	 * the call list. 
	 * @param conversationId
	 * @param changeType
	 */
	public void onCallListChanged(int conversationId, ECallListChangeType changeType);
	
	/**
	 * Callback for when the call statistics are updated.
	 * 
	 * @param conversationId
	 * @param statistics
	 */
	public void onCallStatisticsUpdated(int conversationId, Conversation.ConversationStatistics statistics);
	

	/**
	 * Callback for when a media status has been updated, e.g. turning
	 * audio/video on/off
	 * 
	 * @param conversationId
	 * @param a_media
	 */
	public void onMediaStatusUpdated(int conversationId, EMediaType a_media);

}
