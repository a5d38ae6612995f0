/*
 * Declares what the RCS capability controller offers: choosing and querying the RCS account,
 * testing contacts or numbers for RCS support, and keeping the links between phone addresses and
 * contact ids current.
 */
package com.lanvino.common.controller.rcomm.capability;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.contact.local.data.ContactFullInfo;

import java.util.ArrayList;
import java.util.HashMap;

public interface IRcsCapabilityCtrlActions {
    boolean isContactRcsCapable(int aContactId, String account);
    String getRcsAccountNickname();
    boolean isRcsAccount(Account aAcc);
    Account getRcsAccount();
    void setRcsAccount(Account aAcc);
    boolean checkRcsCapability(String phoneNumber, String account, ERcsCapability rcsCapa);
    /**
     * The map goes from a phone address to the ids of the contacts that hold it, the same shape
     * RcsContactsCapabilityCache.addAddresses takes.
     */
    void synchronizeAllContacts(HashMap<String, ArrayList<Integer>> phones);
    void checkContact(ContactFullInfo aContact);
    void removeContact(int cid);
    
    void addAddress(String phone, int cid);
    void removeAddress(String phone, int cid);
}
