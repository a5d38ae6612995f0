/*
 * Builds the display data for one conversation list row from a stored conversation. It fills in
 * names, status icon and avatar from the contact controllers, and adds the last message text and a
 * relative date. One-to-one chats take details from the first participant, looked up as a Genband
 * friend when that feature is on and then as a buddy. Group chats use a short participant list as
 * the name and an icon chosen by whether the chat is active.
 */
package com.lanvino.common.uireusable.datatypes;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.contact.genband.GenbandFriendDataObject;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.util.genband.FriendUtils;
import com.lanvino.common.util.im.Participant;
import com.lanvino.common.util.im.ParticipantsSet;

public class ConversationListItemData implements IdentifiableDataItem {
    public long id;
    public int type;
    public String accountId;
    public String sessionKey;
    public String firstName;
    public String lastName;
    public boolean hasBuddy;
    public boolean isMultiUserChat;
    public boolean isGcActive;
    public String mucName;
    public String lastMessageText;
    public String lastMessageDate;
    public int noOfUnreadMsgs;
    public int statusResId;
    public Bitmap avatar;

    public ConversationListItemData(@NonNull Context context, ImConversationData imConversationData) {
        this.id = imConversationData.getId();
        this.type = imConversationData.getType();
        this.accountId = imConversationData.getAccountId();

        ParticipantsSet buddies = new ParticipantsSet(imConversationData.getParticipants());

        // For one-to-one chats, SMS starts with the SMS icon. A Genband friend can then set avatar
        // and status, and a buddy found afterwards overrides name, avatar and, for non-SMS chats,
        // status.
        if (!imConversationData.isGroupChat()) {
            if (type == ImConversationData.SMS) {
                statusResId = R.drawable.im_sms_icon;
            }
            Buddy buddy = null;
            Participant participant = null;
            if (buddies.size() > 0) {
                participant = buddies.iterator().next();
                if (Controllers.get().settings.getBool(ESetting.FeatureGenband)) {
                    GenbandFriendDataObject friend = FriendUtils.getFriendByNewKey(participant.getKey());
                    if (friend != null) {
                        this.avatar = friend.getPhotoBitmap();
                        statusResId = friend.getPresence() != null
                                ? friend.getPresence().getStatus().getIconResourceId() :
                                Presence.EPresenceStatus.eUnknown.getIconResourceId();
                    }
                }
                buddy = Controllers.get().buddy.getBuddyByNewKey(participant.getKey());
            }

            if (buddy != null) {
                this.hasBuddy = true;
                this.firstName = buddy.getFirstName();
                this.lastName = buddy.getLastName();
                if (type != ImConversationData.SMS) {
                    statusResId = buddy.getPresence() != null
                            ? buddy.getPresence().getStatus().getIconResourceId() :
                            Presence.EPresenceStatus.eUnknown.getIconResourceId();
                }
                this.avatar = buddy.getAvatarIcon();
            } else {
                // With no buddy, the name is split at the first space. For example, "Ann Marie
                // Lee" gives firstName "Ann" and lastName " Marie Lee", with its leading space
                // kept. An empty name falls back to the participant's name, then to "".
                String contactName = imConversationData.getDisplayName().trim();
                if (!TextUtils.isEmpty(contactName)) {
                    if (contactName.contains(" ")) {
                        this.firstName = contactName.substring(0, contactName.indexOf(" "));
                        this.lastName = contactName.substring(contactName.indexOf(" "));
                    } else {
                        this.firstName = contactName;
                    }
                } else if (participant != null) {
                    this.firstName = participant.getName();
                } else {
                    this.firstName = "";
                }
            }
        } else {
            this.mucName = buddies.getShortParticipantList(context);
            this.isMultiUserChat = true;

            this.isGcActive = Controllers.get().im.getChatApi().isActive(imConversationData.getId());
            if (isGcActive) {
                statusResId = R.drawable.icon_group_available;
            } else {
                statusResId = R.drawable.icon_group_disabled;
            }
        }

        InstantMessageData imData =
                Controllers.get().im.getImData().getLastMessageForConversation(id);
        if (imData != null) {
            lastMessageText = imData.getMessage();
            // Formats the last message time relative to now with day resolution. When the
            // conversation has no message, text and date stay null.
            lastMessageDate = (String) DateUtils.getRelativeTimeSpanString(imData.getTime(),
                    System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS,
                    DateUtils.FORMAT_SHOW_DATE);
        }
    }

    /**
     * Updates contact's display info
     * @param displayName Full name of the buddy that should be displayed
     * @param avatar Avatar that should be displayed
     */
    public void updateDisplayData(final String displayName, final Bitmap avatar) {
        // The avatar is always replaced, even with null. An empty name leaves both names as they
        // were, and a name without a space changes only firstName.
        this.avatar = avatar;
        if (!TextUtils.isEmpty(displayName)) {
            if (displayName.contains(" ")) {
                this.firstName = displayName.substring(0, displayName.indexOf(" "));
                this.lastName = displayName.substring(displayName.indexOf(" "));
            } else {
                this.firstName = displayName;
            }
        }
    }

    @NonNull
    @Override
    public String getUniqueIdentifier() {
        // The conversation id in decimal is the row's identity.
        return String.valueOf(id);
    }
}
