/*
 * Do-not-disturb permission prompt backed by DoNotDisturbPresenter. When it starts, it rebrands
 * its description text. OK closes the hosting dialog if there is one and asks the presenter to
 * open the do-not-disturb settings. Cancel only closes the dialog. The don't-ask-again box passes
 * its checked state to the presenter.
 */
package com.lanvino.voip.ui.call.screens;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.util.LocalString;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.presenters.DoNotDisturbPresenter;

@Layout(R.layout.dnd_permission_dialog)
public class DoNotDisturbScreen extends AbstractScreen<DoNotDisturbPresenter> {

    // -----------------------------------------------------------------------------------------------------------------
    // INJECTION
    // -----------------------------------------------------------------------------------------------------------------

    @Clickable
    @Inject(R.id.btn_ok)
    private TextView mBtnOk;

    @Clickable
    @Inject(R.id.btn_cancel)
    private TextView mBtnCancel;

    /**
     * Declared as a TextView but cast to CheckBox in onClick, so the layout must use a CheckBox or
     * a subclass of it for this id.
     */
    @Clickable
    @Inject(R.id.dont_ask_again)
    private TextView mDontAskCheckBox;

    @Inject(R.id.txt_description)
    private TextView mDescription;

    // -----------------------------------------------------------------------------------------------------------------
    // LIFECYCLE
    // -----------------------------------------------------------------------------------------------------------------

    @MainThread
    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
    }

    @MainThread
    @Override
    public void onStart(@Nullable Bundle savedState) {
        super.onStart(savedState);

        // The current text, as first set by the layout, is passed through the branding lookup and
        // written back on every start, so it also runs again after each stop and restart.
        mDescription.setText(LocalString.getBrandedString(getActivity(), mDescription.getText().toString()));
    }

    @MainThread
    @Override
    public void onStop(boolean configChange) {
        super.onStop(configChange);
    }

    // -----------------------------------------------------------------------------------------------------------------
    // PRESENTER EVENTS
    // -----------------------------------------------------------------------------------------------------------------

    @Override
    public void onPresenterEvent(@NonNull IPresenterEvent event) {

    }

    // -----------------------------------------------------------------------------------------------------------------
    // PRESENTER CLASS PROVIDER
    // -----------------------------------------------------------------------------------------------------------------

    @Override
	@NonNull
    public Class<? extends DoNotDisturbPresenter> getPresenterClass() {
        return DoNotDisturbPresenter.class;
    }

    // -----------------------------------------------------------------------------------------------------------------
    // STATE
    // -----------------------------------------------------------------------------------------------------------------

    @MainThread
    @Override
    public void onSaveState(@NonNull Bundle extras) {
        super.onSaveState(extras);
    }

    @MainThread
    @Override
    public void onRestoreState(@NonNull Bundle savedState) {
        super.onRestoreState(savedState);
    }

    @Override
    public String getTitle() {
        return "Do not disturb";
    }

    // -----------------------------------------------------------------------------------------------------------------
    // ONCLICK
    // -----------------------------------------------------------------------------------------------------------------

    @MainThread
    @Override
    public void onClick(final @NonNull View v) {
        // The base click handling runs before the ids below. Clicks on any other id get only that
        // base handling, because the switch has no default case.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_ok:
                // Outside a dialog host there is nothing to dismiss, so only the presenter call
                // below runs.
                if (isInsideDialog()) {
                    dismissScreenHolderDialog();
                }
                // The dialog is closed before the settings are opened, so the prompt is gone when
                // the user comes back.
                getPresenter().showDnDSettingsActivity();
                break;
            case R.id.btn_cancel:
                if (isInsideDialog()) {
                    dismissScreenHolderDialog();
                }
                break;
            case R.id.dont_ask_again:
                CheckBox dontAskMeBox = (CheckBox) v;
                // The current checked state is sent on every click, so unchecking the box again
                // passes false.
                getPresenter().dontShowDnDDialogAgain(dontAskMeBox.isChecked());
                break;
        }
    }
}
