/*
 * Caches which addresses have RCS capabilities for the current RCS account and which contacts own
 * those addresses. Two inverse indexes link addresses to contact ids, and a contact counts as RCS
 * while any of its addresses has a non-empty capability set. Queries need the feature flag, a
 * registered account and, when an account name is passed, a matching nickname. setRcsCapability,
 * removeAddress and recheckContact change capabilities or mappings and recompute a contact's
 * membership. setRcsAccount wipes the capability data when the account appears, disappears or
 * changes domain.
 */
package com.lanvino.common.controller.rcomm.capability;

import android.text.TextUtils;
import android.util.Pair;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.contact.local.data.ContactFullInfo;
import com.lanvino.common.controller.contact.local.data.PhoneNumber;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

public class RcsContactsCapabilityCache {

    private ISettingsCtrlActions mSettingsCtrl;
    private IAccountsCtrlActions mAccountsCtrl;
    private IRcsCapabilityCtrlActions mRcsCapabilityCtrl;

    /**
     * Contact ids with at least one address whose capability set is non-empty.
     */
    private HashSet<Integer> mRcsContacts;
    /**
     * Keyed by the normalized address, the user part without a "sip:" prefix or domain.
     */
    private Hashtable<String, HashSet<ERcsCapability>> mRcsCapabilities;

    /**
     * Filled lazily from the controller by getRcsAccount while null.
     */
    private Account mRcsAccount;

    /**
     * Starts false; queries, setRcsCapability and recheckContact return false or null while it is
     * false.
     */
    private boolean mFeatureRcs;

    /**
     * Inverse of mContactIdSipAddress; addAddress and removeAddress update both together, and
     * removeAddress drops emptied sets so a missing key means no link.
     */
    private Hashtable<String, HashSet<Integer>> mSipAddressContactId;
    private Hashtable<Integer, HashSet<String>> mContactIdSipAddress;

    public RcsContactsCapabilityCache(IController aController, IRcsCapabilityCtrlActions aRcsCapabilityCtrl) {
        mAccountsCtrl = aController.getAccountsCtrl().getEvents();
        mSettingsCtrl = aController.getSettingsCtrl().getEvents();
        mRcsCapabilityCtrl = aRcsCapabilityCtrl;

        mRcsContacts = new HashSet<Integer>();
        mRcsCapabilities = new Hashtable<String, HashSet<ERcsCapability>>();

        mSipAddressContactId = new Hashtable<String, HashSet<Integer>>();
        mContactIdSipAddress = new Hashtable<Integer, HashSet<String>>();

        mFeatureRcs = false;
    }

    /**
     * @param aContactId
     * @return Whether a given contact is RCS-capable
     */
    public boolean isContactRcsCapable(int aContactId, String account) {
        if (aContactId <= 0 || !mFeatureRcs)
            return false;

        Account rcsAcc = getRcsAccount();
        // A null account name skips the nickname check; a non-null one must equal the RCS
        // account's Nickname setting.
        if (rcsAcc == null || !rcsAcc.isRegistered() || (account != null ? !account.equals(rcsAcc.getStr(EAccountSetting.Nickname)) : false))
            return false;

        return mRcsContacts.contains(aContactId);
    }

    /**
     * @param phoneNumber
     * @return Whether a specific phone number is RCS-capable
     */
    public boolean checkRcsCapability(String phoneNumber) {
        return checkRcsCapability(phoneNumber, null, null);
    }

    public boolean checkRcsCapability(String phoneNumber, String aAccount) {
        return checkRcsCapability(phoneNumber, aAccount, null);
    }

    public boolean checkRcsCapability(String phoneNumber, ERcsCapability rcsCapas) {
        return checkRcsCapability(phoneNumber, null, rcsCapas);
    }

