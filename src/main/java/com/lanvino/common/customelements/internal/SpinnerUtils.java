/*
 * Fills a Spinner with plain strings and colors it from settings. The collapsed text uses the
 * contrast color of the background setting, and the spinner tint and popup background use the
 * background and ripple settings. Colors are read and decoded through Coloring as views are
 * created, so each view reflects the settings at the moment it is inflated. Nothing happens when
 * the array is empty or Coloring is destroyed. OnItemSelectedAdapter lets callers implement only
 * onItemSelected.
 */
package com.lanvino.common.customelements.internal;

import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.AndroidUtils;

public class SpinnerUtils {
	/**
	 * This util method is using default colors, use populateSpinner with colors arguments, if colors need to be custom
	 */
	public static void populateSpinner(@NonNull final Spinner spinner, @NonNull final String... array) {
		// Defaults: the nav bar color as background and the default brand color for the ripple.
		populateSpinner(spinner, ESetting.ColorNavBar, ESetting.ColorBrandDefault, array);
	}

	public static void populateSpinner(@NonNull final Spinner spinner, final ESetting backgroundColor, final ESetting rippleColor, @NonNull final String... array) {
		if (array.length == 0 || Coloring.isDestroyed())
			return;
		final boolean isPhone = AndroidUtils.Screen.isPhone(spinner.getContext());
		final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(spinner.getContext(), R.layout.toolbar_spinner_item, array) {
			@Override
			@NonNull
			public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
				View view;
				// Only newly inflated views are colored; recycled views keep the text color they
				// were given when created.
				if (convertView == null) {
					view = super.getView(position, convertView, parent);
					final int bg = Coloring.get().decodeColor(Controllers.get().settings.getStr(backgroundColor));
					final int themeColor = Coloring.get().getContrastColor(bg);
					((TextView) view).setTextColor(themeColor);
				} else {
					view = super.getView(position, convertView, parent);
				}

				return view;
			}

			@Override
			public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
				View view;
				// Dropdown rows get the contrast text color and a ripple background only on
				// phones; on other screens the dropdown layout's own styling applies.
				if (isPhone && convertView == null) {
					view = super.getDropDownView(position, convertView, parent);
					final int bg = Coloring.get().decodeColor(Controllers.get().settings.getStr(backgroundColor));
					final int themeColor = Coloring.get().getContrastColor(bg);
					// Rows always use the default brand color here, not the rippleColor argument
					// that the popup background uses.
					final int brandColor = Coloring.get().decodeColor(Controllers.get().settings.getStr(ESetting.ColorBrandDefault));
					((TextView) view).setTextColor(themeColor);
					view.setBackground(Coloring.get().createBackgroundDrawable(bg, brandColor, brandColor, true));
				} else {
					view = super.getDropDownView(position, convertView, parent);
				}
				return view;
			}
		};

		arrayAdapter.setDropDownViewResource(R.layout.toolbar_spinner_item_dropdown);
		final int brandColor = Coloring.get().decodeColor(Controllers.get().settings.getStr(rippleColor));
		final int bg = Coloring.get().decodeColor(Controllers.get().settings.getStr(backgroundColor));
		final int themeColor = Coloring.get().getContrastColor(bg);
		// Combines the contrast color with the ripple color into a state list used as the
		// spinner's background tint.
		final ColorStateList fore = Coloring.get().createContrastStateColors(themeColor, brandColor);
		ViewCompat.setBackgroundTintList(spinner, fore);
		spinner.setPopupBackgroundDrawable(Coloring.get().createBackgroundDrawable(bg, brandColor, brandColor, true));
		spinner.setAdapter(arrayAdapter);
	}


	/**
	 * A null adapter removes any previous listener.
	 */
	public static void setSpinnerListener(@NonNull final Spinner spinner, @Nullable final OnItemSelectedAdapter onItemSelectedAdapter) {
		spinner.setOnItemSelectedListener(onItemSelectedAdapter);
	}


	/**
	 * Implements onNothingSelected as a no-op so subclasses need only onItemSelected.
	 */
	public static abstract class OnItemSelectedAdapter implements AdapterView.OnItemSelectedListener {
		@Override
		public void onNothingSelected(final AdapterView<?> adapterView) {
			//NO implementation needed
		}
	}
}
