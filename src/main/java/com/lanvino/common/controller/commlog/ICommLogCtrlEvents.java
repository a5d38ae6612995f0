/*
 * Operations a call log controller exposes: list access by position, creating and deleting
 * entries, read and missed-call bookkeeping, and number formatting with or without domain. It also
 * covers updates that tie entries to XMPP buddies, Genband friends and local contacts. Entries are
 * returned as CallLogDataObject rows, while new ones are passed in as ICommLog.
 */
package com.lanvino.common.controller.commlog;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.commlog.local.LocalCallLogController;
import com.lanvino.common.controller.contact.buddy.XmppBuddy;
import com.lanvino.common.controller.contact.genband.GenbandFriendDataObject;
import com.lanvino.common.controller.contact.local.ContactIDPhoneNumberPair;
import com.lanvino.common.controller.contact.local.data.ContactData;
import com.lanvino.common.controller.contact.local.data.ContactFullInfo;

import java.util.ArrayList;
import java.util.List;

public interface ICommLogCtrlEvents {

    /**
     * Position-based access: getCommLogItem and getListSize index the current list, and
     * getCommLogItemPositionByID maps a log id back to its index.
     */
    CallLogDataObject getCommLogItem(int position);
    int getListSize();
    void createNewLog(ICommLog newLog);
    List<CallLogDataObject> getAllCallLogs();
    /**
     * A single stored entry, written by setCommLogDataObject and read back here.
     */
    CallLogDataObject getCommLogDataObject();
    void setCommLogDataObject(CallLogDataObject dataObject);
    int markAllRead();
    int markRead(int logId);
    int getMissedCallCount();
    void refreshCallList();
    int getCommLogItemPositionByID(int aCallLogId);
    void reloadCommLogData();
    boolean deleteRecordingFile(int id, String recFilePath);
    /**
     * Takes the log's id, its recording file name (the file is deleted when call recording is
     * enabled) and its call status (a missed call updates the missed-call count).
     */
    void deleteLog(int id, String filename, int callStatus);
    void deleteCallLogByStatus(int myCallStatus);
    CallLogDataObject getLastMissedCall();
    CallLogDataObject getLastDialedItem();
    int getPositionForScreen();
    void setPositionForScreen(int value);
    void deleteAllLog();
    
    void addContactTypeForNumber(String number, ContactFullInfo.ContactFullInfoType type);
    void removeContactTypeForNumber(String number);
    
    /**
     * Four forms of an entry's number: with or without its domain, each either raw or sanitized.
     */
    String getNumberWithDomain(CallLogDataObject numberItem);
    String getNumberWithoutDomain(CallLogDataObject numberItem);
    String getSanitizedNumberWithDomain(CallLogDataObject numberItem);
    String getSanitizedNumberWithoutDomain(CallLogDataObject numberItem);
    
    /**
     * checkGenericOnly, checkGenbandOnly and checkXMPPBuddiesOnly return the contact id/number
     * pairs, Genband friends or buddies for one log entry, in the list types these update methods
     * accept.
     */
    int updateXMPPBuddies(ArrayList<XmppBuddy> buddies, CallLogDataObject callLogObject);
    int updateGenband(List<GenbandFriendDataObject> genbands, CallLogDataObject callLogObject);
    int updateGenericList(ArrayList<ContactIDPhoneNumberPair> list, CallLogDataObject callLog);
    int updateCallLogNameByPhoneNumber(String phoneName, String phoneNumber);
    int updateContactIdByPhoneNumber(String phoneNumber, long contactId);
    int updateNumberType(String phoneNumberType, int id);
    int updateNumberTypeByNumberAndName(String phoneNumberType, String phoneNumber, String contactName);
    int updateContactIdByPhoneNameAndNumber(String phoneName, String phoneNumber, long contactId);
    int updateContactNameById(String displayName, long contactId);
    int updateCommLog(String number, ContactData data);
    ArrayList<ContactIDPhoneNumberPair> checkGenericOnly(CallLogDataObject callLog);
    List<GenbandFriendDataObject> checkGenbandOnly(CallLogDataObject callLog);
    ArrayList<XmppBuddy> checkXMPPBuddiesOnly(CallLogDataObject callLog);
    /**
     * Filter for the list as a whole; CommLog carries the same enum per entry.
     */
    LocalCallLogController.ECallLogFilterType getCallLogFilterType();
    void setCallLogFilterType(LocalCallLogController.ECallLogFilterType aCallFilterType);
    /**
     * Returns the concrete CommLog rather than ICommLog, so callers can use its setters that the
     * interface lacks.
     */
    CommLog generateCallLog(Account account, String from);
}
