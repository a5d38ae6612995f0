/*
 * Static helpers that check Android runtime permissions, request them, and route the results back
 * to whoever asked. Each request stores its callback in sPermCallbacks under the permission name.
 * The activity's result must be passed to permissionResultCallback, which removes and invokes
 * every callback registered for the returned permissions. If a rationale is needed, one
 * explanation dialog is held in mExplanationDialog: its OK button starts the system request, its
 * Cancel button reports a decline, and both clear the reference. Registered observers can also be
 * told, on the main thread only, that a permission request is needed.
 */
package com.lanvino.common.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.CheckResult;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;

import com.lanvino.common.R;
import com.lanvino.common.observers.IPermissionObserver;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;
import com.lanvino.common.util.exceptions.WrongThreadException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PermissionHandler
{
    private static final String LOG_TAG = "LOG_TAG";

    /**
     * The one tracked explanation dialog, shared by all activities; set to null once either of its
     * buttons is pressed.
     */
    private static ExplanationDialog mExplanationDialog;
    /**
     * Maps permission name to the requesting callback and activity; requesting a permission again
     * overwrites its entry, so only the latest requester receives the result.
     */
    private static HashMap<String, Pair<IPermissionCallback, Activity>> sPermCallbacks = new HashMap<>();
    private static SyncObservableDelegate<IPermissionObserver> observers = new SyncObservableDelegate<>();

    /**
     * Checks if provided permissions are granted
     *
     * @param context        calling context
     * @param permissionList array of permissions to check
     * @return list of denied permissions
     */
    @TargetApi(Build.VERSION_CODES.M)
    @CheckResult
    public static List<String> checkMultiplePermissions(@NonNull Context context, @Size(min = 2) String[] permissionList)
    {
        // Denied permissions keep their input order; an empty list means all are granted. @Size is
        // only a lint hint, and the loop handles any length.
        List<String> deniedList = new ArrayList<>();

        for (String permission : permissionList)
        {
            if (!checkPermission(context, permission))
                deniedList.add(permission);
        }

        return deniedList;
    }

    /**
     * Requests permissions
     *
     * @param activity        invoking activity
     * @param permissionList  array of permissions to request
     * @param requestCode     request code for callback
     * @param explainText     explanation which will be displayed
     * @param listenerHandler where we get callback
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestMultiplePermissions(@NonNull Activity activity,
                                                  @Size(min = 2) String[] permissionList,
                                                  @IntRange(from = 0, to = 255) int requestCode, String explainText, IPermissionCallback listenerHandler)
    {
        // When every permission is already granted, nothing is requested and the listener is never
        // called.
        List<String> deniedList = checkMultiplePermissions(activity, permissionList);

        if (!deniedList.isEmpty())
        {
            List<String> showRationale = new ArrayList<>();

            for (String permission : deniedList)
            {
                // The callback is registered for each denied permission before the dialog or
                // request starts, so the result can be routed back on either path.
                addCallback(listenerHandler, permission, activity);

                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
                {
                    // The system returns true here when the user denied the permission earlier
                    // without choosing "don't ask again".
                    showRationale.add(permission);
                }
            }

            // If any denied permission needs a rationale, the dialog covers all denied permissions
            // and its OK button requests all of them.
            if (!showRationale.isEmpty())
                showExplanation(activity, deniedList.toArray(new String[deniedList.size()]), requestCode, explainText,
                        listenerHandler);
            else
                ActivityCompat.requestPermissions(activity, deniedList.toArray(new String[deniedList.size()]), requestCode);
        }
    }


    /**
     * Checks and requests users for permission
     *
     * @param activity        invoking activity
     * @param permission      permission that needs to be granted
     * @param requestCode     requestCode that will be sent with request
     * @param explainText     explanation which will be displayed
     * @param listenerHandler callbackHandler who will receive permission result
     */
    public static void requestPermission(@NonNull Activity activity, @NonNull String permission, @IntRange(from = 0, to = 255) int requestCode,
                                         String explainText, @NonNull IPermissionCallback listenerHandler)
    {
        Log.d(LOG_TAG, "instance: " + activity);

        // When the activity is finishing or the permission is already granted, no request is made
        // and the listener is not called.
        if (!activity.isFinishing() && !checkPermission(activity, permission))
        {
            addCallback(listenerHandler, permission, activity);

            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
            {
                showExplanation(activity, new String[]{permission}, requestCode, explainText, listenerHandler);
            }
            else
            {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            }
        }
    }

    public static void requestPermissionWithoutRationale(@NonNull Activity activity, @NonNull String permission, @IntRange(from = 0,
            to = 255) int requestCode, IPermissionCallback listenerHandler)
    {
        Log.d(LOG_TAG, "instance: " + activity);

        if (!activity.isFinishing() && !checkPermission(activity, permission))
        {
            // Same registration as requestPermission, but the system prompt is shown directly and
            // no explanation dialog is ever shown.
            addCallback(listenerHandler, permission, activity);
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * Check if permission was granted
     *
     * @param activity   calling activity
     * @param permission permission to check
     * @return true if the permission is granted
     */
    @CheckResult
    public static boolean checkPermission(@NonNull Activity activity, @NonNull String permission)
    {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @CheckResult
    public static boolean checkPermission(@NonNull Context context, @NonNull String permission)
    {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * @param activity    invoking activity
     * @param permissions permissions that needs to be displayed
     * @param code        code that will be returned through callback along with
     *                    result
     * @param message     explain to the users why permission is needed
     * @param callback    where we will send result
     */
    private static void showExplanation(@NonNull final Activity activity, final String[] permissions, final int code,
                                        String message,
                                        final IPermissionCallback callback)
    {
        String brandedAppName = activity.getString(R.string.app_name);
        String tWantsTo = activity.getString(R.string.tWantsTo);
        String title = brandedAppName + " " + tWantsTo;

        for (String permission : permissions)
        {
            // For two permissions the title becomes "<app> <wantsTo> <name1>, <name2>,"; the next
            // step removes the trailing comma.
            title += " " + getFromDictionary(activity, permission) + ",";
        }

        title = title.substring(0, title.length() - 1);

        // A new dialog is built only when none is showing or the showing one has a different code.
        // A repeat request with the same code while the dialog is visible does nothing more,
        // because its callbacks are already registered.
        if (!isExplanationShown() || mExplanationDialog.getCode() != code)
        {
            mExplanationDialog = new ExplanationDialog(activity);
            mExplanationDialog.setTitle(title);
            String tReconsiderPermission = activity.getString(R.string.tReconsiderPermission);
            String tShowNever = activity.getString(R.string.tShowNever);
            mExplanationDialog.setMessage(message + " " + tReconsiderPermission + " " + tShowNever);

            String tOk = activity.getString(R.string.tOk);
            mExplanationDialog.setButton(DialogInterface.BUTTON_POSITIVE, tOk, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // OK sends the same permissions and code to the system; the answer arrives
                    // through permissionResultCallback.
                    ActivityCompat.requestPermissions(activity, permissions, code);
                    // Clearing the reference makes isExplanationShown and doesExplanationExists
                    // false, so the next request can build a new dialog.
                    mExplanationDialog = null;
                }
            });

            String tCancel = activity.getString(R.string.tCancel);
            mExplanationDialog.setButton(DialogInterface.BUTTON_NEGATIVE, tCancel, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Cancel only reports the decline; the entries in sPermCallbacks stay until a
                    // later result or clearCallbacks removes them.
                    callback.onExplanationDialogResult(code, false);
                    mExplanationDialog = null;
                }
            });
            // Back and outside taps cannot close the dialog, so it ends through one of the two
            // buttons, and both clear the reference.
            mExplanationDialog.setCancelable(false);
            // The code drives the duplicate check above; the owner activity is what
            // dismissExplanation and showExistingExplanation match against.
            mExplanationDialog.setCode(code);
            mExplanationDialog.setOwnerActivity(activity);
            mExplanationDialog.show();
        }
    }

    public static boolean isExplanationShown()
    {
        // A dialog hidden by dismissExplanation is still referenced, so this returns false while
        // doesExplanationExists returns true.
        return mExplanationDialog != null && mExplanationDialog.isShowing();
    }

    public static boolean doesExplanationExists()
    {
        return mExplanationDialog != null;
    }

    public static void dismissExplanation(Activity activity)
    {
        // Only the owning activity can hide the dialog. The reference is kept so
        // showExistingExplanation can show it again.
        if (isExplanationShown() && mExplanationDialog.getOwnerActivity() == activity)
        {
            mExplanationDialog.dismiss();
        }
    }

    public static void showExistingExplanation(Activity activity)
    {
        // The dialog is re-shown only for an activity of the same class as its recorded owner, and
        // only while that owner is not finishing; the new activity then becomes the owner.
        if (activity != null && mExplanationDialog.getOwnerActivity() != null && !mExplanationDialog.getOwnerActivity().isFinishing() &&
                activity.getClass() == mExplanationDialog.getOwnerActivity().getClass())
        {
            mExplanationDialog.setOwnerActivity(activity);
            mExplanationDialog.show();
        }
    }


    /**
     * Callback result, use this method to decide which handler will process
     * the result
     *
     * @param requestCode  code
     * @param permissions  all permissions that are handled
     * @param grantResults result
     */
    public static void permissionResultCallback(int requestCode, String[] permissions, int[] grantResults)
    {
        // Results are routed by permission name, not by requestCode. Each matched callback is
        // called once with the full arrays, even when it was registered for several of the
        // permissions.
        ArrayList<IPermissionCallback> callbacksList = getPermCallbacks(permissions);

        for (IPermissionCallback callback : callbacksList)
        {
            callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //---------------------------------------------------------------------------------------------------------------
    //Registration
    //---------------------------------------------------------------------------------------------------------------
    public static void attachObserver(IPermissionObserver observer) { observers.attachObserver(observer); }

    public static void detachObserver(IPermissionObserver observer) { observers.detachObserver(observer); }
    //---------------------------------------------------------------------------------------------------------------
    //Notification
    //---------------------------------------------------------------------------------------------------------------

    public static void notify(final String permission, final int code, final String explanation, final boolean shouldRequest)
    {
        // Throws WrongThreadException on any thread other than the main thread, before any
        // observer is notified.
        if (!AndroidUtils.isThisMainThread())
            throw new WrongThreadException("Notification could go to UI, bypassing presenter layer");

        observers.notifyObserverUniqueClass(new INotificationAction<IPermissionObserver>()
        {
            @Override
            public void execute(IPermissionObserver observer)
            {
                // The arguments are final so that this anonymous action, run for each selected
                // observer, can capture them.
                observer.onPermissionRequest(permission, code, explanation, shouldRequest);
            }
        });
    }

    public static void showMissingPermissionAlert(@NonNull Activity activity, String title, String message)
    {
        // This alert is separate from mExplanationDialog; it is not tracked, and its only button
        // closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        String tPermissionSettings = activity.getString(R.string.tPermissionSettings);
        builder.setMessage(message + " " + LocalString.getBrandedString(activity, tPermissionSettings));
        String tOk = activity.getString(R.string.tOk);
        builder.setPositiveButton(tOk, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });

        builder.setCancelable(false);
        final AlertDialog missingPermissionAlert = builder.create();
        missingPermissionAlert.show();
    }


    public static void addCallback(@NonNull IPermissionCallback callback, @NonNull String permission, Activity activity)
    {
        // put replaces any earlier entry for the same permission, so the earlier callback is never
        // called.
        sPermCallbacks.put(permission, new Pair<>(callback, activity));
    }

    public static void clearCallbacks(Activity activity)
    {
        // Entries are removed through the iterator, which avoids ConcurrentModificationException
        // while walking the map.
        Iterator<Map.Entry<String, Pair<IPermissionCallback, Activity>>> it = sPermCallbacks.entrySet().iterator();
        while (it.hasNext())
        {
            Map.Entry<String, Pair<IPermissionCallback, Activity>> entry = it.next();
            // Entries are matched with equals against the activity stored at registration.
            if (entry.getValue().second.equals(activity))
                it.remove();
        }
    }

    private static ArrayList<IPermissionCallback> getPermCallbacks(@NonNull String[] permissions)
    {
        // The HashSet drops duplicates, so a callback registered for two returned permissions is
        // called once.
        HashSet<IPermissionCallback> callbacks = new HashSet<>();

        Iterator<Map.Entry<String, Pair<IPermissionCallback, Activity>>> it = sPermCallbacks.entrySet().iterator();
        while (it.hasNext())
        {
            Map.Entry<String, Pair<IPermissionCallback, Activity>> entry = it.next();
            for (String permission : permissions)
            {
                if (entry.getKey().equals(permission))
                {
                    callbacks.add(entry.getValue().first);
                    // Each matched entry is removed as it is collected, so every registration gets
                    // at most one result.
                    it.remove();
                }
            }
        }

        // The list follows HashSet iteration order, not the order in which callbacks were
        // registered.
        ArrayList<IPermissionCallback> permCallbackList = new ArrayList<>();
        for (IPermissionCallback permCallback : callbacks)
            permCallbackList.add(permCallback);

        return permCallbackList;
    }

    private static String getFromDictionary(@NonNull Context context, String androidPermission)
    {
        // Permissions not handled below and not containing "android.permission." give "", which
        // leaves an empty name in the title.
        String userFriendlyName = "";

        switch (androidPermission)
        {
            case Manifest.permission.WRITE_CONTACTS:
                userFriendlyName = context.getString(R.string.tPermWriteContact);
                break;

            case Manifest.permission.READ_CONTACTS:
                userFriendlyName = context.getString(R.string.tPermReadContact);
                break;

            case Manifest.permission.CAMERA:
                userFriendlyName = context.getString(R.string.tPermCamera);
                break;

            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                userFriendlyName = context.getString(R.string.tPermUseExternal);
                break;

            case Manifest.permission.READ_PHONE_STATE:
                userFriendlyName = context.getString(R.string.tPermReadPhoneState);
                break;

            case Manifest.permission.RECORD_AUDIO:
                userFriendlyName = context.getString(R.string.tPermMicrophone);
                break;

            case Manifest.permission.PROCESS_OUTGOING_CALLS:
                userFriendlyName = context.getString(R.string.tPermProcessOutgoing);
                break;

            case Manifest.permission.READ_EXTERNAL_STORAGE:
                userFriendlyName = context.getString(R.string.tPermReadExternalStorage);
                break;

            default:

                String matchString = "android.permission.";

                // replace removes every occurrence of the prefix, so
                // "android.permission.CALL_PHONE" becomes "CALL_PHONE".
                if (androidPermission.contains(matchString))
                {
                    userFriendlyName = androidPermission.replace(matchString, "");
                }

                break;
        }

        return userFriendlyName;
    }
}
