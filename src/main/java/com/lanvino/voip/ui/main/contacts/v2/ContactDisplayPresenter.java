/*
 * Shows one contact's details. start reads a contact type and id from a bundle and subscribes to
 * that contact through the contacts API. Each emission replaces the cached contact, fires
 * CONTACT_UPDATED, then reloads the photo, presence and phone-number rows off the main thread;
 * each reload reports through its own presenter event so the view can re-read the getters. User
 * actions (calling a number, toggling a favorite, sending mail or IM, deleting) become controller
 * calls or events that carry bundles or intents. Presence, buddy-list, call-end and LDAP observers
 * registered in onCreate can trigger a refresh or GO_UP, and onDestroy detaches them and disposes
 * all Rx work.
 */
package com.lanvino.voip.ui.main.contacts.v2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlEvents;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlObserver;
import com.lanvino.common.controller.contact.buddy.SipBuddy;
import com.lanvino.common.controller.contact.ldap.ILdapContactCtrlObserver;
import com.lanvino.common.controller.contact.local.ContactDataPhoneNumberPair;
import com.lanvino.common.controller.contact.local.data.ContactFullInfo;
import com.lanvino.common.controller.contact.local.data.PhoneNumber;
import com.lanvino.common.controller.contact.local.favorites.FavoriteDataItem;
import com.lanvino.common.controller.contacts.Contact;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.im.refactoring.BuddyKeyUtils;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.phone.callsapi.CallsApiAdapter;
import com.lanvino.common.controller.phone.callsapi.ICallsApiListener;
import com.lanvino.common.controller.presence.IPresenceCtrlObserver;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Validator;
import com.lanvino.voip.R;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presence and buddy observers itself so onCreate can register this instance. Only
 * the remote-presence and buddy-list callbacks do anything; the rest are empty.
 */
public class ContactDisplayPresenter extends AbstractPresenter implements IPresenceCtrlObserver, IBuddyCtrlObserver {

    private static final String TAG = ContactDisplayPresenter.class.getSimpleName();

    /**
     * Holds the photo, presence, phone-number and delete subscriptions and is disposed in
     * onDestroy. After that, RxJava disposes anything added to it at once, so late work fires no
     * events.
     */
    @NonNull
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Latest contact from the subscription. It is null before the first emission and after an
     * error, and while it is null most getters return null, an empty value or false.
     */
    @Nullable
    protected Contact mContact;

    /**
     * Kept apart from the composite so a new start can dispose only the previous contact
     * subscription before opening another.
     */
    @Nullable
    private Disposable mContactDisposable;

    /**
     * Either the circle-cropped photo or the default avatar. It keeps its last value when a load
     * fails.
     */
    @Nullable
    private Bitmap mContactPhoto;

    /**
     * Replaced as a whole on the main thread and not changed in place afterwards, so a list
     * already handed to the view does not change under it.
     */
    @NonNull
    private List<PhoneNumberHolder> mPhoneNumberHolders = new ArrayList<>();

    /**
     * Presence of the contact's SIP buddy. It is set to null when the contact is not a buddy.
     */
    @Nullable
    protected Presence mContactPresence;

    /**
     * Type read from the start bundle and written back out by getCurrentContactInfo.
     */
    @NonNull
    protected GlobalConstants.EContactsFilterType mContactFilterType = GlobalConstants.EContactsFilterType.UNKNOWN;

    /**
     * Removed again in onDestroy. Only the ending of the last call is reported, so ending one of
     * two calls fires nothing.
     */
    @NonNull
    private ICallsApiListener mCallsApiListener = new CallsApiAdapter() {
        @Override
        public void onCallEnded(@NonNull CallInfo endedCall, boolean last) {
            if (last) {
                firePresenterEvent(Events.CALL_ENDED);
            }
        }
    };

    /**
     * True from the moment a contact subscription opens until its first emission or error.
     */
    protected boolean mLoading;

    @MainThread
    @Override
    public void onCreate() {
        super.onCreate();
        // Each registration here has a matching detach in onDestroy.
        mObservables.presence.attachObserver(this);
        mControllers.phone.getCallsApi().addListener(mCallsApiListener);
        mObservables.ldapContact.attachObserver(mILdapContactCtrlListener);
    }

