/*
 * Controller that gives the rest of the app one entry point to the settings store, default values
 * and account templates, and relays store change events to its own observers. Almost every public
 * method forwards to the store returned by Settings.get(getContext()), and account-template calls
 * go through AccountTemplatesProvider.get with that store. Nothing is cached in the controller, so
 * each call reads the current store. A private ISettingsObserver is attached to the store in
 * onStartCtrl and detached in onDestroyCtrl. Between those calls it turns store callbacks into
 * notifyObserver broadcasts to ISettingsCtrlObserver listeners, warning with a stack trace when
 * that happens off the main thread.
 */
package com.lanvino.common.controller.settings;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.settings.acctemplates.AccountTemplatesProvider;
import com.lanvino.common.controller.settings.acctemplates.IAccountTemplatesObserver;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccTemplateType;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.core.defaults.SettingDefaults;
import com.lanvino.common.controller.settings.core.storage.ESettingDataOrigin;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as its own event interface: getEvents returns this, so callers that ask for the events
 * object get the same instance that forwards to the store.
 */
public class SettingsCtrl extends RCtrlBase<ISettingsCtrlObserver, ISettingsCtrlActions> implements ISettingsCtrlActions
{
    private static final String TAG = SettingsCtrl.class.getSimpleName();

    /**
     * Bridge held for the controller's lifetime; the same instance must be passed to both
     * attachObserver and detachObserver, otherwise the store keeps a reference to a stopped
     * controller.
     */
    private ISettingsObserver mSettingsObserver = new ISettingsObserver()
    {
        @Override
        public void onSettingsChanged(Set<ESetting> theSettings)
        {
            fireOnSettingsChanged(theSettings);
        }

        @Override
        public void onOwnerChanged()
        {
            fireOnOwnerChanged();
        }
    };

    public SettingsCtrl(@NonNull Context ctx)
    {
        super(ctx);
    }

    /**
     * Registration waits for start rather than the constructor, so store events are only forwarded
     * once the controller base has been started with its owning controller.
     */
    @Override
    public void onStartCtrl(IController theController)
    {
        super.onStartCtrl(theController);
        attachObserver(mSettingsObserver);
    }

    @Override
    public void onReadyCtrl()
    {
        super.onReadyCtrl();
    }

    /**
     * Detaches before the base class tears down, so no change event can reach notifyObserver while
     * the base is being destroyed.
     */
    @Override
    public void onDestroyCtrl()
    {
        detachObserver(mSettingsObserver);

        super.onDestroyCtrl();
    }

    @Override
    public ISettingsCtrlActions getEvents()
    {
        return this;
    }

    /**
     * Owner reads and writes go straight to the store; a successful setOwner is expected to come
     * back through onOwnerChanged as a broadcast.
     */
    @Override
    public String getOwner()
    {
        return Settings.get(getContext()).getOwner();
    }

    @Override
    public void setOwner(final String theOwner)
    {
        Settings.get(getContext()).setOwner(getContext(), theOwner);
    }

    /**
     * Hands out the store's own transaction object; updates queued on it take effect only when the
     * caller commits, as resetToDefaults does.
     */
    @Override
    public Settings.Transaction startTransaction()
    {
        return Settings.get(getContext()).startTransaction();
    }

    /**
     * Reads the whole GuiVisibilities map on each call and looks the element up; an element absent
     * from the map gives null from Map.get.
     */
    @Override
    public EGuiVisibility getGuiVisibility(EGuiElement theGuiElement)
    {
        final Map<EGuiElement, EGuiVisibility> visMap =
            getMap(ESetting.GuiVisibilities, EGuiElement.class, EGuiVisibility.class);

        return visMap.get(theGuiElement);
    }

    @Override
    public Map<EGuiElement, EGuiVisibility> getGuiVisibilities()
    {
        return getMap(ESetting.GuiVisibilities, EGuiElement.class, EGuiVisibility.class);
    }

    /**
     * Exposes the defaults source through the same reader interface, so callers can read a default
     * exactly the way they read a current value.
     */
    @Override
    public ISettingsReader<ESetting> getDefaultValues()
    {
        return SettingDefaults.get(getContext());
    }

