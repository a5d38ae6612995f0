/*
 * In-call phone screen: annotation-injected views show the call header, info bars, control panel
 * and answer panel, and clicks and presenter events drive call actions. In onCreate the answer
 * panel gets a listener that maps swipe results to answer or decline calls, and onDestroy removes
 * it again. In multi-window or landscape mode the control-panel buttons are shrunk once at
 * creation. Presenter view properties for the recording bar start or stop the blinking icon.
 * Keypad clicks send DTMF tones and echo them in the display name, while the DTMF button or a
 * detected call to voicemail switches the flow to the DTMF dialer screen.
 */
package com.lanvino.voip.ui.call.screens;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.customelements.answer.AnswerView;
import com.lanvino.common.customelements.internal.views.BlinkImageView;
import com.lanvino.common.customelements.internal.views.buttons.TwoStateImageView;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.branding.AbstractCustomizer;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.ECallScreenList;
import com.lanvino.voip.ui.call.helpers.ViewProperties;
import com.lanvino.voip.ui.call.presenters.AbstractCallPresenter;
import com.lanvino.voip.ui.call.presenters.CallPhoneScreenPresenter;

@Layout(R.layout.call_activity_call_screen_v2)
public class CallPhoneScreen<Presenter extends CallPhoneScreenPresenter> extends AbstractCallScreen<Presenter> {

    // -----------------------------------------------------------------------------------------------------------------
    // INJECTED VIEWS
    // -----------------------------------------------------------------------------------------------------------------

    // info bars

    @Inject(id = R.id.call_screen_account_bar, tag = AbstractCustomizer.Tag.IBC, back = ESetting.ColorCallBackground)
    public TextView mInfoBarsAccount;
    @Inject(id = R.id.call_screen_encrypted, tag = AbstractCustomizer.Tag.IBC, back = ESetting.ColorCallBackground)
    public TextView mInfoBarsEncrypted;
    @Inject(id = R.id.call_screen_top_bar_layout, tag = AbstractCustomizer.Tag.OSO, back = ESetting.ColorCallBackground)
    public ViewGroup mHeaderContainer;
    @Inject(id = R.id.call_screen_recording_layout, tag = AbstractCustomizer.Tag.OSO, back = ESetting.ColorCallBackground)
    public LinearLayout mInfoBarsRecordingContainer;
    @Inject(id = R.id.call_screen_recording_text, fore = ESetting.ColorCallText)
    public TextView mInfoBarsRecordingText;
    @Inject(R.id.call_screen_recording_icon)
    public BlinkImageView mInfoBarsRecordingIcon;
    @Inject(id = R.id.call_screen_call_quality_layout, tag = AbstractCustomizer.Tag.OSO, back = ESetting.ColorCallBackground)
    public LinearLayout mInfoBarsCallQualityContainer;
    @Inject(R.id.call_screen_call_quality_text)
    public TextView mInfoBarsCallQualityText;
    @Inject(id = R.id.call_screen_call_quality_label, fore = ESetting.ColorCallText)
    public TextView mInfoBarsCallQualityLabel;
    @Inject(R.id.call_screen_call_quality_icon)
    public ImageView mInfoBarsCallQualityIcon;

    // buttons

    @Clickable
    @Inject(R.id.call_screen_swap)
    public ImageView mSwapCalls;
    @Clickable
    @Inject(R.id.call_screen_hangup)
    public ImageView mCallHangup;

    // panel buttons

    @Clickable
    @Inject(R.id.button_mute)
    public TwoStateImageView mCallMute;

    /**
     * Private, unlike most controls, but still clickable, and its icons are part of the set that
     * adaptForSplitScreen scales.
     */
    @Clickable
    @Inject(R.id.button_mute_vccs_container)
    private ViewGroup mVccsMuteContainer;

    @Inject(R.id.button_mute_vccs_icon)
    private ImageView mVccsMuteMainIcon;

    @Inject(R.id.button_mute_vccs_overlay)
    private ImageView mVccsMuteOverlayIcon;

