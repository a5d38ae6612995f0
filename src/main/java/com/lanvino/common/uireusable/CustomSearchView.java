/*
 * Provides a search bar that shows and hides itself with reveal animations and reports events
 * through EventHandler. open attaches a text watcher and an editor-action listener, then shows the
 * keyboard after 250 ms. Typed text is trimmed and sent to initSearch either at once or after
 * mDelayedSearchInterval, and each new change cancels the one still pending. close cancels pending
 * work, may empty the box, hides the view and keyboard and detaches the listeners. saveState and
 * restoreState carry the open flag, the text and the selection in a Bundle.
 */
package com.lanvino.common.uireusable;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.customelements.internal.AnimationUtils;
import com.lanvino.common.util.Log;

public class CustomSearchView extends RelativeLayout
        implements View.OnClickListener
{
    private static final String KEY_SEARCH_OPENED = "SEARCH_OPENED";
    private static final String KEY_SEARCH_TEXT = "SEARCH_TEXT";
    private static final String KEY_SEARCH_SELECTION_END = "SEARCH_SELECTION_END";
    private static final String KEY_SEARCH_SELECTION_START = "SEARCH_SELECTION_START";
    private static final String TAG = CustomSearchView.class.getSimpleName();
    
    private EventHandler mEventHandler;
    
    private EditText mSearchBox;
    private ImageView mSearchClear;
    /**
     * Last string delivered to initSearch, already trimmed; null until the first search is sent.
     */
    private String mSearchString;
    /**
     * Trimmed text waiting for mSearchRunnable, reset to empty once delivered.
     */
    private String mTemporarySearchString;
    /**
     * When true, close empties the box if it holds any text.
     */
    boolean mClearFilterOnClose = true;
    private Handler mDelayedSearchHandler = new Handler();
    private Handler mKeyboardHandler = new Handler();
    /**
     * Debounce delay in milliseconds; zero or less sends every change at once.
     */
    private int mDelayedSearchInterval = 0;
    /**
     * Guards open against repeated calls and decides, together with the interval, whether typing
     * is debounced.
     */
    boolean mOpen;
    
    public interface EventHandler
    {
        void initSearch(String filter);
        
        void onOpened();
        
        void onClosed();
        
        void onClear();
    }
    
    public CustomSearchView(Context context)
    {
        super(context);
        init();
    }
    
    public CustomSearchView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }
    
    public CustomSearchView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
    
    private void init()
    {
        initViews();
        AnimationUtils.clear();
    }
    
    public void setCleanSearchOnClose(final boolean cleanSearchOnClose)
    {
        mClearFilterOnClose = cleanSearchOnClose;
    }
    
    public void setDelayedSearchInterval(int delayInms)
    {
        mDelayedSearchInterval = delayInms;
    }
    
    /**
     * Posted by open with a 250 ms delay and cancelled by close. It focuses the box and asks the
     * input method to show the keyboard implicitly.
     */
    private Runnable mShowKeyboardRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            try
            {
                if (getContext() != null && mSearchBox != null)
                {
                    mSearchBox.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mSearchBox, InputMethodManager.SHOW_IMPLICIT);
                }
            }
            catch (Exception e)
            {
            }
        }
        
    };
    
    /**
     * Commits pending text only when a handler is set. Without one, both strings stay as they
     * were.
     */
    private Runnable mSearchRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            Log.d(TAG, "Set Search: " + mTemporarySearchString);
            if (mEventHandler != null)
            {
                mSearchString = mTemporarySearchString;
                mTemporarySearchString = "";
                
                mEventHandler.initSearch(mSearchString);
            }
        }
    };
    
    /**
     * Hidden for null or empty text, shown otherwise. The watcher passes the untrimmed text, so
     * spaces alone still show the button.
     */
    public void updateClearButtonVisibility(final String s)
    {
        if (mSearchClear != null)
        {
            mSearchClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }
    }
    
    private final TextWatcher mSearchWatcher = new TextWatcher()
    {
        @Override
        public void afterTextChanged(Editable s)
        {
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            final String string = s.toString();
            // Raw text is compared with the trimmed committed string. Text equal to the last
            // search does nothing, but adding a trailing space re-sends the same trimmed search.
            if (!string.equals(mSearchString))
            {
                updateClearButtonVisibility(string);
                
                mTemporarySearchString = string.trim();
                Log.d(TAG, "Search string: " + mTemporarySearchString);
                // Any earlier pending search is cancelled first, so only the last change in a
                // burst is sent. Example: with a 300 ms interval and the view open, typing a and
                // then b within 300 ms sends only ab, 300 ms after the b.
                mDelayedSearchHandler.removeCallbacks(mSearchRunnable);
                // Sends at once when debouncing is off, the view is closed or the text was
                // emptied, so clearing the box updates results without delay.
                if (mDelayedSearchInterval <= 0 || !mOpen || string.length() == 0)
                {
                    mSearchRunnable.run();
                }
                else
                {
                    mDelayedSearchHandler.postDelayed(mSearchRunnable, mDelayedSearchInterval);
                }
            }
        }
    };
    
    /**
     * The search key only hides the keyboard and consumes the action; searches come from the text
     * watcher.
     */
    private final TextView.OnEditorActionListener mOnEditorActionListener = (v, actionId, event) -> {
        boolean consumed = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            hideKeyboard();
            consumed = true;
        }
        return consumed;
    };
    
    public void open()
    {
        if (!mOpen)
        {
            mOpen = true;
            
            // Reveal
            if (getVisibility() != VISIBLE)
            {
                // The reveal centre is 70% across and halfway down; a 1000 by 120 px view gives
                // (700, 60). The animation runs only if the view is not already visible.
                final int x = (int) (getWidth() * 0.7f);
                final int y = getHeight() / 2;
                
                final Point loc = new Point(x, y);
    
                AnimationUtils.revealShowView(this, loc);
            }
            
            mKeyboardHandler.postDelayed(mShowKeyboardRunnable, 250);
            
            if (mSearchBox != null)
            {
                mSearchBox.setOnEditorActionListener(mOnEditorActionListener);
                // Removing before adding keeps the watcher registered only once.
                mSearchBox.removeTextChangedListener(mSearchWatcher);
                mSearchBox.addTextChangedListener(mSearchWatcher);
            }
            
            if (mEventHandler != null)
            {
                mEventHandler.onOpened();
            }
        }
    }
    
    // Closes the search bar.
    public void close()
    {
        mOpen = false;
        
        // Pending keyboard and search callbacks are cancelled first, so neither fires after
        // closing.
        mKeyboardHandler.removeCallbacks(mShowKeyboardRunnable);
        mDelayedSearchHandler.removeCallbacks(mSearchRunnable);
        if (getContext() == null)
        {
            // no context; nothing more to do
            return;
        }
        
        if (getVisibility() == VISIBLE)
        {
            if (mSearchBox != null)
            {
                // The watcher is still attached and mOpen is already false here. Emptying the text
                // therefore runs onTextChanged, which sends an empty search at once, before the
                // watcher is removed below.
                if (!mSearchBox.getText().toString().isEmpty() && mClearFilterOnClose)
                {
                    mSearchBox.setText("");
                }
            }
            
            final int x = (int) (getWidth() * 0.7f);
            final int y = getHeight() / 2;
            
            final Point loc = new Point(x, y);
            
            AnimationUtils.revealHideView(this, loc);
        }
        
        // With the listeners detached, text changes start no search until open attaches them
        // again.
        mSearchBox.removeTextChangedListener(mSearchWatcher);
        mSearchBox.setOnEditorActionListener(null);
        hideKeyboard();
        if (mEventHandler != null)
        {
            mEventHandler.onClosed();
        }
    }
    
    /**
     * Only notifies onClear; onClick handles the text and the clear button itself.
     */
    private void clear()
    {
        if (mEventHandler != null)
        {
            mEventHandler.onClear();
        }
    }
    
    public String getSearchString()
    {
        return mSearchString;
    }
    
    /**
     * True when no search has been committed or the committed string is empty.
     */
    public boolean isEmpty()
    {
        return mSearchString == null || mSearchString.isEmpty();
    }
    
    public Bundle saveState()
    {
        // Capacity four matches the four entries written below.
        final Bundle stateBundle = new Bundle(4);
        stateBundle.putBoolean(KEY_SEARCH_OPENED, mOpen);
        stateBundle.putString(KEY_SEARCH_TEXT, mSearchBox.getText().toString());
        stateBundle.putInt(KEY_SEARCH_SELECTION_START, mSearchBox.getSelectionStart());
        stateBundle.putInt(KEY_SEARCH_SELECTION_END, mSearchBox.getSelectionEnd());
        
        return stateBundle;
    }
    
    public void restoreState(@Nullable final Bundle stateBundle)
    {
        if (stateBundle != null)
        {
            final boolean wasOpened = stateBundle.getBoolean(KEY_SEARCH_OPENED, false);
            if (wasOpened)
            {
                // mOpen is reset so the guard in open does not skip the reopen, which also
                // reattaches the watcher.
                mOpen = false;
                open();
            }
            
            final String searchText = stateBundle.getString(KEY_SEARCH_TEXT, "");
            // If open ran above, the watcher is attached, so this text acts like typed input and
            // may start a search at once or after the delay.
            mSearchBox.setText(searchText);
            
            final int searchSelectionStart = stateBundle.getInt(KEY_SEARCH_SELECTION_START, 0);
            final int searchSelectionEnd = stateBundle.getInt(KEY_SEARCH_SELECTION_END, 0);
            // Missing selection keys default to 0, placing the cursor at the start.
            mSearchBox.setSelection(searchSelectionStart, searchSelectionEnd);
        }
    }
    
    public void setSearchString(String searchString)
    {
        // The watcher is detached during setText, so this text starts no search and mSearchString
        // stays unchanged; the cursor then moves to the end.
        mSearchBox.removeTextChangedListener(mSearchWatcher);
        mSearchBox.setText(searchString);
        mSearchBox.setSelection(mSearchBox.getText().length());
        mSearchBox.addTextChangedListener(mSearchWatcher);
    }
    
    private void hideKeyboard()
    {
        if (getContext() != null)
        {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard for the window this view is attached to.
            imm.hideSoftInputFromWindow(mSearchBox.getApplicationWindowToken(), 0);
        }
    }
    
    private void initViews()
    {
        // Inflates the layout into this view. Clicks on the box, the clear button and the back
        // button all go to onClick.
        View v = inflate(getContext(), R.layout.search_elevated, this);
        
        mSearchBox = (EditText) v.findViewById(R.id.search_elevated_box);
        mSearchClear = (ImageView) v.findViewById(R.id.search_elevated_clear);
    
        mSearchBox.setOnClickListener(this);
        mSearchClear.setOnClickListener(this);
        
        v.findViewById(R.id.search_elevated_back).setOnClickListener(this);
    }
    
    public void setEventHandler(EventHandler eventHandler)
    {
        mEventHandler = eventHandler;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back closes the search, but the event still reaches super, whose result is returned.
            close();
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onClick(final View v)
    {
        int id = v.getId();
        if (id == R.id.search_elevated_back)
        {
            close();
        }
        else if (id == R.id.search_elevated_clear)
        {
            // If the watcher is attached, emptying the text sends an empty search at once. The
            // button is then hidden directly, and onClear is notified last.
            if (!mSearchBox.getText().toString().isEmpty())
            {
                mSearchBox.setText("");
            }
            if(mSearchClear != null)
            {
                mSearchClear.setVisibility(GONE);
            }
            hideKeyboard();
            clear();
        }
    }
}
