/*
 * Shows one XMPP buddy's details. prepareBuddyData looks the buddy up by the key in the bundle,
 * and updateData fills the shared ScreenData in offloaded work before firing DATA_UPDATED, so the
 * view reads the result through getScreenData. onCreate attaches the buddy and presence observers
 * and onDestroy detaches them; buddy list changes re-run the lookup with the stored key, while
 * remote presence changes patch only the presence fields. A phone click stores the number and the
 * primary account, then either dials at once or asks the view for an actions dialog; picking
 * another account replaces the stored one and reopens that dialog.
 */
package com.lanvino.voip.ui.main.contacts;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.IAccountsProvider;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlEvents;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlObserver;
import com.lanvino.common.controller.contact.buddy.VCard;
import com.lanvino.common.controller.contact.buddy.XmppBuddy;
import com.lanvino.common.controller.contact.local.data.PhoneNumber;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.im.refactoring.BuddyKeyUtils;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.presence.IPresenceCtrlObserver;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Validator;
import com.lanvino.voip.R;

import com.lanvino.voip.ui.main.settings.accountselect.AccountSelectScreen;
import java.util.ArrayList;

public class BuddyDisplayScreenPresenter extends AbstractPresenter implements IPresenceCtrlObserver,
        IBuddyCtrlObserver
{
    /**
     * Mutable holder the view renders; one instance is reused and overwritten by each updateData
     * pass and by presence callbacks, so the view should read it after DATA_UPDATED or
     * PRESENCE_UPDATED.
     */
    public static class ScreenData {
        public int presenceIconResId;
        public String usernameText;
        public String displayNameText;
        public String companyText;
        public String sendEmailButtonText;
        public String vccsButtonText;
        /**
         * Rebuilt as a new list on every update, and empty rather than null when the vCard has no
         * phones.
         */
        public ArrayList<PhoneItem> phoneItems;
        public Bitmap contactImageBitmap;
        public String presenceNoteText;
        public String contactNameInfoText;

        public boolean usernameFieldVisible;
        public boolean companyVisible;
        public boolean sendEmailFieldVisible;
        public boolean vccsFieldVisible;
        public boolean phonesVisible;

        /**
         * Pairs a localized type label, possibly with a preferred marker appended, with a
         * PhoneNumber built from one vCard entry.
         */
        public static class PhoneItem {
            public String type;
            public PhoneNumber number;
        }
    }

    public enum Events implements IPresenterEventTypeEnum {
        DATA_UPDATED,
        PRESENCE_UPDATED,
        START_ACTIVITY,
        SHOW_MESSAGE_SHORT,
        SHOW_MESSAGE_LONG,
        SHOW_PHONE_ITEM_ACTIONS_DIALOG,
        SHOW_ACCOUNT_SELECTION_DIALOG,
        GO_TO_IM_CONVERSATION,
        GO_UP;

        /**
         * Each constant returns itself, so the enum value serves as both the event and its type
         * key.
         */
        @Override
        public IPresenterEventTypeEnum getType() {
            return this;
        }
    }

    /**
     * Selects which phone controller method callNumber uses.
     */
    private enum CallType {AudioCall, PrefixCall, VideoCall}

    private static final String TAG = BuddyDisplayScreenPresenter.class.getSimpleName();

    private ScreenData mScreenData = new ScreenData();

    private String mBuddyKey = ""; // the buddy list can change before prepareBuddyData, and the buddy map takes no null key
    /**
     * Null until prepareBuddyData finds an XmppBuddy under the key, and replaced on each matching
     * buddy list update; most actions log and return while it is null.
     */
    private XmppBuddy mXmppBuddy;
    /**
     * Account used for calls: set to the primary account on each phone click and replaced by
     * finishAccountSelectAction; callNumber refuses to dial while it is null.
     */
    private Account mAccount;
    /**
     * Kept so the actions dialog can be reopened for the same number after the account selection
     * finishes.
     */
    private PhoneNumber mLastClickedPhoneNumber = null;

    /**
     * Loaded lazily by getDefaultAvatar and then reused for the presenter's lifetime.
     */
    private Bitmap mDefaultAvatar;

    /**
     * Only checks that the key is present; whether it names a buddy is decided later in
     * prepareBuddyData.
     */
    public boolean validBundle(Bundle aBundle) {
        return aBundle.containsKey("KEY_BUDDY_ID");
    }

    /**
     * Removes the buddy from its account, with the last argument set to true, and then fires GO_UP
     * so the view leaves the screen; a buddy must already be loaded.
     */
    public void handleDeleteBuddy(){
        mControllers.buddy.removeBuddy(mXmppBuddy.getAccount(), mXmppBuddy.getImAddress(), true);
        firePresenterEvent(Events.GO_UP);
    }

    @Override
    @MainThread
    public void onCreate() {
        super.onCreate();
        // Callbacks reach this presenter only between this attach and the detach in onDestroy.
        mObservables.buddy.attachObserver(this);
        mObservables.presence.attachObserver(this);
    }

    public void prepareBuddyData(Bundle aBundle){
        if (aBundle == null) {
            Log.e(TAG, "bundle is null");
            return;
        }

        // A missing key becomes the empty string, matching the field's default, so later lookups
        // in onBuddyListUpdated never pass null.
        mBuddyKey = aBundle.getString("KEY_BUDDY_ID", "");

        Buddy buddy = mControllers.buddy.getBuddy(mBuddyKey);
        // instanceof also rejects null, so an unknown key or a non-XMPP buddy leaves mXmppBuddy
        // unchanged and publishes nothing, but the key is kept and a later onBuddyListUpdated can
        // still resolve it.
        if (!(buddy instanceof XmppBuddy)) {
            Log.e(TAG, "specified mXmppBuddy == " + buddy);
            return;
        }

        mXmppBuddy = (XmppBuddy) buddy;

        updateData();
    }

    @Override
    @MainThread
    public void onDestroy() {
        mObservables.buddy.detachObserver(this);
        mObservables.presence.detachObserver(this);
        super.onDestroy();
    }

    public boolean isHardwired() {
        // False while no buddy is loaded; otherwise the team-buddy flag, the same flag that makes
        // getUsername strip the domain.
        return ((mXmppBuddy == null) ? false : mXmppBuddy.isTeamBuddy());
    }

    private void updateData() {
        if (mXmppBuddy == null) {
            Log.e(TAG, "mXmppBuddy is null!");
            return;
        }

        // Every ScreenData field of this pass is assigned inside the task before DATA_UPDATED
        // fires at its end, so the view gets the event only after the whole pass has been applied.
        offloadLightWork(() -> {
            mScreenData.contactImageBitmap = getContactImageBitmap(mXmppBuddy);
            mScreenData.contactNameInfoText = getContactNameInfo(mXmppBuddy);
            mScreenData.usernameText = getUsername(mXmppBuddy);
            // The username row is hidden when the address matches one fixed external chat domain
            // at its end.
            mScreenData.usernameFieldVisible = !mScreenData.usernameText.matches(".*@chat.facebook.com");
            mScreenData.displayNameText = mXmppBuddy.getDisplayName();

            VCard vCard = mXmppBuddy.getVCard();
            // Each vCard text falls back to the empty string when there is no vCard, and its row
            // is shown only when that text is non-empty.
            mScreenData.companyText = (vCard != null) ? vCard.getOrganization() : "";
            mScreenData.companyVisible = !TextUtils.isEmpty(mScreenData.companyText);

            mScreenData.sendEmailButtonText = (vCard != null) ? vCard.getEmail() : "";
            mScreenData.sendEmailFieldVisible = !TextUtils.isEmpty(mScreenData.sendEmailButtonText);

            mScreenData.vccsButtonText = (vCard != null) ? vCard.getUrl() : "";
            // The collaboration link row needs both the feature flag and the user setting on, as
            // well as a non-empty URL.
            boolean collaborationEnabled = mControllers.settings.getBool(ESetting.CollaborationEnabled) &&
                    mControllers.settings.getBool(ESetting.FeatureCollaboration);
            mScreenData.vccsFieldVisible = (collaborationEnabled && !TextUtils.isEmpty(mScreenData.vccsButtonText));

            Presence presence = mXmppBuddy.getPresence();
            // Without a presence, the unknown status supplies both the icon and the note text.
            if (presence != null) {
                mScreenData.presenceIconResId = presence.getStatus().getIconResourceId();
                mScreenData.presenceNoteText = presence.getPresenceNote(getContext());
            } else {
                mScreenData.presenceIconResId = Presence.EPresenceStatus.eUnknown.getIconResourceId();
                mScreenData.presenceNoteText = Presence.EPresenceStatus.eUnknown.getString(getContext());
            }

            // phonesVisible and phoneItems agree: a null or empty list gives false and an empty
            // item list.
            ArrayList<VCard.PhoneNumberType> contactPhoneList = vCard != null ? vCard.getPhoneList() : null;
            mScreenData.phonesVisible = contactPhoneList != null && !contactPhoneList.isEmpty();
            mScreenData.phoneItems = getPhoneItems(contactPhoneList);

            firePresenterEvent(Events.DATA_UPDATED);
        });
    }

    /**
     * Builds one PhoneItem per vCard entry, in list order; a null list yields an empty list, never
     * null.
     */
    private ArrayList<ScreenData.PhoneItem> getPhoneItems(ArrayList<VCard.PhoneNumberType> phoneList) {
        ArrayList<ScreenData.PhoneItem> result = new ArrayList<>();

        if (phoneList == null)
            return result;

        for (VCard.PhoneNumberType phoneNumberType : phoneList) {
            String phoneType = phoneNumberType.phoneType.getName(getContext());

            if (phoneNumberType.isPreferred) {
                // For example, a preferred "Mobile" entry with the string "Preferred:" becomes
                // "Mobile (preferred)": the colon is removed, the text is trimmed and lowercased,
                // and nothing is appended if the result is empty.
                String preferred = getContext().getString(R.string.tPreferred).replace(":", "").trim().toLowerCase();
                if (!TextUtils.isEmpty(preferred)) {
                    phoneType = phoneType + " (" + preferred + ")";
                }
            }

            ScreenData.PhoneItem phoneItem = new ScreenData.PhoneItem();

            PhoneNumber phoneNumber = new PhoneNumber();
            // The sub-type SOFTPHONE_CODE marks this number as coming from a vCard rather than from a typed
            // local phone entry.
            phoneNumber.setSubType(PhoneNumber.SOFTPHONE_CODE);
            phoneNumber.setNumber(phoneNumberType.number);

            phoneItem.type = phoneType;
            phoneItem.number = phoneNumber;

            result.add(phoneItem);
        }
        return result;
    }

    /**
     * Takes the vCard avatar if there is one, otherwise the cached default avatar, and returns it
     * cropped to a circle by the image controller.
     */
    private Bitmap getContactImageBitmap(@NonNull XmppBuddy buddy) {
        Bitmap bitmap = null;

        if (buddy.getVCard() != null) {
            bitmap = buddy.getVCard().getAvatar();
        }

        if (bitmap == null) {
            bitmap = getDefaultAvatar();
        }

        return mControllers.image.cropToCircle(bitmap);
    }

    private Bitmap getDefaultAvatar() {
        if (mDefaultAvatar == null) {
            // If the drawable cannot be loaded, the field stays null and the load is tried again
            // on the next call.
            Drawable drawable = AndroidUtils.getDrawable(getContext(), R.drawable.default_avatar);
            if (drawable != null) {
                mDefaultAvatar = ((BitmapDrawable) drawable).getBitmap();
            }
        }
        return mDefaultAvatar;
    }

    /**
     * The vCard's formatted name wins; the display name is used when there is no vCard or the
     * formatted name is empty.
     */
    private String getContactNameInfo(@NonNull XmppBuddy buddy) {
        String result = "";

        if (buddy.getVCard() != null) {
            result = buddy.getVCard().getFormattedName();
        }

        if (TextUtils.isEmpty(result)) {
            result = buddy.getDisplayName();
        }

        return result;
    }

    /**
     * The vCard JID wins over the IM address, and for team buddies the domain is then removed from
     * whichever address was chosen.
     */
    private String getUsername(@NonNull XmppBuddy buddy) {
        String result = "";

        if (buddy.getVCard() != null) {
            result = buddy.getVCard().getJid();
        }

        if (TextUtils.isEmpty(result)) {
            result = buddy.getImAddress();
        }

        if (buddy.isTeamBuddy()){
            result = ImpsUtils.removeDomainFromAddress(result);
        }

        return result;
    }

    /**
     * The bundle is built from the current mAccount and mLastClickedPhoneNumber fields by
     * getPhoneNumberActionData.
     */
    private void showPhoneItemActionsDialog(PhoneNumber aPhoneNumber, @NonNull Account aAccount) {
        Bundle bundle = getPhoneNumberActionData();
        firePresenterEvent(Events.SHOW_PHONE_ITEM_ACTIONS_DIALOG, bundle);
    }

    /**
     * Needs both an account and a loaded buddy. The number is sanitized first, and an empty result
     * shows the invalid-number message instead of dialing; otherwise the account nickname and the
     * buddy's display name are passed along with the number.
     */
    private void callNumber(String aNumber, CallType aCallType) {
        if (mAccount == null) {
            Log.e(TAG, "mAccount is null!");
            return;
        }

        if (mXmppBuddy == null) {
            Log.e(TAG, "mXmppBuddy is null!");
            return;
       }

       String number = Validator.getSanitizedPhoneNumber(aNumber);

        if (TextUtils.isEmpty(number)) {
            Log.e(TAG, "Invalid number dialed");
            firePresenterEvent(Events.SHOW_MESSAGE_SHORT, getString(R.string.tInvalidNumberDialed));

        } else {
            String nickname = mAccount.getStr(EAccountSetting.Nickname);
            String buddyFullName = mXmppBuddy.getDisplayName();

            // Each case overwrites this with the controller's result, and a false result shows the
            // phone controller's last error description.
            boolean isSuccess = true;
            switch (aCallType) {
                case PrefixCall:
                    isSuccess = mControllers.phone.prefixCall(number, nickname, buddyFullName);
                    break;
                case AudioCall:
                    isSuccess = mControllers.phone.call(number, nickname, buddyFullName, CallData.ECallType.Generic);
                    break;
                case VideoCall:
                    isSuccess = mControllers.phone.callVideo(number, nickname, buddyFullName);
                    break;
            }
            if (!isSuccess) {
                firePresenterEvent(Events.SHOW_MESSAGE_LONG, mControllers.phone.getLastError().getDescription());
            }
        }
    }

    /**
     * Sanitizes like callNumber, but moves the current call to the number through the calls API
     * and needs neither an account nor a buddy.
     */
    private void blindTransfer(String aNumber) {
		String number = Validator.getSanitizedPhoneNumber(aNumber);

        if (TextUtils.isEmpty(number)) {
            Log.e(TAG, "Invalid number dialed");
            firePresenterEvent(Events.SHOW_MESSAGE_SHORT, getString(R.string.tInvalidNumberDialed));

        } else {
            mControllers.phone.getCallsApi().transferTo(number);
        }
    }

    public String getScreenTitle() {
        return getString(R.string.tBuddyDetails);
    }

    @NonNull
    public ScreenData getScreenData() {
        return mScreenData;
    }

    public IAccountsProvider getAccountsProvider() {
        return mControllers.accounts.getAccountsProvider();
    }

    /**
     * Opens a conversation only if the buddy's account exists, is registered, and is either an
     * XMPP account or has IM presence enabled; otherwise it shows the no-active-account message.
     */
    public void sendImButtonClicked() {
        if (mXmppBuddy == null) {
            Log.e(TAG, "mXmppBuddy is null!");
            return;
       }

        Account account = mControllers.accounts.getAccount(mXmppBuddy.getAccount());
        boolean isAccountValid = (account != null && account.isRegistered());
        // isAccountValid is tested first, so account is never dereferenced when it is null.
        if (!isAccountValid || (account.getType() != EAccountType.Xmpp && !account.getBool(EAccountSetting.IsIMPresence))) {
            firePresenterEvent(Events.SHOW_MESSAGE_LONG, getString(R.string.tNoAccountActive));

        } else {
            Bundle bundle = new Bundle();

            ArrayList<String> buddies = new ArrayList<>();
            // The conversation gets a one-element list holding the buddy's key in the new key
            // format.
            buddies.add(BuddyKeyUtils.getNewBuddyKey(mXmppBuddy));

            bundle.putStringArrayList("BUDDY_IDS", buddies);
            bundle.putInt("CONVERSATION_TYPE", ImConversationData.IM_XMPP);
            firePresenterEvent(Events.GO_TO_IM_CONVERSATION, bundle);
        }
    }

    /**
     * Reads the live vCard rather than ScreenData, and only logs when the vCard or its email is
     * missing.
     */
    public void sendEmailButtonClicked() {
        if (mXmppBuddy == null) {
            Log.e(TAG, "mXmppBuddy is null!");
            return;
        }

        VCard vCard = mXmppBuddy.getVCard();
        if (vCard == null) {
            Log.w(TAG, "Can't send email - vCard is null!");
            return;
        }

        String emailAddress = mXmppBuddy.getVCard().getEmail();
        if (TextUtils.isEmpty(emailAddress)) {
            Log.w(TAG, "Can't send email - emailAddress is empty!");
            return;
       }

        // acquire intent

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a bare mailto: URI targets mail apps, and the address goes in
        // EXTRA_EMAIL as a one-element array.
        intent.setData(Uri.parse("mailto:"));

        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});

        // open the mail application
        firePresenterEvent(Events.START_ACTIVITY, intent);
    }

    public void phoneItemClicked(PhoneNumber aPhoneNumber) {
        mLastClickedPhoneNumber = aPhoneNumber;
        // Reset to the primary account on every click, which discards any account chosen earlier
        // through finishAccountSelectAction.
        mAccount = mControllers.accounts.getPrimaryAccount();

        if (mAccount == null) {
            firePresenterEvent(Events.SHOW_MESSAGE_SHORT, getString(R.string.tNoActiveAccount));
            return;
        }
        boolean isSingleTouchToCall = mControllers.settings.getBool(ESetting.SingleTouchtoCall);

        // SMS counts only when both the account and the global setting allow it; prefix calling
        // likewise needs both the feature and its setting.
        boolean isSmsEnabled = mAccount.getBool(EAccountSetting.IsSMS) && mControllers.settings.getBool(ESetting.Sms);

        boolean isPrefixCallingEnabled = mControllers.settings.getBool(ESetting.FeatureCustomPrefixCalling) &&
                mControllers.settings.getBool(ESetting.CustomPrefixCallingEnabled);

        // Example: with single-touch-to-call on and both SMS and prefix calling off, showDialog is
        // false and the number is dialed as an audio call at once; turning single-touch off, or
        // enabling either feature, sends the click through the actions dialog.
        boolean showDialog = !isSingleTouchToCall || isSmsEnabled || isPrefixCallingEnabled;

        if (showDialog) {
            showPhoneItemActionsDialog(mLastClickedPhoneNumber, mAccount);
        } else {
            callNumber(mLastClickedPhoneNumber.getNumber(), CallType.AudioCall);
        }
    }

    @NonNull
    private Bundle getPhoneNumberActionData() {
        Bundle bundle = new Bundle();

        // Falls back to the primary account when none is stored, and writes -1 when there is no
        // account at all.
        Account account = (mAccount != null) ? mAccount : mControllers.accounts.getPrimaryAccount();

        bundle.putInt("KEY_SELECTED_ACCOUNT",
                (account != null) ? account.getId() : -1);

        bundle.putSerializable("KEY_CONTACT_TYPE", null);

        bundle.putString("KEY_CONTACT_NAME", mXmppBuddy.getDisplayName());

        bundle.putParcelable("KEY_PHONE_NUMBER", mLastClickedPhoneNumber);

        return bundle;
    }

    public void chooseAccountOptionClicked() {
        // The selection dialog is offered only when more than one SIP account is active; with zero
        // or one, the click does nothing.
        int accountsAmount = mControllers.accounts.getNumberActiveAccounts(EAccountType.Sip);
        if (accountsAmount > 1) {
            Bundle bundle = getAccountSelectData();
            firePresenterEvent(Events.SHOW_ACCOUNT_SELECTION_DIALOG, bundle);
        }
    }

    private Bundle getAccountSelectData() {
        Bundle bundle = new Bundle(1);
        // The filter asks the selection screen for active SIP accounts, the same set counted in
        // chooseAccountOptionClicked.
        bundle.putInt("ACCOUNT_FILTER", AccountSelectScreen.FILTER_SIP_ACTIVE);
        return bundle;
    }

    /**
     * An unknown id leaves mAccount unchanged and shows nothing; a known one replaces mAccount and
     * reopens the actions dialog for the last clicked number.
     */
    public void finishAccountSelectAction(int aId) {
        Account account = mControllers.accounts.getAccount(aId);
        if (account != null) {
            mAccount = account;
            showPhoneItemActionsDialog(mLastClickedPhoneNumber, mAccount);
        }
    }

    /**
     * Reads the URL straight from the buddy's current vCard, the same value shown in
     * vccsButtonText.
     */
    String getVccsLink() {
        return mXmppBuddy.getVCard().getUrl();
    }

    public void saveChanges(String dispalyName) {
        if (mXmppBuddy == null) {
            Log.e(TAG, "mXmppBuddy is null!");
            return;
        }

        // Empty names are ignored, and the controller is called only when the new name differs
        // from the current display name.
        if (TextUtils.isEmpty(dispalyName)) {
            Log.d(TAG, "displayName is empty");
            return;
        }

        if (!mXmppBuddy.getDisplayName().equals(dispalyName))
            mControllers.buddy.editBuddyName(mXmppBuddy.getAccount(), mXmppBuddy.getImAddress(), dispalyName);
    }

    @Override
    public void onRemoteEndPresenceChanged(String aAccountName, String aRemoteEnd, Presence.EPresenceStatus aPresenceStatus,
            String aPresenceNote) {
        // Updates for other buddies, or updates that arrive before a buddy is loaded, are ignored;
        // matching uses the exact IM address.
        if (mXmppBuddy == null || !aRemoteEnd.equals(mXmppBuddy.getImAddress()))
            return;

        mScreenData.presenceIconResId = aPresenceStatus.getIconResourceId();
        // The note falls back to the status text; if both are empty, the previous note is kept
        // while the icon still changes.
        String presenceNote = !TextUtils.isEmpty(aPresenceNote)
                ? aPresenceNote
                : aPresenceStatus.getString(getContext());

        if (!TextUtils.isEmpty(presenceNote))
            mScreenData.presenceNoteText = presenceNote;

        // Only the presence fields changed, so the lighter PRESENCE_UPDATED event is fired instead
        // of DATA_UPDATED.
        firePresenterEvent(Events.PRESENCE_UPDATED);
    }

    /**
     * Presence reaches this screen only through onRemoteEndPresenceChanged and through updateData;
     * these callbacks have empty bodies.
     */
    @Override
    public void onPresenceUpdate(Presence aPresence) {
    }

    @Override
    public void onPresenceListUpdated() {
    }

    @Override
    public void onSubscriptionRequest() {
    }

    @Override
    public void onBuddyListUpdated() {
        // Looks the stored key up again because the list may now hold a new buddy object; if the
        // key no longer maps to an XMPP buddy, the old buddy and screen data stay in place.
        Buddy buddy = mControllers.buddy.getBuddy(mBuddyKey);
        if (buddy instanceof XmppBuddy) {
            mXmppBuddy = (XmppBuddy) buddy;
            updateData();
        }
    }

    @Override
    public void onBuddyPresenceChanged(Presence aPresence) {
    }

	/**
	 * Filter and request-count changes do not touch this screen's data, so these callbacks do
	 * nothing.
	 */
	@Override public void onBuddyFilterChanged(IBuddyCtrlEvents.EBuddyFilterType aBuddyFilterType) {
	}

	@Override public void onBuddyRequestNumberChanged(int aAmount, int aTotalAmount) {
	}
}
