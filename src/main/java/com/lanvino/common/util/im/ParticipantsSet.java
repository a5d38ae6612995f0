/*
 * A HashSet of Participant that enforces uniqueness by buddy key rather than by object identity,
 * and converts between participants and a '$'-joined key string. Every way members enter goes
 * through the overridden add, including the copy constructor, since HashSet fills itself through
 * addAll. Most readers use getList, which sorts by key so that names and serialized keys come out
 * in a stable order. The first participant's Buddy lookup is cached in mFirstBuddy.
 */
package com.lanvino.common.util.im;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.im.refactoring.BuddyKeyUtils;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ParticipantsSet extends HashSet<Participant> {

    String TAG = ParticipantsSet.class.getSimpleName();

    /**
     * Set by getFirstParticipant on its first non-null lookup and not cleared when members change.
     */
    private Buddy mFirstBuddy = null;
    
    public ParticipantsSet() {
        super();
    }

    public ParticipantsSet(String buddyKeys) {
        if (TextUtils.isEmpty(buddyKeys))
            return;
        // Splits on '$', the separator getSerializedParticipantKeys joins with, so a serialized
        // string can be read back here. Participants whose parsed type is null are logged and
        // skipped, and add drops repeated keys.
        List<String> keys = Arrays.asList(buddyKeys.split("\\$"));
        for (String key : keys) {
            Participant participant = new Participant(key);
            if (participant.getType() == null) {
                Log.d(TAG, "ParticipantsSet: remote: " + participant.getRemoteAddress() + " account " + participant.getAccount());
            } else {
                add(participant);
            }
        }
    }

    public ParticipantsSet(Collection<Participant> members) {
        // HashSet fills itself through addAll, which calls the overridden add, so members with a
        // null type or a repeated key are dropped here too.
        super(members);
    }

    public Buddy getFirstParticipant() {
        if (mFirstBuddy == null && !isEmpty()) {
            // HashSet iteration order, not the sorted order of getList, decides which member
            // counts as first.
            mFirstBuddy = Controllers.get().buddy.getBuddyByNewKey(iterator().next().getKey());
        }
        return mFirstBuddy;
    }

    public String getFirstParticipantKey() {
        // Uses the same iteration order as getFirstParticipant; returns null for an empty set.
        return size() > 0 ? iterator().next().getKey() : null;
    }
    
    /*
     * Returns String with participants list on the below response cases:
     * (Name1 Name2 ...)
     * (Name1)
     */
    public String getParticipantsString() {

        String title = "";
        // One member gives its name alone. Two or more are sorted by key and joined by single
        // spaces, so names Ann and Bob in key order give "Ann Bob". An empty set gives "".
        if(size() == 1) {
            Participant participant = iterator().next();
            title = participant.getName();
        } else if(size() > 1) {
            StringBuilder str = new StringBuilder();
            ArrayList<Participant> list = getList();
            for (int i = 0; i < list.size(); i++) {
                str.append(list.get(i).getName());
                if (i < list.size()-1) {
                    str.append(" ");
                }
            }
            title = str.toString();
        }
        return title;
    }

    public Participant getParticipantByKey(String buddyKey) {
        for(Participant part: this){
            if(TextUtils.equals(buddyKey,  part.getKey())){
                return part;
            }
        }
        return null;
    }

    /**
     * Linear scan comparing keys through TextUtils.equals, so a null argument matches only a
     * participant whose key is null.
     */
    public boolean containtsBuddyKey(String buddyKey) {
        for(Participant part: this){
            if(TextUtils.equals(buddyKey, part.getKey())){
                return true;
            }
        }
        return false;
    }

    public boolean containsRemoteAddress(String remoteAddress) {
        for(Participant part: this){
            if(TextUtils.equals(remoteAddress, part.getRemoteAddress())){
                return true;
            }
        }
        return false;
    }
    private int getParticipantType() {
        String key = getFirstParticipantKey();
        String type = null;
        if(!TextUtils.isEmpty(key)) {
            // Only the first member's key is inspected, and its text before the first '|' is taken
            // as the type. The result is 1 for one XMPP member, 11 for several, 2 for SIP whatever
            // the size, and -1 for an empty key or any other prefix.
            String[] keyArray = key.split("\\|");
            if(keyArray.length > 0) {
                type = keyArray[0];
            }
        }
        if(!TextUtils.isEmpty(type)){
            if(type.equals("XMPP")) {
                if(size() == 1) {
                    // single XMPP participant
                    return 1;
                } else {
                    // multi-user XMPP
                    return 11;
                }
            } else if (type.equals("SIP")) {
                return 2;
            }
        }
        return -1;
    }
    public String getShortParticipantList(@Nullable Context context) {
        StringBuilder sb = new StringBuilder();
        ArrayList<Participant> list = getList();
        String result;
        // An empty set gives a fixed English string when no context is supplied, and the localized
        // resource otherwise.
        if (list.isEmpty()) {
            if (context == null) {
                result = "No participants";
            } else {
                result = context.getString(R.string.tNoParticipants);
            }
        } else {
            sb.append(list.get(0).getName());
            // For example, three members with no context give the first name directly followed by
            // "+ 2", with no space between; with a context, the resource string gets size() - 1 as
            // its argument.
            if (size() == 2) {
                sb.append(", ").append(list.get(1).getName());
            } else if (size() > 2) {
                if (context != null) {
                    sb.append(context.getResources().getString(R.string.tNumberOfOtherParticipants, size() - 1));
                } else {
                    sb.append(String.format(Locale.getDefault(), "+ %d", size() - 1));
                }
            }
            result = sb.toString();
        }

        return result;
    }

    /**
     * Applies the same domain rule as Participant.getNickName, but to a raw buddy key instead of a
     * Participant.
     */
    private String getNickNameFromBuddyKey(String key) {
        String localAddress = BuddyKeyUtils.getAccountFromNewBuddyKey(key);
        String remoteAddress = BuddyKeyUtils.getImAdressFromNewBuddyKey(key);

        String remoteAddressNick;
        boolean showDomain = Controllers.get().settings.getBool(ESetting.ShowUriDomain);
        String myDomain = ImpsUtils.getDomainFromAddress(localAddress);
        String remoteDomain = ImpsUtils.getDomainFromAddress(remoteAddress);
        if (!TextUtils.equals(myDomain, remoteDomain) && showDomain) {
            remoteAddressNick = remoteAddress;
        } else {
            remoteAddressNick = ImpsUtils.getUsernameFromAddress(remoteAddress);
            if (TextUtils.isEmpty(remoteAddressNick)) {
                remoteAddressNick = remoteAddress;
            }
        }
        return remoteAddressNick;
    }
    
    public String getSerializedParticipantKeys() {
        ArrayList<String> list = new ArrayList<>();
        for (Participant part : this) {
            list.add(part.getKey());
        }
        // Sorting makes the string independent of HashSet order, so sets with the same keys
        // serialize identically; keys are joined by '$' with no trailing separator, so keys B and
        // A give "A$B".
        Collections.sort(list);
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            str.append(list.get(i));
            if (i < list.size()-1) {
                str.append("$");
            }
        }
        return str.toString();
    }
    
    public Set<String> getSetOfBuddyKeys() {
        Set<String> ret = new HashSet<>();
        for (Participant part : this) {
            ret.add(part.getKey());
        }
        return ret;
    }

    public ArrayList<Participant> getList() {
        // Returns a new sorted copy; changing it does not change the set.
        ArrayList<Participant> list = new ArrayList<>(this);
        Collections.sort(list, new Comparator<Participant>() {
            @Override
            public int compare(Participant o1, Participant o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        return list;
    }

    @Override
    public boolean add(Participant participant) {
        boolean returnStatus = false;
        //do not allow adding more than one participant with same buddy key (same remote URI and same buddy type)
        if (participant.getType() != null) { 
            for (Participant p : this) {
                if (p.getKey().equals(participant.getKey())) {
                   return returnStatus;
                }
            }
            returnStatus = super.add(participant);  
        }
        return returnStatus;
    }
}
