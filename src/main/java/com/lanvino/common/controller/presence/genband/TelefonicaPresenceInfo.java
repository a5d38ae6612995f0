/*
 * Holds an ordered list of presence entries. Each entry carries a status, a note, a timestamp, a
 * precedence rank and the kind of source that reported it. Callers fill the list with addPresence,
 * read it back by position through size and getPresence, and reset it with clearPresence. Nothing
 * here sorts or deduplicates, so entries keep the order in which they were added, and the same
 * entry can appear twice.
 */
package com.lanvino.common.controller.presence.genband;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.util.Log;

import java.util.ArrayList;

public class TelefonicaPresenceInfo{
    /**
     * Precedence ranks run from 0 to 17. EINVALIDPRECEDENCE is -1, outside that range, so it
     * cannot collide with a real rank. Nothing in this class orders entries by these values.
     */
    public static final int ETelefonicaPrecedencePermanent = 0;
    public static final int ETelefonicaPrecedenceDoNotDisturb = 1;
    public static final int ETelefonicaPrecedenceOnThePhone = 2;
    public static final int ETelefonicaPrecedenceVacation = 3;
    public static final int ETelefonicaPrecedenceHoliday = 4;
    public static final int ETelefonicaPrecedenceLunch = 5;
    public static final int ETelefonicaPrecedenceActive = 6;
    public static final int ETelefonicaPrecedenceAvailable = 7;
    public static final int ETelefonicaPrecedenceInactive = 8;
    public static final int ETelefonicaPrecedenceAway = 9;
    public static final int ETelefonicaPrecedenceBusy = 10;
    public static final int ETelefonicaPrecedencePersonalNote = 11;
    public static final int ETelefonicaPrecedenceRoaming = 12;
    public static final int ETelefonicaPrecedenceMobileOrPabxAvailable = 13;
    public static final int ETelefonicaPrecedenceOfflinePending = 14;
    public static final int ETelefonicaPrecedenceOfflineForbidden = 15;
    public static final int ETelefonicaPrecedenceOffline = 16;
    public static final int ETelefonicaPrecedenceUnknown = 17;
    public static final int EINVALIDPRECEDENCE = -1;

    /**
     * Resource type codes 0 to 3 name the source of an entry, as the trailing comments label them.
     * EINVALIDUATYPE is -1, outside that range.
     */
    public static final int ETelefonicaResourceTypeUserAgentPc = 0; //"PC"
    public static final int ETelefonicaResourceTypeUserAgentMobile = 1; //"Mobile device UA"
    public static final int ETelefonicaResourceTypeMobileDevice = 2; //"Mobile device"
    public static final int ETelefonicaResourceTypePabxDevice = 3; //"Fixed Line/PABX"
    public static final int EINVALIDUATYPE = -1;

    /**
     * Created once in the constructor and never replaced, so it is never null; an empty info has
     * size 0.
     */
    private ArrayList<TelefonicaPresence> mPresences;

    public TelefonicaPresenceInfo() {
        mPresences = new ArrayList<TelefonicaPresence>();
    }

    /**
     * One presence entry: the base Presence fields plus the raw timestamp, precedence and resource
     * type. These are stored exactly as passed and are not checked against the constants above.
     */
    public static class TelefonicaPresence extends Presence {
        public int mTimestamp;
        public int mPrecedence;
        public int mResourceType;
        public String mOtherText = null;

        public TelefonicaPresence(String aAddress, Account aAccount, int time, int presenceState, int precedence, int resourceType, String otherText, String note) {
            super(aAddress, aAccount);
            Log.i("TelefonicaPresenceInfo", "TelefonicaPresence 12 - " + time + " " + presenceState + " " + precedence + " " + resourceType + " " + otherText + " " + note);
            // The numeric presence state is mapped to its enum by id before the status is read
            // back for logging below.
            setStatus(EPresenceStatus.getEPresenceStatusById(presenceState));
            // Every entry built here is marked as subscribed, whatever state is passed in.
            setSubscription(true);
            setPresenceNote(note);
            Log.i("TelefonicaPresenceInfo", "TelefonicaPresence 12.1 - " + getStatus() + " " + getStatus().getId());
            mTimestamp = time;
            mPrecedence = precedence;
            mResourceType = resourceType;
            mOtherText = otherText;
        }
    }

    public void addPresence(TelefonicaPresence aPre) {
        mPresences.add(aPre);
    }

    public void clearPresence() {
        mPresences.clear();
    }

    public int size() {
        return mPresences.size();
    }

    /**
     * Returns null instead of throwing for an index outside 0..size()-1. With three entries, for
     * example, index 3 or -1 gives null and index 2 gives the last entry.
     */
    public TelefonicaPresence getPresence(int index) {
        if (index >= 0 && index <= size() - 1) {
            return mPresences.get(index);
        } else {
            return null;
        }
    }
}