    @Clickable
    @Inject(id = R.id.dtmf_button, tag = AbstractCustomizer.Tag.DNCB, fore = ESetting.ColorCallText)
    public ImageView mCallDtmf;
    @Clickable
    @Inject(id = R.id.output_button, tag = AbstractCustomizer.Tag.DNCB, fore = ESetting.ColorCallText)
    public ImageView mCallOutput;
    @Clickable
    @Inject(R.id.button_hold)
    public TwoStateImageView mCallHold;
    @Clickable
    @Inject(id = R.id.add_call_button, tag = AbstractCustomizer.Tag.DNCB, fore = ESetting.ColorCallText)
    public ImageView mCallAddCall;
    @Clickable
    @Inject(id = R.id.merge_call_button, tag = AbstractCustomizer.Tag.DNCB, fore = ESetting.ColorCallText)
    public ImageView mCallMergeCalls;
    @Clickable
    @Inject(id = R.id.split_call_button, tag = AbstractCustomizer.Tag.DNCB, fore = ESetting.ColorCallText)
    public ImageView mCallSplitConference;
    @Clickable
    @Inject(id = R.id.menu_button, tag = AbstractCustomizer.Tag.DNCB, fore = ESetting.ColorCallText)
    public ImageView mCallMenu;
    // header
    @Clickable
    @Inject(id = R.id.call_screen_contact_button, fore = ESetting.ColorCallText, back = ESetting.ColorBrandDefault)
    public ImageView mChevron;
    @Inject(id = R.id.call_screen_display_name, tag = AbstractCustomizer.Tag.OSO, fore = ESetting.ColorCallText)
    public TextView mCallDisplayName;
    @Inject(id = R.id.call_screen_conf_participants, tag = AbstractCustomizer.Tag.OSO, fore = ESetting.ColorCallText)
    public TextView mCallConferenceParticipants;
    @Inject(id = R.id.call_screen_call_state, tag = AbstractCustomizer.Tag.OSO, fore = ESetting.ColorCallText)
    public TextView mCallState;
    @Inject(id = R.id.call_screen_timer, tag = AbstractCustomizer.Tag.OSO, fore = ESetting.ColorCallText)
    public TextView mCallTimer;
    // footer
    @Inject(R.id.call_screen_footer_container)
    public ViewGroup mFooter;

    @Inject(id = R.id.call_screen_answer_view, fore = ESetting.ColorCallText, back = ESetting.ColorCallBackground)
    public AnswerView mAnswerPanel;

    @Inject(R.id.call_control_panel_layout)
    public ViewGroup mCallPanelContainer;
    // -----------------------------------------------------------------------------------------------------------------
    // ABSTRACT CALL SCREEN METHODS
    // -----------------------------------------------------------------------------------------------------------------

