/*
 * Drives the dialer screen by turning a typed number into a new call, an added call or a transfer,
 * depending on the phone controller's transfer flag and call count, and reporting each outcome to
 * the view through firePresenterEvent with an Events value and an optional payload. While
 * subscribed it observes the accounts provider, so account changes refresh the account line and
 * voicemail icon. Account selection is a two-step exchange: getAccountSelectData records a pending
 * dial that finishAccountSelection later consumes. It also keeps per-screen saved numbers, a DTMF
 * flag, and a lazily built T9 quick-search provider with a one-shot cleaned flag.
 */
package com.lanvino.voip.ui.main.dialer;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.KeyEvent;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.accounts.IAccountsProviderObserver;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider;
import com.lanvino.common.uireusable.dataprovider.T9DataProvider;
import com.lanvino.common.util.BriaError;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.Validator;
import com.lanvino.common.util.device.Device;
import com.lanvino.common.util.phone.PhoneNumberUtils;
import com.lanvino.common.util.t9.T9ListItem;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.dialer.quickstart.QuickStartDataProvider;

import com.lanvino.voip.ui.main.settings.accountselect.AccountSelectScreen;
import java.util.List;

/**
 * Uses mControllers, getString, getContext and firePresenterEvent from AbstractPresenter; an
 * Events value plus an optional payload is the only way results reach the view.
 */
public class DialerPresenter extends AbstractPresenter {
    /**
     * Null until getQuickSearchDataProvider first runs and again after cleanup;
     * isQuickSearchDataPresent treats null as data present.
     */
    @Nullable
    private T9DataProvider mDataProvider;
    /**
     * Set by cleanup only when a provider existed, and cleared by the first isCleaned read, so a
     * cleanup is reported once.
     */
    private boolean mCleaned;

    @Override
    @MainThread
    protected void onSubscribe() {
        super.onSubscribe();
        // The same observer instance is detached in onUnsubscribe, so account events reach the
        // view only between subscribe and unsubscribe.
        mControllers.accounts.getAccountsProvider().attachObserver(mAccountsProviderObserver);
    }

    @Override
    @MainThread
    protected void onUnsubscribe() {
        super.onUnsubscribe();
        mControllers.accounts.getAccountsProvider().detachObserver(mAccountsProviderObserver);
    }

    /**
     * Once true, checkDnDPermissionsRequired no longer shows the dialog for this presenter
     * instance, so later dials go through.
     */
    private boolean mCheckDndPermissionsAsked;
    /**
     * Keyed by screen instance id; cleared as soon as a dialed or added number passes validation,
     * before the call result is known.
     */
    private SparseArray<String> mSavedNumbersToDial = new SparseArray<>();

    /**
     * first says whether the chosen account should dial (true) or become primary (false); second
     * is the number. Set by getAccountSelectData and reset by finishAccountSelection.
     */
    private Pair<Boolean, String> mPendingDial;
    /**
     * Only stored for the view; nothing else in this class reads it.
     */
    private boolean mIsDtmfMode;
    private IAccountsProviderObserver mAccountsProviderObserver = new IAccountsProviderObserver() {
        @Override
        public void onAccountStatusChanged(Account account) {
            firePresenterEvent(Events.REFRESH_ACCOUNT_INFO);
            // The voicemail icon is refreshed only when an account becomes Registered; other
            // status changes refresh just the account line.
            if (account.getAccountStatus() == EAccountStatus.Registered) {
                firePresenterEvent(Events.REFRESH_VOICE_MAIL_ICON);
            }
        }

        @Override
        public void onAccountsChanged(AccountsChangeInfo changes) {
            // Any change to the set of accounts can change the primary account, so both the
            // account line and the voicemail icon are refreshed.
            firePresenterEvent(Events.REFRESH_ACCOUNT_INFO);
            firePresenterEvent(Events.REFRESH_VOICE_MAIL_ICON);
        }
    };