    public boolean checkRcsCapability(String phoneNumber, String aAccount, ERcsCapability rcsCapability) {
        if (!mFeatureRcs || TextUtils.isEmpty(phoneNumber))
            return false;

        Account rcsAcc = getRcsAccount();
        if (rcsAcc == null || !rcsAcc.isRegistered() || (aAccount != null ? !aAccount.equals(rcsAcc.getStr(EAccountSetting.Nickname)) : false))
            return false;

        // An address with a domain must end with the account's Domain; with domain "d",
        // "sip:123@d" passes and is then looked up as "123".
        if (phoneNumber.contains("@")) {
            if (!phoneNumber.endsWith(rcsAcc.getStr(EAccountSetting.Domain))) {
                return false;
            }
        }

        phoneNumber = fixPhoneNumber(phoneNumber);

        HashSet<ERcsCapability> caps = mRcsCapabilities.get(phoneNumber);
        boolean retVal = (caps != null);

        // Without a specific capability any non-empty set counts; otherwise the set must contain
        // that capability.
        if (rcsCapability == null)
            return (retVal && !caps.isEmpty());

        return (retVal && caps.contains(rcsCapability));
    }

    public boolean setRcsCapability(int aContactId, boolean rcs, String address, HashSet<ERcsCapability> mRcsCapas) {
        // Only -1 is rejected as an id; other negative ids pass.
        if (!mFeatureRcs || TextUtils.isEmpty(address) || aContactId == -1)
            return false;

        Account rcsAcc = getRcsAccount();
        // The address is normalized for the key, but the domain test below uses the raw address.
        String phoneNumber = fixPhoneNumber(address);

        // An address with a domain needs a cached or obtainable RCS account; without one it is
        // rejected.
        if (address.contains("@")) {
            if (rcsAcc == null || !address.endsWith(rcsAcc.getStr(EAccountSetting.Domain))) {
                return false;
            }
        }

        // The caller's set is stored by reference, so later changes to it show in the cache; a
        // false flag or a null or empty set goes down the removal path, whose result reports
        // whether anything changed.
        if (rcs && mRcsCapas != null && !mRcsCapas.isEmpty()) {
            mRcsContacts.add(aContactId);
            mRcsCapabilities.put(phoneNumber, mRcsCapas);
            return true;
        } else {
            return removeRcsCapability(phoneNumber, aContactId);
        }

    }

    /**
     * Returns the addresses newly linked to the contact and the removed ones whose capabilities
     * were dropped. Addresses are taken as given, without fixPhoneNumber.
     */
    public Pair<ArrayList<String>, ArrayList<String>> recheckContact(ContactFullInfo aContact) {
        if (!mFeatureRcs || aContact == null || aContact.getId() < 0)
            return null;

        int aContactId = aContact.getId();

        HashSet<String> newSipAddresses = new HashSet<String>();
        for (PhoneNumber phone : aContact.getPhones())
            newSipAddresses.add(phone.getNumber());
        for (PhoneNumber phone : aContact.getSoftphones())
            newSipAddresses.add(phone.getNumber());
        if (!TextUtils.isEmpty(aContact.getSipAddress()))
            newSipAddresses.add(aContact.getSipAddress());

        HashSet<String> oldSipAddresses = mContactIdSipAddress.get(aContactId);
        if (oldSipAddresses == null) {
            oldSipAddresses = new HashSet<String>();
        }
        // The stored set is replaced before the diff, and the old set is kept locally for
        // comparison.
        mContactIdSipAddress.put(aContactId, newSipAddresses);

        boolean isNewContactRcs = false;
        // Track the new addresses that are added for this contact
        ArrayList<String> newAddresses = new ArrayList<String>();
        // Track the addresses that are removed for this contact
        ArrayList<String> oldAddresses = new ArrayList<String>();

        // For old {A,B} and new {B,C}, only A is detached here; if A then has no contact its
        // capabilities go and it is reported, while an address still shared with another contact
        // is not reported.
        for (String sipAddress : oldSipAddresses) {
            if (!newSipAddresses.contains(sipAddress)) {
                HashSet<Integer> cids = mSipAddressContactId.get(sipAddress);
                if (cids != null && !cids.isEmpty()) {
                    cids.remove(aContactId);
                }
                if (cids != null && cids.isEmpty()) {
                    mSipAddressContactId.remove(sipAddress);
                }

                // clear RCS cache fully if this is a RCS address
                if ((cids == null || cids.isEmpty())) {
                    mRcsCapabilities.remove(sipAddress);
                    oldAddresses.add(sipAddress);
                }

            }
        }

        // Every current address, new or kept, is checked for capabilities, so membership is
        // recomputed from scratch rather than updated.
        for (String sipAddress : newSipAddresses) {
            if (!oldSipAddresses.contains(sipAddress)) {
                HashSet<Integer> cids = mSipAddressContactId.get(sipAddress);
                if (cids == null) {
                    cids = new HashSet<Integer>();
                    mSipAddressContactId.put(sipAddress, cids);
                }
                cids.add(aContactId);
                newAddresses.add(sipAddress);
            }
            if (mRcsCapabilities.containsKey(sipAddress)) {
                HashSet<ERcsCapability> retVal = mRcsCapabilities.get(sipAddress);
                if (!retVal.isEmpty())
                    isNewContactRcs = true;
            }
        }

        if (isNewContactRcs) {
            mRcsContacts.add(aContactId);
        } else {
            mRcsContacts.remove(aContactId);
        }

        return new Pair<ArrayList<String>, ArrayList<String>>(newAddresses, oldAddresses);
    }

