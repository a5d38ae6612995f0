/*
 * Defines the app-level settings controller over ESetting keys. It reads and writes values through
 * ISettings and exposes defaults and batched update transactions. It registers observers,
 * optionally filtered by ESettingGroup, and looks up account templates, branding and GUI
 * visibility. A single detachObserver serves both attach overloads, because ISettingsObserver
 * extends ISettingsCtrlObserver.
 */
package com.lanvino.common.controller.settings_old;

import android.support.annotation.Nullable;

import com.lanvino.common.controller.settings_old.branding.AccTemplate;
import com.lanvino.common.controller.settings_old.branding.Branding;
import com.lanvino.common.controller.settings_old.branding.EAccTemplateType;
import com.lanvino.common.controller.settings_old.branding.EAccountType;
import com.lanvino.common.controller.settings_old.branding.EGuiVisibility;
import com.lanvino.common.controller.settings_old.branding.IAccountTemplatesObserver;
import com.lanvino.common.controller.settings_old.gui.EGuiElement;

import java.util.List;
import java.util.Map;

public interface ISettingsCtrlActions extends ISettings<ESetting>
{
    void setUser(String user);

    ISettingsReader<ESetting> getDefaultValues();

    SettingsCtrl.SettingsUpdateTransaction startUpdateTransaction();

    void attachObserver(ISettingsCtrlObserver a_observer);

    /**
     * Group-filtered registration: the varargs groups name which ESettingGroup changes the
     * observer cares about.
     */
    void attachObserver(ISettingsObserver a_observer, ESettingGroup... a_groups);

    void detachObserver(ISettingsCtrlObserver a_observer);

    AccTemplate getAccountTemplateByName(String a_templateName);

    void resetToDefaults(List<ESetting> a_settings);

    List<AccTemplate> getAccountTemplates();

    List<AccTemplate> getAccountTemplates(EAccountType a_accountType);

    List<AccTemplate> getAccountTemplates(EAccTemplateType... a_accountTemplateTypes);

    /**
     * Overload that combines both filters, account type and template type, in one lookup.
     */
    List<AccTemplate> getAccountTemplates(EAccountType a_accountType, EAccTemplateType a_accountTemplateType);

    AccTemplate getAccountTemplate(Account a_account);

    AccTemplate getGenericTemplate(EAccountType a_accountType);

    AccTemplate getProvisionedTemplate(EAccountType a_accountType);

    void setAccountTemplatesListener(@Nullable IAccountTemplatesObserver a_iAccountTemplatesObserver);

    Branding getBranding();

    Map<EGuiElement, EGuiVisibility> getGuiVisibilities();

    public EGuiVisibility getGuiVisibility(EGuiElement a_element);

    public EGuiVisibility getGuiVisibility(String a_setting);

    public boolean getBool(String a_xmlSetting, ESetting a_setting);

    public String getStr(String a_xmlSetting, ESetting a_setting);
}
