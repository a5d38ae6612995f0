/*
 * Keeps the active, invited and left participant lists shown for the monitored conference and
 * drives conference actions for the view. onSubscribe loads the active list from the collaboration
 * controller and attaches an observer whose callbacks update the lists incrementally, refresh
 * voice levels and send queued chat invites once the invite URL arrives. All three lists are
 * guarded by mParticipantsLock and read through data providers. After each change the presenter
 * fires an Events value. A calls listener, registered from onCreate until onDestroy, empties the
 * lists when the conference call ends.
 */
package com.lanvino.voip.ui.call.vccs;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.IAccountsFilter;
import com.lanvino.common.controller.collaboration.ICollaborationActions;
import com.lanvino.common.controller.collaboration.ICollaborationObserver;
import com.lanvino.common.controller.collaboration.ParticipantUtils;
import com.lanvino.common.controller.collaboration.utils.CollabObserverAdapter;
import com.lanvino.common.controller.collaboration.utils.SimpleVccsConference;
import com.lanvino.common.controller.collaboration.utils.matcher.ParticipantMatcher;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.im.refactoring.BuddyKeyUtils;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.phone.callsapi.CallsApiAdapter;
import com.lanvino.common.controller.phone.callsapi.ICallsApiListener;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.uireusable.datatypes.ParticipantListItemData;
import com.lanvino.common.uireusable.datatypes.ParticipantListItemDataBuilder;
import com.lanvino.common.util.im.ParticipantsSet;
import com.lanvino.voip.R;
import com.rendator.sdk.pb.VccsConference.ConferenceDetails;
import com.rendator.sdk.pb.VccsConference.OnQueryConferenceInvite;
import com.rendator.sdk.pb.VccsConference.OnVoiceActivityChanged;
import com.rendator.sdk.pb.VccsConference.ParticipantStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

/**
 * Turns ParticipantStatus records into ParticipantListItemData rows and forwards moderator actions
 * such as mute, kick, floor and presenter changes straight to the collaboration controller.
 */
public class VccsParticipantListPresenter extends AbstractPresenter {

    /**
     * Passed as the first argument of the ParticipantMatcher built in onCreate.
     */
    private final static int MATCHER_CACHE_SIZE = 30;

    private ParticipantMatcher mParticipantMatcher;
    private List<ParticipantListItemData> mActiveParticipants = new LinkedList<>(); // thread safety on 'mParticipantsLock'
    private List<ParticipantListItemData> mInvitedParticipants = new LinkedList<>(); // thread safety on 'mParticipantsLock'
    private List<ParticipantListItemData> mLeftParticipants = new LinkedList<>(); // thread safety on 'mParticipantsLock'
    private final Object mParticipantsLock = new Object();
    /**
     * Invites wait here between invitePeople and the asynchronous onConferenceInviteFetched
     * callback; this queue is not guarded by mParticipantsLock.
     */
    private Queue<PendingChatInvite> mPendingChatInvites = new LinkedList<>();
    /**
     * Reacts only when the call that ended is the current conference call; other calls leave the
     * lists untouched.
     */
    private ICallsApiListener mCallsListener = new CallsApiAdapter() {

        @Override
        public void onCallEnded(@NonNull CallInfo endedCall, boolean lastCall) {
            CallData conferenceCall = mControllers.collaboration.getConferenceCall();
            if (conferenceCall != null && conferenceCall.getCallId() == endedCall.getCallId()) {
                // All three lists are emptied together, so the view sees no participants once
                // CONFERENCE_FINISHED arrives.
                synchronized (mParticipantsLock) {
                    mActiveParticipants.clear();
                    mInvitedParticipants.clear();
                    mLeftParticipants.clear();
                }
                firePresenterEvent(Events.CONFERENCE_FINISHED);
            }
        }
    };

