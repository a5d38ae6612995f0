/*
 * Coordinator screen that adds one Genband reaction on top of the standard call coordinator. It
 * uses its own presenter, lets the parent handle every event, and then shows the call mode screen
 * in full-screen style when the presenter asks for it. The friend data bundle travels from the
 * presenter event to the call mode screen.
 */
package com.lanvino.voip.ui.main.contacts.genband;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.screens.CallPhoneCoordinatorScreen;
import com.lanvino.voip.ui.main.misc.EScreenList;

/**
 * Genband call phone coordinator screen
 */
@Layout(R.layout.call_activity_coordinator_v2)
public class GenbandCallPhoneCoordinatorScreen extends CallPhoneCoordinatorScreen<GenbandCallPhoneCoordinatorPresenter>{

	@Override
	public @NonNull
	Class<GenbandCallPhoneCoordinatorPresenter> getPresenterClass() {
		return GenbandCallPhoneCoordinatorPresenter.class;
	}

	@Override
	public void onPresenterEvent(final @NonNull IPresenterEvent event) {
		// The parent sees every event first; only Genband events are handled further below.
		super.onPresenterEvent(event);

		if (event.getType() instanceof GenbandCallPhoneCoordinatorPresenter.Events) {
			GenbandCallPhoneCoordinatorPresenter.Events eventType = (GenbandCallPhoneCoordinatorPresenter.Events) event.getType();
			switch (eventType) {
				case FIRE_TO_CALL_MODE_SCREEN:
					// The event data is expected to be a Bundle; a null bundle means no screen is
					// shown.
					Bundle friendDataBundle = (Bundle) event.getData();
					if (friendDataBundle != null) {
						// 8 is the request code for the call mode result
						showScreenForResult(EScreenList.GENBAND_CALL_MODE_SCREEN, ScreenHolderDialog.STYLE_FULLSCREEN, friendDataBundle);
					}
					break;
			}
		}
	}
}
