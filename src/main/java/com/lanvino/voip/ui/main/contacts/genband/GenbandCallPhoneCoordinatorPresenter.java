/*
 * Extends the call coordinator presenter so that coordinated event type 1 is re-fired as a request
 * for the call mode screen. The parent still handles every event first.
 */
package com.lanvino.voip.ui.main.contacts.genband;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.voip.ui.call.presenters.CallPhoneCoordinatorPresenter;

public class GenbandCallPhoneCoordinatorPresenter extends CallPhoneCoordinatorPresenter {

	@Override
	public void onCoordinatedEvent(final int eventType, final @Nullable Bundle eventData) {
		// The parent handles the event before the Genband mapping, so events of type 1 are
		// processed by both.
		super.onCoordinatedEvent(eventType, eventData);
		switch (eventType) {
			// Request to show the call mode screen
			case 1:
				// Forwards the event bundle unchanged, which may be null.
				firePresenterEvent(Events.FIRE_TO_CALL_MODE_SCREEN, eventData);
				break;
		}
	}

	/**
	 * Each constant reports itself as its own event type.
	 */
	public enum Events implements IPresenterEventTypeEnum {
		FIRE_TO_CALL_MODE_SCREEN {
			@Override
			public IPresenterEventTypeEnum getType() {
				return this;
			}
		},
	}
}
