/*
 * Declares what a settings controller offers over ESetting keys on top of ISettings: restoring
 * defaults, registering observers with optional filters, tracking an owner string, looking up
 * account templates, querying GUI visibility, and starting a Settings.Transaction. Callers reach
 * defaults through a separate ISettingsReader, not through this interface.
 */
package com.lanvino.common.controller.settings;

import android.support.annotation.Nullable;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.settings.acctemplates.IAccountTemplatesObserver;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccTemplateType;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.gui.EGuiElement;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ISettingsCtrlActions extends ISettings<ESetting>{
    /**
     * Restores defaults for the listed settings.
     */
    void resetToDefaults(List<ESetting> theSettings);
    /**
     * Gives a reader over the default values, separate from the current values exposed through
     * ISettings.
     */
    ISettingsReader<ESetting> getDefaultValues();
    void attachObserver(ISettingsObserver observer);
    /**
     * observedSettings limits which settings this observer is notified about.
     */
    void attachObserver(ISettingsObserver observer, Set<ESetting> observedSettings);
    /**
     * notifyOwnerChange chooses whether the observer is also notified about owner changes.
     */
    void attachObserver(ISettingsObserver observer, Set<ESetting> observedSettings, boolean notifyOwnerChange);
    /**
     * Takes only the observer, with no settings set or owner-change flag.
     */
    void detachObserver(ISettingsObserver observer);

    /**
     * @return String with owner controller info
     */
    String getOwner();
    void setOwner(String owner);
    List<AccountTemplate> getAccountTemplates();
    List<AccountTemplate> getAccountTemplates(EAccountType accountType);
    List<AccountTemplate> getAccountTemplates(EAccountType accountType, EAccTemplateType templateType);
    /**
     * A varargs overload. A call with no arguments passes an empty array of template types.
     */
    List<AccountTemplate> getAccountTemplates(EAccTemplateType...templateTypes);

    AccountTemplate getAccountTemplate(Account acc);

    AccountTemplate getAccountTemplateByName(String templateName);

    /**
     * Takes the account kind, so a generic template is looked up per EAccountType.
     */
    AccountTemplate getGenericTemplate(EAccountType accountType);

    AccountTemplate getProvisionedTemplate(EAccountType accountType);

    Map<EGuiElement, EGuiVisibility> getGuiVisibilities();

    /**
     * Looks up a single GUI element, whereas getGuiVisibilities returns the whole map of elements
     * to visibilities.
     */
    EGuiVisibility getGuiVisibility(EGuiElement elem);
    
    void setAccountTemplatesObserver(@Nullable IAccountTemplatesObserver accountTemplatesObserver);

    /**
     * Returns a Settings.Transaction object rather than applying any change itself.
     */
    Settings.Transaction startTransaction();
 }