    /**
     * Resets several settings in a single transaction and commits once after the loop, so
     * observers see one batch rather than one update per setting. An empty list still opens and
     * commits a transaction with nothing queued.
     */
    @Override
    public void resetToDefaults(final List<ESetting> theSettings)
    {
        Settings.Transaction t = startTransaction();

        for (ESetting s : theSettings)
        {
            // Defaults are looked up per setting; a setting with no default is logged and skipped
            // while the rest of the list is still reset.
            AbstractSettingValue defaultSettingVal = SettingDefaults.get(getContext()).getSettingValue(s);
            if (defaultSettingVal != null)
            {
                // The default is cloned so the live setting and the defaults source do not share
                // one value object that a later change could alter in both.
                t.set(s, defaultSettingVal.clone());
            }
            else
            {
                String errMsg = "Default value not defined for setting: " + s.getName();
                Log.e(TAG, errMsg);
            }
        }

        // Marks the committed values as coming from the Default origin before committing, so the
        // store can tell reset values from ones the user set.
        t.useOrigin(ESettingDataOrigin.Default).commitUpdates();
    }

    /**
     * All template queries delegate to the provider singleton; the Settings passed in only matters
     * on the provider's first creation.
     */
    @Override
    public AccountTemplate getGenericTemplate(EAccountType theAccType)
    {
        return AccountTemplatesProvider.get(Settings.get(getContext())).getGenericTemplate(theAccType);
    }

    @Override
    public AccountTemplate getProvisionedTemplate(EAccountType theAccType)
    {
        return AccountTemplatesProvider.get(Settings.get(getContext())).getProvisionedTemplate(theAccType);
    }

    @Override
    public List<AccountTemplate> getAccountTemplates()
    {
        return AccountTemplatesProvider.get(Settings.get(getContext())).getAccountTemplates();
    }

    @Override
    public List<AccountTemplate> getAccountTemplates(EAccountType theAccType)
    {
        return AccountTemplatesProvider.get(Settings.get(getContext())).getAccountTemplates(theAccType);
    }

    @Override
    public List<AccountTemplate> getAccountTemplates(EAccTemplateType... theTemplateTypes)
    {
        return AccountTemplatesProvider.get(Settings.get(getContext())).getAccountTemplates(theTemplateTypes);
    }

    @Override
    public List<AccountTemplate> getAccountTemplates(EAccountType theAccType, EAccTemplateType theTemplateType)
    {
        return AccountTemplatesProvider.get(Settings.get(getContext())).getAccountTemplates(theAccType, theTemplateType);
    }

    @Override
    public AccountTemplate getAccountTemplateByName(String theName)
    {
        return AccountTemplatesProvider.get(Settings.get(getContext())).getAccountTemplateByName(theName);
    }

    @Override
    public AccountTemplate getAccountTemplate(Account account)
    {
        return AccountTemplatesProvider.get(Settings.get(getContext())).getAccountTemplate(account);
    }

    @Override
    public void setAccountTemplatesObserver(@Nullable IAccountTemplatesObserver observer)
    {
        AccountTemplatesProvider.get(Settings.get(getContext())).setAccountTemplatesObserver(observer);
    }

    /**
     * Observer registration is forwarded to the store itself, not to the controller's own observer
     * list; the overloads narrow notifications to a set of settings and optionally to owner
     * changes.
     */
    @Override
    public void attachObserver(final ISettingsObserver theObserver)
    {
        Settings.get(getContext()).attachObserver(theObserver);
    }

    @Override
    public void attachObserver(final ISettingsObserver observer, final Set<ESetting> observedSettings)
    {
        Settings.get(getContext()).attachObserver(observer, observedSettings);
    }

    @Override
    public void attachObserver(final ISettingsObserver observer, final Set<ESetting> observedSettings,
            final boolean notifyOwnerChange)
    {
        Settings.get(getContext()).attachObserver(observer, observedSettings, notifyOwnerChange);
    }

    @Override
    public void detachObserver(final ISettingsObserver theObserver)
    {
        Settings.get(getContext()).detachObserver(theObserver);
    }

    /**
     * Typed getters fetch the store on every call and return whatever conversion it performs; no
     * value is cached here.
     */
    @Override
    public String getStr(final ESetting theEKey)
    {
        return Settings.get(getContext()).getStr(theEKey);
    }

    @Override
    public int getInt(final ESetting theEKey)
    {
        return Settings.get(getContext()).getInt(theEKey);
    }

    @Override
    public long getLong(final ESetting theEKey)
    {
        return Settings.get(getContext()).getLong(theEKey);
    }

    @Override
    public float getFloat(final ESetting theEKey)
    {
        return Settings.get(getContext()).getFloat(theEKey);
    }

    @Override
    public boolean getBool(final ESetting theEKey)
    {
        return Settings.get(getContext()).getBool(theEKey);
    }

    @Override
    public Variant getVar(final ESetting theEKey)
    {
        return Settings.get(getContext()).getVar(theEKey);
    }