    /**
     * Builds a fresh snapshot from the primary account on each call. With no primary and zero
     * accounts the name is empty and the text says no active account; with no primary but some
     * accounts the text says the primary is disabled. Both cases use the disabled icon.
     */
    public AccountInfo getAccountInfo() {
        AccountInfo result = new AccountInfo();
        Account acc = mControllers.accounts.getPrimaryAccount();
        if (acc == null) {
            result.accountName = "";
            if (mControllers.accounts.getAccountsSize() == 0) {
                result.accountStatus = getString(R.string.tNoActiveAccount);
            } else {
                result.accountStatus = getString(R.string.tPrimaryAccountDisabled);
            }
            result.accountStatusIconResId = R.drawable.account_status_disabled;
        } else {
            result.accountName = acc.getStr(EAccountSetting.AccountName);
            EAccountStatus status = acc.getAccountStatus();
            switch (status) {
                case Registered:
                    result.accountStatusIconResId = R.drawable.account_status_registred;
                    result.accountStatus = getString(R.string.tPrimaryAccountRegistered);
                    break;
                case Unregistered:
                    result.accountStatusIconResId = R.drawable.account_status_registration_failed;
                    result.accountStatus = getString(R.string.tPrimaryAccountUnRegistered);
                    break;
                case Disabled:
                    result.accountStatusIconResId = R.drawable.account_status_disabled;
                    result.accountStatus = getString(R.string.tPrimaryAccountDisabled);
                    break;
                case TryingToRegister:
                    result.accountStatusIconResId = R.drawable.account_status_trying_to_register;
                    result.accountStatus = getString(R.string.tPrimaryAccountTryingToRegister);
                    break;
                // The icon stays outbound-only, but the text is upgraded to registered if any
                // active SIP account is Registered, e.g. primary outbound-only plus another
                // registered SIP account gives the outbound icon with registered text.
                case RegisteredOutboundOnly:
                    result.accountStatusIconResId = R.drawable.account_status_registred_outgoing;
                    result.accountStatus = getString(R.string.tPrimaryAccountRegisteredOutbound);
                    for (Account sipAccount : mControllers.accounts.getActiveAccounts(EAccountType.Sip)) {
                        if (sipAccount.getAccountStatus() == EAccountStatus.Registered) {
                            result.accountStatus = getString(R.string.tPrimaryAccountRegistered);
                            break;
                        }
                    }
                    break;
                // Any other status value gets the registration-failed icon and text.
                default:
                    result.accountStatusIconResId = R.drawable.account_status_registration_failed;
                    result.accountStatus = getString(R.string.tPrimaryAccountRegistrationFailed);
                    break;
            }
        }
        // Selection needs more than one account in total and more than one enabled SIP account;
        // for example, three accounts with one enabled SIP account gives false.
        result.isAccountSelectionPossible = false;
        if (mControllers.accounts.getAccountsSize() > 1) {
            List<Account> enabledSipAccounts = mControllers.accounts.getEnabledAccounts(EAccountType.Sip);
            if (enabledSipAccounts.size() > 1) {
                result.isAccountSelectionPossible = true;
            }
        }
        return result;
    }

    /**
     * The transfer flag lives in the phone controller, not here; dial reads it to route a number
     * to processTransfer.
     */
    public boolean isTransfer() {
        return mControllers.phone.isAboutToTransfer();
    }

    public void setTransfer() {
        mControllers.phone.setAboutToTransfer(true);
    }

    public void setDial() {
        mControllers.phone.setAboutToTransfer(false);
    }

    public void setDtmfMode(boolean isDtmf) {
        mIsDtmfMode = isDtmf;
    }

    public boolean isDtmfMode() {
        return mIsDtmfMode;
    }

    /**
     * Must be followed by finishAccountSelection with the chosen id. When dialWithSelected is
     * false, the primary account is passed so the screen can preselect it.
     */
    public Bundle getAccountSelectData(boolean dialWithSelected, String numberToDial) {
        Account account = null;
        if (!dialWithSelected) {
            account = mControllers.accounts.getPrimaryAccount();
        }
        Bundle result = new Bundle(2);
        // The active SIP filter picks an account for this dial, the enabled SIP one a primary account.
        // The id is -1 when no primary is preselected, or when dialing with a selected account.
        result.putInt("ACCOUNT_FILTER", dialWithSelected ? AccountSelectScreen.FILTER_SIP_ACTIVE : AccountSelectScreen.FILTER_SIP_ENABLED);
        result.putInt("ACCOUNT_ID", account != null ? account.getId() : -1);
        // Always requested; the flag is put into the bundle unconditionally.
        result.putBoolean("SHOW_BADGE_INFO", true);
        // Overwrites any earlier pending dial, so only the latest selection request is remembered.
        mPendingDial = new Pair<>(dialWithSelected, numberToDial);

        return result;
    }

