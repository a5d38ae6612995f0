package com.lanvino.voip.ui.main.contacts.genband;

import android.support.annotation.NonNull;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.StayUnderKeyboard;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.dialer.DialerScreen;

/**
 * Dialer screen for Genband accounts: the dialer, with the voice mail state the Genband calling mode gives (GenbandDialerPresenter).
 */
@Layout(value=R.layout.dialer_layout)
@StayUnderKeyboard()
public class GenbandDialerScreen extends DialerScreen<GenbandDialerPresenter> {

	@Override
	@NonNull
	public Class<GenbandDialerPresenter> getPresenterClass() {
		return GenbandDialerPresenter.class;
	}
}
