/*
 * Decides whether data may be imported from another installed client, and routes import and export
 * requests to MigrateImport and MigrateExport. getInstalledApps scans the device once and caches
 * the matching EMigrateApp values. isImportEligible combines that list with settings and
 * provisioning state. An import opens a settings transaction and remembers the hardwired account
 * before the request is sent. The import state observer later commits or rolls back that
 * transaction, recreates a lost hardwired XMPP account and forwards every state to registered
 * observers. onStartCtrl must run before migrateExport or migrateImport, since both use the
 * settings actions it stores.
 */
package com.lanvino.common.controller.migrate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.provisioning.EUserType;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MigrateCtrl extends RCtrlBase<IMigrateCtrlObserver, IMigrateCtrlActions> implements IMigrateCtrlActions {
    private static final String LOG_TAG = MigrateCtrl.class.getSimpleName();

    /**
     * Created lazily on the first export or import request and reused afterwards. This lets
     * MigrateExport keep its session ID and key across separate intents.
     */
    private MigrateExport mMigrateExport = null;
    private MigrateImport mMigrateImport = null;
    /**
     * Open from migrateImport until a final import state arrives, when the observer commits or
     * rolls it back. Starting a second import before the first finishes replaces this reference.
     */
    private Settings.Transaction mImportSettingsTransaction;
    private ISettingsCtrlActions mSettingsCtrl;
    private IController mController;
    /**
     * Snapshot of a SOLO user's single hardwired account, taken when an import starts and used
     * afterwards to recreate the account if the import removed it.
     */
    private Account mHardwiredAccount;
    /**
     * Cached result of getInstalledApps. It is null until the first call and never refreshed
     * afterwards, so apps installed or removed later are not seen.
     */
    private ArrayList<IMigrateCtrlActions.EMigrateApp> mInstalledApps;

    public MigrateCtrl(@NonNull Context context) {
        super(context);
    }

    @Override
    public IMigrateCtrlActions getEvents() {
        return this;
    }

    @Override
    public void onStartCtrl(IController controller) {
        super.onStartCtrl(controller);
        mController = controller;
        mSettingsCtrl = mController.getSettingsCtrl().getEvents();
    }

    @Override
    public List<IMigrateCtrlActions.EMigrateApp> getInstalledApps() {
        long timer = System.currentTimeMillis();
        if (mInstalledApps == null) {
            mInstalledApps = new ArrayList<>();
            PackageManager pm = getContext().getPackageManager();
            String packageName = getContext().getApplicationContext().getPackageName();

            // An app is kept only when its package is installed, its versionCode meets the minimum
            // for this device type, and checksOut accepts it for our package name.
            for (EMigrateApp app : EMigrateApp.values()) {
                PackageInfo packageInfo = getPackageInfo(app.getPackageName(), pm);
                boolean valid = packageInfo != null && isValidVersionCode(pm, packageInfo);
                if (valid && checksOut(app, packageName)) {
                    mInstalledApps.add(app);
                }
            }
        }
        Log.d(LOG_TAG, "123qwe getInstalledApps: " + (System.currentTimeMillis() - timer));
        return mInstalledApps;
    }

    private PackageInfo getPackageInfo(String packageName, PackageManager packageManager) {
        PackageInfo info = null;
        try {
            // A package that is not installed throws NameNotFoundException, which is swallowed so
            // that the method returns null.
            info = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return info;
    }

    /**
     * Rejects a target whose app name equals our package name. If our package is listed in
     * RETAIL_ONLY_ACCEPTING_APPS, only the two targets named in the condition pass; any other
     * package accepts every remaining target.
     */
    private boolean checksOut(@NonNull EMigrateApp importTarget, @Nullable String ourPackageName) {
        return !TextUtils.equals(ourPackageName, importTarget.getAppName()) &&
                (!MigrateConst.RETAIL_ONLY_ACCEPTING_APPS.contains(ourPackageName) ||
                        importTarget == EMigrateApp.Bria || importTarget == EMigrateApp.BriaTablet);
    }

    /**
     * The threshold depends on whether this device runs the tablet build, not on the target app.
     * For example, on a smartphone build a package passes only when versionCode >=
     * RETAIL_VERSION_CODE_SMARTPHONE.
     */
    private boolean isValidVersionCode(@NonNull PackageManager packageManager, @NonNull PackageInfo packageInfo) {
        int versionCode = packageInfo.versionCode;
        if (Utils.Build.isTabletBuild(getContext())) {
            return versionCode >= MigrateConst.RETAIL_VERSION_CODE_TABLET;
        } else {
            return versionCode >= MigrateConst.RETAIL_VERSION_CODE_SMARTPHONE;
        }
    }

    @Override
    public boolean isImportEligible() {
        List<IMigrateCtrlActions.EMigrateApp> clientList = Controllers.get().migrate.getInstalledApps();
        EUserType userType = Controllers.get().provisioning.getUserType();

        //Requirement 1): Import settings enabled
        boolean importEnabled = Controllers.get().settings.getBool(ESetting.SettingsImportEnabled);

        //Requirement 2): Import not done from this device yet
        boolean dialogNeverRespondedTo = Controllers.get().settings.getEnum(ESetting.ImportDecision, EImportDecision.class) == EImportDecision.UNDECIDED;

        //Requirement 3): Does at least one other client exist?
        boolean otherClientsExist = !clientList.isEmpty();

        //Requirement 4: Are we provisioned, and if so, are we suited for Import
        boolean isProvisioned = Controllers.get().settings.getBool(ESetting.FeatureProvisioning);
        // Provisioned users qualify only as SOLO or MANAGED; unprovisioned users skip these checks
        // entirely.
        boolean appropriateUser = userType == EUserType.SOLO || userType == EUserType.MANAGED;
        // Example: a SOLO user whose only other installed client is one of the two values named
        // here is refused. The same user with two installed clients passes this check.
        boolean soloStrettoIncompatibility = userType == EUserType.SOLO
                && clientList.size() == 1
                && (clientList.get(0) == IMigrateCtrlActions.EMigrateApp.BriaStretto || clientList.get(0) == IMigrateCtrlActions.EMigrateApp.BriaStrettoTablet);
        boolean okToImport = !isProvisioned || (appropriateUser && !soloStrettoIncompatibility);

        if (!otherClientsExist) { //No import, no ask, set import to already have been done
            Controllers.get().settings.set(ESetting.ImportDecision, EImportDecision.NOT_IMPORTED);
            Controllers.get().settings.set(ESetting.ImportCompleted, true);
        }

        return importEnabled && dialogNeverRespondedTo && otherClientsExist && okToImport;
    }

    /**
     * Ignores the intent when SettingsExportEnabled is false. Otherwise it passes the intent to
     * the shared MigrateExport instance, which replies through the Messenger carried in the
     * intent.
     */
    public void migrateExport(Intent intent) {
        if (!mSettingsCtrl.getBool(ESetting.SettingsExportEnabled)) {
            Log.d(LOG_TAG, "migrateExport - settings export not enabled");
        } else {
            if (mMigrateExport == null) {
                mMigrateExport = new MigrateExport(getContext());
            }
            mMigrateExport.handleRequest(mSettingsCtrl, intent, mController);
        }
    }

    @Override
    public void migrateImport(IMigrateCtrlActions.EMigrateApp app) {
        // Requests all four blocks: settings, IM, contacts and call log.
        migrateImport(app,
                MigrateImport.EImportBlock.Settings,
                MigrateImport.EImportBlock.Im,
                MigrateImport.EImportBlock.Contacts,
                MigrateImport.EImportBlock.CallLog);
    }

    @Override
    public void migrateImport(IMigrateCtrlActions.EMigrateApp app, MigrateImport.EImportBlock... importBlock) {
        if (!mSettingsCtrl.getBool(ESetting.SettingsImportEnabled)) {
            Log.d(LOG_TAG, "migrateExport - import not enabled");
        } else {
            if (mMigrateImport == null) {
                mMigrateImport = new MigrateImport(getContext());
            }
            // The transaction and the hardwired account snapshot must be set before sendRequest,
            // because the state observer reads both when a final state arrives.
            mImportSettingsTransaction = mSettingsCtrl.startTransaction();
            mHardwiredAccount = getHardwiredAccountForSolo();
            mMigrateImport.sendRequest(app, mImportSettingsTransaction, mImportStateObserver, importBlock);
        }
    }

    /**
     * Only final states trigger changes. Success commits the settings transaction, restores the
     * hardwired account, then refreshes the call list and IM data; any other final state rolls
     * back. ImportCompleted is set either way, and every state, final or not, is forwarded to
     * observers.
     */
    private MigrateImport.IMigrateImportStateObserver mImportStateObserver = new MigrateImport.IMigrateImportStateObserver() {
        @Override
        public void onImportStateChanged(final MigrateImport.EMigrateImportState state) {
            Log.d(LOG_TAG, "onImportStateChanged - " + state);
            if (state.isFinalState()) {
                if (state == MigrateImport.EMigrateImportState.ImportSuccess) {
                    mImportSettingsTransaction.commitUpdates();
                    reAddHardwiredAccount();
                    Controllers.get().callLog.refreshCallList();
                    Controllers.get().im.getImData().setupConvert();
                } else {
                    mImportSettingsTransaction.rollbackUpdates();
                }
                Controllers.get().settings.set(ESetting.ImportCompleted, true);
            }
            fireOnImportStateChanged(state);
        }
    };

    public void fireOnImportStateChanged(final MigrateImport.EMigrateImportState state) {
        notifyObserver(observer -> observer.onImportStateChanged(state));
    }

    @Nullable
    public Account getHardwiredAccountForSolo() {
        Account account = null;
        if (Controllers.get().provisioning.getUserType() == EUserType.SOLO) {
            List<Account> hardwiredAccounts = Controllers.get().accounts
                    .getAccounts(candidate -> candidate.getBool(EAccountSetting.Hardwired));
            if (hardwiredAccounts.size() == 1) {
                account = hardwiredAccounts.get(0);
            }
        }
        return account;
    }

    private void reAddHardwiredAccount() {
        // Acts only when a hardwired account existed before the import and none exists now. The
        // replacement is built by copying the saved account's values into the provisioned XMPP
        // template. It is created only if the saved account is XMPP and such a template exists.
        if (mHardwiredAccount != null && getHardwiredAccountForSolo() == null) {
            //recreate the lost hardwired XMPP account from the provisioned template
            AccountTemplate template = Controllers.get().settings.getProvisionedTemplate(EAccountType.Xmpp);
            if (mHardwiredAccount.getType() == EAccountType.Xmpp && template != null) {
                Controllers.get().accounts.createAccount(mHardwiredAccount.copyValuesToTemplate(template));
            }
        }
    }
}