    @Override
    public Variant getVar(final ESetting theEKey, Variant theVar)
    {
        return Settings.get(getContext()).getVar(theEKey, theVar);
    }


    @Override
    public <T extends Enum<?>> T getEnum(final ESetting theEKey, final Type type)
    {
        return Settings.get(getContext()).getEnum(theEKey, type);
    }

    @Override
    public <T> T[] getArray(final ESetting theEKey, final Type type)
    {
        return Settings.get(getContext()).getArray(theEKey, type);
    }

    @Override
    public <T> T[] getArray(final ESetting theEKey, T[] arr)
    {
        return Settings.get(getContext()).getArray(theEKey, arr);
    }

    @Override
    public <T> List<T> getList(final ESetting theEKey, final Type theType)
    {
        return Settings.get(getContext()).getList(theEKey, theType);
    }

    @Override
    public <T> List<T> getList(final ESetting theEKey, List<T> theDefaultList)
    {
        return Settings.get(getContext()).getList(theEKey, theDefaultList);
    }

    @Override
    public <K, V> Map<K, V> getMap(final ESetting theEKey, final Type theKeyType, final Type theValueType)
    {
        return Settings.get(getContext()).getMap(theEKey, theKeyType, theValueType);
    }

    @Override
    public <K, V> Map<K, V> getMap(final ESetting theEKey, final Map<K, V> theMap)
    {
        return Settings.get(getContext()).getMap(theEKey, theMap);
    }

    @Override
    public AbstractSettingValue getSettingValue(final ESetting theEKey)
    {
        return Settings.get(getContext()).getSettingValue(theEKey);
    }

    /**
     * Each set overload writes a single setting directly, outside any transaction; use
     * startTransaction to group writes.
     */
    @Override
    public void set(final ESetting theEKey, final String theValue)
    {
        Settings.get(getContext()).set(theEKey, theValue);
    }

    @Override
    public void set(final ESetting theEKey, final Boolean theValue)
    {
        Settings.get(getContext()).set(theEKey, theValue);
    }

    @Override
    public void set(final ESetting theEKey, final int theValue)
    {
        Settings.get(getContext()).set(theEKey, theValue);
    }

    @Override
    public void set(final ESetting theEKey, final long theValue)
    {
        Settings.get(getContext()).set(theEKey, theValue);
    }

    @Override
    public void set(final ESetting theEKey, final float theValue)
    {
        Settings.get(getContext()).set(theEKey, theValue);
    }

    @Override
    public void set(final ESetting theEKey, final Variant theValue)
    {
        Settings.get(getContext()).set(theEKey, theValue);
    }

    @Override
    public <T extends Enum<?>> void set(final ESetting theEKey, final T theValue)
    {
        Settings.get(getContext()).set(theEKey, theValue);
    }

    @Override
    public <T> void set(final ESetting theEKey, final T[] theValue)
    {
        Settings.get(getContext()).set(theEKey, theValue);
    }

    @Override
    public <T> void set(final ESetting theEKey, final List<T> theValue)
    {
        Settings.get(getContext()).set(theEKey, theValue);
    }

    @Override
    public void set(final ESetting theEKey, final AbstractSettingValue theValue)
    {
        Settings.get(getContext()).set(theEKey, theValue);
    }

    @Override
    public <K, V> void set(final ESetting theEKey, final Map<K, V> theValue)
    {
        Settings.get(getContext()).set(theEKey, theValue);
    }

    /**
     * Off the main thread, a Throwable is created only to capture the current stack, which is
     * logged so the source of the change can be found. Observers are then still notified on the
     * calling thread; nothing is posted to the main thread.
     */
    private void fireOnSettingsChanged(Set<ESetting> theSettings)
    {
        if (!AndroidUtils.isThisMainThread())
        {
            StringBuilder sb = new StringBuilder();

            for (StackTraceElement el : new Throwable().getStackTrace())
                sb.append(el.toString()).append("\n");

            Log.w(TAG, "Settings changed out of main thread context: \n" + sb.toString());
        }

        notifyObserver(obs -> obs.onSettingsChanged(theSettings));
    }

    /**
     * Same thread check and stack dump as for setting changes, then broadcasts onOwnerChanged to
     * every controller observer.
     */
    private void fireOnOwnerChanged()
    {
        if (!AndroidUtils.isThisMainThread())
        {
            StringBuilder sb = new StringBuilder();

            for (StackTraceElement el : new Throwable().getStackTrace())
                sb.append(el.toString()).append("\n");

            Log.w(TAG, "Settings changed out of main thread context: \n" + sb.toString());
        }

        notifyObserver(obs -> obs.onOwnerChanged());
    }
}
