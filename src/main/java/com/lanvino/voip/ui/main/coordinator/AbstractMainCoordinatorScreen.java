/*
 * Base screen for the main activity that turns presenter events into dialogs, navigation, activity
 * launches and toasts, and builds each dialog from its ID when asked. onCreate creates the intent
 * handler, badge manager and undo handler. onStart subscribes to the presenter and onStop
 * unsubscribes, with badge updates stopped in onStop and refreshed again in onRestart. Several
 * flows keep a presenter task pending: the push prompt, the drop-calls prompt and the CALL_PHONE
 * permission request. That task is run when the progress dialog is dismissed, after the push
 * prompt is accepted, or when the permission is granted, and it is reset when those prompts are
 * cancelled. Subclasses implement onChatVisibilityChanged and use createTab and updateMissedCalls
 * to drive their tab bar.
 */
package com.lanvino.voip.ui.main.coordinator;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.lanvino.common.analytics.Analytics;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.push.IPushCtrlObserver;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.customelements.internal.views.tabs.SimpleTab;
import com.lanvino.common.customelements.internal.views.undo.UndoActionHandler;
import com.lanvino.common.mdm.MdmUtils;
import com.lanvino.common.ui.util.EScreenSet;
import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.helpers.AbstractIntentHandler;
import com.lanvino.common.uiframework.helpers.badges.BadgeManager;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.ICoordinator;
import com.lanvino.common.uiframework.screens.IDefaultMenuProvider;
import com.lanvino.common.uiframework.screens.INavigationFlow;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.ApplicationRater;
import com.lanvino.voip.ui.call.vccs.PinEntryScreen;
import com.lanvino.voip.ui.main.MainCoordinatorIntentHandler;
import com.lanvino.voip.ui.main.misc.EPhoneActivityList;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.wizard.WizardActivity;

import java.util.EnumSet;
import java.util.Set;

/**
 * Coordinator for main activity screens.
 */
