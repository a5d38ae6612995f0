/*
 * Dialog content for choosing the microphone gain with a seek bar. The bar starts at the
 * presenter's current step in onCreate; OK hands the bar's progress to the presenter to be saved,
 * Cancel only notifies it, and both then dismiss the holding dialog. The presenter subscription
 * lasts from onResume to onPause, and the bar's own state is saved and restored under
 * SEEKBAR_STATE.
 */
package com.lanvino.voip.ui.main.settings.advanced;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.branding.AbstractCustomizer;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;

@Layout(R.layout.microphone_gain_tracker)
public class MicrophoneGainScreen extends AbstractScreen<MicrophoneGainPresenter>{

    private final static String TAG = MicrophoneGainScreen.class.getSimpleName();
    /**
     * Bundle key for the seek bar's saved instance state.
     */
    private final static String SEEKBAR_STATE = "seekbar_state";

    /**
     * Views are bound by id through Inject, which also supplies their branding colors and tags;
     * the two buttons are Clickable, and their clicks are told apart by id in onClick.
     */
    @Inject(id = R.id.microphone_gain_title, fore = ESetting.ColorBlack, tag = AbstractCustomizer.Tag.OSO)
    private TextView mTitle;

    @Clickable
    @Inject(id = R.id.microphonegain_dialog_cancel, back = ESetting.ColorWhite, fore = ESetting.ColorBrandTint, tag = AbstractCustomizer.Tag.BB)
    private TextView mMicrophonGainCancel;
    
    @Clickable
    @Inject(id = R.id.microphonegain_dialog_ok, back = ESetting.ColorWhite, fore = ESetting.ColorBrandTint, tag = AbstractCustomizer.Tag.BB)
    private TextView mMicrophonGainOk;

    @Inject(id = R.id.seekBar, fore = ESetting.ColorBrandTint)
    private SeekBar mSeekBar;
    

   @Override
   @MainThread
   public void onCreate(@Nullable Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // Progress is a step index from 0 to 4, not the gain itself; the presenter does the
       // conversion.
       mSeekBar.setProgress(getPresenter().getCurrentGain());
   }

    @Override
    @MainThread
    public void onResume() {
        super.onResume();
        // Subscribing here and unsubscribing in onPause means presenter events arrive only while
        // the screen is resumed.
        getPresenter().subscribe(this);

        refreshUI();
    }

    @Override
    @MainThread
    public void onPause(boolean finishing) {
        super.onPause(finishing);
        getPresenter().unsubscribe();
    }

    private void refreshUI() {
            
    }

    @Override
    @MainThread
    public void onClick(@android.support.annotation.NonNull View source) {
        super.onClick(source);

        // Both buttons close the holding dialog once the presenter has been told.
        switch (source.getId()) {
            case R.id.microphonegain_dialog_cancel:
                getPresenter().onCancelButtonClicked();
                dismissScreenHolderDialog();
                break;
            case R.id.microphonegain_dialog_ok:
                // The bar's progress is passed as a step index, which the presenter turns back
                // into a float gain before storing it.
                getPresenter().onOkButtonClicked(mSeekBar.getProgress());
                dismissScreenHolderDialog();
                break;

        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.tEmptyString);
    }

    @Override
    public void onPresenterEvent(@android.support.annotation.NonNull IPresenterEvent event) {
        // The cast relies on every delivered event coming from MicrophoneGainPresenter.Events, the
        // presenter this screen subscribes to.
        MicrophoneGainPresenter.Events type = (MicrophoneGainPresenter.Events) event.getType();
        Log.i(TAG, "Presenter Event: " + type.name());
        switch (type) {
            case REFRESH_SCREEN:
                refreshUI();
                break;
            case DISMISS_DIALOG:
                dismissScreenHolderDialog();
                break;
        }
    }

    @Override
    @MainThread
    public void onSaveState(@android.support.annotation.NonNull Bundle saveState) {
        super.onSaveState(saveState);
        // The seek bar's own state is stored so onRestoreState can put the position back.
        saveState.putParcelable(SEEKBAR_STATE, mSeekBar.onSaveInstanceState());
    }
    
    @Override
    @MainThread
    public void onRestoreState(@android.support.annotation.NonNull Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        Parcelable state = savedInstanceState.getParcelable(SEEKBAR_STATE);
        // A bundle without this entry leaves the bar at its current position.
        if (state != null) {
            mSeekBar.onRestoreInstanceState(state);
        }
    }

    @android.support.annotation.NonNull
    @Override
    public Class<? extends MicrophoneGainPresenter> getPresenterClass() {
        return MicrophoneGainPresenter.class;
    }
}
