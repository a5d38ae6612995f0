package com.lanvino.voip.ui.main.contacts.genband;

import android.support.annotation.NonNull;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.calllog.CallLogDisplayScreen;

/**
 * Call log details for Genband accounts: the entry's contact is resolved through the Genband contacts (GenbandCallLogDisplayPresenter).
 */
@Layout(R.layout.call_log_details_screen_p)
@Menu(R.menu.call_log_display_menu)
public class GenbandCallLogDisplayScreen extends CallLogDisplayScreen<GenbandCallLogDisplayPresenter> {

	@Override
	@NonNull
	public Class<GenbandCallLogDisplayPresenter> getPresenterClass() {
		return GenbandCallLogDisplayPresenter.class;
	}
}
