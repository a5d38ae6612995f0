/*
 * Maps call, account, chat and collaboration state onto per-view property objects for the tablet
 * in-call screen, keyed by view id. updateViewProperties reads the current and incoming calls once
 * and then uses a switch to set visibility, enabled, checked, text or image for each id it knows.
 * Any other id goes to the superclass. The minibar selection field is shared state: setActiveIcon
 * changes it and recomputes the four minibar icon and selector views before firing one update-all
 * event, and onCallEnded clears a participants selection. Some cases read other views' stored
 * properties (drawer, incoming container, collapse), so their results depend on what those views
 * last stored.
 */
package com.lanvino.voip.ui.call.presenters;

import android.support.annotation.IdRes;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.contact.local.v2.Contact;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.phone.callsapi.CallInfo.ECallState;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.EMinibarIcon;
import com.lanvino.voip.ui.call.helpers.ViewProperties;

/**
 * Forwards visibility and content data from controllers to the corresponding
 * views of the tablet in-call layout.
 */
public class CallTabletCoordinatorPresenter extends AbstractCallCoordinatorPresenter {

    // ===========================================================
    // Members
    // ===========================================================

    private EMinibarIcon mMinibarSelection;

    // ===========================================================
    // Superclass Overrides
    // ===========================================================

    @Override
    @MainThread
    public void onCreate() {
        super.onCreate();

        // making sure all icons are prepared on mainthread
        for (EMinibarIcon icon : EMinibarIcon.values()) {
            icon.prepareIdleDrawable(getContext());
            icon.prepareActiveDrawable(getContext());
            icon.prepareSelectorDrawable(getContext());
        }
    }

