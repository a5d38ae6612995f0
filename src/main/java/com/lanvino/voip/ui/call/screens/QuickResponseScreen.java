/*
 * Shows a list of quick responses for a call and a field for a custom message, then hands back the
 * chosen text. The list items come from the presenter through an IconizedListAdapter. Tapping an
 * item, the send button or the keyboard's Done, Next or Enter key stores the text under
 * "INPUT_TEXT" in the chat info bundle and publishes a copy of it. On a locked device the window
 * is allowed over the keyguard and the custom field is disabled. The draft text is kept across
 * state save and restore.
 */
package com.lanvino.voip.ui.call.screens;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.lists.iconized.IconizedListAdapter;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.util.TextWatcherAdapter;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.presenters.QuickResponsePresenter;

@Layout(R.layout.call_quick_responses)
public class QuickResponseScreen extends AbstractScreen<QuickResponsePresenter>
		implements OnRecyclerItemClickListener
{
	/**
	 * The bundle given to onCreate must hold a Bundle under this key, or onCreate throws.
	 */
	static final String KEY_CHAT_INFO = "CHAT_INFO";
	/**
	 * Key for the draft custom message in onSaveState and onRestoreState.
	 */
	private static final String KEY_TEXT_STATE = "KEY_TEXT_STATE";

	@Inject(R.id.quick_responses_list)
	private RecyclerView mList;
	@Inject(R.id.quick_responses_custom)
	private EditText mCustomMessageField;
	@Clickable
	@Inject(back = ESetting.ColorCallSelection, id = R.id.quick_responses_send)
	private ImageView mSendButton;
	private IconizedListAdapter mAdapter;
	/**
	 * Caps the custom message at 1000 characters. Pasting 1005 characters shows the toast, then
	 * deletes 1000..1005. That delete fires the watcher again, but at length 1000 neither branch
	 * runs, so it stops.
	 */
	private TextWatcherAdapter mCustomMessageWatcher = new TextWatcherAdapter()
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// Only text over 1000 characters warns; exactly 1000 does not.
			if (mCustomMessageField.getText().length() > 1000)
				toastLong(R.string.tMaxMeassage);
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			// Truncate the custom message to the maximum allowed length
			if (s.length() > 1000)
				s.delete(1000, s.length());
			// Runs after every edit, so the button tracks the field.
			updateSendButton();
		}
	};
	private Bundle mChatInfo;

	@Override
	public void onPresenterEvent(@NonNull IPresenterEvent event)
	{
		// Every event must carry a QuickResponsePresenter.Events type, or this cast throws.
		QuickResponsePresenter.Events event_type = (QuickResponsePresenter.Events)event.getType();

		switch(event_type)
		{
			case RESPONSES_CHANGED:
				// mAdapter is null when onCreate got a null bundle.
				if (mAdapter != null)
					mAdapter.notifyDataChanged();
				break;
			default:
				break;
		}
	}

	@NonNull
	@Override
	public Class<? extends QuickResponsePresenter> getPresenterClass()
	{
		return QuickResponsePresenter.class;
	}

	@Override
	public String getTitle()
	{
		return getString(R.string.tQuickResponses);
	}

	@Override
	@MainThread
	public void onCreate(@Nullable Bundle savedInstState)
	{
		super.onCreate(savedInstState);

		KeyguardManager km = (KeyguardManager)getActivity().getSystemService(Context.KEYGUARD_SERVICE);

		if (km.isKeyguardLocked())
		{
			// Uses the holder dialog's window when hosted in one, otherwise the activity's window.
			Window win = 
					(isInsideDialog() && getScreenHolderDialog() != null) ?
							getScreenHolderDialog().getWindow() : getActivity().getWindow();

					if (win != null)
					{
						win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
						win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
						win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);  
					}	
		}

		// A null state means no chat info was supplied, so a screen hosted in a dialog closes at
		// once. When not in a dialog, mAdapter stays null, which onDestroy and onPresenterEvent
		// allow for.
		if (savedInstState == null)
		{
			if (isInsideDialog())
				dismissScreenHolderDialog();
		}
		else
		{
			mChatInfo = savedInstState.getParcelable(KEY_CHAT_INFO);

			if (mChatInfo == null)
				throw new IllegalArgumentException("Place an android.os.Bundle with chat info into the 'CHAT_INFO' value");

			mAdapter = new IconizedListAdapter(mList);
			// The presenter must implement ISimpleDataProvider, or this cast throws.
			mAdapter.setDataProvider((ISimpleDataProvider) getPresenter());
			mAdapter.setOnItemClickListener(this);
			mList.setAdapter(mAdapter);
			mList.setLayoutManager(new LinearLayoutManager(getActivity()));

			// Sets the first button state here, because the watcher only runs on later changes.
			updateSendButton();
			mCustomMessageField.addTextChangedListener(mCustomMessageWatcher);

			mCustomMessageField.setOnEditorActionListener((v, actionId, event) -> {
				// Enter from a key event counts the same as the Done or Next action.
				boolean handled = (event!=null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);

				if(actionId == EditorInfo.IME_ACTION_DONE || 
						actionId == EditorInfo.IME_ACTION_NEXT ||
						handled){

					String msgToSend = mCustomMessageField.getText().toString().trim();

					// Blank or whitespace-only text returns false, so the editor handles the
					// action as usual.
					if (!msgToSend.isEmpty())
					{
						sendResponse();
						hideKeyboard();
						return true;
					}
				}

				return false;
			});

			// While locked, typing is off and only list items can be sent.
			if (km.isKeyguardLocked())
			{
				mCustomMessageField.setEnabled(false);
				mCustomMessageField.setHint(R.string.tCallQuickResponsesErrorHint);
			}
		}
	}

	@Override
	@MainThread
	public void onClick(@NonNull View v)
	{
		super.onClick(v);

		if (v.getId() == R.id.quick_responses_send)
			sendResponse();
	}

	@Override
	public void onItemClick(View view, int position)
	{
		// The position indexes the presenter's items; the item's name is the response text.
		String response = getPresenter().getItemAt(position).name;
		mChatInfo.putString("INPUT_TEXT", response);
		// A new Bundle is published, so later writes to mChatInfo go to a separate object.
		publishResult(new Bundle(mChatInfo));
	}

	private void sendResponse()
	{
		// Sends the text untrimmed, while the enable checks look at the trimmed text.
		String response = mCustomMessageField.getText().toString();
		mChatInfo.putString("INPUT_TEXT", response);
		publishResult(new Bundle(mChatInfo));
	}

	private void updateSendButton()
	{
		String message = mCustomMessageField.getText().toString().trim();

		// Enabled only when the trimmed text is non-empty: "  " disables the button.
		if (message.isEmpty())
			mSendButton.setEnabled(false);
		else
			mSendButton.setEnabled(true);
	}

	@Override
	@MainThread
	public void onDestroy(boolean isOrientationChange)
	{
		super.onDestroy(isOrientationChange);

		// mAdapter may be null here, as in onPresenterEvent.
		mCustomMessageField.removeTextChangedListener(mCustomMessageWatcher);
		if (mAdapter != null)
			mAdapter.setOnItemClickListener(null);

		mChatInfo = null;

		destroyPresenter();
	}

	@Override
	@CallSuper
	@MainThread
	public void onSaveState(@NonNull Bundle outState)
	{
		// The draft text is stored before the superclass saves its own state.
		outState.putString(KEY_TEXT_STATE, mCustomMessageField.getText().toString());
		super.onSaveState(outState);
	}

	@Override
	@CallSuper
	@MainThread
	public void onRestoreState(@NonNull Bundle savedState)
	{
		super.onRestoreState(savedState);
		String msg = savedState.getString(KEY_TEXT_STATE);
		// When the watcher is attached, setting the text runs it again, so the 1000-character cap
		// and the button state are applied to the restored text.
		mCustomMessageField.setText(msg);
	}
}
