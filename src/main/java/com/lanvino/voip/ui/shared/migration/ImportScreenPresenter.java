/*
 * Keeps the import flow's int state and connects the import screen to the migration controller. It
 * observes the migrate observable from onCreate until onDestroy. It passes only final import
 * states to the screen as ImportPresenterEvents. importFrom stores the chosen app and checks both
 * storage permissions. Then, either directly or from a permission callback, performImport records
 * the IMPORTED decision and starts a limited or full import. skipImport records NOT_IMPORTED,
 * marks the import completed and fires PROCEED.
 */
package com.lanvino.voip.ui.shared.migration;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.Observables;
import com.lanvino.common.controller.migrate.EImportDecision;
import com.lanvino.common.controller.migrate.IMigrateCtrlActions;
import com.lanvino.common.controller.migrate.IMigrateCtrlObserver;
import com.lanvino.common.controller.migrate.MigrateImport;
import com.lanvino.common.controller.provisioning.EUserType;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.migration.MigrationHandler;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

public class ImportScreenPresenter extends AbstractPresenter implements IMigrateCtrlObserver {

    private static final String TAG = ImportScreenPresenter.class.getSimpleName();

    /**
     * Checked and requested as one pair; onRequestPermissionsResult expects exactly two results
     * for this request.
     */
    private static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * ImportScreen maps states 0, 1, 3 and 4 to dialogs; 2 and 5 have no dialog.
     */
    public static final int STATE_FIRST_PROMPT = 0;
    public static final int STATE_NAG_PROMPT = 1;
    public static final int STATE_PERMISSION_PROMPT = 2;
    public static final int STATE_PROGRESS = 3;
    public static final int STATE_FINAL_PROMPT = 4;
    public static final int STATE_FINAL_PROMPT_ACKNOWLEDGED = 5;
    private int mCurrentState = STATE_FIRST_PROMPT;
    /**
     * -1 means not yet loaded. A decoded colour that itself equals -1 is not cached and is decoded
     * again on the next call.
     */
    private int mAccentColor = -1;
    /**
     * Null until importFrom runs; performImport returns early while it is null.
     */
    private IMigrateCtrlActions.EMigrateApp mImportApp;

    @Override
    @MainThread
    public void onCreate() {
        super.onCreate();
        debug("onCreate() received. Attaching to the Migration Controller.");
        Observables.get().migrate.attachObserver(this);
    }

    @Override
    @MainThread
    public void onDestroy() {
        // Logging uses MigrationHandler's naming of the state, not this class's getNameOfState.
        debug(String.format("onDestroy() received. [Instance state: %s]", MigrationHandler.getNameOfState(mCurrentState)));
        Observables.get().migrate.detachObserver(this);
        super.onDestroy();
    }

