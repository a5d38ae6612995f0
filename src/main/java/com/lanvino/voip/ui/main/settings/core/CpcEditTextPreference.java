/*
 * Provides an EditTextPreference that owns a single EditText built from its own XML attributes and
 * never persists its value. setText shows the value as the summary, masking it for password input
 * types. Title and summary are recolored with optional enabled and disabled colors. The nested
 * dialog fragment puts that same EditText into the dialog layout in place of the default one,
 * shows the keyboard on resume and hides it on close. On OK it saves the trimmed text, and for
 * dynamic preferences it removes a removeOnCancel entry when the user cancels, except when the
 * close comes from saving instance state. Typed text and the removeOnCancel flag are carried
 * across recreation through the onSaveState and onRestoreState hooks.
 */
package com.lanvino.voip.ui.main.settings.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.PreferenceDialogFragmentCompat;
import android.support.v7.preference.PreferenceViewHolder;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.uiframework.activities.AbstractActivity;
import com.lanvino.common.uiframework.activities.IActivityEnum;
import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.settings.core.CpcDynamicPreferenceCategory.IDynamicPreference;

public class CpcEditTextPreference extends EditTextPreference {

	private static final String LOG_TAG = "CpcEditTextPreference";

	private EditText		mEditText;
	private View 			mView;
	private TextView 		mTitle;
	private TextView 		mSummary;
	/**
	 * Bound to the main looper so that keyboard requests from showKeyboard run on the UI thread.
	 */
	private Handler			mHandler = new Handler(Looper.getMainLooper());
	/**
	 * A value of 0 for any of these four colors means none was configured.
	 */
	private int             mTitleTextColor = 0;
	private int				mTitleTextColorDisabled = 0;
	private int             mSummaryTextColor = 0;
	private int				mSummaryTextColorDisabled = 0;

	public CpcEditTextPreference(Context context) {
		super(context);
		initialize(context, null);
	}

