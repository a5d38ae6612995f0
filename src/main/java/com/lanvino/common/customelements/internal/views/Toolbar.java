/*
 * Extends the support Toolbar so it can host a spinner, found by id after inflation, fill it from
 * a list of strings and recolor the shown item to contrast with the toolbar's solid background
 * color. setSpinner stores the caller's listener, builds an adapter that recolors each item view,
 * registers this toolbar as the spinner's listener and makes the spinner visible. onItemSelected
 * then recolors the selected item before forwarding the event to the stored listener. All spinner
 * methods use mSpinner, so they depend on onFinishInflate having run first.
 */
package com.lanvino.common.customelements.internal.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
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
import com.lanvino.common.util.Log;

import java.util.List;

/**
 * Customized {@link android.support.v7.widget.Toolbar}.
 * It automatically changes theme of spinner if activated.
 */
public class Toolbar extends android.support.v7.widget.Toolbar implements AdapterView.OnItemSelectedListener {

	private static final String               TAG = Toolbar.class.getSimpleName();
	private              boolean              mIsSpinnerVisible;
	private              Spinner              mSpinner;
	/**
	 * Caller's listener stored by setSpinner; both selection callbacks are forwarded to it, and
	 * are silently dropped while it is null.
	 */
	private              AdapterView.OnItemSelectedListener mSpinnerListener;

	public Toolbar(Context context) {
		super(context);
		init();
	}