    @Override
    protected void updateViewProperties(@IdRes int viewId) {
        ViewProperties properties = getViewProperties(viewId);

        // Both calls may be null. The active call comes from this class's getActiveCall override,
        // not the superclass one.
        CallInfo actCall = getActiveCall();
        CallInfo incCall = getIncomingCall();

        // These are computed once per update, even for ids that don't use them.
        final boolean useVideoOptions = canUseVideoOptions();
        final boolean hasCollabChat = isCollabChatAvailable();

        switch (viewId) {
         // activity_vccs_minibar_part_xxx controls show list of participants

            case R.id.call_activity_drawer: {
                // The drawer can only be opened when there is a collab chat or the current call is
                // with a buddy.
                properties.setEnabled(hasCollabChat || isCurrentCallWithBuddy());
                break;
            }

            case R.id.activity_vccs_minibar_part_container: {
                properties.setVisibility(isCollabCall() ? View.VISIBLE : View.GONE);
                break;
            }
            case R.id.activity_vccs_minibar_part_icon: {
                // The participants icon is active only when explicitly selected; a null selection
                // shows it idle, unlike the IM icon, which treats null as selected.
                if (mMinibarSelection == EMinibarIcon.PANEL_PARTICIPANTS) {
                    properties.setImageInstance(EMinibarIcon.PANEL_PARTICIPANTS.getActiveDrawable());
                } else {
                    properties.setImageInstance(EMinibarIcon.PANEL_PARTICIPANTS.getIdleDrawable());
                }

                break;
            }
            case R.id.activity_vccs_minibar_part_selection: {
                properties.setImageInstance(EMinibarIcon.PANEL_PARTICIPANTS.getSelectorDrawable());
                properties.setVisibility(mMinibarSelection == EMinibarIcon.PANEL_PARTICIPANTS ? View.VISIBLE : View.GONE);
                break;
            }
            case R.id.button_call_record_vccs_container: {
                // The network branch takes its checked state from isNetworkRecording, and the
                // local branch takes it from canStopRecording, so the button reads checked while a
                // recording is running. In both branches the button is enabled only for an ACTIVE
                // call held on neither side; for example, a remote hold disables it.
                if (isNetworkRecordingPosible()) {
                    properties.setVisibility(isNetworkRecordingPosible() ? View.VISIBLE : View.GONE);
                    properties.setEnabled(actCall != null && actCall.getState() == ECallState.ACTIVE && !actCall.isLocalHold() && !actCall.isRemoteHold());
                    properties.setChecked(actCall != null && isNetworkRecording());
                } else {
                    properties.setVisibility(isRecordingPossible() ? View.VISIBLE : View.GONE);
                    properties.setEnabled(actCall != null && actCall.getState() == ECallState.ACTIVE && !actCall.isLocalHold() && !actCall.isRemoteHold());
                    properties.setChecked(actCall != null && canStopRecording());
                }
                break;
            }
            case R.id.button_call_record_vccs_outer: {
                final int tintColor;
                final String colorCallText = mControllers.settings.getStr(ESetting.ColorCallText);
                int decodeColor = Coloring.get().decodeColor(colorCallText);

                // With network recording the tint is the network recording circle color, otherwise
                // it is the decoded call-text color value.
                tintColor = isNetworkRecordingPosible() ? getContext().getResources().getColor(R.color.network_recording_circle) : decodeColor;
                // The record circle drawable is tinted with the chosen color and stored as the
                // image instance.
                properties.setImageInstance(Coloring.get().colorDrawable(R.drawable.ic_record_circle, tintColor));
                break;
            }

            case R.id.call_activity_minibar_im_container: {
                // The IM minibar entry shows only when chat is enabled and there is either a
                // collab chat or a buddy call, the same condition that enables the drawer.
                properties.setVisibility(isChatEnabled() && (hasCollabChat || isCurrentCallWithBuddy()) ? View.VISIBLE : View.GONE);
                break;
            }
            case R.id.call_activity_minibar_im_icon: {
                // A null selection counts as IM, so IM is the default selected panel until
                // something else is chosen.
                if (mMinibarSelection == null || mMinibarSelection == EMinibarIcon.PANEL_IM) {
                    properties.setImageInstance(EMinibarIcon.PANEL_IM.getActiveDrawable());
                } else {
                    properties.setImageInstance(EMinibarIcon.PANEL_IM.getIdleDrawable());
                }

                break;
            }
            case R.id.call_activity_minibar_im_selection: {
                properties.setImageInstance(EMinibarIcon.PANEL_IM.getSelectorDrawable());
                // The selector is visible when the selection is null or IM, matching the icon's
                // active state.
                properties.setVisibility(mMinibarSelection != null && mMinibarSelection != EMinibarIcon.PANEL_IM ? View.GONE : View.VISIBLE);
                break;
            }
            case R.id.call_activity_minibar_toggles_container: {
                boolean isDrawerOpen;
                // The drawer's stored properties are read as they are, not recomputed, so this
                // result follows the drawer's last update. The drawer counts as open only if it is
                // real (not artificial), visible, enabled and checked.
                ViewProperties drawer = getViewProperties(R.id.call_activity_drawer);
                if (drawer.isArtificial() || drawer.getVisibility() != View.VISIBLE || !drawer.isEnabled() || !drawer.isChecked()) {
                    isDrawerOpen = false;
                } else {
                    isDrawerOpen = true;
                }
                properties.setVisibility(!isDrawerOpen && (isCollabCall() || useVideoOptions) ? View.VISIBLE : View.GONE);
                break;
            }
            case R.id.call_activity_minibar: {

                boolean isCollabCall = isCollabCall();
                // A collab call shows the minibar only when the user has joined the conference and
                // chat or video options exist. For example, a collab call that is not yet joined
                // hides it.
                boolean canShowForCollab = null != actCall && isCollabCall && isCurrentUserJoinedConference()
                        && (hasCollabChat || useVideoOptions);
                // A normal call needs either a buddy to chat with or video options; with no active
                // call, both flags are false and the minibar is hidden.
                boolean canShowForNormalCall = null != actCall && !isCollabCall && (isCurrentCallWithBuddy() || useVideoOptions);

                boolean isMinibarVisible = canShowForCollab || canShowForNormalCall;

                properties.setVisibility(isMinibarVisible ? View.VISIBLE : View.GONE);
                break;
            }
            case R.id.call_screen_incoming_container: {
                // Resetting checked when the incoming call disappears keeps shouldHangupActiveCall
                // from reporting a stale true.
                properties.setVisibility(incCall == null ? View.GONE : View.VISIBLE);
                if (null == incCall) {
                    properties.setChecked(false);
                }
                break;
            }
            case R.id.call_screen_incoming_collapse: {
                if (null == incCall) {
                    properties.setChecked(false);
                }
                break;
            }
            case R.id.call_screen_arrow_up_indicator: {
                int unreadMessages = mControllers.im.getImData().getNumberOfUnreadMessages();
                int unreadCollabMessages = mControllers.im.getImData().getNumberOfUnreadCollabMessages();
                int missedCalls = mControllers.callLog.getMissedCallCount();

                // Collab messages are subtracted from the total unread count. For example, 3
                // unread that are all collab, with 0 missed calls, gives 3 - 3 = 0, so the
                // indicator stays hidden.
                boolean shouldShowIndicator = unreadMessages - unreadCollabMessages > 0 || missedCalls > 0;
                properties.setVisibility(shouldShowIndicator ? View.VISIBLE : View.GONE);
                break;
            }
            case R.id.call_screen_incoming_display_name: {
                properties.setText(incCall == null ? "" : getCallDisplayName(incCall));
                break;
            }
            case R.id.call_screen_incoming_status_account: {
                String accountName = "";
                // The account is null when there is no incoming call or the id matches no account;
                // the name then stays empty.
                Account account = (incCall == null) ? null : mControllers.accounts.getAccount(incCall.getAccountId());
                if (account != null) {
                    accountName = account.getStr(EAccountSetting.AccountName);
                }
                // Only INCOMING or OUTGOING states count as not yet ongoing.
                boolean notOngoing = (incCall != null) && (incCall.getState() == ECallState.INCOMING || incCall.getState() == ECallState.OUTGOING);
                boolean multiAccount = mControllers.accounts.getAccountsSize() > 1;
                boolean hasAccountName = !TextUtils.isEmpty(accountName);
                // The nickname form is used only with more than one account, a non-empty name and
                // a call not yet ongoing; otherwise the plain string is used.
                if (multiAccount && hasAccountName && notOngoing) {
                    properties.setText(getString(R.string.tIncomingCallFromWithAccountNickname, accountName));
                } else {
                    properties.setText(getString(R.string.tIncomingCallFrom));
                }
                break;
            }
            case R.id.call_screen_incoming_popup_message: {
                // getCallContactType is called even when incCall is null; the visibility check
                // below hides the button in that case.
                int contactType = getCallContactType(incCall);
                // contact types 1 and 2 are buddies
                boolean isBuddy = contactType == Contact.TYPE_BUDDY || contactType == Contact.TYPE_LOCAL_AND_BUDDY;

                // Enabled requires a buddy contact and at least one chat account; visibility
                // additionally requires an incoming call and chat being enabled.
                properties.setEnabled(isBuddy && hasChatAccounts());
                properties.setVisibility((incCall == null) || !isChatEnabled() || !isBuddy ? View.GONE : View.VISIBLE);
                break;
            }
            case R.id.call_screen_incoming_popup_answer: {
                // Visibility is set only when a call is incoming; without one it keeps its
                // previous value, but the button is disabled.
                if (incCall != null) {
                    properties.setVisibility(View.VISIBLE);
                }
                properties.setEnabled(incCall != null);
                break;
            }
            case R.id.call_screen_incoming_popup_decline: {
                if (incCall != null) {
                    properties.setVisibility(View.VISIBLE);
                }
                properties.setEnabled(incCall != null);
                break;
            }
            default: {
                super.updateViewProperties(viewId);
            }
        }
    }