    /**
     * Attached in onSubscribe and detached in onUnsubscribe, so list updates only arrive while a
     * view is subscribed.
     */
    private ICollaborationObserver mVccsObserver = new CollabObserverAdapter() {

        @Override
        public void onPresenterInfoChanged() {
            loadAllParticipants();
        }

        @Override
        public void onNewParticipantList(@NonNull List<ParticipantStatus> list) {
            loadAllParticipants();
        }

        @Override
        public void onParticipantListChanged(@NonNull List<ParticipantStatus> addedParticipantList, @NonNull List<ParticipantStatus> removedParticipantList, @NonNull List<ParticipantStatus> participantList) {

            // remove me from the list in order not to show active participant
            ParticipantStatus me = mControllers.collaboration.getActiveParticipant();
            // The local user is stripped from all three incoming lists before conversion, so the
            // user never appears as a row and never reaches the left list.
            if (me != null) {
                ParticipantUtils.removeParticipant(me, addedParticipantList);
                ParticipantUtils.removeParticipant(me, removedParticipantList);
                ParticipantUtils.removeParticipant(me, participantList);
            }

            // Try to fetch the designated presenter and the presenter info
            ParticipantStatus designatedPresenter = mControllers.collaboration.getDesignatedPresenter();
            ParticipantStatus presenter = mControllers.collaboration.getCurrentPresenter();
            // Presenter ids are read once here and reused for every participant in the loop below;
            // -1 matches no participant.
            int designatedPresenterId = designatedPresenter != null? designatedPresenter.getParticipantNumber() : -1;
            int presenterId = presenter != null? presenter.getParticipantNumber() : -1;
            SparseArray<OnVoiceActivityChanged> allVoiceChanges = mControllers.collaboration.getVoiceActivityChangeList();

            synchronized (mParticipantsLock) {
                List<ParticipantListItemData> simpleAdded = convertAllToSimpleItems(addedParticipantList);
                List<ParticipantListItemData> simpleRemoved = convertAllToSimpleItems(removedParticipantList);

                // Remove removed participants from active, and added ones from invited and left
                mActiveParticipants.removeAll(simpleRemoved);
                // Matching here relies on ParticipantListItemData.equals, so a participant who
                // rejoins leaves the invited and left lists before being added to active.
                mInvitedParticipants.removeAll(simpleAdded);
                mLeftParticipants.removeAll(simpleAdded);

                // Add up-to-date participants
                mActiveParticipants.addAll(simpleAdded);
                // Removed participants move to the left list, keeping the end time taken from
                // their ParticipantStatus.
                mLeftParticipants.addAll(simpleRemoved);

                // Update upto-date participants
                for (ParticipantStatus iPart : participantList) {
                    // Voice state is looked up by participant number, and a missing entry gives a
                    // row with no voice level info and energy -1.
                    OnVoiceActivityChanged voiceChanges = allVoiceChanges.get(iPart.getParticipantNumber());
                    ParticipantListItemData simplePart = convertToSimpleItem(iPart, voiceChanges, presenterId, designatedPresenterId);
                    // Each participant in the full list is converted again and replaces its equal
                    // entry, so changes in mute, recording, presenter or floor take effect.
                    // Participants not already active are ignored here rather than added.
                    int index = mActiveParticipants.indexOf(simplePart);
                    if (index != -1) {
                        mActiveParticipants.set(index, simplePart);
                    }
                }

                // Sorting runs inside the lock after every change, so readers never see a
                // half-updated order.
                sortParticipants();
            }
            firePresenterEvent(Events.PARTICIPANTS_UPDATED);
        }

        @Override
        public void onParticipantVoiceActivityChanged(@NonNull OnVoiceActivityChanged info) {
            synchronized (mParticipantsLock) {
                Set<Integer> changedItems = new HashSet<>();
                for (int i = 0; i < mActiveParticipants.size(); i++) {
                    ParticipantListItemData participantListItemData = mActiveParticipants.get(i);
                    // The voice event's participant handle is compared with the row id, which
                    // convertToSimpleItem set from the participant number.
                    if (participantListItemData.id == info.getVccsConferenceParticipantHandle()) {
                        participantListItemData.isTalking = info.isTalking();
                        participantListItemData.energyLevel = info.getEnergyLevel();
                        participantListItemData.hasAudioFloor = info.hasAudioFloor();
                        participantListItemData.hasVoiceLevelInfo = true;
                        changedItems.add(i);
                    }
                }
                // The event carries the positions of the changed rows so the view can refresh only
                // those; it still fires with an empty set when nothing matched.
                firePresenterEvent(Events.PARTICIPANTS_VOICE_LEVEL_CHANGED, changedItems);
            }
        }

        @Override
        public void onConferenceInviteFetched(@Nullable OnQueryConferenceInvite invite) {
            // A null invite fails the request but keeps the queued invites, so they are sent with
            // the next successful fetch.
            if (invite == null) {
                firePresenterEvent(Events.INVITE_FAIL);
            } else {
                String message = getString(R.string.tJoinMyConference, invite.getJoinUrl());
                // The queue is drained completely, and every pending chat gets the same message
                // holding the fetched join URL.
                while (!mPendingChatInvites.isEmpty()) {
                    PendingChatInvite iInvite = mPendingChatInvites.poll();
                    mControllers.im.getChatApi().sendMessage(
                            iInvite.participants, message, iInvite.chatType, iInvite.chatKey);
                }
                firePresenterEvent(Events.INVITE_SUCCESS);
            }
        }
    };
    private ISimpleDataProvider<ParticipantListItemData> mActiveListDataProvider = createDataProvider(mActiveParticipants);
    private ISimpleDataProvider<ParticipantListItemData> mInvitedListDataProvider = createDataProvider(mInvitedParticipants);
    private ISimpleDataProvider<ParticipantListItemData> mLeftListDataProvider = createDataProvider(mLeftParticipants);


