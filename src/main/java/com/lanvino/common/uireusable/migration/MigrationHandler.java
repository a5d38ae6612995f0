/*
 * Drives a one-time import dialog flow on an Activity as a small state machine held in
 * mCurrentState. onStart() re-shows the dialog for the stored state and registers for import
 * progress, while onStop() dismisses dialogs and detaches except while an import runs. The user
 * picks a source app in the first prompt, or cancels to a second prompt. Storage permissions are
 * then checked, and performImport() records the decision, shows a progress dialog and asks the
 * migrate controller to import. Final import states arrive through onImportStateChanged(), which
 * shows a closing prompt on success or cleans up otherwise.
 */
package com.lanvino.common.uireusable.migration;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.view.Gravity;

import com.lanvino.common.R;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.Observables;
import com.lanvino.common.controller.migrate.EImportDecision;
import com.lanvino.common.controller.migrate.IMigrateCtrlActions;
import com.lanvino.common.controller.migrate.IMigrateCtrlObserver;
import com.lanvino.common.controller.migrate.MigrateImport;
import com.lanvino.common.controller.provisioning.EUserType;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.permission.IPermissionCallback;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uireusable.dialogs.MigrationDialog;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.GlobalConstants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("FieldCanBeLocal")
public class MigrationHandler implements IPermissionCallback, IMigrateCtrlObserver {
	private static final String TAG = MigrationHandler.class.getSimpleName();

