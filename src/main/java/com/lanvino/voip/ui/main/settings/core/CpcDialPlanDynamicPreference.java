/*
 * Shows one dial plan as a settings row and edits it in a dialog, with a remove button that
 * reports to a listener owned by the enclosing dynamic category. refresh always rebuilds the row's
 * title and three-line summary from mDialPlan. The dialog reads that plan when it opens and
 * replaces it when confirmed. The nested dialog fragment fills six fields and recomputes a test
 * number through DialPlanHelper as the rule fields change focus. On close it either stores the new
 * plan unless the change listener vetoes it, or asks the listener to remove the row when the
 * remove-on-cancel flag is set. Its saved-state hooks carry the typed text and that flag across
 * recreation, and must run before the dialog view is built.
 */
package com.lanvino.voip.ui.main.settings.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.DialogPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceDialogFragmentCompat;
import android.support.v7.preference.PreferenceViewHolder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanvino.common.controller.accounts.DialPlanHelper;
import com.lanvino.common.controller.settings.branding.DialPlan;
import com.lanvino.common.uiframework.activities.AbstractActivity;
import com.lanvino.common.uiframework.activities.IActivityEnum;
import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;

public class CpcDialPlanDynamicPreference extends DialogPreference implements CpcDynamicPreferenceCategory.IDynamicPreference
{
    private static final String TAG = CpcDialPlanDynamicPreference.class.getSimpleName();
    
    /**
     * Starts as an empty plan so refresh and the dialog have something to read before setDialPlan
     * is called; the null checks in refresh still cover a plan later set to null.
     */
    private DialPlan mDialPlan = new DialPlan();
    private ImageView mRemoveButton;
    private CpcDynamicPreferenceCategory.IDynamicPreferenceListener mListener;
    /**
     * When true, cancelling the dialog asks the listener to remove this row; onDialogClosed clears
     * it after every close, confirmed or not.
     */
    private boolean mRemoveOnCancel;
    
    private Handler mHandler = new Handler(Looper.getMainLooper());
    
    public CpcDialPlanDynamicPreference(Context context) {
        super(context);
        init(context);
    }
    
    public CpcDialPlanDynamicPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public CpcDialPlanDynamicPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    public CpcDialPlanDynamicPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Every constructor routes here so the remove-button widget, the edit dialog layout and the
     * initial title and summary are applied the same way.
     */
    private void init(Context context) {
        setWidgetLayoutResource(R.layout.dynamic_preference_widget);
        setDialogLayoutResource(R.layout.dial_plan_edit_dialog_layout);
        refresh();
    }
    
    public DialPlan getDialPlan() {
        return mDialPlan;
    }

    /**
     * Stores the given reference as is, without copying, and rebuilds the displayed text from it.
     */
    public void setDialPlan(DialPlan mDialPlan) {
        this.mDialPlan = mDialPlan;
        refresh();
    }
    
    /**
     * Derives the row text from mDialPlan, substituting the tEmptyPreference string for a missing
     * plan or any empty field. For example match "9", remove "" and add "1" give three summary
     * lines: the tMatchNum label then ": 9", the tRemovePrefix label then ": " plus the
     * placeholder text, and the tAddPrefix label then ": 1". It calls the superclass setters
     * directly because the overrides below call back into refresh and would recurse.
     */
    void refresh() {
        String none = getContext().getResources().getString(R.string.tEmptyPreference);
        String name = (mDialPlan != null && !TextUtils.isEmpty(mDialPlan.name)) ? mDialPlan.name : none;
        String match = getContext().getResources().getString(R.string.tMatchNum);
        match += ": " + ((mDialPlan != null && !TextUtils.isEmpty(mDialPlan.match)) ? mDialPlan.match : none);
        String remove = getContext().getResources().getString(R.string.tRemovePrefix);
        remove += ": " + ((mDialPlan != null && !TextUtils.isEmpty(mDialPlan.remove)) ? mDialPlan.remove : none);
        String add = getContext().getResources().getString(R.string.tAddPrefix);
        add += ": " + ((mDialPlan != null && !TextUtils.isEmpty(mDialPlan.add)) ? mDialPlan.add : none);
        
        super.setTitle(name);
        super.setSummary(match + "\n" + remove + "\n" + add);
    }
    
