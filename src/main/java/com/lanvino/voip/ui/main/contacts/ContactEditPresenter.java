/*
 * Drives a screen that adds or edits a phone contact, a presence buddy or a directory (LDAP)
 * entry. parseBundle first lets validateBundle reset state and read the action and filter type.
 * Then actionAdd or parseContactData builds the working copy mContact and, when editing, the
 * snapshot mOriginalContact. The phones are copied into mActivePhoneNumbers, which the view edits
 * by index. Field updates go into mContact, and softphone edits are mirrored into the contact's
 * presence extension through changeSoftphone and updatePresenceExtension. handleSaveContact
 * validates the data, compares it with the snapshot, saves, and then adjusts buddy subscriptions;
 * every outcome reaches the view as an Events value through firePresenterEvent.
 */
package com.lanvino.voip.ui.main.contacts;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.IAccountsFilter;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlEvents;
import com.lanvino.common.controller.contact.ldap.LdapContactDataConversion;
import com.lanvino.common.controller.contact.ldap.LdapContactDataObject;
import com.lanvino.common.controller.contact.local.data.ContactData;
import com.lanvino.common.controller.contact.local.data.ContactFullInfo;
import com.lanvino.common.controller.contact.local.data.PhoneNumber;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.image.IImageCtrlObserver;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.mdm.MdmUtils;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.Validator;
import com.lanvino.common.util.contacts.EValidationResult;
import com.lanvino.common.util.ldap.LdapException;
import com.lanvino.common.util.phone.PhoneNumberUtils;
import com.lanvino.voip.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Observes the image controller from onCreate to onDestroy, so photos picked through the gallery,
 * camera or crop flow arrive at onContactImageSelected.
 */
public class ContactEditPresenter extends AbstractPresenter implements IImageCtrlObserver {
    /**
     * Keys read from the incoming Bundle by validateBundle, actionAdd and parseContactData; the
     * literal "CONTACT_TYPE" is read alongside them.
     */
    public static final String KEY_SCREEN_ACTION = "SCREEN_ACTION";
    public static final String KEY_FIRST_NAME = "FIRST_NAME";
    public static final String KEY_CONTACT_ID = "CONTACT_ID";
    public static final String KEY_PHONE_TYPE = "PHONE_TYPE";
    public static final String KEY_ACCOUNT_NICKNAME = "ACCOUNT_NICKNAME";
    public static final String KEY_CONTACT_PHONE_NUMBER = "CONTACT_PHONE_NUMBER";

    /**
     * Values of KEY_SCREEN_ACTION. Any other non-empty value passes validateBundle but matches
     * neither isAddMode nor isEditMode, so parseBundle only fires UPDATE_SCREEN.
     */
    public static final String ACTION_ADD = "ACTION_ADD";
    public static final String ACTION_EDIT = "ACTION_EDIT";
    public static final String TAG = ContactEditPresenter.class.getSimpleName();
    /**
     * Read from "CONTACT_TYPE" and used to pick the branch in actionAdd. If it is null in add
     * mode, no branch runs and mContact stays the placeholder made at construction.
     */
    @Nullable
    public GlobalConstants.EContactsFilterType type;
    @Nullable
    public String action;
    /**
     * Phone list the view edits by index. It is written back into mContact with setPhones before
     * comparing, listing extensions and validating.
     */
    @NonNull
    protected ArrayList<PhoneNumber> mActivePhoneNumbers = new ArrayList<>();
    /**
     * Circular avatar bitmap, filled in on a worker by parseContactImage.
     */
    private Bitmap mContactImage;
    /**
     * Stays -1 until setActivePhoneIndex is called; setCustomSubTypeLabel acts on this index.
     */
    private int mActivePhoneIndex = -1;
    @NonNull
    private String mTitle = getString(R.string.tAddContact);
    /**
     * Set from a nickname or from the contact's account id. When non-null it limits
     * getExtensionList to its domain and turns on the NoExtension check in validateData.
     */
    private Account mSelectedAccount;
    /**
     * Records which key opened the discard dialog, so forceDismissContact can fire the matching
     * dismiss event.
     */
    private EStates mCurrentState = EStates.INITIAL_STATE;
    /**
     * Snapshot loaded from storage in edit mode and null in add mode. A null snapshot makes
     * isContactChanged compare against null and makes saveContactChanges start from an empty
     * contact.
     */
    @Nullable
    protected ContactFullInfo mOriginalContact;
    /**
     * Working copy that every update* method changes and handleSaveContact saves.
     */
    @Nullable
    protected ContactFullInfo mContact = new ContactFullInfo(getContext());

    @Override
    @MainThread
    public void onCreate() {
        // The image observer is attached after the base setup and detached again in onDestroy.
        super.onCreate();

        mObservables.image.attachObserver(this);
    }

    @Override
    @MainThread
    public void onDestroy() {
        super.onDestroy();

        mObservables.image.detachObserver(this);
    }

    public boolean isClickable() {
        return false;
    }

    protected void setTitle(@NonNull String title) {
        mTitle = title;
    }

    @NonNull
    public String getTitle() {
        return mTitle;
    }

    /**
     * Returns true only for a non-empty bundle that has no "KEY_SAVED_STATE" flag and carries a
     * non-empty action; in that case it also resets phones, account and snapshot. For any other
     * bundle it keeps the current state and, if the edited contact was deleted from storage
     * meanwhile, fires CONTACT_DISMISSED_UP.
     */
    protected boolean validateBundle(@Nullable Bundle data) {
        boolean paramsValid = false;

        if (data != null
                && !data.isEmpty()
                && !data.getBoolean("KEY_SAVED_STATE", false)) {
            String screenAction = data.getString(KEY_SCREEN_ACTION);
            Log.d(TAG, "validateBundle: action: " + screenAction);

            if (!TextUtils.isEmpty(screenAction)) {
                this.action = screenAction;

                if (data.containsKey("CONTACT_TYPE")) {
                    this.type = (GlobalConstants.EContactsFilterType) data.getSerializable("CONTACT_TYPE");
                }
                // Cleared here so phones from an earlier session do not carry over; actionAdd and
                // parseContactData then fill the list again.
                mActivePhoneNumbers.clear();
                this.mSelectedAccount = null;

                this.mOriginalContact = null;
                paramsValid = true;
            }
        } else {
            // On re-entry with a missing or saved-state bundle, the snapshot id is checked against
            // storage.
            if (mOriginalContact != null) {
                ContactData lContact = mControllers.contacts.getContactById(mOriginalContact.getId());

                if (lContact == null) {
                    firePresenterEvent(Events.CONTACT_DISMISSED_UP);
                }
            }
        }

        return paramsValid;
    }

