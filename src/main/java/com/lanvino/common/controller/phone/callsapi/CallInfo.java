/*
 * Holds a snapshot of one call for the UI, identified by its call id and filled from the SDK's
 * CallData and VideoData. The two update overloads copy fields from their source only when the
 * source's call id matches, and they report whether any compared field changed, so a caller can
 * decide whether to notify listeners. The constructor that takes both sources runs them in turn.
 * SDK call states are reduced to four UI states, and the elapsed time is derived from the stored
 * start timer against SystemClock.uptimeMillis. Equality and hash code use only the call id, so
 * two snapshots of the same call compare equal whatever else they hold.
 */
package com.lanvino.common.controller.phone.callsapi;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.video.VideoData;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.util.Log;

/**
 * Relevant info carrier of the call for the UI.
 */

public class CallInfo {
    private static final String TAG = CallInfo.class.getSimpleName();

    /**
     * Added before dividing milliseconds by 1000 so getCallTimeSec rounds to the nearest second:
     * 1499 ms gives (1499+500)/1000 = 1, and 1500 ms gives 2.
     */
    public final static int MILLIS_CALC_OFFSET = 500;
    public final static int TIME_BASE_60 = 60;
    /**
     * getCallTimeStr divides and compares a count of seconds by this value, so there it acts as
     * the number of seconds in an hour.
     */
    public final static int HOUR_IN_MILLIS = 3600;
    /**
     * The four states the UI tells apart; getCallState maps each SDK state it lists onto one of
     * them, and mState stays null until it is set.
     */
    public enum ECallState { INCOMING, OUTGOING, ACTIVE, ENDED }

    /**
     * Holds -1 when the call's account nickname matches no account, and 0 until an update or the
     * setter runs.
     */
    private int mAccountId;
    private int mCallId;
    private ECallState mState;
    /**
     * Most flags mirror a CallData value; mVideo, mReceivingVideo, mSendingVideo and
     * mVideoRejected come from VideoData instead.
     */
    private boolean mConference, mServerConference,
            mLocalHold, mRemoteHold, mAudioEncrypted,
            mIsTransferPossible, mVideo, mReceivingVideo,
            mSendingVideo, mVideoRejected,
            mCanceled, mSuppressedLog, mRedirected, mDispositionVM;
    /**
     * mSearchData is the remote user, with "@" and the remote domain appended when the user has no
     * "@" and CallData supplies a domain.
     */
    private String mRemoteUri, mRemoteUser, mRemoteDisplayName, mRemoteDisplayString, mSearchData, mStatusText;
    private int mStatusCode, mDirection, mPushCallSipAccountId;
    private ICallStateObserver.EMediaStatus mAudioMediaStatus;
    /**
     * Copied from CallData.getCallTimer on every update and read by getCallTimeMs as an
     * uptimeMillis timestamp.
     */
    private long mCallTimeStart;

    /**
     * The id is set first because both update overloads return without copying anything when the
     * data's call id differs from mCallId.
     */
    public CallInfo(int callId, CallData callData, VideoData videoData) {
        mCallId = callId;
        update(callData);
        update(videoData);
    }
    
    /**
     * Every other field keeps its Java default (state and strings null, flags false, numbers 0)
     * until an update or a setter fills it.
     */
    public CallInfo(int callId) {
        mCallId = callId;
    }

