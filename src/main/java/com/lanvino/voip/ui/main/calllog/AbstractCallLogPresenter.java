/*
 * Base presenter for call log screens. It picks which comm-log controller backs the screen (the
 * local log or the BroadWorks enterprise log), listens to that log and to contacts and
 * provisioning, and turns a selected CallLogDataObject into actions. The action methods (call,
 * transfer, SMS, IM, delete, add, update or view contact) resolve numbers through mController and
 * the settings, then either call another controller directly or fire an Events value with a Bundle
 * for the view to act on. The isOption methods decide which actions to offer for an entry. Calling
 * through account selection takes two steps: showAccountSelection stores the entry and call type,
 * and finishAccountSelection later places the call with the chosen account.
 */
package com.lanvino.voip.ui.main.calllog;

import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.commlog.CallLogDataObject;
import com.lanvino.common.controller.commlog.CommLogConstants;
import com.lanvino.common.controller.commlog.ICommLogCtrlEvents;
import com.lanvino.common.controller.commlog.ICommLogCtrlObserver;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.contact.buddy.XmppBuddy;
import com.lanvino.common.controller.contact.genband.GenbandContactDataConversion;
import com.lanvino.common.controller.contact.genband.GenbandFriendDataObject;
import com.lanvino.common.controller.contact.local.ContactIDPhoneNumberPair;
import com.lanvino.common.controller.contact.local.IContactsCtrlObserver;
import com.lanvino.common.controller.contact.local.data.PhoneNumber;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.im.refactoring.BuddyKeyUtils;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.provisioning.EProvisioningLoginState;
import com.lanvino.common.controller.provisioning.IProvisioningCtrlObserver;
import com.lanvino.common.controller.provisioning.ProvisioningObserverAdapter;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.BriaError;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.RecordingUtils;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.Validator;
import com.lanvino.voip.R;

import com.lanvino.voip.ui.main.settings.accountselect.AccountSelectScreen;
import java.util.ArrayList;
import java.util.List;

/**
 * The observer callbacks at the bottom are empty, so subclasses override only the ones they need.
 * Subclasses must supply getScreenTitle and start.
 */