    /**
     * An unknown id or a missing pending dial does nothing, but the pending dial is still cleared,
     * so a repeated call is a no-op.
     */
    public void finishAccountSelection(int accountId) {
        Account acc = mControllers.accounts.getAccount(accountId);
        if (acc != null && mPendingDial != null) {
            if (mPendingDial.first) {
                dial(mPendingDial.second, acc);
            } else {
                mControllers.accounts.setPrimaryAccount(acc);
            }
        }
        mPendingDial = null;
    }

    /**
     * True only with more than one active SIP account and the Accounts element not set to Hidden
     * in the client config.
     */
    public boolean canChooseDialOutAccount() {
        EGuiElement accountButtonVisibility = EGuiElement.Accounts;
        return mControllers.accounts.getNumberActiveAccounts(EAccountType.Sip) > 1
                && ClientConfig.get().getGuiVisibility(accountButtonVisibility) != EGuiVisibility.Hidden;
    }

    public void saveNumberToDial(int screenInstanceId, String numberToDial) {
        mSavedNumbersToDial.put(screenInstanceId, numberToDial);
    }

    /**
     * The phone controller's saved number takes precedence. Otherwise the per-screen value is
     * used, which is null for an id never saved, because SparseArray.get returns null for a
     * missing key.
     */
    public String restoreNumberToDial(int screenInstanceId) {
        String result;
        String fromController = mControllers.phone.getSavedDialerNumber();
        if (TextUtils.isEmpty(fromController)) {
            result = mSavedNumbersToDial.get(screenInstanceId);
        } else {
            result = fromController;
        }

        return result;
    }

    public boolean disableNativeKeyboardOnDialpad() {
        return mControllers.settings.getBool(ESetting.DisableNativeKeyboardOnDialpad);
    }

    public boolean disableEditMenuOnDialpad() {
        return mControllers.settings.getBool(ESetting.DisableEditMenuOnDialpad);
    }

    public boolean phoneNumberFormatting() {
        return mControllers.settings.getBool(ESetting.FeaturePhoneNumberFormatting);
    }

    public boolean hideInitialCursorOnDialpad() {
        return mControllers.settings.getBool(ESetting.HideInitialCursorOnDialpad);
    }


    /**
     * Uses the primary account, which may be null, then clears the controller's saved number even
     * when the dial was held back by the do-not-disturb dialog or failed.
     */
    public void dial(String numberToDial) {
        Account acc = mControllers.accounts.getPrimaryAccount();
        dial(numberToDial, acc);
        mControllers.phone.setSavedDialerNumber(null);
    }


    /**
     * Returns true only when the dialog was just requested, so the caller skips this one dial.
     * That needs one device manufacturer on API 23 or later, notification policy access not
     * granted, no earlier ask, and DoNotDisturbDialogShow false.
     */
    private boolean checkDnDPermissionsRequired() {
        boolean dndRequired = false;
        if (Utils.getDevice(getContext()).getManufacturer() == Device.EManufacturer.ZTE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // isNotificationPolicyAccessGranted exists only from API 23, which is why the SDK
            // check comes first.
            NotificationManager notificationManager =
                    (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);

            if (!notificationManager.isNotificationPolicyAccessGranted() && !mCheckDndPermissionsAsked) {
                if (!Controllers.get().settings.getBool(ESetting.DoNotDisturbDialogShow)) {
                    firePresenterEvent(Events.SHOW_DND_DIALOG);
                    mCheckDndPermissionsAsked = true;
                    dndRequired = true;
                }
            }
        }
        return dndRequired;
    }

