/*
 * Call screen that shows a DTMF keypad. Each key press sends its tone through DtmfPresenter and
 * appends the symbol to a text line. The typed text is saved in the state bundle under one key and
 * read back both in onCreate and in onRestoreState through the shared restoreState helper, so the
 * sequence survives a screen rebuild.
 */
package com.lanvino.voip.ui.call.screens;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.branding.AbstractCustomizer;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.presenters.DtmfPresenter;

@Layout(R.layout.dtmf_screen)
public class DtmfScreen extends AbstractCallScreen<DtmfPresenter> {

    // -----------------------------------------------------------------------------------------------------------------
    // INJECTION
    // -----------------------------------------------------------------------------------------------------------------

    @Inject(R.id.dtmf_screen_text)
    private TextView mDtmfText;

    @Inject(R.id.dtmfKeypadLayout)
    private ViewGroup mDtmfContainer;

    // dtmf keypad buttons
    @Clickable
    @Inject(id = R.id.dtmf1, tag = AbstractCustomizer.Tag.DBC)
    private ViewGroup mDtmfB1;

    @Clickable
    @Inject(id = R.id.dtmf2, tag = AbstractCustomizer.Tag.DBC)
    private ViewGroup mDtmfB2;

    @Clickable
    @Inject(id = R.id.dtmf3, tag = AbstractCustomizer.Tag.DBC)
    private ViewGroup mDtmfB3;

    @Clickable
    @Inject(id = R.id.dtmf4, tag = AbstractCustomizer.Tag.DBC)
    private ViewGroup mDtmfB4;

    @Clickable
    @Inject(id = R.id.dtmf5, tag = AbstractCustomizer.Tag.DBC)
    private ViewGroup mDtmfB5;

    @Clickable
    @Inject(id = R.id.dtmf6, tag = AbstractCustomizer.Tag.DBC)
    private ViewGroup mDtmfB6;

    @Clickable
    @Inject(id = R.id.dtmf7, tag = AbstractCustomizer.Tag.DBC)
    private ViewGroup mDtmfB7;

    @Clickable
    @Inject(id = R.id.dtmf8, tag = AbstractCustomizer.Tag.DBC)
    private ViewGroup mDtmfB8;

    @Clickable
    @Inject(id = R.id.dtmf9, tag = AbstractCustomizer.Tag.DBC)
    private ViewGroup mDtmfB9;

    @Clickable
    @Inject(id = R.id.dtmf0, tag = AbstractCustomizer.Tag.DBC)
    private ViewGroup mDtmfB0;

    @Clickable
    @Inject(id = R.id.dtmf_ast, tag = AbstractCustomizer.Tag.DBC)
    private ViewGroup mDtmfAst;

    @Clickable
    @Inject(id = R.id.dtmf_hash, tag = AbstractCustomizer.Tag.DBC)
    private ViewGroup mDtmfHash;

    /**
     * Bundle key for the typed DTMF sequence. onSaveState writes it and restoreState reads it.
     */
    private static final String KEY_DTMF_TEXT_STATE = "KEY_DTMF_TEXT_STATE";

    // -----------------------------------------------------------------------------------------------------------------
    // LIFECYCLE
    // -----------------------------------------------------------------------------------------------------------------

    @MainThread
    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        // The saved bundle may be null on a first start, and restoreState then clears the text
        // instead of restoring it.
        restoreState(savedState);
    }

    @Override
    @MainThread
    public void onSaveState(@NonNull Bundle extras) {
        // The text is stored before the base class saves its own state, so it goes into the same
        // extras bundle.
        extras.putString(KEY_DTMF_TEXT_STATE, mDtmfText.getText().toString());
        super.onSaveState(extras);
    }

    @Override
    @MainThread
    public void onRestoreState(@NonNull Bundle savedState) {
        super.onRestoreState(savedState);
        restoreState(savedState);
    }

    // -----------------------------------------------------------------------------------------------------------------
    // ONCLICK
    // -----------------------------------------------------------------------------------------------------------------

    @SuppressLint("SetTextI18n")
    @MainThread
    @Override
    public void onClick(@NonNull View v) {
        // Base click handling runs first. Only the twelve keypad ids below add tone sending, and
        // any other id stops there because the switch has no default.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.dtmf1:
            case R.id.dtmf2:
            case R.id.dtmf3:
            case R.id.dtmf4:
            case R.id.dtmf5:
            case R.id.dtmf6:
            case R.id.dtmf7:
            case R.id.dtmf8:
            case R.id.dtmf9:
            case R.id.dtmf0:
            case R.id.dtmf_ast:
            case R.id.dtmf_hash:
                // Each key's tag must be a String with its symbol, or the cast throws
                // ClassCastException.
                String dtmf = (String) v.getTag();
                getPresenter().sendDtmf(dtmf);
                // The new symbol is sent first and then appended. Example: the text shows "12" and
                // # is pressed, so "#" goes to the presenter and the text becomes "12#".
                mDtmfText.setText(mDtmfText.getText() + dtmf);
                break;
        }
    }

    // -----------------------------------------------------------------------------------------------------------------
    // PRESENTER CLASS PROVIDER
    // -----------------------------------------------------------------------------------------------------------------

    @Override
	@NonNull
    public Class<? extends DtmfPresenter> getPresenterClass() {
        return DtmfPresenter.class;
    }

    // -----------------------------------------------------------------------------------------------------------------
    // INIT
    // -----------------------------------------------------------------------------------------------------------------

    private void restoreState(@Nullable Bundle savedState) {
        // A null bundle, or one without the key, gives an empty string, so the text line is always
        // reset and never left with stale digits.
        String text = (savedState != null) ? savedState.getString(KEY_DTMF_TEXT_STATE, "") : "";
        mDtmfText.setText(text);
    }
}
