/*
 * Holds one presence record: either the user's own, built with a null address, or a remote
 * contact's tied to an account, with status, note, nickname, image and subscription flag. Setters
 * keep derived values in step: setAddress splits the address into user and domain, setStatus
 * stamps the change time, and setPresenceNote caps the note length. Display getters fall back to
 * the status label from the nested EPresenceStatus enum whenever no usable note or name exists.
 */
package com.lanvino.common.controller.presence;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.im.IImCtrlEvents;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.util.AndroidUtils;

public class Presence {

    public static int GENBAND_PRESENCE_MODE_DEFAULT  = 0;
    public static int GENBAND_PRESENCE_MODE_TELEFONICA  = 100;
    public static int GENBAND_PRESENCE_MODE_TELEFONICA_MULTI_PRESENCE  = 101;

    public static String TELEFONICA_DND_TEXT = "Do Not Disturb";

    private String mAccountId;
    private EAccountType mAccountType;

    private String mAddress;
    private String mNickname;
    private String mUser;
    private String mDomain;

    private Bitmap mImage;

    private EPresenceStatus mTempOfflineStatusSave;
    private EPresenceStatus mStatus;
    private boolean mSubscribed;
    private String mPresenceNote;
    private long mPresenceLastChangedTime = -1;
    private EPresenceStatus mPreviousStatus;

    /**
     * Copies each field except mPreviousStatus, which stays null in the copy; the Bitmap reference
     * is shared, not duplicated.
     */
    public Presence(Presence aPresence) {
        mAddress = aPresence.mAddress;
        mAccountId = aPresence.mAccountId;
        mAccountType = aPresence.mAccountType;
        mUser = aPresence.mUser;
        mDomain = aPresence.mDomain;
        mNickname = aPresence.mNickname;
        mImage = aPresence.mImage;
        mTempOfflineStatusSave = aPresence.mTempOfflineStatusSave;
        mStatus = aPresence.mStatus;
        mSubscribed = aPresence.mSubscribed;
        mPresenceNote = aPresence.mPresenceNote;
        mPresenceLastChangedTime = aPresence.mPresenceLastChangedTime;
    }

    public Presence(String aAddress, Account aAccount) {
        // setAddress runs first so that mUser and mDomain are derived before anything else. A null
        // address marks the user's own presence, which starts subscribed and available, or
        // connected when the boolean feature setting read here is on, and leaves the account id
        // and type null.
        setAddress(aAddress);
        mPresenceNote = "";
        mImage = null;
        if (mAddress == null) {
            mSubscribed = true;
            mStatus = EPresenceStatus.eAvailable;
            if(Settings.get(null).getBool(ESetting.FeatureGenband)) {
                mStatus = EPresenceStatus.eConnected;
            }
        } else {
            // A remote contact takes its account id from the account's Nickname setting. Without
            // an account it falls back to the placeholder id and the Sip type. Either way it
            // starts unsubscribed and offline.
            if (aAccount != null) {
                mAccountId = aAccount.getStr(EAccountSetting.Nickname);
                mAccountType = aAccount.getType();
            } else {
                mAccountId = "unknownAcc";
                mAccountType = EAccountType.Sip;
            }
            mSubscribed = false;
            mStatus = EPresenceStatus.eOffline;
        }
    }

    /**
     * Compares addresses only, ignoring the account; the overload below also requires matching
     * account ids.
     */
    public boolean isPresenceEqual(Presence aPresence) {
        return mAddress.equals(aPresence.getAddress());
    }
    
    public boolean isPresenceEqual(String accId, String remoteAddr) {
        return mAccountId.equals(accId) && mAddress.equals(remoteAddr);
    }    

    /**
     * Counts eIndeterminate as offline in addition to the statuses that the static
     * isOfflineOrUnknown checks.
     */
    public boolean isStatusOffline() {
        return mStatus == EPresenceStatus.eOffline
                || mStatus == EPresenceStatus.eAppearOffline
                || mStatus == EPresenceStatus.eUnknown
                || mStatus == EPresenceStatus.ePendingAuthorization
                || mStatus == EPresenceStatus.eBlocked
                || mStatus == EPresenceStatus.eOfflinePending
                || mStatus == EPresenceStatus.eOfflineForbidden
                || mStatus == EPresenceStatus.eIndeterminate;
    }