    /**
     * Builds a fresh mContact for the current filter type. CONTACTS takes a name and an optional
     * phone. BUDDIES marks a buddy, resolves the account from its nickname, adds the phone and,
     * for a softphone, sets the presence extension. LDAP fetches the directory entry by id and
     * converts it, and falls back to an empty contact on failure. mOriginalContact is not set
     * here.
     */
    public void actionAdd(Bundle data) {

        if (type == GlobalConstants.EContactsFilterType.CONTACTS) {
            setTitle(getString(R.string.tAddContact));

            // right now we are not saving original contact but a contact placeholder
            mContact = new ContactFullInfo(getContext());

            // The image task runs later on a worker and reads mContact when it runs, so it must
            // start only after mContact has been replaced.
            parseContactImage();

            if (data.containsKey(KEY_FIRST_NAME)) {
                String firstName = data.getString(KEY_FIRST_NAME);
                if (!TextUtils.isEmpty(firstName)) {
                    mContact.setDisplayName(firstName);
                }
            }
            if (data.containsKey(KEY_CONTACT_PHONE_NUMBER)) {
                // Bundle.getInt returns 0 when KEY_PHONE_TYPE is absent, so the new entry then
                // gets subtype 0.
                addPhone(data.getString(KEY_CONTACT_PHONE_NUMBER), data.getInt(KEY_PHONE_TYPE));
            }
        } else if (type == GlobalConstants.EContactsFilterType.BUDDIES) {
            setTitle(getString(R.string.tAddBuddy));

            // right now we are not saving original contact but a contact placeholder
            mContact = new ContactFullInfo(getContext());
            parseContactImage();
            mContact.setBuddyContact(true);

            if (data.containsKey(KEY_ACCOUNT_NICKNAME)) {
                String nickname = data.getString(KEY_ACCOUNT_NICKNAME);
                if (nickname != null) {
                    mContact.setAccount(nickname);
                    // getAccount may return null for an unknown nickname, which leaves
                    // mSelectedAccount null and skips the NoExtension check when saving.
                    mSelectedAccount = mControllers.accounts.getAccount(nickname);
                }
            }

            if (data.containsKey(KEY_CONTACT_PHONE_NUMBER)) {
                String phoneNumber = data.getString(KEY_CONTACT_PHONE_NUMBER);
                addPhone(phoneNumber, data.getInt(KEY_PHONE_TYPE));
                if (data.getInt(KEY_PHONE_TYPE) == EPhoneTypes.SOFTPHONE.value) {
                    updatePresenceExtension(phoneNumber);
                }
            }
        } else if (type == GlobalConstants.EContactsFilterType.LDAP) {
            setTitle(getString(R.string.tAddContact));

            String contactId = data.getString(KEY_CONTACT_ID);

            LdapContactDataObject contactLdapData = null;
            try {
                // An LdapException is only logged, so the screen still opens with an empty
                // contact.
                contactLdapData = mControllers.ldapContact.getContact(contactId);
            } catch (LdapException e) {
                Log.e(TAG, "Can't get LDAP contact by id = " + contactId, e);
            }

            if (contactLdapData != null) {
                mContact = LdapContactDataConversion.getDirectoryContactFullInfo(getContext(), contactLdapData);
            } else {
                // right now we are not saving original contact but a contact placeholder
                mContact = new ContactFullInfo(getContext());
            }

            // Copies the converted entry's phones and softphones into one list shared with
            // mActivePhoneNumbers.
            clonePhones(mContact);
            parseContactImage();
        }
    }

    /**
     * Entry point for the screen's arguments. UPDATE_SCREEN fires even when the bundle is
     * rejected, so the view redraws from the state it already has.
     */
    public void parseBundle(@Nullable Bundle data) {
        if (validateBundle(data)) {

            if (isAddMode()) {
                actionAdd(data);

            } else if (isEditMode()) {
                setTitle(getString(R.string.tContactEditTitle));

                parseContactData(data);
            }
        }
        firePresenterEvent(Events.UPDATE_SCREEN);
    }


    public boolean isEditMode() {
        return ACTION_EDIT.equals(action);
    }

    public boolean isAddMode() {
        return ACTION_ADD.equals(action);
    }

    /**
     * Rebuilds the display name from both name parts, for example "Ann" and "Lee" give "Ann Lee".
     * With an empty last name, "Ann " is trimmed to "Ann".
     */
    public void updateGivenName(String givenName) {
        if (mContact != null) {
            mContact.setFirstName(givenName);
            String displayName = String.format("%s %s", givenName, mContact.getLastName()).trim();
            mContact.setDisplayName(displayName);
        }
    }

    /**
     * Same rebuild as updateGivenName with the family name as the changed part; an empty first
     * name gives " Lee", which is trimmed to "Lee".
     */
    public void updateFamilyName(String familyName) {
        if (mContact != null) {
            mContact.setLastName(familyName);
            String displayName = String.format("%s %s", mContact.getFirstName(), familyName).trim();
            mContact.setDisplayName(displayName);
        }
    }

    public void updateCompany(String company) {
        if (mContact != null) {
            mContact.setCompany(company);
        }
    }

    public void updateEmail(String email) {
        if (mContact != null) {
            mContact.setEmail(email);
        }
    }

    /**
     * For a softphone entry, changeSoftphone runs before setNumber because it needs the old number
     * to decide whether the contact's extension follows the edit.
     */
    public void updatePhoneNumber(int index, String phoneNumber) {
        if (mContact != null) {
            PhoneNumber number = getPhone(index);
            if (number != null) {
                if (number.getSubType() == EPhoneTypes.SOFTPHONE.value) {
                    changeSoftphone(number.getNumber(), phoneNumber);
                }
                number.setNumber(phoneNumber);
            } else {
                Log.e(TAG, "UpdatePhoneNumber, no number found with index " + index);
            }
        }
    }

    /**
     * Refuses to give a non-numeric number a regular type; for example "101@pbx" to MOBILE shows
     * an info message and returns false. Leaving SOFTPHONE first clears the extension tied to that
     * number. Returns true and fires RELOAD_PHONES when the type is applied.
     */
    public boolean updatePhoneType(int index, EPhoneTypes type) {
        boolean updated = false;
        if (mContact != null) {
            PhoneNumber phoneNumber = getPhone(index);

            if (phoneNumber == null) {
                Log.e(TAG, "updatePhoneType, no phoneNumber found with index " + index);
            } else {
                String number = phoneNumber.getNumber();
                if (type != EPhoneTypes.SOFTPHONE && !TextUtils.isEmpty(number) && !Validator.isNumeric(number)) {
                    firePresenterEvent(Events.SHOW_INFO, getString(R.string.tMessageErrorUpdatePhoneType));
                } else {

                    // update extension fields with new values
                    if (phoneNumber.getSubType() == EPhoneTypes.SOFTPHONE.value && type != EPhoneTypes.SOFTPHONE) {
                        changeSoftphone(phoneNumber.getNumber(), null);
                    }
                    phoneNumber.setSubType(type.value);

                    firePresenterEvent(Events.RELOAD_PHONES);
                    updated = true;
                }
            }
        }

        return updated;
    }

