/*
 * Display model for one row of a chat message list, either a date-divider row or a message built
 * from an InstantMessageData record. Building from a record copies its fields, derives the row
 * type from the status code, formats the file size and computes date and time strings. updateData
 * later refreshes most of those fields in place, but not conversationId, the file fields or the
 * date strings. Article lookups are attached through addArticleResult. compareTo orders rows by
 * ascending time, so a list of rows can be sorted chronologically.
 */
package com.lanvino.common.uireusable.datatypes;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.im.articles.ArticleResult;
import com.lanvino.common.controller.im.refactoring.db.entities.ImStatusData;
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageListItemData implements Comparable<MessageListItemData> {

    public String dateString;
    public String timeString;
    public Bitmap avatar;
    public Integer status;
    public String displayName;
    public String fileSize;
    public String fileName;
    public String filePath;
    public String message;
    public boolean isSip;
    public int fileTransferProgress;
    public boolean error;
    /**
     * Defaults to true, so divider rows built by the first constructor count as read.
     */
    public boolean isRead = true;
    public int msgType;
    public long id;

    /**
     * Stays -1 unless the row is built from an InstantMessageData.
     */
    public long conversationId = -1;
    public String participantName;
    public String jid;
    public long time;
    public long modTime;
    public String articleDetails;
    public String articleTitle;
    public String articleUrl;
    public String articlePhotoUrl;
    public boolean checkedForArticle;
    public boolean isVccsInviteLink;
    public boolean buddyVisible;
    public String extId;
    public boolean selected;

    /**
     * msgType holds one of these; getTypeFromStatus yields every one except COMPOSING and
     * DATE_DIVIDER, which are only set by callers.
     */
    public static final int MESSAGE_TYPE_INCOMING = 0;
    public static final int MESSAGE_TYPE_OUTGOING = 1;
    public static final int MESSAGE_TYPE_LOCAL = 3;
    public static final int MESSAGE_TYPE_COMPOSING = 4;
    public static final int MESSAGE_TYPE_DATE_DIVIDER = 5;
    public static final int MESSAGE_TYPE_INCOMING_FILE_TRANSFER = 6;
    public static final int MESSAGE_TYPE_OUTGOING_FILE_TRANSFER = 7;

    /**
     * Divider row whose text is supplied directly; time stays 0 and no date or time strings are
     * computed.
     */
    public MessageListItemData(long id, String dateDividerText, int messageType) {
        this.id = id;
        this.message = dateDividerText;
        this.msgType = messageType;
    }

    /**
     * Divider row whose text is the relative date of time, produced by calculateDateFormat; ctx is
     * not read.
     */
    public MessageListItemData(long id, long time, int messageType, Context ctx) {
        this.id = id;
        this.time = time;
        this.msgType = messageType;
        calculateDateFormat();
        this.message = dateString;
        this.isRead = true;
    }

    public MessageListItemData(InstantMessageData imData, Context ctx) {
        id = imData.getId();
        extId = imData.getExternalId();
        conversationId = imData.getConversationId();
        msgType = getTypeFromStatus(imData.getStatus());
        status = imData.getStatus();
        time = imData.getTime();
        modTime = imData.getModTime();
        message = imData.getMessage();
        participantName = imData.getRemoteAddress();
        jid = imData.getRemoteAddress();
        // OUTGOING_SENDING_FAILED is the only status treated as an error here.
        error = imData.getStatus() == ImStatusData.OUTGOING_SENDING_FAILED;
        isRead = imData.isRead();
        filePath = imData.getFilePath();
        // fileName and fileSize are set only when a path is present; otherwise both stay null.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file != null) {
                fileName = file.getName();
            }
            fileSize = readableFileSize(imData.getFileSize());
        }
        fileTransferProgress = imData.getFileTransferState();
        calculateDateFormat();
    }

    /**
     * The value from getLocalMidnightTime is used as both id and time, so any two times mapping to
     * the same value yield dividers with the same id.
     */
    static public MessageListItemData buildDateDivider(long time, Context ctx) {
        long hour = ImpsUtils.getLocalMidnightTime(time);
        return new MessageListItemData(hour, hour, MESSAGE_TYPE_DATE_DIVIDER, ctx);
    }

    /**
     * dateString is the platform's relative span from now at day resolution with the date shown;
     * timeString is 24-hour HH:mm in the default locale and time zone.
     */
    private void calculateDateFormat() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        dateString = (String) DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS, DateUtils.FORMAT_SHOW_DATE);
        timeString = sdf.format(new Date(time));
    }

    /**
     * Both URL and title must be non-empty; details and photo URL are optional.
     */
    public boolean containsArticle() {
        return !TextUtils.isEmpty(articleUrl) && !TextUtils.isEmpty(articleTitle);
    }

    public boolean isInProgress() {
        return status == ImStatusData.INCOMING_FILE_TRANSFER_RECEIVING || status == ImStatusData.OUTGOING_FILE_TRANSFER_SENDING || status == ImStatusData.OUTGOING_FILE_TRANSFER_PENDING;
    }

    public boolean isTransferCompleted() {
        return status == ImStatusData.INCOMING_FILE_TRANSFER_RECEIVED
                || status == ImStatusData.OUTGOING_FILE_TRANSFER_SENT;
    }

    /**
     * Refreshes from a newer record of the same message. id, conversationId, the file path, name
     * and size are left as they were. dateString and timeString are not recomputed, so a changed
     * time is not reflected in them.
     */
    public void updateData(InstantMessageData imData) {
        extId = imData.getExternalId();
        msgType = getTypeFromStatus(imData.getStatus());
        time = imData.getTime();
        modTime = imData.getModTime();
        message = imData.getMessage();
        participantName = imData.getRemoteAddress();
        jid = imData.getRemoteAddress();
        error = imData.getStatus() == ImStatusData.OUTGOING_SENDING_FAILED;
        isRead = imData.isRead();
        status = imData.getStatus();
        fileTransferProgress = imData.getFileTransferState();
    }

    /**
     * Picks the largest 1024-based unit via log10. Example: 1536 gives 1.058, so 1 group, and
     * 1536/1024 becomes "1.5 kB". 500 gives 0 groups, "500 B". 1000 stays "1,000 B" because it is
     * below 1024. Zero or negative sizes return "0" with no unit.
     */
    private String readableFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    // Maps the stored status code range to the list item type
    private int getTypeFromStatus(int status) {
        int type;
        // Below 10 (including negatives) is outgoing and 10 to 19 is incoming. LOCAL is tested
        // only after these two ranges, so it matches only if its value is 20 or more. For example,
        // 35 falls in 30 to 49 and maps to OUTGOING_FILE_TRANSFER.
        if (status < 10) {
            type = MESSAGE_TYPE_OUTGOING;
        } else if (status >= 10 && status < 20) {
            type = MESSAGE_TYPE_INCOMING;
        } else if (status == ImStatusData.LOCAL) {
            type = MESSAGE_TYPE_LOCAL;
        } else if (status >= 30 && status < 50) { //ft
            type = MESSAGE_TYPE_OUTGOING_FILE_TRANSFER;
        } else if (status >= 50 && status < 70) {
            type = MESSAGE_TYPE_INCOMING_FILE_TRANSFER;
        } else {
            // Codes matching no range, such as 20 to 29 other than LOCAL, or 70 and above, fall
            // back to incoming.
            type = MESSAGE_TYPE_INCOMING;
        }
        return type;
    }

    /**
     * checkedForArticle is set whatever the result holds. isVccsInviteLink is only ever switched
     * on here and is never cleared by a later result.
     */
    public void addArticleResult(ArticleResult result) {
        if (result.isVccs) {
            isVccsInviteLink = true;
        }
        articleDetails = result.details;
        articlePhotoUrl = result.photoUrl;
        articleTitle = result.title;
        articleUrl = result.url;
        checkedForArticle = true;
    }

    @Override
    public int compareTo(@NonNull MessageListItemData another) {
        return (time > another.time) ? 1 : (time == another.time) ? 0 : -1;
    }

    public boolean isImageReady() {
        // Outgoing transfers count as ready at once; incoming ones only at INCOMING_FILE_TRANSFER_RECEIVED.
        return msgType == MESSAGE_TYPE_OUTGOING_FILE_TRANSFER || (msgType == MESSAGE_TYPE_INCOMING_FILE_TRANSFER && status == ImStatusData.INCOMING_FILE_TRANSFER_RECEIVED);
    }

    public boolean isWaitingForPrompt() {
        return status == ImStatusData.INCOMING_FILE_TRANSFER_WAITING_FOR_USER_PROMPT;
    }
}
