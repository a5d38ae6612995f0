package com.lanvino.voip.ui.main.contacts.genband;

import android.support.annotation.NonNull;

import com.lanvino.voip.ui.main.calllog.CallLogDisplayScreen;

/**
 * Call log details for Genband accounts: the entry's contact is resolved through the Genband contacts (GenbandCallLogDisplayPresenter).
 */
public class GenbandCallLogDisplayScreen extends CallLogDisplayScreen<GenbandCallLogDisplayPresenter> {

	@Override
	@NonNull
	public Class<GenbandCallLogDisplayPresenter> getPresenterClass() {
		return GenbandCallLogDisplayPresenter.class;
	}
}