    /**
     * Buddies get a blank SOFTPHONE row and other contacts a blank MOBILE row. The event carries
     * the new row's index, size minus one, so with three rows it sends 2.
     */
    public void addPhone() {
        int subType = EPhoneTypes.MOBILE.value;

        if (mContact != null && mContact.isBuddyContact()) {
            subType = EPhoneTypes.SOFTPHONE.value;
        }
        addPhone("", subType);
        firePresenterEvent(Events.PHONE_ADDED, Integer.valueOf(mActivePhoneNumbers.size() - 1));
    }

    /**
     * Appends without firing events; it is used while the screen is being filled from the bundle.
     */
    private void addPhone(String number, int subType) {
        PhoneNumber phoneNumber = new PhoneNumber();
        phoneNumber.setSubType(subType);
        phoneNumber.setNumber(number);
        mActivePhoneNumbers.add(phoneNumber);
    }

    /**
     * A removed softphone first clears the presence extension that matches it. The removed index
     * is sent so the view can drop that row.
     */
    public void removePhone(int index) {
        PhoneNumber phoneNumber = getPhone(index);
        if (phoneNumber != null) {
            if (phoneNumber.getSubType() == EPhoneTypes.SOFTPHONE.value) {
                changeSoftphone(phoneNumber.getNumber(), null);
            }
        }
        mActivePhoneNumbers.remove(index);
        firePresenterEvent(Events.PHONE_REMOVED, Integer.valueOf(index));
    }

    public void updatePresenceExtension(String uri) {
        if (mContact != null) {
            Account selectedAccount = mControllers.accounts.getAccount(mContact.getAccountId());
            if (!TextUtils.isEmpty(uri)) {
                if (uri.contains("@")) {
                    // split drops trailing empty parts, so "101@" yields only "101" and leaves the
                    // domain as it was, while "@pbx" yields an empty extension and domain "pbx".
                    String[] extArr = uri.split("@");
                    if (extArr.length >= 1) {
                        mContact.setExtension(extArr[0]);
                    }
                    if (extArr.length > 1) {
                        String domain = extArr[1];
                        if (!TextUtils.isEmpty(domain)) {
                            mContact.setDomain(domain);
                            if (selectedAccount == null) {
                                selectedAccount = getBestAccount4Buddy(domain);
                            }

                            if (selectedAccount != null) {
                                mContact.setAccount(selectedAccount.getStr(EAccountSetting.Nickname));
                            }
                        }
                    }
                } else {
                    mContact.setExtension(uri);
                }
            } else {
                mContact.setExtension("");

                if (mContact.isBuddyContact() && selectedAccount != null) {
                    //if buddy has no softphone, trying to pick a default
                    PhoneNumber phoneNumber = null;
                    // Walks mContact's own phone list, which matches mActivePhoneNumbers only
                    // after a setPhones call.
                    for (PhoneNumber number : mContact.getPhones()) {
                        if (number.getMainType() == PhoneNumber.EPhoneNumberType.ePhoneNumber &&
                                number.getSubType() == EPhoneTypes.SOFTPHONE.value) {
                            // show first found phone number
                            phoneNumber = number;
                            break;
                        }
                    }

                    if (phoneNumber != null) {
                        // The fallback uses the account's domain and nickname, because the stored
                        // number may carry no domain.
                        mContact.setDomain(selectedAccount.getStr(EAccountSetting.Domain));
                        mContact.setAccount(selectedAccount.getStr(EAccountSetting.Nickname));
                        mContact.setExtension(phoneNumber.getNumber());
                    }
                }
            }

            firePresenterEvent(Events.UPDATE_EXTENSION_BUTTON, mContact.getExtensionWithDomain());
        }
    }

    public void updateSipAddress(String sipAddress) {
        if (mContact != null) {
            mContact.setSipAddress(sipAddress);
        }
    }

    public Bitmap getContactImage() {
        return mContactImage;
    }

    /**
     * Steps, in order: validate; if nothing changed, dismiss without saving; if the new extension
     * already names a buddy and overrideBuddy is false, show the exists dialog, since passing true
     * skips this check; otherwise save. After a successful save it unsubscribes a removed
     * extension, subscribes a new one, shows a success message and fires CONTACT_SAVED with the id
     * bundle.
     */
    public void handleSaveContact(boolean overrideBuddy) {
        if (mContact != null) {
            EValidationResult errorCode = validateData();

            if (errorCode == EValidationResult.OK) {
                // isContactChanged also copies mActivePhoneNumbers into mContact, which
                // saveContactChanges then persists.
                if (!isContactChanged()) {
                    firePresenterEvent(Events.CONTACT_DISMISSED_UP, getContactsData());
                } else if (!overrideBuddy && isOverridingBuddy() && mControllers.buddy.getBuddy(mContact.getExtension(), mContact.getAccountId()) != null) {
                    firePresenterEvent(Events.SHOW_BUDDY_ALREADY_EXISTS_DIALOG);
                } else {
                    boolean res = saveContactChanges(mOriginalContact, mContact);
                    if (res) {
                        if (shouldUnsubscribe()) {
                            // Uses the snapshot's account and address because mContact no longer
                            // holds an extension.
                            mControllers.buddy.removeBuddy(mOriginalContact.getAccountId(), mOriginalContact.getExtensionWithDomain(), true);
                        }

                        // if new extension was added - add a buddy suscription
                        if (shouldSubscribe()) {
                            // Subscribes with the contact's id and current name parts under the
                            // contact's account.
                            mControllers.buddy.addNewBuddyWithName(
                                    mContact.getAccountId(),
                                    mContact.getExtensionWithDomain(),
                                    mContact.getId(),
                                    mContact.getFirstName(),
                                    mContact.getLastName(),
                                    "",
                                    EAccountType.Sip);
                            mControllers.buddy.setBuddyFilterType(IBuddyCtrlEvents.EBuddyFilterType.ALL);
                        }

                        firePresenterEvent(Events.SHOW_INFO, getString(R.string.tSaveContactSuccessfull));
                        firePresenterEvent(Events.CONTACT_SAVED, getContactsData());
                    } else {
                        firePresenterEvent(Events.SHOW_ERROR, getString(R.string.tSaveContactFailed));
                    }
                }
            } else {
                firePresenterEvent(Events.SHOW_ERROR, getString(getProperErrorMessage(errorCode)));
            }
        }
    }

