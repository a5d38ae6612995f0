/*
 * Mutable holder of an account's voicemail state, delivered through onAccountVMNumberChanged. It
 * has no constructor, so unset counts start at 0, the flag at false and the strings at null.
 */
package com.lanvino.common.controller.accounts;

public class VoiceMail {
    /**
     * The fields have package-private access, so classes in the same package can read and write
     * them without going through the setters.
     */
    int     _accountId;
    String  _nickname;
    boolean _isNumericValue;
    String  _mwiWaitingMsg;
    int     _newMessageCount;
    int     _savedMessageCount;
    
    public void setAccountID(int accountID) {
        _accountId = accountID;
    }
    public int getAccountID() {
        return _accountId;
    }
    
    public void setAccountNickname(String nickname) {
        _nickname = nickname;
    }
    public String getAccountNickname() {
        return _nickname;
    }
    
    public void setIsNumericValue(boolean isNumericValue) {
        _isNumericValue = isNumericValue;
    }
    public boolean isNumericValue() {
        return _isNumericValue;
    }
    
    public void setMwiWaitingMsg(String mwiWaitingMsg) {
        _mwiWaitingMsg = mwiWaitingMsg;
    }
    public String getMwiWaitingMsg() {
        return _mwiWaitingMsg;
    }
    
    /**
     * The counts are stored as given; nothing here rejects negative values.
     */
    public void setNewMessageCount(int newMessageCount) {
        _newMessageCount = newMessageCount;
    }
    public int getNewMessageCount() {
        return _newMessageCount;
    }
    
    public void setSavedMessageCount(int savedMessageCount) {
        _savedMessageCount = savedMessageCount;
    }
    public int getSavedMessageCount() {
        return _savedMessageCount;
    }
}