    @MainThread
    @Override
    public void onDestroy() {
        super.onDestroy();
        mObservables.presence.detachObserver(this);
        mControllers.phone.getCallsApi().removeListener(mCallsApiListener);
        mObservables.ldapContact.detachObserver(mILdapContactCtrlListener);

        // Rx work is disposed after the observers are detached, so pending callbacks no longer
        // fire events into a destroyed presenter.
        dispose(mContactDisposable);

        dispose(mCompositeDisposable);
    }

    public void start(@Nullable Bundle aBundle) {
        Log.d(TAG, "start: " + aBundle);

        // A valid, not-yet-handled bundle reloads the contact. Otherwise an existing contact is
        // shown again, and with neither the screen is left through GO_UP.
        if (aBundle != null && validBundle(aBundle)) {
            prepareContact(aBundle);

        } else {
            if (mContact != null) {
                Log.i(TAG, "Bundle is null or invalid, try to update with exist data");
                firePresenterEvent(Events.CONTACT_UPDATED);
            } else {
                Log.e(TAG, "No data at all!");
                firePresenterEvent(Events.GO_UP);
            }
        }
    }

    /**
     * Configuration changes take the same path. If the bundle is marked KEY_INTENT_HANDLED, the
     * cached contact is shown again instead of being reloaded.
     */
    public void newConfig(@Nullable Bundle aBundle) {
        start(aBundle);
    }

    /**
     * All three conditions are needed: a type, a CONTACT_ID other than the -1 default, and
     * KEY_INTENT_HANDLED not set to true. For example, type CONTACTS with id 42 and no flag gives
     * true; the same bundle with the flag true gives false.
     */
    protected boolean validBundle(@NonNull Bundle aBundle) {
        return aBundle.containsKey("CONTACT_TYPE")
                && aBundle.getLong("CONTACT_ID", -1) != -1
                && !aBundle.getBoolean("KEY_INTENT_HANDLED", false);
    }

