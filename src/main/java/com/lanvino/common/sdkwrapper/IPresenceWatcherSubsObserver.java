package com.lanvino.common.sdkwrapper;

public interface IPresenceWatcherSubsObserver
{
	/**
	 * Entire watcher list is updated.
	 */
	public void onPresenceWatcherListChanged(int addrBookHandle, String subscriptionXml);

}
