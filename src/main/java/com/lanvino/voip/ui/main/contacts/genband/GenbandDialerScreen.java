package com.lanvino.voip.ui.main.contacts.genband;

import android.support.annotation.NonNull;

import com.lanvino.voip.ui.main.dialer.DialerScreen;

/**
 * Dialer for Genband: the dialer screen with the presenter that reads the voicemail state from the
 * account's calling mode.
 */
public class GenbandDialerScreen extends DialerScreen<GenbandDialerPresenter> {

	@Override
	public @NonNull Class<GenbandDialerPresenter> getPresenterClass() {
		return GenbandDialerPresenter.class;
	}
}