    public EPresenceStatus getStatus() {
        return mStatus;
    }

    public void setStatus(EPresenceStatus aStatus) {
        // The change time is stamped only when the status actually differs or when null is set;
        // for example, eAway then eAway keeps the old time, while eAway then eBusy records the
        // current time. Constructors assign mStatus directly, so the time stays -1 until the first
        // call here.
        if (aStatus == null || !aStatus.equals(mStatus)) {
            mPresenceLastChangedTime = System.currentTimeMillis();
        }
        mStatus = aStatus;
    }

    /**
     * setStatus does not update this value, so callers record the previous status themselves.
     */
    public void setPreviousStatus(EPresenceStatus previousStatus) {
        this.mPreviousStatus = previousStatus;
    }

    public EPresenceStatus getPreviousStatus() {
        return this.mPreviousStatus;
    }

    public long getLastPresenceChangeTime() {
        return mPresenceLastChangedTime;
    }
    
    public String getRealPresenceNote() {
        String lsReturnValue = "";
        // Null and empty notes both become an empty string, so callers never get null here.
        if (!TextUtils.isEmpty(mPresenceNote)) {
            lsReturnValue = mPresenceNote;
        }
        return lsReturnValue;
    }

    public String getPresenceNote(@NonNull Context context) {
        String statusString;

        // Offline-like statuses always show their status label and ignore any note. Other statuses
        // show the note unless it is null or only whitespace, so eBusy with a note of three spaces
        // returns the busy label.
        if (mStatus == EPresenceStatus.eUnknown || mStatus == EPresenceStatus.eOffline 
                || mStatus == EPresenceStatus.eAppearOffline) {
            statusString = mStatus.getString(context);
        } else {
            statusString = mPresenceNote;
            if (statusString == null || statusString.trim().isEmpty()) {
                statusString = mStatus.getString(context);
            }
        }
        
        return statusString;
    }

    public void setPresenceNote(String aPresenceNote) {
        mPresenceNote = aPresenceNote;
        // Notes longer than 64 characters are cut to their first 64, so a 70-character note keeps
        // characters 0 to 63; null is stored as is.
        if (mPresenceNote != null) {
            final int liMessageLimit = 64;
            if (mPresenceNote.length() > liMessageLimit)
                mPresenceNote = mPresenceNote.substring(0, liMessageLimit);
        }
    }

    public boolean isSubscribed() {
        return mSubscribed;
    }

    public void setSubscription(boolean aSubscribed) {
        mSubscribed = aSubscribed;
    }

    public String getNickname(@NonNull Context context) {
        String lsReturnValue = mNickname;

        // Show nickname
        if (TextUtils.isEmpty(lsReturnValue)) {
            lsReturnValue = mUser;
        }

        // If we can't show nickname, show status in a friendly text
        if (TextUtils.isEmpty(lsReturnValue)) {
            lsReturnValue = mStatus.getString(context);
        }
        return lsReturnValue;
    }

    public void setNickname(String aNickname) {
        mNickname = aNickname;
    }