    /**
     * Writes the edited phones into mContact, then relies on ContactFullInfo.equals against the
     * snapshot. In add mode the snapshot is null, so any non-null contact counts as changed.
     */
    private boolean isContactChanged() {
        boolean contactChanged = false;
        if (mContact != null) {
            mContact.setPhones(mActivePhoneNumbers);
            contactChanged = !mContact.equals(mOriginalContact);
        }
        return contactChanged;
    }


    /**
     * Unsaved edits open the discard dialog and record the up key; forceDismissContact finishes
     * the dismissal once the user confirms.
     */
    public void handleDismissContactUpKey() {
        if (isContactChanged()) {
            mCurrentState = EStates.DISMISS_DIALOG_UP_KEY;
            firePresenterEvent(Events.DISCARD_CHANGES_DIALOG);
        } else {
            firePresenterEvent(Events.CONTACT_DISMISSED_UP, getContactsData());
        }
    }

    /**
     * Same as the up-key path, but it records the back key and fires CONTACT_DISMISSED_BACK.
     */
    public void handleDismissContactBackKey() {
        if (isContactChanged()) {
            mCurrentState = EStates.DISMISS_DIALOG_BACK_KEY;
            firePresenterEvent(Events.DISCARD_CHANGES_DIALOG);
        } else {
            firePresenterEvent(Events.CONTACT_DISMISSED_BACK, getContactsData());
        }
    }

    /**
     * Does nothing in INITIAL_STATE, so a call without an open discard dialog is ignored. The
     * state is reset before the event fires, so a second call also does nothing.
     */
    public void forceDismissContact() {
        if (mCurrentState == EStates.DISMISS_DIALOG_UP_KEY) {
            mCurrentState = EStates.INITIAL_STATE;
            firePresenterEvent(Events.CONTACT_DISMISSED_UP, getContactsData());
        } else if (mCurrentState == EStates.DISMISS_DIALOG_BACK_KEY) {
            mCurrentState = EStates.INITIAL_STATE;
            firePresenterEvent(Events.CONTACT_DISMISSED_BACK, getContactsData());
        }
    }

    /**
     * Stored contacts, and contacts that already have a first name, return the first name as is. A
     * new contact holding only a display name, such as one from KEY_FIRST_NAME, is split at the
     * first space: "Ann Marie Lee" gives "Ann".
     */
    public String getGivenName() {
        if (mContact != null) {
            if (mContact.getId() != -1 || !TextUtils.isEmpty(mContact.getFirstName())) {
                return mContact.getFirstName();
            }

            if (TextUtils.isEmpty(mContact.getLastName()) && !TextUtils.isEmpty(mContact.getDisplayName())) {
                String[] strings = mContact.getDisplayName().split(" ", 2);
                if (strings.length > 0) {
                    return strings[0];
                }
            }
        }

        return "";
    }

    /**
     * Mirror of getGivenName: for a new contact with only a display name, "Ann Marie Lee" gives
     * "Marie Lee" and "Ann" gives "".
     */
    public String getFamilyName() {
        if (mContact != null) {
            if (mContact.getId() != -1 || !TextUtils.isEmpty(mContact.getLastName())) {
                return mContact.getLastName();
            }

            if (TextUtils.isEmpty(mContact.getFirstName()) && !TextUtils.isEmpty(mContact.getDisplayName())) {
                String[] strings = mContact.getDisplayName().split(" ", 2);
                if (strings.length > 1) {
                    return strings[1];
                }
            }
        }
        return "";
    }

    public String getCompany() {
        return mContact != null ? mContact.getCompany() : "";
    }

    public String getEmail() {
        return mContact != null ? mContact.getEmail() : "";
    }

    public int getNumberOfPhones() {
        return mActivePhoneNumbers.size();
    }

    public String getPhoneNumber(int index) {
        PhoneNumber phoneNumber = getPhone(index);
        return phoneNumber != null ? phoneNumber.getNumber() : "";
    }

    public String getPhoneType(int index) {
        PhoneNumber phoneNumber = getPhone(index);

        return phoneNumber != null ? phoneNumber.getSubTypeString(getContext()) : "";
    }

    public String getPresenceExtensionText() {
        return mContact != null ? mContact.getExtensionWithDomain() : "";
    }

    @Nullable
    public String getSipAddress() {
        return mContact != null ? mContact.getSipAddress() : "";
    }

    /**
     * All three must hold: the IMPS feature is licensed, the ImPresence setting is on, and some IM
     * SIP account has presence enabled.
     */
    public boolean isExtensionVisible() {
        return mControllers.license.checkFeature(EFeature.IMPS)
                && mControllers.settings.getBool(ESetting.ImPresence)
                && hasImSipAccount();
    }

    private boolean hasImSipAccount() {
        List<Account> accList = mControllers.accounts.getImSipAccounts();
        for (Account acc : accList) {
            if (acc.getBool(EAccountSetting.IsIMPresence)) {
                return true;
            }
        }
        return false;
    }

    public boolean isSipAddressVisible() {
        EGuiElement key = EGuiElement.ContactSipAddress;
        // Visible only when the branding config marks the field Enabled; a missing entry counts as
        // hidden.
        EGuiVisibility val = ClientConfig.get().getGuiVisibility(key);
        return val != null && val == EGuiVisibility.Enabled;
    }

    /**
     * Works on the row at mActivePhoneIndex, so setActivePhoneIndex must be called first. A
     * softphone row first gives up its link to the extension. An empty label is replaced by the
     * default custom-type text.
     */
    public void setCustomSubTypeLabel(@Nullable String newLabel) {
        PhoneNumber number = getPhone(mActivePhoneIndex);
        if (number == null) {
            Log.e(TAG, "setCustomSubTypeLabel: no phoneNumber found with index " + mActivePhoneIndex);
        } else {
            if (number.getSubType() == EPhoneTypes.SOFTPHONE.value) {
                changeSoftphone(number.getNumber(), null);
            }

            if (TextUtils.isEmpty(newLabel)) {
                newLabel = getString(R.string.tPhoneTypeCustom);
            }

            number.setSubType(EPhoneTypes.CUSTOM.value);
            number.setSubTypeLabel(newLabel);
        }
    }

    public int getActivePhoneIndex() {
        return mActivePhoneIndex;
    }

    public void setActivePhoneIndex(int activePhoneIndex) {
        this.mActivePhoneIndex = activePhoneIndex;
    }