    /**
     * Updates call info and return true if something has changed.
     */
    public boolean update(CallData callData) {
        // Each compared field that differs is overwritten and sets changed; the account id and the
        // call timer are always overwritten but never count as a change.
        boolean changed = false;
        
        // CallData for another call leaves every field untouched and reports no change.
        if( mCallId != callData.getCallId() ) {
            Log.w(TAG, "update - CallData callId is not matching");
            return false;
        }

        {
            // getCallState returns null for an SDK state it does not list, and that null replaces
            // mState like any other value.
            ECallState state = getCallState(callData);
            if( state != mState ) {
                mState = state;
                changed = true;
            }
        }

        {
            ICallStateObserver.EMediaStatus audioMediaStatus = callData.getAudioMediaStatus();
            if( audioMediaStatus != mAudioMediaStatus ) {
                mAudioMediaStatus = audioMediaStatus;
                changed = true;
            }
        }

        {
            // The account is looked up by nickname on every update; if none matches, -1 is stored.
            Account acc = Controllers.get().accounts.getAccount(callData.getAccountNickname());
            mAccountId = acc == null ? -1 : acc.getId();
        }

        {
            if( !TextUtils.equals(callData.getRemoteUri(), mRemoteUri) ) {
                mRemoteUri = callData.getRemoteUri();
                changed = true;
            }
        }

        {
            // Only the raw remote user is compared, so mSearchData is rebuilt only when the user
            // changes, not when the domain alone changes; user 1234 with domain host gives
            // 1234@host, while user a@b stays a@b.
            if( !TextUtils.equals(callData.getRemoteUserNoDialPlanApplied(), mRemoteUser) ) {
                mRemoteUser = callData.getRemoteUserNoDialPlanApplied();
                mSearchData = mRemoteUser;
                if (!mSearchData.contains("@") && !TextUtils.isEmpty(callData.getRemoteDomain()))
                    mSearchData = mRemoteUser + "@" + callData.getRemoteDomain();
                changed = true;
            }
        }

        {
            // See getRemoteDisplayName for how an empty display name falls back to the remote
            // user.
            String remoteDisplayName = getRemoteDisplayName(callData);

            if( !TextUtils.equals(remoteDisplayName, mRemoteDisplayName) ) {
                mRemoteDisplayName = remoteDisplayName;
                changed = true;
            }
        }

        {
            // The ShowUriDomain setting is read on each update, so a changed setting shows in the
            // display string at the next update.
            String remoteDisplay = callData.getCallDisplayString(Controllers.get().settings.getBool(ESetting.ShowUriDomain));

            if( !TextUtils.equals(remoteDisplay, mRemoteDisplayString) ) {
                mRemoteDisplayString = remoteDisplay;
                changed = true;
            }
        }

        if( callData.getOnHold() != mLocalHold ) {
            mLocalHold = callData.getOnHold();
            changed = true;
        }

        if( callData.getRemoteHold() != mRemoteHold ) {
            mRemoteHold = callData.getRemoteHold();
            changed = true;
        }

        if( callData.getInConference() != mConference) {
            mConference = callData.getInConference();
            changed = true;
        }

        if( callData.getInServerConference() != mServerConference ) {
            mServerConference = callData.getInServerConference();
            changed = true;
        }

        if( callData.getIsAudioEncrypted() != mAudioEncrypted ) {
            mAudioEncrypted = callData.getIsAudioEncrypted();
            changed = true;
        }

        if( callData.isTransferPossible() != mIsTransferPossible ) {
            mIsTransferPossible = callData.isTransferPossible();
            changed = true;
        }

        if (callData.getStatusCode() != mStatusCode) {
            mStatusCode = callData.getStatusCode();
            changed = true;
        }

        if (!TextUtils.equals(callData.getStatusText(), mStatusText)) {
            mStatusText = callData.getStatusText();
            changed = true;
        }

        if (callData.getDirection() != mDirection) {
            mDirection = callData.getDirection();
            changed = true;
        }

        if (callData.getCallCancelled() != mCanceled) {
            mCanceled = callData.getCallCancelled();
            changed = true;
        }

        if (callData.isSuppressLog() != mSuppressedLog) {
            mSuppressedLog = callData.isSuppressLog();
            changed = true;
        }

        if (callData.getCallRedirected() != mRedirected) {
            mRedirected = callData.getCallRedirected();
            changed = true;
        }

        if (callData.isCallDispositionVM() != mDispositionVM) {
            mDispositionVM = callData.isCallDispositionVM();
            changed = true;
        }
        if (callData.getPushCallSipAccountId() != mPushCallSipAccountId) {
            mPushCallSipAccountId = callData.getPushCallSipAccountId();
            changed = true;
        }

        // Not compared, so a new timer value alone never makes update return true.
        mCallTimeStart = callData.getCallTimer();

        return changed;
    }

    private ECallState getCallState(CallData callData) {
        ECallState state = null;

        switch( callData.getCallState() ) {
            case STATE_NULL:
            case STATE_EARLY:
                // Before a call is confirmed, direction 0 counts as outgoing and any other value
                // as incoming.
                state = callData.getDirection() == 0 ? ECallState.OUTGOING : ECallState.INCOMING;
                break;
            case STATE_CALLING:
                state = ECallState.OUTGOING;
                break;
            case STATE_INCOMING:
                state = ECallState.INCOMING;
                break;
            case STATE_CONNECTING:
                state = callData.getDirection() == 0 ? ECallState.OUTGOING : ECallState.INCOMING;
                break;
            case STATE_CONFIRMED:
                state = ECallState.ACTIVE;
                break;
            case STATE_DISCONNECTED:
                state = ECallState.ENDED;
                break;
            case STATE_ATTEMPT_OUTCALL:
                state = ECallState.OUTGOING;
                break;
            // A held call still counts as ACTIVE; hold is reported through mLocalHold and
            // mRemoteHold instead.
            case STATE_ON_HOLD:
                state = ECallState.ACTIVE;
                break;
        }

        return state;
    }

