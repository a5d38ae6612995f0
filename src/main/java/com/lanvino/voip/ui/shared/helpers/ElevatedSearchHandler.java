/*
 * Runs a search bar inside a screen's layout. AnnotationParser binds the views from the @Inject
 * ids, and circular reveal animations show and hide the bar. open reveals the bar from 70% of its
 * width and asks for the soft keyboard 250 ms later. close and the back button clear the query and
 * hide the bar from a centre point. mOpen records the requested state, not the animation's
 * progress. Callers attach TextWatchers to the box and call updateClearButtonVisibility, so the
 * clear button appears only while a non-blank query exists.
 */
package com.lanvino.voip.ui.shared.helpers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.customelements.internal.AnimationUtils;
import com.lanvino.common.uiframework.annotations.AnnotationParser;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.R;

public class ElevatedSearchHandler
{
	/**
	 * Set by open; cleared by close and by the back button.
	 */
	private boolean mOpen;
	@Inject(id = R.id.search_elevated_layout, col = false)
	private ViewGroup mSearchLayout;
	@Inject(id = R.id.search_elevated_box, col = false)
	private EditText mSearchBox;
	@Inject(id = R.id.search_elevated_clear, back = ESetting.ColorBrandDefault, fade = true)
	private ImageView mSearchClear;
	@Inject(id = R.id.search_elevated_back, back = ESetting.ColorBrandDefault, fade = true)
	private ImageView mSearchBack;
	private AbstractScreen mScreen;
	private Handler mHandler = new Handler();
	private Context context;

	public ElevatedSearchHandler(Context context, AbstractScreen screen)
	{
		this.context = context;
		mScreen = screen;
		AnnotationParser.parseViews(this, mScreen.getLayout(), false);
		// Click listeners are attached only when the search layout was bound from the screen's
		// layout.
		if (mSearchLayout != null)
		{
			mSearchClear.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (mSearchBox != null)
					{
						// setText notifies TextWatchers, so the box is reset only when it holds
						// text, which avoids a redundant change callback.
						if (!mSearchBox.getText().toString().isEmpty())
							mSearchBox.setText("");

						if (context instanceof Activity) { }
					}
				}
			});

			mSearchBack.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					mOpen = false;
					if (mSearchLayout != null)
					{
						// Reuses the clear button's listener to empty the box before the hide
						// animation.
						mSearchClear.performClick();

						// The hide starts from the back button's centre in its parent's
						// coordinates; for example, a 48x48 view at (16, 8) gives (40, 32).
						Point p = new Point((int) v.getX() + v.getWidth() / 2, (int) v.getY() + v.getHeight() / 2);
						AnimationUtils.revealHideView(mSearchLayout, p);
					}
					if (context != null && context instanceof Activity) { }
				}
			});
		}
	}

	public void updateClearButtonVisibility(CharSequence searchQuery)
	{
		if (mSearchClear != null)
		{
			// A query of only spaces counts as empty; searchQuery must not be null.
			if (searchQuery.toString().trim().isEmpty())
			{
				mSearchClear.setVisibility(View.GONE);
			}
			else
			{
				mSearchClear.setVisibility(View.VISIBLE);
			}
		}
	}

	public void open()
	{
		mOpen = true;
		// The reveal is skipped when the bar is already visible, but the keyboard request is still
		// scheduled; unlike close, this path assumes mSearchLayout was bound.
		if (mSearchLayout.getVisibility() != View.VISIBLE)
		{
			// For example, a bar 1000 wide and 120 high reveals from (700, 60).
			int x = (int) (mSearchLayout.getWidth() * 0.7f);
			int y = mSearchLayout.getHeight() / 2;
			Point p = new Point(x, y);
			AnimationUtils.revealShowView(mSearchLayout, p);
		}

		mHandler.postDelayed(mShowKeyboardRunnable, 250);
	}

	public void close()
	{
		mOpen = false;
		// Dropping the pending keyboard request keeps the keyboard from appearing after the bar is
		// hidden.
		mHandler.removeCallbacks(mShowKeyboardRunnable);
		if (context != null)
		{
			if (mSearchLayout != null && mSearchLayout.getVisibility() == View.VISIBLE)
			{
				if (mSearchBox != null && !mSearchBox.getText().toString().isEmpty())
					mSearchBox.setText("");

				int x = mSearchLayout.getWidth() / 2;
				int y = mSearchLayout.getHeight() / 2;
				Point p = new Point(x, y);
				AnimationUtils.revealHideView(mSearchLayout, p);
			}

			if (context != null && context instanceof Activity) { }
		}
	}

	public void clearText()
	{
		mSearchBox.setText("");

	}

	public void addTextChangedListener(TextWatcher searchWatcher)
	{
		mSearchBox.addTextChangedListener(searchWatcher);
	}

	public void removeTextChangedListener(TextWatcher searchWatcher)
	{
		mSearchBox.removeTextChangedListener(searchWatcher);
	}

	public void lockKeyboard()
	{
		// Consuming every touch stops taps from reaching the box, so a tap cannot focus it;
		// unlockKeyboard removes this listener.
		mSearchBox.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return true;
			}
		});
	}

	public void unlockKeyboard()
	{
		mSearchBox.setOnTouchListener(null);
	}

	private Runnable mShowKeyboardRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			try
			{
				// Focus comes first, because showSoftInput acts on the focused view.
				mSearchBox.requestFocus();
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(mSearchBox, InputMethodManager.SHOW_IMPLICIT);
			}
			catch (Exception ex)
			{

			}
		}
	};

	public boolean isOpen()
	{
		return mOpen;
	}
}
