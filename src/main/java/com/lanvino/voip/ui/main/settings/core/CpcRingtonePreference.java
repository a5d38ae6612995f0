/*
 * A list preference for choosing a ringtone, whose entries are built once at construction from the
 * system RingtoneManager cursor, with an optional leading "default" item and "silent" item ahead
 * of the real ringtones. The nested dialog fragment shows those entries as single-choice items.
 * Each click schedules a delayed preview through a Handler, and the chosen value is committed only
 * when the dialog closes with a positive result. The preference uses the index fields it fills in
 * init() to tell the default and silent items apart when previewing. The fragment saves and
 * restores the selection as a value string through the state hooks of CpcPreferenceFragment.
 */
package com.lanvino.voip.ui.main.settings.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.PreferenceDialogFragmentCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.lanvino.common.R;
import com.lanvino.common.util.Log;

public class CpcRingtonePreference extends CpcListPreference {

    private static final String TAG = CpcRingtonePreference.class.getSimpleName();

    /**
     * Delay between a click and the start of its preview; a newer click inside this window cancels
     * the older pending preview.
     */
    private static final int DELAY_MS_SELECTION_PLAYED = 300;

    private RingtoneManager mRingtoneManager;
    /**
     * Number of synthetic items (default, silent) placed before the first real ringtone, so cursor
     * position p maps to list index mIndexOffset + p.
     */
    private int mIndexOffset;
    private int mRingtoneType = RingtoneManager.TYPE_RINGTONE;
    
    private boolean mShowDefault = true;
    private boolean mShowSilent = true;

    private Uri mUriForDefaultItem;

    /**
     * Index of the synthetic items in the entry arrays, or -1 when that item isn't shown; the
     * dialog compares the clicked index against these.
     */
    private int mDefaultRingtoneIndex = -1;
    private int mSilentRingtoneIndex = -1;

    public CpcRingtonePreference(Context context) {
        super(context);
        init();
    }