	public CpcEditTextPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context, attrs);
	}

	public CpcEditTextPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context, attrs);
	}

	public CpcEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initialize(context, attrs);
	}

	/**
	 * The summary follows the value. An empty value shows the empty-preference text, a password
	 * type shows eight asterisks, and any other value is shown as typed.
	 */
	@Override
	public void setText(String strValue) {
		super.setText(strValue);
		String prefKey = this.getKey();
		
		// if password is set as text, hide it
		if (isPasswordInputType()) {
			// Any password input type shows a masked summary instead of the
			// value. An empty value shows the empty-preference text either way.
			setSummary(TextUtils.isEmpty(strValue) ? getContext().getString(R.string.tEmptyPreference) : "********");
		} else {
			setSummary(TextUtils.isEmpty(strValue)? getContext().getString(R.string.tEmptyPreference) : strValue);
		}
		
		// This only logs when one of the four password-like keys has a non-password input type;
		// the summary behaviour is unchanged.
		if ((
				TextUtils.equals(prefKey, EGuiElement.LdapPassword.getName()) ||
				TextUtils.equals(prefKey, EGuiElement.ChairmanPin.getName()) ||
				TextUtils.equals(prefKey, EGuiElement.RemoteSyncPassword.getName()) ||
				TextUtils.equals(prefKey, EGuiElement.Password.getName())
				) &&
				!isPasswordInputType()) {
			Log.w(LOG_TAG, "setText - incorrect input type for password preference: " + prefKey);
	    }
	}

	private boolean isPasswordInputType() {
		// Masking keeps only the class and variation bits and drops flags. For example, TEXT plus
		// PASSWORD plus NO_SUGGESTIONS still matches the first case.
		int variation = mEditText.getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
		return variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
				|| variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
				|| variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
				|| variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
	}

	private void initialize(Context context, AttributeSet attrs) {
		// Passing the preference's attributes lets XML settings such as inputType reach this
		// EditText. The id matches the edit field that the dialog code replaces.
		mEditText = new AppCompatEditText(context, attrs);
		mEditText.setId(android.R.id.edit);

		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, com.lanvino.common.R.styleable.CustomEditTextPreference);
			// A color of 0 means unset, and recolor then leaves the theme color in place.
			mTitleTextColor = typedArray.getColor(com.lanvino.common.R.styleable.CustomEditTextPreference_titleTextColorEnabled, 0);
			mTitleTextColorDisabled = typedArray.getColor(com.lanvino.common.R.styleable.CustomEditTextPreference_titleTextColorDisabled, 0);
			mSummaryTextColor = typedArray.getColor(com.lanvino.common.R.styleable.CustomEditTextPreference_summaryTextColor, 0);
			mSummaryTextColorDisabled = typedArray.getColor(com.lanvino.common.R.styleable.CustomEditTextPreference_summaryTextColorDisabled, 0);
			typedArray.recycle();
		}
	}

	/**
	 * The same EditText instance is reused for every dialog, which is why onBindDialogView
	 * reparents it.
	 */
	public EditText getEditText() {
		return mEditText;
	}

	@Override
	public void onBindViewHolder(PreferenceViewHolder viewHolder) {
		super.onBindViewHolder(viewHolder);

		// Views are kept so setEnabled can recolor later. Before the first bind mView is null and
		// recolor does nothing.
		mView = viewHolder.itemView;

		mTitle = (TextView) mView.findViewById(android.R.id.title);
		mSummary = (TextView) mView.findViewById(android.R.id.summary);

		recolor();
	}

	private void recolor() {
	    if (null != mView) {
            if (isEnabled()) {
                if (0 != mTitleTextColor) {
                    mTitle.setTextColor(mTitleTextColor);
                }
                if (0 != mSummaryTextColor) {
                    mSummary.setTextColor(mSummaryTextColor);
                }
            } else {
                if (0 != mTitleTextColorDisabled) {
                    mTitle.setTextColor(mTitleTextColorDisabled);
                }
                if (0 != mSummaryTextColorDisabled) {
                    mSummary.setTextColor(mSummaryTextColorDisabled);
                }
            }
        }
    }

	@Override
	public void setEnabled(boolean enabled) {
	    super.setEnabled(enabled);
	    recolor();
    }

    public View getView() {
		return mView;
	}

	@Override
	protected boolean shouldPersist() {
		return false;
	}

	@Override
	public CharSequence getPositiveButtonText() {
		return this.getContext().getText(com.lanvino.voip.R.string.tOk);
	}

	@Override
	public CharSequence getNegativeButtonText() {
		return this.getContext().getText(com.lanvino.voip.R.string.tCancel);
	}

	// Show the soft keyboard for the given edit text on the main thread
	private void showKeyboard(final EditText editText) {
		// The request is posted so that it runs after the current UI work; viewClicked is sent
		// before showSoftInput.
		mHandler.post(() -> {
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

			if (imm != null) {
				imm.viewClicked(editText);
				imm.showSoftInput(editText, 0);
			}
		});
	}

	// Hide keyboard of the focused activity when the dialog closes
	private void hideKeyboard() {
		// The window token comes from the decor view of whichever activity the framework reports
		// as focused. Nothing is hidden when no focused activity or activity instance exists.
		InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		IActivityEnum activityEnum = Orion.get().getFocusedActivity();
		if (activityEnum != null) {
			AbstractActivity activity = Orion.get().getScreenManager(activityEnum).getActivity();

			if (activity != null) {
				View view = activity.getWindow().getDecorView().getRootView();
				if (inputMethodManager != null) {
					inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			}
		}
	}
	
	public static class CpcEditTextPreferenceDialogFragment extends PreferenceDialogFragmentCompat implements CpcPreferenceFragment.IPreferenceDialogStateOps {
		private static final String SAVE_STATE_TEXT = "cpc_edit_text_pref_state";
		/**
		 * The base dialog fragment reads the "key" argument to find its preference.
		 */
		public static CpcEditTextPreferenceDialogFragment newInstance(String key) {
			final CpcEditTextPreferenceDialogFragment fragment = new CpcEditTextPreferenceDialogFragment();
			final Bundle b = new Bundle(1);
			b.putString("key", key);
			fragment.setArguments(b);
			return fragment;
		}
		
		private Dialog		mDialog;
		/**
		 * Text restored from saved state; onBindDialogView uses it once and then clears it.
		 */
		private String		mSavedStateValue;
		private EditText	mEditText;
		/**
		 * Set in onSaveInstanceState and cleared at the end of onDialogClosed, so a close caused
		 * by recreation skips the cancel handling.
		 */
		private boolean     rotating = false;
		
		@Override
		protected void onBindDialogView(View view) {
			super.onBindDialogView(view);
			
			if (getCpcEditTextPreference() != null) {
				mEditText = getCpcEditTextPreference().getEditText();
				
				// Restored in-progress text takes precedence over the preference's stored value.
				if (mSavedStateValue != null) {
					mEditText.setText(mSavedStateValue);
					
					mSavedStateValue = null;
				} else {
					mEditText.setText(getCpcEditTextPreference().getText());
				}
				
				mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                mEditText.setMaxLines(1);
				
				Editable text = mEditText.getText();
				
				if (null != text) {
					// Places the cursor after the last character.
					mEditText.setSelection(text.length(), text.length());
				}
				
				// A view can have only one parent, so the shared EditText is detached from any
				// earlier dialog layout first. It then takes the default edit field's place in its
				// container.
				final ViewParent oldParent = mEditText.getParent();
				
				if (oldParent != view) {
					if (oldParent != null) {
						((ViewGroup) oldParent).removeView(mEditText);
					}
					
					final View oldEditText = view.findViewById(android.R.id.edit);
					
					if (oldEditText != null) {
						final ViewGroup container = (ViewGroup) oldEditText.getParent();
						
						if (null != container ) {
							container.removeView(oldEditText);
							container.addView(mEditText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						}
					}
				}
			}
		}
		
		public CpcEditTextPreference getCpcEditTextPreference() {
			return (CpcEditTextPreference) getPreference();
		}
		
		@Override
		protected boolean needInputMethod() {
			return true;
		}
		
		@NonNull
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			mDialog = super.onCreateDialog(savedInstanceState);
			return mDialog;
		}
		
		@Override
		public void onDismiss(DialogInterface dialog) {
			super.onDismiss(dialog);
		}
		
		@Override
		public void onStart() {
			super.onStart();
		}
		
		@Override
		public void onResume() {
			super.onResume();
			
			if (getCpcEditTextPreference() != null) {
				// Runs on every resume, so the keyboard comes back after returning to the dialog.
				getCpcEditTextPreference().showKeyboard(mEditText);
			}
		}
		
		@Override
		public void onPause() {
			super.onPause();
		}
		
		@Override
		public void onStop() {
			super.onStop();
		}
		
		@Override
		public void onDestroy() {
			super.onDestroy();
		}
		
		@Override
		public void onSaveInstanceState(@NonNull Bundle outState) {
			rotating = true;
			super.onSaveInstanceState(outState);
		}
		
		@Override
		public void onDialogClosed(boolean positiveResult) {
			if (getCpcEditTextPreference() != null) {
				getCpcEditTextPreference().hideKeyboard();

				if (positiveResult) {
					// Surrounding whitespace is trimmed, so " 1234 " is stored as "1234". The
					// change listener can reject the value, in which case the text stays
					// unchanged.
					String value = mEditText.getText().toString().trim();
					if(getCpcEditTextPreference().callChangeListener(value)) {
						getCpcEditTextPreference().setText(value);
					}
				}
				
				// The dialog also closes when the instance state is saved (e.g. on rotation);
				// in that case skip the removeOnCancel handling
				if (!rotating) {
					if (IDynamicPreference.class.isAssignableFrom(getPreference().getClass())) {
						IDynamicPreference dynamicPreference = (IDynamicPreference) getPreference();

						if (!positiveResult && dynamicPreference.getRemoveOnCancel()) {
							// Skipping confirmation avoids asking the user to confirm removing an
							// entry they just cancelled.
							dynamicPreference.getListener().onRemoveButtonClicked(dynamicPreference, true);
						}

						// The flag is cleared after any real close, so only the first edit after
						// an add can remove the entry.
						dynamicPreference.setRemoveOnCancel(false);
					}
				}
			}
			
			rotating = false;
		}

		@Override
		public void onSaveState(Bundle outState) {
			// Saves what is currently typed rather than the stored value, so unsaved edits survive
			// recreation.
			outState.putString(SAVE_STATE_TEXT, getCpcEditTextPreference().getEditText().getText().toString());
			
			if (IDynamicPreference.class.isAssignableFrom(getPreference().getClass())) {
				final String REMOVE_ON_CANCEL_EXTRA = SAVE_STATE_TEXT + "_remove_on_cancel";
				outState.putBoolean(REMOVE_ON_CANCEL_EXTRA , ((IDynamicPreference) getPreference()).getRemoveOnCancel());
			}
		}
		
		@Override
		public void onRestoreState(Bundle savedState) {
			// The restored value is consumed by the next onBindDialogView.
			mSavedStateValue = savedState.getString(SAVE_STATE_TEXT, null);
			
			if (IDynamicPreference.class.isAssignableFrom(getPreference().getClass())) {
				final String REMOVE_ON_CANCEL_EXTRA = SAVE_STATE_TEXT + "_remove_on_cancel";
				
				IDynamicPreference dynamicPreference = (IDynamicPreference) getPreference();
				
				if (savedState.containsKey(REMOVE_ON_CANCEL_EXTRA)) {
					dynamicPreference.setRemoveOnCancel(savedState.getBoolean(REMOVE_ON_CANCEL_EXTRA , false));
				}
			}
		}

	}
}
