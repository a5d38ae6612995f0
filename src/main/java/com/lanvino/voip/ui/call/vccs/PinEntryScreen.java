/*
 * Shows a numeric keypad for typing a PIN and works in one of two modes. In return mode the check
 * button only closes the dialog, and onDestroy publishes the typed PIN, or PIN_ENTERED false, as
 * the result. In test mode the check button sends the PIN to PinEntryPresenter, and its PIN_OK or
 * PIN_WRONG event decides whether the dialog closes. A text-change subscription enables the check
 * button for 3 to 10 characters while no test is pending. Mode, text, selection and the pending
 * flag travel through a bundle that consumeBundle reads both on create and on restore.
 */
package com.lanvino.voip.ui.call.vccs;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.R;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

@Layout(R.layout.pin_entry_screen)
public class PinEntryScreen extends AbstractScreen<PinEntryPresenter> {

    /**
     * Bundle keys. The text and selection keys keep the typed PIN and cursor across saves.
     * PIN_ENTRY_MODE and PIN_REQUEST_SENT are read by consumeBundle. PIN_ENTERED and
     * EDIT_BOX_PIN_RESULT form the published result.
     */
    public static final String EDIT_BOX_PIN_TEXT = "edit_box_pin_text";
    private static final String EDIT_BOX_PIN_START_KEY = "edit_box_pin_start_key";
    private static final String EDIT_BOX_PIN_END_KEY = "edit_box_pin_end_key";
    public static final String PIN_ENTRY_MODE = "pin_entry_mode";
    public static final String PIN_ENTERED = "pin_entered";
    public static final String PIN_REQUEST_SENT = "pin_request_sent";
    public static final String EDIT_BOX_PIN_RESULT = "edit_box_pin_result";

    private static final float ALPHA_SEMI = 0.3f;
    private static final float ALPHA_FULL = 1.0f;
    /**
     * Inclusive bounds on the text length that enables the check button: 3 or 10 digits enable it,
     * 2 or 11 do not.
     */
    private static final int PIN_LENGTH_MIN = 3;
    private static final int PIN_LENGTH_MAX = 10;

    /**
     * Set only by the check button in return mode. onDestroy uses it to decide whether the PIN
     * goes into the result.
     */
    private boolean mPinEntered;
    private Disposable mTypingDisposable;

    public static final int PIN_ENTRY_MODE_VCCS_TEST = 2;
    public static final int PIN_ENTRY_MODE_RETURN = 1;
    /**
     * Starts in return mode and changes only when a create or restore bundle carries
     * PIN_ENTRY_MODE.
     */
    private int mPinEntryMode = PIN_ENTRY_MODE_RETURN;

    @Clickable
    @Inject(back = ESetting.ColorBrandDefault, fore = ESetting.ColorBlack, id = R.id.pin_button_backspace)
    public ViewGroup mBtnBackspace;

    @Clickable
    @Inject(back = ESetting.ColorBrandDefault, fore = ESetting.ColorPhoneNumberText, id = R.id.pin_button_0)
    public TextView mBtn0;
    @Clickable
    @Inject(back = ESetting.ColorBrandDefault, fore = ESetting.ColorPhoneNumberText, id = R.id.pin_button_1)
    public TextView mBtn1;
    @Clickable
    @Inject(back = ESetting.ColorBrandDefault, fore = ESetting.ColorPhoneNumberText, id = R.id.pin_button_2)
    public TextView mBtn2;
    @Clickable
    @Inject(back = ESetting.ColorBrandDefault, fore = ESetting.ColorPhoneNumberText, id = R.id.pin_button_3)
    public TextView mBtn3;
    @Clickable
    @Inject(back = ESetting.ColorBrandDefault, fore = ESetting.ColorPhoneNumberText, id = R.id.pin_button_4)
    public TextView mBtn4;
    @Clickable
    @Inject(back = ESetting.ColorBrandDefault, fore = ESetting.ColorPhoneNumberText, id = R.id.pin_button_5)
    public TextView mBtn5;
    @Clickable
    @Inject(back = ESetting.ColorBrandDefault, fore = ESetting.ColorPhoneNumberText, id = R.id.pin_button_6)
    public TextView mBtn6;
    @Clickable
    @Inject(back = ESetting.ColorBrandDefault, fore = ESetting.ColorPhoneNumberText, id = R.id.pin_button_7)
    public TextView mBtn7;
    @Clickable
    @Inject(back = ESetting.ColorBrandDefault, fore = ESetting.ColorPhoneNumberText, id = R.id.pin_button_8)
    public TextView mBtn8;
    @Clickable
    @Inject(back = ESetting.ColorBrandDefault, fore = ESetting.ColorPhoneNumberText, id = R.id.pin_button_9)
    public TextView mBtn9;
    @Clickable
    @Inject(back = ESetting.ColorBrandDefault, fore = ESetting.ColorBrandTint, id = R.id.pin_button_check)
    public ViewGroup mBtnCheck;