public abstract class AbstractMainCoordinatorScreen
    <Presenter extends AbstractMainCoordinatorPresenter>
    extends AbstractScreen<Presenter>
    implements ICoordinator, IDefaultMenuProvider, BadgeManager.BadgeInfoUpdater {
    /**
     * Log tag used by the menu handlers below.
     */
    private static final String TAG = AbstractMainCoordinatorScreen.class.getSimpleName();

    /**
     * Bundle key for the account push status. PUSH_ALERT_DIALOG writes it in onPresenterEvent, and
     * the DIALOG_ALERT_PUSH_ACTIVITY branch of createDialog reads it back.
     */
    private static final String ALERT_PUSH_ACTIVITY = "ALERT_PUSH_ACTIVITY";

    //Dialogs
    protected static final int DIALOG_DROP_CALLS = 13631489;
    /**
     * The dialog IDs are passed to showDialog and dismissDialog and matched in createDialog and
     * onDialogDismissed. An ID with no case here falls to super.createDialog, so a new dialog
     * needs its own case. Dismissing DIALOG_PROGRESS also runs the presenter's pending task.
     */
    protected static final int DIALOG_PROGRESS = 13631490;
    protected static final int DIALOG_CALL_CONFIRM = 13631491;
    protected static final int DIALOG_VCCS_CONFIRM = 13631492;
    protected static final int DIALOG_AUDIO_FIX = 13631493;
    protected static final int DIALOG_SEND_LOG = 13631494;
    protected static final int DIALOG_EMERGENCY_MESSAGE = 13631495;
    protected static final int DIALOG_PUSH = 13631496;
    protected static final int DIALOG_PUSH_REGISTERING = 13631497;
    protected static final int DIALOG_APP_RATER = 13631504;
    protected static final int DIALOG_NO_VOIP_CONNECTION_CONFIRM = 13631505;
    protected static final int DIALOG_ALERT_PUSH_ACTIVITY = 13631506;

    /**
     * Keys the NO_AUDIO_FIX event bundle must carry. The Yes and Never buttons of the audio fix
     * dialog read the network under KEY_AUDIO_FIX_NETWORK as a Serializable, and the Never button
     * also reads the account name under KEY_AUDIO_FIX_ACCOUNT.
     */
    public static final String KEY_AUDIO_FIX_ACCOUNT = "KEY_AUDIO_FIX_ACCOUNT";
    public static final String KEY_AUDIO_FIX_NETWORK = "KEY_AUDIO_FIX_NETWORK";
    /**
     * The two VCCS readers expect different types under KEY_VCCS_INTENT_URI. JOIN_VCCS_CALL reads
     * a String and parses it, while the DIALOG_VCCS_CONFIRM button reads a Parcelable Uri. A
     * bundle built for one path must store the URI in the form that path reads.
     */
    public static final String KEY_VCCS_INTENT_ACTION = "KEY_VCCS_INTENT_ACTION";
    public static final String KEY_VCCS_INTENT_URI = "KEY_VCCS_INTENT_URI";

    /**
     * The same five root screens appear both here and in ROOT_SCREENS_SET. The array keeps the
     * order and the set allows fast membership tests, so any change must be made to both.
     */
    protected static final IScreenEnum[] ROOT_SCREENS = {
        EScreenList.DIALER,
        EScreenList.CONTACT_LIST,
        EScreenList.CALL_LOG_LIST,
        EScreenList.CONVERSATION_LIST,
        EScreenList.SETTINGS
    };

    /**
     * EnumSet twin of ROOT_SCREENS, holding the same five screens.
     */
    protected static final EnumSet<EScreenList> ROOT_SCREENS_SET = EnumSet.of(
        EScreenList.DIALER,
        EScreenList.CONTACT_LIST,
        EScreenList.CALL_LOG_LIST,
        EScreenList.CONVERSATION_LIST,
        EScreenList.SETTINGS
    );

    protected static final String KEY_LAST_SCREEN = "KEY_LAST_SCREEN";

    /**
     * The three helpers are created in onCreate and stay null until then; getIntentHandler and
     * getUndoAction return them as they are.
     */
    private MainCoordinatorIntentHandler mIntentHandler;
    private BadgeManager mBadgeManager;
    private UndoActionHandler mUndoHandler;

    /**
     * Index of the tab selected at the previous updateMissedCalls call. The -1 start value matches
     * no tab, so the first call can never clear missed calls.
     */
    private int mPrevSelectedTabIndex = -1;

    @Override
    @MainThread
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The superclass runs first because the helpers below are built from getActivity() and
        // getScreenManager().
        super.onCreate(savedInstanceState);

        mIntentHandler = new MainCoordinatorIntentHandler( getActivity(), getScreenManager(), this, getPresenter());
        // This screen is passed as the badge info updater; BADGE_INFO_CHANGED events later ask
        // this manager for updates.
        mBadgeManager = new BadgeManager( this, false);
        // The activity's undo handler is recoloured and brought to the front once here, and
        // recoloured again in onColorsChanged when the colours change.
        mUndoHandler = getActivity().getUndoAction()
                .recolor()
                .bringToFront();
    }

    @Override
    @MainThread
    public void onStart(@Nullable Bundle savedInstanceState) {
        super.onStart(savedInstanceState);
        // Paired with unsubscribe() in onStop, so the subscription covers the span from start to
        // stop.
        getPresenter().subscribe(this);

        // The login check runs only after subscribing. When the presenter reports a login is
        // required, the LOGIN activity is shown on top.
        if (getPresenter().isLoginRequired())
            Orion.get().showActivity(EPhoneActivityList.LOGIN, true);
    }

    @Override
    public void onPresenterEvent( @NonNull IPresenterEvent event) {
        // Each event type must be an Events constant; any other type throws ClassCastException at
        // this cast before the switch is reached.
        AbstractMainCoordinatorPresenter.Events e = (AbstractMainCoordinatorPresenter.Events) event.getType();
        switch (e) {
            case COORDINATED_EVENT:
                // Only in debug mode is the data read, and there it must be a Pair of an Integer
                // and a Bundle, which is shown in a short toast.
                if (ClientConfig.get().isDebugMode()) {
                    @SuppressWarnings("unchecked") Pair<Integer, Bundle> data = (Pair<Integer, Bundle>) event.getData();
                    toastShort("Coordinated event [" + data.first + "]: " + data.second);
                }
                break;
            case SHOW_TOAST:
                toastLong( (String) event.getData());
                break;
			// The data is a String array with the title at index 0 and the message at index 1. It
			// is stored under the dialog's persistence key, which is the same key createDialog
			// reads back.
			case SHOW_EMERGENCY_MESSAGE: {
				Bundle bundle = new Bundle(1);
				bundle.putStringArray( getDialogPersistenceKey( DIALOG_EMERGENCY_MESSAGE), (String[]) event.getData());
				showDialog(DIALOG_EMERGENCY_MESSAGE, bundle);
			}
			break;
            case CLOSE_ACTIVITY:
                // The finish call is skipped when the activity is no longer living, so a late
                // event does nothing.
                if (AndroidUtils.isActivityLiving(getActivity())) {
                    getActivity().finish();
                }
                break;
            case CALL_DROP_DIALOG_REQUIRED: {
                showDialog(DIALOG_DROP_CALLS);
                break;
            }
            case PUSH_DIALOG_REQUIRED: {
                showDialog(DIALOG_PUSH);
                break;
            }
            case PUSH_REGISTERING_DIALOG_REQUIRED: {
                showDialog(DIALOG_PUSH_REGISTERING);
                break;
            }
            case PROGRESS_DIALOG_REQUIRED: {
                showDialog(DIALOG_PROGRESS);
                break;
            }
            case CALLS_DROPPED: {
                // Both the drop-calls prompt and its progress dialog close here. The progress
                // dismissal reaches onDialogDismissed, which then runs the presenter's pending
                // task.
                dismissDialog(DIALOG_DROP_CALLS);
                dismissDialog(DIALOG_PROGRESS);
                break;
            }
            case LOGGED_OUT: {
                // Reopens LOGIN with AVOID_WIZARD set to true, unlike the plain login launch in
                // onStart.
                Bundle avoidWizardBundle = new Bundle();
                avoidWizardBundle.putBoolean("AVOID_WIZARD", true);
                Orion.get().showActivity(EPhoneActivityList.LOGIN, avoidWizardBundle, true);
                break;
            }
            case INTENT_CALL_ATTEMPT:
                // The call info is handed straight back to the presenter, which decides how to
                // place the call.
                getPresenter().attemptIntentCall((AbstractMainCoordinatorPresenter.IntentCallInfo) event.getData());
                break;
            case CALL_PROMPT_REQUIRED: {
                showDialog(DIALOG_CALL_CONFIRM);
                break;
            }
            case EMERGENCY_PHONE_PERMISSION: {
                // Asks for CALL_PHONE with request code CP_PERMISSION_CALL_NATIVE.
                // onRequestPermissionsResult runs the pending task only when that code comes back
                // granted.
                requestPermission(Manifest.permission.CALL_PHONE, GlobalConstants.CP_PERMISSION_CALL_NATIVE, getString(R.string.tCallPhonePermMissingExpl));
                break;
            }
            case GO_TO_DIALER: {
                // The number travels to the dialer under KEY_DIAL_NUMBER through the
                // bundle-carrying flow(Bundle).
                Bundle bundle = new Bundle(1);
                bundle.putString("KEY_DIAL_NUMBER", (String) event.getData());
                flow(bundle).goTo(EScreenList.DIALER);
                break;
            }
            case GO_TO_PREMIUM: {
                flow().goTo(EScreenList.PREMIUM_FEATURES);
                break;
            }
            case TRIGGER_ONBOARDING: {
                Bundle params = (Bundle) event.getData();
                // Passes the event's bundle to LOGIN together with the provisioning onboarding
                // action.
                Orion.get().showActivity(EPhoneActivityList.LOGIN, "com.lanvino.voip.action.PROVISIONING_ONBOARDING", params, true);
                break;
            }
            case JOIN_VCCS_CALL:
                // The data must be a non-null Bundle, and the URI is read as a String here. If the
                // key is absent, Uri.parse receives null and throws.
                Bundle params = (Bundle) event.getData();
                String intentAction = params.getString(KEY_VCCS_INTENT_ACTION);
                Uri intentUri = Uri.parse(params.getString(KEY_VCCS_INTENT_URI));
                getPresenter().tryToJoinConference(intentAction, intentUri, true);
                break;
            case REQUEST_VCCS_PROMPT:
                // The event's bundle becomes the dialog arguments. The VCCS confirm case builds
                // nothing when that bundle is null.
                showDialog(DIALOG_VCCS_CONFIRM, (Bundle) event.getData());
                break;

            case NO_AUDIO_FIX:
                showDialog(DIALOG_AUDIO_FIX, (Bundle) event.getData());
                break;
            case CHAT_VISIBILITY_CHANGED:
                onChatVisibilityChanged();
                break;
            case BADGE_INFO_CHANGED:
                if(AndroidUtils.isActivityLiving( getActivity() ))
                    mBadgeManager.requestBadgeUpdate((Integer) event.getData());
                break;

            case AUDIO_QUALITY_PROVEN: {
                showDialog(DIALOG_APP_RATER);
                break;
            }

            case START_WIZARD_ACTIVITY: {
                // Starts the wizard and then finishes this activity, so the main screen does not
                // stay underneath it.
                final Intent intent = new Intent(getActivity(), WizardActivity.class);
                getActivity().startActivity(intent);
                getActivity().finish();
                break;
            }

            case FIRE_TO_CALL_MODE_SCREEN:
                Bundle mBundle = (Bundle) event.getData();
                // A null bundle skips the call-mode screen silently; when present, the screen is
                // shown for a result in fullscreen style.
                if ( mBundle != null )
                    showScreenForResult(EScreenList.GENBAND_CALL_MODE_SCREEN, ScreenHolderDialog.STYLE_FULLSCREEN, mBundle);
                break;

            case NO_VOIP_CONNECTION: {
                Bundle bundle = new Bundle();
                // The number is stored under the dialog's persistence key. createDialog reads it
                // back and passes it to fallbackCallToNative when the user confirms.
                bundle.putString(getDialogPersistenceKey(DIALOG_NO_VOIP_CONNECTION_CONFIRM), (String) event.getData());
                showDialog(DIALOG_NO_VOIP_CONNECTION_CONFIRM, bundle);
                break;
            }

            case PUSH_ALERT_DIALOG: {
                Bundle bundle = new Bundle();
                // The account push status enum is stored as a Serializable. The dialog picks its
                // message from this value.
                bundle.putSerializable(ALERT_PUSH_ACTIVITY, (IPushCtrlObserver.EStrettoAccountStatus) event.getData());
                showDialog(DIALOG_ALERT_PUSH_ACTIVITY, bundle);
                break;
            }

            case PIN_REQUIRED_DIALOG: {
                Bundle bundle = new Bundle();
                // Opens the PIN entry screen for a result in VCCS test mode; createDialogForResult
                // gives that screen the plain style.
                bundle.putInt( "pin_entry_mode", PinEntryScreen.PIN_ENTRY_MODE_VCCS_TEST );
                showScreenForResult( EScreenList.PIN_ENTRY, bundle );
                break;
            }

            default:
                // Any unlisted event is reported in a toast in debug mode and ignored in release
                // builds.
                if (ClientConfig.get().isDebugMode()) {
                    toastShort("Unhandled event: " + e.name() + ", data={" + event.getData() + "}");
                }
                break;
        }
    }

    @Override
    @MainThread
    public void onRestart() {
        super.onRestart();
        // Badge updates were stopped in onStop, so the badges are requested again when the screen
        // restarts.
        updateBadge(3);
        updateBadge(4);
        updateBadge(1);
    }

    @Override
    @MainThread
    public void onStop(boolean isFinishing) {
        super.onStop(isFinishing);
        // Badge updates stop before the presenter subscription ends; onRestart requests the badges
        // again.
        mBadgeManager.stopUpdates();
        getPresenter().unsubscribe();
    }

    @Override
    @MainThread
    public void onDestroy( boolean isFinishing ) {
        super.onDestroy( isFinishing );
        // Presenter components are detached first, then the badge manager is destroyed for good.
        getPresenter().detachComponents();
        mBadgeManager.destroy();
    }

    @Override
    @NonNull
    public INavigationFlow.NavigationProxy flow(@Nullable Bundle parameters) {
        // Same as flow() but carries the given bundle, which may be null, to the next screen.
        return flow().withBundle(parameters);
    }

    @Nullable
    @Override
    public AbstractIntentHandler getIntentHandler() {
        return mIntentHandler;
    }

    @Override
    @Nullable
    public UndoActionHandler getUndoAction() {
        return mUndoHandler;
    }

    @Override
    @MainThread
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {
            // Volume, power and mute keys silence a ringing call but return false, so the key is
            // not consumed and the system still handles it, for example changing the volume. Every
            // other key is passed to the screen manager.
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_POWER:
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                boolean result = getPresenter().silenceRingtone();
                debug("Main Coordinator muted ringtone (" + result + ") due to key press " + Integer.toHexString(keyCode));
                return false;

            default:
                return mScreenManager.onKeyDown( keyCode, event );
        }
    }

    @Override
    @MainThread
    public boolean onBackPressed(boolean wasHandledByCurrent) {
        // The wasHandledByCurrent flag is not consulted; the result depends only on whether the
        // navigation flow could go back.
        return flow().goBack();
    }

    @Override
    @MainThread
    public void onColorsChanged(@NonNull Set<ESetting> whichColors) {
        super.onColorsChanged(whichColors);
        // The undo handler is recoloured so it keeps matching the new colour settings.
        mUndoHandler.recolor();
    }

    //
    // Menu Management
    //

    @Override
    @CallSuper
    public void updateMenuItems(@NonNull Menu menu, String key) {
        super.updateMenuItems( menu, key );

        // Debug builds keep the developer items and show the strict mode item's checked state.
        // Release builds remove restart, uninstall, strict mode, force stop and kill signal.
        if (ClientConfig.get().isDebugMode()) {
            MenuItem menuItem = menu.findItem(R.id.default_menu_strict_mode);
            if (menuItem != null) {
                menuItem.setChecked( ClientConfig.get().isStrictMode() );
            }
        } else {
            menu.removeItem(R.id.default_menu_restart);
            menu.removeItem(R.id.default_menu_uninstall);
            menu.removeItem(R.id.default_menu_strict_mode);
            menu.removeItem(R.id.default_menu_force_stop);
            menu.removeItem(R.id.default_menu_kill_signal);
        }

        // Clear data and logout are removed whenever the presenter disallows them, whatever the
        // build mode.
        if (!getPresenter().isClearDataAllowed()) {
            menu.removeItem(R.id.default_menu_clear);
        }

        if (!getPresenter().isLogOutAllowed()) {
            menu.removeItem(R.id.default_menu_logout);
        }
    }

    @Override
    @MainThread
    public boolean onMenuItemClick( MenuItem item) {
        // Every handled item sets result to true; unknown items return the superclass result
        // directly, skipping the shared return below.
        boolean result;
        switch (item.getItemId()) {
            case R.id.default_menu_clear:
                Log.i(TAG, "Clearing login and restarting!");
                // The presenter is shut down with the restart flag before the package manager
                // wipes all app data.
                getPresenter().shutDown(true);
                MdmUtils.wipeAllDataWithPackageManager(getActivity());
                result = true;
                break;

            case R.id.default_menu_exit:
                Log.i(TAG, "Shutting down!");
                Analytics.contextSend( getActivity(), "user_exit");
                getPresenter().shutDown(false);
                result = true;
                break;

            case R.id.default_menu_force_stop:
                Log.i(TAG, "Force stopping process...");
                // Force stop and kill signal share forceStop and differ only in the flag: false
                // for force stop, true for kill signal.
                getPresenter().forceStop(false);
                result = true;
                break;

            case R.id.default_menu_kill_signal:
                Log.i(TAG, "Sending kill signal...");
                getPresenter().forceStop(true);
                result = true;
                break;

            case R.id.default_menu_logout:
                Log.i(TAG, "Logging out!");
                Analytics.contextSend( getActivity(), "user_logout");
                // The grace period is revoked before signing out.
                getPresenter().revokeGracePeriod();
                getPresenter().signOut();
                result = true;
                break;

            case R.id.default_menu_restart:
                Log.i(TAG, "Restarting!");
                getPresenter().shutDown(true);
                result = true;
                break;

            case R.id.default_menu_strict_mode:
                Log.i(TAG, "Toggling strict mode!");
                getPresenter().toggleStrictMode();
                result = true;
                break;

            case R.id.default_menu_uninstall:
                Log.i(TAG, "Uninstalling " + Utils.Build.getApplicationName(getActivity()));
                String packageName = getActivity().getPackageName();
                // Builds a package: URI from this app's package name for the system uninstall
                // action, with the extra asking to uninstall for all users.
                Uri uri = Uri.parse("package:" + packageName);
                Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, uri);
                intent.putExtra("android.intent.extra.UNINSTALL_ALL_USERS", true); // Allow uninstall of all users
                getActivity().startActivity(intent);

                result = true;
                break;

            default:
                return super.onMenuItemClick( item);
        }

        return result;
    }

    //
    // Template methods
    //

    @Override
    @Nullable
    public String getTitle() {
        // No title for the coordinator itself.
        return null;
    }

    /**
     * Hook for subclasses, called on CHAT_VISIBILITY_CHANGED, for example to add or remove the
     * chat tab.
     */
    protected abstract void onChatVisibilityChanged();

    //
    // Dialog Management
    //

    @Override
    protected ScreenHolderDialog createDialogForResult(@NonNull IScreenEnum who, @NonNull Bundle data) {
        // PIN entry is hosted in a plain-style dialog with the given bundle; every other screen
        // uses the superclass dialog.
        return who == EScreenList.PIN_ENTRY
                ? ScreenHolderDialog.builder(getActivity()).screen( who ).style( ScreenHolderDialog.STYLE_PLAIN ).bundle( data ).build()
                : super.createDialogForResult( who, data);
    }

    @Override
    @Nullable
    protected Dialog createDialog(int dialogID, @Nullable Bundle arguments) {
        // The result stays null when a case builds nothing: missing arguments for the confirm and
        // audio cases, or logging turned off for the send-log case. Callers then receive null.
        Dialog dialog = null;

        switch (dialogID) {
            case DIALOG_PUSH: {
                dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.tUsePushNotifications)
                        .setMessage(R.string.tUsePushOnExit).setCancelable(false)
                        .setPositiveButton(R.string.tExitMenuItem, (dialog1, id) -> {
                            Analytics.contextSend(getActivity(), "user_push_ok");
                            showDialog(DIALOG_PUSH_REGISTERING, true);
                            getPresenter().executePendingTask();
                        })
                        .setNegativeButton(android.R.string.cancel, (dialog12, id) -> {
                            Analytics.contextSend(getActivity(), "user_push_cancel");
                            dismissDialog(DIALOG_PUSH);
                            getPresenter().resetPendingTask();
                        }).create();
                break;
            }
            case DIALOG_PUSH_REGISTERING: {
                // ProgressDialog.show displays the dialog at once; it is indeterminate and cannot
                // be cancelled by the user.
                final ProgressDialog pushRegisterDlg = ProgressDialog.show(getActivity(),
                        getString(R.string.tPushRegisteringTitle), getString(R.string.tPushRegisteringMessage),
                        true, false);
                dialog = pushRegisterDlg;
                break;
            }
            case DIALOG_DROP_CALLS: {
                // Continue shows the progress dialog before asking the presenter to drop calls.
                // CALLS_DROPPED later closes both dialogs, and the progress dismissal runs the
                // pending task.
                final DialogInterface.OnClickListener yesClick = (dialog11, whichButton) -> {
                    showDialog(DIALOG_PROGRESS);
                    getPresenter().dropCalls();
                };

                AlertDialog.Builder dlg = new AlertDialog.Builder(getActivity());
                dlg.setTitle(R.string.tWarningTitle)
                        .setMessage(R.string.tWarningCallsDropping).setCancelable(true)
                        .setPositiveButton(R.string.tWarningContinue, yesClick)
                        .setNegativeButton(android.R.string.cancel, (dialog13, whichButton) -> {
                            // Cancel resets the pending task so it is not run by a later progress
                            // dismissal.
                            dismissDialog(DIALOG_DROP_CALLS);
                            getPresenter().resetPendingTask();
                        });
                dialog = dlg.create();
                break;
            }
            case DIALOG_PROGRESS: {
                // This dialog is not cancellable, so it stays up until dismissed, as the
                // CALLS_DROPPED event does.
                dialog = ProgressDialog.show(getActivity(), getString(R.string.tDroppingCallsTitle),
                        getString(R.string.tDroppingCallsMessage), true, false);
                break;
            }
            case DIALOG_CALL_CONFIRM: {
                // Title and body pass through the branded string lookup before use.
                final String brandedTitle = LocalString.getBrandedString(getActivity(), getString(R.string.tShowUrlHandlerOptionsTitle));
                final String brandedBody = LocalString.getBrandedString(getActivity(), getString(R.string.tShowUrlHandlerOptionsBody));
                dialog = new AlertDialog.Builder(getActivity()).setTitle(brandedTitle)
                        .setMessage(brandedBody)
                        .setCancelable(true)
                        .setPositiveButton(android.R.string.yes, (dialog14, id) -> {
                                // Yes calls makeIntentCall(false) and No calls
                                // makeIntentCall(true); both then dismiss the prompt.
                                getPresenter().makeIntentCall(false);
                                dismissDialog(DIALOG_CALL_CONFIRM);
                        })
                    .setNegativeButton(android.R.string.no, (dialog15, id) -> {
                        getPresenter().makeIntentCall(true);
                        dismissDialog(DIALOG_CALL_CONFIRM);
                    }).create();
                break;
            }
            case DIALOG_NO_VOIP_CONNECTION_CONFIRM: {
                if (arguments != null) {
                    // The number is read once when the dialog is built and captured for the OK
                    // handler, which falls back to a native call with it.
                    final String number = arguments.getString(getDialogPersistenceKey(DIALOG_NO_VOIP_CONNECTION_CONFIRM));
                    dialog = new AlertDialog.Builder( getActivity() )
                            .setTitle( R.string.tNoVoIPConnectionTitle )
                            .setMessage( R.string.tNoVoIPConnectionMessage )
                            .setPositiveButton( android.R.string.ok, (dialog16, id) -> {
                                dismissDialog( DIALOG_NO_VOIP_CONNECTION_CONFIRM );
                                getPresenter().fallbackCallToNative( number );
                            } )
                            .setNegativeButton( android.R.string.cancel, (dialog17, id) -> dismissDialog( DIALOG_NO_VOIP_CONNECTION_CONFIRM ) )
                            .create();
                }
                break;
            }
            case DIALOG_VCCS_CONFIRM: {
                if (arguments != null) {
                    dialog = new AlertDialog.Builder( getActivity() )
                            .setTitle( R.string.tCollab_AnotherConferenceTitle )
                            .setMessage( R.string.tCollab_AnotherConferenceText )
                            .setPositiveButton( R.string.tCollab_AnotherConferencePositive, (dialog18, whichButton) -> {
                                // Here the URI is read as a Parcelable, unlike the String read in
                                // JOIN_VCCS_CALL; the action and URI are passed with false as the
                                // third argument.
                                String intentAction = arguments.getString(KEY_VCCS_INTENT_ACTION);
                                Uri intentUri = arguments.getParcelable(KEY_VCCS_INTENT_URI);
                                getPresenter().tryToJoinConference(intentAction, intentUri, false);
                                dismissDialog(DIALOG_VCCS_CONFIRM);
                            } )
                            .setNegativeButton( R.string.tCollab_AnotherConferenceNegative, (dialog19, whichButton) -> dismissDialog(DIALOG_VCCS_CONFIRM) )
                            .setCancelable( true).create();
                }
                break;
            }
            case DIALOG_AUDIO_FIX: {
                if (arguments != null) {
                    dialog = new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.tCallNoAudioTitle)
                            .setMessage(R.string.tCallNoAudioMsg)
                            .setCancelable(false)
                            .setPositiveButton(R.string.tCallNoAudioYes, (dialog1, id) -> {
                                // During an active call the fix is refused with a toast. Otherwise
                                // the presenter tries the next fix for the stored network, and
                                // dismissDialog is called only when tryToFixAudio reports failure.
                                if (getPresenter().hasActiveCalls()) {
                                    toastLong(R.string.tCallNoAudioInCall);
                                    dismissDialog(DIALOG_AUDIO_FIX);
                                } else {
                                    INetworkCtrlObserver.EConnType networkType = (INetworkCtrlObserver.EConnType) arguments.getSerializable(KEY_AUDIO_FIX_NETWORK);
                                    boolean result = getPresenter().tryToFixAudio(networkType);
                                    if (!result) {
                                        toastLong(R.string.tCallNoAudioTriedAllMsg);
                                        dismissDialog(DIALOG_AUDIO_FIX);
                                    }
                                }
                            })
                            .setNegativeButton(R.string.tCallNoAudioNever, (dialog12, id) -> {
                                // Never stops audio fixing for the stored account and network
                                // pair.
                                String accountName = arguments.getString(KEY_AUDIO_FIX_ACCOUNT);
                                INetworkCtrlObserver.EConnType currentNetwork = (INetworkCtrlObserver.EConnType) arguments.getSerializable(KEY_AUDIO_FIX_NETWORK);
                                getPresenter().stopFixingAudio(accountName, currentNetwork);
                                dismissDialog(DIALOG_AUDIO_FIX);
                            })
                            .setNeutralButton(R.string.tCallNoAudioNotNow, (dialog13, id) -> {
                                // Not now reverts any fix applied so far.
                                getPresenter().revertAudioFix();
                                dismissDialog(DIALOG_AUDIO_FIX);
                            })
                            .create();
                }
                break;
            }
            case DIALOG_SEND_LOG: {
                // With logging disabled only a toast is shown and no dialog is returned.
                if (!Log.isLoggingEnabled()) {
                    toastShort(R.string.msgSendingLogFailure);
                    break;
                }

                dialog = ScreenHolderDialog.createDialog(getActivity(), ScreenHolderDialog.STYLE_DEFAULT, false).putScreen( EScreenList.SEND_LOG);
                break;
            }
            case DIALOG_EMERGENCY_MESSAGE:
            {
                // The array must have at least two entries when present. Missing arguments or a
                // missing array leave both title and message null, and an empty title is skipped.
                String title = null;
                String message = null;
                if (arguments != null) {
                    String[] msg = arguments.getStringArray( getDialogPersistenceKey( dialogID ));
                    title = msg != null ? msg[0] : null;
                    message = msg != null ? msg[1] : null;
                }

                final AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
                if (!TextUtils.isEmpty(title)) {
                    builder.setTitle(title);
                }
                builder.setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.tOk), (dialog1, id) -> dialog1.cancel());
                dialog = builder.create();
                break;
            }
            case DIALOG_APP_RATER: {
                dialog = ApplicationRater.createRateDialog(getActivity(), true);
                break;
            }
            case DIALOG_ALERT_PUSH_ACTIVITY: {
                // Unlike the other argument cases there is no null check here: arguments and the
                // stored status must both be present, since switching on a null enum throws
                // NullPointerException.
                IPushCtrlObserver.EStrettoAccountStatus accStatus = (IPushCtrlObserver.EStrettoAccountStatus) arguments.getSerializable(ALERT_PUSH_ACTIVITY);
                int accStatusMsg;
                // Each known account status picks its own message; any other value uses the
                // unknown status message.
                switch (accStatus) {
                    case StrettoAccountCreated:
                        accStatusMsg = R.string.tFcmRequestUpdateAcc;

                        break;
                    case StrettoAccountDeleted:
                        accStatusMsg = R.string.tFcmRequestDeleteAcc;
                        break;
                    case StrettoAccountPushRegistered:
                        accStatusMsg = R.string.tSubscribeFromPush;
                        break;
                    case StrettoAccountPushUnregistered:
                        accStatusMsg = R.string.tUnsubscribeFromPush;
                        break;
                    default:
                        accStatusMsg = R.string.tUnknownAccPushStatus;
                }

                final AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() )
                        .setTitle(R.string.tPushNotificationActivity)
                        .setMessage(accStatusMsg)
                        .setCancelable(false)
                        .setPositiveButton(R.string.tOk, (dialog1, id) -> dismissDialog(DIALOG_ALERT_PUSH_ACTIVITY));

                dialog = builder.create();
                break;
            }
            default:
                // IDs not matched above are delegated to the superclass.
                dialog = super.createDialog(dialogID, arguments);
                break;
        }
        return dialog;
    }

    @Override
    public void onDialogDismissed( int which, @Nullable Object data, @NonNull DialogInterface dialog) {
        super.onDialogDismissed( which, data, dialog );
        switch (which) {
            case DIALOG_PROGRESS:
                // Closing the progress dialog is what resumes the task the presenter left pending.
                getPresenter().executePendingTask();
                break;
            default:
                break;
        }
    }

    //
    // Other
    //

    protected SimpleTab createTab( @NonNull EScreenTab tabEnum ) {
        // Loads both tab icons from the enum's drawable IDs and builds a tab using the enum's
        // display name and hint.
        Drawable iconIdle = getActivity().getResources().getDrawable(tabEnum.iconIdle);
        Drawable iconActive = getActivity().getResources().getDrawable(tabEnum.iconActive);
        return new SimpleTab(iconIdle, iconActive, tabEnum.name, tabEnum.hint);
    }

    @Override
    @MainThread
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this request code, the code used when EMERGENCY_PHONE_PERMISSION asks for
        // CALL_PHONE, resumes the pending task. Both places must change together. A denial or an
        // empty result array leaves the pending task untouched.
        if (requestCode == GlobalConstants.CP_PERMISSION_CALL_NATIVE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getPresenter().executePendingTask();
        }
    }

    @Override
    protected String getPersistenceKey() {
        // Fixed key under which this coordinator's state is persisted.
        return "MAIN_COORDINATOR_SCREEN";
    }

    /**
     * Trace with the history tab at index 2: calling with 2 sets the previous index to 2 without
     * clearing. Calling next with 0 matches "left history", so missed calls are cleared and the
     * previous index becomes 0.
     */
    protected void updateMissedCalls(int currentTab, int btnHistoryIndex) {
        // Switched away from the History tab
        if (currentTab != btnHistoryIndex && mPrevSelectedTabIndex == btnHistoryIndex) {
            getPresenter().clearMissedCalls();
        }

        // Remember the selected tab for the next switch
        mPrevSelectedTabIndex = currentTab;
    }

    /**
     * Tabs of the main screen. Each holds idle and selected icons, a display name taken from the
     * matching screen set, and a hint that is that name in lower case under the default locale.
     */
    protected enum EScreenTab {
        PHONE(R.drawable.tab_icon_phone, R.drawable.tab_icon_phone_selected, EScreenSet.DIALER.getName(),
                EScreenSet.DIALER.getName().toLowerCase()),

        CONTACTS(R.drawable.tab_icon_contacts, R.drawable.tab_icon_contacts_selected, EScreenSet.CONTACTS.getName(),
                EScreenSet.CONTACTS.getName().toLowerCase()),

        HISTORY(R.drawable.tab_icon_call_log, R.drawable.tab_icon_call_log_selected, EScreenSet.HISTORY.getName(),
                EScreenSet.HISTORY.getName().toLowerCase()),

        CHAT(R.drawable.tab_icon_im, R.drawable.tab_icon_im_selected, EScreenSet.CHAT.getName(),
                EScreenSet.CHAT.getName().toLowerCase()),

        SETTINGS(R.drawable.tab_icon_more, R.drawable.tab_icon_more_selected, EScreenSet.SETTINGS.getName(),
                EScreenSet.SETTINGS.getName().toLowerCase());

        @DrawableRes
        int iconIdle;
        @DrawableRes
        int iconActive;
        @NonNull
        String name;
        @NonNull
        String hint;

        EScreenTab(@DrawableRes int iconResIdle, @DrawableRes int iconResActive, @NonNull String text, @NonNull String hint) {
            this.iconIdle = iconResIdle;
            this.iconActive = iconResActive;
            this.name = text;
            this.hint = hint;
        }
    }

}
