package com.lanvino.voip.ui.main.contacts.genband;

import android.support.annotation.NonNull;

import com.lanvino.voip.ui.main.calllog.CallLogListScreen;

/**
 * Call log list for Genband accounts: entries of Genband friends are resolved and messaged through the Genband contacts (GenbandCallLogListPresenter).
 */
public class GenbandCallLogListScreen extends CallLogListScreen<GenbandCallLogListPresenter> {

	@Override
	@NonNull
	public Class<GenbandCallLogListPresenter> getPresenterClass() {
		return GenbandCallLogListPresenter.class;
	}
}