    @Inject(back = ESetting.ColorBrandDefault, fore = ESetting.ColorPhoneNumberText, id = R.id.pin_edit)
    public EditText mEditBox;


    @Inject(back = ESetting.ColorPhoneNumberBackground, fore = ESetting.ColorPhoneNumberText, id = R.id.pin_grid_text)
    public TextView mGridLabelText;



    @Override
    public void onPresenterEvent(@NonNull IPresenterEvent event) {
        if (event.getType() instanceof PinEntryPresenter.Events) {
            // The event data is the PIN that was tested.
            String pin = String.valueOf(event.getData());

            switch ((PinEntryPresenter.Events) event.getType()) {
                case PIN_OK:
                    // On success the box shows that PIN with the cursor at its end, the check
                    // button is enabled again, and the dialog closes.
                    mEditBox.setText(pin);
                    mEditBox.setSelection(pin.length(), pin.length());
                    mEditBox.setTextColor(Color.BLACK);
                    mBtnCheck.setEnabled(true);
                    mBtnCheck.setAlpha(ALPHA_FULL);
                    dismissScreenHolderDialog();
                    break;
                case PIN_WRONG:

                    // The text is kept and the cursor is clamped to the shorter of the tested PIN
                    // and the current text, because the box may have been edited since sending.
                    // With a tested 12345 and a box now holding 12, the cursor goes to 2 and stays
                    // inside the text.
                    mEditBox.setSelection(Math.min(pin.length(), mEditBox.length()),
                            Math.min(pin.length(), mEditBox.length()));
                    mEditBox.setTextColor(Color.RED);
                    mBtnCheck.setEnabled(false);
                    mBtnCheck.setAlpha(ALPHA_SEMI);
                    toastLong(R.string.tCollab_WrongPinEntered_Msg);
                    break;
            }

        }
    }

    @SuppressLint("RxSubscribeOnError")
    @Override
    @MainThread
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The soft keyboard offers digits only. Each keypad button stores its key code as its tag,
        // which onClick replays on the box.
        mEditBox.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        mBtn0.setTag(KeyEvent.KEYCODE_0);
        mBtn1.setTag(KeyEvent.KEYCODE_1);
        mBtn2.setTag(KeyEvent.KEYCODE_2);
        mBtn3.setTag(KeyEvent.KEYCODE_3);
        mBtn4.setTag(KeyEvent.KEYCODE_4);
        mBtn5.setTag(KeyEvent.KEYCODE_5);
        mBtn6.setTag(KeyEvent.KEYCODE_6);
        mBtn7.setTag(KeyEvent.KEYCODE_7);
        mBtn8.setTag(KeyEvent.KEYCODE_8);
        mBtn9.setTag(KeyEvent.KEYCODE_9);
        mBtnBackspace.setTag(KeyEvent.KEYCODE_DEL);


        // Every text change recomputes the check button: enabled only for a length from 3 to 10
        // and no pending test. The colour resets to black, which clears the red set by PIN_WRONG
        // once the user edits.
        mTypingDisposable = RxTextView.afterTextChangeEvents(mEditBox)
                .filter(event -> event.editable() != null)
                .map(event -> event.editable().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> {
                    boolean enableButton = text.length() >= PIN_LENGTH_MIN && text.length() <= PIN_LENGTH_MAX;
                    enableButton = enableButton && !getPresenter().isWaitingForPinResult();
                    mBtnCheck.setEnabled(enableButton);
                    mBtnCheck.setAlpha(enableButton ? ALPHA_FULL : ALPHA_SEMI);
                    mEditBox.setTextColor(Color.BLACK);
                });

