/*
 * Manages a preference category whose child preferences are created and removed at runtime. From
 * its XML attributes it resolves a class by name and looks up that class's constructor taking a
 * single Context by reflection. The add button in the widget frame uses that constructor through
 * newDynamicPreference. Each new child gets a numbered key and the shared mListener, so a child's
 * remove request comes back here and may pass through a yes/no confirmation dialog before
 * removeDynamicPreference runs. A group listener hears about user additions and removals, while
 * setSize resizes the group silently without events.
 */
package com.lanvino.voip.ui.main.settings.core;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceViewHolder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvino.common.util.Log;
import com.lanvino.voip.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class CpcDynamicPreferenceCategory extends PreferenceCategory {
	
	private static final String TAG = CpcDynamicPreferenceCategory.class.getSimpleName();
	
	@FunctionalInterface
	public interface IDynamicPreferenceListener {
		void onRemoveButtonClicked(IDynamicPreference preference, boolean skipConfirmation);
	}
	
	public interface IDynamicPreference {
		Preference asPreference();
		
		void setListener(IDynamicPreferenceListener listener);
		
		IDynamicPreferenceListener getListener();
		
		void setRemoveOnCancel(boolean removeOnCancel);
		
		boolean getRemoveOnCancel();
	}
	
	public interface IDynamicPreferenceGroupListener {
		void onNewDynamicPreference(CpcDynamicPreferenceCategory group, IDynamicPreference preference);
		
		void onDynamicPreferenceRemoved(CpcDynamicPreferenceCategory group, int index);
	}
	
	private boolean mAddButtonVisible;
	private boolean mAutoEditOnAdd;
	private boolean mConfirmRemove;
	private String mConfirmRemoveMessage;
	private ImageView mAddButton;
	/**
	 * Time in milliseconds of the last accepted add click, used to drop clicks that arrive less
	 * than 500 ms later.
	 */
	private long mAddButtonLastClickTimestamp;
	private IDynamicPreferenceGroupListener mGroupListener;
	private Class<?> mDynamicPreferenceClass;
	/**
	 * Stays null when the class attribute is empty, unknown, does not implement
	 * IDynamicPreference, or lacks a public (Context) constructor. In every one of these cases
	 * newDynamicPreference creates nothing.
	 */
	private Constructor<?> mDynamicPreferenceClassConstructor;
	private PreferenceViewHolder mHolder;

	/**
	 * Shared by every child created here. When confirmRemove is set and the caller did not ask to
	 * skip confirmation, removal waits for the positive dialog button. Otherwise it happens at
	 * once, and both paths fire the removal event.
	 */
	private IDynamicPreferenceListener mListener = new IDynamicPreferenceListener() {
		@Override
		public void onRemoveButtonClicked(IDynamicPreference preference, boolean skipConfirmation) {
			if (mConfirmRemove && !skipConfirmation) {
				AlertDialog dialog = new AlertDialog.Builder(getContext())
						.setCustomTitle(null)
						.setTitle("")
						.setMessage(String.format(mConfirmRemoveMessage, preference.asPreference().getTitle()))
						.setNegativeButton(R.string.tNo, new DialogInterface.OnClickListener() {
							@SuppressWarnings("unused") // interface param
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
						.setPositiveButton(R.string.tYes, new DialogInterface.OnClickListener() {
							@SuppressWarnings("unused") // interface param
							@Override
							public void onClick(DialogInterface dialog, int which) {
								removeDynamicPreference(preference, true);
								dialog.dismiss();
							}
						})
						.create();

				dialog.show();
            } else {
                removeDynamicPreference(preference, true);
			}
		}
	};
	
	public CpcDynamicPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs);
	}
	
	public CpcDynamicPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}
	
	public CpcDynamicPreferenceCategory(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		// This layout supplies the add button that onBindViewHolder looks up inside the widget
		// frame.
		setWidgetLayoutResource(R.layout.dynamic_preference_group_widget);
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs, com.lanvino.common.R.styleable.CpcDynamicPreferenceCategory);
		
		mAddButtonVisible = typedArray.getBoolean(com.lanvino.common.R.styleable.CpcDynamicPreferenceCategory_addButtonVisible, true);
		mAutoEditOnAdd = typedArray.getBoolean(com.lanvino.common.R.styleable.CpcDynamicPreferenceCategory_autoEditOnAdd, false);
		mConfirmRemove = typedArray.getBoolean(com.lanvino.common.R.styleable.CpcDynamicPreferenceCategory_confirmRemove, false);
		mConfirmRemoveMessage = typedArray.getString(com.lanvino.common.R.styleable.CpcDynamicPreferenceCategory_confirmRemoveMessage);
		
		if (TextUtils.isEmpty(mConfirmRemoveMessage)) {
			mConfirmRemoveMessage = "Remove %s";
		}
		
		String prefClassStr = typedArray.getString(com.lanvino.common.R.styleable.CpcDynamicPreferenceCategory_dynamicPreferenceClass);
		
		if (!TextUtils.isEmpty(prefClassStr)) {
			try {
				mDynamicPreferenceClass = Class.forName(prefClassStr);
				
				// This check guarantees that the cast in newDynamicPreference succeeds. A class
				// failing it is logged and leaves the constructor null.
				if (IDynamicPreference.class.isAssignableFrom(mDynamicPreferenceClass)) {
					mDynamicPreferenceClassConstructor = mDynamicPreferenceClass.getConstructor(Context.class);
                } else {
					Log.e(TAG, "init - class " + prefClassStr + " does not implement interface " + IDynamicPreference.class.getSimpleName());
				}
			} catch (ClassNotFoundException e) {
				Log.e(TAG, "init - class not found: " + prefClassStr);
			} catch (NoSuchMethodException e) {
				Log.e(TAG, "init - class constructor with single Context parameter can not be found for class: " + prefClassStr);
			}
		}
		
		typedArray.recycle();
	}
	
	public void setDynamicPreferenceGroupListener(IDynamicPreferenceGroupListener listener) {
		mGroupListener = listener;
	}
	
	@Override
	public void onBindViewHolder(PreferenceViewHolder holder) {
		super.onBindViewHolder(holder);
		
		// The button is looked up again on every bind because the holder's views can be recycled.
		// The cast assumes the widget layout holds an ImageView with this id.
		mAddButton = (ImageView) ((ViewGroup) holder.findViewById(android.R.id.widget_frame)).findViewById(R.id.dynamic_preference_group_button);
		mAddButton.setClickable(true);
		mAddButton.setEnabled(true);
		mAddButton.setOnClickListener(new View.OnClickListener() {
			// Only the timestamp of an accepted click is stored. After a click at t=1000, a click
			// at t=1400 is ignored, and one at t=1500 creates a preference and becomes the new
			// reference.
			@Override
			public void onClick(View v) {
				// prevent duplicate clicks on the ImageView from
				// creating unnecessary preferences in the group preference at once
				
				// store timestamp
				long timestamp = System.currentTimeMillis();
				
				// if enough time has passed since the last click
				if (timestamp >= mAddButtonLastClickTimestamp + 500) {
					// save new timestamp
					mAddButtonLastClickTimestamp = timestamp;
					
					// create new preference
					IDynamicPreference preference = newDynamicPreference(true);
					
					// Marking the new child removeOnCancel and clicking it opens its editor right
					// away. Cancelling that first edit then removes the child again.
					if (mAutoEditOnAdd && preference != null) {
						preference.setRemoveOnCancel(true);
						preference.asPreference().performClick();
					}
				}
			}
		});
		
		// set visibility of add button
		mAddButton.setVisibility(mAddButtonVisible ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * The index is read before removal because afterwards the child is no longer found. The event
	 * therefore reports the former position, or -1 if the preference was not a child.
	 */
	public void removeDynamicPreference(IDynamicPreference preference, boolean fireEvent) {
		preference.setListener(null);
		
		int index = getPreferenceIndex(preference.asPreference());
		
		removePreference(preference.asPreference());
		
		if (mGroupListener != null && fireEvent) {
			mGroupListener.onDynamicPreferenceRemoved(this, index);
		}
	}
	
	/**
	 * Returns null when no usable constructor was resolved or instantiation threw. The group
	 * listener is notified only when a preference was created.
	 */
	public IDynamicPreference newDynamicPreference(boolean fireEvent) {
		IDynamicPreference preference = null;

		// Without a resolved constructor nothing is added, null is returned and no event fires.
		if (mDynamicPreferenceClassConstructor != null) {
			try {
				preference = (IDynamicPreference) mDynamicPreferenceClassConstructor.newInstance(getContext());
				
				// The key is chosen before addPreference, so the scan in getNewPreferenceKey sees
				// only the existing children.
				preference.asPreference().setKey(getNewPreferenceKey());
				
				preference.setListener(mListener);
				
				addPreference(preference.asPreference());
			} catch (IllegalAccessException e) {
				Log.e(TAG, "onBindViewHolder - IllegalAccessException while creating preference instance: " + e);
			} catch (InstantiationException e) {
				Log.e(TAG, "onBindViewHolder - InstantiationException while creating preference instance: " + e);
			} catch (InvocationTargetException e) {
				Log.e(TAG, "onBindViewHolder - InvocationTargetException while creating preference instance: " + e);
			}
		}
		
		if (mGroupListener != null && fireEvent && preference != null) {
			mGroupListener.onNewDynamicPreference(this, preference);
		}
		
		return preference;
	}
	
	/**
	 * Builds "<groupKey>_<max+1>" from the number after the last underscore in each child key. For
	 * example, children "lines_1" and "lines_3" give "lines_4", and an empty group gives
	 * "lines_1". Keys that do not parse count as 0, and gaps are never reused.
	 */
	private String getNewPreferenceKey() {
		int max = 0;
		
		for (int i = 0; i < getPreferenceCount(); ++i) {
			String key = getPreference(i).getKey();

			int idx = 0;

			try {
				idx = Integer.parseInt(key.substring(key.lastIndexOf("_") + 1));
			} catch (Exception e) {
				Log.w(TAG, "getNewPreferenceKey - invalid dynamic preference key: " + key);
			}
			
			if (idx > max) {
				max = idx;
			}
		}
		
		return getKey() + "_" + (++max);
	}
	
	/**
	 * Matching uses equals, and the method returns -1 for null or for a preference that is not a
	 * child.
	 */
	public int getPreferenceIndex(Preference preference) {
		for (int i = 0; i < getPreferenceCount(); ++i) {
			if (preference != null && preference.equals(getPreference(i))) {
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * Neither branch fires group events. Growing stops short of size if newDynamicPreference
	 * returns null, and shrinking casts every removed child to IDynamicPreference.
	 */
	public void setSize(int size) {
		int count = getPreferenceCount();
		
		if (size > count) {
			// need to add more preferences
			for (int i = count; i < size; ++i) {
				newDynamicPreference(false);
			}
		} else if (size < count) {
			// need to remove preferences; each removal shifts the rest down to index size
			for (int i = size; i < count; ++i) {
				// With count 5 and size 2 there are three passes, and each removes the child at
				// index 2 as later ones shift down.
				IDynamicPreference pref = (IDynamicPreference) getPreference(size);
				
				removeDynamicPreference(pref, false);
			}
		}
	}
}
