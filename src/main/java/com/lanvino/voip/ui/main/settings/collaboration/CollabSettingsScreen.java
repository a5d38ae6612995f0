/*
 * Screen that loads, edits and saves conference settings. On resume, with no conference call and
 * nothing loaded yet, it hides the form, shows progress, fetches through the presenter and
 * subscribes. The SETTINGS_LOADED event fills mLastConfig, which every control then edits in
 * place, and refreshSettingsList redraws the form from it. Two choice dialogs and a PIN entry
 * screen opened for a result change its fields. The OK menu item saves, shows progress and leaves
 * after a fixed delay.
 */
package com.lanvino.voip.ui.main.settings.collaboration;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.vccs.PinEntryScreen;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.rendator.sdk.pb.VccsConference;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Screen to set a few conference settings
 */
@Layout( R.layout.collaboration_settings_screen )
@Menu( R.menu.collab_settings_menu )
public class CollabSettingsScreen extends AbstractScreen<CollabSettingsPresenter>
	implements CompoundButton.OnCheckedChangeListener {

	private static final String TAG = CollabSettingsScreen.class.getSimpleName();
	/**
	 * Seconds to wait after saving before confirming and leaving. No save result is awaited.
	 */
	private static final int SAVE_ACTION_DELAY = 3;
	/**
	 * PIN applied when the require-PIN checkbox is switched on.
	 */
	private static final String PARTICIPANT_PIN_DEFAULT = "1234";

	@Inject( R.id.collab_settings_main_container )
	private ViewGroup mContainer;
	@Inject(fore = ESetting.ColorBrandTint, id = R.id.collab_settings_progress_bar)
	private ProgressBar mProgressBar;

	@Inject( R.id.collab_settings_require_pin_checkbox )
	private CheckBox mRequirePinCheckbox;
	@Clickable
	@Inject( R.id.collab_settings_require_pin_label )
	private TextView mRequirePinLabel;

	@Clickable
	@Inject( R.id.collab_settings_conference_moderation )
	private ViewGroup mConferenceModerationButton;
	@Inject( R.id.collab_settings_conference_moderation_text )
	private TextView mConferenceModerationDescription;

	@Clickable
	@Inject( R.id.collab_settings_overrun_time )
	private ViewGroup mOverrunButton;
	@Inject( R.id.collab_settings_overrun_minutes )
	private TextView mOverrunMinutes;

	@Clickable
	@Inject( R.id.collab_settings_pin_entry_container )
	private ViewGroup mParticipantPinButton;
	@Inject( R.id.collab_settings_pin_entry_text )
	private TextView mParticipantPinText;

	/**
	 * Null until the first SETTINGS_LOADED event. Every editing path checks it before writing.
	 */
	@Nullable
	private CollabSettingsPresenter.SimpleConferenceConfig mLastConfig;
	/**
	 * Non-null and not disposed while a save timer is pending, which blocks repeat saves.
	 */
	private Disposable mSaveDisposable;

	/**
	 * Dialog IDs passed to showDialog and matched in createDialog.
	 */
	private static final int DIALOG_CONFERENCE_MODERATION = 13631489;
	private static final int DIALOG_CONFERENCE_OVERRUN = 13631490;

	@Override
	public void onPresenterEvent(@NonNull IPresenterEvent event) {
		if(event.getType() instanceof CollabSettingsPresenter.Events) {
			CollabSettingsPresenter.Events type = (CollabSettingsPresenter.Events)event.getType();
			switch (type) {
				case SETTINGS_LOADED:
					// The data is the raw config event forwarded by the presenter's observer.
					VccsConference.ConferenceConfigEvent conf = (VccsConference.ConferenceConfigEvent) event.getData();

					// Copies the three fields into a mutable config so later edits don't touch the
					// event object.
					mLastConfig = new CollabSettingsPresenter.SimpleConferenceConfig(
							conf.getIsModerated(),
							conf.getNoModeratorOverrunMinutes(),
							conf.getParticipantPin());

					refreshSettingsList();
					break;
			}
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered here and cleared in onDestroy.
		mRequirePinCheckbox.setOnCheckedChangeListener(this);

		recolorButtons();
	}


	private void recolorButtons() {
		View[] toColor = {
				mRequirePinCheckbox,
				mConferenceModerationButton,
				mOverrunButton,
				mParticipantPinButton,
				mRequirePinLabel
		};
		final int brandColor = getPresenter().getBrandColor();
		for(View iView : toColor) {
			// Keeps the view's current background bounds, or uses an empty Rect if it has no
			// background.
			Rect rect = iView.getBackground() == null? new Rect():iView.getBackground().copyBounds();
			Drawable back =
				Coloring.get().createBackgroundDrawable(Color.TRANSPARENT, brandColor, brandColor, true, rect);
			ViewCompat.setBackground(iView, back);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// The config is fetched only once. Later resumes keep the edited copy, and in that case
		// they don't subscribe again.
		if (getPresenter().canUseCollabSettings()) {
			if (mLastConfig == null) {
				mContainer.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.VISIBLE);
				getPresenter().fetchSettings();
				getPresenter().subscribe(this);
			}
		} else {
			// An active conference call blocks editing, so the screen shows a notice and navigates
			// up.
			toastLong(R.string.tCollab_CallInProgressNotice);
			getCoordinator().flow().goUp();
		}
	}

	@SuppressLint ("RxSubscribeOnError")
	@Override
	public boolean onMenuItemClick( MenuItem item ) {
		boolean handled = false;

		if (item.getItemId() == R.id.collab_settings_menu_ok) {
			handled = true;

			// Saving is ignored until the config is loaded and while a previous save timer is
			// still pending.
			if (mLastConfig != null && (mSaveDisposable == null || mSaveDisposable.isDisposed())) {
				getPresenter().saveSettings(mLastConfig);

				mContainer.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.VISIBLE);
				toastLong(R.string.tCollab_SettingsSavingWait);

				// The timer emits once after 3 seconds on the main thread. It then confirms,
				// navigates up and disposes itself.
				mSaveDisposable = Observable.timer(SAVE_ACTION_DELAY, TimeUnit.SECONDS)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(timer-> {
						toastLong(R.string.tCollab_SettingsSavedNotice);
						getCoordinator().flow().goUp();
						dispose(mSaveDisposable);
					});
			}
		} else {
			handled = super.onMenuItemClick(item);
		}

		return handled;
	}

	@Override
	public void onClick( @NonNull View source ) {
		super.onClick(source);

		switch (source.getId()) {
			case R.id.collab_settings_conference_moderation:
				showDialog(DIALOG_CONFERENCE_MODERATION);
				break;
			case R.id.collab_settings_overrun_time:
				showDialog(DIALOG_CONFERENCE_OVERRUN);
				break;
			case R.id.collab_settings_pin_entry_container:
				// Opens the PIN screen in return mode with the current PIN. The result arrives in
				// onNewMessage.
				if (mLastConfig != null) {
					Bundle args = new Bundle();
					args.putString("edit_box_pin_text", mLastConfig.participantPin);
					args.putInt("pin_entry_mode", PinEntryScreen.PIN_ENTRY_MODE_RETURN);
					showScreenForResult(EScreenList.PIN_ENTRY, args);
				}
				break;
			case R.id.collab_settings_require_pin_label:
				// Tapping the label toggles the checkbox, which goes through onCheckedChanged like
				// a direct tap.
				mRequirePinCheckbox.setChecked(!mRequirePinCheckbox.isChecked());
				break;
			default:
				Log.w(TAG, "Unknown button clicked: " + source.toString());
		}
	}

	@Nullable
	@Override
	protected Dialog createDialog( int dialogID, @Nullable Bundle data ) {
		Dialog dialog;

		switch (dialogID) {
			case DIALOG_CONFERENCE_MODERATION:
				String[] entries = new String[2];
				entries[0] = getString(R.string.tCollab_ConferenceModerationUnmoderated);
				entries[1] = getString(R.string.tCollab_ConferenceModerationOverrun);

				dialog = new AlertDialog.Builder(getActivity())
						.setTitle(R.string.tCollab_ConferenceModerationHeader)
						.setSingleChoiceItems( entries, getModerationSelection(), (dialog1, item) -> {
							if (mLastConfig != null) {
								mLastConfig.isModerated = (item == 1); // item == 1 indicates moderated
							}
							dialog1.dismiss();
						})
						.setNegativeButton(android.R.string.cancel, ( dialog1, id ) -> dialog1.dismiss())
						.create();
				break;

			case DIALOG_CONFERENCE_OVERRUN:
				// Allowed overrun minutes, in ascending order.
				final int overruns[] = { 0, 1, 2, 3, 5, 10, 15 };
				String transOverruns[] = new String[overruns.length];
				int overrunSelection = 0;
				int lastOverrun = mLastConfig == null? 0:mLastConfig.overrunMinutes;
				for(int i = 0; i < overruns.length; i++) {
					if(overruns[i] == 0) {
						transOverruns[i] = getString(R.string.tCollab_AllowOverrunMinutesZero);
					} else {
						transOverruns[i] = getString(R.string.tCollab_AllowOverrunMinutes, overruns[i]);
					}
					// Because the values ascend, the last one not above the stored value wins. A
					// stored 7 selects 5 (index 4), 20 selects 15, and anything below 0 leaves
					// index 0.
					if(overruns[i] <= lastOverrun) {
						overrunSelection = i;
					}
				}

				dialog = new AlertDialog.Builder(getActivity())
					.setTitle(R.string.tCollab_ConferenceModerationHeader)
					.setSingleChoiceItems( transOverruns, overrunSelection, (dialog1, item) -> {
						if(mLastConfig != null) {
							mLastConfig.overrunMinutes = overruns[item];
						}
						dialog1.dismiss();
					})
					.setNegativeButton(android.R.string.cancel, ( dialog1, id ) -> dialog1.dismiss())
					.create();
				break;

			default:
				dialog = super.createDialog(dialogID, data);
		}
		return dialog;
	}

	@Override
	public void onDialogDismissed( int dialogID, @Nullable Object source, @NonNull DialogInterface dialog ) {
		super.onDialogDismissed(dialogID, source, dialog);

		// Redraws after every dialog closes, including on cancel, so a choice made in either
		// dialog appears on the form.
		refreshSettingsList();
	}

	@Override
	protected ScreenHolderDialog createDialogForResult( @NonNull IScreenEnum whichScreen, @NonNull Bundle data ) {
		ScreenHolderDialog d;

		if (whichScreen == EScreenList.PIN_ENTRY) {
			// The PIN entry screen is hosted in a plain-style dialog. Other screens use the base
			// behaviour.
			d = ScreenHolderDialog.builder(getActivity()).screen(whichScreen).style(ScreenHolderDialog.STYLE_PLAIN).bundle(data).build();
		} else {
			d = super.createDialogForResult(whichScreen, data);
		}

		return d;
	}

	@Override
	public void onNewMessage(@NonNull Bundle data, @NonNull IScreenEnum whichScreen) {
		super.onNewMessage(data, whichScreen);
		if(whichScreen == EScreenList.PIN_ENTRY) {
			boolean pinEntered = data.getBoolean("pin_entered");
			String pinText = data.getString( "edit_box_pin_result" );
			// The PIN is replaced only when it was confirmed and is non-empty. A cancel or an
			// empty entry keeps the old PIN.
			if(pinEntered && !TextUtils.isEmpty(pinText)) {
				if(mLastConfig != null) {
					mLastConfig.participantPin = pinText;
				}
				refreshSettingsList();
			}
		}
	}

	private int getModerationSelection() {
		// Returns 0 when unloaded or unmoderated and 1 when moderated. This matches the dialog
		// items and indexes strIds.
		return (mLastConfig == null ? 0:mLastConfig.isModerated ? 1:0);
	}

	private String getShortModerationText() {
		int index = getModerationSelection();
		final int strIds[] = {
			R.string.tCollab_ConferenceModerationUnmoderatedShort,
			R.string.tCollab_ConferenceModerationOverrunShort
		};
		return getString(strIds[index]);
	}

	@Override
	public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
		if (buttonView.getId() == R.id.collab_settings_require_pin_checkbox) {
			// With no loaded config there is nothing to edit, so the screen leaves.
			if (mLastConfig == null) {
				getCoordinator().flow().goUp();
			} else {
				// Checking the box sets the default PIN and unchecking clears it. An empty PIN is
				// how the form marks the PIN as not required.
				mLastConfig.participantPin = (isChecked ? PARTICIPANT_PIN_DEFAULT : "");
				refreshSettingsList();
			}
		}
	}

	private void refreshSettingsList() {
		if (mLastConfig == null) {
			getCoordinator().flow().goUp();
		} else {
			mContainer.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);

			// The PIN counts as required exactly when it is non-empty. This drives both the
			// checkbox and the visibility of the PIN row.
			boolean isPinRequired = !TextUtils.isEmpty(mLastConfig.participantPin);
			mRequirePinCheckbox.setChecked(isPinRequired);
			mParticipantPinButton.setVisibility(isPinRequired ? View.VISIBLE : View.GONE);
			mParticipantPinText.setText(mLastConfig.participantPin);

			mConferenceModerationDescription.setText(getShortModerationText());

			// The overrun row is shown only for moderated conferences.
			mOverrunButton.setVisibility(mLastConfig.isModerated?View.VISIBLE:View.GONE);
			// Zero minutes has its own string, the same rule the overrun dialog uses.
			if ( mLastConfig.overrunMinutes == 0 ) {
				mOverrunMinutes.setText( getString( R.string.tCollab_AllowOverrunMinutesZero ) );
			} else {
				mOverrunMinutes.setText( getString( R.string.tCollab_AllowOverrunMinutes, mLastConfig.overrunMinutes ) );
			}
		}
	}

	@Override
	public void onPause( boolean hasFocus ) {
		super.onPause(hasFocus);
		// Pairs with the subscribe call in onResume.
		getPresenter().unsubscribe();
	}

	@Override
	public void onDestroy( boolean remove ) {
		super.onDestroy(remove);
		mRequirePinCheckbox.setOnCheckedChangeListener(null);
		// Cancels a pending save timer so its callback can't run after the screen is destroyed.
		dispose(mSaveDisposable);
		destroyPresenter();
	}

	@Override
	@NonNull
	public Class<? extends CollabSettingsPresenter> getPresenterClass() {
		return CollabSettingsPresenter.class;
	}

	@Nullable
	@Override
	public String getTitle() {
		return getString(R.string.tCollabConferenceSettings);
	}
}
