/*
 * Contract for a single call log entry, plus the direction and read constants and the call status
 * enum that entries use. ECallStatus maps stored integers to named states and back.
 */
package com.lanvino.common.controller.commlog;

import com.lanvino.common.controller.commlog.local.LocalCallLogController;

import java.util.Date;

public interface ICommLog {

    /**
     * CommLogConstants numbers its CALL_* values the other way round, with outgoing as 1 and
     * incoming as 0, so the two sets must not be mixed.
     */
    public static final int DIRECTION_OUTGOING	= 0;
    public static final int DIRECTION_INCOMING	= 1;
    
    public static final int STATUS_UNREAD	= 0;
    public static final int STATUS_READ 	= 1;
    
    /**
     * Each status carries the integer it is stored as; values 0 to 7 are consecutive and UNKNOWN
     * sits apart at 100.
     */
    public enum ECallStatus {
        CALL_STATUS_IDLE(0),
        CALL_STATUS_ANSWERED(1),
        CALL_STATUS_TERMINATED(2),
        CALL_STATUS_MISSED(3), 
        CALL_STATUS_REJECTED(4),
        CALL_STATUS_CANCELLED(5),
        CALL_STATUS_VM(6),
        CALL_STATUS_TRANSFERED(7),
        CALL_STATUS_UNKNOWN(100);
        
        private int mStatus;
        ECallStatus(int status) {
            mStatus = status;
        }
        
        public int getVaule() {
            return mStatus;
        }
        
        /**
         * Linear search over values(). getStatus(3) gives CALL_STATUS_MISSED, while any integer
         * without a match, such as 42, falls back to CALL_STATUS_UNKNOWN, as does 100 itself.
         */
        public static ECallStatus getStatus(int status) {
            ECallStatus callStatus = CALL_STATUS_UNKNOWN;
            
            for (ECallStatus item : ECallStatus.values()) {
                if (item.getVaule() == status) {
                    callStatus = item;
                    break;
                }
            }

            return callStatus;
        }
    }

    public abstract String getRemoteExtension();

    public abstract void setId(int id);

    public abstract int getId();

    public abstract Date getTime();

    public abstract ECallStatus getCallStatus();

    public abstract long getCallDuration();

    public abstract String getDisplayName();

    public abstract int getStatus();

    public abstract int getDirection();

    public abstract void setDisplayName(String displayName);

    public abstract void setContactID(long contactID);

    public abstract long getContactID();

    public abstract boolean getNew();

    public abstract void setAccountNickname(String accountNickname);

    public abstract String getAccountNickname();

    public abstract int getOrigCallId();

    public abstract void setOrigCallId(int callId);

    public abstract String getRecordingFile();

    public abstract void setRecordingFile(String recordingFile);

    /**
     * Implementations decide what makes a log usable; CommLog requires only a non-empty remote
     * extension.
     */
    public abstract boolean validateCallLog();

    public abstract String getForwardTo();

    public abstract String getAccountDomain();

    public abstract String getAccountUsername();

    public abstract void setEnterpriseCall(boolean enterpriseCall);

    public abstract boolean isEnterpriseCall();

    public abstract LocalCallLogController.ECallLogFilterType getCallFilterType();

    public abstract String getRemoteDomain();

    public abstract void setRemoteDomain(String remoteDomain);

    public abstract String getRemoteName();

    public abstract void setRemoteName(String remoteName);

	public abstract void setCollabUrl(String collabUrl);

	public abstract String getCollabUrl();
}