        // Runs after the subscription exists, so restored text also goes through the length check.
        consumeBundle(savedInstanceState);

    }

    @Override
    @MainThread
    public void onStart(@Nullable final Bundle state) {
        super.onStart(state);
        // The screen receives presenter events only while subscribed, from here until onStop.
        getPresenter().subscribe(this);
    }

    @Override
    @MainThread
    public void onStop(boolean finishing) {
        super.onStop(finishing);
        getPresenter().unsubscribe();
    }

    @Override
    @MainThread
    public void onDestroy(boolean finishing) {
        super.onDestroy(finishing);
        dispose(mTypingDisposable);

        // In return mode a result is always published, holding the PIN only if the check button
        // was pressed. In test mode nothing is published, and a test still pending is abandoned by
        // leaving the conference before the presenter is destroyed.
        if(mPinEntryMode == PIN_ENTRY_MODE_RETURN) {
            Bundle result = new Bundle();
            if(mPinEntered) {
                String pin = mEditBox.getText().toString();
                result.putString(EDIT_BOX_PIN_RESULT, pin);
                result.putBoolean(PIN_ENTERED, mPinEntered);
            } else {
                result.putBoolean(PIN_ENTERED, false);
            }
            publishResult(result);
        } else {
            if(getPresenter().isWaitingForPinResult()) {
                getPresenter().giveUp();
            }
        }
        destroyPresenter();
    }

    @Override
    @MainThread
    public void onClick(@NonNull View v) {
        super.onClick(v);

        // Keypad buttons carry an Integer key code and are replayed as a key-down event, so the
        // box inserts a digit or deletes at its cursor. Other views are handled by id.
        if (v.getTag() instanceof Integer) {
            int keyCode = (int) v.getTag();
            mEditBox.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,  keyCode));
        } else {
            switch (v.getId()) {
                case R.id.pin_button_check:
                    // Return mode only marks the PIN as entered and closes, and the result goes
                    // out in onDestroy. Test mode sends the box text and greys out the button
                    // until an event comes back.
                    if(mPinEntryMode == PIN_ENTRY_MODE_RETURN) {
                        mPinEntered = true;
                        dismissScreenHolderDialog();
                    } else {
                        //vccs
                        getPresenter().testPin(mEditBox.getText().toString());
                        mBtnCheck.setEnabled(false);
                        mBtnCheck.setAlpha(ALPHA_SEMI);
                    }
                    break;

                default:
                    break;
            }
        }

    }

    @Override
    @NonNull
    public Class<? extends PinEntryPresenter> getPresenterClass() {
        return PinEntryPresenter.class;
    }

    @MainThread
    @Override
    public void onSaveState(@NonNull Bundle savedInstanceState) {
        super.onSaveState(savedInstanceState);
        // Saves exactly what consumeBundle reads back: text, selection, mode and the pending flag.
        savedInstanceState.putString(EDIT_BOX_PIN_TEXT, mEditBox.getText().toString());
        savedInstanceState.putInt(EDIT_BOX_PIN_START_KEY, mEditBox.getSelectionStart());
        savedInstanceState.putInt(EDIT_BOX_PIN_END_KEY, mEditBox.getSelectionEnd());
        savedInstanceState.putInt(PIN_ENTRY_MODE, mPinEntryMode);
        savedInstanceState.putBoolean(PIN_REQUEST_SENT, getPresenter().isWaitingForPinResult());
    }

    @MainThread
    @Override
    public void onRestoreState(@NonNull Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        consumeBundle(savedInstanceState);
    }

    private void consumeBundle(@Nullable Bundle bundle) {
        if(bundle == null) {
            return;
        }
        if(bundle.containsKey(PIN_ENTRY_MODE)) {
            mPinEntryMode = bundle.getInt(PIN_ENTRY_MODE, PIN_ENTRY_MODE_RETURN);
        }

        // Restoring the flag keeps the check button disabled and makes testPin ignore a second
        // press while the earlier request is still out. It is set before the text, so the
        // text-change handler sees it.
        if(bundle.containsKey(PIN_REQUEST_SENT)) {
            boolean waitingForPinResult = bundle.getBoolean(PIN_REQUEST_SENT);
            mBtnCheck.setEnabled(!waitingForPinResult);
            mBtnCheck.setAlpha(waitingForPinResult ? ALPHA_SEMI : ALPHA_FULL);
            getPresenter().setWaitingForPinResult(waitingForPinResult);
        }

        // The box is cleared first, so a bundle with no text or only whitespace leaves it empty.
        // Missing selection keys default to the end of the text; for 1234 that is 4, 4.
        mEditBox.setText("");
        String text = bundle.getString(EDIT_BOX_PIN_TEXT, "");
        if(text != null && !text.trim().isEmpty()) {
            mEditBox.setText(text);
            int start = bundle.getInt(EDIT_BOX_PIN_START_KEY, text.length());
            int end = bundle.getInt(EDIT_BOX_PIN_END_KEY, text.length());
            mEditBox.setSelection(start, end);
        }

    }

    @Nullable
    @Override
    public String getTitle() {
        return "NO TITLE HERE - REPORT THIS BUG";
    }

}
