package com.lanvino.voip.ui.main.contacts.genband;

import android.support.annotation.NonNull;

import com.lanvino.voip.ui.main.calllog.CallLogListScreen;

/**
 * Call log list for Genband: the list screen with the presenter that names entries after Genband
 * friends.
 */
public class GenbandCallLogListScreen extends CallLogListScreen<GenbandCallLogListPresenter> {

	@Override
	public @NonNull Class<GenbandCallLogListPresenter> getPresenterClass() {
		return GenbandCallLogListPresenter.class;
	}
}