    /**
     * The calls listener is registered here rather than in onSubscribe, so a conference end is
     * noticed even while no view is subscribed.
     */
    @Override
    @MainThread
    public void onCreate() {
        super.onCreate();

        mParticipantMatcher = new ParticipantMatcher(MATCHER_CACHE_SIZE, getContext());

        mControllers.phone.getCallsApi().addListener(mCallsListener);
    }

    @Override
    protected void onSubscribe() {
        super.onSubscribe();

        // Invited and left rows are kept only per subscription; the active list is rebuilt by
        // loadAllParticipants.
        mInvitedParticipants.clear();
        mLeftParticipants.clear();

        loadAllParticipants();

        // The observer is attached after the initial load, so incremental callbacks apply on top
        // of a full list.
        mObservables.collaboration.attachObserver(mVccsObserver);
    }

    @Override
    protected void onUnsubscribe() {
        super.onUnsubscribe();

        mObservables.collaboration.detachObserver(mVccsObserver);
    }

    /**
     * Rebuilds only the active list from the controller, removing the local user. If no conference
     * is monitored, the view is told the conference has finished.
     */
    private void loadAllParticipants() {
        SimpleVccsConference conference = mControllers.collaboration.getMonitoredConference();
        if (conference != null) {
            debug("Loading all participants...");

            // work on a copy of the controller's participant list
            List<ParticipantStatus> original = mControllers.collaboration.getParticipants(conference.getHandle());
            // The copy is needed because removing the local user below would otherwise change the
            // controller's own list.
            List<ParticipantStatus> cloned = new ArrayList<>(original);

            synchronized (mParticipantsLock) {
                mActiveParticipants.clear();

                // remove me from the list in order not to show active participant
                ParticipantStatus me = mControllers.collaboration.getActiveParticipant();
                if (me != null) {
                    ParticipantUtils.removeParticipant(me, cloned);
                }

                // Add to the UI participants
                mActiveParticipants.addAll(convertAllToSimpleItems(cloned));
                sortParticipants();
            }

            firePresenterEvent(Events.PARTICIPANTS_UPDATED);
        } else {
            debug("No conference available");
            firePresenterEvent(Events.CONFERENCE_FINISHED);
        }
    }

    private void sortParticipants() {
        synchronized (mParticipantsLock) {
            // Moderators come first; within each group, later join times come first. For example,
            // joins at 100 and 200 give 200 - 100 = 100, so signum is positive and the row that
            // joined at 200 is placed first.
            Collections.sort(mActiveParticipants, (o1, o2) -> {
                if (o1.isModerator == o2.isModerator) {
                    return Long.signum(o2.timeJoined - o1.timeJoined);
                }
                return o1.isModerator ? -1 : 1;
            });
            // Invited rows are newest first; convertToParticipants stamps their join time with the
            // current clock.
            Collections.sort(mInvitedParticipants, (o1, o2) -> Long.signum(o2.timeJoined - o1.timeJoined));
            // Left rows are ordered by ascending leave time, so the earliest to leave is shown
            // first.
            Collections.sort(mLeftParticipants, (o1, o2) -> Long.signum(o1.timeLeft - o2.timeLeft));
        }
    }