    /**
     * Returns a bundle only for a contact with a type and a positive id, tagged as CONTACTS
     * whatever the filter type; otherwise it returns null.
     */
    protected Bundle getContactsData() {
        Bundle activeItemData = null;

        if (mContact != null) {

            if ((mContact.getType() != null && mContact.getId() > 0)) {
                activeItemData = new Bundle();

                activeItemData.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.CONTACTS);
                activeItemData.putLong(KEY_CONTACT_ID, mContact.getId());
            }
        }
        return activeItemData;
    }

    /**
     * A null avatar is ignored. The photo-changed flag makes parseContactImage show this bitmap
     * instead of the stored large photo.
     */
    @Override
    public void onContactImageSelected(Bitmap avatar) {
        if (avatar != null && mContact != null) {
            mContact.setPhoto(avatar);
            mContact.setPhotoChanged(true);
            mContact.setHasPhoto(true);
            parseContactImage();
            // Fires now and again when parseContactImage has the cropped bitmap ready.
            firePresenterEvent(Events.UPDATE_SCREEN);
        }
    }

    /**
     * Edit-mode loader. The id is read as a long and cast to int, and -1 means it is missing; in
     * that case a debug build crashes and the view is told to dismiss.
     */
    public void parseContactData(Bundle data) {
        int contactId = (int) data.getLong(KEY_CONTACT_ID, -1);
        Log.d(TAG, "contact_Id: " + contactId);

        if (contactId == -1) {
            Utils.crashInDebug(TAG, "How did you get a invalid contact?", IllegalStateException.class);

            firePresenterEvent(Events.CONTACT_DISMISSED_UP);
        }

        ContactData contactData = mControllers.contacts.getContactById(contactId);
        // Two instances are built from the same ContactData, one to edit and one to compare;
        // clonePhones then gives the edited one its own PhoneNumber copies.
        mContact = new ContactFullInfo(getContext(), contactData);
        clonePhones(mContact);
        // update original contact object
        mOriginalContact = new ContactFullInfo(getContext(), contactData);

        parseContactImage();

        // An extra number passed in, for example to add a number to an existing contact, is
        // appended after the copied phones, so the contact already differs from the snapshot.
        if (data.containsKey(KEY_CONTACT_PHONE_NUMBER)) {
            addPhone(data.getString(KEY_CONTACT_PHONE_NUMBER), data.getInt(KEY_PHONE_TYPE));
        }

        if (type == GlobalConstants.EContactsFilterType.BUDDIES) {
            mContact.setBuddyContact(true);

            String nickname = data.getString(KEY_ACCOUNT_NICKNAME, null);
            if (!TextUtils.isEmpty(nickname)) {
                mContact.setAccount(nickname);
            }

            // Bundle.getInt defaults to -1 here, so a missing type never matches SOFTPHONE.
            if (data.getInt(KEY_PHONE_TYPE, -1) == EPhoneTypes.SOFTPHONE.value) {
                updatePresenceExtension(data.getString(KEY_CONTACT_PHONE_NUMBER));
            }
        }

        // Resolved last, after a bundle nickname may have replaced the contact's account.
        if (!TextUtils.isEmpty(mContact.getAccountId())) {
            mSelectedAccount = mControllers.accounts.getAccount(mContact.getAccountId());
        }
        logContactData();
    }

    /**
     * Makes fresh PhoneNumber copies of the regular phones followed by the softphones, stores that
     * merged list on the contact, and loads the same entries into mActivePhoneNumbers.
     */
    protected void clonePhones(ContactFullInfo contact) {
        if (contact != null) {
            ArrayList<PhoneNumber> phoneNumbers = contact.getPhones();
            ArrayList<PhoneNumber> phoneList = new ArrayList<>();
            for (PhoneNumber phone : phoneNumbers) {
                PhoneNumber newPhone = new PhoneNumber(phone.getMainType(), phone.getSubType(), phone.getNumber(), phone.isExtension(), phone.getSubtypeLabel(), phone.getDataId());
                phoneList.add(newPhone);
            }
            for (PhoneNumber phone : contact.getSoftphones()) {
                PhoneNumber newPhone = new PhoneNumber(phone.getMainType(), phone.getSubType(), phone.getNumber(), phone.isExtension(), phone.getSubtypeLabel(), phone.getDataId());
                phoneList.add(newPhone);
            }

            contact.setPhones(phoneList);
            mActivePhoneNumbers.clear();
            mActivePhoneNumbers.addAll(phoneList);
        }
    }

    /**
     * Turns a granted request code into the matching option event; other codes are ignored.
     */
    @Override
    public void onPhotoPermissionGranted(short request) {

        // 210: gallery, 211: camera
        switch (request) {
            case 210:
                firePresenterEvent(Events.SHOW_GALLERY_OPTIONS);
                break;
            case 211:
                firePresenterEvent(Events.SHOW_CAMERA_OPTIONS);
                break;
        }
    }

    public ArrayList<String> getSuggestedSoftphones(String shortPhone) {
        ArrayList<String> list = new ArrayList<String>();
        String domain = ImpsUtils.getDomainFromAddress(shortPhone);
        List<Account> accList = mControllers.accounts.getAccounts(IAccountsFilter.ACTIVE_SIP);
        for (Account acc : accList) {
            String accDomain = acc.getStr(EAccountSetting.Domain);

            String softPhone = null;
            if (TextUtils.isEmpty(domain)) {
                if (shortPhone.endsWith("@")) {
                    softPhone = shortPhone + accDomain;
                } else {
                    softPhone = shortPhone + "@" + accDomain;
                }
            } else {
                if (TextUtils.equals(accDomain, domain)) {
                    softPhone = shortPhone;
                }
            }

            if (!TextUtils.isEmpty(softPhone) && !list.contains(softPhone)) {
                list.add(softPhone);
            }
        }

        return list;
    }

    /**
     * Among SIP accounts with presence on and this domain, it prefers an enabled primary account,
     * then the first enabled one, then the first match. The loop stops at the first enabled
     * primary, and the result is null when nothing matches.
     */
    private Account getBestAccount4Buddy(String domain) {
        Account bestAccount = null;
        List<Account> imPresenceAccounts = mControllers.accounts.getAccounts(EAccountType.Sip);

        List<Account> matchAccounts = new ArrayList<>();
        List<Account> enabledAccounts = new ArrayList<>();
        List<Account> primaryAccounts = new ArrayList<>();

        for (Account acc : imPresenceAccounts) {
            if ((acc.getBool(EAccountSetting.IsIMPresence))
                    && acc.getStr(EAccountSetting.Domain).equals(domain)) {
                matchAccounts.add(acc);
                if (acc.isEnabled()) {
                    enabledAccounts.add(acc);
                    if (mControllers.accounts.isPrimaryAccount(acc)) {
                        primaryAccounts.add(acc);
                        break;
                    }
                }
            }
        }

        if (!primaryAccounts.isEmpty()) {
            bestAccount = primaryAccounts.get(0);

        } else if (!enabledAccounts.isEmpty()) {
            bestAccount = enabledAccounts.get(0);

        } else if (!matchAccounts.isEmpty()) {
            bestAccount = matchAccounts.get(0);
        }

        return bestAccount;
    }

    @NonNull
    public ArrayList<String> getExtensionList() {
        ArrayList<String> returnValue = new ArrayList<>();

        if (mContact != null) {
            mContact.setPhones(mActivePhoneNumbers);
            List<PhoneNumber> softPhones = mContact.getSoftphones();
            for (PhoneNumber tPhone : softPhones) {
                String lUri = null;
                String tmpUri = tPhone.getNumber();
                // Rows that start or end with '@' become empty and are skipped.
                tmpUri = fixExtension(tmpUri);
                if (!TextUtils.isEmpty(tmpUri)) {
                    if (tmpUri.contains("@")) {
                        //uri has domain itself
                        if (isExtensionValid(tmpUri)) {
                            PhoneNumber tmpPhone = new PhoneNumber();
                            tmpPhone.setNumber(tmpUri);
                            tmpPhone.setSubType(EPhoneTypes.SOFTPHONE.value);
                            returnValue.add(tmpPhone.getNumber());
                        }
                    } else {
                        //adding all available domains for uri
                        List<Account> accounts;

                        if (mSelectedAccount != null) {
                            accounts = new ArrayList<Account>();
                            accounts.add(mSelectedAccount);
                        } else {
                            accounts = mControllers.accounts.getEnabledAccounts(EAccountType.Sip);
                        }

                        // if there are no enabled accounts
                        if (accounts == null || accounts.isEmpty()) {
                            // With no enabled SIP account this row adds nothing, but the remaining
                            // rows are still processed.
                            continue;
                        }

                        HashSet<String> accountsSet = new HashSet<String>();
                        for (Account acc : accounts) {
                            if (acc.isEnabled() && acc.getBool(EAccountSetting.IsIMPresence)
                                    && !TextUtils.isEmpty(acc.getStr(EAccountSetting.Domain))
                                    && !accountsSet.contains(acc.getStr(EAccountSetting.Domain))) {
                                accountsSet.add(acc.getStr(EAccountSetting.Domain));
                                lUri = String.format("%s@%s", tmpUri, acc.getStr(EAccountSetting.Domain));
                                PhoneNumber tmpPhone = new PhoneNumber();
                                tmpPhone.setSubType(EPhoneTypes.SOFTPHONE.value);
                                tmpPhone.setNumber(lUri);
                                returnValue.add(tmpPhone.getNumber());
                            }
                        }
                    }

                }
            }
        }

        return returnValue;
    }

    /**
     * On a worker it picks the edited photo if changed, otherwise the stored large photo, and
     * falls back to the default avatar. It crops the result to a circle, stores it in
     * mContactImage and fires UPDATE_SCREEN. mContact is read when the task runs, not when it is
     * queued.
     */
    protected void parseContactImage() {

        offloadLightWork(() -> {
                    Bitmap contactImage = null;
                    if (mContact != null) {
                        if (mContact.isPhotoChanged()) {
                            contactImage = mContact.getPhoto();
                        } else {
                            contactImage = mContact.getLargePhoto();
                        }
                    }

                    if (contactImage == null) {
                        Drawable lPhoto = AndroidUtils.getDrawable(getContext(), R.drawable.default_avatar);
                        // Assumes default_avatar resolves to a BitmapDrawable, as the cast
                        // requires.
                        contactImage = ((BitmapDrawable) lPhoto).getBitmap();
                    }

                    contactImage = mControllers.image.cropToCircle(contactImage);
                    mContactImage = contactImage;
                    firePresenterEvent(Events.UPDATE_SCREEN);
                }
        );
    }

    /**
     * Debug dump of the working copy, including both phone lists.
     */
    public void logContactData() {
        if (mContact != null) {
            Log.d(TAG, " DisplayName: " + mContact.getDisplayName());
            Log.d(TAG, " FirstName: " + mContact.getFirstName());
            Log.d(TAG, " LastName: " + mContact.getLastName());
            Log.d(TAG, " PhotoURI: " + mContact.getPhotoURI());
            Log.d(TAG, " Company: " + mContact.getCompany());
            Log.d(TAG, " ExtensionWithDomain: " + mContact.getExtensionWithDomain());
            Log.d(TAG, " SipAddress: " + mContact.getSipAddress());
            Log.d(TAG, " Phones: ");
            for (PhoneNumber phoneNumber : mContact.getPhones()) {
                Log.d(TAG, "    Type: " + phoneNumber.getSubTypeString(getContext()) + " Number: " + phoneNumber.getNumber());
            }
            Log.d(TAG, " Softphones: ");
            for (PhoneNumber phoneNumber : mContact.getSoftphones()) {
                Log.d(TAG, "    Type: " + phoneNumber.getSubTypeString(getContext()) + " Number: " + phoneNumber.getNumber());
            }
        } else {
            Log.d(TAG, "Contact is null!");
        }
    }

    private String fixExtension(@NonNull String extension) {
        if (extension.startsWith("@") || extension.endsWith("@")) {
            extension = "";
        }
        return extension;
    }

    /**
     * The domain is the text after '@'. The result is false only when SIP accounts with that
     * domain exist and none of them has presence on. If the first match has presence off and a
     * later one has it on, the result is true.
     */
    private boolean isExtensionValid(String ext) {
        boolean valid = true;
        String domain = null;
        if (ext.contains("@")) {
            String[] extArr = ext.split("@");
            if (extArr.length > 1) {
                domain = extArr[1];
            }
        }
        List<Account> accList = mControllers.accounts.getAccounts(EAccountType.Sip);
        for (Account acc : accList) {
            if (TextUtils.equals(acc.getStr(EAccountSetting.Domain), domain)) {
                // valid as soon as any account of this domain has IM/presence enabled
                if (acc.getBool(EAccountSetting.IsIMPresence)) {
                    valid = true;
                    break;
                }
                valid = false;
            }
        }
        return valid;
    }

    /**
     * Requires an extension on mContact, plus one of: an unsaved contact (id at most 0), a
     * snapshot that had no extension, or no buddy yet for this address and account.
     */
    private boolean shouldSubscribe() {
        return mContact != null && mContact.containsExtension()
                && (mContact.getId() <= 0 || (mOriginalContact != null && !mOriginalContact.containsExtension())
                || Controllers.get().buddy.getBuddy(mContact.getExtensionWithDomain(), mContact.getAccountId()) == null);
    }

    /**
     * True only when the snapshot had an extension and the edited contact has none.
     */
    private boolean shouldUnsubscribe() {
        return mOriginalContact != null && mOriginalContact.containsExtension()
                && mContact != null && !mContact.containsExtension();
    }

    /**
     * True when the extension is new or differs from the snapshot's and a buddy already exists
     * under it for the contact's account.
     */
    private boolean isOverridingBuddy() {
        return mContact != null && (mOriginalContact == null ||
                !TextUtils.equals(mOriginalContact.getExtension(), mContact.getExtension())) &&
                mControllers.buddy.getBuddy(mContact.getExtension(), mContact.getAccountId()) != null;
    }

    /**
     * Both objects get the current Context before saving. The snapshot, or an empty contact in add
     * mode, saves newContact through saveContactData. On success an existing buddy for the
     * extension takes over the new display name, and the photo if it changed, and the contact list
     * is refreshed in the background. Returns saveContactData's result.
     */
    private boolean saveContactChanges(ContactFullInfo originalContact, ContactFullInfo newContact) {
        if (originalContact == null) {
            originalContact = new ContactFullInfo(getContext());
        } else {
            originalContact.setContext(getContext());
        }
        newContact.setContext(getContext());
        boolean res = originalContact.saveContactData(getContext(), newContact);
        if (res) {
            if (newContact.containsExtension()) {
                Buddy lBuddy = mControllers.buddy.getBuddy(newContact.getExtensionWithDomain(), newContact.getAccountId());
                if (lBuddy != null) {
                    if (!newContact.getDisplayName().equals(lBuddy.getDisplayName())) {
                        lBuddy.setDisplayName(newContact.getDisplayName());
                        lBuddy.getPresence().setNickname(newContact.getDisplayName());
                    }
                    if (newContact.isPhotoChanged()) {
                        lBuddy.getPresence().setImage(newContact.getPhoto());
                    }
                }
            }

            mControllers.contacts.updateContactsInBackground();
        }
        return res;
    }


    /**
     * Checks run in order and the first failure wins: no contact gives UnknownError; an empty
     * display name gives NoName; a buddy with a selected account but no extension gives
     * NoExtension; rows all empty and no SIP address give NoPhoneNumber; a softphone that fails
     * PATTERN_USER_AT_DOMAIN gives NoSoftphoneDomain.
     */
    protected EValidationResult validateData() {
        EValidationResult lValidationResult = EValidationResult.OK;
        if (mContact == null) {
            lValidationResult = EValidationResult.UnknownError;
        } else if (TextUtils.isEmpty(mContact.getDisplayName())) {
            lValidationResult = EValidationResult.NoName;
        } else if (mContact.isBuddyContact() && mSelectedAccount != null
                && TextUtils.isEmpty(mContact.getExtensionWithDomain())) {
            lValidationResult = EValidationResult.NoExtension;
        } else {

            boolean emptyPhone = true;
            for (PhoneNumber number : mActivePhoneNumbers) {
                if (!TextUtils.isEmpty(number.getNumber())) {
                    emptyPhone = false;
                    break;
                }
            }
            if (emptyPhone && TextUtils.isEmpty(mContact.getSipAddress())) {
                lValidationResult = EValidationResult.NoPhoneNumber;
            } else {
                // Stored first so getSoftphones reads the edited rows.
                mContact.setPhones(mActivePhoneNumbers);
                for (PhoneNumber number : mContact.getSoftphones()) {
                    if (!Validator.PATTERN_USER_AT_DOMAIN.matcher(number.getNumber()).find()) {
                        lValidationResult = EValidationResult.NoSoftphoneDomain;
                        break;
                    }
                }
            }
        }

        return lValidationResult;
    }

    /**
     * Maps each result to its message resource; OK and any unlisted value get the empty-string
     * resource.
     */
    protected int getProperErrorMessage(EValidationResult errorCode) {
        int errorMsgResourceId;
        switch (errorCode) {
            case NoPhoneNumber:
                errorMsgResourceId = R.string.tSaveContactErrorNoPhoneNumber;
                break;
            case NoSoftphoneDomain:
                errorMsgResourceId = R.string.tContactEditNoDomainMessage;
                break;
            case NoExtension:
                errorMsgResourceId = R.string.tSaveContactFailedExtension;
                break;
            case NoNickname:
                errorMsgResourceId = R.string.tSaveContactErrorNoNickname;
                break;
            case NoName:
                errorMsgResourceId = R.string.tSaveContactFailedName;
                break;
            case UnknownError:
                errorMsgResourceId = R.string.tSaveContactFailed;
                break;
            default:
                errorMsgResourceId = R.string.tEmptyString;
        }
        return errorMsgResourceId;
    }

    public boolean hasSoftPhoneType() {
        return mControllers.settings.getBool(ESetting.HaveSoftphoneType);
    }

    /**
     * Returns null and fires SHOW_ERROR when index is at or past the end; callers also log the
     * miss.
     */
    private PhoneNumber getPhone(int index) {
        PhoneNumber number = null;
        if (mActivePhoneNumbers.size() > index) {
            number = mActivePhoneNumbers.get(index);
        } else {
            firePresenterEvent(Events.SHOW_ERROR, getString(R.string.tUnknownError));
        }

        return number;
    }

    private void changeSoftphone(String oldExtWithDomain, String newExtWithDomain) {
        if (mContact != null && mContact.getExtensionWithDomain() != null) {
            String lSoftphone = mContact.getExtensionWithDomain();
            if (!TextUtils.isEmpty(lSoftphone)) {
                String domain = "";
                if (lSoftphone.lastIndexOf("@") == lSoftphone.length() - 1) {
                    lSoftphone = trimEnd(lSoftphone, '@');
                }
                if (lSoftphone.contains("@")) {
                    String[] softArr = lSoftphone.split("@");
                    // The extension keeps only the text before the first '@', and the domain only
                    // the text right after it.
                    lSoftphone = softArr[0];
                    domain = softArr[1];
                }

                if (newExtWithDomain != null && newExtWithDomain.contains("@")) {
                    String[] newExtArr = newExtWithDomain.split("@");
                    if (newExtArr.length > 1) {
                        //picking up domain from number which was added from check-list
                        domain = newExtArr[1];
                    }
                }

                String tmpExt = PhoneNumberUtils.getPartBeforeAtSign(oldExtWithDomain);
                if (lSoftphone.equals(tmpExt)) { //cotactDialog extension is equal to changing softphone
                    if (newExtWithDomain == null || newExtWithDomain.endsWith("@")) {
                        mContact.setDomain("");
                        mContact.setExtension("");
                    } else {
                        mContact.setDomain(domain);
                        mContact.setExtension(PhoneNumberUtils.getPartBeforeAtSign(newExtWithDomain));
                    }

                    // Re-runs the split so the account is resolved and the extension button
                    // refreshes.
                    updatePresenceExtension(mContact.getExtensionWithDomain());
                }
            }
        }
    }

    /**
     * Trims whitespace, drops trailing copies of ch, and trims again: " 101@@ " gives "101", and
     * "@@" gives "".
     */
    @NonNull
    private String trimEnd(@NonNull String in, char ch) {
        //Trim spaces to avoid weird situations
        in = in.trim();
        int count = in.length() - 1;
        while (in.charAt(count) == ch) {
            --count;
            if (count < 0) {
                return "";
            }
        }
        return in.substring(0, count + 1).trim();
    }

    /**
     * Gallery needs storage read access; camera needs both camera and storage. When all are
     * granted it continues at once. Otherwise it asks only for the missing permission or
     * permissions with a matching explanation, and the answer returns to
     * onRequestPermissionsResult under the same code.
     */
    public void requestPhotoPermission(Activity activity, short menuId) {
        // 210: image from gallery, 211: image from camera
        if (menuId == 210) {
            if (PermissionHandler.checkPermission(activity, READ_EXTERNAL_STORAGE)) {
                onPhotoPermissionGranted(menuId);
            } else {
                String message = getContext().getString(R.string.tImgFromGalleryPermMissingExpl);
                PermissionHandler.requestPermission(activity, READ_EXTERNAL_STORAGE, 210, message, this);
            }
        } else if (menuId == 211) {
            boolean cmrGranted = PermissionHandler.checkPermission(activity, CAMERA);
            boolean storGranted = PermissionHandler.checkPermission(activity, READ_EXTERNAL_STORAGE);
            if (cmrGranted && storGranted) {
                onPhotoPermissionGranted(menuId);
            } else {
                String template = getContext().getString(R.string.tImgFromCameraPermMissingExpl);
                if (!cmrGranted && storGranted) {
                    String cmrLabel = getContext().getString(R.string.tCamera);
                    String message = String.format(template, cmrLabel);
                    PermissionHandler.requestPermission(activity, CAMERA, 211, message, this);
                } else if (cmrGranted && !storGranted) {
                    String storLabel = getContext().getString(R.string.tPhoneExtStorage);
                    String message = String.format(template, storLabel);
                    PermissionHandler.requestPermission(activity, READ_EXTERNAL_STORAGE, 211, message, this);
                } else {
                    String message = getContext().getString(R.string.tImgFromCameraPermsMissingExpl);
                    String[] permissions = new String[]{CAMERA, READ_EXTERNAL_STORAGE};
                    PermissionHandler.requestMultiplePermissions(activity, permissions, 211, message, this);
                }
            }
        }
    }

    public boolean isRemovePhotoVisible() {
        return mContact != null && (mContact.getPhoto() != null);
    }

    public boolean isGalleryCameraEnabled() {
        return !Utils.Build.isGoodDynamicsBuild(getContext()) && !MdmUtils.isDataLeakagePolicyEnforced();
    }

    public Uri getImageCaptureUri() {
        return mControllers.image.getImageCaptureUri();
    }

    @Override
    @MainThread
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Gallery, camera and crop results, codes 210 to 212, go to the image controller; other
        // codes get only the base handling.
        super.onActivityResult(activity, requestCode, resultCode, data);

        // contact photo from gallery, camera or crop
        switch (requestCode) {
            case 210:
            case 211:
            case 212:
                mControllers.image.respondToIntent(activity, requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Flags the photo as changed with no bitmap; the preview is rebuilt from the contact's photo,
     * or the default avatar if none.
     */
    public void removePhoto() {
        if (mContact != null) {
            mContact.setPhoto(null);
            mContact.setPhotoChanged(true);
            mContact.setHasPhoto(false);
            parseContactImage();
            firePresenterEvent(Events.UPDATE_SCREEN);
        }
    }

    /**
     * Code 211 accepts either a single granted result or two granted results, matching the one-
     * and two-permission requests in requestPhotoPermission.
     */
    @Override
    @MainThread
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 210:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    debug("GET_CONTACT_PHOTO_GALLERY permission granted");
                    onPhotoPermissionGranted((short) 210);
                }
                break;
            case 211:
                if ((grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) ||
                        (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                                && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    debug("GET_CONTACT_PHOTO_CAMERA permission granted");
                    onPhotoPermissionGranted((short) 211);
                }
                break;
        }
    }

    /**
     * Which key, if any, opened the pending discard dialog.
     */
    private enum EStates {
        INITIAL_STATE,
        DISMISS_DIALOG_UP_KEY,
        DISMISS_DIALOG_BACK_KEY,
    }


    /**
     * Event types sent to the view; getType returns the constant itself.
     */
    public enum Events implements IPresenterEventTypeEnum {
        SHOW_ERROR,
        CONTACT_DELETED,
        UPDATE_SCREEN,
        RELOAD_PHONES,
        SHOW_BUDDY_ALREADY_EXISTS_DIALOG,
        SHOW_INFO,
        PHONE_ADDED,
        PHONE_REMOVED,
        CONTACT_SAVED,
        DISCARD_CHANGES_DIALOG,
        SHOW_DELETE_CONTACT_DIALOG,
        UPDATE_EXTENSION_BUTTON,
        SHOW_PHOTO_OPTIONS_DIALOG,
        CONTACT_DISMISSED_UP,
        CONTACT_DISMISSED_BACK,
        SHOW_GALLERY_OPTIONS,
        SHOW_CAMERA_OPTIONS,
        SHOW_EMPTY_DOMAIN_DIALOG;

        @Override
        public IPresenterEventTypeEnum getType() {
            return this;
        }
    }


    /**
     * SOFTPHONE uses SOFTPHONE_CODE, outside the platform phone-type constants, so it never collides with a
     * stored type.
     */
    public enum EPhoneTypes {
        SOFTPHONE(PhoneNumber.SOFTPHONE_CODE),
        HOME(Phone.TYPE_HOME),
        WORK(Phone.TYPE_WORK),
        MOBILE(Phone.TYPE_MOBILE),
        FAX_HOME(Phone.TYPE_FAX_HOME),
        FAX_WORK(Phone.TYPE_FAX_WORK),
        PAGER(Phone.TYPE_PAGER),
        MAIN(Phone.TYPE_MAIN),
        OTHER(Phone.TYPE_OTHER),
        CUSTOM(Phone.TYPE_CUSTOM);

        /**
         * Value stored as a PhoneNumber subtype and compared with getSubType throughout this
         * presenter.
         */
        private int value;

        EPhoneTypes(int value) {
            this.value = value;
        }
    }
}
