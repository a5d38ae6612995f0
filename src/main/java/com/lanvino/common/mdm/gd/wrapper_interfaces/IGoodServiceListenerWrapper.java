package com.lanvino.common.mdm.gd.wrapper_interfaces;

/** The Good library's service (AppKinetics) callbacks (GoodLibraryWrapper.setServiceClientListener). */
public interface IGoodServiceListenerWrapper {

	void onReceivingAttachments(String application, int numberOfAttachments, String requestId);

	void onReceivingAttachmentFile(String application, String path, long size, String requestId);

	void onReceiveMessage(String application, Object params, String[] attachments, String requestId);

	void onMessageSent(String application, String requestId, String[] attachments);
}