    /**
     * Reads the presenter, designated presenter and voice map once for the whole batch. A null
     * list gives an empty list, and null entries would add null rows.
     */
    @NonNull
    private List<ParticipantListItemData> convertAllToSimpleItems(@Nullable List<ParticipantStatus> participants) {
        List<ParticipantListItemData> simpleData = new LinkedList<>();

        ParticipantStatus designatedPresenter = mControllers.collaboration.getDesignatedPresenter();
        ParticipantStatus presenter = mControllers.collaboration.getCurrentPresenter();
        SparseArray<OnVoiceActivityChanged> allVoiceChanges = mControllers.collaboration.getVoiceActivityChangeList();
        // -1 acts as "no presenter" and is expected never to equal a participant number. The
        // presenter comes from the active screen share, the designated presenter from the
        // conference.
        int designatedPresenterId = -1;
        int presenterId = -1;
        if (designatedPresenter != null) {
            designatedPresenterId = designatedPresenter.getParticipantNumber();
        }
        if (presenter != null) {
            presenterId = presenter.getParticipantNumber();
        }
        if (participants != null) {
            for (int i = 0; i < participants.size(); i++) {
                OnVoiceActivityChanged voiceChanges = allVoiceChanges.get(participants.get(i).getParticipantNumber());
                simpleData.add(convertToSimpleItem(participants.get(i), voiceChanges, presenterId, designatedPresenterId));
            }
        }

        return simpleData;
    }

    /**
     * Builds placeholder rows for invited buddies from three lists read by the same index, so the
     * name and address lists must be at least as long as the id list. The row id is the hash code
     * of the buddy id, and both the join and leave times are set to now.
     */
    @NonNull
    private List<ParticipantListItemData> convertToParticipants(
            @NonNull List<String> buddyIdList, @NonNull List<String> buddyNameList, @NonNull List<String> buddyAddresses) {

        List<ParticipantListItemData> participants = new LinkedList<>();
        for (int i = 0; i < buddyIdList.size(); i++) {
            String iBuddyId = buddyIdList.get(i);
            String iBuddyName = buddyNameList.get(i);
            String iBuddyAddress = buddyAddresses.get(i);

            ParticipantListItemData iParticipant = new ParticipantListItemDataBuilder()
                    .setXmppJid(iBuddyAddress).setName(iBuddyName).setSipNumber(iBuddyAddress)
                    .setId(iBuddyId.hashCode()).setTimeJoined(System.currentTimeMillis())
                    .setTimeLeft(System.currentTimeMillis()).create();
            participants.add(iParticipant);
        }
        return participants;
    }

    /**
     * Returns null for a null status. Otherwise it fills every row field from the status, the
     * presenter ids and the optional voice activity entry.
     */
    @Nullable
    private ParticipantListItemData convertToSimpleItem(@Nullable ParticipantStatus detail, @Nullable OnVoiceActivityChanged voiceChanges, final int presenterId, final int designatedPresenterId) {
        ParticipantListItemData data;
        if (detail == null) {
            data = null;
        } else {
            int id = detail.getParticipantNumber();
            debug("Converting participant " + detail.getDisplayName() + "[" + id + "] with SIP " + detail.getSipUsername());
            // the share capability marks a presenter
            boolean callCap = (detail.getCapabilites() & ICollaborationActions.PARTICIPANT_CAPABILITY_CALL) == ICollaborationActions.PARTICIPANT_CAPABILITY_CALL;
            boolean presenterCap = (detail.getCapabilites() & ICollaborationActions.PARTICIPANT_CAPABILITY_SHARE) == ICollaborationActions.PARTICIPANT_CAPABILITY_SHARE;
            boolean videoCap = (detail.getCapabilites() & ICollaborationActions.PARTICIPANT_CAPABILITY_VIDEO) == ICollaborationActions.PARTICIPANT_CAPABILITY_VIDEO;
            String name = detail.getDisplayName();
            String sip = detail.getSipUsername();
            // An empty display name is replaced by the unknown-participant string formatted with
            // the SIP username.
            if (TextUtils.isEmpty(name)) {
                String placeholder = getString(R.string.tCollab_ParticipantUnknown);
                name = String.format(placeholder, sip);
            }
            String label = null;
            // The type label is chosen by participant type. All three app client types share one
            // label built from the app name, and any other type leaves the label null.
            switch (detail.geParticipantType()) {
                case ICollaborationActions.PARTICIPANT_TYPE_DIAL_IN:
                    label = getString(R.string.tCollab_ParticipantLabelDialIn);
                    break;
                case ICollaborationActions.PARTICIPANT_TYPE_WEB:
                    label = getString(R.string.tCollab_ParticipantLabelWeb);
                    break;
                case ICollaborationActions.PARTICIPANT_TYPE_BRIA_DESKTOP:
                case ICollaborationActions.PARTICIPANT_TYPE_BRIA_MOBILE:
                case ICollaborationActions.PARTICIPANT_TYPE_BRIA_TABLET:
                    String placeholder = getString(R.string.tCollab_ParticipantLabel);
                    String appName = getString(R.string.app_name);
                    label = String.format(placeholder, appName);
                    break;
                default:
                    debug("Unknown participant type for: " + name);
                    break;
            }
            // For a moderator, the label becomes the host text followed by the type label in
            // parentheses.
            if (detail.getIsModerator()) {
                String host = getString(R.string.tCollab_ParticipantLabelHost);
                String placeholder = "%s (%s)";
                label = String.format(placeholder, host, label);
            }

            // A participant counts as presenting or designated only when its number equals the
            // matching id. The -1 from a missing presenter never matches.
            boolean isPresenting = presenterId == detail.getParticipantNumber();
            boolean isDesignated = designatedPresenterId == detail.getParticipantNumber();
            boolean isMuted = detail.getIsMuted();
            boolean isRecording = detail.getIsRecording();
            String xmppUser = detail.getXmppUsername();
            long startTime = detail.getStartTime();
            long endTime = detail.getEndTime();
            boolean isModerator = detail.getIsModerator();
            boolean hasVideoFloor = detail.getHasVideoFloor();

            // Without voice activity, the row gets hasVoiceLevelInfo false, isTalking and
            // hasAudioFloor false, and energy level -1.
            data = new ParticipantListItemDataBuilder()
                    .setId(id).setSipNumber(sip).setName(name).setXmppJid(xmppUser).setLabel(label)
                    .setIsMuted(isMuted).setIsRecording(isRecording).setIsCallCapable(callCap)
                    .setIsPresenterCapable(presenterCap).setIsVideoCapable(videoCap)
                    .setIsPresenting(isPresenting).setIsDesignated(isDesignated).setTimeJoined(startTime)
                    .setTimeLeft(endTime).setIsModerator(isModerator).setHasVideoFloor(hasVideoFloor)
                    .setHasVoiceLevelInfo(voiceChanges != null)
                    .setIsTalking(voiceChanges != null && voiceChanges.isTalking())
                    .setHasAudioFloor(voiceChanges != null && voiceChanges.hasAudioFloor())
                    .setEnergyLevel(voiceChanges != null? voiceChanges.getEnergyLevel() : -1)
                    .create();
        }
        return data;
    }