    public boolean setRcsAccount(Account aAcc) {
        boolean newSync = false;
        // The domain comparison is reached only when both accounts are non-null, because the first
        // two clauses short-circuit; a true result tells the caller the cache was cleared.
        if ((aAcc != null && mRcsAccount == null) || (aAcc == null && mRcsAccount != null)
                || (aAcc != null ? !aAcc.getStr(EAccountSetting.Domain).equals(mRcsAccount.getStr(EAccountSetting.Domain)) : false)) {
            newSync = true;
            clearRcsCache();
        }
        mRcsAccount = aAcc;
        return newSync;
    }

    /**
     * Replaces the account without comparing domains or clearing the cache, unlike setRcsAccount.
     */
    public void onRcsAccStatusChanged(Account aAcc) {
        mRcsAccount = aAcc;
    }

    /**
     * Returns the stored set itself, or null when the address has no contact.
     */
    public HashSet<Integer> getContactId(String aSipAddress) {
        aSipAddress = fixPhoneNumber(aSipAddress);
        return mSipAddressContactId.get(aSipAddress);
    }

    public HashSet<String> getContactPhones(int aContactId) {
        return mContactIdSipAddress.get(aContactId);
    }
    
    /**
     * Updates both indexes but leaves capabilities and mRcsContacts untouched.
     */
    public void addAddress(String aSipAddress, int aContactId) {
        aSipAddress = fixPhoneNumber(aSipAddress);
        HashSet<Integer> cids = mSipAddressContactId.get(aSipAddress);
        if (cids == null) {
            cids = new HashSet<Integer>();
            mSipAddressContactId.put(aSipAddress, cids);
        }
        cids.add(aContactId);

        HashSet<String> addresses = mContactIdSipAddress.get(aContactId);
        if (addresses == null) {
            addresses = new HashSet<String>();
            mContactIdSipAddress.put(aContactId, addresses);
        }

        addresses.add(aSipAddress);
    }

    public boolean removeAddress(String aSipAddress, int aContactId) {
        aSipAddress = fixPhoneNumber(aSipAddress);
        HashSet<Integer> cids = mSipAddressContactId.get(aSipAddress);
        if (cids != null) {
            cids.remove(aContactId);
            
            if (cids.isEmpty())
                mSipAddressContactId.remove(aSipAddress);
        }

        HashSet<String> addresses = mContactIdSipAddress.get(aContactId);
        if (addresses != null) {
            addresses.remove(aSipAddress);
            
            if (addresses.isEmpty())
                mContactIdSipAddress.remove(aContactId); 
        }

        // Drops the address's capabilities even if other contacts still map to it, then rechecks
        // this contact's membership.
        return removeRcsCapability(aSipAddress, aContactId);
    }

