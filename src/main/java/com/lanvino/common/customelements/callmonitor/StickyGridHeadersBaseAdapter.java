/*
 * Extends ListAdapter with header sections: how many headers exist, a view for each header, and
 * the item count under each.
 */
package com.lanvino.common.customelements.callmonitor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersBaseAdapter extends ListAdapter{

	public int getNumHeaders();
	
	public View getHeaderView(int headerNumber, View convertView, ViewGroup container);
	
	public int getCountForHeader(int headerNumber);

}