public abstract class AbstractCallLogPresenter extends AbstractPresenter implements ICommLogCtrlObserver,
        IContactsCtrlObserver {
    private static final String TAG = AbstractCallLogPresenter.class.getSimpleName();

    /**
     * Assigned by initController, first in onCreate and again after each provisioning login. Every
     * number lookup, contact check and delete goes through it, so it is unset until onCreate has
     * run.
     */
    @NonNull
    protected ICommLogCtrlEvents mController;

    /**
     * The log observable this presenter is currently attached to. initController compares it by
     * identity so that it never attaches twice to the same one.
     */
    private IObservable<ICommLogCtrlObserver> mCallLogControllerObservable;
    /**
     * On login, the choice between the local and the BroadWorks log is made again, using the
     * settings in effect after provisioning.
     */
    private IProvisioningCtrlObserver mProvisioningCtrlObserver = new ProvisioningObserverAdapter() {
        @Override
        public void onProvisioningLoginStateChanged(EProvisioningLoginState loginState) {
            if (loginState == EProvisioningLoginState.LoggedIn) {
                initController();
            }
        }
    };

    /**
     * Cached once in onCreate from the brand check. getNumberAccordingToSetting uses it to apply
     * Metaswitch number formatting.
     */
    private boolean mIsMetaswitch;

    @MainThread
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the other observers are attached. It also attaches this presenter to the
        // chosen comm-log observable, which onDestroy later detaches.
        initController();
        mObservables.contacts.attachObserver(this);
        mObservables.provisioning.attachObserver(mProvisioningCtrlObserver);
        mIsMetaswitch = Utils.Brands.isBrand(getContext(), "Metaswitch");
    }

    /**
     * When the chosen observable is the one already attached, only mController is reassigned. When
     * it differs, the old observable is detached first, so events from the previously used log
     * stop reaching this presenter.
     */
    private void initController() {
        final ICommLogCtrlEvents controller;
        final IObservable<ICommLogCtrlObserver> observable;

        if (isLocalCallLog()) {
            controller = mControllers.callLog;
            observable = mObservables.localCommLog;
        } else {
            controller = mControllers.broadworksCallLog;
            observable = mObservables.broadWorksCommLog;
        }

        mController = controller;

        if (mCallLogControllerObservable != observable) {
            if (mCallLogControllerObservable != null) {
                mCallLogControllerObservable.detachObserver(this);
            }
            mCallLogControllerObservable = observable;
            mCallLogControllerObservable.attachObserver(this);
        }
    }

    @MainThread
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches from whichever log observable initController attached last, which may differ
        // from the one chosen in onCreate if a login switched logs in between.
        mCallLogControllerObservable.detachObserver(this);
        mObservables.contacts.detachObserver(this);
        mObservables.provisioning.detachObserver(mProvisioningCtrlObserver);
    }

    @NonNull
    protected String getNumberWithDomain(@NonNull CallLogDataObject callLogDataObject) {
        return mController.getNumberWithDomain(callLogDataObject);
    }

    @NonNull
    protected String getNumberWithoutDomain(@NonNull CallLogDataObject callLogDataObject) {
        return mController.getNumberWithoutDomain(callLogDataObject);
    }

    /**
     * Chooses between two forms of the number. With ShowUriDomain on, it returns the full address
     * including the domain. With it off, it strips the domain and passes the number through the
     * phone controller's formatter. Metaswitch formatting is applied on top in both cases.
     */
    @NonNull
    protected String getNumberAccordingToSetting(@NonNull CallLogDataObject callLogDataObject) {
        String number;

        if (mControllers.settings.getBool(ESetting.ShowUriDomain)) {
            number = getNumberWithDomain(callLogDataObject);
        } else {
            number = getNumberWithoutDomain(callLogDataObject);
            number = mControllers.phone.getFormattedNumber(number, false);
        }

        if (isMetaswitch()) {
            number = Validator.getMetaswitchFormattedNumber(number);
        }

        return number;
    }

    @NonNull
    protected String getCleanNumberWithoutDomain(@NonNull CallLogDataObject callLogDataObject) {
        // The domain-stripped number after Validator sanitizing. getBuddy relies on this form when
        // it builds a buddy key.
        return Validator.sanitizeNumber(getNumberWithoutDomain(callLogDataObject));
    }

    /**
     * For example, with HaveSoftphoneType on, a non-numeric address such as "user1" gives
     * SOFTPHONE_CODE, while "5551234" gives Phone.TYPE_MOBILE. With the setting off, the result is
     * Phone.TYPE_MOBILE for any input.
     */
    private int getPhoneTypeForContacts(String phoneNumber) {
        boolean haveSoftphone = mControllers.settings.getBool(ESetting.HaveSoftphoneType);

        // SOFTPHONE_CODE marks a softphone (non-numeric) address, otherwise a regular phone type
        return haveSoftphone && !Validator.isNumeric(phoneNumber)
               ? PhoneNumber.SOFTPHONE_CODE
               : Phone.TYPE_MOBILE;
    }

    /**
     * Falls back to the remote name when the stored name is empty. The result can still be empty
     * or null if both are missing.
     */
    @Nullable
    private String getFirstNameForContacts(@NonNull CallLogDataObject callLogDataObject) {
        String firstName = callLogDataObject.getName();

        if (TextUtils.isEmpty(firstName)) {
            firstName = callLogDataObject.getRemoteName();
        }

        return firstName;
    }

    /**
     * The RemoveFullyQualifiedNameFromContacts setting decides whether the contact editor gets the
     * number with or without its domain.
     */
    @NonNull
    private String getNumberForContacts(@NonNull CallLogDataObject callLogDataObject) {
        final String number;

        if (mControllers.settings.getBool(ESetting.RemoveFullyQualifiedNameFromContacts)) {
            number = getNumberWithoutDomain(callLogDataObject);
        } else {
            number = getNumberWithDomain(callLogDataObject);
        }
        // Keeps only the text before the first colon. For example, "1234:5060" becomes "1234", and
        // a string that starts with a colon becomes empty, which isOptionAddContactEnabled treats
        // as no number.
        return number.contains(":") ? number.split(":")[0] : number;
    }

    /**
     * Gives "" for a null entry. It trims the stored account and maps the literal text "null", in
     * any case, to "". For example, " NULL " becomes "".
     */
    @NonNull
    private String getAccountNickname(@Nullable CallLogDataObject callLogDataObject) {
        String account = callLogDataObject != null ? callLogDataObject.getAccount() : "";

        if (!TextUtils.isEmpty(account)) {
            account = account.trim();

            if (account.equalsIgnoreCase("null")) {
                account = "";
            }
        }

        return account;
    }

    /**
     * Returns null for a null entry, for an anonymous entry, or when the entry's account is
     * unknown. Otherwise it looks up the buddy by sanitized number plus "@" plus the account
     * domain, scoped to the account nickname. For example, "5551234" with domain d gives the key
     * "5551234@d".
     */
    @Nullable
    protected Buddy getBuddy(@Nullable CallLogDataObject callLogDataObject) {
        Buddy buddy = null;

        if (callLogDataObject == null) {
            Log.e(TAG, "callLogDataObject is null!");
        } else if (!isAnonymous(callLogDataObject)) {
            Account account = mControllers.accounts.getAccount(callLogDataObject.getAccount());

            if (account != null) {
                String number = getCleanNumberWithoutDomain(callLogDataObject);
                buddy = mControllers.buddy.getBuddy(number + "@" + account.getStr(EAccountSetting.Domain),
                        account.getStr(EAccountSetting.Nickname));
            }
        }

        return buddy;
    }

    /**
     * Uses -1 as "not found" and tries each source in turn until one succeeds: the id stored on
     * the entry, a contact lookup by the number without domain, a lookup by the number with
     * domain, and finally the first pair returned by the controller's generic check. The result is
     * -1 when all of them fail.
     */
    protected int getContactId(@NonNull CallLogDataObject callLogDataObject) {
        int id = callLogDataObject.getContactId();

        if (id == -1) {
            id = mControllers.contacts.getContactID(getNumberWithoutDomain(callLogDataObject));
        }

        if (id == -1) {
            id = mControllers.contacts.getContactID(getNumberWithDomain(callLogDataObject));
        }

        if (id == -1) {
            final ArrayList<ContactIDPhoneNumberPair> contactIDPhoneNumberPairs = mController.checkGenericOnly(callLogDataObject);

            if (!contactIDPhoneNumberPairs.isEmpty()) {
                id = contactIDPhoneNumberPairs.get(0).id;
            }
        }

        return id;
    }

    /**
     * Uses the entry's own account nickname. The private overload below is also reached from
     * finishAccountSelection with an account the user picked.
     */
    protected boolean callNumber(@Nullable CallLogDataObject callLogDataObject, @NonNull CallType callType) {
        return callNumber(callLogDataObject, getAccountNickname(callLogDataObject), callType);
    }

    private boolean callNumber(
            @Nullable CallLogDataObject callLogDataObject,
            String nickname,
            CallType callType) {
        boolean success = false;

        if (callLogDataObject == null) {
            Log.e(TAG, "callLogDataObject is null!");
        } else {
            // The number with domain is both validated and dialed, so SIP URIs reach the phone
            // controller in their full form.
            String number = getNumberWithDomain(callLogDataObject);

            // The number is accepted if it is either a valid user name or a valid phone number.
            // Otherwise the user sees the incorrect-number message and no call is attempted.
            if (Validator.isValidUserName(number) || Validator.isValidPhoneNumber(number)) {
                final String displayName = callLogDataObject.getName();

                switch (callType) {
                    case AudioCall:
                        success = mControllers.phone.call(number, nickname, displayName, CallData.ECallType.Generic);
                        break;
                    case PrefixCall:
                        success = mControllers.phone.prefixCall(number, nickname, displayName);
                        break;
                    case VideoCall:
                        success = mControllers.phone.callVideo(number, nickname, displayName);
                        break;
                }

                // When the call fails, the phone controller's last error is shown if it has one. A
                // null error leaves the failure silent.
                if (!success) {
                    final BriaError error = mControllers.phone.getLastError();

                    if (error != null) {
                        firePresenterEvent(Events.SHOW_MESSAGE_LONG, error.getDescription());
                    }
                }
            } else {
                firePresenterEvent(Events.SHOW_MESSAGE_LONG, getString(R.string.tDialNumberIncorrect1));
            }
        }

        return success;
    }

    /**
     * Acts only when exactly one call exists, and uses that call as the one to transfer. Returning
     * true means the transfer was requested, not that it completed. A null entry or any other call
     * count returns false with no message.
     */
    protected boolean transferCall(@Nullable CallLogDataObject callLogDataObject) {
        boolean success = false;

        if (callLogDataObject != null && mControllers.phone.getCallCount() == 1) {
            final CallData call = mControllers.phone.getCallListCopy().get(0);

            if (call.isTransferPossible()) {
                final String number = getNumberWithDomain(callLogDataObject);
                final String nickname = getAccountNickname(callLogDataObject);

                mControllers.phone.transfer(call.getCallId(), number, nickname, false);
                success = true;
            } else {
                firePresenterEvent(Events.SHOW_MESSAGE_LONG, getString(R.string.tPhoneTabTransferNotPossible));
            }
        }

        return success;
    }

    protected void sendSms(@Nullable CallLogDataObject callLogDataObject) {
        if (callLogDataObject == null) {
            Log.e(TAG, "callLogDataObject is null");
        } else {
            // By default the primary account is used. When the entry is linked to a contact (id
            // above -1), the entry's own account is preferred if it supports SMS, and the primary
            // account is used otherwise.
            Account account = mControllers.accounts.getPrimaryAccount();

            if (callLogDataObject.getContactId() > -1) {
                account = mControllers.accounts.getAccount(callLogDataObject.getAccount());

                if (account == null || !account.getBool(EAccountSetting.IsSMS)) {
                    account = mControllers.accounts.getPrimaryAccount();
                }
            }

            // The chosen account must support SMS and be registered, or the user gets the
            // no-SMS-account message instead of the chat screen.
            if (account != null && account.getBool(EAccountSetting.IsSMS) && account.isRegistered()) {
                final String accountId = account.getStr(EAccountSetting.Nickname);
                final ArrayList<String> numbers = new ArrayList<>();

                // The raw stored number is sent, not the domain-stripped or formatted form.
                numbers.add(callLogDataObject.getNumber());

                final Bundle bundle = new Bundle(3);
                bundle.putString("KEY_ACCOUNT", accountId);
                bundle.putInt("CONVERSATION_TYPE", ImConversationData.SMS);
                bundle.putStringArrayList("SMS_NUMBERS", numbers);

                firePresenterEvent(Events.GO_TO_CHAT, bundle);
            } else {
                firePresenterEvent(Events.SHOW_MESSAGE_SHORT, getString(R.string.tNoBuddiesToastAccountsSMS));
            }
        }
    }

    /**
     * Only entries linked to a contact (id above -1) are handled; any other entry is just logged.
     * If the entry's account is missing or unregistered, the first active IM account for the
     * entry's domain is used instead, when one exists.
     */
    protected void sendIM(@Nullable CallLogDataObject callLogDataObject, boolean fileShareMode) {
        if (callLogDataObject == null) {
            Log.e(TAG, "callLogDataObject is null");
        } else {
            if (callLogDataObject.getContactId() > -1) {
                Account account = mControllers.accounts.getAccount(callLogDataObject.getAccount());

                if (account == null || !account.isRegistered()) {
                    final List<Account> accounts = mControllers.accounts.getActiveImAccountsForDomain(callLogDataObject.getAccountDomain());

                    if (!accounts.isEmpty()) {
                        account = accounts.get(0);
                    }
                }

                if (account != null && account.getBool(EAccountSetting.IsIMPresence) && account.isRegistered()) {
                    String remoteAddress = callLogDataObject.getNumber();

                    // A bare number gets the account domain appended. For example, "1234" with
                    // domain d becomes "1234@d" before the buddy key is built.
                    if (!remoteAddress.contains("@")) {
                        remoteAddress += "@" + account.getStr(EAccountSetting.Domain);
                    }

                    final Bundle bundle = new Bundle(2);

                    final ArrayList<String> buddyKeys = new ArrayList<>();
                    buddyKeys.add(BuddyKeyUtils.getNewBuddyKey(
                            account.getType(),
                            ImpsUtils.getUserAtDomainForAccount(account),
                            remoteAddress
                    ));

                    bundle.putStringArrayList("BUDDY_IDS", buddyKeys);

                    // The conversation type is 1 for XMPP accounts and 2 for every other account
                    // type.
                    int converastionType = 2;
                    if (account.getType() == EAccountType.Xmpp) {
                        converastionType = 1;
                    }

                    bundle.putSerializable("CONVERSATION_TYPE", converastionType);
                    firePresenterEvent(Events.GO_TO_CHAT, bundle);
                } else {
                    firePresenterEvent(Events.SHOW_MESSAGE_LONG, getString(R.string.tNoBuddiesToastAccountsIM));
                }
            } else {
                Log.e(TAG, "unexpected case: no contact for selected call log");
            }
        }
    }

    /**
     * Returns the deleted entry's id, or -1 when the entry is null. The recording file and call
     * status are passed along so that the controller can handle them together with the log row.
     */
    protected int deleteCallLog(@Nullable CallLogDataObject callLogDataObject) {
        int id = -1;

        if (callLogDataObject != null) {
            mController.deleteLog(callLogDataObject.getId(),
                    callLogDataObject.getRecordingFile(), callLogDataObject.getCallStatus());

            Log.d(TAG, "Call log was successfully deleted.");

            id = callLogDataObject.getId();
        } else {
            Log.w(TAG, "Cannot delete call log!");
        }

        return id;
    }

    /**
     * Fails, with a message to the user, when the entry is null, when a recording is not available
     * (BroadWorks is enabled or the file is missing), or when the controller reports that the
     * delete failed. Because of the short-circuit order, deleteRecordingFile runs only after the
     * first two checks pass.
     */
    protected boolean deleteCallRecord(@Nullable CallLogDataObject callLogDataObject) {
        boolean deleted = false;

        if (callLogDataObject == null ||
                !isCallRecordingEnabled(callLogDataObject) ||
                !mController.deleteRecordingFile(callLogDataObject.getId(), callLogDataObject.getRecordingFile())) {

            firePresenterEvent(Events.SHOW_MESSAGE_LONG, getString(R.string.tFailedToDeleteRecording));
        } else {
            Log.d(TAG, "Call record was deleted.");
            deleted = true;
        }
        return deleted;
    }

    /**
     * Held between showAccountSelection and finishAccountSelection, and cleared only after a call
     * has been attempted.
     */
    @Nullable
    private CallLogDataObject mPendingCallLogDataObject;
    @Nullable
    private CallType mPendingCallType;

    /**
     * Acts only with more than one active SIP account. It then shows the selection dialog,
     * filtered to active SIP accounts, and remembers what to call. With one or no active SIP
     * account it does nothing and stores nothing.
     */
    protected void showAccountSelection(@Nullable CallLogDataObject callLogDataObject, @NonNull CallType callType) {
        if (mControllers.accounts.getNumberActiveAccounts(EAccountType.Sip) > 1) {
            final Bundle bundle = new Bundle(1);
            bundle.putInt("ACCOUNT_FILTER", AccountSelectScreen.FILTER_SIP_ACTIVE);

            firePresenterEvent(Events.SHOW_ACCOUNT_SELECTION_DIALOG, bundle);

            mPendingCallLogDataObject = callLogDataObject;
            mPendingCallType = callType;
        }
    }

    public abstract String getScreenTitle();

    /**
     * If no account matches accountId, nothing is called and the pending entry and call type are
     * kept.
     */
    public void finishAccountSelection(int accountId) {
        final Account selectedAccount = mControllers.accounts.getAccount(accountId);

        if (selectedAccount != null) {
            final String nickname = selectedAccount.getStr(EAccountSetting.Nickname);

            callNumber(mPendingCallLogDataObject, nickname, mPendingCallType);

            mPendingCallLogDataObject = null;
            mPendingCallType = null;
        }
    }

    /**
     * Opens the contact editor in add mode. The number is trimmed at the first colon, the phone
     * type is derived from that same number, and the first name falls back to the remote name.
     */
    protected void handleAddContact(@Nullable CallLogDataObject callLogDataObject) {
        if (callLogDataObject == null) {
            Log.e(TAG, "callLogDataObject is null!");
        } else {
            final String phoneNumber = getNumberForContacts(callLogDataObject);
            final String firstName = getFirstNameForContacts(callLogDataObject);

            final Bundle bundle = new Bundle(5);
            bundle.putSerializable("SCREEN_ACTION", "ACTION_ADD");
            bundle.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.CONTACTS);
            bundle.putString("CONTACT_PHONE_NUMBER", phoneNumber);
            bundle.putInt("PHONE_TYPE", getPhoneTypeForContacts(phoneNumber));
            bundle.putString("FIRST_NAME", firstName);

            firePresenterEvent(Events.GO_TO_CONTACT_EDIT, bundle);
        }
    }

    /**
     * Opens the contact editor in edit mode for contactId, which is stored widened to a long.
     * Unlike adding a contact, no first name is passed.
     */
    protected void handleUpdateContact(int contactId, @Nullable CallLogDataObject callLogDataObject) {
        if (callLogDataObject == null) {
            Log.e(TAG, "callLogDataObject is null!");
        } else {
            final String phoneNumber = getNumberForContacts(callLogDataObject);

            final Bundle bundle = new Bundle(4);
            bundle.putSerializable("SCREEN_ACTION", "ACTION_EDIT");
            bundle.putLong("CONTACT_ID", contactId);
            bundle.putString("CONTACT_PHONE_NUMBER", phoneNumber);
            bundle.putInt("PHONE_TYPE", getPhoneTypeForContacts(phoneNumber));

            firePresenterEvent(Events.GO_TO_CONTACT_EDIT, bundle);
        }
    }

    protected void handleViewContact(@Nullable CallLogDataObject callLogDataObject) {
        if (callLogDataObject == null) {
            Log.e(TAG, "callLogDataObject is null!");
        } else {
            int contactId = callLogDataObject.getContactId();
            Bundle bundle;

            // CALL_LOG_XMPP_BUDDY_ID marks an entry that belongs to an XMPP buddy rather than a phone contact. This
            // branch takes the first buddy from the check and does nothing when the list is empty.
            if (contactId == GlobalConstants.CALL_LOG_XMPP_BUDDY_ID) {
                // check if it is xmpp buddy and open buddy screen
                final ArrayList<XmppBuddy> xmppBuddies = mController.checkXMPPBuddiesOnly(callLogDataObject);

                if (xmppBuddies.isEmpty()) {
                    Log.e(TAG, "no xmpp buddy for selected call log");
                    return;
                }

                final XmppBuddy xmppBuddy = xmppBuddies.get(0);

                bundle = new Bundle(1);
                bundle.putString("KEY_BUDDY_ID", ImpsUtils.getBuddyKey(xmppBuddy));
                firePresenterEvent(Events.GO_TO_BUDDY_DISPLAY, bundle);
            } else {
                // For an entry with no local contact while the Genband feature is on, the Genband
                // friend is looked up by the entry's Genband key and account. When a friend is
                // found, the id of its full contact info replaces contactId.
                if (contactId < 0 && mControllers.settings.getBool(ESetting.FeatureGenband)) {
                    String genbandKey = callLogDataObject.getGenbandKey();
                    if (!TextUtils.isEmpty(genbandKey)) {
                        GenbandFriendDataObject friend = mControllers.genbandContact
                                .getContactByNickname(genbandKey, callLogDataObject.getAccount());
                        if (friend != null) {
                            contactId = GenbandContactDataConversion
                                    .getFriendsContactFullInfo(getContext(), friend).getId();
                        }
                    }
                }

                // Last fallback: the first pair from the generic check. If this is empty too, the
                // negative id is still sent to the contact display.
                if (contactId == -1) {
                    final ArrayList<ContactIDPhoneNumberPair> contactIDPhoneNumberPairs =
                            mController.checkGenericOnly(callLogDataObject);

                    if (!contactIDPhoneNumberPairs.isEmpty()) {
                        contactId = contactIDPhoneNumberPairs.get(0).id;
                    }
                }

                bundle = new Bundle(2);
                bundle.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.CONTACTS);
                bundle.putLong("CONTACT_ID", contactId);
                firePresenterEvent(Events.GO_TO_CONTACT_DISPLAY, bundle);
            }
        }
    }

    public boolean isMetaswitch() {
        return mIsMetaswitch;
    }

    /**
     * The BroadWorks log is used only when BroadWorks is enabled and the enterprise call log
     * setting is on. Every other combination uses the local log.
     */
    private boolean isLocalCallLog() {
        return !mControllers.broadworks.isBroadworksEnabled() ||
                !mControllers.settings.getBool(ESetting.BroadWorksEnterpriseCallLog);
    }

    /**
     * An entry is anonymous when it is null, flagged anonymous, or its number equals "anonymous"
     * in any letter case.
     */
    protected boolean isAnonymous(@Nullable CallLogDataObject callLogDataObject) {
        return callLogDataObject == null ||
                callLogDataObject.isAnonymous() ||
                "anonymous".equalsIgnoreCase(callLogDataObject.getNumber());
    }

    protected boolean isOptionAudioCallEnabled(@Nullable CallLogDataObject callLogDataObject) {
        return !isAnonymous(callLogDataObject);
    }

    /**
     * Video is offered only when an audio call is allowed and an account is found: the entry's
     * account by nickname, or the primary account when the nickname is empty. That account must
     * allow video, must not have AlwaysOfferVideo set, and the number must be neither the meet-me
     * URI (compared ignoring case) nor the voicemail number (compared exactly).
     */
    protected boolean isOptionVideoCallEnabled(@Nullable CallLogDataObject callLogDataObject) {
        boolean enabled = false;

        if (callLogDataObject == null) {
            Log.e(TAG, "callLogDataObject is null!");
        } else if (isOptionAudioCallEnabled(callLogDataObject)) {
            Account account;
            final String nickname = getAccountNickname(callLogDataObject);

            if (!TextUtils.isEmpty(nickname)) {
                account = mControllers.accounts.getAccount(nickname);
            } else {
                account = mControllers.accounts.getPrimaryAccount();
            }

            if (account != null) {
                boolean meetMe = callLogDataObject.getNumber()
                        .equalsIgnoreCase(account.getStr(EAccountSetting.GenbandAccMeetMeConferenceSipUri));

                boolean voiceMail = callLogDataObject.getNumber()
                        .equals(account.getStr(EAccountSetting.VMNumber));

                if (mControllers.accounts.isVideoEnabled(account)
                        && !account.getBool(EAccountSetting.AlwaysOfferVideo)
                        && !meetMe && !voiceMail) {
                    enabled = true;
                }
            }
        }

        return enabled;
    }

    /**
     * Every condition must hold: no conference call, a non-null and non-VCCS entry, BroadWorks
     * off, not anonymous, exactly one call, and the phone in the eInCall state. With Genband on,
     * the primary account must also allow transfer and the transfer control must not be hidden.
     */
    protected boolean isOptionTransferCallEnabled(@Nullable CallLogDataObject callLogDataObject) {
        return !mControllers.collaboration.hasConferenceCall() &&
                callLogDataObject != null &&
                callLogDataObject.getCallStatus() != CommLogConstants.VCCS_CALL &&
                !mControllers.broadworks.isBroadworksEnabled() &&
                !isAnonymous(callLogDataObject) &&
                mControllers.phone.getCallCount() == 1 &&
                mControllers.phone.getPhoneState() == IPhoneCtrlEvents.EPhoneState.eInCall &&
                (!mControllers.settings.getBool(ESetting.FeatureGenband) ||
                        (!mControllers.accounts.getPrimaryAccount().getBool(EAccountSetting.GenbandAccDisableCallTransfer) &&
                                (ClientConfig.get().getGuiVisibility(EGuiElement.CallControlTransfer)
                                        != EGuiVisibility.Hidden)));
    }

    /**
     * Needs a known account for the entry, the IMPS license feature, the global Sms setting, and
     * SMS enabled on that account.
     */
    protected boolean isOptionSendSmsEnabled(@Nullable CallLogDataObject callLogDataObject) {
        boolean result = false;

        if (callLogDataObject == null) {
            Log.e(TAG, "callLogDataObject is null!");
        } else if (!isAnonymous(callLogDataObject)) {
            final Account account = mControllers.accounts.getAccount(callLogDataObject.getAccount());

            if (account != null) {
                final boolean featureImps = mControllers.license.checkFeature(EFeature.IMPS);
                final boolean sms = mControllers.settings.getBool(ESetting.Sms) && account.getBool(EAccountSetting.IsSMS);

                result = featureImps && sms;
            }
        }

        return result;
    }

    /**
     * Needs BroadWorks off, a non-anonymous entry linked to a contact, a buddy found by getBuddy,
     * and a known account. The IMPS license and the ImPresence setting are also required, plus an
     * XMPP account or IM presence enabled on the account, and a number that is neither meet-me nor
     * voicemail.
     */
    protected boolean isOptionSendImEnabled(@Nullable CallLogDataObject callLogDataObject) {
        boolean result = false;

        if (callLogDataObject == null) {
            Log.e(TAG, "callLogDataObject is null!");
        } else if (!mControllers.broadworks.isBroadworksEnabled() &&
                !isAnonymous(callLogDataObject) &&
                callLogDataObject.getContactId() >= 0 &&
                getBuddy(callLogDataObject) != null) {

            final Account account = mControllers.accounts.getAccount(callLogDataObject.getAccount());

            if (account != null) {
                boolean meetMe = callLogDataObject.getNumber()
                        .equalsIgnoreCase(account.getStr(EAccountSetting.GenbandAccMeetMeConferenceSipUri));

                boolean voiceMail = callLogDataObject.getNumber()
                        .equals(account.getStr(EAccountSetting.VMNumber));

                final boolean featureImps = mControllers.license.checkFeature(EFeature.IMPS);
                final boolean impPresence =
                        mControllers.settings.getBool(ESetting.ImPresence) &&
                                (account.getType() == EAccountType.Xmpp || account.getBool(EAccountSetting.IsIMPresence));

                result = featureImps && impPresence && !meetMe && !voiceMail;
            }
        }
        return result;
    }

    /**
     * Returns false here. Subclasses can override this protected method to offer file transfer.
     */
    protected boolean isOptionFileTransferEnabled(@Nullable CallLogDataObject callLogDataObject) {
        return false;
    }

    /**
     * A contact counts as existing when getContactId finds any id above -1, or when the entry
     * carries a Genband key.
     */
    protected boolean isContactExists(@Nullable CallLogDataObject callLogData) {
        return callLogData != null &&
                !isAnonymous(callLogData) &&
                (getContactId(callLogData) > -1 || !TextUtils.isEmpty(callLogData.getGenbandKey()));
    }

    /**
     * Needs BroadWorks off. Anonymous entries pass only when the Genband feature is on. The
     * contact number must be non-empty, and no contact may already exist for the entry.
     */
    protected boolean isOptionAddContactEnabled(@Nullable CallLogDataObject callLogDataObject) {
        boolean enabled = false;

        if (callLogDataObject == null) {
            Log.e(TAG, "callLogDataObject is null!");
        } else if (!mControllers.broadworks.isBroadworksEnabled() &&
                (!isAnonymous(callLogDataObject) || mControllers.settings.getBool(ESetting.FeatureGenband))) {
            final String number = getNumberForContacts(callLogDataObject);
            enabled = !TextUtils.isEmpty(number) && !isContactExists(callLogDataObject);
        }

        return enabled;
    }

    /**
     * Offered in the same cases as adding a contact, and only when the contacts API list is not
     * empty.
     */
    protected boolean isOptionUpdateContactEnabled(@Nullable CallLogDataObject callLogDataObject) {
        return isOptionAddContactEnabled(callLogDataObject) && !mControllers.contacts.getContactsApi().isEmpty();
    }

    /**
     * True only with BroadWorks off and when the entry's recording file exists on disk.
     */
    protected boolean isCallRecordingEnabled(@Nullable CallLogDataObject callLogDataObject) {
        return !mControllers.broadworks.isBroadworksEnabled() &&
                callLogDataObject != null &&
                RecordingUtils.fileExists(getContext(), callLogDataObject.getRecordingFile());
    }

    /**
     * Empty default for a log callback, left for subclasses to override.
     */
    @Override
    public void onLogListUpdated() {
    }

    @Override
    public void onMissedCallListUpdated(int missedCallCount) {
    }

    @Override
    public void onCallLogCursorRefreshed() {
    }

    /**
     * Contact callbacks are empty defaults as well, for subclasses to override.
     */
    @Override
    public void onContactListChanged() {
    }

    @Override
    public void onContactsWithPhoneCollected(int numberOfContacts) {
    }

    @Override
    public void onPhoneNumberListUpdated() {
    }

    @Override
    public void onContactDeleted(int id) {

    }

    /**
     * Requests fired to the view through firePresenterEvent. Most of them carry either a message
     * string or a Bundle whose keys are set by the methods above.
     */
    public enum Events implements IPresenterEventTypeEnum {
        SHOW_MESSAGE_LONG,
        SHOW_MESSAGE_SHORT,
        SHOW_CALL_IN_PROGRESS_DIALOG,
        SHOW_ACCOUNT_SELECTION_DIALOG,
        GO_TO_CHAT,
        GO_TO_CONTACT_EDIT,
        GO_TO_CONTACT_DISPLAY,
        GO_TO_BUDDY_DISPLAY;

        @Override
        public IPresenterEventTypeEnum getType() {
            return this;
        }
    }

    /**
     * Entry point that subclasses implement to begin loading with optional arguments.
     */
    public abstract void start(@Nullable Bundle data);

    /**
     * Chooses the phone controller method in callNumber: generic call, prefix call or video call.
     */
    protected enum CallType {
        AudioCall,
        PrefixCall,
        VideoCall
    }
}