    private AnswerView.OnAnswerViewStateChangedListener mAnswerListener = new AnswerView.OnAnswerViewStateChangedListener() {
        // Maps AnswerView states to call actions: left declines, right answers and top declines
        // with a message. The other states are only logged, and any other value is ignored.
        @Override
        public void onAnswerViewStateChanged(@NonNull AnswerView view, int state) {
            switch (state) {
                // decline
                case AnswerView.SELECTED_LEFT:
                    // The panel itself is passed as the view that triggered the decline, as it is
                    // for the answer below.
                    startCallDecline(mAnswerPanel);
                    break;
                // answer
                case AnswerView.SELECTED_RIGHT:
                    startCallAnswer(mAnswerPanel);
                    break;
                // decline with message
                case AnswerView.SELECTED_TOP:
                    startCallDeclineWithMessage();
                    break;
                case AnswerView.IDLE:
                case AnswerView.MOVING:
                case AnswerView.SETTLING:
                case AnswerView.TOUCHING_LEFT:
                case AnswerView.TOUCHING_RIGHT:
                case AnswerView.TOUCHING_TOP:
                    debug("Changed answer state to: " + state);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onPresenterEvent(@NonNull IPresenterEvent event) {
        // The base class handles the event first, so this screen only adds to its behaviour.
        super.onPresenterEvent(event);
        if (event.getType() == AbstractCallPresenter.Events.CALL_TO_VOICEMAIL_DETECTED) {
            // On this event the flow moves straight to the DTMF dialer. The debug line below still
            // logs every event, this one included.
            mCoordinator.flow().goTo(ECallScreenList.DIALER_DTMF);
        }
        debug("Presenter event caught! " + event.getType() + ": " + event.getData());
    }

    @MainThread
    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        // Registered here and cleared in onDestroy, so the panel only reports state changes while
        // this screen is alive.
        mAnswerPanel.setOnStateChangedListener(mAnswerListener);

        // Runs once per creation. The scaling is relative to the current sizes, so a second call
        // on the same views would shrink them again.
        adaptForSplitScreen();
    }

    /**
     * Shrinks every listed control to 80 percent of its margins, size and padding, rounding down,
     * but only in multi-window mode or landscape. It does nothing in other modes.
     */
    private void adaptForSplitScreen() {
        Activity activity = getActivity();
        if (AndroidUtils.isInMultiWindowMode(activity) || AndroidUtils.isLandscape(activity)) {

            View[] callControls = new View[]{mCallMute, mVccsMuteContainer, mVccsMuteMainIcon, mVccsMuteOverlayIcon, mCallDtmf, mCallOutput, mCallHold, mCallAddCall, mCallMergeCalls, mCallSplitConference, mCallMenu};
            int[] paddings = new int[4];

            for (View iButton : callControls) {

                // This cast throws ClassCastException if any listed view sits in a parent whose
                // layout params do not carry margins.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) iButton.getLayoutParams();
                // Example: a start margin of 13 px becomes floor(10.4) = 10. A margin of 25
                // becomes exactly 20.
                params.setMarginStart((int) Math.floor(params.getMarginStart() * 0.8f));
                params.topMargin = (int) Math.floor(params.topMargin * 0.8f);
                params.setMarginEnd((int) Math.floor(params.getMarginEnd() * 0.8f));
                params.bottomMargin = (int) Math.floor(params.bottomMargin * 0.8f);
                // Flooring keeps the negative size constants intact: WRAP_CONTENT (-2) gives
                // floor(-1.6) = -2 and MATCH_PARENT (-1) gives floor(-0.8) = -1, so only real
                // pixel sizes shrink.
                params.width = (int) Math.floor(params.width * 0.8f);
                params.height = (int) Math.floor(params.height * 0.8f);

                // The paddings array is reused for each button and is fully overwritten before it
                // is applied.
                paddings[0] = (int) Math.floor(iButton.getPaddingStart() * 0.8f);
                paddings[1] = (int) Math.floor(iButton.getPaddingTop() * 0.8f);
                paddings[2] = (int) Math.floor(iButton.getPaddingEnd() * 0.8f);
                paddings[3] = (int) Math.floor(iButton.getPaddingBottom() * 0.8f);

                AndroidUtils.setPadding(iButton, paddings[0], paddings[1], paddings[2], paddings[3]);

            }

            // The layout params were changed in place rather than set again, so this request is
            // what makes the panel measure and lay out with the new sizes.
            mCallPanelContainer.requestLayout();

        }
    }

    @Override
    protected void applyViewProperties(@IdRes int viewId) {
        // The base class applies the general properties first. The fetched properties are only
        // used for the recording bar, but they are read for every id.
        super.applyViewProperties(viewId);
        ViewProperties p = getPresenter().getViewProperties(viewId);
        switch (viewId) {
            case R.id.call_screen_recording_layout:
                // Blinking follows the bar's visibility: VISIBLE starts it, and both INVISIBLE and
                // GONE stop it.
                if (p.getVisibility() == View.VISIBLE) {
                    mInfoBarsRecordingIcon.startBlinking();
                } else {
                    mInfoBarsRecordingIcon.stopBlinking(true);
                }
                break;

            default:
                break;
        }

    }


    @MainThread
    @Override
    public void onDestroy(boolean configChange) {
        super.onDestroy(configChange);
        // Clearing the listener stops a destroyed screen from receiving answer or decline
        // callbacks.
        mAnswerPanel.setOnStateChangedListener(null);
    }

    // -----------------------------------------------------------------------------------------------------------------
    // OnClickListener
    // -----------------------------------------------------------------------------------------------------------------

    @MainThread
    @Override
    public void onClick(@NonNull View v) {
        // Keypad keys are handled here without calling super.onClick. Only ids that are not
        // matched fall through to the base class.
        switch (v.getId()) {
            case R.id.dtmf0:
            case R.id.dtmf1:
            case R.id.dtmf2:
            case R.id.dtmf3:
            case R.id.dtmf4:
            case R.id.dtmf5:
            case R.id.dtmf6:
            case R.id.dtmf7:
            case R.id.dtmf8:
            case R.id.dtmf9:
            case R.id.dtmf_ast:
            case R.id.dtmf_hash:
                // the first digit replaces the presenter-provided display name
                String displayNameText = mCallDisplayName.getText().toString();
                String presenterNameText = getPresenter().getViewProperties(mCallDisplayName.getId()).getText();
                // The name is cleared only while it still equals the presenter text. Example:
                // "Alice" is shown and the presenter text is "Alice"; pressing 5 gives "5", then #
                // gives "5#" because "5" no longer matches. A null presenter text never matches,
                // so nothing is cleared.
                if (displayNameText.equals(presenterNameText)) {
                    mCallDisplayName.setText("");
                }
                // Each key's tag must be a String holding its symbol, or the cast throws. The tone
                // is sent before it is echoed on screen.
                getPresenter().sendDtmf((String) v.getTag());
                mCallDisplayName.append((String) v.getTag());
                break;

            case R.id.dtmf_button:
                mCoordinator.flow().goTo(ECallScreenList.DIALER_DTMF);
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    @Override
	@NonNull
    public Class<Presenter> getPresenterClass() {
        // Java does not allow a direct cast from Class<CallPhoneScreenPresenter> to
        // Class<Presenter>, so the value goes through the raw Class type, which gives an unchecked
        // cast.
        return (Class<Presenter>) (Class) CallPhoneScreenPresenter.class;
    }

    @Override
    public String getTitle() {
        return "REPORT THIS BUG!";
    }
}
