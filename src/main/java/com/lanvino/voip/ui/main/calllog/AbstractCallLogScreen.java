/*
 * Base screen for call-log views that turns presenter events into toasts, dialogs and navigation.
 * onStart subscribes this screen to the presenter and then starts it, and onStop unsubscribes it
 * again. On phones, contact and buddy screens open through the coordinator's flow; in tablet mode
 * goTo shows a screen-holder dialog instead, and createDialog maps that dialog id back to the same
 * screen. Account selection opens as a screen for result, and onNewMessage passes the chosen id
 * back to the presenter.
 */
package com.lanvino.voip.ui.main.calllog;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;

/**
 * Subclasses supply a presenter derived from AbstractCallLogPresenter, which provides both the
 * events handled here and the screen title.
 */
public abstract class AbstractCallLogScreen<Presenter extends AbstractCallLogPresenter> extends AbstractScreen<Presenter>
{
    private static final String TAG = AbstractCallLogScreen.class.getSimpleName();

    @Override
    @CallSuper
    public void onPresenterEvent(@NonNull IPresenterEvent event) {
        // Events whose type is not an AbstractCallLogPresenter.Events are passed over without any
        // logging, which leaves them to overriding subclasses that call this method first.
        if (event.getType() instanceof AbstractCallLogPresenter.Events) {
            final AbstractCallLogPresenter.Events eventType = (AbstractCallLogPresenter.Events)event.getType();
            Log.i(TAG, "Presenter Event: " + eventType.name());

            switch (eventType) {
                //messages
                case SHOW_MESSAGE_LONG:
                    // The payload is cast to String, so an event of this type carrying any other
                    // object throws ClassCastException.
                    toastLong((String) event.getData());
                    break;
                case SHOW_MESSAGE_SHORT:
                    toastShort((String) event.getData());
                    break;

                case SHOW_CALL_IN_PROGRESS_DIALOG: {
                    // call-in-progress dialog id
                    showDialog(DialogID.CALL_IN_PROGRESS_DIALOG_ID);
                    break;
                }

                case SHOW_ACCOUNT_SELECTION_DIALOG:
                    // request code for the account selection result
                    showScreenForResult(EScreenList.ACCOUNT_SELECT, ScreenHolderDialog.STYLE_FULLSCREEN, (Bundle) event.getData());
                    break;

                case GO_TO_CHAT:
                    // Chat always goes through the coordinator flow, even in tablet mode, unlike
                    // the contact and buddy targets below.
                    mCoordinator.flow((Bundle) event.getData()).goTo(EScreenList.CONVERSATION);
                    break;
                case GO_TO_CONTACT_EDIT:
                    // Each goTo target is paired with its own dialog id, and createDialog must
                    // build the matching screen for that id.
                    goTo(EScreenList.CONTACT_EDIT, DialogID.CONTACT_EDIT_SCREEN_HOLDER_DIALOG_ID, (Bundle) event.getData());
                    break;
                case GO_TO_CONTACT_DISPLAY:
                    goTo(EScreenList.CONTACT_DISPLAY, DialogID.CONTACT_DISPLAY_SCREEN_HOLDER_DIALOG_ID, (Bundle)event.getData());
                    break;
                case GO_TO_BUDDY_DISPLAY:
                    goTo(EScreenList.BUDDY_DISPLAY, DialogID.BUDDY_DISPLAY_SCREEN_HOLDER_DIALOG_ID, (Bundle)event.getData());
                    break;
                default:
                    Log.w(TAG, "onPresenterEvent: eventType [" + eventType.name() + "] is not handled!");
            }
        }
    }

    @MainThread
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @MainThread
    @Override
    public void onDestroy(boolean isActivityFinishing){
        super.onDestroy(isActivityFinishing);
    }

    @MainThread
    @Override
    public void onStart(@Nullable Bundle savedInstanceState){
        super.onStart(savedInstanceState);
        // Subscribing before start means any event the presenter emits while starting can already
        // be delivered to this screen.
        getPresenter().subscribe(this);
        getPresenter().start(savedInstanceState);
    }

    @MainThread
    @Override
    public void onStop(boolean isActivityFinishing){
        super.onStop(isActivityFinishing);
        // Pairs with the subscribe in onStart, so a stop followed by a new start subscribes again.
        getPresenter().unsubscribe();
    }

    @MainThread
    @Override
    public void onResume(){
        super.onResume();
    }

