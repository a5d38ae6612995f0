/*
 * Presenter for conference settings. onCreate attaches an observer to the collaboration
 * observables, and each fetched conference config is passed unchanged to subscribers as a
 * SETTINGS_LOADED event. fetchSettings asks the controller for the config, and saveSettings sends
 * a SimpleConferenceConfig back. The observer is detached in onDestroy, so fetch results only
 * arrive between onCreate and onDestroy.
 */
package com.lanvino.voip.ui.main.settings.collaboration;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.collaboration.ICollaborationObserver;
import com.lanvino.common.controller.collaboration.utils.CollabObserverAdapter;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.rendator.sdk.pb.VccsConference;

public class CollabSettingsPresenter extends AbstractPresenter {
	public enum Events implements IPresenterEventTypeEnum {
		SETTINGS_LOADED;

		@Override
		public IPresenterEventTypeEnum getType() {
			return this;
		}
	}

	/**
	 * Mutable holder that the screen edits field by field before passing it to saveSettings.
	 */
	public static final class SimpleConferenceConfig {
		public boolean isModerated;
		public int overrunMinutes;
		public String participantPin;

		public SimpleConferenceConfig(boolean isModerated, int overrunMinutes, String participantPin) {
			this.isModerated = isModerated;
			this.overrunMinutes = overrunMinutes;
			this.participantPin = participantPin;
		}
	}

	/**
	 * Built on the adapter so that only the config-fetched callback needs overriding.
	 */
	private ICollaborationObserver mCollaborationListener = new CollabObserverAdapter() {
		@Override
		public void onConferenceConfigFetched(@NonNull VccsConference.ConferenceConfigEvent event) {
			firePresenterEvent(Events.SETTINGS_LOADED, event);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		mObservables.collaboration.attachObserver(mCollaborationListener);
	}

	public void fetchSettings() {
		mControllers.collaboration.fetchConferenceConfig();
	}

	/**
	 * Settings are usable only while the controller reports no conference call.
	 */
	public boolean canUseCollabSettings() {
		return mControllers.collaboration.getConferenceCall() == null;
	}

	public void saveSettings(SimpleConferenceConfig config) {
		mControllers.collaboration.setConferenceConfig(config.isModerated, config.overrunMinutes, config.participantPin);
	}

	public int getBrandColor() {
		// Reads the default brand color setting as a string and decodes it to a color int for the
		// screen's button backgrounds.
		String color = mControllers.settings.getStr(ESetting.ColorBrandDefault);
		return  Coloring.get().decodeColor(color);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mObservables.collaboration.detachObserver(mCollaborationListener);
	}
}
