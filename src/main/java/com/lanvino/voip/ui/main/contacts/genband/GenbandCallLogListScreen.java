package com.lanvino.voip.ui.main.contacts.genband;

import android.support.annotation.NonNull;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.calllog.CallLogListScreen;

/**
 * Call log list for Genband accounts: entries of Genband friends are resolved and messaged through the Genband contacts (GenbandCallLogListPresenter).
 */
@Layout(R.layout.call_log_list_screen_p)
@Menu(R.menu.call_log_list_menu)
public class GenbandCallLogListScreen extends CallLogListScreen<GenbandCallLogListPresenter> {

	@Override
	@NonNull
	public Class<GenbandCallLogListPresenter> getPresenterClass() {
		return GenbandCallLogListPresenter.class;
	}
}
