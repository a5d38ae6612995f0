package com.lanvino.common.sdkwrapper;

public interface ISopiAddrBookCtrlObserver
{
	
	/**
	 * @param handle
	 */
	public void onSubscriptionStartResult(int handle);
	
	/**
	 * @param handle
	 */
	public void onSubscriptionStopResult(int handle);
	
	/**
	 * Entire addressBook is updated.
	 */
	public void onAddressBookChanged(int addrBookHandle, String subscriptionXml);

}