    public void setAddress(String aAddress) {
        mAddress = aAddress;
        // Address, user and domain are set together here so the split parts never go stale after
        // an address change.
        IImCtrlEvents.SplittedAddress loSplittedAddress = new IImCtrlEvents.SplittedAddress(aAddress); mUser = loSplittedAddress.Address; mDomain = loSplittedAddress.Domain;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getUser() {
        return mUser;
    }

    public String getDomain() {
        return mDomain;
    }

    public Bitmap getImage() {
        return mImage;
    }

    public void setImage(Bitmap aImage) {
        mImage = aImage;
    }

    public String getAccountId() {
        return mAccountId;
    }

    public EAccountType getAccountType() {
        return mAccountType;
    }
    
    /**
     * Unlike isStatusOffline, this check does not count eIndeterminate; neither check counts
     * eOther.
     */
    public static boolean isOfflineOrUnknown(EPresenceStatus status) {
        return  status == EPresenceStatus.eOffline
                || status == EPresenceStatus.eAppearOffline
                || status == EPresenceStatus.eOfflineForbidden
                || status == EPresenceStatus.eOfflinePending 
                || status == EPresenceStatus.eUnknown
                || status == EPresenceStatus.ePendingAuthorization
                || status == EPresenceStatus.eBlocked;
    }
    
    public String getStringRepresentation(@NonNull Context context) {
        // Joins the status label and the real note with a space, leaving a trailing space when the
        // note is empty.
        return mStatus.getString(context) + " " + getRealPresenceNote();
    }
    
    
    //_______________________ Internal enum _______________________	
    
    
    public enum EPresenceStatus {

        /**
         * Each constant carries a numeric id, an icon and a label. The ids are not contiguous, and
         * several statuses share an icon or label, such as eOther reusing the unknown label.
         */
        eAvailable(0, R.drawable.ic_presence_available, R.string.pr_status_available),
        eAway(1, R.drawable.ic_presence_away, R.string.pr_status_away),
        eBusy(2, R.drawable.ic_presence_busy, R.string.pr_status_busy),
        eDoNotDisturb(3, R.drawable.ic_presence_disturb, R.string.pr_status_do_not_disturb),
        eOnThePhone(4, R.drawable.ic_presence_on_phone, R.string.pr_status_on_the_phone),
        eAppearOffline(5, R.drawable.ic_presence_offline, R.string.pr_status_appear_offline),
        eOffline(6, R.drawable.ic_presence_offline, R.string.pr_status_offline),
        eUnknown(7, R.drawable.ic_presence_unknown, R.string.pr_status_unknown),
        eConnected(8, R.drawable.ic_presence_available, R.string.pr_status_connected),
        eOutToLunch(9, R.drawable.ic_presence_away, R.string.pr_status_out_to_lunch),
        eBeRightBack(10, R.drawable.ic_presence_away, R.string.pr_status_be_right_back),
        eOnVacation(11, R.drawable.ic_presence_busy, R.string.pr_status_on_vacation),
        eOnHoliday(12, R.drawable.ic_presence_busy, R.string.pr_status_on_holiday),
        eIdle(13, R.drawable.ic_presence_away, R.string.pr_status_idle),
        eBlocked(14, R.drawable.ic_presence_offline, R.string.pr_status_blocked),
        eOther(999, R.drawable.ic_presence_offline, R.string.pr_status_unknown),
        ePendingAuthorization(1999, R.drawable.ic_presence_watch, R.string.pr_status_pendingauth),
        eOfflinePending(2000, R.drawable.ic_presence_pending_authorization, R.string.pr_status_pendingauth),
        eOfflineForbidden(2001, R.drawable.ic_presence_offline, R.string.pr_status_notauthorized),
        eIndeterminate(2002, R.drawable.ic_presence_offline, R.string.pr_status_undetermined);

        @DrawableRes int mImageResource;
        @StringRes int mStringResource;
        int mId;

        EPresenceStatus(int id, @DrawableRes int drawable, @StringRes int string) {
            mId = id;
            this.mImageResource = drawable;
            this.mStringResource = string;
        }

        /**
         * Resolves the icon through AndroidUtils and may return null, so callers must check it.
         */
        @Nullable
        public Drawable getIcon(@NonNull Context context) {
            return AndroidUtils.getDrawable(context, mImageResource);
        }

        @DrawableRes
        public int getIconResourceId() {
            return mImageResource;
        }

        /**
         * Resolves the localized label from the stored string resource, which is why a Context is
         * required.
         */
        public String getString(@NonNull Context context) {
            return context.getString(mStringResource);
        }

        public int getId() {
            return mId;
        }

        public static EPresenceStatus getEPresenceStatusById(int id) {
            // Maps an id back to its constant by explicit cases rather than by ordinal; any id not
            // listed, such as 15 or -1, yields eUnknown, while 999 yields eOther.
            switch (id) {
                case 0 : return EPresenceStatus.eAvailable;
                case 1 : return eAway;
                case 2 : return eBusy;
                case 3: return eDoNotDisturb;
                case 4: return eOnThePhone;
                case 5: return eAppearOffline;
                case 6: return eOffline;
                case 7: return eUnknown;
                case 8: return eConnected;
                case 9: return eOutToLunch;
                case 10: return eBeRightBack;
                case 11: return eOnVacation;
                case 12: return eOnHoliday;
                case 13: return eIdle;
                case 14: return eBlocked;
                case 999: return eOther;
                case 1999: return ePendingAuthorization;
                case 2000: return eOfflinePending;
                case 2001: return eOfflineForbidden;
                case 2002: return eIndeterminate;
                default: return eUnknown;
            }

        }
    }
}
