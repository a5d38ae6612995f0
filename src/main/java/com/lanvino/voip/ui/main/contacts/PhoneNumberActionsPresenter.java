/*
 * Builds the list of actions offered for one contact phone number (audio, prefix and video call,
 * SMS, transfer of the current call, callback) and carries out the one the user picks. The screen
 * passes the number, account id, display name and contact type to setConfiguration, which resolves
 * the account and rebuilds mItemList. The view reads that list through mItemDataProvider and is
 * told to redraw with REFRESH_SCREEN. onActionSelected maps a list position back to the item's id
 * string and dispatches to a handler, which reports back through Events such as DISMISS_DIALOG,
 * SHOW_INFO, SHOW_DIALER or GO_TO_CHAT. mActionSuccess remembers a successful call so that the
 * next onSubscribe closes the dialog instead of redrawing.
 */
package com.lanvino.voip.ui.main.contacts;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.contact.local.data.ContactFullInfo;
import com.lanvino.common.controller.contact.local.data.PhoneNumber;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.uiframework.lists.iconized.IconizedListItem;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.util.BriaError;
import com.lanvino.common.util.Validator;
import com.lanvino.voip.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PhoneNumberActionsPresenter extends AbstractPresenter {
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallType {}

    /**
     * Each list item stores one of these strings as its id, and onActionSelected and call switch
     * on them; TYPE_CALL, TYPE_PREFIX and TYPE_VIDEO all go through call.
     */
    protected static final String TYPE_CALL = "CallNumber";
    protected static final String TYPE_SEND_SMS = "SmsSend";
    protected static final String TYPE_VIDEO = "VideoCall";
    protected static final String TYPE_PREFIX = "PrefixCall";
    protected static final String TYPE_TRANSFER = "TransferCall";
    protected static final String TYPE_CALLBACK = "CallBack";

    /**
     * Written only in call(), from the controller's result or set to true for the confirm-dialing
     * path; onSubscribe reads it to decide between dismissing and rebuilding.
     */
    private boolean mActionSuccess;
    /*
     * Data
     */
    @Nullable
    private PhoneNumber mPhoneNumber;
    @Nullable
    private Account mSelectedAccount;
    @Nullable
    private String mContactDisplayName;
    @Nullable
    private ContactFullInfo.ContactFullInfoType mContactType;
    /**
     * Owned by the presenter and refilled in place by refreshPhoneActionList in a fixed order:
     * call, prefix, video, SMS, transfer, callback. The adapter's positions are indexes into this
     * list.
     */
    @NonNull
    private List<IconizedListItem> mItemList = new LinkedList<>();
    @NonNull
    protected ISimpleDataProvider<IconizedListItem> mItemDataProvider = new ISimpleDataProvider<IconizedListItem>() {
        @Override
        public int getItemsCount() {
            return mItemList.size();
        }

        @Override
        public IconizedListItem getItemAt(int position) {
            return mItemList.get(position);
        }

        @Override
        public void clean() {
            mItemList.clear();
        }
    };

    @Override
    @MainThread
    protected void onSubscribe() {
        super.onSubscribe();

        // check if earlier action was successful:
        if (mActionSuccess) {
            firePresenterEvent(Events.DISMISS_DIALOG);
        } else {
            refreshPhoneActionList();
        }
    }

    public void setConfiguration(int selectedAccountId, @Nullable PhoneNumber contactPhoneNumber, @Nullable String contactDisplayName, @Nullable ContactFullInfo.ContactFullInfoType contactType) {
        mPhoneNumber = contactPhoneNumber;
        mContactDisplayName = contactDisplayName;
        mContactType = contactType;

        // When getAccount returns null, for example for the -1 the screen sends when no account
        // was given, the primary account is used. mSelectedAccount stays null only if that lookup
        // also returns null.
        mSelectedAccount = mControllers.accounts.getAccount(selectedAccountId);
        if (mSelectedAccount == null) {
            mSelectedAccount = mControllers.accounts.getPrimaryAccount();
        }

        refreshPhoneActionList();
    }

    @NonNull
    public ISimpleDataProvider<IconizedListItem> getListDataProvider() {
        return mItemDataProvider;
    }

    @NonNull
    public String getActiveAccountName() {
        // Returns an empty string when no account was resolved, so the view can set the text
        // without a null check.
        return mSelectedAccount != null ? getString(R.string.tActiveAccount, mSelectedAccount.getStr(EAccountSetting.AccountName)) : "";
    }

    public boolean isAccountPickerVisible() {
        // Checks only the count of active SIP accounts, not the selected account. With zero or one
        // the change button is hidden.
        return (mControllers.accounts.getNumberActiveAccounts(EAccountType.Sip) > 1);
    }

    public void onActionSelected(int index) {
        // The position indexes the same mItemList the adapter shows. An id that matches no case
        // does nothing.
        String actionId = (String) mItemDataProvider.getItemAt(index).id;

        switch (actionId) {
            case TYPE_CALL:
            case TYPE_PREFIX:
            case TYPE_VIDEO:
                call(actionId);
                break;
            case TYPE_TRANSFER:
                transferCall();
                break;
            case TYPE_SEND_SMS:
                sendSMS();
                break;
            case TYPE_CALLBACK:
                callBack();
                break;
        }
    }

    private void refreshPhoneActionList() {
        // With no number the list is neither cleared nor rebuilt, and no REFRESH_SCREEN is fired.
        if (mPhoneNumber != null) {
            boolean showUriDomain = mControllers.settings.getBool(ESetting.ShowUriDomain);
            boolean isDiscovery = mPhoneNumber.getMainType() == PhoneNumber.EPhoneNumberType.eDiscovery;
            // The label includes the URI domain when the setting asks for it, and always for
            // discovery entries.
            String number = mPhoneNumber.getNumber(showUriDomain || isDiscovery);
            mItemList.clear();

            if (isAudioCallAvailable()) {
                mItemList.add(new IconizedListItem(TYPE_CALL, getString(R.string.tCallNumber) + " " + number, R.drawable.ic_dialog_call, null));
            }

            if (isPrefixCallEnabled()) {
                mItemList.add(new IconizedListItem(TYPE_PREFIX, getString(R.string.tPrefixCall) + " " + number, R.drawable.ic_dialog_call, null));
            }

            if (isVideoCallEnabled()) {
                mItemList.add(new IconizedListItem(TYPE_VIDEO, getString(R.string.tVideoNumber) + " " + number, R.drawable.ic_dialog_video, null));
            }

            if (isSendSMSEnabled()) {
                mItemList.add(new IconizedListItem(TYPE_SEND_SMS, getString(R.string.tSendSms), R.drawable.ic_dialog_sms, null));
            }

            if (isTransferCallEnabled()) {
                mItemList.add(new IconizedListItem(TYPE_TRANSFER, getString(R.string.callTransferLog) + " " + number, R.drawable.btn_transfer__comm_log_details, null));
            }

            if (isCallBackEnabled()) {
                mItemList.add(new IconizedListItem(TYPE_CALLBACK, getString(R.string.tCallBack) + " " + number, R.drawable.ic_dialog_call, null));
            }

            firePresenterEvent(Events.REFRESH_SCREEN);
        }
    }

    private boolean isAudioCallAvailable() {
        boolean isVideoLicensed = mControllers.license.checkFeature(EFeature.Video);
        boolean isVideoSettingEnabled = mControllers.settings.getBool(ESetting.VideoEnabled);
        Account account = mControllers.accounts.getPrimaryAccount();
        // Returns false only when video is licensed and enabled globally and the primary account
        // (not mSelectedAccount) is either missing or has both VideoEnabled and AlwaysOfferVideo
        // set. Example: licensed, enabled, and primary account video on but AlwaysOfferVideo off
        // gives true, so the plain call item is listed.
        return (!isVideoLicensed || !isVideoSettingEnabled) || account != null && (!account.getBool(EAccountSetting.VideoEnabled) || !account.getBool(EAccountSetting.AlwaysOfferVideo));
    }

    private boolean isPrefixCallEnabled() {
        // Both the feature flag and the user toggle must be on, as well as a resolved account.
        return mSelectedAccount != null && mControllers.settings.getBool(ESetting.FeatureCustomPrefixCalling) && mControllers.settings.getBool(ESetting.CustomPrefixCallingEnabled);
    }

    private boolean isVideoCallEnabled() {
        return mSelectedAccount != null && mControllers.accounts.isVideoEnabled(mSelectedAccount);
    }

    private boolean isSendSMSEnabled() {
        return mSelectedAccount != null && mSelectedAccount.getBool(EAccountSetting.IsSMS) && mControllers.settings.getBool(ESetting.Sms);
    }

    private boolean isTransferCallEnabled() {
        boolean isTransferEnabled = true;
        // Offered only when the transfer control is not hidden, exactly one call exists, the phone
        // state is eInCall, and that call's account nickname equals the selected account's
        // nickname. Example: with two calls up, getCallCount returns 2 and the item is left out.
        if (ClientConfig.get().getGuiVisibility(EGuiElement.CallControlTransfer) != EGuiVisibility.Hidden) {
            if (mControllers.phone.getCallCount() != 1) {
                isTransferEnabled = false;
            } else {
                if (mControllers.phone.getPhoneState() != IPhoneCtrlEvents.EPhoneState.eInCall) {
                    isTransferEnabled = false;
                } else {
                    CallData data = mControllers.phone.getCallListCopy().get(0);
                    if (!(mSelectedAccount != null && data.getAccountNickname().equals(mSelectedAccount.getStr(EAccountSetting.Nickname)))) {
                        isTransferEnabled = false;
                    }
                }
            }
        } else {
            isTransferEnabled = false;
        }
        return isTransferEnabled;
    }

    private boolean isCallBackEnabled() {
        // Depends only on the phone controller. No account or number check is made here.
        return mControllers.phone.isCallbackEnabled();
    }

    protected void call(@NonNull String callType) {
        // Does nothing without both a number and an account.
        if (mPhoneNumber != null && mSelectedAccount != null) {
            String number = mPhoneNumber.getNumber();
            // Numbers with sub type SOFTPHONE_CODE, SIP addresses, custom IM addresses and discovery entries
            // are dialled exactly as stored. Only the other kinds are sanitized.
            if (mPhoneNumber.getSubType() != PhoneNumber.SOFTPHONE_CODE
                    && mPhoneNumber.getMainType() != PhoneNumber.EPhoneNumberType.eSipAddress
                    && mPhoneNumber.getMainType() != PhoneNumber.EPhoneNumberType.eImCustom
                    && mPhoneNumber.getMainType() != PhoneNumber.EPhoneNumberType.eDiscovery)
                number = Validator.getSanitizedPhoneNumber(number);
            // The LDAP contact type is recorded under the same, possibly sanitized, number that is
            // about to be dialled.
            if (mContactType == ContactFullInfo.ContactFullInfoType.LDAP)
                mControllers.callLog.addContactTypeForNumber(number, mContactType);
            String accountNickname = mSelectedAccount.getStr(EAccountSetting.Nickname);
            // A callType matching no case leaves mActionSuccess as it was before.
            switch (callType) {
                case TYPE_PREFIX:
                    mActionSuccess = mControllers.phone.prefixCall(number, accountNickname, mContactDisplayName);
                    break;
                case TYPE_CALL:
                    // With confirm dialing, nothing is dialled here. The number goes to the dialer
                    // screen under KEY_DIAL_NUMBER, and the action counts as successful so the
                    // dialog closes.
                    if (mControllers.settings.getBool(ESetting.FeatureConfirmDialing)) {
                        Bundle bundleDialer = new Bundle(1);
                        bundleDialer.putString("KEY_DIAL_NUMBER", number);
                        firePresenterEvent(Events.SHOW_DIALER, bundleDialer);
                        mActionSuccess = true;
                    } else {
                        mActionSuccess = mControllers.phone.call(number, accountNickname, mContactDisplayName, CallData.ECallType.Generic);
                    }
                    break;
                case TYPE_VIDEO:
                    mActionSuccess = mControllers.phone.callVideo(number, accountNickname, mContactDisplayName);
                    break;
            }

            // On failure, only the controller's last error is shown, if it has one. With none, no
            // event is fired and the dialog stays open.
            if (!mActionSuccess) {
                BriaError lastError = mControllers.phone.getLastError();
                if (lastError != null) {
                    firePresenterEvent(Events.SHOW_INFO, lastError.getDescription());
                }
            } else {
                firePresenterEvent(Events.DISMISS_DIALOG);
            }
        }
    }

    /**
     * Passes the stored number without sanitizing it and fires no event, so the dialog is not
     * dismissed here.
     */
    protected void callBack() {
        if (mPhoneNumber != null) {
            mControllers.phone.callBack(mPhoneNumber.getNumber());
        }
    }

    protected void transferCall() {
        if (mPhoneNumber != null) {
            // The dialog is dismissed before the transfer is tried. A SHOW_INFO for an impossible
            // transfer arrives after that.
            firePresenterEvent(Events.DISMISS_DIALOG);

            // An empty nickname is passed when no account was resolved.
            String accountNickname = "";
            if (mSelectedAccount != null) {
                accountNickname = mSelectedAccount.getStr(EAccountSetting.Nickname);
            }

            // If the call count is no longer exactly one, nothing happens and no message is shown.
            if (mControllers.phone.getCallCount() == 1) {
                CallData data = mControllers.phone.getCallListCopy().get(0);

                if (data.isTransferPossible()) {
                    mControllers.phone.transfer(data.getCallId(), mPhoneNumber.getNumber(), accountNickname, false);
                } else {
                    firePresenterEvent(Events.SHOW_INFO, getString(R.string.tPhoneTabTransferNotPossible));
                }
            }
        }
    }

    protected void sendSMS() {
        // Needs a resolved account that is registered. Otherwise the user gets the SMS-accounts
        // message instead of a conversation.
        if (mSelectedAccount != null && mPhoneNumber != null && mSelectedAccount.isRegistered()) {
            String accountId = mSelectedAccount.getStr(EAccountSetting.Nickname);
            Bundle bundle = new Bundle();
            bundle.putString("KEY_ACCOUNT", accountId);
            bundle.putInt("CONVERSATION_TYPE", ImConversationData.SMS);

            final ArrayList<String> contacts = new ArrayList<>();
            // Adds a single recipient, with the number sanitized by ImpsUtils according to the
            // selected account.
            contacts.add(ImpsUtils.getSanitizedSMSNumber(mPhoneNumber, mSelectedAccount));

            bundle.putStringArrayList("SMS_NUMBERS", contacts);

            firePresenterEvent(Events.GO_TO_CHAT, bundle);
        } else {
            firePresenterEvent(Events.SHOW_INFO, getString(R.string.tNoBuddiesToastAccountsSMS));
        }
    }

    /**
     * Each constant returns itself as its type, which lets the screen cast event.getType() back to
     * this enum.
     */
    public enum Events implements IPresenterEventTypeEnum {
        REFRESH_SCREEN, SHOW_INFO, SHOW_DIALER, DISMISS_DIALOG, GO_TO_CHAT;

        @Override
        public IPresenterEventTypeEnum getType() {
            return this;
        }
    }
}
