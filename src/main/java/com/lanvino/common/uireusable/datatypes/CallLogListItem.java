package com.lanvino.common.uireusable.datatypes;

import android.support.annotation.NonNull;

/** What one row of the call log list shows, filled by the call log presenters. */
public class CallLogListItem implements IdentifiableDataItem {

    public enum CallStatus {
        INCOMING,
        OUTGOING,
        MISSED,
        CONFERENCE
    }

    public int callLogEntryId;
    public CallStatus callStatus;
    public String firstName;
    public boolean firstNameVisible;
    public String lastName;
    public boolean lastNameVisible;
    public String number;
    public boolean numberVisible;
    public String numberType;
    public boolean numberTypeVisible;
    public String date;
    public boolean typeIconVisible;
    public boolean callButtonVisible;
    public boolean transferButtonVisible;
    public boolean callRecordIndicatorVisible;
    public boolean rscCapable;

    @NonNull
    @Override
    public String getUniqueIdentifier() {
        return String.valueOf(callLogEntryId);
    }
}
