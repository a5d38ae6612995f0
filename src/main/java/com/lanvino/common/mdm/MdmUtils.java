package com.lanvino.common.mdm;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.support.annotation.NonNull;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.lanvino.common.R;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.mdm.gd.GoodBrandingHelper;
import com.lanvino.common.mdm.gd.GoodLibraryWrapper;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.RecordingUtils;
import com.lanvino.common.util.Utils;

import java.io.File;
import java.io.IOException;

/**
 * Static helpers for MDM behaviour; the clipboard state below is process-wide and shared by all
 * callers.
 */
public class MdmUtils {

    // ============================
    // Logging
    // ============================
    private static final String LOG_TAG = "MdmUtils";

    // ============================
    // Static fields
    // ============================
    private static ClipboardManager mClipman;
    /**
     * Clip saved when restriction starts and put back when it ends; it stays null if the clipboard
     * was empty.
     */
    private static ClipData mClipData;
    private static ClipboardManager.OnPrimaryClipChangedListener mClipChangedListener;
    /**
     * Keeps restrictClipboard from registering a second listener and overwriting the saved clip.
     */
    private static boolean mClipboardRestricted;
    private static boolean mLanriLorRestrictedClipboard;

    // ============================
    // c-tor
    // ============================
    private MdmUtils() {
        // Prevent instantiation of static class.
    }

    /**
     * Wipes all the user data.
     */
    public static void wipeAllData(@NonNull Context context) {
        Log.v(LOG_TAG, "Wiping data begun.");

        // Hang up all the calls.
        if (!Controllers.isDestroyed()) {
            // Calls are hung up before files are deleted, while the controllers can still reach
            // the phone.
            Controllers.get().phone.hangupAll();
        }
        RecordingUtils.deleteAllRecordings(context);
        RecordingUtils.deleteTempFiles(context);

        showWipeMessage(context);

        // Delete the directory files, except the native libraries.
        String path = context.getFilesDir().getParentFile().getPath();
        // The parent of the files directory is the app data directory, so this walks every
        // app-owned entry such as databases and preferences.
        File dataDir = Factories.getIOFactory().newFile(path);
        // listFiles returns null if the directory cannot be read, which would throw here.
        for (File subdir : dataDir.listFiles()) {
            // The "lib" entry is kept because it holds the native libraries.
            if (!subdir.getName().equals("lib")) {
                Log.v(LOG_TAG, "Deleting dir/file: " + subdir);
                deleteFile(subdir);
            }
        }

        Log.v(LOG_TAG, "Wiping data finished.");
    }

    /**
     * Wipes the data using the Android PackageManager ("pm clear").
     */
    public static void wipeAllDataWithPackageManager(@NonNull Context context) {

        // Posted to the main looper because the toast must be shown from a thread with a looper;
        // the clear itself ends the process.
        new Handler(Looper.getMainLooper()).post(() -> {
            showWipeMessage(context);

            try {
                Runtime.getRuntime().exec("pm clear " + context.getPackageName());
            } catch (IOException e) {
                Log.e(LOG_TAG, "The clear command failed.", e);
            }
        });
    }

    private static void showWipeMessage(@NonNull Context context) {
        String wipedMessage = context.getString(R.string.tWipedMessage);
        Toast toast = Toast.makeText(context, wipedMessage, Toast.LENGTH_LONG);
        toast.show();
    }

    public static synchronized boolean isLanriLorRestrictedClipboard() {
        return mLanriLorRestrictedClipboard;
    }

    public static synchronized void setLanriLorRestrictedClipboard(boolean lanriLorRestrictedClipboard) {
        MdmUtils.mLanriLorRestrictedClipboard = lanriLorRestrictedClipboard;
    }

    /**
     * Clears the clipboard.
     * @param context used for retrieving the clipboard.
     */
    public static void clearClipboard(@NonNull Context context) {
        if (getClipManager(context).hasPrimaryClip()) {
            // Replacing the primary clip with an empty text clip is how the clipboard is cleared;
            // nothing is done when there is no clip.
            ClipData emptyClipData = ClipData.newPlainText("", "");
            getClipManager(context).setPrimaryClip(emptyClipData);
        }
    }