    /**
     * Builds an XMPP buddy key for the jid under the first active XMPP account. It returns an
     * empty string when no such account exists.
     */
    public String getBuddyKeyForJid(String jid) {
        List<Account> xmppAccounts = mControllers.accounts.getAccounts(IAccountsFilter.ACTIVE_XMPP);
        String newBuddyKey;
        if (!xmppAccounts.isEmpty()) {
            // The port is removed from the account's user@domain before the key is built.
            String accId = ImpsUtils.getUserAtDomainForAccount(xmppAccounts.get(0));
            accId = ImpsUtils.removePortFromDomain(accId);
            newBuddyKey = BuddyKeyUtils.getNewBuddyKey(EAccountType.Xmpp, accId, jid);
        } else {
            newBuddyKey = "";
        }
        return newBuddyKey;
    }

    public void invitePeople(List<String> buddyIdList, List<String> buddyNameList, List<String> buddyAddressList) {
        // send chat message with invitation
        ParticipantsSet participants = new ParticipantsSet(BuddyKeyUtils.getStringFromBuddyKeys(new HashSet<>(buddyIdList)));
        // The buddy ids go through a HashSet before serialization, so duplicate ids give a single
        // participant in the chat key.
        String chatKey = participants.getSerializedParticipantKeys();
        // chat type: 11 for a group chat, 1 for a single buddy
        int chatType = buddyIdList.size() > 1 ? ImConversationData.GROUPCHAT_XMPP : ImConversationData.IM_XMPP;
        // The invite is queued before the fetch starts, so the fetch callback finds it and sends
        // it with the join URL.
        mPendingChatInvites.add(new PendingChatInvite(participants, chatKey, chatType));
        mControllers.collaboration.fetchConferenceInvite();

        // add invited people to the UI list
        List<ParticipantListItemData> invited = convertToParticipants(buddyIdList, buddyNameList, buddyAddressList);
        // Invited rows are also removed from the left list, so a buddy re-invited after leaving
        // appears only as invited.
        synchronized (mParticipantsLock) {
            mInvitedParticipants.addAll(invited);
            mLeftParticipants.removeAll(invited);
        }

        firePresenterEvent(Events.PARTICIPANTS_UPDATED);
    }

    public void toggleMuteAllParticipant(boolean muteAll) {
        mControllers.collaboration.setMuteAllParticipant(muteAll);
    }

