/*
 * Shows the send-log flow in a dialog-hosted screen driven by SendLogPresenter. refresh rebuilds
 * every view from the presenter's state and runs on start and on each REFRESH event. The screen is
 * subscribed to the presenter from onStart until onStop. Each button calls one presenter action:
 * Yes starts the send, Cancel cancels it, OK resets the flow and closes the dialog, No just closes
 * it, and Share sends the reference id through a chooser.
 */
package com.lanvino.voip.ui.main.settings.sendlog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.branding.AbstractCustomizer;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.R;

@Layout(name = "send_log")
public class SendLogScreen extends AbstractScreen<SendLogPresenter> {

    @Inject(name = "send_log_title", fore = ESetting.ColorBlack, tag = AbstractCustomizer.Tag.OSO)
    private TextView mTitle;

    @Inject(name = "send_log_progress_container", col = false)
    private LinearLayout mProgressContainer;

    @Inject(name = "send_log_progress_bar", fore = ESetting.ColorBrandTint)
    private ProgressBar mProgressBar;

    @Inject(name = "send_log_progress_message", col = false)
    private TextView mProgressMessage;

    @Inject(name = "send_log_message_container", col = false)
    private LinearLayout mMessageContainer;

    @Inject(name = "send_log_message", col = false)
    private TextView mMessage;

    @Inject(name = "send_log_ref_id", col = false)
    private TextView mRefId;

    /**
     * onClick tells this button and the four other buttons apart by their view ids.
     */
    @Inject(name = "send_log_buttons_ok", fore = ESetting.ColorBrandTint, back = ESetting.ColorWhite, tag = AbstractCustomizer.Tag.BB)
    @Clickable
    private TextView mOkBtn;

    @Inject(name = "send_log_buttons_cancel", fore = ESetting.ColorBrandTint, back = ESetting.ColorWhite, tag = AbstractCustomizer.Tag.BB)
    @Clickable
    private TextView mCancelBtn;

    @Inject(name = "send_log_buttons_yes", fore = ESetting.ColorBrandTint, back = ESetting.ColorWhite, tag = AbstractCustomizer.Tag.BB)
    @Clickable
    private TextView mYesBtn;

    @Inject(name = "send_log_buttons_no", fore = ESetting.ColorBrandTint, back = ESetting.ColorWhite, tag = AbstractCustomizer.Tag.BB)
    @Clickable
    private TextView mNoBtn;

    @Inject(name = "send_log_buttons_share", fore = ESetting.ColorBrandTint, back = ESetting.ColorWhite, tag = AbstractCustomizer.Tag.BB)
    @Clickable
    private TextView mShareBtn;