    /**
     * Routing order is the do-not-disturb gate, then transfer mode, then add-call when any call
     * exists, else a new call. The transfer flag is cleared only when processTransfer returns
     * true, so a rejected transfer leaves the dialer in transfer mode.
     */
    private void dial(String numberToDial, Account acc) {
        if (!checkDnDPermissionsRequired()) {
            if (isTransfer()) {
                if (processTransfer(numberToDial, acc)) {
                    mControllers.phone.setAboutToTransfer(false);
                }
            } else {
                if (mControllers.phone.getCallCount() > 0) {
                    processAddCall(numberToDial, acc);
                } else {
                    processDial(numberToDial, acc, false);
                }
            }
        }
    }

    /**
     * Sends DTMF signals using CallsApi
     *
     * @param keycode key code
     */
    public void sendDtmf(int keycode) {
        // Maps the keypad key codes to their keypad label strings; any other code leaves signal
        // null.
        String signal = null;
        switch (keycode) {
            case KeyEvent.KEYCODE_POUND:
                signal = getString(R.string.tKeypadHash);
                break;
            case KeyEvent.KEYCODE_STAR:
                signal = getString(R.string.tKeypadAstx);
                break;
            case KeyEvent.KEYCODE_0:
                signal = getString(R.string.tKeypad0);
                break;
            case KeyEvent.KEYCODE_1:
                signal = getString(R.string.tKeypad1);
                break;
            case KeyEvent.KEYCODE_2:
                signal = getString(R.string.tKeypad2);
                break;
            case KeyEvent.KEYCODE_3:
                signal = getString(R.string.tKeypad3);
                break;
            case KeyEvent.KEYCODE_4:
                signal = getString(R.string.tKeypad4);
                break;
            case KeyEvent.KEYCODE_5:
                signal = getString(R.string.tKeypad5);
                break;
            case KeyEvent.KEYCODE_6:
                signal = getString(R.string.tKeypad6);
                break;
            case KeyEvent.KEYCODE_7:
                signal = getString(R.string.tKeypad7);
                break;
            case KeyEvent.KEYCODE_8:
                signal = getString(R.string.tKeypad8);
                break;
            case KeyEvent.KEYCODE_9:
                signal = getString(R.string.tKeypad9);
                break;
        }
        // In debug mode an unmapped key code throws; otherwise it is logged and nothing is sent.
        if (ClientConfig.get().isDebugMode() && (signal == null)) {
            throw new IllegalArgumentException("Unknown DTMF keycode: " + keycode);
        } else {
            if (signal != null) {
                mControllers.phone.getCallsApi().sendDtmf(signal);
            } else {
                Log.e("ContentValues", "sendDtmf: Wrong keycode " + keycode);
            }
        }
    }

    /**
     * An empty number triggers redial, which only fills the number field and does not call.
     * Otherwise the number is normalized with the formatting and StripDash settings and must pass
     * username or phone number validation. dial passes false for isPrefixCall.
     */
    private void processDial(String numberToDial, Account acc, boolean isPrefixCall) {
        if (TextUtils.isEmpty(numberToDial)) {
            redial();
        } else {
            String number = PhoneNumberUtils.getCompletelyGoodPhoneNumber(numberToDial, mControllers.settings.getBool(ESetting.FeaturePhoneNumberFormatting),
                    Controllers.get().settings.getBool(ESetting.StripDash));
            if (Validator.isValidUserName(number) || Validator.isValidPhoneNumber(number)) {
                // The saved numbers and the number field are cleared before the call is placed, so
                // they are gone even if the call fails.
                mSavedNumbersToDial.clear();
                firePresenterEvent(Events.REFRESH_NUMBER_TO_DIAL, "");
                boolean calledSuccess;
                if (isPrefixCall) {
                    // The account is passed by nickname; a null account sends an empty string.
                    calledSuccess = mControllers.phone.prefixCall(number, acc != null ? acc.getStr(EAccountSetting.Nickname) : "", null);
                } else {
                    calledSuccess = mControllers.phone.call(number, acc != null ? acc.getStr(EAccountSetting.Nickname) : "", "", CallData.ECallType.Generic);
                }
                // Failure shows the phone controller's last error as a notification; success fires
                // DIAL_FINISHED so the view can leave the dialer.
                if (!calledSuccess) {
                    fireToUnknowError();
                }
                if (calledSuccess) {
                    firePresenterEvent(Events.DIAL_FINISHED);
                }
            } else {
                firePresenterEvent(Events.SHOW_NOTIFICATION,
                        new String[]{getString(R.string.tWarning), Html.fromHtml(getString(R.string.tDialNumberIncorrect1)).toString()});
            }
        }
    }