    /**
     * Restricts the clipboard in case it's a Good Dynamics build with the data leakage policy enforced.
     * @param context used in order to retrieve the clipboard manager
     */
    public static void restrictClipboard(@NonNull Context context) {
        // Never true in this build, since isDataLeakagePolicyEnforced always returns false.
        if (!mClipboardRestricted &&
                Utils.Build.isGoodDynamicsBuild(context) &&
                isDataLeakagePolicyEnforced()) {

            Log.d(LOG_TAG, "Data leakage enforced. Restricting clipboard.");
            mClipboardRestricted = true;

            // Clearing the clip fires this listener again; the second call finds an empty clip
            // that hasPrimaryClip may still report, so it sets an empty clip once more.
            mClipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
                @Override
                public void onPrimaryClipChanged() {
                    clearClipboard(context);
                }
            };

            // Hold the original clipboard content.
            if (getClipManager(context).hasPrimaryClip()) {
                // Saved before clearing so unrestrictClipboard can restore what the user had
                // copied.
                mClipData = getClipManager(context).getPrimaryClip();
            }

            // Clear the clipboard and set a listener to do this each time it changes.
            clearClipboard(context);
            // Listener is added after the first clear so that clearing does not trigger it.
            getClipManager(context).addPrimaryClipChangedListener(mClipChangedListener);
        }
    }

    /**
     * Unrestricts the copy/paste to the extent that this is done for MDM.
     * @param context used for getting the clipboard.
     */
    public static void unrestrictClipboard(@NonNull Context context) {
        if (Utils.Build.isGoodDynamicsBuild(context) && mClipboardRestricted) {
            Log.d(LOG_TAG, "Unrestricting clipboard");
            // Listener must go before the saved clip is restored, or the restore would be cleared
            // at once.
            getClipManager(context).removePrimaryClipChangedListener(mClipChangedListener);

            if (mClipData != null) {
                getClipManager(context).setPrimaryClip(mClipData);
            }
            mClipboardRestricted = false;
        }
    }

    /**
     * Retrieves the clip manager, which handles the clipboard
     * @param context the context used, to get the manager.
     * @return the clip manager which corresponds to the clipboard
     */
    private static ClipboardManager getClipManager(@NonNull Context context) {
        // Cached from the first context passed; later contexts are not used.
        if (mClipman == null) {
            mClipman = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        return mClipman;
    }

    /**
     * Checks whether the data leakage policy is enforced. Always <code>false</code> in this build.
     */
    public static boolean isDataLeakagePolicyEnforced() {
        return false;
    }

    /**
     * Disable copy/paste for the given EditText.
     * This is useful for cases where the MDM disables copy/paste and for any field which carries
     * sensitive content (like the password field).
     * @param editText the {@link EditText} object to disable copy/paste for.
     */
    public static void blockCopyPasteOnEditText(EditText editText) {
        if (editText != null) {
            // Returning false from onCreateActionMode stops the copy/paste action mode from
            // starting.
            editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }
            });

            // Long click is the gesture for running the copy/paste actions.
            editText.setLongClickable(false);
            editText.setTextIsSelectable(false);
        }
    }

    /**
     * Blocks copy/paste for an {@link EditTextPreference} object.
     * @param editTextPreference the EditTextPreference to call it for.
     */
    public static void blockCopyPasteOnEditText(EditTextPreference editTextPreference) {
        blockCopyPasteOnEditText(editTextPreference.getEditText());
    }

    /**
     * A check performed to determine whether copy/paste is restricted. The check is needed
     * because MDM's handle copy/paste sometimes separately from each other.
     * @param context the {@link Context} used for checking the build type.
     */
    public static boolean isCopyPasteRestricted(@NonNull Context context) {
        // AND binds tighter than OR: either the Good policy or the LanriLor flag restricts
        // copy/paste.
        return Utils.Build.isGoodDynamicsBuild(context) && isDataLeakagePolicyEnforced()
                || Utils.Build.isLanriLorBuild(context) && isLanriLorRestrictedClipboard();
    }

    /**
     * Deletes the given file; directories are deleted recursively.
     *
     * @param file the {@link File} to delete.
     */
    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                // Children are deleted first because File.delete fails on a non-empty directory;
                // listFiles may return null on read errors.
                File[] childrenFiles = file.listFiles();
                if (childrenFiles != null) {
                    for (File f : childrenFiles) {
                        deleteFile(f);
                    }
                }
            }
            // A failed delete is only logged, so a wipe continues with the remaining files.
            if (!file.delete()) {
                Log.e("MdmUtils", "Failed to delete file: " + file.getName());
            }
        }
    }

    /**
     * Applies the Good branding from the good_branding.txt asset file and the logo passed.
     * The possible set of customization properties with their possible values are:
     *
     * <p><ul>
     * <li><code>use.custom.branding = true/false</code>
     * <li><code>custom.accent.color = #FF0000 (in any standard RGB format)</code>
     * </ul></p>
     *
     * The logo is used both as the small and the big application logo.
     *
     * @param context the {@link Context} used to read the branding file
     * @param logo the logo to be applied
     */
    public static void applyGoodBranding(@NonNull Context context, Drawable logo) {
        GoodBrandingHelper goodBrandingHelper = new GoodBrandingHelper(context);
        // useCustomBranding and getCustomAccentColor each reread and parse the asset file.
        if(goodBrandingHelper.useCustomBranding()) {
            GoodLibraryWrapper.configureGdUi(logo, logo, goodBrandingHelper.getCustomAccentColor());
        }
    }

    public static void disablePeerVerification(Object httpClient) {
        // No-op in this build.
    }

    public static void disableHostVerification(Object httpClient) {
        // No-op in this build.
    }
}