    @MainThread
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Nothing is added beyond the superclass setup.
        super.onCreate(savedInstanceState);
    }

    @MainThread
    @Override
    public void onStart(@Nullable Bundle savedInstanceState) {

        super.onStart(savedInstanceState);

        // Refreshing before subscribing makes the views match the current state even when no event
        // follows, for example when the flow has already reached Success.
        refresh();
        getPresenter().subscribe(this);
    }

    @MainThread
    @Override
    public void onStop(boolean activityFinishing) {

        // Unsubscribing before the superclass stop means no REFRESH reaches views that are being
        // stopped.
        getPresenter().unsubscribe();
        super.onStop(activityFinishing);
    }

    @Override
    public void onPresenterEvent(@NonNull IPresenterEvent event) {

        // Only REFRESH is handled; it is matched by comparing event types with equals.
        if (SendLogPresenter.Events.REFRESH.getType().equals(event.getType())) {

            refresh();
        }
    }

    private void refresh() {

        // The title, containers, texts and ref id visibility are reset on every refresh, so each
        // case below only changes what its state needs; without this, values from an earlier state
        // would remain.
        mTitle.setText(R.string.tSendingLogTitle);
        mProgressContainer.setVisibility(View.GONE);
        mMessageContainer.setVisibility(View.VISIBLE);
        mMessage.setText(getPresenter().getMessage());
        mProgressMessage.setText(getPresenter().getProgressMessage());
        mRefId.setVisibility(View.GONE);

        // The holder dialog is never cancelable, so only the buttons can close it.
        if(getScreenHolderDialog() != null) {
            getScreenHolderDialog().setCancelable(false);
        }

        SendLogPresenter.ESendLogState state = getPresenter().getState();
        // Every case sets all five buttons, so no button keeps the visibility it had in the
        // previous state.
        switch (state) {
            case Confirmation:
                mYesBtn.setVisibility(View.VISIBLE);
                mNoBtn.setVisibility(View.VISIBLE);
                mOkBtn.setVisibility(View.GONE);
                mCancelBtn.setVisibility(View.GONE);
                mShareBtn.setVisibility(View.GONE);
                break;
            case Canceled:
                mYesBtn.setVisibility(View.GONE);
                mNoBtn.setVisibility(View.GONE);
                mOkBtn.setVisibility(View.VISIBLE);
                mCancelBtn.setVisibility(View.GONE);
                mShareBtn.setVisibility(View.GONE);
                break;
            case Error:
                mTitle.setText(R.string.tSendingLogFailureTitle);
                mYesBtn.setVisibility(View.GONE);
                mNoBtn.setVisibility(View.GONE);
                mOkBtn.setVisibility(View.VISIBLE);
                mCancelBtn.setVisibility(View.GONE);
                mShareBtn.setVisibility(View.GONE);
                break;
            case Success:
                mTitle.setText(R.string.tSendingLogSuccessTitle);
                mRefId.setVisibility(View.VISIBLE);
                // The reference id appears only on success, and it is the same value that Share
                // sends.
                mRefId.setText(getPresenter().getRefId());
                mYesBtn.setVisibility(View.GONE);
                mNoBtn.setVisibility(View.GONE);
                mOkBtn.setVisibility(View.VISIBLE);
                mCancelBtn.setVisibility(View.GONE);
                mShareBtn.setVisibility(View.VISIBLE);
                break;
            case Progress:
                // Progress is the only state that hides the message area and shows the progress
                // area; Cancel is its only button.
                mProgressContainer.setVisibility(View.VISIBLE);
                mMessageContainer.setVisibility(View.GONE);
                mYesBtn.setVisibility(View.GONE);
                mNoBtn.setVisibility(View.GONE);
                mOkBtn.setVisibility(View.GONE);
                mCancelBtn.setVisibility(View.VISIBLE);
                mShareBtn.setVisibility(View.GONE);
                break;
        }
    }

    @NonNull
    @Override
    public Class<? extends SendLogPresenter> getPresenterClass() {

        return SendLogPresenter.class;
    }

    @Override
    public String getTitle() {

        return getString(R.string.tSendingLogTitle);
    }

    @MainThread
    @Override
    public void onClick(@NonNull View v) {

        super.onClick(v);

        if (v.getId() == R.id.send_log_buttons_ok) {

            // finish runs before dismissing so that the next opening starts again at Confirmation.
            getPresenter().finish();
            dismissScreenHolderDialog();
        }
        else if (v.getId() == R.id.send_log_buttons_cancel) {

            // The views do not change here; they update once the presenter's cancel callback fires
            // REFRESH.
            getPresenter().cancelSendLog();
        }
        else if (v.getId() == R.id.send_log_buttons_yes) {

            getPresenter().sendLog();
        }
        else if (v.getId() == R.id.send_log_buttons_no) {

            // No is visible only in Confirmation, so closing without finish leaves the state
            // unchanged.
            dismissScreenHolderDialog();
        }
        else if (v.getId() == R.id.send_log_buttons_share) {

            // Shares the reference id as plain text through the system chooser, with no chooser
            // title.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, getPresenter().getRefId());
            getActivity().startActivity(Intent.createChooser(sendIntent, null));
        }
    }
}
