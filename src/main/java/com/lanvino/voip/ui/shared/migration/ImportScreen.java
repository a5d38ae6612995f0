/*
 * Shows the import flow as a chain of dialogs: a first prompt offering import, a second "nag"
 * prompt after a cancel, an indeterminate progress dialog while importing, and a final
 * acknowledgement dialog. Which dialog is current is held as an int state in
 * ImportScreenPresenter, not in this screen. Each show method writes that state before building
 * its dialog, and onResume reads it back to redraw the matching dialog. Presenter events, received
 * only between onStart and onStop, move the flow forward. When the flow ends, the wizard goes to
 * its next page or the main activity opens.
 */
package com.lanvino.voip.ui.shared.migration;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvino.common.controller.migrate.IMigrateCtrlActions;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.branding.AbstractCustomizer;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uireusable.dialogs.MigrationDialog;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EPhoneActivityList;
import com.lanvino.voip.ui.wizard.misc.EWizardScreenList;

@Layout(R.layout.import_screen)
public class ImportScreen extends AbstractScreen<ImportScreenPresenter>
{
	private static final String TAG = ImportScreen.class.getSimpleName();

	@Inject(fore = ESetting.ColorAboutText, id = R.id.fragment_login_logo, tag = AbstractCustomizer.Tag.URIS)
	private ImageView mLogo;
	@Inject(R.id.fragment_progress_login_progress_bar)
	private ProgressBar mProgressBar;
	@Inject(fore = ESetting.ColorAboutText, id = R.id.fragmet_login_in_tv_waitServerResp)
	private TextView mWaitingMessage;

	/**
	 * Holds the most recently built MigrationDialog; each show method overwrites it, so
	 * dismissImportDialog closes only the latest one.
	 */
	private MigrationDialog mMigrateDialog;
	private ProgressDialog mImportProgressDialog;

