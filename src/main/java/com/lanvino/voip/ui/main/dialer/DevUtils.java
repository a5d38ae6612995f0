/*
 * Turns a dialed string such as 8888*1*1# into a developer action, but only in debug builds. react
 * checks the string and builds a Code, which splits it at its two asterisks into a number, a type
 * and a subtype. react then dispatches on the type to one handler: adding a SIP or XMPP account,
 * toggling a setting, removing all accounts, opening a developer dialog or screen, or generating
 * instant-message history. Each handler reads the subtype to pick the server, password, setting or
 * dialog, and most write a status text into the shared static lastMessage. Any exception from a
 * handler is caught in react and logged, so react returns false instead of crashing.
 */
package com.lanvino.voip.ui.main.dialer;

import android.content.Context;
import android.os.Build;
import android.support.v4.util.Pair;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.EAccountResult;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.im.refactoring.test.MessagingDataTest;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.uireusable.dialogs.FeatureSwitcherDialog;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.PushServerSelectionDialog;
import com.lanvino.common.util.SsmDialog;
import com.lanvino.common.util.Utils;
import com.lanvino.voip.ui.main.misc.EPhoneActivityList;
import com.lanvino.voip.ui.main.misc.EScreenList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Parses developer codes of the form number*type*subtype# and runs the matching command.
 * For example: 8888*1*1# adds SIP account 8888 on the Asterisk test server.
 */
public final class DevUtils {

    private static final String TAG = DevUtils.class.getSimpleName();

    // Types: common
    private static final int TYPE_NOTHING = 0;
    // Types: transactions
    private static final int TYPE_ACCOUNT = 1;
    /**
     * The type is the middle field of a code, so 8888*2*5# selects TYPE_XMPPACC; TYPE_NOTHING (0)
     * is also what parsing leaves when the code is malformed, and hasType treats it as no type.
     */
    private static final int TYPE_XMPPACC = 2;
    private static final int TYPE_SETTING = 3;
    private static final int TYPE_REMOVAL = 4;
    private static final int TYPE_DIALOGS = 5;
    private static final int TYPE_IMGENER = 6;

    // SubTypes: common
    private static final int SUBTYPE_NONE = 0;
    /**
     * Subtype values are reused across types, and only the handler chosen by the type gives them
     * meaning. For example, 4 means SUBTYPE_SILV when adding an account, SUBTYPE_PPSS when showing
     * a dialog and SUBTYPE_PROV when switching a setting. Duplicate values are therefore expected
     * here, but two names used by the same handler must stay distinct.
     */
    private static final int SUBTYPE_ASTX = 1;
    private static final int SUBTYPE_SIPX = 2;
    private static final int SUBTYPE_DEMO = 3;
    private static final int SUBTYPE_SILV = 4;
    private static final int SUBTYPE_ACCS = 1;
    private static final int SUBTYPE_SETV = 5;
    private static final int SUBTYPE_SDSL = 6;
    private static final int SUBTYPE_CCSD = 7;
    private static final int SUBTYPE_FSMR = 9;
    private static final int SUBTYPE_FSSS = 10;
    private static final int SUBTYPE_CPXZ = 8;
    private static final int SUBTYPE_JABB = 5;
    private static final int SUBTYPE_PPSS = 4;
    private static final int SUBTYPE_PROV = 4;

    /**
     * These subtypes are read only through Code.getSetting, where each one maps to the ESetting
     * that a code of type 3 toggles.
     */
    private static final int SUBTYPE_PUSH = 7;
    private static final int SUBTYPE_PRES = 8;
    private static final int SUBTYPE_SYNC = 9;
    private static final int SUBTYPE_FEAT = 1;
    private static final int SUBTYPE_SSMS = 2;
    private static final int SUBTYPE_XMHI = 1;
    private static final int SUBTYPE_VOIN = 2;
    private static final int SUBTYPE_MONI = 3;
    private static final int SUBTYPE_TLSI = 12;
    private static final int SUBTYPE_ASCA = 6;
    private static final int SUBTYPE_SETT = 3;
    private static final int SUBTYPE_ABLF = 5;
    private static final int SUBTYPE_CAT0 = 10;
    private static final int SUBTYPE_BRIX = 11;
    private static final int SUBTYPE_COLL = 13;
    private static final int SUBTYPE_VCCS = 1;
    /**
     * Status text of the last handled code. It is not reset at the start of react, so a rejected
     * or unparsable code leaves the previous message in place.
     */
    public static String lastMessage = "";