    public boolean isIncoming() {
        return mState == ECallState.INCOMING;
    }

    /**
     * Formats the SDK display name; if the result is null or empty, it falls back to the formatted
     * remote user, prefixed with the contact method and ": " when CallData has one, so method X
     * and user 555 give "X: " followed by 555 as formatted.
     */
    private String getRemoteDisplayName(CallData callData) {
        String remote = Controllers.get().phone.getFormattedNumber(callData.getRemoteDisplayName(), false);
        // Null and empty both collapse to one space so the check below catches them; a display
        // name that is itself a single space also falls back to the remote user.
        if ((remote == null) || remote.equals(""))
            remote = " ";

        if (remote.equals(" ")) {
            if (!TextUtils.isEmpty(callData.getContactMethod())) {
                remote = callData.getContactMethod() + ": "
                        + Controllers.get().phone.getFormattedNumber(callData.getRemoteUser(), false);
            } else {
                remote = Controllers.get().phone.getFormattedNumber(callData.getRemoteUser(), false);
            }
        }

        return remote;
    }

    /**
     * Updates call info and return true if something has changed.
     */
    public boolean update(VideoData videoData) {
        // Works like the CallData overload: a different call id returns false with nothing
        // touched; otherwise each video field is compared, overwritten and counted as a change.
        boolean changed = false;
        
        if( mCallId != videoData.getCallId() ) {
            Log.w(TAG, "update - VideoData callId is not matching");
            return false;
        }

        {
            // Video counts as on only in the Inited or Started state; any other state turns mVideo
            // off.
            boolean video = (videoData.getState() == VideoData.EVideoState.Started
                    || videoData.getState() == VideoData.EVideoState.Inited);

            if( video != mVideo ) {
                mVideo = video;
                changed = true;
            }
        }

        {
            if( videoData.getReceivingVideo() != mReceivingVideo ) {
                mReceivingVideo = videoData.getReceivingVideo();
                changed = true;
            }
        }
        
        {
            if( videoData.getSendLocalVideo() != mSendingVideo ) {
                mSendingVideo = videoData.getSendLocalVideo();
                changed = true;
            }
        }
        {
            boolean videoRejected = videoData.getVideoRejected();
            if( videoRejected != mVideoRejected ) {
                mVideoRejected = videoRejected;
                changed = true;
            }
        }
        return changed;
    }

    public int getCallId() {
        return mCallId;
    }

    /**
     * Changing the id also changes equals and hashCode, so do not change it while the object sits
     * in a hash-based collection, and later updates must carry the new id or they are ignored.
     */
    public void setCallId(int callId) {
        this.mCallId = callId;
    }

    public ECallState getState() {
        return mState;
    }

    /**
     * Setters write fields directly; the next update overwrites them from CallData wherever the
     * values differ.
     */
    public void setState(ECallState state) {
        this.mState = state;
    }

    public ICallStateObserver.EMediaStatus getAudioMediaStatus() {
        return mAudioMediaStatus;
    }

    public int getAccountId() {
        return mAccountId;
    }

    public void setAccountId(int accountId) {
        this.mAccountId = accountId;
    }

    public String getRemoteUri() {
        return mRemoteUri;
    }

    public void setRemoteUri(String remoteUri) {
        this.mRemoteUri = remoteUri;
    }

    public String getRemoteUser() {
        return mRemoteUser;
    }

    public String getSearchData() {
        return mSearchData;
    }

    public String getRemoteDisplayName() {
        return mRemoteDisplayName;
    }

    public void setRemoteDisplayName(String remoteDisplayName) {
        this.mRemoteDisplayName = remoteDisplayName;
    }

    public String getRemoteDisplayString() {
        return mRemoteDisplayString;
    }

    public void setRemoteDisplayString(String remoteDisplayString) {
        this.mRemoteDisplayString = remoteDisplayString;
    }

    public boolean isLocalHold() {
        return mLocalHold;
    }

    public void setLocalHold(boolean localHold) {
        this.mLocalHold = localHold;
    }

    public boolean isRemoteHold() {
        return mRemoteHold;
    }

    public void setRemoteHold(boolean remoteHold) {
        this.mRemoteHold = remoteHold;
    }

    public boolean isConference() {
        return mConference;
    }

    public void setConference(boolean conference) {
        this.mConference = conference;
    }

    public boolean isServerConference() {
        return mServerConference;
    }

    public void setServerConference(boolean serverConference) {
        this.mServerConference = serverConference;
    }