	/**
	 * Order matters: onRequestPermissionsResult reads grantResults[0] and [1] and requires exactly
	 * two results, matching these two entries.
	 */
	public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
			.permission.WRITE_EXTERNAL_STORAGE};

	public static final String CURRENT_STATE = "current_migration_handler_state";

	/**
	 * Current step of the flow; onStart() picks the dialog to show from it. Every show method
	 * overwrites it, so it reflects the last dialog shown, not only values passed to
	 * setCurrentState.
	 */
	@MigrationUiState
	private int mCurrentState = STATE_FIRST_PROMPT;

	/**
	 * The first prompt, in which the user can choose what to import - or not import at all.
	 */
	public static final int STATE_FIRST_PROMPT = 0;

	/**
	 * When pressing "Cancel" on the first prompt, the "Are you sure?" prompt comes in.
	 */
	public static final int STATE_NAG_PROMPT = 1;

	/**
	 * The permission prompt, in case the storage permissions haven't been granted. The permissions are needed to copy
	 * call recordings (if available to import).
	 */
	public static final int STATE_PERMISSION_PROMPT = 2;

	/**
	 * An indeterminate progress with a message.
	 */
	public static final int STATE_PROGRESS = 3;

	/**
	 * An informative prompt with text and just an "OK" button to dismiss the import process.
	 */
	public static final int STATE_FINAL_PROMPT = 4;

	/**
	 * Terminal state after the flow ends. onStart() has no case for it, nor for
	 * STATE_PERMISSION_PROMPT, so no dialog is shown for either.
	 */
	public static final int STATE_FINAL_PROMPT_ACKNOWLEDGED = 5;

	/**
	 * Weak so the handler does not keep the Activity alive; each use calls get() again.
	 */
	private WeakReference<Activity> mActivityReference;

	/**
	 * Holds whichever MigrationDialog was shown last; each show method replaces it, and
	 * dismissPrompt() dismisses only this one.
	 */
	private MigrationDialog mMigrateDialog;

	private ProgressDialog mImportProgressDialog;

	/**
	 * Source app chosen in either prompt; performImport() logs an error and starts nothing if it
	 * is still null.
	 */
	private IMigrateCtrlActions.EMigrateApp mImportApp;

	/**
	 * True between onStop() and the next onStart(); it lets a success result that arrives while
	 * stopped be deferred instead of shown.
	 */
	private boolean mStopped;

	public MigrationHandler(Activity activity) {
		mActivityReference = new WeakReference<>(activity);
	}

	public void onStart() {
		mStopped = false;
		// Detaching first keeps a single registration when the observer was left attached by
		// onStop() during a running import.
		Observables.get().migrate.detachObserver(this);
		Observables.get().migrate.attachObserver(this);
		if (isDebug()) {
			Log.d(TAG, String.format("onStart() received. Showing dialog according to current state. [%s]",
					getNameOfState(mCurrentState)));
		}
		// Only four states show a dialog. For example, after a deferred ImportSuccess the state is
		// STATE_FINAL_PROMPT, so the success prompt appears here.
		switch (mCurrentState) {
			case STATE_FIRST_PROMPT:
				showSettingsImportDialog();
				break;
			case STATE_NAG_PROMPT:
				showNagDialog();
				break;
			case STATE_PROGRESS:
				showImportProgressDialog();
				break;
			case STATE_FINAL_PROMPT:
				showImportSuccessPrompt();
				break;
		}
	}

	/**
	 * Detaches before dismissing unless an import is in progress; then the observer stays attached so
	 * a final state reached while stopped is recorded and shown on the next onStart().
	 */
	public void onStop() {
		if (isDebug()) {
			Log.d(TAG, String.format("onStop() received. [Instance state: %s]", getNameOfState(mCurrentState)));
		}
		mStopped = true;
		if (mCurrentState != STATE_PROGRESS) {
			Observables.get().migrate.detachObserver(this);
		}
		dismissDialog();
	}

	@MigrationUiState
	public int getCurrentState() {
		return mCurrentState;
	}

	/**
	 * Only stores the value; nothing is shown until the next onStart() reads it.
	 */
	public void setCurrentState(@MigrationUiState int migrationState) {
		mCurrentState = migrationState;
		if (isDebug()) {
			Log.d(TAG, "Current state set to " + getNameOfState(mCurrentState));
		}
	}

	public void dismissDialog() {
		dismissPrompt();
		dismissImportProgressDialog();
	}

	/**
	 * Ends the flow; unlike onStop() it always detaches, even during progress.
	 */
	public void cleanup() {
		if (isDebug()) {
			Log.d(TAG, "Cleaning up.");
		}
		dismissDialog();
		Observables.get().migrate.detachObserver(this);
	}

	private void showSettingsImportDialog() {
		if (isDebug()) {
			Log.d(TAG, "showSettingsImportDialog()");
		}
		mCurrentState = STATE_FIRST_PROMPT;
		final int accentColor = Coloring.get().decodeColor(Controllers.get().settings.getStr(ESetting
				.ColorBrandDefault));

		final int messageId;
		// SOLO users get one message; every other user type, including MANAGED, gets the managed
		// text.
		if (Controllers.get().provisioning.getUserType() == EUserType.SOLO) {
			messageId = R.string.tImportDialogMessageForSolo;
		} else {
			messageId = R.string.tImportDialogMessageForManaged;
		}

		final MigrationDialog.Builder builder = MigrationDialog.createBuilder(mActivityReference.get());
		builder.setAccentColor(accentColor)
		       .setTitle(R.string.tImportDialogTitle)
		       .setMessage(messageId)
		       .setButtonsGravity(Gravity.END)
		       .setCancelButtonText(mActivityReference.get().getString(R.string.tImportDialogCancelButtonText));

		builder.setListener(new MigrationDialog.OnClickListener() {
			@Override
			public void onPerformImport(final IMigrateCtrlActions.EMigrateApp chosenApp) {
				MigrationHandler.this.mImportApp = chosenApp;
				// The choice is kept in a field because the permission request may answer later
				// through the callbacks below.
				checkPermissionsAndImport();
			}

			@Override
			public void onCanceled() {
				// Cancelling the first prompt does not end the flow; it replaces it with the nag
				// prompt.
				showNagDialog();
			}
		});

		mMigrateDialog = builder.build();
		mMigrateDialog.show();
	}

	private void showNagDialog() {
		if (isDebug()) {
			Log.d(TAG, "showNagDialog()");
		}
		mCurrentState = STATE_NAG_PROMPT;
		final int accentColor = Coloring.get().decodeColor(Controllers.get().settings.getStr(ESetting
				.ColorBrandDefault));

		final MigrationDialog.Builder builder = MigrationDialog.createBuilder(mActivityReference.get());
		builder.setAccentColor(accentColor)
		       .setTitle(R.string.tImportAreYouSureTitle)
		       .setMessage(R.string.tImportAreYouSureMessage)
		       .setButtonsGravity(Gravity.END)
		       .setCancelButtonText(mActivityReference.get().getString(R.string.tImportAreYouSureCancelButtonText));

		// The user can still choose an app here, which takes the same permission and import path
		// as the first prompt.
		builder.setListener(new MigrationDialog.OnClickListener() {
			@Override
			public void onPerformImport(final IMigrateCtrlActions.EMigrateApp chosenApp) {
				MigrationHandler.this.mImportApp = chosenApp;
				checkPermissionsAndImport();
			}

			@Override
			public void onCanceled() {
				// Declining twice stores NOT_IMPORTED and marks the import completed, then
				// cleanup() detaches and closes the dialogs.
				Controllers.get().settings.set(ESetting.ImportDecision, EImportDecision.NOT_IMPORTED);
				Log.d("Import decision", "Set the user decision to \"not imported\"");

				Controllers.get().settings.set(ESetting.ImportCompleted, true);

				cleanup();
			}
		});

		mMigrateDialog = builder.build();
		mMigrateDialog.show();
	}

	private void showImportProgressDialog() {
		if (isDebug()) {
			Log.d(TAG, "Showing import progress dialog");
		}
		mCurrentState = STATE_PROGRESS;
		// A new dialog is created only if the Activity still exists and none is showing, so
		// calling this from performImport() and again from onStart() does not stack two dialogs.
		// The state is set either way.
		if (mActivityReference.get() != null && (mImportProgressDialog == null || !mImportProgressDialog
				.isShowing())) {
			mImportProgressDialog = new ProgressDialog(mActivityReference.get());
			// Not cancellable, so the user cannot leave the progress state before a final import
			// state arrives.
			mImportProgressDialog.setCancelable(false);
			mImportProgressDialog.setCanceledOnTouchOutside(false);
			mImportProgressDialog.setMessage(mActivityReference.get().getString(R.string
					.tImportProgressDialogMessage));
			mImportProgressDialog.setIndeterminate(true);

			mImportProgressDialog.show();
		}
	}

	private void showImportSuccessPrompt() {
		if (isDebug()) {
			Log.d(TAG, "showImportSuccessPrompt()");
		}
		mCurrentState = STATE_FINAL_PROMPT;
		// Closes the progress dialog before the success prompt takes its place.
		dismissImportProgressDialog();
		final MigrationDialog.Builder builder = MigrationDialog.createBuilder(mActivityReference.get());
		final int accentColor = Coloring.get().decodeColor(Controllers.get().settings.getStr(ESetting
				.ColorBrandDefault));
		// With option buttons hidden, the only action is the cancel button labelled OK, so
		// onCanceled() is the only way out.
		builder.setAccentColor(accentColor)
		       .setTitle(R.string.tImportDuplicateAccountsPromptTitle)
		       .setMessage(R.string.tImportDuplicateAccountsPromptMessage)
		       .setButtonsGravity(Gravity.END)
		       .setCancelButtonText(mActivityReference.get().getString(R.string.tOk))
		       .hideOptionButtons();

		builder.setListener(new MigrationDialog.OnClickListener() {
			@Override
			public void onPerformImport(final IMigrateCtrlActions.EMigrateApp chosenApp) {
				// Not called when the dialog is presented just to acknowledge something happened.
			}

			@Override
			public void onCanceled() {
				// Marks the flow finished before cleanup so a later onStart() shows nothing.
				mCurrentState = STATE_FINAL_PROMPT_ACKNOWLEDGED;
				cleanup();
			}
		});

		mMigrateDialog = builder.build();
		mMigrateDialog.show();
	}

	private void dismissPrompt() {
		if (mMigrateDialog != null) {
			if (isDebug()) {
				Log.d(TAG, "Dismissing current import dialog");
			}
			mMigrateDialog.dismiss();
		}
	}

	private void dismissImportProgressDialog() {
		if (isDebug()) {
			Log.d(TAG, "dismissImportProgressDialog()");
		}
		// If the Activity is gone, finishing or destroyed, the dialog is left alone and the method
		// returns.
		if (!isActivityInValidState()) {
			return;
		}
		if (mImportProgressDialog != null && mImportProgressDialog.isShowing()) {
			if (isDebug()) {
				Log.d(TAG, "Dismissing import progress dialog");
			}
			mImportProgressDialog.dismiss();
		} else {
			if (isDebug()) {
				Log.d(TAG, "Not dismissing import progress dialog");
			}
		}
	}

	private void performImport() {
		if (isDebug()) {
			Log.d(TAG, "performImport()");
		}
		// The decision is stored as IMPORTED before the null check below, so it is recorded even
		// when no app is set.
		Controllers.get().settings.set(ESetting.ImportDecision, EImportDecision.IMPORTED);
		Log.d("Import decision", "Set the user decision to \"imported\"");

		if (mImportApp == null) {
			Log.e(TAG, "No app to import from chosen! Bad state!");
		} else {
			Log.i(TAG, "Migrating from: " + mImportApp.getTitle());
			showImportProgressDialog();
			EUserType userType = Controllers.get().provisioning.getUserType();
			// Limited import covers only call log, contacts and IM. Example: BriaStretto with a
			// SOLO user gives limited; another app with a MANAGED user gives limited; another app
			// with a SOLO user gives the full import.
			if (strettoOrManaged(mImportApp, userType)) {
				Log.d(TAG, "Start limited import because of Bria Stretto or Managed user");
				Controllers.get().migrate.migrateImport(mImportApp, MigrateImport.EImportBlock.CallLog, MigrateImport
						.EImportBlock.Contacts, MigrateImport.EImportBlock.Im);
			} else {
				Log.d(TAG, "Start full import");
				Controllers.get().migrate.migrateImport(mImportApp);
			}
		}
	}

	/**
	 * True when the source is either Bria Stretto variant, or when the user type is MANAGED
	 * whatever the app.
	 */
	private boolean strettoOrManaged(IMigrateCtrlActions.EMigrateApp chosenApp, EUserType userType) {
		return (chosenApp == IMigrateCtrlActions.EMigrateApp.BriaStretto || chosenApp == IMigrateCtrlActions.EMigrateApp
				.BriaStrettoTablet) || userType == EUserType.MANAGED;
	}

	/**
	 * A declined explanation starts the import straight away without the storage permissions; when
	 * accepted, nothing is done here.
	 */
	@Override
	public void onExplanationDialogResult(int requestCode, boolean accepted) {
		//explanation dialog gone, so start the migration
		if (!accepted) {
			performImport();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       @NonNull String permissions[],
	                                       @NonNull int[] grantResults) {
		if (isDebug()) {
			Log.d(TAG, "onRequestPermissionsResult() called with: requestCode = [" + requestCode + "], permissions =" +
					" [" + Arrays.toString(permissions) + "], grantResults = [" + Arrays.toString(grantResults) + "]");
		}
		// Only the request made in checkPermissionsAndImport (CP_PERMISSION_MIGRATE_CALL_RECORDING, both storage permissions)
		// is handled here; any other code or result count is ignored and leaves the handler
		// waiting in STATE_PERMISSION_PROMPT.
		if (requestCode != GlobalConstants.CP_PERMISSION_MIGRATE_CALL_RECORDING || grantResults.length != 2) {
			return;
		}
		// Both outcomes proceed to performImport(); a denial is only logged here.
		if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager
				.PERMISSION_GRANTED) {
			Log.d(TAG, "Permissions granted for the migration of call recordings. Call recordings will be migrated.");

		} else {
			Log.d(TAG, "Permissions not granted for the migration of call recordings. Call recordings will not be " +
					"migrated.");
		}

		performImport();
	}

	private void checkPermissionsAndImport() {
		if (isDebug()) {
			Log.d(TAG, "checkPermissionsAndImport()");
		}
		// Yields the entries of STORAGE_PERMISSIONS not yet granted; an empty list means both are
		// held and the import starts at once.
		List<String> deniedPermissions = PermissionHandler.checkMultiplePermissions(mActivityReference
				.get(), STORAGE_PERMISSIONS);
		if (!deniedPermissions.isEmpty()) {
			// The state is set before the request, so an onStart() while the request is pending
			// shows none of this handler's dialogs.
			mCurrentState = STATE_PERMISSION_PROMPT;
			int code = GlobalConstants.CP_PERMISSION_MIGRATE_CALL_RECORDING;
			String explanation = mActivityReference.get().getString(R.string
					.tImportStoragePermissionExplanation);
			// This handler is passed as the callback, so its two permission overrides above
			// receive the outcome.
			PermissionHandler.requestMultiplePermissions(mActivityReference.get(), STORAGE_PERMISSIONS, code,
					explanation, this);
		} else {
			performImport();
		}
	}

	@Override
	public void onImportStateChanged(MigrateImport.EMigrateImportState state) {
		if (isDebug()) {
			Log.d(TAG, "onImportStateChanged(). New state: " + state.name());
		}
		// Non-final states are ignored, so the progress dialog stays up.
		if (state.isFinalState()) {
			switch (state) {
				case ImportSuccess:
					Log.d(TAG, "Import successfully accomplished.");
					// Returns without detaching; the observer stays attached until onStart()
					// re-registers it or cleanup() runs.
					if (mStopped) {
						mCurrentState = STATE_FINAL_PROMPT;
						return;
					}
					showImportSuccessPrompt();
					return;
				case RequestDenied:
					Log.e(TAG, "Import request denied");
					break;
				case RequestTimeout:
					Log.e(TAG, "Import request timed out");
					break;
			}
			// Denied, timed out and any other final state end here: the progress dialog is closed,
			// the observer detached, and no success prompt is shown.
			dismissImportProgressDialog();
			cleanup();
			// Set after cleanup(), which leaves mCurrentState untouched, so the flow counts as
			// finished.
			mCurrentState = STATE_FINAL_PROMPT_ACKNOWLEDGED;
		}
	}

	/**
	 * Used for debug logging; values outside the six states map to "Unknown".
	 */
	public static String getNameOfState(@MigrationUiState int currentState) {
		final String stateName;
		switch (currentState) {
			case STATE_FIRST_PROMPT:
				stateName = "Initial prompt";
				break;
			case STATE_NAG_PROMPT:
				stateName = "Nag prompt";
				break;
			case STATE_PERMISSION_PROMPT:
				stateName = "Permission prompt";
				break;
			case STATE_PROGRESS:
				stateName = "Progress";
				break;
			case STATE_FINAL_PROMPT:
				stateName = "Final prompt";
				break;
			case STATE_FINAL_PROMPT_ACKNOWLEDGED:
				stateName = "Final prompt acknowledged";
				break;
			default:
				stateName = "Unknown";
				break;
		}
		return stateName;
	}


	/**
	 * Source-retained IntDef lets lint check that only the six STATE_ constants are passed to or
	 * returned from annotated members.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@IntDef({STATE_FIRST_PROMPT, STATE_NAG_PROMPT, STATE_PERMISSION_PROMPT, STATE_PROGRESS, STATE_FINAL_PROMPT,
			STATE_FINAL_PROMPT_ACKNOWLEDGED})
	@interface MigrationUiState {
	}

	private boolean isActivityInValidState() {
		boolean present = mActivityReference.get() != null;
		boolean finishing = present && mActivityReference.get().isFinishing();
		// isDestroyed() exists only from API 17 (JELLY_BEAN_MR1); on older versions destroyed is
		// always false here.
		boolean destroyed = present && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivityReference
				.get().isDestroyed());

		Log.d(TAG, String.format("Present: %b, Finishing %b, Destroyed: %b", present, finishing, destroyed));
		if (finishing || destroyed) {
			return false;
		}
		return true;
	}

	/**
	 * Gates the verbose logging throughout; some Log.d calls, such as the import-decision ones,
	 * are not gated.
	 */
	private boolean isDebug() {
		return ClientConfig.get().isDebugMode();
	}
}