    @Deprecated
    private DevUtils() {
        // The class only has static members; the constructor is private so no instance is made
        // from outside.
        Log.d(TAG, "Do not use the private constructor.");
    }

    /**
     * Handles a dialed developer code.
     *
     * @return true if there was a valid input
     */
    public static boolean react(String number, Context c) {
        boolean result = false;
        try {
            // Checked on every call, so the same dialed string does nothing in a non-debug build.
            boolean isDebuggingBuild = ClientConfig.get().isDebugMode();
            // Requires a trailing '#' after trimming. Because the string ends in '#', the third
            // asterisk-separated field is never empty, so split in parseCode keeps three parts
            // when there are two asterisks.
            if (c != null && number != null && isDebuggingBuild && !number.trim().isEmpty() && number.trim().endsWith("#")) {
                Code code = new Code(number);
                // A code without exactly two asterisks, or with a non-numeric or zero type, has
                // type 0 and falls through, so react returns false. An unknown non-zero type also
                // matches no case and returns false.
                if (code.hasType()) {
                    switch (code.getType()) {
                        case TYPE_ACCOUNT:
                            result = addAccount(code);
                            break;
                        case TYPE_XMPPACC:
                            result = addXmppAccount(code);
                            break;
                        case TYPE_SETTING:
                            result = switchSetting(code);
                            break;
                        case TYPE_REMOVAL:
                            result = remove(code);
                            break;
                        case TYPE_DIALOGS:
                            result = showDialog(code, c);
                            break;
                        case TYPE_IMGENER:
                            result = generateIMHistory(code, c);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // Developer codes must never crash the app, so everything is caught here.
            Log.e(TAG, "Preventing crash on dev utils", e);
            // Handlers declare throws Exception, and controller calls, navigation or a null
            // setting can fail here; result keeps whatever value it had, which is false because
            // handlers assign it only when they return.
            lastMessage = "Exception: " + e.getMessage();
        }

        return result;
    }

    private static boolean switchSetting(Code code) throws Exception {
        boolean result = false;
        if (code.hasSubtype()) {
            ISettingsCtrlActions actions = Controllers.get().settings;
            // getSetting returns null for a subtype it does not map; the name() call below then
            // throws, and react catches it and reports it in lastMessage.
            boolean oldState = actions.getBool(code.getSetting());
            // Runs before the setting itself is written, so the dependent provisioning settings
            // and GUI visibilities already match the new state when FeatureProvisioning changes.
            overrideProvisioningSettings(actions, code.getSetting(), !oldState);
            actions.set(code.getSetting(), !oldState);
            lastMessage = "Switched " + code.getSetting().name() + " to " + !oldState;
            result = true;
        }
        return result;
    }

    private static boolean addAccount(Code code) throws Exception {
        boolean result = false;
        if (code.hasSubtype()) {
            // isSipSubtype rejects only 5 and 7. Returning true here means react reports the code
            // as handled even though no account was created; only lastMessage tells the
            // difference.
            if (!isSipSubtype(code.getSubtype())) {
                lastMessage = "You're trying to add a SIP account with an XMPP subtype. No puedo. Nothing has been applied.";
                result = true;
            } else {
                ISettingsCtrlActions settings = Controllers.get().settings;
                IAccountsCtrlActions accounts = Controllers.get().accounts;
                // Copies the generic SIP template under its own id, so the sets below fill in the
                // new account and createAccount receives a full template.
                AccountTemplate template = new AccountTemplate(settings.getGenericTemplate(EAccountType.Sip).getId(), settings.getGenericTemplate(EAccountType.Sip));
                template.set(EAccountSetting.AccountName, code.getAccountName());
                template.set(EAccountSetting.DisplayName, code.getDisplayName());
                template.set(EAccountSetting.UserName, code.getUsername());
                // The password depends on the subtype: SUBTYPE_CPXZ builds it from a fixed prefix
                // followed by the number twice, for example 8888 gives the prefix plus 88888888;
                // the two FS subtypes share one fixed value and every other subtype uses another.
                if (code.subtype == SUBTYPE_CPXZ) {
                    template.set(EAccountSetting.Password, "<PASSWORD_PREFIX>" + code.getUsername() + code.getUsername());
                } else if (code.subtype == SUBTYPE_FSMR || code.subtype == SUBTYPE_FSSS) {
                    template.set(EAccountSetting.Password, "<FS_PASSWORD>");
                } else {
                    template.set(EAccountSetting.Password, "<SIP_PASSWORD>");
                }
                template.set(EAccountSetting.Domain, code.getDomain());
                // The voicemail number follows the same split: 4000 for SUBTYPE_FSMR and
                // SUBTYPE_FSSS, 101 for all other SIP subtypes.
                if (code.subtype == SUBTYPE_FSMR || code.subtype == SUBTYPE_FSSS) {
                    template.set(EAccountSetting.VMNumber, "4000");
                } else {
                    template.set(EAccountSetting.VMNumber, "101");
                }
                template.set(EAccountSetting.IsIMPresence, true);
                template.set(EAccountSetting.IsSMS, true);
                // On success the result details carry the new account's id as a String, which is
                // used to look the account up. Any other result leaves result false and
                // lastMessage unchanged.
                EAccountResult createResult = accounts.createAccount(template);
                if (createResult == EAccountResult.Success) {
                    Account createdAccount = accounts.getAccount((String) createResult.getResultDetails());
                    // Making the new account primary means that a code like 8888*1*1# switches the
                    // phone to the just-created account.
                    accounts.setPrimaryAccount(createdAccount);
                    lastMessage = "* " + createdAccount.getStr(EAccountSetting.AccountName) + " *";
                    result = true;
                }
            }
        }
        return result;
    }

    private static boolean addXmppAccount(Code code) throws Exception {
        boolean result = false;
        if (code.hasSubtype()) {
            // Mirror of the check in addAccount: only subtypes 5 and 7 pass as XMPP, and rejection
            // still counts as handled.
            if (isSipSubtype(code.getSubtype())) {
                lastMessage = "You're trying to add an XMPP account with a SIP subtype. No puedo. Nothing has been applied.";
                result = true;
            } else {
                ISettingsCtrlActions settings = Controllers.get().settings;
                IAccountsCtrlActions accounts = Controllers.get().accounts;
                AccountTemplate template = new AccountTemplate(settings.getGenericTemplate(EAccountType.Xmpp).getId(), settings.getGenericTemplate(EAccountType.Xmpp));
                template.set(EAccountSetting.AccountName, code.getAccountName());
                template.set(EAccountSetting.DisplayName, code.getDisplayName());
                template.set(EAccountSetting.UserName, code.getUsername());
                // Each branch sets the password for a particular subtype; a subtype with no branch
                // keeps whatever password the generic XMPP template carries.
                if (code.subtype == SUBTYPE_PPSS) {
                    template.set(EAccountSetting.Password, code.getUsername());
                } else if (code.subtype == SUBTYPE_JABB) {
                    template.set(EAccountSetting.Password, "<JABBER_PASSWORD>");
                } else if (code.subtype == SUBTYPE_CCSD) {
                    template.set(EAccountSetting.Password, "<CCS_PASSWORD>");
                }
                template.set(EAccountSetting.Domain, code.getDomain());
                // TLS certificate verification is turned off for every account created through
                // this path.
                template.set(EAccountSetting.VerifyTlsCert, false);
                EAccountResult createResult = accounts.createAccount(template);
                if (createResult == EAccountResult.Success) {
                    Account createdAccount = accounts.getAccount((String) createResult.getResultDetails());
                    // Unlike the SIP path, the XMPP account is enabled rather than made primary.
                    accounts.enableAccount(createdAccount);
                    lastMessage = "* " + createdAccount.getStr(EAccountSetting.AccountName) + " *";
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Type 4 with subtype 1 (for example 0*4*1#) deletes every account; any other subtype returns
     * false without touching anything.
     */
    private static boolean remove(Code code) throws Exception {
        boolean result = false;
        if (code.hasSubtype()) {
            IAccountsCtrlActions actions = Controllers.get().accounts;
            switch (code.getSubtype()) {
                case SUBTYPE_ACCS:
                    // Iterates over a copy so that removing accounts through the controller does
                    // not change the collection the loop is walking.
                    List<Account> accounts = new ArrayList<>(actions.getAccounts());
                    for (Account a : accounts) {
                        actions.removeAccount(a);
                    }
                    lastMessage = "Deleted all accounts";
                    result = true;
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    private static boolean showDialog(Code code, Context c) throws Exception {
        boolean result = false;
        if (code.hasSubtype()) {
            switch (code.getSubtype()) {
                case SUBTYPE_FEAT:
                    new FeatureSwitcherDialog(c).show();
                    lastMessage = "Showing feature switcher";
                    result = true;
                    break;
                case SUBTYPE_SSMS:
                    new SsmDialog(c).show();
                    lastMessage = "Showing SSM settings switcher";
                    result = true;
                    break;
                case SUBTYPE_SETT:
                    Orion orion = Orion.get();
                    // Needs the main screen manager to have a live activity; if the chain fails,
                    // the exception reaches react's catch.
                    orion.getScreenManager(EPhoneActivityList.MAIN).getActivity().getCoordinator().flow().goTo(EScreenList.DEVELOPER_SETTINGS);
                    lastMessage = "Showing setting switcher";
                    result = true;
                    break;
                case SUBTYPE_PPSS:
                    new PushServerSelectionDialog(c).show();
                    lastMessage = "Showing public push server url settings switcher";
                    result = true;
                    break;
                case SUBTYPE_SETV:
                    Orion orion2 = Orion.get();
                    orion2.getScreenManager(EPhoneActivityList.MAIN).getActivity().getCoordinator().flow().goTo(EScreenList.DEV_SETTINGS_VIEWER);
                    lastMessage = "Showing settings viewer";
                    result = true;
                    break;
                // An unknown dialog subtype sets a message but still returns false, unlike the
                // account handlers' subtype rejections.
                default:
                    lastMessage = "Invalid dialog code";
                    break;
            }
        }
        return result;
    }

    /**
     * Only subtype 1 does anything, for example 0*6*1#; the number field is ignored. This handler
     * never sets lastMessage.
     */
    private static boolean generateIMHistory(Code code, Context c) throws Exception {
        boolean result = false;
        if (code.hasSubtype()) {
            switch (code.getSubtype()) {
                case 1:
                    MessagingDataTest msgDT = new MessagingDataTest(c, "");
                    String sipAddr1 = "devuser3@203.0.113.10";
                    String sipAddr2 = "devuser4@203.0.113.10";
                    // Each pair names two addresses whose conversation is generated; both pairs
                    // share sipAddr1, so history is created between it and each of two other
                    // addresses.
                    Pair<String, String> pair1 = new Pair<>(sipAddr1, sipAddr2);
                    ArrayList<Pair<String, String>> arrayList = new ArrayList<Pair<String, String>>();
                    arrayList.add(pair1);
                    String sipAddr3 = "devuser5@203.0.113.10";
                    Pair<String, String> pair4 = new Pair<>(sipAddr1, sipAddr3);
                    arrayList.add(pair4);
                    msgDT.createIMHistory(arrayList);
                    result = true;
                    break;
            }
        }
        return result;
    }

    /**
     * When provisioning is toggled, also toggles provisioning auto-login and TLS certificate
     * checks and shows or hides the related GUI elements.
     */
    private static void overrideProvisioningSettings(ISettingsCtrlActions settings, ESetting setting, boolean set) {
        // Only FeatureProvisioning has side effects; for any other setting this method does
        // nothing.
        if (setting == ESetting.FeatureProvisioning) {
            Map<EGuiElement, EGuiVisibility> map = settings.getGuiVisibilities();
            // Turning provisioning on enables auto-login and ignoring TLS verification and makes
            // the three provisioning controls Enabled; turning it off clears both settings and
            // hides the controls.
            EGuiVisibility newVisibility = set ? EGuiVisibility.Enabled : EGuiVisibility.Hidden;
            settings.set(ESetting.ProvisioningAutoLogin, set);
            settings.set(ESetting.ProvisioningIgnoreTlsCertVerify, set);
            map.put(EGuiElement.AutoLogin, newVisibility);
            map.put(EGuiElement.ProvisionLogout, newVisibility);
            map.put(EGuiElement.ProvSkipButton, newVisibility);
            // Writes the edited map back through set, so the change is stored as a setting and
            // does not rely on the map being a live view.
            settings.set(ESetting.GuiVisibilities, map);
        }
    }

    /**
     * Every subtype counts as SIP except SUBTYPE_JABB (5) and SUBTYPE_CCSD (7); both account
     * handlers use this one rule to reject the wrong kind of subtype.
     */
    private static boolean isSipSubtype(int type) {
        boolean result = true;
        switch (type) {
            case SUBTYPE_JABB:
            case SUBTYPE_CCSD:
                result = false;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Holds one parsed code. Fields stay at their defaults (null number, type and subtype 0) when
     * the input does not have exactly two asterisks, and every getter guards against that state.
     */
    private static class Code {

        private String number;
        private int type;
        private int subtype;

        Code(String code) {
            parseCode(code);
        }

        private void parseCode(String code) {
            // Trims first, so surrounding spaces in the dialed number do not count.
            String valid = code.trim();
            int asterixNum = 0;
            for (int i = 0; i < valid.length(); i++) {
                asterixNum += valid.charAt(i) == '*' ? 1 : 0;
            }

            // Only exactly two asterisks are parsed; 8888*1# or 8*8*1*1# leave the code empty, so
            // react returns false.
            if (asterixNum == 2) {
                // For 8888*1*1# this gives "8888", "1" and "1#", so number is "8888", type 1 and
                // subtype 1.
                String[] parts = valid.split("\\*");
                number = parts[0].trim();
                type = toInt(parts[1].trim());
                // Removes every '#' before parsing, so "1#" becomes 1; a field that is then empty,
                // such as in 8888*1*#, becomes 0 and hasSubtype is false.
                subtype = toInt(parts[2].trim().replaceAll("#", ""));
            }
        }

        public boolean hasType() {
            // Zero doubles as "not parsed", since toInt also returns 0 for text that is not a
            // number.
            return type != 0;
        }

        public boolean hasSubtype() {
            return subtype != 0;
        }

        public int getType() {
            return type;
        }

        public int getSubtype() {
            return subtype;
        }

        /**
         * The username is the raw number field, and only for the two account types; other types
         * get an empty string.
         */
        public String getUsername() {
            String token = "";
            if (number != null && (type == TYPE_ACCOUNT || type == TYPE_XMPPACC)) {
                if (type == TYPE_ACCOUNT || type == TYPE_XMPPACC) {
                    token = number;
                }
            }
            return token;
        }

        public String getDomain() {
            String result = "";

            // Maps an account subtype to its server domain. A subtype with no case gives an empty
            // domain, which is then stored in the template as it is.
            if (number != null && (type == TYPE_ACCOUNT || type == TYPE_XMPPACC)) {
                switch (subtype) {
                    case SUBTYPE_ASTX:
                        result = "asterisk6.dev.example";
                        break;
                    case SUBTYPE_SIPX:
                        result = "sipx.dev.example";
                        break;
                    case SUBTYPE_DEMO:
                        result = "sipdemo.example";
                        break;
                    case SUBTYPE_SILV:
                        result = "xmpp.presence.example";
                        break;
                    case SUBTYPE_JABB:
                        result = "203.0.113.10";
                        break;
                    case SUBTYPE_SDSL:
                        result = "ser.staging.example";
                        break;
                    case SUBTYPE_CCSD:
                        result = "ccsdev-chat.example";
                        break;
                    case SUBTYPE_CPXZ:
                        result = "corp.example";
                        break;
                    case SUBTYPE_FSMR:
                        result = "fs.dev.example";
                        break;
                    case SUBTYPE_FSSS:
                        result = "fsr.dev.example";
                        break;
                }
            }
            return result;
        }

        public String getAccountName() {
            String result = "";
            if (number != null && (type == TYPE_ACCOUNT || type == TYPE_XMPPACC)) {
                String start = "";
                switch (subtype) {
                    case SUBTYPE_ASTX:
                        start = "AstX";
                        break;
                    case SUBTYPE_SIPX:
                        start = "SipX";
                        break;
                    case SUBTYPE_DEMO:
                        start = "SipDemo";
                        break;
                    case SUBTYPE_SILV:
                        start = "silverstar";
                        break;
                    case SUBTYPE_JABB:
                        start = "Jabber";
                        break;
                    case SUBTYPE_SDSL:
                        start = "SerDiesel";
                        break;
                    case SUBTYPE_CCSD:
                        start = "CCSDev";
                        break;
                    case SUBTYPE_CPXZ:
                        start = "CPXZ";
                        break;
                    case SUBTYPE_FSMR:
                        start = "FS";
                        break;
                    case SUBTYPE_FSSS:
                        start = "FSR";
                        break;
                }
                // For example, type 1 with subtype 1 and number 8888 gives "AstX#8888"; an
                // unmapped subtype gives "#8888".
                result = (start + "#" + getUsername()).trim();
            }
            return result;
        }

        /**
         * Only SIP account codes get a display name; for XMPP codes this returns an empty string,
         * which addXmppAccount stores.
         */
        public String getDisplayName() {
            String result = "";
            if (number != null && (type == TYPE_ACCOUNT)) {
                if (type == TYPE_ACCOUNT) {
                    String man = "";
                    String model = "";
                    if (Build.MANUFACTURER != null) {
                        man = Build.MANUFACTURER;
                    }
                    if (Build.MODEL != null) {
                        model = Build.MODEL;
                    }
                    // Missing manufacturer or model falls back to an empty string; trim removes
                    // the space left when one of them is empty.
                    String deviceName = (man + " " + model).trim();
                    deviceName = Utils.Text.capitalizeFully(deviceName, ' ');
                    // The capitalized device name followed by a space and the number, so accounts
                    // created on different devices can be told apart.
                    result = (deviceName + " " + number);
                }
            }
            return result;
        }

        /**
         * Looks only at the subtype, not the type. Subtypes with no case, such as 11 on its own
         * meaning, return null, which switchSetting does not check.
         */
        public ESetting getSetting() {
            ESetting result = null;
            switch (subtype) {
                case SUBTYPE_XMHI:
                    result = ESetting.FeatureCollaboration;
                    break;
                case SUBTYPE_VOIN:
                    result = ESetting.FeatureVoiceInput;
                    break;
                case SUBTYPE_MONI:
                    result = ESetting.FeatureCallMonitor;
                    break;
                case SUBTYPE_TLSI:
                    result = ESetting.ProvisioningIgnoreTlsCertVerify;
                    break;
                case SUBTYPE_ASCA:
                    result = ESetting.FeatureSharedCallAppearance;
                    break;
                case SUBTYPE_ABLF:
                    result = ESetting.FeatureBusyLampField;
                    break;
                case SUBTYPE_PROV:
                    result = ESetting.FeatureProvisioning;
                    break;
                case SUBTYPE_PUSH:
                    result = ESetting.FeaturePush;
                    break;
                case SUBTYPE_PRES:
                    result = ESetting.UseNewWindowManager;
                    break;
                case SUBTYPE_SYNC:
                    result = ESetting.FeatureRemoteSync;
                    break;
                case SUBTYPE_CAT0:
                    result = ESetting.FeatureRuntimeBranding;
                    break;
                case SUBTYPE_BRIX:
                    result = ESetting.FeatureX;
                    break;
                case SUBTYPE_COLL:
                    result = ESetting.CollaborationEnabled;
                    break;
            }
            return result;
        }

        /**
         * Any value Integer.parseInt rejects, including empty text, letters or numbers beyond the
         * int range, becomes 0 and so counts as missing.
         */
        private int toInt(String value) {
            int result = 0;
            try {
                result = Integer.parseInt(value);
            } catch (NumberFormatException ignored) {
            }
            return result;
        }
    }
}