    /**
     * The title is the application name; the body falls back to the generic unknown-error text
     * when the controller has no last error.
     */
    protected void fireToUnknowError() {
        BriaError error = mControllers.phone.getLastError();
        String title = Utils.Build.getApplicationName(getContext());
        String s = error != null ? error.getDescription() : getString(R.string.tUnknownError);
        firePresenterEvent(Events.SHOW_NOTIFICATION, new String[]{title, s});
    }

    /**
     * Same validation and clearing as processDial, but a failure shows the short add-call error
     * message instead of the last-error notification.
     */
    private void processAddCall(String numberToDial, Account acc) {
        if (TextUtils.isEmpty(numberToDial)) {
            redial();
        } else {
            String number = PhoneNumberUtils.getCompletelyGoodPhoneNumber(numberToDial, mControllers.settings.getBool(ESetting.FeaturePhoneNumberFormatting),
                    mControllers.settings.getBool(ESetting.StripDash));
            if (Validator.isValidUserName(number) || Validator.isValidPhoneNumber(number)) {
                mSavedNumbersToDial.clear();
                firePresenterEvent(Events.REFRESH_NUMBER_TO_DIAL, "");
                boolean result = mControllers.phone.call(number, acc == null ? "" : acc.getStr(EAccountSetting.Nickname), "", CallData.ECallType.Generic);
                if (!result) {
                    firePresenterEvent(Events.SHOW_MESSAGE, getString(R.string.msgAddCallErrorBasic));
                }
                if (result) {
                    firePresenterEvent(Events.DIAL_FINISHED);
                }
            } else {
                firePresenterEvent(Events.SHOW_NOTIFICATION,
                        new String[]{getString(R.string.tWarning), Html.fromHtml(getString(R.string.tDialNumberIncorrect1)).toString()});
            }
        }
    }

    /**
     * Returns true only when the transfer was handed to the controller. With no active call it
     * returns false without any message. An empty number with at most one call shows the transfer
     * error; an empty number reaches normalization only when more than one call exists.
     */
    private boolean processTransfer(String numberToDial, Account acc) {
        CallData activeCall = mControllers.phone.getActiveCall();
        if (activeCall != null) {
            if (mControllers.phone.getCallCount() <= 1 && TextUtils.isEmpty(numberToDial)) {
                firePresenterEvent(Events.SHOW_MESSAGE, getString(R.string.msgTransferError));
            } else {
                String number = PhoneNumberUtils.getCompletelyGoodPhoneNumber(numberToDial, mControllers.settings.getBool(ESetting.FeaturePhoneNumberFormatting),
                        mControllers.settings.getBool(ESetting.StripDash));
                if (Validator.isValidUserName(number) || Validator.isValidPhoneNumber(number)) {
                    // A valid number is still rejected when the active call reports that transfer
                    // is not possible; this also returns false.
                    if (activeCall.isTransferPossible()) {
                        firePresenterEvent(Events.REFRESH_NUMBER_TO_DIAL, "");
                        mControllers.phone.transfer(activeCall.getCallId(), number, acc == null ? "" : acc.getStr(EAccountSetting.Nickname), false);
                        // The message shows the normalized number, which may differ from what was
                        // typed.
                        firePresenterEvent(Events.SHOW_MESSAGE, getString(R.string.tPhoneTabTransferringTo) + " " + number);
                        firePresenterEvent(Events.DIAL_FINISHED);
                        return true;
                    }
                    firePresenterEvent(Events.SHOW_MESSAGE, getString(R.string.tPhoneTabTransferNotPossible));
                } else {
                    firePresenterEvent(Events.SHOW_NOTIFICATION,
                            new String[]{getString(R.string.tWarning), Html.fromHtml(getString(R.string.tDialNumberIncorrect1)).toString()});
                }
            }
        }
        return false;
    }