	@Override
	@MainThread
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Both views start hidden because progress is shown through mImportProgressDialog instead.
		mWaitingMessage.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.GONE);
	}

	@Override
	@MainThread
	public void onStart(@Nullable Bundle savedInstanceState)
	{
		super.onStart(savedInstanceState);
		// Subscribing here and unsubscribing in onStop means presenter events fired while the
		// screen is stopped do not reach onPresenterEvent.
		getPresenter().subscribe(this);
	}

	@Override
	@MainThread
	public void onResume()
	{
		super.onResume();
		debug(String.format(
				"onStart() received. Showing dialog according to current state. [%s]",
				getPresenter().getNameOfState(getPresenter().getCurrentState())));
		// The state picks the dialog. For example, a resume with state 1 (STATE_NAG_PROMPT) shows
		// the nag dialog again.
		if (isVisible())
		{
			showNeededDialog();
		}
	}

	@Override
	@MainThread
	public void onStop(boolean isFinishing)
	{
		super.onStop(isFinishing);
		getPresenter().unsubscribe();
	}

	@Override
	@NonNull
	public Class<? extends ImportScreenPresenter> getPresenterClass()
	{
		return ImportScreenPresenter.class;
	}

	@Override
	public String getTitle()
	{
		return "Fix me";
	}

	@Override
	public void onPresenterEvent(@NonNull IPresenterEvent event)
	{
		// The cast relies on every event carrying an ImportPresenterEvents type, whose getType
		// returns the constant itself.
		switch ((ImportScreenPresenter.ImportPresenterEvents) event.getType())
		{
			case IMPORT_SUCCESSFUL:
				showImportSuccessDialog();
				break;

			// After a timeout or denial, any open dialog is closed and the first prompt reopens.
			// This resets the state to STATE_FIRST_PROMPT so the user can choose again.
			case IMPORT_TIMED_OUT:
				toastLong("ERROR: Import timed out.");
				dismissDialog();
				showImportDialog();
				break;

			case IMPORT_REQUEST_DENIED:
				toastLong("ERROR: Import request denied.");
				dismissDialog();
				showImportDialog();
				break;

			// PROCEED comes from skipImport, after the user cancelled the nag prompt.
			case PROCEED:
				onMigrationFinished();
				break;

			case IMPORT_STARTED:
				showImportProgressDialog();
				break;

			default:
				break;
		}
	}

	private void onMigrationFinished()
	{
		Log.i(TAG, "Migration of data completed. Moving on.");
		// Inside the wizard activity the flow advances a page. Any other activity opens MAIN with
		// AVOID_WIZARD set to true.
		if (getActivity().getDescriptor() == EPhoneActivityList.WIZARD)
		{
			getCoordinator().flow().goTo(EWizardScreenList.PAGE_NEXT);
		}
		else
		{
			Bundle bundle = new Bundle();
			bundle.putBoolean("AVOID_WIZARD", true);
			Orion.get().showActivity(EPhoneActivityList.MAIN, bundle, true);
		}
	}

	private void showNeededDialog()
	{
		switch (getPresenter().getCurrentState())
		{
			// STATE_PERMISSION_PROMPT and STATE_FINAL_PROMPT_ACKNOWLEDGED have no case, so
			// resuming in either shows no dialog.
			case ImportScreenPresenter.STATE_FIRST_PROMPT:
				showImportDialog();
				break;

			case ImportScreenPresenter.STATE_NAG_PROMPT:
				showNagDialog();
				break;

			case ImportScreenPresenter.STATE_FINAL_PROMPT:
				showImportSuccessDialog();
				break;

			case ImportScreenPresenter.STATE_PROGRESS:
				showImportProgressDialog();
				break;

			default:
				break;
		}
	}

	private void showImportDialog()
	{
		debug("showSettingsImportDialog()");
		// Setting the state first lets onResume show this same dialog again if the screen is
		// resumed while it is up.
		getPresenter().setCurrentState(ImportScreenPresenter.STATE_FIRST_PROMPT);

		MigrationDialog.Builder builder = MigrationDialog.createBuilder(getActivity());
		builder.setAccentColor(getPresenter().getAccentColor())
				.setTitle(R.string.tImportDialogTitle)
				.setMessage(getPresenter().getImportPromptMessageId())
				.setButtonsGravity(Gravity.END)
				.setCancelButtonText(getString(R.string.tImportDialogCancelButtonText));

		builder.setListener(new MigrationDialog.OnClickListener()
		{
			@Override
			public void onPerformImport(IMigrateCtrlActions.EMigrateApp chosenApp)
			{
				// importFrom stores the chosen app, then checks storage permissions before
				// starting the import.
				getPresenter().importFrom(chosenApp);
			}

			@Override
			public void onCanceled()
			{
				// Cancelling the first prompt does not skip the import; it gives a second chance
				// through the nag dialog.
				showNagDialog();
			}
		});

		mMigrateDialog = builder.build();
		mMigrateDialog.show();
	}

	private void showNagDialog()
	{
		debug("showNagDialog()");
		getPresenter().setCurrentState(ImportScreenPresenter.STATE_NAG_PROMPT);

		MigrationDialog.Builder builder = MigrationDialog.createBuilder(getActivity());
		builder.setAccentColor(getPresenter().getAccentColor())
				.setTitle(R.string.tImportAreYouSureTitle)
				.setMessage(R.string.tImportAreYouSureMessage)
				.setButtonsGravity(Gravity.END)
				.setCancelButtonText(getString(R.string.tImportAreYouSureCancelButtonText));

		builder.setListener(new MigrationDialog.OnClickListener()
		{
			@Override
			public void onPerformImport(IMigrateCtrlActions.EMigrateApp chosenApp)
			{
				getPresenter().importFrom(chosenApp);
			}

			@Override
			public void onCanceled()
			{
				// Only a cancel here ends the flow without import, via the NOT_IMPORTED decision
				// and a PROCEED event.
				getPresenter().skipImport();
			}
		});

		mMigrateDialog = builder.build();
		mMigrateDialog.show();
	}

	private void showImportProgressDialog()
	{
		debug("Showing import progress dialog");
		getPresenter().setCurrentState(ImportScreenPresenter.STATE_PROGRESS);

		// A new dialog is built only when none is showing. Both IMPORT_STARTED and a resume in
		// STATE_PROGRESS call this method, and this check keeps them from stacking two progress
		// dialogs.
		if (mImportProgressDialog == null || !mImportProgressDialog.isShowing())
		{
			mImportProgressDialog = new ProgressDialog(getActivity());
			// The dialog cannot be dismissed by back or an outside touch; it closes only through
			// dismissImportProgressDialog.
			mImportProgressDialog.setCancelable(false);
			mImportProgressDialog.setCanceledOnTouchOutside(false);
			mImportProgressDialog.setMessage(getString(R.string.tImportProgressDialogMessage));
			mImportProgressDialog.setIndeterminate(true);
			mImportProgressDialog.show();
		}
	}

	private void showImportSuccessDialog()
	{
		debug("showImportSuccessPrompt()");
		getPresenter().setCurrentState(ImportScreenPresenter.STATE_FINAL_PROMPT);
		// The progress dialog is closed before the final prompt replaces it.
		dismissImportProgressDialog();

		MigrationDialog.Builder builder = MigrationDialog.createBuilder(getActivity());
		// With the option buttons hidden, the OK text sits on the cancel button. So onCanceled is
		// the only path out, and onPerformImport below has no work to do.
		builder.setAccentColor(getPresenter().getAccentColor())
				.setTitle(R.string.tImportDuplicateAccountsPromptTitle)
				.setMessage(R.string.tImportDuplicateAccountsPromptMessage)
				.setButtonsGravity(Gravity.END)
				.setCancelButtonText(getString(R.string.tOk))
				.hideOptionButtons();

		builder.setListener(new MigrationDialog.OnClickListener()
		{
			@Override
			public void onPerformImport(IMigrateCtrlActions.EMigrateApp chosenApp)
			{

			}

			@Override
			public void onCanceled()
			{
				// The acknowledged state has no dialog in showNeededDialog, so a later resume
				// shows nothing before the flow moves on.
				getPresenter().setCurrentState(ImportScreenPresenter.STATE_FINAL_PROMPT_ACKNOWLEDGED);
				onMigrationFinished();
			}
		});

		mMigrateDialog = builder.build();
		mMigrateDialog.show();
	}

	private void dismissImportDialog()
	{
		// The field stays null until one of the show methods has built a dialog.
		if (mMigrateDialog != null)
		{
			debug("Dismissing current import dialog");
			mMigrateDialog.dismiss();
		}
	}

	private void dismissImportProgressDialog()
	{
		debug("dismissImportProgressDialog()");
		if (mImportProgressDialog != null && mImportProgressDialog.isShowing())
		{
			debug("Dismissing import progress dialog");
			mImportProgressDialog.dismiss();
		}
		else
		{
			debug("Not dismissing import progress dialog");
		}
	}

	/**
	 * Closes whichever of the two dialogs exist, as done before the first prompt reopens after a
	 * failure.
	 */
	public void dismissDialog()
	{
		dismissImportDialog();
		dismissImportProgressDialog();
	}
}
