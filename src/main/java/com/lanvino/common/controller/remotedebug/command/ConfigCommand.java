/*
 * Answers the remote-debug "config" command by passing its second word (reload, current, dtmf or
 * delta) to one of four inner handlers, which the constructor registers in a map. Each handler
 * reads controller state through mController and writes text back with
 * mRemoteDebugController.sendResponse. Reload triggers a login provisioning request. Current dumps
 * every global setting in size-limited chunks. Dtmf lists SIP accounts with their DTMF type. Delta
 * compares the last finished provisioning response with current account and app settings,
 * formatting each difference through outputDiff. The pattern in providePattern and the map keys
 * must stay in step, since execute looks the word up without a null check.
 */
package com.lanvino.common.controller.remotedebug.command;

import android.content.Context;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.provisioning.IProvisioningCtrlActions;
import com.lanvino.common.controller.provisioning.ProvisioningCtrl;
import com.lanvino.common.controller.provisioning.ProvisioningData;
import com.lanvino.common.controller.provisioning.ProvisioningMap;
import com.lanvino.common.controller.provisioning.ProvisioningUtils;
import com.lanvino.common.controller.remotedebug.IRemoteDebugCtrlActions;
import com.lanvino.common.controller.remotedebug.RemoteDebugException;
import com.lanvino.common.controller.remotedebug.RemoteDebugUtils;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EDialPlanElem;
import com.lanvino.common.controller.settings.branding.EDtmfType;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingArray;
import com.lanvino.common.util.Log;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigCommand extends RemoteDebugCommand {

    private static final String COMMAND_RELOAD = "reload";
    private static final String COMMAND_CURRENT = "current";
    private static final String COMMAND_DTMF = "dtmf";
    private static final String COMMAND_DELTA = "delta";
    /**
     * Maps each sub-command word to its handler; it is filled once in the constructor and only
     * read afterwards.
     */
    private Map<String, ConfigurationCommand> mCommandMap = new HashMap<>();
    /**
     * Upper bound in characters that CurrentCommand checks to decide when to flush the buffered
     * text before appending the next value.
     */
    private static final int MAX_MESSAGE_SIZE = 50000;

    public ConfigCommand(IController controller, Context context, IRemoteDebugCtrlActions remoteDebugController) {
        super(controller, context, remoteDebugController);
        mCommandMap.put(COMMAND_RELOAD, new ReloadCommand());
        mCommandMap.put(COMMAND_CURRENT, new CurrentCommand());
        mCommandMap.put(COMMAND_DELTA, new DeltaCommand());
        mCommandMap.put(COMMAND_DTMF, new DtmfCommand());
    }

    @Override
    protected void providePattern() {
        // The group alternatives are exactly the four keys put into mCommandMap. Adding a
        // sub-command needs both an alternative here and a map entry, or execute would get null
        // from the map.
        mPattern = "config\\s+(reload|current|dtmf|delta)";
    }

    @Override
    public void execute() throws RemoteDebugException {
        // Holds the sub-command word, e.g. "delta" for "config delta", which selects the handler.
        String command = mCommandToExecute[1];
        mCommandMap.get(command).run();
    }

    /**
     * Common shape of the four handlers, so execute can run any of them the same way.
     */
    interface ConfigurationCommand {
        void run() throws RemoteDebugException;
    }

    class ReloadCommand implements ConfigurationCommand {

        @Override
        public void run() throws RemoteDebugException {
            // The second notice is sent as soon as triggerProvisioningRequest returns.
            mRemoteDebugController.sendResponse("Start provisioning refreshing.\n");
            IProvisioningCtrlActions provisioningC = mController.getProvisioningCtrl().getEvents();
            // The refresh uses the LOGIN provisioning type.
            provisioningC.triggerProvisioningRequest(ProvisioningUtils.EProvType.LOGIN);
            mRemoteDebugController.sendResponse("Configuration has been reloaded\n");

        }
    }

    class CurrentCommand implements ConfigurationCommand {

        @Override
        public void run() throws RemoteDebugException {
            ISettingsCtrlActions settingsC = mController.getSettingsCtrl().getEvents();
            StringBuilder settingsData = new StringBuilder();
            String delim = "";
            // Output is one name=value line per ESetting in enum order; the newline separator is
            // prepended from the second setting on.
            for (ESetting setting : ESetting.values()) {
                settingsData.append(delim).append(setting.getName()).append("=");
                AbstractSettingValue value = settingsC.getSettingValue(setting);
                String settingsValues = value.serialize();
                // Flushes before appending a value that would push the buffer past
                // MAX_MESSAGE_SIZE. For example, 49,990 buffered characters plus a 20-character
                // value gives 50,010, so the buffer, which ends in "name=", is sent and the value
                // starts the next chunk. A single value longer than the limit is still sent whole.
                if (settingsData.length() + settingsValues.length() > MAX_MESSAGE_SIZE) {
                    mRemoteDebugController.sendResponse(settingsData.toString());
                    settingsData = new StringBuilder();
                }
                settingsData.append(settingsValues);
                delim = "\n";
            }
            // When ESetting has constants, the buffer holds at least the final value here, so a
            // trailing newline is added and the rest is sent. With no constants nothing is sent.
            if (settingsData.length() > 0) {
                settingsData.append("\n");
                mRemoteDebugController.sendResponse(settingsData.toString());
            }
        }

    }

    class DeltaCommand implements ConfigurationCommand {

        @Override
        public void run() throws RemoteDebugException {
            // The outer catch turns any exception that no per-item catch handles into a generic
            // error response instead of propagating it.
            try {
                ISettingsCtrlActions settingsC = mController.getSettingsCtrl().getEvents();
                StringBuilder sb = new StringBuilder();
                IProvisioningCtrlActions provisioningCtrl = mController.getProvisioningCtrl().getEvents();
                ProvisioningCtrl.ProvRequest lastFinishedProvRequest = provisioningCtrl.getLastFinishedProvRequest();
                ProvisioningMap provisioningMap = provisioningCtrl.getProvMap();
                // Without a finished provisioning request there is nothing to compare, so only a
                // warning text goes into the output.
                if (lastFinishedProvRequest != null) {

                    ProvisioningData provisioningData = lastFinishedProvRequest.provisioningData;
                    ArrayList<ProvisioningData.AccountData> provisionedAccounts = provisioningData.getAccounts();

                    IAccountsCtrlActions accountCtrl = mController.getAccountsCtrl().getEvents();
                    List<Account> existingAccountList = accountCtrl.getAccounts();
                    // Only provisioned accounts whose AccountName matches an existing account are
                    // compared; unmatched ones are skipped without output.
                    for (ProvisioningData.AccountData accountData : provisionedAccounts) {
                        Account existingAccount = null;
                        // Linear scan that stops at the first account whose AccountName equals the
                        // provisioned name; when nothing matches, existingAccount ends as null.
                        for (int i = 0; existingAccount == null && i < existingAccountList.size(); i++) {
                            existingAccount = existingAccountList.get(i);
                            if (!existingAccount.getStr(EAccountSetting.AccountName).equals(accountData.getAccountName())) {
                                existingAccount = null;
                            }
                        }
                        if (existingAccount != null) {
                            // account settings
                            for (ProvisioningData.Data data : accountData.data) {

                                // The provisioning map turns the provisioned name into a setting
                                // key, and the cast expects account data names to map to
                                // EAccountSetting. A null current value makes the toString call
                                // below throw inside the try, so that item is logged and skipped
                                // rather than reported.
                                EAccountSetting accSetting = (EAccountSetting) provisioningMap.get(data.name);
                                AbstractSettingValue exisitingAccountValue = existingAccount.getAccountSettings().get(accSetting);
                                try {

                                    // Compares the provisioned value object with the stored one
                                    // through equals. When they differ, the provisioned value is
                                    // printed as the old value and the stored one as the new
                                    // value.
                                    if (!data.value.equals(exisitingAccountValue)) {
                                        outputDiff(sb, data.name, data.value.toString(), exisitingAccountValue.toString());
                                    }

                                } catch (Exception e) {
                                    String message = String.format("Error while parsing data. Account setting is null: %b, Data name is: %s",
                                            accSetting == null, data.name);
                                    Log.e(LOG_TAG, message, e);
                                }

                            }
                            // Dial plan rules
                            for (ProvisioningData.AccountData.Rule rule : accountData.rules) {
                                EAccountSetting accSetting = (EAccountSetting) provisioningMap.get(rule.name);
                                // Dial-plan rules are read back as a SettingArray whose first
                                // three elements are compared with Match, Remove and Add.
                                SettingArray exisitingAccountValue = (SettingArray) existingAccount.getAccountSettings().get(accSetting);
                                EnumMap<EDialPlanElem, String> ruleValue = rule.value;
                                try {
                                    // Each part is compared as text. For example, a rule with
                                    // Match 0 builds "Match=0", which must equal
                                    // elements[0].toString(). Any one of the three differing
                                    // reports the whole rule. A null array or fewer than three
                                    // elements throws inside the try and is logged.
                                    if (!(EDialPlanElem.Match.name() + "=" + ruleValue.get(EDialPlanElem.Match))
                                            .equals(exisitingAccountValue.getElements()[0].toString())
                                            || !(EDialPlanElem.Remove.name() + "=" + ruleValue.get(EDialPlanElem.Remove))
                                            .equals(exisitingAccountValue.getElements()[1].toString())
                                            || !(EDialPlanElem.Add.name() + "=" + ruleValue.get(EDialPlanElem.Add))
                                            .equals(exisitingAccountValue.getElements()[2].toString())) {
                                        outputDiff(sb, rule.name, rule.value.toString(), exisitingAccountValue.toString());
                                    }

                                } catch (Exception e) {
                                    String message = String.format("Error while parsing data. Account setting is null: %b, Rule name is: %s",
                                            accSetting == null, rule.name);
                                    Log.e(LOG_TAG, message, e);
                                }

                            }
                        }
                    }
                    // App settings
                    Map<String, ProvisioningData.Data> appData = provisioningData.getAppData();
                    // Declared outside the loops so the catch blocks below can report whether the
                    // last mapping lookup gave null.
                    ESetting setting = null;
                    AbstractSettingValue currentSettingValue;
                    for (ProvisioningData.Data data : appData.values()) {
                        setting = (ESetting) provisioningMap.get(data.name);
                        currentSettingValue = settingsC.getSettingValue(setting);
                        try {
                            boolean isDifferenceFound = !data.value.equals(currentSettingValue);
                            // For CallRecordingEnabled the comparison result is inverted, so a
                            // difference is reported when the values are equal and none when they
                            // differ.
                            if (setting.getName().equals(ESetting.CallRecordingEnabled.getName())) {
                                isDifferenceFound = !isDifferenceFound;
                            }
                            if (isDifferenceFound) {
                                outputDiff(sb, data.name, data.value.toString(), currentSettingValue.toString());
                            }

                        } catch (Exception e) {
                            String message = String.format("Error while parsing data. Setting is null: %b, Data name: %s",
                                    setting == null, data.name);
                            Log.e(LOG_TAG, message, e);
                        }

                    }
                    // Core data
                    ProvisioningData.CoreData coreData = provisioningData.getCoreData();
                    // Core data entries are compared the same equals-based way as app data.
                    for (ProvisioningData.Data data : coreData.data) {
                        setting = (ESetting) provisioningMap.get(data.name);
                        currentSettingValue = settingsC.getSettingValue(setting);
                        try {
                            if (!data.value.equals(currentSettingValue)) {
                                outputDiff(sb, data.name, data.value.toString(), currentSettingValue.toString());
                            }

                        } catch (Exception e) {
                            String message = String.format("Error while parsing data. Setting is null: %b, Data name: %s",
                                    setting == null, data.name);
                            Log.e(LOG_TAG, message, e);
                        }

                    }
                    // codecs
                    boolean tmpCoreSetting;
                    // Codecs are compared as booleans: the provisioned enabled flag against
                    // settingsC.getBool for the mapped setting. Here the lookup sits inside the
                    // try, so a failing mapping is logged and that codec skipped.
                    for (ProvisioningData.Codec codec : coreData.codecs) {
                        try {
                            setting = (ESetting) provisioningMap.get(codec.name);
                            tmpCoreSetting = settingsC.getBool(setting);
                            if (tmpCoreSetting != codec.enabled) {
                                outputDiff(sb, codec.name, String.valueOf(codec.enabled), String.valueOf(tmpCoreSetting));
                            }

                        } catch (Exception e) {
                            String message = String.format("Error while parsing data. Setting is null: %b, Codec name: %s",
                                    setting == null, codec.name);
                            Log.e(LOG_TAG, message, e);
                        }

                    }
                    // GUI behaviours
                    ArrayList<ProvisioningData.Data> guiBehaviours = provisioningData.getGuiBehaviours();
                    // GUI behaviours, GUI data and LDAP entries below use the same equals-based
                    // comparison as app data; each one logs and skips an item whose comparison
                    // fails.
                    for (ProvisioningData.Data data : guiBehaviours) {
                        ESetting itemSetting = (ESetting) provisioningMap.get(data.name);
                        currentSettingValue = settingsC.getSettingValue(itemSetting);
                        try {

                            if (!data.value.equals(currentSettingValue)) {
                                outputDiff(sb, data.name, data.value.toString(), currentSettingValue.toString());
                            }

                        } catch (Exception e) {
                            String message = String.format("Error while parsing data. Setting is null: %b, Data name is: %s",
                                    itemSetting == null, data.name);
                            Log.e(LOG_TAG, message, e);
                        }

                    }
                    // GUI data
                    ArrayList<ProvisioningData.Data> guiData = provisioningData.getGuiData();
                    for (ProvisioningData.Data data : guiData) {
                        ESetting itemSetting = (ESetting) provisioningMap.get(data.name);
                        currentSettingValue = settingsC.getSettingValue(itemSetting);
                        try {

                            if (!data.value.equals(currentSettingValue)) {
                                outputDiff(sb, data.name, data.value.toString(), currentSettingValue.toString());
                            }

                        } catch (Exception e) {
                            String message = String.format("Error while parsing data. Setting is null: %b, Data name is: %s",
                                    itemSetting == null, data.name);
                            Log.e(LOG_TAG, message, e);
                        }

                    }
                    // LDAP settings
                    ArrayList<ProvisioningData.Data> ldapData = provisioningData.getLdapData();
                    for (ProvisioningData.Data data : ldapData) {
                        ESetting itemSetting = (ESetting) provisioningMap.get(data.name);
                        currentSettingValue = settingsC.getSettingValue(itemSetting);
                        try {

                            if (!data.value.equals(currentSettingValue)) {
                                outputDiff(sb, data.name, data.value.toString(), currentSettingValue.toString());
                            }
                        } catch (Exception e) {
                            String message = String.format("Error while parsing data. Setting is null: %b, Data name is: %s",
                                    itemSetting == null, data.name);
                            Log.e(LOG_TAG, message, e);
                        }
                    }
                } else {
                    String message = "There is no last finished provisioning request!";
                    Log.w(LOG_TAG, message);
                    sb.append(message);
                }
                // An empty buffer means no compared item differed; otherwise a header line is
                // prefixed. The no-request warning also ends up here, so it is sent under the
                // "config delta:" header.
                String output = sb.toString();
                if (output.isEmpty()) {
                    output = "There is no delta found";
                } else {
                    output = "config delta:\n" + output;
                }
                mRemoteDebugController.sendResponse(output);
            } catch (Exception e) {
                // Any failure not handled per item, including those from the controller lookups,
                // is logged and reported to the console with a fixed message.
                Log.e(LOG_TAG, "Error while executing config reload command.", e);
                mRemoteDebugController.sendResponse("Error while executing config reload command");
            }

        }
    }

    /**
     * Appends one diff block: a blank line, the config name, then the first value after "Old
     * value: " and the second after "New value: ". DeltaCommand passes the provisioned value first
     * and the current value second. A null second value leaves its line empty, while a null first
     * value is appended by StringBuilder as the text "null".
     */
    private void outputDiff(StringBuilder sb, String configName, String oldValue, String newValue) {
        sb.append("\n");
        sb.append(configName);
        sb.append("\nOld value: ");
        sb.append(oldValue);
        sb.append("\nNew value: ");
        if (newValue != null) {
            sb.append(newValue);
        }
        sb.append("\n");

    }

    class DtmfCommand implements ConfigurationCommand {

        @Override
        public void run() throws RemoteDebugException {
            // Builds a two-column table between dashed rules, with a tab between the account
            // nickname and the DTMF type.
            StringBuilder sb = new StringBuilder();
            IAccountsCtrlActions accountCtrl = mController.getAccountsCtrl().getEvents();
            List<Account> accountList = accountCtrl.getAccounts();
            sb.append("\n---------------------------------------");
            sb.append("\nName\tDtmf");
            sb.append("\n---------------------------------------");
            for (Account account : accountList) {
                // Only SIP accounts are listed. With no SIP accounts the table holds just its
                // header and rules.
                if (account.getType() == EAccountType.Sip) {
                    sb.append("\n");
                    sb.append(account.getStr(EAccountSetting.Nickname));
                    // getDtmfTypeString turns the enum read from the account's DtmfType setting
                    // into display text.
                    EDtmfType dtmfType = account.getEnum(EAccountSetting.DtmfType, EDtmfType.class);
                    sb.append("\t").append(RemoteDebugUtils.getDtmfTypeString(dtmfType));
                }
            }
            sb.append("\n---------------------------------------\n");
            mRemoteDebugController.sendResponse(sb.toString());

        }

    }
}