    public boolean isAudioEncrypted() {
        return mAudioEncrypted;
    }

    public void setAudioEncrypted(boolean audioEncrypted) {
        this.mAudioEncrypted = audioEncrypted;
    }

    public boolean isTransferPossible() {
        return mIsTransferPossible;
    }

    public void setTransferPossible(boolean isTransferPossible) {
        this.mIsTransferPossible = isTransferPossible;
    }

    public boolean isVideo() {
        return mVideo;
    }

    public void setVideo(boolean video) {
        this.mVideo = video;
    }

    public boolean isReceivingVideo() {
        return mReceivingVideo;
    }

    public void setReceivingVideo(boolean receivingVideo) {
        this.mReceivingVideo = receivingVideo;
    }

    public boolean isSendingVideo() {
        return mSendingVideo;
    }

    public boolean isVideoRejected() {
        return mVideoRejected;
    }

    public void setVideoRejected( boolean videoRejected ) {
        this.mVideoRejected = videoRejected;
    }

    public void setSendingVideo(boolean sendingVideo) {
        this.mSendingVideo = sendingVideo;
    }

    public long getCallTimeStart() {
        return mCallTimeStart;
    }

    public void setCallTimeStart(long mCallTimeStart) {
        this.mCallTimeStart = mCallTimeStart;
    }

    /**
     * Treats mCallTimeStart as an uptimeMillis timestamp; if the start was never set (0), the
     * result is the whole device uptime.
     */
    public long getCallTimeMs() {
        return SystemClock.uptimeMillis() - mCallTimeStart;
    }

    public long getCallTimeSec() {
        return (getCallTimeMs() + MILLIS_CALC_OFFSET) / 1000;
    }

    /**
     * Below 3600 s the format is MM:SS, so 125 s gives 02:05; from 3600 s it is HH:MM:SS, so 3725
     * s gives 01:02:05. Each part below 10 gets a leading zero.
     */
    public String getCallTimeStr() {
        StringBuilder duration = new StringBuilder();
        long secDuration = getCallTimeSec();
        if (secDuration < HOUR_IN_MILLIS) {
            duration.append(secDuration / TIME_BASE_60 < 10 ? "0"+secDuration / TIME_BASE_60 : secDuration / TIME_BASE_60);
            duration.append(":");
            duration.append(secDuration % TIME_BASE_60 < 10 ? "0"+secDuration % TIME_BASE_60 : secDuration % TIME_BASE_60);
        } else {
            duration.append(secDuration / HOUR_IN_MILLIS < 10 ? "0"+secDuration / HOUR_IN_MILLIS : secDuration / HOUR_IN_MILLIS);
            duration.append(":");
            // Whole minutes are taken modulo 60 to get the minutes within the current hour: 3725 /
            // 60 = 62, and 62 % 60 = 2.
            duration.append((secDuration / TIME_BASE_60) % TIME_BASE_60 < 10 ? "0"+(secDuration / TIME_BASE_60) % TIME_BASE_60 : (secDuration / TIME_BASE_60) % TIME_BASE_60);
            duration.append(":");
            duration.append(secDuration % TIME_BASE_60 < 10 ? "0"+secDuration % TIME_BASE_60 : secDuration % TIME_BASE_60);
        }
        return duration.toString();
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getStatusText() {
        return mStatusText;
    }

    public int getDirection() {
        return mDirection;
    }

    public boolean isSuppressedLog() {
        return mSuppressedLog;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public boolean isRedirected() {
        return mRedirected;
    }

    public boolean isDispositionVM() {
        return mDispositionVM;
    }
    
    public int getPushCallSipAccountId() {
        return mPushCallSipAccountId;
    }

    private String onOff(boolean bool) {
        return bool ? "ON" : "OFF";
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {
        // Shows only id, state, hold, conference and video for logging; the state prints as "null"
        // before it is set.
        return String.format("Call @%d [%s] | local hold %s, remote hold %s, conference %s, video %s",
                mCallId, String.valueOf(mState), onOff(mLocalHold), onOff(mRemoteHold),
                onOff(mConference), onOff(mVideo));
    }

    @Override
    public boolean equals( Object o ) {
        // Identity depends on the call id alone, matching hashCode, so looking up a new
        // CallInfo(callId) in a list finds the stored snapshot.
        if( this == o ) return true;

        if( !(o instanceof CallInfo) ) return false;

        CallInfo other = (CallInfo) o;

        return this.mCallId == other.mCallId;
    }

    @Override
    public int hashCode() {
        // The id itself serves as the hash, consistent with equals.
        return mCallId;
    }
}