    private void prepareContact(@NonNull Bundle aBundle) {
        // The id is stored as a long but is narrowed to int before being turned into the string id
        // that the contacts API takes.
        mContactFilterType = (GlobalConstants.EContactsFilterType) aBundle.getSerializable("CONTACT_TYPE");
        int contactId = (int) aBundle.getLong("CONTACT_ID", -1);

        // Only CONTACTS and BUDDIES load anything. Other types leave mContact and mLoading as they
        // were.
        switch (mContactFilterType) {
            case CONTACTS:
            case BUDDIES:
                mLoading = true;
                // Drops the previous subscription first so an older contact cannot emit over the
                // new one.
                dispose(mContactDisposable);
                // The observable keeps emitting as the contact changes, and each emission reruns
                // the full refresh on the main thread.
                mContactDisposable = mControllers.contacts.getContactsApi2().getContact().byId(String.valueOf(contactId))
                        .withAllData()
                        .asObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Contact>() {
                            @Override
                            public void onNext(Contact contact) {
                                Log.d(TAG, "onNext: contact name: " + contact.getDisplayName());
                                handleContactChanged(contact);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // An error also covers removal of the contact. Passing null leads
                                // to GO_UP.
                                Log.e(TAG, "onError: An error has occurred or contact removed", e);
                                handleContactChanged(null);
                            }

                            @Override
                            public void onComplete() {
                                // After completion no more updates arrive, but the last contact
                                // stays shown.
                                Log.w(TAG, "onComplete: Observing is not possible");
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Clears the loading flag whatever the outcome. A null contact closes the screen.
     */
    protected void handleContactChanged(@Nullable Contact aContact) {
        mLoading = false;
        mContact = aContact;
        if (mContact != null) {
            updateContactData();
        } else {
            Log.e(TAG, "contact is null, go up");
            firePresenterEvent(Events.GO_UP);
        }
    }

    protected void updateContactData() {
        // CONTACT_UPDATED fires first so the view can draw the name and company at once. Photo,
        // presence and numbers follow with their own events as their background work ends, in no
        // fixed order.
        firePresenterEvent(Events.CONTACT_UPDATED);
        updateContactPhoto();
        updatePresence();
        updatePhoneNumberHolders();
    }

    protected void updateContactPhoto() {
        if (mContact != null) {
            // The photo is read on the io scheduler and cropped on computation. switchIfEmpty sits
            // after the crop, so the default avatar is used uncropped and only when the photo
            // Maybe is empty. Errors are only logged: the old photo stays and no event fires.
            mCompositeDisposable.add(mContact.getPhotoAsMaybe(getContext())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .map(bitmap -> Controllers.get().image.cropToCircle(bitmap))
                    .observeOn(Schedulers.io())
                    .switchIfEmpty(Maybe.fromCallable(() -> ((BitmapDrawable) AndroidUtils
                            .getDrawable(getContext(), R.drawable.default_avatar))
                            .getBitmap()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> {
                                Log.d(TAG, "Photo loaded successfully");
                                mContactPhoto = bitmap;
                                firePresenterEvent(Events.PHOTO_UPDATED);
                            },
                            throwable -> {
                                Log.d(TAG, "Load photo failed");
                            }));
        }
    }

    protected void updatePresence() {
        // The buddy lookup runs on computation, so mContactPresence is written off the main thread
        // and read by the getters on it. A buddy that is not a SipBuddy leaves the previous
        // presence untouched.
        mCompositeDisposable.add(Completable
                .fromAction(() -> {
                    if (mContact != null && isBuddy()) {
                        Buddy buddy = mControllers.buddy.getBuddy(mContact.getExtensionWithDomain(), null);
                        if (buddy instanceof SipBuddy) {
                            mContactPresence = buddy.getPresence();
                        }
                    } else {
                        mContactPresence = null;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> firePresenterEvent(Events.PRESENCE_UPDATED),
                        throwable -> {
                            Log.e(TAG, "updatePresence failed", throwable);
                            // Fires on failure too, so the view redraws with whatever presence is
                            // held.
                            firePresenterEvent(Events.PRESENCE_UPDATED);
                        }));
    }

    /**
     * A new list is filled on the computation thread and replaces the shared list on the main
     * thread, where PHONE_NUMBERS_UPDATED then fires. It also fires on failure, so the view never
     * waits on a list that will not be refilled.
     */
    protected void updatePhoneNumberHolders() {
        // Captured by the lambda and published only on success, so a failure leaves the previous
        // list in place.
        List<PhoneNumberHolder> phoneNumberHolders = new ArrayList<>();
        mCompositeDisposable.add(Completable
                .fromAction(() -> {
                    for (PhoneNumber phoneNumber : getPhoneNumbers()) {
                        PhoneNumberHolder phoneNumberHolder = new PhoneNumberHolder();

                        // SIP entries replace the localized subtype with their own label, which
                        // getPhoneNumbers sets from the SIP address string resource.
                        String subTypeLabel = phoneNumber.getSubTypeString(getContext());
                        if (phoneNumber.getMainType() == PhoneNumber.EPhoneNumberType.eSipAddress) {
                            subTypeLabel = phoneNumber.getSubtypeLabel();
                        }

                        // The domain is kept when the ShowUriDomain setting is on, and for
                        // discovery entries whatever the setting.
                        boolean isDiscovery = phoneNumber.getMainType() == PhoneNumber.EPhoneNumberType.eDiscovery;
                        boolean showUriDomain = mControllers.settings.getBool(ESetting.ShowUriDomain);
                        String number = phoneNumber.getNumber(showUriDomain || isDiscovery);

                        // An empty number still adds a row, with type and number left at their
                        // empty-string defaults. Row n therefore matches entry n of
                        // getPhoneNumbers, which is the list phoneSelected indexes.
                        if (!TextUtils.isEmpty(number)) {
                            phoneNumberHolder.type = subTypeLabel;
                            phoneNumberHolder.number = number;
                        }
                        // Set to false for every row.
                        phoneNumberHolder.rcsCapable = false;
                        phoneNumberHolders.add(phoneNumberHolder);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> {
                            mPhoneNumberHolders = phoneNumberHolders;
                            firePresenterEvent(Events.PHONE_NUMBERS_UPDATED);
                        },
                        throwable -> {
                            Log.e(TAG, "updatePhoneNumberHolders failed", throwable);
                            firePresenterEvent(Events.PHONE_NUMBERS_UPDATED);
                        }));
    }

    @NonNull
    private List<PhoneNumber> getPhoneNumbers() {
        // The order is fixed: the SIP address first, then plain phone numbers, then softphones.
        // For example, a contact with a SIP address, two ePhoneNumber phones and one softphone
        // yields four entries, with the SIP address at index 0 and the softphone at index 3.
        List<PhoneNumber> phoneNumbers = new ArrayList<>();

        if (mContact == null) {
            return phoneNumbers;
        }

        String sipAddress = mContact.getSipAddress();
        if (!TextUtils.isEmpty(sipAddress)) {
            String sipAddressLabel = getString(R.string.ce_contact_sip_address_label);
            phoneNumbers.add(new PhoneNumber(
                    PhoneNumber.EPhoneNumberType.eSipAddress,
                    PhoneNumber.SIP_ADDRESS_CODE,
                    sipAddress,
                    false,
                    sipAddressLabel,
                    null));
        }

        for (PhoneNumber phoneNumber : mContact.getPhones()) {
            // Entries of other main types in getPhones are left out.
            if (phoneNumber.getMainType() == PhoneNumber.EPhoneNumberType.ePhoneNumber) {
                phoneNumbers.add(phoneNumber);
            }
        }

        phoneNumbers.addAll(mContact.getSoftphones());

        return phoneNumbers;
    }

    @Nullable
    public String getDisplayName() {
        return mContact != null ? mContact.getDisplayName() : null;
    }

    @Nullable
    public String getNickname() {
        return mContact != null ? mContact.getNickname() : null;
    }

    @Nullable
    public String getCompany() {
        return mContact != null ? mContact.getCompany() : null;
    }

    @Nullable
    public Bitmap getContactPhoto() {
        return mContactPhoto;
    }

    @NonNull
    public List<PhoneNumberHolder> getPhoneNumberHolders() {
        return mPhoneNumberHolders;
    }

    @Nullable
    public String getEmail() {
        // Only the first address is exposed, and it is returned even when it is an empty string.
        return mContact != null && !mContact.getEmails().isEmpty() ? mContact.getEmails().get(0) : null;
    }

    @NonNull
    public String getPresenceNote() {
        // Returns an empty string, not null, when no presence is held.
        return mContactPresence != null ? mContactPresence.getPresenceNote(getContext()) : "";
    }

    @Nullable
    public Drawable getPresenceIcon() {
        return mContactPresence != null ? mContactPresence.getStatus().getIcon(getContext()) : null;
    }

    /**
     * Uses the same check as presence, so turning off the ImPresence setting hides the IM button.
     */
    public boolean isSendImButtonVisible() {
        return isBuddy();
    }

    /**
     * Unlike getEmail, this also requires the first address to be non-empty.
     */
    public boolean isSendMailButtonVisible() {
        return mContact != null
                && !mContact.getEmails().isEmpty()
                && !TextUtils.isEmpty(mContact.getEmails().get(0));
    }

    /**
     * Reads the current holder list, so the result can change after PHONE_NUMBERS_UPDATED.
     */
    public boolean isDividerVisible() {
        return mContact != null
                && (
                !TextUtils.isEmpty(mContact.getSipAddress())
                        || !mPhoneNumberHolders.isEmpty()
        );
    }

    public boolean isRemoteContact() {
        return mContact != null && mContact.getType() == Contact.Type.LDAP;
    }

    public boolean isLoading() {
        return mLoading;
    }

    /**
     * LDAP contacts get no edit or delete entry; canDisplayFavoriteToggle excludes them the same
     * way.
     */
    public boolean shouldDisplayEditContactMenu() {
        return mContact != null && mContact.getType() != Contact.Type.LDAP;
    }

    public boolean shouldDisplayDeleteContactMenu() {
        return mContact != null && mContact.getType() != Contact.Type.LDAP;
    }

    /**
     * Also needs at least one number row. Before the first PHONE_NUMBERS_UPDATED, the list may be
     * empty or may still hold the previous load.
     */
    public boolean canDisplayFavoriteToggle() {
        return mContact != null
                && mContact.getType() != Contact.Type.LDAP
                && !mPhoneNumberHolders.isEmpty();
    }

    /**
     * Queries the favorites API on every call instead of caching the answer.
     */
    public boolean isFavorite() {
        return mContact != null
                && mControllers.contacts.getFavoritesApi().getFavorite(Integer.valueOf(mContact.getId())) != null;
    }

    public void toggleFavorite() {
        if (mContact != null) {
            // Adds a favorite when none exists for the contact id and removes it otherwise. A
            // successful removal shows no message.
            FavoriteDataItem favorite = mControllers.contacts.getFavoritesApi().getFavorite(Integer.valueOf(mContact.getId()));
            if (favorite == null) {
                List<ContactDataPhoneNumberPair> numbers = mControllers.contacts.getPhoneNumbersForContact(Integer.valueOf(mContact.getId()));
                // A preferred address is stored only when the contact has exactly one number. For
                // example, one entry gives its number, while zero or two entries give null.
                String preferredNumber = (numbers != null && numbers.size() == 1) ? numbers.get(0).phoneNumber.getNumber(false) : null;
                favorite = FavoriteDataItem.builder(Integer.valueOf(mContact.getId()), mContact.getDisplayName())
                        .setImageUri(mContact.getPhotoUri())
                        .setPreferredAddress(preferredNumber)
                        .build();
                if (!mControllers.contacts.getFavoritesApi().addFavorite(favorite)) {
                    firePresenterEvent(Events.SHOW_INFO_SHORT, getString(R.string.tFavoriteAddFailed));
                } else {
                    firePresenterEvent(Events.SHOW_INFO_LONG, getString(R.string.tFavoriteAddSuccess));
                }
            } else {
                if (!mControllers.contacts.getFavoritesApi().removeFavorite(favorite)) {
                    firePresenterEvent(Events.SHOW_INFO_SHORT, getString(R.string.tFavoriteRemoveFailed));
                }
            }
        }
    }

    public void sendEmail() {
        // ACTION_SENDTO with a bare mailto URI carries the address in EXTRA_EMAIL. The view starts
        // the intent when it receives START_ACTIVITY.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, getEmail());
        firePresenterEvent(Events.START_ACTIVITY, intent);
    }

    public void sendIm() {
        if (mContact != null) {
            // Prefers the contact's own account, which must be registered and have IM/presence
            // enabled.
            Account senderAccount = mControllers.accounts.getAccount(mContact.getAccountId());
            boolean isValidSenderAccount = senderAccount != null
                    && senderAccount.isRegistered()
                    && senderAccount.getBool(EAccountSetting.IsIMPresence);

            if (!isValidSenderAccount) {
                // Otherwise falls back to the first active IM account for the contact's domain,
                // then checks the same three conditions again.
                List<Account> senderAccounts = mControllers.accounts.getActiveImAccountsForDomain(mContact.getDomain());
                if (!senderAccounts.isEmpty()) {
                    senderAccount = senderAccounts.get(0);
                }
            }

            isValidSenderAccount = senderAccount != null
                    && senderAccount.isRegistered()
                    && senderAccount.getBool(EAccountSetting.IsIMPresence);

            // This only decides validity; the conversation bundle is built in
            // showImScreenWithData.
            if (isValidSenderAccount) {
                showImScreenWithData();
            } else {
                firePresenterEvent(Events.SHOW_INFO_LONG, getString(R.string.tNoAccountActive));
                Log.d(TAG, "unable to send message, account is not registered");
            }
        }
    }

    /**
     * True only when the global ImPresence setting is on and the contact has an extension with
     * domain. Presence loading, the IM button and buddy removal on delete all depend on it.
     */
    protected boolean isBuddy() {
        return mContact != null
                && mControllers.settings.getBool(ESetting.ImPresence)
                && !TextUtils.isEmpty(mContact.getExtensionWithDomain());
    }

    protected void showImScreenWithData() {
        // Without an account nothing fires.
        Account account = mContact != null
                ? mControllers.accounts.getAccount(mContact.getAccountId())
                : null;
        if (account != null) {
            String accountUsername = ImpsUtils.getUserAtDomainForAccount(account);
            // The key combines the SIP account type, the account's user@domain and the contact's
            // extension. It is the only entry in BUDDY_IDS.
            String buddyKey = BuddyKeyUtils.getNewBuddyKey(
                    EAccountType.Sip,
                    accountUsername,
                    mContact.getExtensionWithDomain());
            ArrayList<String> buddyKeyList = new ArrayList<>();
            buddyKeyList.add(buddyKey);
            Bundle bundle = new Bundle(2);
            bundle.putInt("CONVERSATION_TYPE", ImConversationData.IM_SIP);
            bundle.putStringArrayList("BUDDY_IDS", buddyKeyList);
            firePresenterEvent(Events.SHOW_IM_CONVERSATION, bundle);
        }
    }

    // === Events ============================================

    public enum Events implements IPresenterEventTypeEnum {
        SHOW_INFO_SHORT,
        SHOW_INFO_LONG,
        START_ACTIVITY,
        CONTACT_UPDATED,
        PHOTO_UPDATED,
        PRESENCE_UPDATED,
        PHONE_NUMBERS_UPDATED,
        PHONE_SELECT,
        SHOW_IM_CONVERSATION,
        SHOW_DIALER,
        GO_UP,
        CALL_ENDED;

        /**
         * Each constant serves as its own event type.
         */
        @Override
        public IPresenterEventTypeEnum getType() {
            return this;
        }
    }

    // === Actions ============================================

    public void phoneSelected(int index) {
        // The index follows the same order as the holder rows, because both are built from
        // getPhoneNumbers. An out-of-range index does nothing.
        List<PhoneNumber> phoneNumbers = getPhoneNumbers();

        if (mContact != null && index >= 0 && index < phoneNumbers.size()) {
            PhoneNumber phoneNumber = phoneNumbers.get(index);
            Account account = mControllers.accounts.getPrimaryAccount();
            AutoCallOrPrompt callResult;

            boolean callOverPstnEnabled = mControllers.settings.getBool(ESetting.FeatureNativeDialerFallback);
            // With the native dialer fallback on, a call is tried even without a registered
            // primary account. Otherwise the primary account must be registered.
            if (callOverPstnEnabled || (account != null && account.getAccountStatus().isRegistered())) {
                callResult = callDecisionHandler(account, phoneNumber, mContact);
                // CALL_RESULT_AUTO_CALL has no case because the call was already placed, so no
                // event follows.
                switch (callResult) {
                    case CALL_RESULT_CONFIRM:
                        Bundle dialerData = new Bundle(1);
                        dialerData.putString("KEY_DIAL_NUMBER", phoneNumber != null ? phoneNumber.getNumber() : "");
                        firePresenterEvent(Events.SHOW_DIALER, dialerData);
                        break;

                    case CALL_RESULT_ERROR:
                        // The error text comes from the phone controller's last error.
                        firePresenterEvent(Events.SHOW_INFO_LONG, mControllers.phone.getLastError().getDescription());
                        break;
                    case CALL_RESULT_PROMPT:
                        // The prompt passes the account id (-1 when there is no account), the
                        // contact type, the name and the chosen number to the selection screen.
                        Bundle bundle = new Bundle(4);
                        bundle.putInt("KEY_SELECTED_ACCOUNT", (account != null) ? account.getId() : -1);
                        bundle.putSerializable("KEY_CONTACT_TYPE", mContact.getType());
                        bundle.putString("KEY_CONTACT_NAME", mContact.getDisplayName());
                        bundle.putParcelable("KEY_PHONE_NUMBER", phoneNumber);
                        firePresenterEvent(Events.PHONE_SELECT, bundle);
                        break;
                }
            } else {
                firePresenterEvent(Events.SHOW_INFO_LONG, getString(R.string.tNoActiveAccount));
            }
        }
    }

    // === Call Decision Handler ============================================

    private enum AutoCallOrPrompt {
        CALL_RESULT_AUTO_CALL,
        CALL_RESULT_ERROR,
        CALL_RESULT_PROMPT,
        CALL_RESULT_CONFIRM
    }

    private AutoCallOrPrompt callDecisionHandler(@Nullable Account aBriaAccount,
                                                 @Nullable PhoneNumber aContactNumber,
                                                 @NonNull Contact aContact) {
        // Starts as an error, and stays one when the number is null.
        AutoCallOrPrompt retValue = AutoCallOrPrompt.CALL_RESULT_ERROR;

        String sanitizedNumber;
        if (aContactNumber == null) {
            retValue = AutoCallOrPrompt.CALL_RESULT_ERROR;
        } else {
            sanitizedNumber = aContactNumber.getNumber();
            // Only real phone numbers are sanitized. Softphone, SIP, custom IM and discovery
            // entries keep their text as it is.
            boolean isNumber = aContactNumber.getSubType() != PhoneNumber.SOFTPHONE_CODE
                    && aContactNumber.getMainType() != PhoneNumber.EPhoneNumberType.eSipAddress
                    && aContactNumber.getMainType() != PhoneNumber.EPhoneNumberType.eImCustom
                    && aContactNumber.getMainType() != PhoneNumber.EPhoneNumberType.eDiscovery;
            if (isNumber) {
                // do some clean up of number
                sanitizedNumber = Validator.getSanitizedPhoneNumber(sanitizedNumber);
            }

            // remember that this number belongs to an ldap contact
            if (aContact.getType() == Contact.Type.LDAP) {
                mControllers.callLog.addContactTypeForNumber(sanitizedNumber, ContactFullInfo.ContactFullInfoType.LDAP);
            }

            // read from settings store
            boolean singleTouchCalling = mControllers.settings.getBool(ESetting.SingleTouchtoCall);
            boolean featCustomPrefixCalling = mControllers.settings.getBool(ESetting.FeatureCustomPrefixCalling)
                    && mControllers.settings.getBool(ESetting.CustomPrefixCallingEnabled);
            // True when the transfer control is configured as Hidden.
            boolean callTransferVisibility = EGuiVisibility.Hidden
                    == ClientConfig.get().getGuiVisibility(EGuiElement.CallControlTransfer);
            // Transfer counts only with exactly one call, the in-call state, the transfer control
            // not hidden, and that call on the account whose nickname matches aBriaAccount's.
            boolean showCallTransfer = 1 == mControllers.phone.getCallCount()
                    && IPhoneCtrlEvents.EPhoneState.eInCall == mControllers.phone.getPhoneState()
                    && !callTransferVisibility
                    && aBriaAccount != null
                    && mControllers.phone.getCallListCopy().get(0).getAccountNickname()
                    .equals(aBriaAccount.getStr(EAccountSetting.Nickname));

            boolean featSendSMS = (aBriaAccount != null
                    && aBriaAccount.getBool(EAccountSetting.IsSMS)
                    && mControllers.settings.getBool(ESetting.Sms));

            // Treated as a single account when no account is given.
            boolean singleActiveSipAccount = aBriaAccount != null ? mControllers.accounts.getNumberActiveAccounts(EAccountType.Sip) == 1 : true;

            // This flag and videoCallPrompt exclude each other: with video enabled,
            // AlwaysOfferVideo chooses an automatic video call over a prompt.
            boolean videoCallSettings = aBriaAccount != null
                    && mControllers.accounts.isVideoEnabled(aBriaAccount)
                    && aBriaAccount.getBool(EAccountSetting.AlwaysOfferVideo);

            boolean videoCallPrompt = aBriaAccount != null
                    && mControllers.accounts.isVideoEnabled(aBriaAccount)
                    && !aBriaAccount.getBool(EAccountSetting.AlwaysOfferVideo);

            boolean confirmFeature = mControllers.settings.getBool(ESetting.FeatureConfirmDialing);

            // check settings options
            if (singleTouchCalling && !featCustomPrefixCalling && !showCallTransfer && !featSendSMS) {
                // Uses an empty nickname when there is no account.
                String accountDisplayName = aBriaAccount != null ? aBriaAccount.getStr(EAccountSetting.Nickname) : "";
                if (videoCallSettings) {
                    // try to place call
                    boolean success = mControllers.phone.callVideo(sanitizedNumber, accountDisplayName, aContact.getDisplayName());
                    retValue = success ? AutoCallOrPrompt.CALL_RESULT_AUTO_CALL : AutoCallOrPrompt.CALL_RESULT_ERROR;
                } else if (videoCallPrompt) {
                    retValue = AutoCallOrPrompt.CALL_RESULT_PROMPT;
                } else if (singleActiveSipAccount) {
                    // try to place call
                    if (confirmFeature) {
                        retValue = AutoCallOrPrompt.CALL_RESULT_CONFIRM;
                    } else {
                        boolean success = mControllers.phone.call(sanitizedNumber, accountDisplayName,
                                aContact.getDisplayName(), CallData.ECallType.Generic);
                        retValue = success ? AutoCallOrPrompt.CALL_RESULT_AUTO_CALL : AutoCallOrPrompt.CALL_RESULT_ERROR;
                    }
                } else {
                    retValue = AutoCallOrPrompt.CALL_RESULT_PROMPT;
                }
            } else {
                retValue = AutoCallOrPrompt.CALL_RESULT_PROMPT;
            }
        }
        return retValue;
    }

    // === Presences ============================================

    @Override
    public void onPresenceUpdate(Presence aPresence) {

    }

    @Override
    public void onRemoteEndPresenceChanged(String aAccName, String aRemoteAddress, Presence.EPresenceStatus aPresenceStatus, String aPresenceMsg) {
        // Only changes for this contact's own address refresh presence.
        if (mContact != null && mContact.getExtensionWithDomain().equals(aRemoteAddress)) {
            updatePresence();
        }
    }

    @Override
    public void onPresenceListUpdated() {

    }

    @Override
    public void onSubscriptionRequest() {

    }

    @Override
    public void onBuddyListUpdated() {
        // Leaves the screen when the contact is a buddy but is no longer in the buddy list.
        if (isBuddy()
                && mContact != null
                && mControllers.buddy.getBuddy(mContact.getExtensionWithDomain(), null) == null) {
            firePresenterEvent(Events.GO_UP);
        }
    }

    @Override
    public void onBuddyPresenceChanged(Presence aPresence) {

    }

    @Override
    public void onBuddyFilterChanged(IBuddyCtrlEvents.EBuddyFilterType aBuddyFilterType) {

    }

    @Override
    public void onBuddyRequestNumberChanged(int newRequestCount, int allRequestsCount) {
    }

    // === Bundle utils ===

    @NonNull
    public Bundle getCurrentContactInfo(@Nullable Bundle aBundle) {
        // The passed bundle is written into and returned, not copied.
        Bundle activeItemData = aBundle;
        if (activeItemData == null) {
            activeItemData = new Bundle();
        }

        if (mContact != null) {
            activeItemData.putSerializable("CONTACT_TYPE", mContactFilterType);
            // These are the keys validBundle checks, so the result passes it when fed back to
            // start, as long as the passed bundle did not already have KEY_INTENT_HANDLED set to
            // true.
            activeItemData.putLong("CONTACT_ID", Integer.valueOf(mContact.getId()));

            if (mContactFilterType == GlobalConstants.EContactsFilterType.BUDDIES) {
                // Buddy contacts also carry a SIP sub type.
                activeItemData.putString("CONTACT_SUB_TYPE", "SIP");
            }
        }

        return activeItemData;
    }

    @NonNull
    public Bundle getEditContactBundle() {
        // Starts from a fresh bundle, so no caller data is mixed in.
        Bundle editBundle = getCurrentContactInfo(null);
        editBundle.putString("SCREEN_ACTION", "ACTION_EDIT");
        return editBundle;
    }

    public void handleDeleteContact() {
        if (mContact != null) {
            // Buddy removal runs in doOnSubscribe, when the subscription opens. It therefore
            // happens before the contact removal finishes, whatever that removal's outcome.
            mCompositeDisposable.add(mControllers.contacts.getContactsApi2().removeContact(mContact.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> {
                        if (isBuddy()) {
                            mControllers.buddy.removeBuddy(
                                    mContact.getAccountId(),
                                    mContact.getExtensionWithDomain(),
                                    true);
                        }
                    })
                    .subscribe(() -> {
                                // On success a message is shown and the screen closes. On failure
                                // a message is only shown.
                                firePresenterEvent(Events.SHOW_INFO_LONG, getString(R.string.tContactDeleted));
                                firePresenterEvent(Events.GO_UP);
                            },
                            throwable -> firePresenterEvent(Events.SHOW_INFO_LONG, getString(R.string.tCannotDeleteContact))));
        } else {
            // With no contact to delete, the screen is left.
            firePresenterEvent(Events.GO_UP);
        }
    }

    // === OBSERVER ============================================

    private ILdapContactCtrlObserver mILdapContactCtrlListener = new ILdapContactCtrlObserver() {

        @Override
        public void onDirectoryContactListUpdated() {

        }

        @Override
        public void onSaveLdapContactData() {

        }

        // Fires GO_UP whatever the type of the current contact, including non-LDAP contacts.
        @Override
        public void onEmptyDirectoryContactData() {
            // go up if empty directory data is returned
            firePresenterEvent(Events.GO_UP);
        }
    };

    // === INNER CLASSES ============================================

    public static class PhoneNumberHolder {

        /**
         * This default stays for rows whose number is empty.
         */
        public String type = "";

        public String number = "";

        /**
         * Set to false for every row that updatePhoneNumberHolders builds.
         */
        public boolean rcsCapable;
    }

}