    public void addAddresses(HashMap<String, ArrayList<Integer>> phones) {
        if (phones == null || phones.isEmpty()) {
            return;
        }

        for (String phone : phones.keySet()) {
            // Each phone's id list must be non-null, or the loop throws NullPointerException.
            for (Integer aCid : phones.get(phone)) {
                addAddress(phone, aCid);
            }
        }

        recheckRcsCache();
    }

    /**
     * Capabilities and mRcsContacts are kept.
     */
    public void clearMappings() {
        mSipAddressContactId.clear();
        mContactIdSipAddress.clear();
    }

    private void clearRcsCache() {
        mRcsContacts.clear();
        mRcsCapabilities.clear();
    }

    // Rebuilds the RCS contact set from the address mappings and drops capabilities of addresses no contact uses
    private void recheckRcsCache() {
        // Cleared before the early return, so with no capabilities no contact stays RCS.
        mRcsContacts.clear();
        if (mRcsCapabilities == null || mRcsCapabilities.isEmpty()) {
            return;
        }

        Iterator<String> it;
        // Removals are collected and applied after the loop, because removing through the map
        // while its key iterator runs would throw ConcurrentModificationException.
        ArrayList<String> rcsAddressesforRemove = new ArrayList<String>();

        String sipAddress;
        for (it = mRcsCapabilities.keySet().iterator(); it.hasNext();) {
            sipAddress = it.next();
            if (mSipAddressContactId.keySet().contains(sipAddress)) {
                for (int contactId : mSipAddressContactId.get(sipAddress)) {
                    mRcsContacts.add(contactId);
                }
            } else {
                rcsAddressesforRemove.add(sipAddress);
            }
        }

        for (String address : rcsAddressesforRemove) {
            mRcsCapabilities.remove(address);
        }
    }

    /**
     * Returns true if the address had capabilities or the contact left the RCS set.
     */
    private boolean removeRcsCapability(String address, int aContactId) {
        boolean retVal = false;
        if (mRcsCapabilities.containsKey(address)) {
            mRcsCapabilities.remove(address);

            retVal = true;
        }

        boolean isRcs = false;
        // Check if contact has other RCS sipAddresses

        HashSet<String> addresses = mContactIdSipAddress.get(aContactId);
        if (addresses != null && !addresses.isEmpty()) {
            String addressTmp = "";
            HashSet<ERcsCapability> caps;
            for (Iterator<String> it = addresses.iterator(); it.hasNext();) {
                addressTmp = it.next();
                caps = mRcsCapabilities.get(addressTmp);
                if (caps != null && !caps.isEmpty()) {
                    isRcs = true;
                    break;
                }
            }
        }

        // if there are no RCS addresses anymore, remove contact from the RCS cache
        if (!isRcs && mRcsContacts.contains(aContactId)) {
            mRcsContacts.remove(aContactId);
            retVal = true;
        }

        return retVal;
    }

    /**
     * For example "sip:123@d" becomes "123" and "123" stays as is; a null address throws
     * NullPointerException.
     */
    private String fixPhoneNumber(String sipAddress) {
        if (sipAddress.startsWith("sip:"))
            sipAddress = sipAddress.substring(4, sipAddress.length());

        // Remove domain if present
        if (sipAddress.contains("@"))
            sipAddress = sipAddress.substring(0, sipAddress.indexOf("@"));

        return sipAddress;
    }

    /**
     * Returns the cached account, or asks the controller when none is cached; a null answer is
     * asked for again on the next call.
     */
    private Account getRcsAccount() {
        if (mRcsAccount == null)
            mRcsAccount = mRcsCapabilityCtrl.getRcsAccount();

        return mRcsAccount;
    }
}