    public void toggleLockBridgeMute(boolean lockBridgeMute) {
        mControllers.collaboration.setLockBridgeMute(lockBridgeMute);
    }

    public boolean isMuteAllParticipantOn() {
        return mControllers.collaboration.isMuteAllParticipants();
    }

    public boolean isLockBridgeMute() {
        return mControllers.collaboration.isLockBridgeMute();
    }

    public void muteParticipant(boolean newState, int participantId) {
        mControllers.collaboration.muteParticipant(newState, participantId);
    }

    public void setScreenSharePresenter(int id) {
        mControllers.collaboration.setScreenSharePresenter(id);
    }

    public void setVideoFloor(int id) {
        mControllers.collaboration.setVideoFloor(id);
    }

    public void kickParticipant(int participantId) {
        mControllers.collaboration.kickParticipant(participantId);
    }

    public ParticipantMatcher getParticipantMatcher() {
        return mParticipantMatcher;
    }

    public boolean isCurrentUserModerator() {
        return mControllers.collaboration.isCurrentUserModerator();
    }

    /**
     * Returns the socket participant number from the monitored conference details, or -1 when
     * there is no conference or no details.
     */
    public int getHostParticipantId() {
        SimpleVccsConference conference = mControllers.collaboration.getMonitoredConference();
        ConferenceDetails details = conference != null? conference.getDetails() : null;
        return details != null? details.getSocketParticipantNumber() : -1;
    }

    public ISimpleDataProvider<ParticipantListItemData> getActiveListDataProvider() {
        return mActiveListDataProvider;
    }

    public ISimpleDataProvider<ParticipantListItemData> getInvitedListDataProvider() {
        return mInvitedListDataProvider;
    }

    public ISimpleDataProvider<ParticipantListItemData> getLeftListDataProvider() {
        return mLeftListDataProvider;
    }

    /**
     * Each provider keeps the list instance it was given. The providers are declared after the
     * list fields, so field initialization hands them the created lists rather than null.
     */
    private ISimpleDataProvider<ParticipantListItemData> createDataProvider(List<ParticipantListItemData> source) {
        // Every read and the clear take mParticipantsLock, which keeps them consistent with the
        // observer callbacks that change the same lists.
        return new ISimpleDataProvider<ParticipantListItemData>() {
            @Override
            public int getItemsCount() {
                synchronized (mParticipantsLock) {
                    return source.size();
                }
            }

            @Override
            public ParticipantListItemData getItemAt(int position) {
                synchronized (mParticipantsLock) {
                    return source.get(position);
                }
            }

            @Override
            public void clean() {
                synchronized (mParticipantsLock) {
                    source.clear();
                }
            }
        };
    }

    /**
     * Removes the calls listener, drops pending invites, finishes the matcher and empties and
     * releases all three lists.
     */
    @Override
    @MainThread
    public void onDestroy() {
        super.onDestroy();

        mControllers.phone.getCallsApi().removeListener(mCallsListener);
        mPendingChatInvites.clear();

        mParticipantMatcher.finish();
        mParticipantMatcher = null;

        // The lists are set to null inside the lock, after being cleared, so no reader holding the
        // lock sees a half-cleared list.
        synchronized (mParticipantsLock) {
            mActiveParticipants.clear();
            mInvitedParticipants.clear();
            mLeftParticipants.clear();
            mActiveParticipants = null;
            mInvitedParticipants = null;
            mLeftParticipants = null;
        }
    }


    // ========================================================================
    // INNER TYPES DEFINITION

    public enum Events implements IPresenterEventTypeEnum {
        /**
         * Fired after any change to the active, invited or left lists; the view then reads the
         * data providers again.
         */
        PARTICIPANTS_UPDATED,
        PARTICIPANTS_VOICE_LEVEL_CHANGED,
        CONFERENCE_FINISHED,
        INVITE_SUCCESS,
        INVITE_FAIL;

        @Override
        public IPresenterEventTypeEnum getType() {
            return this;
        }
    }

    /**
     * Holds the recipients, serialized chat key and chat type of one invite until the conference
     * invite URL arrives.
     */
    private static final class PendingChatInvite {
        public final ParticipantsSet participants;
        public final String chatKey;
        public final int chatType;

        private PendingChatInvite(ParticipantsSet participants, String chatKey, int chatType) {
            this.participants = participants;
            this.chatKey = chatKey;
            this.chatType = chatType;
        }
    }
}
