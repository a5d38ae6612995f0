/*
 * Backs a contact detail screen: it loads one contact, derives what the view shows, and decides
 * how a tapped number gets dialed, reporting everything to the view through Events.
 * prepareContactData saves the request bundle and loads the contact. Local contacts and buddies
 * with a valid id come from the reactive contacts API; every other case goes through a background
 * AsyncTask. Both paths end in handleDataPrepared, which either fires GO_UP or runs
 * updateContactData off the main thread to refresh presence, the circular avatar and the number
 * rows. phoneSelected maps a row index back to a PhoneNumber and passes it to callDecisionHandler.
 * onCreate attaches the observers and listener that onDestroy removes.
 */
package com.lanvino.voip.ui.main.contacts;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlEvents;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlObserver;
import com.lanvino.common.controller.contact.buddy.SipBuddy;
import com.lanvino.common.controller.contact.ldap.ILdapContactCtrlObserver;
import com.lanvino.common.controller.contact.ldap.LdapContactDataConversion;
import com.lanvino.common.controller.contact.ldap.LdapContactDataObject;
import com.lanvino.common.controller.contact.local.ContactDataPhoneNumberPair;
import com.lanvino.common.controller.contact.local.ContactsObserverAdapter;
import com.lanvino.common.controller.contact.local.data.ContactData;
import com.lanvino.common.controller.contact.local.data.ContactFullInfo;
import com.lanvino.common.controller.contact.local.data.PhoneNumber;
import com.lanvino.common.controller.contact.local.favorites.FavoriteDataItem;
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
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.Validator;
import com.lanvino.common.util.ldap.LdapException;
import com.lanvino.voip.R;

import io.reactivex.MaybeObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Observes presence changes, buddy list changes and LDAP directory results, so the screen can
 * refresh presence or close itself while it is open.
 */
