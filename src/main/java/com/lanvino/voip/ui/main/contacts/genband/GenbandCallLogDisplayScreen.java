package com.lanvino.voip.ui.main.contacts.genband;

import android.support.annotation.NonNull;

import com.lanvino.voip.ui.main.calllog.CallLogDisplayScreen;

/**
 * Call log details for Genband: the details screen with the presenter that resolves Genband
 * friends.
 */
public class GenbandCallLogDisplayScreen extends CallLogDisplayScreen<GenbandCallLogDisplayPresenter> {

	@Override
	public @NonNull Class<GenbandCallLogDisplayPresenter> getPresenterClass() {
		return GenbandCallLogDisplayPresenter.class;
	}
}