    /**
     * Fills the number field from the last called address. It strips a leading "sip:" and
     * everything from the first ';', then, unless ShowUriDomain is set, drops the domain when it
     * matches the primary account's. For example, "sip:100@host:5060;x" with primary domain "host"
     * becomes "100@host:5060", whose domain "host:5060" matches before the colon, giving "100".
     */
    private void redial() {
        String numberForRedial = mControllers.phone.getLastCalled();
        if (!numberForRedial.isEmpty()) {
            if (numberForRedial.startsWith("sip:")) {
                numberForRedial = numberForRedial.substring(4, numberForRedial.length());
            }

            int removeFrom = numberForRedial.indexOf(";");
            // A ';' at index 0 gives removeFrom 0, so nothing is cut in that case.
            if (removeFrom > 0) {
                numberForRedial = (String) numberForRedial.subSequence(0, removeFrom);
            }

            if (!mControllers.settings.getBool(ESetting.ShowUriDomain) && numberForRedial.indexOf('@') != -1) {
                if (mControllers.accounts != null) {
                    Account primaryAccount = mControllers.accounts.getPrimaryAccount();
                    if (primaryAccount != null) {
                        String primaryAccountDomain = primaryAccount.getStr(EAccountSetting.Domain);
                        String redialDomain = primaryAccountDomain;
                        // When nothing follows '@', as in "100@", split yields one element, so the
                        // domain defaults to the primary's and the result is "100".
                        if (numberForRedial.split("@").length > 1) {
                            redialDomain = numberForRedial.split("@")[1];
                        }
                        if (redialDomain.equals(primaryAccountDomain)) {
                            numberForRedial = numberForRedial.split("@")[0];
                        } else {
                            if (redialDomain.contains(":")) {
                                String[] split = redialDomain.split(":");
                                if (split.length > 0 && split[0].equals(primaryAccountDomain)) {
                                    numberForRedial = numberForRedial.split("@")[0];
                                }
                            }
                        }
                    }
                }
            }


            // Only refills the number field; the user has to dial again to place the call.
            firePresenterEvent(Events.REFRESH_NUMBER_TO_DIAL, numberForRedial);
        }
    }

    /**
     * With no primary account or an empty voicemail number, a notification says none is set.
     * Otherwise FeatureOneClickVMKeypadButton decides between calling at once and putting the
     * number in the field.
     */
    public void processVoiceMail() {
        String vmNumber;
        Account primaryAccount = mControllers.accounts.getPrimaryAccount();
        vmNumber = "";
        if (primaryAccount != null) {
            vmNumber = mControllers.phone.getVoiceMailNumber(primaryAccount.getStr(EAccountSetting.Nickname));
        }
        if (!TextUtils.isEmpty(vmNumber)) {
            if (mControllers.settings.getBool(ESetting.FeatureOneClickVMKeypadButton)) {
                callVoiceMail();
            } else {
                firePresenterEvent(Events.REFRESH_NUMBER_TO_DIAL, vmNumber);
            }
        } else {
            String message = getString(R.string.msgVMNumberNotPresent);
            String title = getString(R.string.msgVMNumberNotPresentTitle);
            firePresenterEvent(Events.SHOW_NOTIFICATION, new String[]{title, message});
        }
    }

    /**
     * Maps the key code to the base controller's DTMF id and plays the tone there, separately from
     * sendDtmf, which goes through the CallsApi.
     */
    public void playPressedButtonSound(int keyCode) {
        int dtmfId = mControllers.base.getDtmfCode(keyCode);
        mControllers.base.playDTMF(dtmfId, -1);
    }

    /**
     * Does nothing without a primary account; otherwise fires DIAL_FINISHED right after handing
     * off, with no result check here.
     */
    public void callVoiceMail() {
        Account primAccount = mControllers.accounts.getPrimaryAccount();
        if (primAccount != null) {
            mControllers.phone.callVoiceMail(primAccount.getStr(EAccountSetting.Nickname));
            firePresenterEvent(Events.DIAL_FINISHED);
        }
    }

    public void grabCall() {
        Account primaryAccount = mControllers.accounts.getPrimaryAccount();
        // A non-null return is treated as an error text and shown in a notification; null means no
        // error to report.
        String errorMsg = mControllers.phone.pushToVoIP(primaryAccount == null ? "" : primaryAccount.getStr(EAccountSetting.Nickname));
        if (errorMsg != null) {
            firePresenterEvent(Events.SHOW_NOTIFICATION, new String[]{getString(R.string.tPushToVoIPItem), errorMsg});
        }
    }