    public CpcRingtonePreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads the ringtone type from XML before init() runs, because init() uses mRingtoneType
        // to pick the default URI and filter the cursor.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustRingtonePref2);
        // A missing attribute falls back to TYPE_RINGTONE.
        mRingtoneType = a.getInt(R.styleable.CustRingtonePref2_ringtoneType,
                RingtoneManager.TYPE_RINGTONE);
        a.recycle();
        init();
    }

    /**
     * Fills entries and entryValues from the ringtone cursor. Example with both synthetic items
     * and 3 ringtones: default at 0, silent at 1, offset 2, arrays of length 5, and cursor rows
     * 0..2 land at indices 2..4.
     */
    private void init() {
        mRingtoneManager = new RingtoneManager(getContext());

        // Falls back to the system default ringtone URI when the type has no default URI of its
        // own.
        if (mShowDefault) {
            mUriForDefaultItem = RingtoneManager.getDefaultUri(mRingtoneType);
            if (mUriForDefaultItem == null) {
                mUriForDefaultItem = Settings.System.DEFAULT_RINGTONE_URI;
            }
        }

        if (mRingtoneType != -1) {
            mRingtoneManager.setType(mRingtoneType);
        }
        
        
        Cursor cursor = mRingtoneManager.getCursor();

        final int ringtoneCount = cursor.getCount();

        CharSequence[] entries;
        CharSequence[] entryValues;

        // With no rows, both arrays stay null, so the dialog shows no items and onDialogClosed and
        // onSaveState skip their array lookups.
        if (ringtoneCount == 0 && !cursor.moveToFirst()) {
            entries = null;
            entryValues = null;
        } else {
            mIndexOffset = 0;
            if (mShowDefault) {
                mDefaultRingtoneIndex = mIndexOffset;
                mIndexOffset++;
            }

            if (mShowSilent) {
                mSilentRingtoneIndex = mIndexOffset;
                mIndexOffset++;
            }

            entries = new String[ringtoneCount + mIndexOffset];
            entryValues = new String[ringtoneCount + mIndexOffset];

            String defaultRingtoneUriStr = null;

            if (mShowDefault) {
                entryValues[mDefaultRingtoneIndex] = mUriForDefaultItem.toString();
                entries[mDefaultRingtoneIndex] = getContext().getString(com.lanvino.voip.R.string.tDefaultRingtone);

                // Holds the actual default ringtone as a string for labelling the default entry:
                // empty means there is no actual default, which gets the silent suffix.
                defaultRingtoneUriStr = "";
                Uri defaultRingtoneUri = null;
                try {
                    defaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(getContext(), mRingtoneType);
                } catch (SecurityException se){
                    // A non-empty marker, so a missing permission doesn't label the default entry
                    // as silent.
                    defaultRingtoneUriStr = "No permission";
                    Log.w(TAG, se.getMessage(), se);
                }

                if (defaultRingtoneUri != null) {
                    defaultRingtoneUriStr = defaultRingtoneUri.toString();
                }
            }

            if (mShowSilent) {
                // The silent item's value is the empty string, which the dialog recognizes by its
                // index rather than by this value.
                entryValues[mSilentRingtoneIndex] = "";
                entries[mSilentRingtoneIndex] = getContext().getString(com.lanvino.voip.R.string.tSilentRingtone);
            }

            // Add "(silent)" to Default if default is silent
            if (mDefaultRingtoneIndex > -1 && defaultRingtoneUriStr != null && "".equals(defaultRingtoneUriStr)) {
                entries[mDefaultRingtoneIndex] = entries[mDefaultRingtoneIndex] + " (" + getContext().getString(com.lanvino.voip.R.string.tSilentRingtone) + ")";
            }

            cursor.moveToFirst();
            while (cursor.isAfterLast() == false) {
                final int rtPosition = cursor.getPosition();
                final String title = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
                final String uri = cursor.getString(RingtoneManager.URI_COLUMN_INDEX);
                final String id = cursor.getString(RingtoneManager.ID_COLUMN_INDEX);
                // Values take the form base URI + "/" + row id, a URI that the dialog parses back
                // into a Ringtone for the preview.
                entryValues[mIndexOffset + rtPosition] = uri + "/" + id;
                entries[mIndexOffset + rtPosition] = title;

                // Add ringtone name to 'default' entry
                if (mDefaultRingtoneIndex > -1 && defaultRingtoneUriStr != null && defaultRingtoneUriStr.equals(entryValues[mIndexOffset + rtPosition])) {
                    entries[mDefaultRingtoneIndex] = entries[mDefaultRingtoneIndex] + " (" + entries[mIndexOffset + rtPosition] + ")";
                }

                cursor.moveToNext();
            }
        }

        // The cursor is closed here, so the list isn't refreshed if ringtones change later.
        cursor.close();

        setEntries(entries);
        setEntryValues(entryValues);
    }

    RingtoneManager getRingtoneManager() {
        return mRingtoneManager;
    }

    Uri getUriForDefaultItem() {
        return mUriForDefaultItem;
    }

    int getDefaultRingtoneIndex() {
        return mDefaultRingtoneIndex;
    }

    int getSilentRingtoneIndex() {
        return mSilentRingtoneIndex;
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
    }

    @Override
    protected boolean shouldPersist() {
        return false;
    }

    public static class CpcRingtonePreferenceDialogFragment extends PreferenceDialogFragmentCompat
            implements CpcPreferenceFragment.IPreferenceDialogStateOps {

        /**
         * Stores the preference key under ARG_KEY so that getPreference() can resolve this
         * preference later.
         */
        public static CpcRingtonePreferenceDialogFragment newInstance(String key) {
            final CpcRingtonePreferenceDialogFragment fragment = new CpcRingtonePreferenceDialogFragment();
            final Bundle b = new Bundle(1);
            b.putString(ARG_KEY, key);
            fragment.setArguments(b);
            return fragment;
        }

        private Dialog mDialog;
        private Ringtone mDefaultRingtone = null;
        private Ringtone mCurrentPlayingRingtone = null;
        /**
         * Position of the checked item, or -1 when the current value isn't in the list;
         * onDialogClosed and onSaveState rely on this -1 check.
         */
        private int mClickedDialogEntryIndex;
        /**
         * Value restored from saved state, used once by the next onPrepareDialogBuilder and then
         * cleared.
         */
        private String mSavedStateValue;

        public CpcRingtonePreferenceDialogFragment() {
            super();
        }

        @Override
        protected void onBindDialogView(View view) {
            super.onBindDialogView(view);
        }

        private CpcRingtonePreference getCpcRingtonePreference() {
            return (CpcRingtonePreference) getPreference();
        }

        private Handler mHandler;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            mDialog = super.onCreateDialog(savedInstanceState);

            // Created with the dialog, so onPause and onDialogClosed depend on the dialog having
            // been created first.
            mHandler = new Handler();

            return mDialog;
        }

        /**
         * When the base builder setup throws, the user sees a toast and the builder gets no items
         * or OK button.
         */
        @Override
        protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
            try {
                super.onPrepareDialogBuilder(builder);
            }
            catch(Exception exc) {
                Log.fail(TAG, "Failed to create dialog! Reason: " + exc.getMessage(), exc);
                Toast.makeText(getActivity(), com.lanvino.voip.R.string.tCannotOpenDialogRingtone, Toast.LENGTH_LONG).show();
                return;
            }

            // A restored value takes priority over the stored preference value, so a selection
            // that was never confirmed survives recreation.
            if(mSavedStateValue != null) {
                mClickedDialogEntryIndex = getCpcRingtonePreference().findIndexOfValue(mSavedStateValue);
                mSavedStateValue = null;
            }
            else {
                mClickedDialogEntryIndex =
                        getCpcRingtonePreference().findIndexOfValue(getCpcRingtonePreference().getValue());
            }

            builder.setSingleChoiceItems(getCpcRingtonePreference().getEntries(), mClickedDialogEntryIndex,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, final int which) {
                            // Only records the choice and previews it; the value is applied in
                            // onDialogClosed after OK.
                            mClickedDialogEntryIndex = which;
                            playRingtone(which, DELAY_MS_SELECTION_PLAYED);
                        }
                    }
            );

            builder.setPositiveButton(android.R.string.ok, this);
        }


        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
        }

        @Override
        public void onResume() {
            super.onResume();
        }

        @Override
        public void onPause() {
            // Cancels any pending preview and stops playback, so nothing keeps playing after the
            // fragment leaves the screen.
            mHandler.removeCallbacks(mPlayRingtoneRunnable);
            stopAnyPlayingRingtone();
            super.onPause();
        }

        @Override
        public void onDialogClosed(boolean positiveResult) {

            mHandler.removeCallbacks(mPlayRingtoneRunnable);
            stopAnyPlayingRingtone();

            CpcRingtonePreference preference = getCpcRingtonePreference();
            // Commits only on OK with a valid index, and only if the change listener accepts the
            // value.
            if (positiveResult && mClickedDialogEntryIndex >= 0 &&
                    preference.getEntryValues() != null) {
                String value = preference.getEntryValues()[mClickedDialogEntryIndex].toString();
                if (preference.callChangeListener(value)) {
                    preference.setValue(value);
                }
            }
        }

        private Runnable mPlayRingtoneRunnable = new Runnable() {
            @Override
            public void run() {
                // The silent item plays nothing. The default item reuses one lazily created
                // Ringtone for the default URI; any other item is built from its stored value.
                if (mClickedDialogEntryIndex != getCpcRingtonePreference().getSilentRingtoneIndex()) {
                    Ringtone ringtone = null;
                    if (mClickedDialogEntryIndex == getCpcRingtonePreference().getDefaultRingtoneIndex()) {
                        if (mDefaultRingtone == null) {
                            mDefaultRingtone = RingtoneManager.getRingtone(getCpcRingtonePreference().getContext(), getCpcRingtonePreference().getUriForDefaultItem());
                        }

                        /* re-set the stream type for the default ringtone */
                        if (mDefaultRingtone != null) {
                            // The stream type is re-applied on every play from the manager's
                            // inferred type for mRingtoneType.
                            mDefaultRingtone.setStreamType(getCpcRingtonePreference().getRingtoneManager().inferStreamType());
                        }

                        ringtone = mDefaultRingtone;
                    } else {
                        String ringtoneUriString = getCpcRingtonePreference().getEntryValues()[mClickedDialogEntryIndex].toString();
                        Uri ringtoneUri = Uri.parse(ringtoneUriString);
                        ringtone = RingtoneManager.getRingtone(getCpcRingtonePreference().getContext(), ringtoneUri);
                    }

                    mCurrentPlayingRingtone = ringtone;

                    if (mCurrentPlayingRingtone != null) {
                        mCurrentPlayingRingtone.play();
                    }
                }
             }
        };

        /**
         * Stops the current sound and drops any pending preview before posting a new one, so rapid
         * clicks only preview the last item.
         */
        private void playRingtone(int position, int delayMs) {
            stopAnyPlayingRingtone();
            mHandler.removeCallbacks(mPlayRingtoneRunnable);
            mHandler.postDelayed(mPlayRingtoneRunnable, delayMs);
        }

        private void stopAnyPlayingRingtone() {
            // Clears the reference only when the ringtone was still playing; a finished ringtone
            // stays referenced until the next stop.
            if (mCurrentPlayingRingtone != null && mCurrentPlayingRingtone.isPlaying()) {
                mCurrentPlayingRingtone.stop();
                mCurrentPlayingRingtone = null;
            }
        }

        /// IPreferenceDialogStateOps

        private static final String KEY_PRESET_VALUE = "cpc_ringtone_pref_state";

        @Override
        public void onSaveState(Bundle outState) {
            // Saves the value rather than the index, so restore finds the item again through
            // findIndexOfValue.
            CharSequence[] entryValues = getCpcRingtonePreference().getEntryValues();
            // nothing selected yet, nothing to save
            if (entryValues == null || mClickedDialogEntryIndex < 0) {
                return;
            }
            String value = entryValues[mClickedDialogEntryIndex].toString();
            outState.putString(KEY_PRESET_VALUE, value);
        }

        @Override
        public void onRestoreState(Bundle savedState) {
            mSavedStateValue = savedState.getString(KEY_PRESET_VALUE, null);
        }
    }

}
