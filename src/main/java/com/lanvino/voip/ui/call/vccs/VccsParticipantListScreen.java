/*
 * Shows a conference's participants in three stacked lists (active, invited and left), each fed by
 * its own presenter data provider and adapter, and lets a moderator act on them. onCreate builds
 * the adapters once. The screen subscribes to the presenter in onResume and unsubscribes in
 * onPause, so presenter events refresh the lists between those two calls. Each list-wide refresh
 * ends in updateVisibilities, which hides empty sections and shows the empty text when nobody is
 * active. Row actions from the active list go to the presenter, and the options menu and buddy
 * picker result drive invitations and bridge-wide mute controls.
 */
package com.lanvino.voip.ui.call.vccs;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lanvino.common.controller.collaboration.utils.matcher.ParticipantMatcher;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.customelements.internal.views.buttons.TwoStateImageView;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uireusable.adapters.ParticipantListAdapter;
import com.lanvino.common.uireusable.adapters.ParticipantListAdapterSimple;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.uireusable.datatypes.ParticipantListItemData;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.ECallScreenList;
import com.lanvino.voip.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.Set;

@Layout(R.layout.vccs_participant_list_screen)
@Menu(R.menu.participant_list_menu)
public class VccsParticipantListScreen extends AbstractScreen<VccsParticipantListPresenter>
        implements ParticipantListAdapter.OnParticipantActionClickListener {
    private static final String TAG = VccsParticipantListScreen.class.getSimpleName();

    /**
     * Shown only while the active provider has no items, in place of mParticipantListActive.
     */
    @Inject(R.id.vccs_participants_empty)
    private TextView mEmptyListText;

    @Inject(R.id.vccs_participants_recycler_active)
    private RecyclerView mParticipantListActive;
    /**
     * Created in onCreate; it is the only adapter given the participant matcher, the moderator
     * flag and this screen as a listener.
     */
    private ParticipantListAdapter mActiveListAdapter;

    @Inject(R.id.vccs_participants_recycler_invited)
    private RecyclerView mParticipantListInvited;
    /**
     * Invited and left adapters are never given a listener, so their rows produce no callbacks
     * here.
     */
    private ParticipantListAdapterSimple mInvitedListAdapter;
    /**
     * Header for the invited list; it is shown and hidden together with that list.
     */
    @Inject(R.id.vccs_participants_invited)
    private TextView mParticipantsInvitedLabel;

    @Inject(R.id.vccs_participants_recycler_left)
    private RecyclerView mParticipantListLeft;
    private ParticipantListAdapterSimple mLeftListAdapter;
    /**
     * Header for the left list; it is shown and hidden together with that list.
     */
    @Inject(R.id.vccs_participants_left)
    private TextView mParticipantsLeftLabel;

    @Override
    public void onPresenterEvent(@NonNull final IPresenterEvent type) {
        // Events whose type is not one of the presenter's Events are ignored without a log.
        if (type.getType() instanceof VccsParticipantListPresenter.Events) {
            VccsParticipantListPresenter.Events eventType = (VccsParticipantListPresenter.Events) type.getType();
            debug("Presenter event logged: " + eventType);
            switch (eventType) {
                // Both list-wide events redraw all three lists and then re-run updateVisibilities,
                // so the headers and the empty text follow the new item counts.
                case PARTICIPANTS_UPDATED:
                    mActiveListAdapter.notifyDataChanged();
                    mInvitedListAdapter.notifyDataChanged();
                    mLeftListAdapter.notifyDataChanged();
                    updateVisibilities();
                    break;
                case CONFERENCE_FINISHED:
                    mActiveListAdapter.notifyDataChanged();
                    mInvitedListAdapter.notifyDataChanged();
                    mLeftListAdapter.notifyDataChanged();
                    updateVisibilities();
                    break;
                case PARTICIPANTS_VOICE_LEVEL_CHANGED:
                    // The event data is a set of row indices in the active list, and only those
                    // rows are redrawn instead of the whole list. For example, a set of {0, 3}
                    // redraws rows 0 and 3 and leaves the other lists untouched.
                    @SuppressWarnings("unchecked") Set<Integer> changedItems = (Set<Integer>) type.getData();
                    for (Integer participantIndex : changedItems) {
                        mActiveListAdapter.notifyDataChanged(participantIndex);
                    }
                    break;
                case INVITE_SUCCESS:
                    toastLong(R.string.tCollab_Error_InviteViaChatSuccess);
                    break;
                case INVITE_FAIL:
                    toastLong(R.string.tCollab_Error_InviteViaChatFailure);
                    break;
                default:
                    Log.w(TAG, "onPresenterEvent: Unknown event! " + eventType);
                    break;
            }
        }
    }

    /**
     * Wires each RecyclerView to its own adapter and vertical layout manager. The adapters must
     * exist before any presenter event arrives, because onPresenterEvent uses all three without
     * null checks; subscription therefore waits until onResume.
     */
    @Override
    @MainThread
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Active participants list
        final ParticipantMatcher participantMatcher =
                getPresenter().getParticipantMatcher();      // For displaying the mute toggle button state
        final ISimpleDataProvider<ParticipantListItemData> activeListDataProvider =
                getPresenter().getActiveListDataProvider();        // To obtain data from the ACTIVE participants list only
        final RecyclerView.LayoutManager layoutManagerActive =
                new LinearLayoutManager(
                        getActivity(),
                        LinearLayoutManager.VERTICAL,
                        false);

        mActiveListAdapter = new ParticipantListAdapter(
                mParticipantListActive,             // RecyclerView holder
                R.layout.vccs_participant_list_item,  // Row layout to use
                activeListDataProvider,             // Data provider
                participantMatcher);                // For displaying the mute toggle button state

        // The moderator flag is passed to the adapter only here, at creation, and is not updated
        // again by this screen.
        mActiveListAdapter.setCurrentUserModerator(getPresenter().isCurrentUserModerator());
        mParticipantListActive.setAdapter(mActiveListAdapter);
        mParticipantListActive.addItemDecoration(
                new DividerItemDecoration(
                        getActivity(),
                        DividerItemDecoration.VERTICAL));
        mParticipantListActive.setLayoutManager(layoutManagerActive);

        // This screen is the listener for the active list, and the callbacks below handle its row
        // actions.
        mActiveListAdapter.setOnPrivateChatClickListener(this);

        // Invited participants list
        final ISimpleDataProvider<ParticipantListItemData> invitedListDataProvider =
                getPresenter().getInvitedListDataProvider();        // ONLY for participants who were invited but haven't accepted, declined yet
        final RecyclerView.LayoutManager layoutManagerInvited =
                new LinearLayoutManager(
                        getActivity(),
                        LinearLayoutManager.VERTICAL,
                        false);

        // The invited and left lists share the iconized row layout and the simple adapter, with no
        // matcher or moderator flag.
        mInvitedListAdapter = new ParticipantListAdapterSimple(
                mParticipantListInvited,              // RecyclerView holder
                R.layout.iconized_list_item,        // Row layout to use
                invitedListDataProvider);           // Data provider

        mParticipantListInvited.setLayoutManager(layoutManagerInvited);
        mParticipantListInvited.setAdapter(mInvitedListAdapter);

        // Left participants list
        final ISimpleDataProvider<ParticipantListItemData> leftListDataProvider =
                getPresenter().getLeftListDataProvider();           // The participants who left the conference
        final RecyclerView.LayoutManager layoutManagerLeft =
                new LinearLayoutManager(
                        getActivity(),
                        LinearLayoutManager.VERTICAL,
                        false);

        mLeftListAdapter = new ParticipantListAdapterSimple(
                mParticipantListLeft,               // RecyclerView holder
                R.layout.iconized_list_item,        // Row layout to use
                leftListDataProvider);              // Data provider

        mParticipantListLeft.setLayoutManager(layoutManagerLeft);
        mParticipantListLeft.setAdapter(mLeftListAdapter);
    }

    /**
     * Visibility is set on start, before any event arrives, so a screen that opens with empty
     * lists shows the empty text at once.
     */
    @Override
    @MainThread
    public void onStart(@Nullable Bundle savedInstanceState) {
        super.onStart(savedInstanceState);
        updateVisibilities();
    }

    @Override
    @MainThread
    public void onResume() {
        super.onResume();
        // Paired with unsubscribe in onPause.
        getPresenter().subscribe(this);
    }

    @Override
    @MainThread
    public void onPause(final boolean isActivityFinishing) {
        super.onPause(isActivityFinishing);
        getPresenter().unsubscribe();
    }

    /**
     * Reads each provider's count again on every call instead of caching it. With 0 active, 2
     * invited and 0 left participants, only the empty text, the invited label and the invited list
     * end up visible.
     */
    private void updateVisibilities() {
        final boolean hasActiveParticipants =
                getPresenter().getActiveListDataProvider().getItemsCount() > 0;
        final boolean hasInvitedParticipants =
                getPresenter().getInvitedListDataProvider().getItemsCount() > 0;
        final boolean hasLeftParticipants =
                getPresenter().getLeftListDataProvider().getItemsCount() > 0;

        mEmptyListText.setVisibility(hasActiveParticipants ? View.GONE : View.VISIBLE);

        mParticipantListActive.setVisibility(hasActiveParticipants ? View.VISIBLE : View.GONE);

        mParticipantsInvitedLabel.setVisibility(hasInvitedParticipants ? View.VISIBLE : View.GONE);
        mParticipantListInvited.setVisibility(hasInvitedParticipants ? View.VISIBLE : View.GONE);

        mParticipantsLeftLabel.setVisibility(hasLeftParticipants ? View.VISIBLE : View.GONE);
        mParticipantListLeft.setVisibility(hasLeftParticipants ? View.VISIBLE : View.GONE);
    }


    /**
     * Implements private chat request handler for the ParticipantListAdapter
     */
    @Override
    public void onPrivateChatClick(@NonNull final View view, @NonNull final String jid, @IntRange(from = 0) final int participantIndex) {
        // The JID is resolved to a buddy key. A null or empty key only shows a toast, and the
        // screen stays open without navigating.
        debug("Requested a private chat with " + jid + " at item index " + participantIndex);

        // Get a buddy entry for that JID and start a private chat about him
        final Intent intent = new Intent(getActivity(), MainActivity.class);
        // MainActivity receives a list of buddy IDs; here the list holds exactly one key.
        final ArrayList<String> chosenBuddyIds = new ArrayList<>();
        final String buddyKey = getPresenter().getBuddyKeyForJid(jid);

        if (TextUtils.isEmpty(buddyKey)) {
            toastLong(R.string.tNoActiveXmppAccounts);
        } else {
            chosenBuddyIds.add(buddyKey);

            // extras fed into MainActivity to navigate to chat screen on start
            intent.setAction("com.lanvino.voip.action.START_CHAT");
            intent.putExtra("CONVERSATION_TYPE", ImConversationData.IM_XMPP);
            intent.putExtra("BUDDY_IDS", chosenBuddyIds);

            // replace call history with chat context
            getActivity().startActivity(intent);
            // Finishing after startActivity means that Back from the chat does not return to this
            // activity.
            getActivity().finish();
        }
    }

    /**
     * Implements mute toggle handler for single participant
     */
    @Override
    public void onMuteToggleClick(@NonNull final TwoStateImageView view, final int id, final boolean state) {
        // The toggle's new state and the row's participant ID are passed to the presenter as-is.
        getPresenter().muteParticipant(state, id);
        Log.d(TAG, "onMuteToggleClick:Mute clicked on ID = " + id + ", now is: " + (state ? "ON" : "OFF"));
    }

    /**
     * Implements backend event handler for presenter icon click
     */
    @Override
    public void onPresenterIconClick(@NonNull final View view, ParticipantListItemData item) {
        // The icon acts as a toggle. On the participant who is already presenting, presenting goes
        // back to the host's participant ID; on anyone else, that participant becomes the
        // presenter.
        int participantId = item.id;
        if (item.isPresenting) {
            participantId = getPresenter().getHostParticipantId();
        }
        getPresenter().setScreenSharePresenter(participantId);
    }

    /**
     * Implements backend event handler for physical video location change for the participant
     */
    @Override
    public void onAssignVideoFloorClick(@NonNull final View view, @NonNull final ParticipantListItemData item) {
        // Same toggle rule as the presenter icon: a participant who already holds the video floor
        // hands it back to the host, and anyone else receives it.
        int participantId = item.id;
        if (item.hasVideoFloor) {
            participantId = getPresenter().getHostParticipantId();
        }
        getPresenter().setVideoFloor(participantId);
    }

    /**
     * Implements explicit participant removal
     */
    @Override
    public void onRemoveParticipantClick(@NonNull View view, int id) {
        // Delegated by participant ID; no list change is made here.
        getPresenter().kickParticipant(id);
    }

    @Override
    @MainThread
    public void onDestroy(final boolean isActivityFinishing) {
        // Clears the active adapter's cache and drops its listener reference, so the adapter no
        // longer holds this screen after destroy.
        super.onDestroy(isActivityFinishing);

        // Kill off the click handlers
        mActiveListAdapter.clearCache();
        mActiveListAdapter.setOnPrivateChatClickListener(null);
    }

    /**
     * Non-moderators lose all five moderator items.
     */
    @Override
    public void updateMenuItems(@NonNull final android.view.Menu menuNavigation, final String reason) {
        super.updateMenuItems(menuNavigation, reason);

        // Show/hide menu items for non-moderators
        if (!getPresenter().isCurrentUserModerator()) {
            menuNavigation.removeItem(R.id.mi_add_participant);
            menuNavigation.removeItem(R.id.mi_unmute_all_participants);
            menuNavigation.removeItem(R.id.mi_mute_all_participants);
            menuNavigation.removeItem(R.id.mi_unlock_bridge_mute);
            menuNavigation.removeItem(R.id.mi_lock_bridge_mute);
        } else {
            // Moderators keep only one item of the bridge-mute lock pair: the unlock item while
            // the bridge mute is locked, and the lock item otherwise.
            if (!getPresenter().isLockBridgeMute()) {
                menuNavigation.removeItem(R.id.mi_unlock_bridge_mute);
            } else {
                menuNavigation.removeItem(R.id.mi_lock_bridge_mute);
            }
        }
    }

    @Override
    @MainThread
    public void onNewMessage(@NonNull final Bundle message, @NonNull final IScreenEnum sender) {
        super.onNewMessage(message, sender);
        // Only messages from the buddy picker are handled. The ID, name and address lists are read
        // from the result bundle and passed on together. Names and addresses may be null; only a
        // missing or empty ID list stops the invite and logs a warning.
        if (sender.equals(ECallScreenList.BUDDY_PICKER)) {
            final ArrayList<String> chosenIds = message.getStringArrayList("chosen");
            final ArrayList<String> chosenNames = message.getStringArrayList("chosen_names");
            final ArrayList<String> chosenAddresses = message.getStringArrayList("chosen_addresses");
            if (chosenIds != null && !chosenIds.isEmpty()) {
                getPresenter().invitePeople(chosenIds, chosenNames, chosenAddresses);
            } else {
                Log.w(TAG, "onNewMessage[" + sender.name() + "]: No buddies selected");
            }
        }
    }

    @MainThread
    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        // Each moderator action calls invalidateMenu after the presenter call, so the menu can
        // reflect the new state, such as which lock item is shown. Items not handled here fall
        // through to the superclass.
        boolean reconsumed;
        switch (item.getItemId()) {
            case R.id.mi_add_participant:
                // The picker's result comes back through onNewMessage with BUDDY_PICKER as the
                // sender.
                showScreenForResult(ECallScreenList.BUDDY_PICKER);
                reconsumed = true;
                break;
            case R.id.mi_mute_all_participants:
                getPresenter().toggleMuteAllParticipant(true);
                invalidateMenu();
                reconsumed = true;
                break;
            case R.id.mi_unmute_all_participants:
                getPresenter().toggleMuteAllParticipant(false);
                invalidateMenu();
                reconsumed = true;
                break;
            case R.id.mi_lock_bridge_mute:
                getPresenter().toggleLockBridgeMute(true);
                invalidateMenu();
                reconsumed = true;
                break;
            case R.id.mi_unlock_bridge_mute:
                getPresenter().toggleLockBridgeMute(false);
                invalidateMenu();
                reconsumed = true;
                break;
            default:
                reconsumed = super.onMenuItemClick(item);
                break;
        }
        return reconsumed;
    }

    @Override
    protected ScreenHolderDialog createDialogForResult(@NonNull IScreenEnum screenEnum, @NonNull Bundle extras) {
        ScreenHolderDialog dialog;
        // On tablets, the buddy picker opens as a popup anchored to the toolbar's new-conversation
        // view with bottom gravity. On phones, it opens as a wide white dialog. Any other screen
        // uses the superclass dialog.
        if (screenEnum == ECallScreenList.BUDDY_PICKER) {
            if (isInTabletMode()) {
                // The presenter's toolbar colour is decoded once and used for both the arrow and
                // the background.
                final int color = Coloring.get().decodeColor(getPresenter().getToolbarColor());
                dialog = ScreenHolderDialog.builder(getActivity())
                        .screen(ECallScreenList.BUDDY_PICKER)
                        .anchorView(getToolbar().findViewById(R.id.conversation_list_new))
                        .gravity(Gravity.BOTTOM)
                        .arrowColor(color)
                        .backgroundColor(color)
                        .bundle(extras)
                        .build();
            } else {
                dialog = ScreenHolderDialog
                        .builder(getActivity())
                        .screen(screenEnum)
                        .style(ScreenHolderDialog.STYLE_WIDE)
                        .bundle(extras)
                        .backgroundColor(Color.WHITE)
                        .build();
            }
        } else {
            dialog = super.createDialogForResult(screenEnum, extras);
        }
        return dialog;
    }

    @Nullable
    @Override
    public String getTitle() {
        return getString(R.string.tCollab_ParticipantsTitle);
    }

    @NonNull
    @Override
    public Class<? extends VccsParticipantListPresenter> getPresenterClass() {
        return VccsParticipantListPresenter.class;
    }
}