    public int getImportPromptMessageId() {
        int messageId;
        // Only SOLO users get the solo text; every other user type gets the managed text.
        if (Controllers.get().provisioning.getUserType() == EUserType.SOLO) {
            messageId = R.string.tImportDialogMessageForSolo;
        } else {
            messageId = R.string.tImportDialogMessageForManaged;
        }
        return messageId;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void setCurrentState(int migrationState) {
        mCurrentState = migrationState;
        debug("Current state set to " + MigrationHandler.getNameOfState(mCurrentState));
    }

    private void performImport() {
        debug("performImport()");

        Controllers.get().settings.set(ESetting.ImportDecision, EImportDecision.IMPORTED);
        Log.d("Import decision", "Set the user decision to \"imported\"");

        if (mImportApp == null) {
            Log.e(TAG, "No app to import from chosen! Bad state!");
            return;
        }

        Log.i(TAG, "Migrating from: " + mImportApp.getTitle());
        // The state and the IMPORT_STARTED event come before migrateImport, so the screen shows
        // its progress dialog before the controller starts.
        setCurrentState(STATE_PROGRESS);
        firePresenterEvent(ImportPresenterEvents.IMPORT_STARTED);

        EUserType userType = Controllers.get().provisioning.getUserType();
        // Limited import passes only the call log, contacts and IM blocks; full import passes no
        // blocks. For example, a SOLO user choosing BriaStretto gets a limited import, and a
        // MANAGED user gets a limited import from any app.
        if (strettoOrManaged(mImportApp, userType)) {
            Log.i(TAG, "Starting limited import.");
            Controllers.get().migrate.migrateImport(mImportApp, MigrateImport.EImportBlock.CallLog, MigrateImport.EImportBlock.Contacts, MigrateImport.EImportBlock.Im);
        } else {
            Log.i(TAG, "Starting full import");
            Controllers.get().migrate.migrateImport(mImportApp);
        }
    }

    /**
     * True when the chosen app is either Stretto value, or when the user is MANAGED whatever the
     * app.
     */
    private boolean strettoOrManaged(IMigrateCtrlActions.EMigrateApp chosenApp, EUserType userType) {
        return chosenApp == IMigrateCtrlActions.EMigrateApp.BriaStretto ||
                chosenApp == IMigrateCtrlActions.EMigrateApp.BriaStrettoTablet ||
                userType == EUserType.MANAGED;
    }

    private void checkPermissionsAndImport() {
        debug("checkPermissionsAndImport()");
        List<String> deniedPermissions = checkMultiplePermissions(STORAGE_PERMISSIONS);

        // If either storage permission is denied, both are requested together with one request
        // code. performImport then runs from one of the result callbacks instead of here.
        if (!deniedPermissions.isEmpty()) {
            // Written to the field directly, so unlike setCurrentState nothing is logged.
            mCurrentState = STATE_PERMISSION_PROMPT;
            int code = GlobalConstants.CP_PERMISSION_MIGRATE_CALL_RECORDING;
            String explanation = getContext().getString(R.string.tImportStoragePermissionExplanation);
            requestMultiplePermissions(STORAGE_PERMISSIONS, code, explanation);
        } else {
            performImport();
        }
    }

    @Override
    public void onImportStateChanged(MigrateImport.EMigrateImportState state) {
        debug("onImportStateChanged(). New state: " + state.name());
        // Intermediate states are ignored; the screen learns only of the outcome.
        if (!state.isFinalState()) {
            return;
        }

        switch (state) {

            case ImportSuccess:
                Log.d(TAG, "Import successfully accomplished.");
                firePresenterEvent(ImportPresenterEvents.IMPORT_SUCCESSFUL);
                break;

            case RequestTimeout:
                firePresenterEvent(ImportPresenterEvents.IMPORT_TIMED_OUT);
                Log.e(TAG, "Import request timed out.");
                break;

            case RequestDenied:
                Log.e(TAG, "Import request denied.");
                firePresenterEvent(ImportPresenterEvents.IMPORT_REQUEST_DENIED);
                break;

            // Any other final state fires no event, so the screen keeps showing its progress
            // dialog.
            default:
                break;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface MigrationUiState {
    }

    /**
     * Gives a readable label for logs; any value outside 0 to 5 gives "Unknown".
     */
    public String getNameOfState(int currentState) {
        switch (currentState) {
            case STATE_FIRST_PROMPT:
                return "Initial prompt";

            case STATE_NAG_PROMPT:
                return "Nag prompt";

            case STATE_PERMISSION_PROMPT:
                return "Permission prompt";

            case STATE_PROGRESS:
                return "Progress";

            case STATE_FINAL_PROMPT:
                return "Final prompt";

            case STATE_FINAL_PROMPT_ACKNOWLEDGED:
                return "Final prompt acknowledged";

            default:
                return "Unknown";
        }
    }

    public int getAccentColor() {
        if (mAccentColor == -1) {
            // Read from the ColorBrandDefault setting once and then cached in mAccentColor.
            mAccentColor = Coloring.get().decodeColor(Controllers.get().settings.getStr(ESetting.ColorBrandDefault));
        }

        return mAccentColor;
    }

    /**
     * Called from both the first and the nag dialog; choosing again overwrites the stored app.
     */
    public void importFrom(IMigrateCtrlActions.EMigrateApp chosenApp) {
        mImportApp = chosenApp;
        checkPermissionsAndImport();
    }

    public void skipImport() {
        Controllers.get().settings.set(ESetting.ImportDecision, EImportDecision.NOT_IMPORTED);
        Log.d("Import decision", "Set the user decision to \"not imported\"");
        // ImportCompleted is set only on this skip path in this class; the import path sets only
        // the decision.
        Controllers.get().settings.set(ESetting.ImportCompleted, true);
        firePresenterEvent(ImportPresenterEvents.PROCEED);
    }

    @Override
    public void onExplanationDialogResult(int requestCode, boolean accepted) {
        super.onExplanationDialogResult(requestCode, accepted);
        // Declining the explanation still runs the import, just without storage access
        if (!accepted) {
            performImport();
        }
    }

    @Override
    @MainThread
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        debug("onRequestPermissionsResult() called with: " +
                "requestCode = [" + requestCode + "], " +
                "permissions = [" + Arrays.toString(permissions) + "], " +
                "grantResults = [" + Arrays.toString(grantResults) + "]");

        // This handles only the storage request code when it has exactly two results. The import then runs
        // whether or not the permissions were granted; a denial only means call recordings are not
        // migrated.
        if (requestCode == GlobalConstants.CP_PERMISSION_MIGRATE_CALL_RECORDING && grantResults.length == 2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "Permissions granted for the migration of call recordings. Call recordings will be migrated.");
            } else {
                Log.d(TAG, "Permissions not granted for the migration of call recordings. Call recordings will not be migrated.");
            }

            performImport();
        }

        // The base class is called for every request code, after this class's own handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Event types sent to ImportScreen.
     */
    public enum ImportPresenterEvents implements IPresenterEventTypeEnum {
        IMPORT_SUCCESSFUL,
        IMPORT_TIMED_OUT,
        IMPORT_REQUEST_DENIED,
        PROCEED,
        IMPORT_STARTED;

        /**
         * Returning the constant itself lets ImportScreen cast event.getType() straight back to
         * this enum.
         */
        @Override
        public IPresenterEventTypeEnum getType() {
            return this;
        }
    }
}