    // ===========================================================
    // Coordinator interface methods
    // ===========================================================

    public boolean isCurrentCallWithBuddy() {
        // Returns false for local or server conferences, when chat is disabled, when there are no
        // chat accounts, when there is no contact, or when the contact is not a buddy type.
        CallInfo call = getActiveCall();
        Contact buddy = (call == null) ? null : getCallContact(call);

        final boolean isConference = call != null && (call.isConference() || call.isServerConference());

        return !isConference && isChatEnabled() && hasChatAccounts()
                && buddy != null && (buddy.getType() == Contact.TYPE_BUDDY || buddy.getType() == Contact.TYPE_LOCAL_AND_BUDDY);
    }

    @Override
    public boolean shouldHangupActiveCall() {
        // Either checked flag is enough; both are stored by updateViewProperties, which clears
        // them once no incoming call remains.
        ViewProperties incomingContainerProperties = getViewProperties(R.id.call_screen_incoming_container);
        ViewProperties collapseButtonProperties = getViewProperties(R.id.call_screen_incoming_collapse);
        return incomingContainerProperties.isChecked() || collapseButtonProperties.isChecked();
    }

    @Nullable
    public EMinibarIcon getActiveIcon() {
        return mMinibarSelection;
    }

    public void setActiveIcon(@Nullable EMinibarIcon which) {
        // A null or unchanged selection is ignored, so this method cannot clear the selection;
        // only onCallEnded resets it.
        if (which == null || mMinibarSelection == which) {
            return;
        }
        mMinibarSelection = which;

        // All four icon and selector views are recomputed first, then a single event notifies
        // listeners of every change.
        updateViewProperties(R.id.call_activity_minibar_im_icon);
        updateViewProperties(R.id.call_activity_minibar_im_selection);
        updateViewProperties(R.id.activity_vccs_minibar_part_icon);
        updateViewProperties(R.id.activity_vccs_minibar_part_selection);
        fireAllViewPropertiesUpdated();
    }

    // ===========================================================
    // Listener's methods
    // ===========================================================

    @Nullable
    @Override
    protected CallInfo getActiveCall() {
        // With more than one call, an outgoing call takes priority over the superclass's active
        // call; with one call or none, the most important call is used.
        return getCallsApi().getCalls().size() > 1
                ? (super.getOutgoingCall() != null ? super.getOutgoingCall() : super.getActiveCall())
                : super.getMostImportantCall();
    }

    @Override
    public void onActiveCallChanged(@NonNull CallInfo newActiveCall) {
        // The photo is refreshed before the superclass handles the change.
        updatePhoto(newActiveCall);
        super.onActiveCallChanged(newActiveCall);
    }

    @Override
    public void onCallUpdated(@NonNull CallInfo call) {
        updatePhoto(call);
        super.onCallUpdated(call);
    }

    @Override
    public void onNewCall(@NonNull CallInfo newCall, boolean first) {
        updatePhoto(newCall);
        super.onNewCall(newCall, first);
    }

    @Override
    public void onCallEnded(@NonNull CallInfo endedCall, boolean last) {
        // Only a participants selection is cleared. Null is then treated as IM selected by the IM
        // icon and selector, while an IM selection is left unchanged.
        if (mMinibarSelection == EMinibarIcon.PANEL_PARTICIPANTS) {
            //collapse participant list when the call ended
            mMinibarSelection = null;
        }
        super.onCallEnded(endedCall, last);
    }

}