    /**
     * Any title passed in is overwritten at once by refresh, so the shown title always comes from
     * the dial plan name or the placeholder.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        refresh();
    }
    
    /**
     * Likewise the summary passed in is replaced by the one refresh builds from the plan.
     */
    @Override
    public void setSummary(CharSequence summary) {
        super.setSummary(summary);
        refresh();
    }
    
    /**
     * The remove button is rebound on every bind and passes false as the second argument, unlike
     * the cancel path in the dialog fragment, which passes true.
     */
    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        
        mRemoveButton = (ImageView)holder.findViewById(R.id.dynamic_preference_button);
        mRemoveButton.setClickable(true);
        mRemoveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.onRemoveButtonClicked(CpcDialPlanDynamicPreference.this, false);
                }
            }
        });    
    }
    
    /**
     * Posts to the main looper so the request runs after the current callback, such as the
     * fragment's onResume, has returned; viewClicked is sent for the field before showSoftInput.
     */
    private void showKeyboard(final EditText editText) {
        
        mHandler.post(() -> {
            InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != imm) {
                imm.viewClicked(editText);
                imm.showSoftInput(editText, 0); 
            }
        });
    }

    /**
     * Hides the keyboard using the window token of the activity that Orion reports as focused, not
     * the dialog's own window; with no focused activity or no activity instance, nothing happens.
     */
    private void hideKeyboard() {

        InputMethodManager inputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        IActivityEnum windowIEnum = Orion.get().getFocusedActivity();
        if(windowIEnum != null){
            AbstractActivity activity = Orion.get().getScreenManager(windowIEnum).getActivity();
            if(activity != null){
                View view = activity.getWindow().getDecorView().getRootView();
                if(inputMethodManager!=null){
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
    }

   
    @Override
    public Preference asPreference() {
        return this;
    }

    @Override
    public CpcDynamicPreferenceCategory.IDynamicPreferenceListener getListener() {
        return mListener;
    }
    
    @Override
    public void setListener(CpcDynamicPreferenceCategory.IDynamicPreferenceListener listener) {
        this.mListener = listener;
    }
    
    @Override
    public boolean getRemoveOnCancel() {
        return mRemoveOnCancel;
    }
    
    @Override
    public void setRemoveOnCancel(boolean removeOnCancel) {
        mRemoveOnCancel = removeOnCancel;
    }

    /**
     * Every access to the edited preference goes through the cast in
     * getCpcDialPlanDynamicPreference, so the key passed to newInstance must name a
     * CpcDialPlanDynamicPreference.
     */
    public static class CpcDialPlanDynamicPreferenceDialogFragment extends PreferenceDialogFragmentCompat implements CpcPreferenceFragment.IPreferenceDialogStateOps
    {
        private static final String TAG = CpcDialPlanDynamicPreferenceDialogFragment.class.getSimpleName();
        
        private EditText mNameEdit;
        private EditText mMatchEdit;
        private EditText mRemoveEdit;
        private EditText mAddEdit;
        private EditText mNumberEdit;
        private EditText mResultEdit;
        /**
         * Plan rebuilt by onRestoreState from saved text; when non-null it takes priority over the
         * preference's stored plan while the view is built.
         */
        private DialPlan mSavedStateValue;
        @SuppressWarnings("unused")
        private Dialog mDialog;
        
        /**
         * Creates a new instance of the {@code CpcDialPlanDynamicPreferenceDialogFragment} and
         * returns it.
         *
         * @param key The key of the preference that will be edited by the dialog.
         * @return A new instance of {@code CpcDialPlanDynamicPreferenceDialogFragment}.
         */
        public static CpcDialPlanDynamicPreferenceDialogFragment newInstance(String key) {
            final CpcDialPlanDynamicPreferenceDialogFragment fragment =
                    new CpcDialPlanDynamicPreferenceDialogFragment();

            final Bundle b = new Bundle(1);
            b.putString(ARG_KEY, key);
            fragment.setArguments(b);
            
            return fragment;
        }
        
        /**
         * Shared by the match, remove, add and test-number fields, so the preview is recomputed
         * both when one of them gains focus and when it loses it; the name field is not wired
         * since it does not affect the result.
         */
        private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateResultingNumber();
            }
        };
        
        @Override
        protected void onBindDialogView(View view) {
            super.onBindDialogView(view);
        }
        
        private CpcDialPlanDynamicPreference getCpcDialPlanDynamicPreference() {
            return (CpcDialPlanDynamicPreference)getPreference();
        }
        
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            mDialog = super.onCreateDialog(savedInstanceState);
            
            return mDialog;
        }
        
        /**
         * Looks up the six fields and seeds them from the restored state if there is one,
         * otherwise from the preference's current plan. It then computes the preview once, so the
         * result field is filled before any focus change.
         */
        @Override
        protected View onCreateDialogView(Context context) {
            View view = super.onCreateDialogView(context);
            mNameEdit = (EditText)view.findViewById(R.id.dial_plan_name_edit);
            mMatchEdit = (EditText)view.findViewById(R.id.dial_plan_match_edit);
            mRemoveEdit = (EditText)view.findViewById(R.id.dial_plan_remove_edit);
            mAddEdit = (EditText)view.findViewById(R.id.dial_plan_add_edit);
            mNumberEdit = (EditText)view.findViewById(R.id.dial_plan_test_number_edit);
            mResultEdit = (EditText)view.findViewById(R.id.dial_plan_test_result_edit);
            
            DialPlan dialPlan = (mSavedStateValue != null) ? mSavedStateValue : getCpcDialPlanDynamicPreference().getDialPlan();
            if(dialPlan != null){
                mNameEdit.setText(dialPlan.name);
                mMatchEdit.setText(dialPlan.match);
                mRemoveEdit.setText(dialPlan.remove);
                mAddEdit.setText(dialPlan.add);
                mNumberEdit.setText(dialPlan.test);
                updateResultingNumber();
            }
            
            mMatchEdit.setOnFocusChangeListener(mOnFocusChangeListener);
            mRemoveEdit.setOnFocusChangeListener(mOnFocusChangeListener);
            mAddEdit.setOnFocusChangeListener(mOnFocusChangeListener);
            mNumberEdit.setOnFocusChangeListener(mOnFocusChangeListener);

            return view;
        }
        
        /**
         * Copies the rule fields into a DialPlanHelper.DialPlan, a separate type from the branding
         * DialPlan the preference holds. It writes what applyDialPlan makes of the test number
         * into the result field, and because it reads the live text, uncommitted edits are
         * previewed.
         */
        private void updateResultingNumber() {
            com.lanvino.common.controller.accounts.DialPlanHelper.DialPlan dialPlan = new com.lanvino.common.controller.accounts.DialPlanHelper.DialPlan();
            dialPlan.match = mMatchEdit.getText().toString();
            dialPlan.remove = mRemoveEdit.getText().toString();
            dialPlan.add = mAddEdit.getText().toString();
            dialPlan.numberToTest = mNumberEdit.getText().toString();
            
            mResultEdit.setText(com.lanvino.common.controller.accounts.DialPlanHelper.applyDialPlan(dialPlan.numberToTest, dialPlan));
        }
        
        /**
         * An exception from the superclass setup is logged through Log.fail and swallowed, so
         * dialog creation carries on with whatever the builder already holds.
         */
        @Override
        protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
            try {
                super.onPrepareDialogBuilder(builder);
            } catch (Exception e) {
                Log.fail(TAG, "Failed to create dialog! Reason: " + e.getMessage(), e);
            }
        }
        
        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
        }
        
        @Override
        public void onResume() {
            super.onResume();
            
            getCpcDialPlanDynamicPreference().showKeyboard(mNameEdit);
        }
        
        @Override
        public void onPause() {
            super.onPause();
        }


        /**
         * Hides the keyboard first, then commits or handles cancellation. It clears the
         * remove-on-cancel flag on both paths, so a later cancel of the same row does not remove
         * it.
         */
        @Override
        public void onDialogClosed(boolean positiveResult) {
            
            getCpcDialPlanDynamicPreference().hideKeyboard();
            
            CpcDialPlanDynamicPreference dialPlanPreference = getCpcDialPlanDynamicPreference();
            
            if (positiveResult) {
                // A fresh plan object replaces the old one rather than mutating it, and
                // callChangeListener can veto the change by returning false.
                DialPlan newDialPlan = new DialPlan();
                newDialPlan.name = mNameEdit.getText().toString();
                newDialPlan.match = mMatchEdit.getText().toString();
                newDialPlan.remove = mRemoveEdit.getText().toString();
                newDialPlan.add = mAddEdit.getText().toString();
                newDialPlan.test = mNumberEdit.getText().toString();

                if (dialPlanPreference.callChangeListener(newDialPlan)) {
                    dialPlanPreference.setDialPlan(newDialPlan);
                }
                
                // Runs whether or not the change was accepted, so a vetoed edit leaves the row
                // showing the previous plan.
                getCpcDialPlanDynamicPreference().refresh();
                
            } else if (getCpcDialPlanDynamicPreference().getRemoveOnCancel() == true) {
                // Cancelling a row flagged remove-on-cancel asks the listener to remove it,
                // passing true to distinguish this from the remove button.
                getCpcDialPlanDynamicPreference().getListener().onRemoveButtonClicked(getCpcDialPlanDynamicPreference(), true);
            }

            getCpcDialPlanDynamicPreference().setRemoveOnCancel(false);
        }
        
        /**
         * The keys must match those read in onRestoreState. The result field is not saved because
         * onCreateDialogView recomputes it from the others.
         */
        @Override
        public void onSaveState(Bundle outState) {
            outState.putString("cpc_dial_plan_pref_name", mNameEdit.getText().toString());
            outState.putString("cpc_dial_plan_pref_match", mMatchEdit.getText().toString());
            outState.putString("cpc_dial_plan_pref_remove", mRemoveEdit.getText().toString());
            outState.putString("cpc_dial_plan_pref_add", mAddEdit.getText().toString());
            outState.putString("cpc_dial_plan_pref_test", mNumberEdit.getText().toString());
            outState.putBoolean("cpc_dial_plan_pref_state_remove_on_cancel", getCpcDialPlanDynamicPreference().getRemoveOnCancel());
        }
        
        /**
         * Must run before onCreateDialogView so mSavedStateValue is in place when the fields are
         * seeded. Missing keys other than the name fall back to empty strings; without the name
         * key the saved plan is cleared and the preference's own plan is used.
         */
        @Override
        public void onRestoreState(Bundle savedState) {
            
            if(savedState.containsKey("cpc_dial_plan_pref_name")){
                mSavedStateValue = new DialPlan();
                mSavedStateValue.name = savedState.getString("cpc_dial_plan_pref_name", "");
                mSavedStateValue.match = savedState.getString("cpc_dial_plan_pref_match", "");
                mSavedStateValue.remove = savedState.getString("cpc_dial_plan_pref_remove", "");
                mSavedStateValue.add = savedState.getString("cpc_dial_plan_pref_add", "");
                mSavedStateValue.test = savedState.getString("cpc_dial_plan_pref_test", "");
            }else{
                mSavedStateValue = null;
            }
            
            if(savedState.containsKey("cpc_dial_plan_pref_state_remove_on_cancel")){
                getCpcDialPlanDynamicPreference().setRemoveOnCancel(savedState.getBoolean("cpc_dial_plan_pref_state_remove_on_cancel", false));
            }
        }
    }
}