public class ContactDisplayPresenter extends AbstractPresenter implements IPresenceCtrlObserver,
        IBuddyCtrlObserver,
        ILdapContactCtrlObserver {
    private static final String TAG = ContactDisplayPresenter.class.getSimpleName();
    /**
     * Default used when a bundle has no CONTACT_ID. It unboxes and widens when it is compared with
     * the long ids read from bundles.
     */
    public static final Integer INVALID_CONTACT_ID = -1000;
    /**
     * Passing this tag to phoneSelected clears the current selection instead of choosing a row.
     */
    public static final int INVALID_PHONE_TAG = -1;
    /**
     * The last bundle given to prepareContactData; the contacts observer reloads with it when the
     * phone number list changes.
     */
    private Bundle mBundle = new Bundle();
    /**
     * Only the most recently started load task is kept, so onDestroy can cancel that one.
     */
    private ReadContactDetailsTask mReadContactsTask;

    /**
     * Source-only marker for callDecisionHandler's return value. It lists no allowed values, so it
     * documents the CALL_RESULT_* codes without having them checked.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface AutoCallOrPrompt {}
    /**
     * Results of callDecisionHandler: AUTO_CALL means a call was already placed, PROMPT asks the
     * view to offer choices, CONFIRM opens the dialer prefilled, and ERROR reports the phone
     * controller's last error.
     */
    public static final int CALL_RESULT_AUTO_CALL   = 0;
    public static final int CALL_RESULT_PROMPT      = 1;
    public static final int CALL_RESULT_CONFIRM     = 2;
    public static final int CALL_RESULT_ERROR       = -1;
    /**
     * Set to STATE_CALLING after an automatic call and back to STATE_ROOT when the selection is
     * cleared.
     */
    private enum EPresenterState {
        STATE_ROOT,
        STATE_CALLING
    }

    /**
     * One display row per entry of getPhoneNumbers(). type and number stay null when the number
     * lookup returned null.
     */
    private class PhoneNumberHolder {
        String type;
        String number;
        boolean rcsCapable;
    }
    @NonNull
    private List<PhoneNumberHolder> mPhoneNumbers = new ArrayList<>();
    /**
     * Selection made by phoneSelected; both fields are cleared on deselect.
     */
    private @Nullable Account mActiveAccount;
    private @Nullable PhoneNumber mActivePhoneNumber;
    private EPresenterState mPresenterState;

    protected @Nullable GlobalConstants.EContactsFilterType mContactType;

    /**
     * True from the task's onPreExecute until handleDataPrepared runs.
     */
    protected boolean mLoading;
    protected @Nullable Presence mContactPresence;

    /**
     * Starts as an empty ContactFullInfo so the getters work before a load finishes; it is
     * replaced only by a non-null loaded result.
     */
    protected @NonNull ContactFullInfo mContactFullInfo;
    private @Nullable Bitmap mContactImage;

    @NonNull
    private ICallsApiListener mCallsApiListener = new CallsApiAdapter() {
        @Override
        public void onCallEnded(@NonNull CallInfo endedCall,
                                boolean last) {
            if (last) {
                firePresenterEvent(Events.CALL_ENDED);
            }
        }
    };

    /**
     * Reloads the contact from mBundle whenever the phone number list changes, so edits made
     * elsewhere show up here.
     */
    ContactsObserverAdapter mContactsObserverAdapter = new ContactsObserverAdapter() {
        @Override
        public void onPhoneNumberListUpdated() {
            super.onPhoneNumberListUpdated();
            prepareContactData(mBundle);
        }
    };

    public ContactDisplayPresenter() {
        mContactFullInfo = new ContactFullInfo(getContext());
    }

    /**
     * tag is an index into getPhoneNumbers(), for example 0 is the SIP address, then each plain
     * phone number, then softphones. With the native dialer fallback setting on, the decision runs
     * even when there is no registered primary account, and mActiveAccount may then be null.
     */
    public void phoneSelected(int tag) {
        if (tag != INVALID_PHONE_TAG) {

            ArrayList<PhoneNumber> phoneNumbers = getPhoneNumbers();
            // A tag at or beyond the list size is ignored without any event.
            if (phoneNumbers.size() > tag) {
                mActivePhoneNumber = phoneNumbers.get(tag);

                mActiveAccount = mControllers.accounts.getPrimaryAccount();

                boolean featureNativeDialerFallback = mControllers.settings
                        .getBool(ESetting.FeatureNativeDialerFallback);
                if (featureNativeDialerFallback
                        || (mActiveAccount != null && mActiveAccount.getAccountStatus().isRegistered())) {
                    int callDecision = callDecisionHandler(mActiveAccount, mActivePhoneNumber, mContactFullInfo);
                    switch (callDecision) {
                        case CALL_RESULT_AUTO_CALL:
                            // Nothing more to do here, because callDecisionHandler already placed
                            // the call.
                            mPresenterState = EPresenterState.STATE_CALLING;
                            break;
                        case CALL_RESULT_PROMPT:
                            // The view receives the account id, contact type, name and selected
                            // PhoneNumber to build its choice dialog.
                            firePresenterEvent(Events.PHONE_SELECT, getPhoneNumberActionData());
                            break;
                        case CALL_RESULT_CONFIRM:
                            // The dialer is prefilled with the stored number text, not the
                            // sanitized form that callDecisionHandler would dial.
                            Bundle bundle = new Bundle(1);
                            bundle.putString("KEY_DIAL_NUMBER", mActivePhoneNumber != null ?
                                    mActivePhoneNumber.getNumber() : "");
                            firePresenterEvent(Events.SHOW_DIALER, bundle);
                            break;
                        case CALL_RESULT_ERROR:
                            firePresenterEvent(Events.SHOW_INFO_LONG, mControllers.phone.getLastError().getDescription());
                            break;
                    }

                } else {
                    firePresenterEvent(Events.SHOW_INFO_LONG, getString(R.string.tNoActiveAccount));
                }
            }


        } else {
            // Resets the state and selection, then tells the view to drop its highlight.
            mPresenterState = EPresenterState.STATE_ROOT;
            mActivePhoneNumber = null;
            mActiveAccount = null;
            firePresenterEvent(Events.PHONE_DESELECT);
        }
    }

    /**
     * getType returns the constant itself, so each event is its own type.
     */
    public enum Events implements IPresenterEventTypeEnum {
        SHOW_INFO_SHORT,
        SHOW_INFO_LONG,
        CONTACT_DATA_UPDATED,
        PRESENCE_UPDATED,
        PHONE_SELECT,
        PHONE_DESELECT,
        SHOW_IM_CONVERSATION,
        SHOW_DIALER,
        GO_UP,
        CALL_ENDED;

        @Override
        public IPresenterEventTypeEnum getType() {
            return this;
        }
    }

    @Override
    @MainThread
    public void onCreate() {
        super.onCreate();
        // Presence, calls, contacts and LDAP sources are all hooked up here. Only the contacts
        // observer depends on the overridable hook, while onDestroy detaches it unconditionally.
        mObservables.presence.attachObserver(this);
        mControllers.phone.getCallsApi().addListener(mCallsApiListener);
        if (shouldAttachToContactObserverAdapter()) {
            mObservables.contacts.attachObserver(mContactsObserverAdapter);
        }
        mObservables.ldapContact.attachObserver(this);
    }

    @NonNull
    private Bundle getPhoneNumberActionData() {
        Bundle result = new Bundle();
        Account account = mActiveAccount != null ? mActiveAccount : mControllers.accounts.getPrimaryAccount();
        result.putInt("KEY_SELECTED_ACCOUNT", account != null ? account.getId() : -1);
        result.putSerializable("KEY_CONTACT_TYPE", mContactFullInfo.getType());
        result.putString("KEY_CONTACT_NAME", mContactFullInfo.getDisplayName());
        result.putParcelable("KEY_PHONE_NUMBER", mActivePhoneNumber);
        return result;
    }

    /**
     * Auto-dialing is only possible with single touch on, prefix calling off, no transfer
     * candidate and SMS off. Within that, always-offer video places a video call, video without
     * always-offer returns PROMPT, and otherwise a single (or absent) SIP account places a normal
     * call, or returns CONFIRM when confirm dialing is on. Example: single touch on, idle phone,
     * SMS off, no video, one active SIP account and confirm off lead to call(), and a true result
     * returns AUTO_CALL.
     */
    public @AutoCallOrPrompt int callDecisionHandler(@Nullable Account account, @Nullable PhoneNumber phoneNumber, @Nullable ContactFullInfo contactFullInfo) {
        // Missing inputs are reported as an error before any setting is read.
        if(phoneNumber == null || contactFullInfo == null){
            return CALL_RESULT_ERROR;
        }

        //Sanitize the number
        String number = phoneNumber.getNumber();
        // Subtype SOFTPHONE_CODE and SIP, IM or discovery entries keep their raw text; only ordinary phone
        // numbers are sanitized, since URIs would be damaged by digit cleanup.
        if (phoneNumber.getSubType() != PhoneNumber.SOFTPHONE_CODE
                && phoneNumber.getMainType() != PhoneNumber.EPhoneNumberType.eSipAddress
                && phoneNumber.getMainType() != PhoneNumber.EPhoneNumberType.eImCustom
                && phoneNumber.getMainType() != PhoneNumber.EPhoneNumberType.eDiscovery) {
            number = Validator.getSanitizedPhoneNumber(number);
        }

        // Numbers dialed from LDAP entries have their contact type recorded with the call log
        // controller.
        if (contactFullInfo.getType() == ContactFullInfo.ContactFullInfoType.LDAP) {
            mControllers.callLog.addContactTypeForNumber(number, contactFullInfo.getType());
        }

        boolean singleTouchCalling = mControllers.settings.getBool(ESetting.SingleTouchtoCall);
        boolean prefixCallingEnabled = mControllers.settings.getBool(ESetting.FeatureCustomPrefixCalling)
                && mControllers.settings.getBool(ESetting.CustomPrefixCallingEnabled);
        boolean callTransferDisabledInGui = ClientConfig.get().getGuiVisibility(EGuiElement.CallControlTransfer) == EGuiVisibility.Hidden;
        // Transfer counts as possible only with exactly one call in progress on the account whose
        // nickname matches, and with the transfer control visible. In that case the auto path is
        // skipped and PROMPT is returned.
        boolean callTransferEnabled = mControllers.phone.getCallCount() == 1
                && mControllers.phone.getPhoneState() == IPhoneCtrlEvents.EPhoneState.eInCall
                && !callTransferDisabledInGui
                && account != null
                && mControllers.phone.getCallListCopy().get(0).getAccountNickname().equals(account.getStr(EAccountSetting.Nickname));
        boolean sendSMSEnabled = account != null && account.getBool(EAccountSetting.IsSMS)
                && mControllers.settings.getBool(ESetting.Sms);
        // Also true when no account is given, so a null account can still auto-dial through call()
        // with an empty nickname.
        boolean singleSipAccount = account == null || mControllers.accounts.getNumberActiveAccounts(EAccountType.Sip) == 1;
        boolean videoCallEnabled = account != null && mControllers.accounts.isVideoEnabled(account)
                && account.getBool(EAccountSetting.AlwaysOfferVideo);
        boolean videoCallPrompt = account != null && mControllers.accounts.isVideoEnabled(account)
                && !account.getBool(EAccountSetting.AlwaysOfferVideo);
        boolean featureConfirmDialing = mControllers.settings.getBool(ESetting.FeatureConfirmDialing);

        // If any of these conditions fails, the code falls through to PROMPT so the view can offer
        // the options.
        if (singleTouchCalling && (!prefixCallingEnabled) && !callTransferEnabled && !sendSMSEnabled) {
            String nickname = account != null ? account.getStr(EAccountSetting.Nickname) : "";
            if (videoCallEnabled) {
                boolean callOk = mControllers.phone.callVideo(number, nickname, contactFullInfo.getDisplayName());
                // AUTO_CALL is returned only when the phone controller accepted the call; a
                // refusal becomes ERROR.
                return callOk ? CALL_RESULT_AUTO_CALL : CALL_RESULT_ERROR;
            } else if (videoCallPrompt) {
                return CALL_RESULT_PROMPT;
            } else if (singleSipAccount) {
                if (!featureConfirmDialing) {
                    boolean callOk = mControllers.phone.call(number, nickname, contactFullInfo.getDisplayName(), CallData.ECallType.Generic);
                    return callOk ? CALL_RESULT_AUTO_CALL : CALL_RESULT_ERROR;
                }
                return CALL_RESULT_CONFIRM;
            }
        }

        return CALL_RESULT_PROMPT;
    }

    /**
     * Fallback loader for LDAP entries and for bundles the reactive path rejects. doInBackground
     * runs off the main thread, and onPostExecute returns to the main thread to deliver the
     * result.
     */
    private class ReadContactDetailsTask extends AsyncTask<Bundle, Void, ContactFullInfo> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoading = true;
        }

        @Override
        protected ContactFullInfo doInBackground(Bundle... params) {
            Bundle bundle = params[0];

            if (bundle.containsKey("CONTACT_TYPE")) {
                // mContactType is assigned here on the background thread, and
                // getCurrentContactInfo reads it later.
                mContactType = (GlobalConstants.EContactsFilterType) bundle.getSerializable("CONTACT_TYPE");
                // In the LDAP branch the id is not checked against the sentinel; it is narrowed to
                // int and passed to the directory controller as is.
                long contactId = bundle.getLong("CONTACT_ID", INVALID_CONTACT_ID);
                if (mContactType == null) {
                    return null;
                }
                switch (mContactType) {
                    case CONTACTS:
                    case BUDDIES:
                        if (contactId != INVALID_CONTACT_ID) {
                            // The long id is narrowed to int for the contacts controller.
                            ContactData contactData = mControllers.contacts.getContactById((int) contactId);
                            if (contactData != null) {
                                return new ContactFullInfo(getContext(), contactData);
                            }
                        }
                        break;
                    case LDAP:
                        try {
                            LdapContactDataObject ldapContactDataObject = mControllers.ldapContact.getDirectoryContactItem((int) contactId);
                            if (ldapContactDataObject != null) {
                                return LdapContactDataConversion.getDirectoryContactFullInfo(getContext(), ldapContactDataObject);
                            }
                        } catch (LdapException e) {
                            // A lookup failure is only logged; the method then returns null, which
                            // makes the view go up.
                            Log.e(TAG, "Unable to find LDAP contact");
                        }
                        break;
                }
            } else {
                // A bundle without a type fails loudly in debug builds; otherwise it yields null,
                // which leads to GO_UP.
                Utils.crashInDebug(TAG, "Cannot use this bundle, missing contact type key", IllegalStateException.class);
            }

            return null;
        }
        @Override
        protected void onPostExecute(ContactFullInfo contactFullInfo) {
            super.onPostExecute(contactFullInfo);

            handleDataPrepared(contactFullInfo);
        }
    }

    /**
     * Populates ui with data based on contact type and contact id
     *
     * @param bundle bundle with contact data
     * */
    public void prepareContactData(@NonNull Bundle bundle) {
        // Stored first so the contacts observer reloads with the latest request even when the
        // reactive path handles it.
        mBundle = bundle;
        // When the reactive path subscribed, no AsyncTask is started.
        if (usedFakeRxMethod(bundle)) {
            return;
        }

        mReadContactsTask = new ReadContactDetailsTask();
        // The thread pool executor lets this task run in parallel instead of waiting in
        // AsyncTask's serial queue.
        mReadContactsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bundle);
    }

    /**
     * Both loading paths end here. A null result, whether from a missing contact, an empty Maybe
     * or a failed LDAP lookup, closes the screen through GO_UP.
     */
    protected void handleDataPrepared(@Nullable ContactFullInfo contactFullInfo) {
        mLoading = false;

        if (contactFullInfo != null) {
            mContactFullInfo = contactFullInfo;
            updateContactData();
        } else {
            Log.e(TAG, "contactFullInfo is null, go up");
            firePresenterEvent(Events.GO_UP);
        }
    }

    protected void updateContactData() {
        // The three steps run in order on a worker. An exception in one skips the later steps, but
        // CONTACT_DATA_UPDATED still fires so the view redraws with what it has.
        offloadLightWork(() -> {
            try {
                updatePresenceData();
                updateContactImage();
                updatePhoneNumbers();
            } catch (Exception e) {
                Log.e(TAG, "updateContactData failed", e);
            }

            firePresenterEvent(Events.CONTACT_DATA_UPDATED);
        });
    }

    /**
     * Prefers the large photo, then the thumbnail, then the default avatar; each is cropped to a
     * circle before it is stored.
     */
    protected void updateContactImage() {
        Bitmap contactLargImage = mContactFullInfo.getLargePhoto();
        if (contactLargImage != null) {
            mContactImage = mControllers.image.cropToCircle(contactLargImage);
        } else {
            Bitmap contactImage = mContactFullInfo.getPhoto();
            if (contactImage != null) {
                mContactImage = mControllers.image.cropToCircle(contactImage);
            } else {
                // The default avatar drawable is cast to BitmapDrawable to get its bitmap.
                Bitmap defaultImage = ((BitmapDrawable) AndroidUtils.getDrawable(getContext(), R.drawable.default_avatar)).getBitmap();
                mContactImage = mControllers.image.cropToCircle(defaultImage);
            }
        }
    }

    public @Nullable Bitmap getContactImage() {
        return mContactImage;
    }

    public @Nullable String getDisplayName() {
        return mContactFullInfo.getDisplayName();
    }

    public @Nullable String getContactName() {
        return mContactFullInfo.getNickname();
    }

    public @Nullable String getCompany() {
        return mContactFullInfo.getCompany();
    }

    public @NonNull String getPresenceNote() {
        // Without presence data the note is an empty string rather than null.
        return mContactPresence != null ? mContactPresence.getPresenceNote(getContext()) : "";
    }

    public @Nullable Drawable getPresenceIcon() {
        return mContactPresence != null ? mContactPresence.getStatus().getIcon(getContext()) : null;
    }

    public boolean isSendImButtonVisible() {
        return isBuddy();
    }

    public boolean isSendMailButtonVisible() {
        return !TextUtils.isEmpty(mContactFullInfo.getEmail());
    }

    public boolean isDividerVisible() {
        // The divider appears when there is a SIP address or at least one number row.
        return !TextUtils.isEmpty(mContactFullInfo.getSipAddress()) || !mPhoneNumbers.isEmpty();
    }

    /**
     * A contact counts as a buddy only while the IM presence setting is on and it has an extension
     * with domain. The IM button and presence updates both depend on this.
     */
    protected boolean isBuddy() {
        return mControllers.settings.getBool(ESetting.ImPresence)
                && !TextUtils.isEmpty(mContactFullInfo.getExtensionWithDomain());
    }

    /**
     * A null buddy, or one that is not a SipBuddy, leaves the previous presence value unchanged.
     * Presence is cleared only when the contact is not a buddy.
     */
    protected void updatePresenceData() {
        if (isBuddy()) {
            Buddy buddy = mControllers.buddy.getBuddy(mContactFullInfo.getExtensionWithDomain(), null);
            if (buddy instanceof SipBuddy) {
                mContactPresence = buddy.getPresence();
            }
        } else {
            mContactPresence = null;
        }
    }

    @NonNull
    private ArrayList<PhoneNumber> getPhoneNumbers() {
        ArrayList<PhoneNumber> phoneNumbers = new ArrayList<>();
        String sipAddress = mContactFullInfo.getSipAddress();
        if (!TextUtils.isEmpty(sipAddress)) {
            String sipAddressLabel = getString(R.string.ce_contact_sip_address_label);
            phoneNumbers.add(new PhoneNumber(PhoneNumber.EPhoneNumberType.eSipAddress, PhoneNumber.SIP_ADDRESS_CODE, sipAddress, false,
                    sipAddressLabel, null));
        }
        for (PhoneNumber phoneNumber : mContactFullInfo.getPhones()) {
            if (phoneNumber.getMainType() == PhoneNumber.EPhoneNumberType.ePhoneNumber) {
                phoneNumbers.add(phoneNumber);
            }
        }
        phoneNumbers.addAll(mContactFullInfo.getSoftphones());
        return phoneNumbers;
    }

    /**
     * SIP rows use their custom label instead of the subtype string. Domains are shown when the
     * ShowUriDomain setting is on, and always for discovery entries.
     */
    protected void updatePhoneNumbers() {
        mPhoneNumbers.clear();
        for (PhoneNumber phoneNumber : getPhoneNumbers()) {
            PhoneNumberHolder phoneNumberHolder = new PhoneNumberHolder();
            String subTypeLabel = phoneNumber.getSubTypeString(getContext());
            if (phoneNumber.getMainType() == PhoneNumber.EPhoneNumberType.eSipAddress) {
                subTypeLabel = phoneNumber.getSubtypeLabel();
            }
            boolean isDiscovery = phoneNumber.getMainType() == PhoneNumber.EPhoneNumberType.eDiscovery;
            boolean showUriDomain = mControllers.settings.getBool(ESetting.ShowUriDomain);
            String number = phoneNumber.getNumber(showUriDomain || isDiscovery);
            // The row is added even when the number is null, which keeps positions aligned with
            // getPhoneNumbers().
            if(number != null) {
                phoneNumberHolder.type = subTypeLabel;
                phoneNumberHolder.number = number;
            }
            // Every row is created with rcsCapable false.
            phoneNumberHolder.rcsCapable = false;
            mPhoneNumbers.add(phoneNumberHolder);
        }
    }

    public int getPhoneNumbersCount() {
        return mPhoneNumbers.size();
    }

    /**
     * Out-of-range positions give null, so the public getters fall back to an empty string or
     * false.
     */
    private @Nullable PhoneNumberHolder getPhoneNumberHolder(int position) {
        return position >= 0 && position < mPhoneNumbers.size() ? mPhoneNumbers.get(position) : null;
    }

    public @NonNull String getPhoneType(int position) {
        PhoneNumberHolder phoneNumber = getPhoneNumberHolder(position);
        return phoneNumber != null ? phoneNumber.type : "";
    }

    public @NonNull String getPhoneNumber(int position) {
        PhoneNumberHolder phoneNumber = getPhoneNumberHolder(position);
        return phoneNumber != null ? phoneNumber.number : "";
    }

    public boolean isRcsCapable(int position) {
        PhoneNumberHolder phoneNumber = getPhoneNumberHolder(position);
        return phoneNumber != null && phoneNumber.rcsCapable;
    }

    public boolean shouldDisplayEditContactMenu() {
        return mContactFullInfo.getType() != ContactFullInfo.ContactFullInfoType.LDAP;
    }

    public boolean shouldDisplayDeleteContactMenu() {
        return mContactFullInfo.getType() != ContactFullInfo.ContactFullInfoType.LDAP;
    }

    /**
     * The favorite toggle needs at least one number row and is never offered for LDAP entries.
     */
    public boolean canDisplayFavoriteToggle() {
        return !mPhoneNumbers.isEmpty() && mContactFullInfo.getType() != ContactFullInfo.ContactFullInfoType.LDAP;
    }

    public boolean isFavorite() {
        return mControllers.contacts.getFavoritesApi().getFavorite(mContactFullInfo.getId()) != null;
    }

    /**
     * Adds the contact when it is not a favorite, otherwise removes it. A preferred address is
     * stored only when the contacts controller reports exactly one number. Success on add shows a
     * long message, failures show short ones, and a successful removal is silent.
     */
    public void toggleFavorite() {
        FavoriteDataItem favorite = mControllers.contacts.getFavoritesApi().getFavorite(mContactFullInfo.getId());
        if (favorite == null) {
            List<ContactDataPhoneNumberPair> numbers = mControllers.contacts.getPhoneNumbersForContact(mContactFullInfo.getId());
            String preferredNumber = null;
            if (numbers != null && numbers.size() == 1) {
                preferredNumber = numbers.get(0).phoneNumber.getNumber(false);
            }

            favorite = FavoriteDataItem.builder(mContactFullInfo.getId(), mContactFullInfo.getDisplayName())
                    .setImageUri(String.valueOf(mContactFullInfo.getPhotoURI()))
                    .setPreferredAddress(preferredNumber)
                    .build();
            if(!mControllers.contacts.getFavoritesApi().addFavorite(favorite)) {
                firePresenterEvent(Events.SHOW_INFO_SHORT, getString(R.string.tFavoriteAddFailed));
            } else {
                firePresenterEvent(Events.SHOW_INFO_LONG, getString(R.string.tFavoriteAddSuccess));
            }
        } else {
            if(!mControllers.contacts.getFavoritesApi().removeFavorite(favorite)) {
                firePresenterEvent(Events.SHOW_INFO_SHORT, getString(R.string.tFavoriteRemoveFailed));
            }
        }
    }

    public boolean isRemoteContact() {
        return mContactFullInfo.getType() == ContactFullInfo.ContactFullInfoType.LDAP;
    }

    public @Nullable Account getPrimaryAccount() {
        return mControllers.accounts.getPrimaryAccount();
    }

    public @Nullable String getEmail() {
        return mContactFullInfo.getEmail();
    }

    public void sendEmail() {
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to mail apps; the address goes
        // in EXTRA_EMAIL.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        // mail clients read the recipients as a string array
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getEmail()});
        getContext().startActivity(intent);
    }

    /**
     * Tries the contact's own account first. If that one is missing, unregistered or lacks IM
     * presence, it takes the first active IM account for the contact's domain. The same three
     * checks then decide between an error message and opening the conversation.
     */
    public void sendIm() {
        Account lAccount = mControllers.accounts.getAccount(mContactFullInfo.getAccountId());

        if(lAccount == null || !lAccount.isRegistered() || !lAccount.getBool(EAccountSetting.IsIMPresence))
        {
            List<Account> accountsForDomain = mControllers.accounts.getActiveImAccountsForDomain(mContactFullInfo.getDomain());
            if (!accountsForDomain.isEmpty())
                lAccount = accountsForDomain.get(0);
        }
        if (lAccount == null || !lAccount.isRegistered() || !lAccount.getBool(EAccountSetting.IsIMPresence)) {
            firePresenterEvent(Events.SHOW_INFO_LONG, getString(R.string.tNoAccountActive));
            Log.d(TAG, "unable to send message, account is not registered");
        }
        else
        {
            showImScreenWithData();
        }
    }

    /**
     * Looks up the account again from the contact's account id. Without that account, or without
     * an extension, no event is fired.
     */
    protected void showImScreenWithData() {
        String lsExtension = mContactFullInfo.getExtensionWithDomain();
        String accountId = mContactFullInfo.getAccountId();
        Account account = mControllers.accounts.getAccount(accountId);
        if (account != null) {
            String userAtDomain = ImpsUtils.getUserAtDomainForAccount(account);
            if (!TextUtils.isEmpty(lsExtension)) {
                Bundle bundle = new Bundle();
                bundle.putInt("CONVERSATION_TYPE", ImConversationData.IM_SIP);
                // The key combines the SIP account type, the local user@domain and the contact's
                // extension, and is sent as a one-element BUDDY_IDS list.
                String buddyKey = BuddyKeyUtils.getNewBuddyKey(EAccountType.Sip, userAtDomain, lsExtension);
                ArrayList<String> buddyKeyList = new ArrayList<String>();
                buddyKeyList.add(buddyKey);
                bundle.putStringArrayList("BUDDY_IDS", buddyKeyList);
                firePresenterEvent(Events.SHOW_IM_CONVERSATION, bundle);
            }

        }
    }

    @Override
    public void onRemoteEndPresenceChanged(String accId, String remoteAddr, Presence.EPresenceStatus presenceStatus, String presenceMsg) {
        // Only presence changes whose remote address exactly equals this contact's extension with
        // domain refresh the screen.
        if (isBuddy() && mContactFullInfo.getExtensionWithDomain().equals(remoteAddr)) {
            updatePresenceData();
            firePresenterEvent(Events.PRESENCE_UPDATED);
        }
    }

    @Override
    public void onPresenceUpdate(Presence presence) { }

    @Override
    public void onPresenceListUpdated() { }

    @Override
    public void onSubscriptionRequest() { }

    @Override
    public void onBuddyListUpdated() {
        if (isBuddy()) {
            Buddy buddy = mControllers.buddy.getBuddy(mContactFullInfo.getExtensionWithDomain(), null);
            if (buddy == null) {
                firePresenterEvent(Events.GO_UP);
            }
        }
    }

    @Override
    public void onBuddyPresenceChanged(Presence aPresence) { }

    @Override
    public void onBuddyFilterChanged(IBuddyCtrlEvents.EBuddyFilterType aBuddyFilterType) { }

    @Override
    public void onBuddyRequestNumberChanged(int newRequestCount, int allRequestsCount) { }

    @Override
    public void onDirectoryContactListUpdated() { }

    @Override
    public void onSaveLdapContactData() { }

    @Override
    public void onEmptyDirectoryContactData() {
        firePresenterEvent(Events.GO_UP);
    }

    /**
     * Writes the same CONTACT_TYPE and CONTACT_ID keys that prepareContactData reads, so the
     * result can reopen this contact. It fills the given bundle in place, or a new one when null.
     */
    public @NonNull Bundle getCurrentContactInfo(@Nullable Bundle destination) {
        Bundle activeItemData = destination == null ? new Bundle() : destination;
        activeItemData.putSerializable("CONTACT_TYPE", mContactType);
        activeItemData.putLong("CONTACT_ID", mContactFullInfo.getId());

        if (mContactType == GlobalConstants.EContactsFilterType.BUDDIES) {
            // Buddies also get the SIP sub-type.
            activeItemData.putString("CONTACT_SUB_TYPE", "SIP");
        }

        return activeItemData;
    }

    public @NonNull Bundle getEditContactBundle() {
        // The same contact keys, plus the edit action for the target screen.
        Bundle editBundle = getCurrentContactInfo(null);
        editBundle.putString("SCREEN_ACTION", "ACTION_EDIT");
        return editBundle;
    }

    /**
     * A contact with an extension also has its buddy subscription removed when it is deleted.
     */
    private boolean shouldUnsubscribe() {
        return mContactFullInfo.containsExtension();
    }

    public void handleDeleteContact() {
        // Runs off the main thread. The buddy is removed before the contact row, and GO_UP fires
        // only when at least one row was deleted.
        offloadLightWork(() -> {
            if (shouldUnsubscribe()) {
                mControllers.buddy.removeBuddy(mContactFullInfo.getAccountId(), mContactFullInfo.getExtensionWithDomain(), true);
            }
            if (mControllers.contacts.deleteContactById(mContactFullInfo.getId()) > 0) {
                firePresenterEvent(Events.SHOW_INFO_LONG, getString(R.string.tContactDeleted));
                firePresenterEvent(Events.GO_UP);
            } else {
                firePresenterEvent(Events.SHOW_INFO_LONG, getString(R.string.tCannotDeleteContact));
            }
        });
    }

    public boolean isLoading() {
        return mLoading;
    }

    /**
     * A bundle is usable when it has a type, an id other than the sentinel, and has not been
     * marked as handled.
     */
    public boolean validBundle(@NonNull Bundle bundle) {
        return bundle.containsKey("CONTACT_TYPE")
                && bundle.getLong("CONTACT_ID", INVALID_CONTACT_ID) != INVALID_CONTACT_ID
                && !bundle.getBoolean("KEY_INTENT_HANDLED", false);
    }

    @Override
    @MainThread
    public void onDestroy() {
        super.onDestroy();
        if(mReadContactsTask != null) {
            // Cancelling with interrupt means AsyncTask calls onCancelled instead of
            // onPostExecute, so a late result does not reach handleDataPrepared.
            mReadContactsTask.cancel(true);
        }
        mObservables.presence.detachObserver(this);
        mControllers.phone.getCallsApi().removeListener(mCallsApiListener);
        mObservables.contacts.detachObserver(mContactsObserverAdapter);
        mObservables.ldapContact.detachObserver(this);
    }

    // Loads local contacts and buddies through the contacts api; returns false when the task has to be used
    private boolean usedFakeRxMethod(Bundle bundle) {
        // Handles only CONTACTS and BUDDIES with a valid id and returns true once subscribed.
        // Results arrive on the main thread. onSuccess passes the contact on, onComplete for an
        // empty Maybe passes null (leading to GO_UP), and onError only logs.
        if (bundle.containsKey("CONTACT_TYPE")) {
            mContactType = (GlobalConstants.EContactsFilterType) bundle.getSerializable("CONTACT_TYPE");
            if (mContactType == null) {
                return false;
            }

            // The id is narrowed to int before it is compared with the sentinel and passed to
            // findContactById.
            int contactId = (int) bundle.getLong("CONTACT_ID", INVALID_CONTACT_ID);
            switch (mContactType) {
                case CONTACTS:
                case BUDDIES:
                    if (contactId != INVALID_CONTACT_ID) {
                        mControllers.contacts.getContactsApi().findContactById(contactId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new MaybeObserver<ContactFullInfo>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(ContactFullInfo value) {
                                        handleDataPrepared(value);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Log.e(TAG, "An error has occurred while fetching the contact", e);
                                    }

                                    @Override
                                    public void onComplete() {
                                        handleDataPrepared(null);
                                    }
                                });

                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Subclasses can return false so changes to the phone number list do not trigger a reload.
     */
    protected boolean shouldAttachToContactObserverAdapter() {
        return true;
    }
}