	public Toolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}


	private void init() {
		Log.d(TAG, "Initializing customized Toolbar");
		// With saving disabled both directly and from the parent's dispatch, the framework's save
		// pass skips this view, so the save and restore overrides below are not reached that way.
		setSaveEnabled(false);
		setSaveFromParentEnabled(false);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Spinner methods rely on this lookup; it yields null when no inflated child has this id.
		mSpinner = (Spinner)findViewById(R.id.screen_toolbar_left_spinner);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		return super.onSaveInstanceState();
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		super.onRestoreInstanceState(state);
	}

	@Deprecated
	public void setSpinnerVisible(boolean visible) {
		mIsSpinnerVisible = visible;
		updateSpinnerVisibility();
	}

	@Deprecated
	private void updateSpinnerVisibility() {
		if (mIsSpinnerVisible) {
			showSpinner();
		} else {
			hideSpinner();
		}
		// Visibility and layout params may have changed, so a new layout pass and a redraw are
		// requested.
		requestLayout();
		invalidate();
	}

	@Deprecated
	public void hideSpinner(){
		mSpinner.setVisibility(View.GONE);
	}

	@Deprecated
	public void showSpinner(){
		mSpinner.setVisibility(View.VISIBLE);
		// The spinner wraps its content horizontally and fills the toolbar's height; the
		// END|CENTER_VERTICAL gravity puts it at the end edge, vertically centered.
		final int width = ViewGroup.LayoutParams.WRAP_CONTENT;
		final int height = ViewGroup.LayoutParams.MATCH_PARENT;
		final android.support.v7.widget.Toolbar.LayoutParams params =
				new android.support.v7.widget.Toolbar.LayoutParams(width, height, Gravity.END | Gravity.CENTER_VERTICAL);
		mSpinner.setLayoutParams(params);
	}

	@Deprecated
	public void centerSpinner(){
		final int width = ViewGroup.LayoutParams.WRAP_CONTENT;
		final int height = ViewGroup.LayoutParams.MATCH_PARENT;
		final android.support.v7.widget.Toolbar.LayoutParams params =
				new android.support.v7.widget.Toolbar.LayoutParams(width, height, Gravity.CENTER);
		// Unlike showSpinner, this adds a small left margin and centers the spinner in both
		// directions.
		params.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_small);
		mSpinner.setLayoutParams(params);
	}

	@Deprecated
	private Drawable makeSpinnerLayers(Drawable back, int backColor, int clickColor){
		LayerDrawable layered = (LayerDrawable)getResources().getDrawable(R.drawable.spinner_background);
		if (layered == null) {
			Log.d(TAG, "Spinner drawable can't be found! Not coloring the background..");
			layered = null;
		} else {
			// Below Lollipop, the background layer of the resource is replaced by the given
			// drawable; on Lollipop and later the resource's own layer is kept.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				layered.setDrawableByLayerId(R.id.spinner_background_layer, back);
			}
		}
		return layered;
	}

	@Deprecated
	public void recolorSpinner() {
		// Only a solid-color toolbar background is handled; with any other background the spinner
		// keeps its current background.
		if (getBackground() instanceof ColorDrawable) {
			final int backColor = ((ColorDrawable)getBackground()).getColor();
			final int brandColor = Coloring.get()
					.decodeColor(Controllers.get().settings.getStr(ESetting.ColorBrandDefault));
			final Drawable simpleBackground =
					Coloring.get().createBackgroundDrawable(Color.TRANSPARENT, brandColor, brandColor, true);
			final Drawable spinnerBackground = makeSpinnerLayers(simpleBackground, backColor, brandColor);
			mSpinner.setBackground(spinnerBackground);
		}
	}

	private void recolorSpinnerItem(@ColorInt int backColor, @Nullable TextView spinnerItem, boolean noSpinnerArrow) {
		if (spinnerItem != null) {
			final int brandColor = Coloring.get()
					.decodeColor(Controllers.get().settings.getStr(ESetting.ColorBrandDefault));
			final int foreColor = Coloring.get().getContrastColor(backColor);
			final Drawable back = Coloring.get().createBackgroundDrawable(backColor, brandColor, brandColor, true);
			final ColorStateList fore = Coloring.get().createContrastStateColors(foreColor, brandColor);
			// onItemSelected passes false, so the selected item gets a plain background and
			// contrast text colors; the adapter passes true, so list items get the layered
			// background and keep their text color.
			if (!noSpinnerArrow) {
				spinnerItem.setBackground(back);
				spinnerItem.setTextColor(fore);
			} else {
				final Drawable spinnerBack = makeSpinnerLayers(back, backColor, brandColor);
				spinnerItem.setBackground(spinnerBack);
			}
		}
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Child 0 of the spinner is the view currently showing the selection, which is recolored
		// here.
		TextView selectedText = (TextView)parent.getChildAt(0);

		if (getBackground() instanceof ColorDrawable) {
			final int backColor = ((ColorDrawable)getBackground()).getColor();
			recolorSpinnerItem(backColor, selectedText, false);
		}
		if (mSpinnerListener != null) {
			mSpinnerListener.onItemSelected(parent, view, position, id);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		if (mSpinnerListener != null) {
			mSpinnerListener.onNothingSelected(parent);
		}
	}

	@Deprecated
	public void setSpinner(@NonNull final Context context, @NonNull List<String> items,
	                       @NonNull final AdapterView.OnItemSelectedListener spinnerListener) {
		mSpinnerListener = spinnerListener;
		// With an empty list only the listener is stored; the adapter, the spinner's listener and
		// its visibility stay as they were.
		if (!items.isEmpty()) {
			final int backColor;
			if (getBackground() instanceof ColorDrawable) {
				backColor = ((ColorDrawable)getBackground()).getColor();
			} else {
				// White is the fallback item color when the toolbar background is not a solid
				// color.
				backColor = Color.WHITE;
			}
			final int itemBackColor = backColor;
			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.toolbar_spinner_item, items) {

				@NonNull
				@Override
				public View getView(int position, View convertView, @NonNull ViewGroup parent) {
					View superView = super.getView(position, convertView, parent);
					// Every view the adapter hands out is recolored, including recycled ones, so
					// reuse cannot carry stale colors.
					recolorSpinnerItem(itemBackColor, (TextView)superView, true);
					return superView;
				}
			};
			arrayAdapter.setDropDownViewResource(R.layout.toolbar_spinner_item_dropdown);

			mSpinner.setAdapter(arrayAdapter);
			// Registering this toolbar rather than the caller's listener makes recoloring happen
			// before each forwarded selection.
			mSpinner.setOnItemSelectedListener(this);
			setSpinnerVisible(true);
		}
	}

	@Nullable
	@Deprecated
	public Spinner getSpinner() {
		return mSpinner;
	}
}
