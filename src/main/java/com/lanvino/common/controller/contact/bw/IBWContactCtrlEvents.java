/*
 * Lists the reload, search and positional access calls that BWContactController serves to contact
 * screens, beyond its data provider.
 */
package com.lanvino.common.controller.contact.bw;

import com.lanvino.common.uireusable.dataprovider.IDataProvider;

/**
 * Actions exposed by BWContactController.
 */
public interface IBWContactCtrlEvents extends IDataProvider<BWContactDataObject> {

	public void reloadContactData();
	public int getListSize();
	public BWContactDataObject getContactItem(int aPosition);
	public void setSearchString(String aSearchString);
	
}