    @MainThread
    @Override
    public void onPause(boolean isActivityFinishing){
        super.onPause(isActivityFinishing);
    }

    @MainThread
    @Override
    public void onNewMessage(@NonNull Bundle data, @NonNull IScreenEnum src) {
        super.onNewMessage(data, src);

        // Messages from any other source screen are ignored here. A reply without ACCOUNT_ID
        // reaches the presenter as -1; for example, a bundle holding only other keys yields
        // finishAccountSelection(-1).
        if (src == EScreenList.ACCOUNT_SELECT) {
            int accountId = data.getInt("ACCOUNT_ID", -1);
            getPresenter().finishAccountSelection(accountId);
        }
    }

    @Override
    public String getTitle() {
        return getPresenter().getScreenTitle();
    }

    @Override
    @Nullable
    protected Dialog createDialog(int dialogId, @Nullable Bundle dataBundle) {
        final Dialog dialog;

        // dialog ids and screen holder styles as used by this screen
        switch (dialogId) {

            // The dialog ids here must match those passed to showDialog and goTo.
            case DialogID.CALL_IN_PROGRESS_DIALOG_ID:
                dialog = createCallInProgressDialog();
                break;

            // Contact editing uses the wide style, while both display targets below share the same
            // numeric style value.
            case DialogID.CONTACT_EDIT_SCREEN_HOLDER_DIALOG_ID:
                dialog = createScreenHolderDialog(EScreenList.CONTACT_EDIT, ScreenHolderDialog.STYLE_WIDE, dataBundle);
                break;

            case DialogID.CONTACT_DISPLAY_SCREEN_HOLDER_DIALOG_ID:
                dialog = createScreenHolderDialog(EScreenList.CONTACT_DISPLAY, 6, dataBundle);
                break;

            case DialogID.BUDDY_DISPLAY_SCREEN_HOLDER_DIALOG_ID:
                dialog = createScreenHolderDialog(EScreenList.BUDDY_DISPLAY, 6, dataBundle);
                break;

            default:
                Log.w(TAG, "createDialog: which [" + dialogId + "] is not handled");
                // Unknown ids are logged and then handed to the base class, which may return null.
                dialog = super.createDialog(dialogId, dataBundle);
        }

        return dialog;
    }


    private void goTo(EScreenList screen, int dialogId, @Nullable Bundle data) {
        // The same bundle reaches the target screen on either path, as dialog data on tablets and
        // as flow data on phones.
        if(isInTabletMode()) {
            showDialog(dialogId, data);
        } else {
            mCoordinator.flow(data).goTo(screen);
        }
    }

    private Dialog createCallInProgressDialog() {
        // The OK button has no listener, so pressing it only closes the dialog through
        // AlertDialog's default button behaviour.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.tCallInProgressWait)
                .setCancelable(true)
                .setPositiveButton(R.string.tOk, null)
                .create();
    }

    private Dialog createScreenHolderDialog(EScreenList screen, int style, Bundle data) {
        // The title is hidden, so the hosted screen is shown without a dialog title bar.
        return ScreenHolderDialog.builder(getActivity())
                .screen(screen)
                .style(style)
                .showTitle(false)
                .bundle(data)
                .build();
    }

    /**
     * The No button dismisses DELETE_CALL_RECORD_CONFIRM_DIALOG_ID, so this dialog must be shown
     * under that id for No to close it.
     */
    protected Dialog createDeleteCallRecordConfirmDialog(@NonNull DialogInterface.OnClickListener positiveAction) {
        // Only the No button and cancelling are handled here; the caller's positiveAction decides
        // what Yes deletes.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.tAreYouSureToDeleteCallRecording)
                .setCancelable(true)
                .setPositiveButton(R.string.tYes, positiveAction)
                .setNegativeButton(R.string.tNo, (dialog, id) -> dismissDialog(DialogID.DELETE_CALL_RECORD_CONFIRM_DIALOG_ID))
                .create();
    }

    /**
     * A true result means the permission is already held and the caller can go on at once. A false
     * result means a request has been started under requestCode, and this call returns without
     * waiting for the user's answer.
     */
    protected boolean checkOrRequestContactsPermission(int requestCode) {
        boolean isContactsPermissionAllowed = checkPermission(Manifest.permission.WRITE_CONTACTS);

        if(!isContactsPermissionAllowed) {
            requestPermission(Manifest.permission.WRITE_CONTACTS, requestCode, getString(R.string.tPermissionContacts));
        }

        return isContactsPermissionAllowed;
    }
}
