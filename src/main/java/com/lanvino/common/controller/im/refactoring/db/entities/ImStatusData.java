/*
 * One row of the im_status table, which pairs a message status code with an int type. The status
 * code itself is the primary key, so the resolvers match rows on it rather than on an _id. The
 * constants fall into ranges: 1 to 6 are outgoing messages, 10 to 12 incoming, 20 local, 30 to 41
 * outgoing file transfers and 50 to 57 incoming ones. The static methods return fixed subsets of
 * these codes to use in queries.
 */
package com.lanvino.common.controller.im.refactoring.db.entities;

import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteType;

@StorIOSQLiteType(table = "im_status")
public class ImStatusData {
    public static final int OUTGOING_PENDING = 1;
    public static final int OUTGOING_SENT = 2;
    public static final int OUTGOING_SENDING_FAILED = 3;
    public static final int OUTGOING_DELIVERED = 4;
    public static final int OUTGOING_NOT_DELIVERED = 5;
    public static final int OUTGOING_SEEN = 6;
    public static final int INCOMING_UNREAD = 10;
    public static final int INCOMING_READ = 11;
    public static final int INCOMING_COLLAB_UNREAD = 12;
    public static final int LOCAL = 20;
    // File transfers
    public static final int OUTGOING_FILE_TRANSFER_PENDING = 30;
    public static final int OUTGOING_FILE_TRANSFER_SENDING = 31;
    public static final int OUTGOING_FILE_TRANSFER_FAIL_TO_SENDING_ONCE = 32;
    public static final int OUTGOING_FILE_TRANSFER_FAIL_TO_SENDING_TWICE = 33;
    public static final int OUTGOING_FILE_TRANSFER_FAIL_TO_SEND = 36;
    public static final int OUTGOING_FILE_TRANSFER_SENT = 37;
    public static final int OUTGOING_FILE_TRANSFER_LOCAL_CANCEL = 38;
    public static final int OUTGOING_FILE_TRANSFER_REMOTE_CANCEL = 39;
    public static final int OUTGOING_FILE_TRANSFER_NOT_EXISTS = 40;
    public static final int OUTGOING_FILE_TRANSFER_UNKNOWN_ERROR = 41;

    public static final int INCOMING_FILE_TRANSFER_WAITING_FOR_USER_PROMPT = 50;
    public static final int INCOMING_FILE_TRANSFER_RECEIVING = 51;
    public static final int INCOMING_FILE_TRANSFER_FAILED_TO_RECEIVE = 52;
    public static final int INCOMING_FILE_TRANSFER_RECEIVED = 53;
    public static final int INCOMING_FILE_TRANSFER_REJECTED = 54;
    public static final int INCOMING_FILE_TRANSFER_LOCAL_CANCEL = 55;
    public static final int INCOMING_FILE_TRANSFER_REMOTE_CANCEL = 56;
    public static final int INCOMING_FILE_TRANSFER_UNKNOWN_ERROR = 57;

    /**
     * The key column, so each status code can appear in only one row.
     */
    @StorIOSQLiteColumn(key = true, name = "status")
    int status;

    @StorIOSQLiteColumn(name = "type")
    int type;


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The codes come back as strings for use as SQL selection arguments. The array has nine
     * entries, with OUTGOING_SENDING_FAILED listed twice, so it holds eight distinct codes; it
     * leaves out OUTGOING_NOT_DELIVERED, LOCAL and all file-transfer codes.
     */
    public static String[] isInOutIm() {
        return new String[]{
                String.valueOf(OUTGOING_DELIVERED),
                String.valueOf(OUTGOING_SENDING_FAILED),
                String.valueOf(OUTGOING_PENDING),
                String.valueOf(OUTGOING_SEEN),
                String.valueOf(OUTGOING_SENT),
                String.valueOf(OUTGOING_SENDING_FAILED),
                String.valueOf(INCOMING_UNREAD),
                String.valueOf(INCOMING_READ),
                String.valueOf(INCOMING_COLLAB_UNREAD)
        };
    }

    /**
     * Boxed Integer array, unlike the String arrays above. It holds seven file-transfer codes: the
     * pending, sending, failed and sent states on the outgoing side, and receiving, failed and
     * received on the incoming side. It leaves out the retry, cancel, reject, prompt and error
     * codes.
     */
    public static Integer[] imageStatuses() {
        return new Integer[]{
                OUTGOING_FILE_TRANSFER_PENDING,
                OUTGOING_FILE_TRANSFER_SENDING,
                OUTGOING_FILE_TRANSFER_FAIL_TO_SEND,
                OUTGOING_FILE_TRANSFER_SENT,
                INCOMING_FILE_TRANSFER_RECEIVING,
                INCOMING_FILE_TRANSFER_FAILED_TO_RECEIVE,
                INCOMING_FILE_TRANSFER_RECEIVED,
        };

    }
}