    public boolean longPressOneForVoicemail() {
        return mControllers.settings.getBool(ESetting.LongPressOneForVoicemail);
    }

    /**
     * What the voicemail key slot on the dialpad shows.
     */
    public enum EVMStatus {
        Hidden, VoiceMail, GrabCall, QuickStartMenu
    }

    /**
     * The hide setting wins first; GrabCall needs both its show and enabled settings. When
     * collaboration is available the result is QuickStartMenu regardless of item count. Otherwise
     * it needs more than one quick-start item, so one item gives VoiceMail.
     */
    protected EVMStatus getVMStatus() {
        EVMStatus result = EVMStatus.VoiceMail;
        if (mControllers.settings.getBool(ESetting.FeatureHideVoiceMailButton)) {
            result = EVMStatus.Hidden;
        } else if (mControllers.settings.getBool(ESetting.GrabCallShowOnDialpad)
                && mControllers.settings.getBool(ESetting.GrabCallEnabled)) {
            result = EVMStatus.GrabCall;
        } else {

            if (mControllers.collaboration.isAvailable()) {
                result = EVMStatus.QuickStartMenu;
                QuickStartDataProvider provider = new QuickStartDataProvider(getContext());
                if (provider.getItemsCount() > 1) {
                    result = EVMStatus.QuickStartMenu;
                }

            } else {
                QuickStartDataProvider provider = new QuickStartDataProvider(getContext());
                if (provider.getItemsCount() > 1) {
                    result = EVMStatus.QuickStartMenu;
                }
            }
        }

        return result;
    }

    /**
     * REFRESH_NUMBER_TO_DIAL and SHOW_MESSAGE carry a String, and SHOW_NOTIFICATION carries a
     * String array of title and text; the others are fired here without a payload.
     */
    public enum Events implements IPresenterEventTypeEnum {
        REFRESH_VOICE_MAIL_ICON,
        REFRESH_ACCOUNT_INFO,
        REFRESH_NUMBER_TO_DIAL,
        SHOW_NOTIFICATION,
        SHOW_MESSAGE,
        DIAL_FINISHED,
        DATA_LOADED,
        DATA_CLEARED,
        SHOW_DND_DIALOG;

        @Override
        public IPresenterEventTypeEnum getType() {
            return this;
        }
    }


    /**
     * The background color is stored as a string setting and decoded through Coloring on each
     * call.
     */
    public int getBackgroundColor() {
        return Coloring.get().decodeColor(mControllers.settings.getStr(ESetting.ColorPhoneNumberBackground));
    }

    /**
     * Creates the provider once and reuses it until cleanup. The listener turns only load
     * completion into DATA_LOADED, dropping isDataEmpty, so the view has to ask the provider or
     * isQuickSearchDataPresent.
     */
    public IFilterableDataProvider<T9ListItem> getQuickSearchDataProvider() {
        if (mDataProvider == null) {
            mDataProvider = new T9DataProvider(getContext());
            mDataProvider.attachListener(new IFilterableDataProvider.DataProviderListener() {
                @Override
                public void onDataLoading() {

                }

                @Override
                public void onDataLoaded(boolean isDataEmpty) {
                    firePresenterEvent(Events.DATA_LOADED);
                }
            });
        }
        return mDataProvider;
    }

    /**
     * DATA_CLEARED fires even when no provider existed, but mCleaned is set only if one was
     * released.
     */
    public void cleanup() {
        if (mDataProvider != null) {
            mDataProvider.clean();
            mDataProvider = null;
            mCleaned = true;
        }
        firePresenterEvent(Events.DATA_CLEARED);
    }

    /**
     * Read-and-reset: a true result is returned once per cleanup.
     */
    public boolean isCleaned() {
        boolean result = mCleaned;
        mCleaned = false;
        return result;
    }

    public boolean isQuickSearchDataPresent() {
        // False only when a provider exists, is empty, and has a non-empty query, that is, when a
        // typed query matched nothing; an empty query or no provider counts as present.
        return mDataProvider == null || !mDataProvider.isEmpty() || mDataProvider.getSearchQuery().isEmpty();
    }

}
