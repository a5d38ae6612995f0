/*
 * Call screen for Genband accounts, built on the standard call screen with its own presenter. It
 * adds push-to-cell and voice mail buttons to the layout, coloured with the call text colour.
 * After the parent's setup, it may hide the answer button, depending on the primary account.
 */
package com.lanvino.voip.ui.main.contacts.genband;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.branding.AbstractCustomizer;
import com.lanvino.common.util.genband.FriendUtils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.screens.CallPhoneScreen;

/**
 * Genband call phone screen
 */
@Layout(R.layout.call_activity_call_screen_v2)
public class GenbandCallPhoneScreen extends CallPhoneScreen<GenbandCallPhonePresenter> {

	/**
	 * Injected as clickable, with its foreground set from the call text colour setting.
	 */
	@Clickable
	@Inject(id = R.id.call_screen_push_to_cell, fore = ESetting.ColorCallText, tag = AbstractCustomizer.Tag.FCS)
	public ImageView mPushToCell;

	/**
	 * Container that holds the voice and push buttons in the layout.
	 */
	@Inject(R.id.call_screen_voice_push_container)
	private ViewGroup mVoicePushContainer;

	@Clickable
	@Inject(id = R.id.call_screen_voice_mail, fore = ESetting.ColorCallText, tag = AbstractCustomizer.Tag.FCS)
	public ImageView mVoiceMail;

	@Override
	public @NonNull Class<GenbandCallPhonePresenter> getPresenterClass() {
		return GenbandCallPhonePresenter.class;
	}

	@Override
	@MainThread
	public void onCreate(final @Nullable Bundle savedInstanceState) {
		// The parent's onCreate runs first, so the answer panel it sets up exists before it is
		// changed.
		super.onCreate(savedInstanceState);
		boolean shouldAnswerButtonBeHidden = FriendUtils.shouldHideAnswerButton(getPresenter().getPrimaryAccount());
		if (shouldAnswerButtonBeHidden) {
			// Hides only the panel's right option; when the check is false, the panel is left as
			// the parent set it.
			mAnswerPanel.setRightOptionVisible(false);
		}
	}
}
