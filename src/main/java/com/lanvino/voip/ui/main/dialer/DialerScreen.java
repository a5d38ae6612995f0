/*
 * Runs the dialer keypad screen. It has a number box fed by keypad buttons, a debounced search
 * that filters contacts into a list under the keypad, and controls for dialing, the voicemail or
 * quick-action button, account selection and help. Clicks, long clicks and text changes become
 * calls on the presenter, and presenter events come back through onPresenterEvent to refresh
 * account info, icons, the number and the list. Launch bundles can ask for a number, add-call,
 * transfer or DTMF mode; these are handled in onCreate and again in onNewConfig. The presenter
 * subscription runs from onStart to onStop, and the text observer is disposed in onDestroy.
 */
package com.lanvino.voip.ui.main.dialer;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvino.common.analytics.Analytics;
import com.lanvino.common.analytics.BIAnalytics;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.customelements.internal.views.buttons.DialerButton;
import com.lanvino.common.mdm.gd.appkinetics.AppKineticsHandler;
import com.lanvino.common.mdm.gd.exceptions.NoGoodServiceAppFoundException;
import com.lanvino.common.uiframework.activities.AbstractActivity;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.LongClickable;
import com.lanvino.common.uiframework.annotations.StayUnderKeyboard;
import com.lanvino.common.uiframework.branding.AbstractCustomizer;
import com.lanvino.common.uiframework.branding.DialerButtonCustomizer;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uireusable.ContactImageLoader;
import com.lanvino.common.uireusable.adapters.T9ContactAdapter;
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.LoaderFactory;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.dialer.quickstart.QuickStartDataProvider;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.kennyc.view.MultiStateView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The layout and the injected, colored views come from the framework annotations; this class only
 * wires behavior onto them. The generic Presenter type lets subclasses use a more specific
 * DialerPresenter.
 */
@Layout(value=R.layout.dialer_layout)
@StayUnderKeyboard()
public class DialerScreen<Presenter extends DialerPresenter> extends AbstractScreen<Presenter> {
	private static final String TAG = DialerScreen.class.getSimpleName();
	
	/**
	 * Launch keys: KEY_DIAL_NUMBER is read as a string, and the other three are read as booleans
	 * that default to false.
	 */
	public static final String KEY_DIAL_NUMBER = "KEY_DIAL_NUMBER";
	public static final String KEY_ADD_CALL = "KEY_ADD_CALL";
	public static final String KEY_TRANSFER_CALL = "KEY_TRANSFER_CALL";
	public static final String KEY_DTMF_MODE = "KEY_DTMF_MODE";

	/**
	 * Written in onSaveState and read back in onCreate, but only used when the box is still empty
	 * after the launch keys are handled.
	 */
	public static final String SAVED_TYPED_NUMBER = "SAVED_TYPED_NUMBER";

	// top of the screen
	@Clickable @LongClickable @Inject(id=R.id.dialer_account_icon, tag=AbstractCustomizer.Tag.DNCF, back=ESetting.ColorBrandDefault) public ImageView mAccountIcon;
	@Inject(id=R.id.dialer_account_status, tag=AbstractCustomizer.Tag.OSO, fore=ESetting.ColorSegControl)  public TextView mAccountStatus;
	@Inject(id=R.id.dialer_account_name, tag=AbstractCustomizer.Tag.OSO, fore=ESetting.ColorSegControl)  public TextView mAccountName;
	@Clickable @LongClickable @Inject(id=R.id.dialer_company_logo, tag=AbstractCustomizer.Tag.URIS, back=ESetting.ColorNavBar, inv=true) public ImageView mCompanyLogo;
	@Inject(id=R.id.dialer_separator, tag=AbstractCustomizer.Tag.OSO, back=ESetting.ColorPhoneBackgroundDividers)  public ViewGroup mDivider;
	
	// dialer input line
	@Inject(R.id.dialer_grid_input_row) public FrameLayout mDialerGridInputRow;
	/**
	 * Root of the injected layout; its background uses the same color setting as the number box.
	 */
	@Inject(id=R.id.dialer_root, tag=AbstractCustomizer.Tag.OSO, back=ESetting.ColorPhoneNumberBackground) public ViewGroup mRootLayout;
	/**
	 * Number input; keypad buttons send key events into it, and its text drives both dialing and
	 * the debounced contact search.
	 */
	@Inject(id=R.id.dialer_edit, tag=AbstractCustomizer.Tag.PNFC, back=ESetting.ColorPhoneNumberBackground, fore=ESetting.ColorPhoneNumberText) public EditText mEditBox;
	@Clickable @Inject(id=R.id.dialer_clear, back=ESetting.ColorBrandDefault, fore=ESetting.ColorPhoneNumberText) public ImageView mEditClear;
	/**
	 * Focus sink: clearEditBoxFocus moves focus here so the number box loses focus without hiding
	 * any visible view.
	 */
	@Inject(id=R.id.dialer_dummy_focus) public View mDummyFocus;

	// buttons
	@Inject(id=R.id.dialer_grid_panel, tag=AbstractCustomizer.Tag.OSO, back=ESetting.ColorPhoneBackground)  public GridLayout mGridPanel;
	@Inject(id=R.id.dialer_fab, back=ESetting.ColorBrandDefault) public FloatingActionButton mFab;
	/**
	 * Long-clickable so that holding 0 inserts a plus sign, handled in onLongClick.
	 */
	@Clickable @LongClickable @Inject(id=R.id.dialer_button_0) public DialerButton mBtn0;
	@Clickable @Inject(id=R.id.dialer_button_1) public DialerButton mBtn1;
	@Clickable @Inject(id=R.id.dialer_button_2) public DialerButton mBtn2;
	@Clickable @Inject(id=R.id.dialer_button_3) public DialerButton mBtn3;
	@Clickable @Inject(id=R.id.dialer_button_4) public DialerButton mBtn4;
	@Clickable @Inject(id=R.id.dialer_button_5) public DialerButton mBtn5;
	@Clickable @Inject(id=R.id.dialer_button_6) public DialerButton mBtn6;
	@Clickable @Inject(id=R.id.dialer_button_7) public DialerButton mBtn7;
	@Clickable @Inject(id=R.id.dialer_button_8) public DialerButton mBtn8;
	@Clickable @Inject(id=R.id.dialer_button_9) public DialerButton mBtn9;
	@Clickable @Inject(id=R.id.dialer_button_asterisk, tag=AbstractCustomizer.Tag.PDBC) public LinearLayout mBtnAsterisk;
	@Clickable @Inject(id=R.id.dialer_button_hash, tag=AbstractCustomizer.Tag.PDBC) public LinearLayout mBtnHash;
	/**
	 * A tap deletes one character through its KEYCODE_DEL tag, and a long press clears the whole
	 * box.
	 */
	@Clickable @LongClickable @Inject(id=R.id.dialer_button_backspace, tag=AbstractCustomizer.Tag.PDEBC) public LinearLayout mBtnBackspace;
	/**
	 * A tap dials the typed number, and a long press opens account selection for that number when
	 * the presenter allows it.
	 */
	@Clickable @LongClickable @Inject(id=R.id.dialer_button_dial, tag=AbstractCustomizer.Tag.PDDB) public LinearLayout mBtnDial;
	@Inject(R.id.dialer_button_dial_icon) public ImageView mBtnDialIcon;
	@Clickable @Inject(id=R.id.dialer_button_vm, tag=AbstractCustomizer.Tag.PDEBC) public LinearLayout mBtnVoicemail;
	@Inject(id=R.id.dialer_button_vm_icon, tag=AbstractCustomizer.Tag.PDEBC) public ImageView mBtnVoicemailIcon;

	@Clickable @Inject(id=R.id.dialer_overflow, back=ESetting.ColorNavBar, inv=true) public ImageView mOverflowIcon;
	/**
	 * Anchor view the overflow popup menu opens against.
	 */
	@Inject(id=R.id.dialer_overflow_anchor) public View mOverflowAnchor;

	/**
	 * Hidden when the screen is shown in a popup; its height is also subtracted in
	 * updateMultiWindowLayout.
	 */
	@Inject(id = R.id.dialer_action_bar, back = ESetting.ColorNavBar, tag = AbstractCustomizer.Tag.OSO) public RelativeLayout mFakeToolbar;

	/**
	 * Upper bound on box length for inserted characters: with 63 characters already typed, digit
	 * and plus presses are ignored, but backspace still works.
	 */
	private static final int EDIT_BOX_MAX_SIZE = 62 + 1;

	/**
	 * Debounce window for the search: the contact filter runs only after the text has stayed
	 * unchanged for this long.
	 */
	private static final int TYPING_DELAY = 500; // in milliseconds

	/**
	 * Created in setAdapter through layoutQuickSearch, so it is null until then;
	 * updateMultiWindowLayout and initializeRecycler both depend on it.
	 */
	private T9ContactAdapter mAdapter;

	/**
	 * Multiplier on one list item height, used in resizeRecyclerForDialogs to decide how many rows
	 * of the contact list show in a dialog.
	 */
	public static final float LIST_MULTI_WINDOW_SIZE_RATIO = 1.5f;
	private static final int KEYPAD_ANIMATION_DURATION = 300; // in milliseconds
	/**
	 * Assumed toast height, converted to pixels in showToolTip to decide whether the tip fits
	 * above its view.
	 */
	private static final int ESTIMATED_TOAST_HEIGHT_DIPS = 48;

	/**
	 * Guards initializeRecycler so its listeners and data provider are set only once, and only
	 * after the contacts permission is granted, though the method is called from several lifecycle
	 * points.
	 */
	private boolean mRecyclerInitialized;
	/**
	 * Wraps the multi-state container that switches the list between content, empty and
	 * permission-error views; set in layoutQuickSearch.
	 */
	private MultiStateViewHelper mMultiStateViewHelper;

	/**
	 * Presenter
	 */
	@Override
	public void onPresenterEvent(@NonNull IPresenterEvent event) {
		// The event type must be a DialerPresenter.Events; the payload type depends on the case, a
		// String for messages and numbers and a String array of title and message for
		// notifications.
		DialerPresenter.Events eventType = (DialerPresenter.Events)event.getType();
		
		switch(eventType) {
			case REFRESH_ACCOUNT_INFO: updateAccountInfo(); break;
			case REFRESH_VOICE_MAIL_ICON: updateVmIcon(); break;
			case REFRESH_NUMBER_TO_DIAL:
				// Putting the cursor at the end after replacing the text makes the next keypad
				// press append instead of inserting at the start.
				mEditBox.setText((String)event.getData());
				mEditBox.setSelection(mEditBox.length());
				break;
			case SHOW_MESSAGE:
				Toast toast = Toast.makeText(getActivity(), (String)event.getData(), Toast.LENGTH_LONG);
				// Centered so the long message is not shown at the default bottom position.
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				break;
			case SHOW_NOTIFICATION:
				// The payload is stored under the dialog persistence key so createDialog can read
				// it back with the same key, including after the dialog is recreated.
				Bundle bundle = new Bundle(1);
				bundle.putStringArray(getDialogPersistenceKey(DIALOG_NOTIFICATION), (String[])event.getData());
				showDialog(DIALOG_NOTIFICATION, bundle, true);
				break;
			case DIAL_FINISHED:
				// Only matters inside a dialog; as a full screen the dialer stays open after a
				// call is placed.
				if (isInsideDialog()) {
					// Close the dialog, if present.
					// NOTE: when the dialog is closed, the screen will be removed as well,
					// hence there is no point to do anything else.
					dismissScreenHolderDialog();
				}
				break;
			case DATA_CLEARED:
			case DATA_LOADED:
				// Both a cleared and a freshly loaded data set go through the same path, which
				// also chooses between the content, empty and permission-error states.
				refreshAdapter();
				break;
			case SHOW_DND_DIALOG:
				// The number is not dialed here; onDialogDismissed dials it once this dialog
				// closes.
				showDialog(DIALOG_DND);
				break;
			default: break;
		}
		
	}
	
	/**
	 * Lifecycle
	 */
	@Override
	@MainThread
	public void onCreate(@Nullable Bundle bundle) {
		super.onCreate(bundle);

		// setRawInputType changes the keyboard type without the side effect noted above, so the
		// text can still be selected for copy and paste.
		if (getPresenter().disableNativeKeyboardOnDialpad()){
			//TextView.setInputType(InputType.TYPE_NULL) automatically calls TextView.setTextIsSelectable(false)
			//We have to keep it selectable to allow copy paste
			mEditBox.setRawInputType(InputType.TYPE_CLASS_TEXT);
			mEditBox.setTextIsSelectable(true);
		} else {
			// Used when the native keyboard is allowed on the dial pad.
			mEditBox.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		}

		// Drives the clear button, text sizing and DevUtils handling on every change; see
		// mPhoneNumberTextWatcher.
		mEditBox.addTextChangedListener(mPhoneNumberTextWatcher);

		//These settings were needed in order to handle the touch event correctly on the mEditBox after the clear
		mEditBox.setFocusable(true);
		// Focusable in touch mode so a tap can put focus back on the box after clearEditBoxFocus
		// moved it to the dummy view.
		mEditBox.setFocusableInTouchMode(true);

		// A long-click listener that returns true consumes the long press, so the system edit menu
		// does not appear.
		if (getPresenter().disableEditMenuOnDialpad()){
			//we can't just call this method directly because the method will be called
			//only after inflating. Works for other UI track though
			mEditBox.setOnLongClickListener(v -> true);
		}

		// Runs after the input-type choice above and overrides it with the phone class, adding a
		// formatter that rewrites the text as it is typed.
		if (getPresenter().phoneNumberFormatting()) {
			mEditBox.setInputType(InputType.TYPE_CLASS_PHONE);
			mEditBox.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
		}
		// When voicemail on long press of 1 is off, the 1 key also loses its icon and secondary
		// text.
		if (getPresenter().longPressOneForVoicemail()) {
			// Long clicking "1" should results in dial to VM number
			mBtn1.setLongClickable(true);
			mBtn1.setOnLongClickListener(this);
		} else {
			// Without the icon and text, the button no longer suggests a long-press action.
			mBtn1.setIcon(null);
			mBtn1.setHideText(true);
		}

		// Key codes stored as tags let onClick handle all twelve keys and backspace through one
		// generic path that tests for an Integer tag.
		mBtn0.setTag(KeyEvent.KEYCODE_0);
		mBtn1.setTag(KeyEvent.KEYCODE_1);
		mBtn2.setTag(KeyEvent.KEYCODE_2);
		mBtn3.setTag(KeyEvent.KEYCODE_3);
		mBtn4.setTag(KeyEvent.KEYCODE_4);
		mBtn5.setTag(KeyEvent.KEYCODE_5);
		mBtn6.setTag(KeyEvent.KEYCODE_6);
		mBtn7.setTag(KeyEvent.KEYCODE_7);
		mBtn8.setTag(KeyEvent.KEYCODE_8);
		mBtn9.setTag(KeyEvent.KEYCODE_9);
		mBtnAsterisk.setTag(KeyEvent.KEYCODE_STAR);
		mBtnHash.setTag(KeyEvent.KEYCODE_POUND);
		mBtnBackspace.setTag(KeyEvent.KEYCODE_DEL);

		
		// Handle DIAL config, if any
		mConfig = bundle;
		// Order matters: a dial number is set first, then add-call, transfer and DTMF each clear
		// the box, so a bundle with both KEY_DIAL_NUMBER and KEY_ADD_CALL ends with an empty box.
		handleIntentDial(bundle);
		handleIntentAddCall(bundle);
		handleIntentTransferCall(bundle);
		handleIntentDtmfMode(bundle);

		// Must run before the observer, initializeRecycler and updateMultiWindowLayout, because it
		// creates mAdapter and mMultiStateViewHelper, which they use.
		layoutQuickSearch();
		// Each text change is debounced by TYPING_DELAY and delivered on the main thread, so
		// typing 555 quickly yields one search for 555 instead of three; the observer is kept for
		// disposal in onDestroy.
		mObserver = RxTextView.textChangeEvents(mEditBox)
				.debounce(TYPING_DELAY, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(getObserver());

		// Only does work when the contacts permission is already granted; otherwise the retry
		// comes from onResume or onRequestPermissionsResult.
		initializeRecycler();
		// Needs mAdapter, which layoutQuickSearch has already created.
		updateMultiWindowLayout();

		// A null bundle skips both the popup adjustments and the saved-number restore.
		if (bundle != null) {
			// In a popup the fake toolbar is removed, and the list's margins are zeroed so it does
			// not leave room for the missing toolbar.
			if(bundle.getBoolean("shownInPopup")) {
				mFakeToolbar.setVisibility(View.GONE);
				MultiStateView msw = mMultiStateViewHelper.getMultiStateView();
				ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) msw.getLayoutParams();
				p.setMargins(0, 0, 0, 0);
			}
			// The saved number is restored only into an empty box, so a number already set from
			// KEY_DIAL_NUMBER is kept.
			if (bundle.containsKey(SAVED_TYPED_NUMBER)) {
				String numberToDial = bundle.getString(SAVED_TYPED_NUMBER);

				if (TextUtils.isEmpty(mEditBox.getText().toString())
						&& ! TextUtils.isEmpty(numberToDial)) {
					mEditBox.setText(numberToDial);
					mEditBox.setSelection(numberToDial.length());
				}
			}
		}
	}

	/**
	 * Runs after each edit, including the ones made by key events and by setText in code.
	 */
	private TextWatcher mPhoneNumberTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void afterTextChanged(Editable s) {
			// The clear button shows only outside DTMF mode and only while there is text; in DTMF
			// mode the box holds sent tones, not a number to edit.
			boolean isDtmfMode = getPresenter().isDtmfMode();
			if (!isDtmfMode && !s.toString().isEmpty()) {
				mEditClear.setVisibility(View.VISIBLE);
			} else {
				mEditClear.setVisibility(View.GONE);
			}

			// Length thresholds for shrinking the number: under 8 characters uses the normal size,
			// 8 to 13 the smaller size, and 14 or more the smallest.
			int firstLimit = 8;
			int secondLimit = 14;

			// Length is measured on trimmed text, so leading and trailing spaces do not shrink the
			// font.
			int length = s.toString().trim().length();
			int decrementSize = getResources()
					.getInteger(R.integer.textSizePhoneBoxMultiWindowDecrement);

			int normalSize = getActivity().getResources()
					.getInteger(R.integer.textSizePhoneBox);
			int smallerSize = getActivity().getResources()
					.getInteger(R.integer.textSizePhoneBoxSmaller);
			int smallestSize = getActivity().getResources()
					.getInteger(R.integer.textSizePhoneBoxSmallest);

			// Example: a trimmed length of 10 is at least 8 and under 14, so smallerSize is
			// chosen; a length of 14 gives smallestSize, and 7 gives normalSize.
			int textSize = (firstLimit <= length && length < secondLimit) ?
					smallerSize :
					(secondLimit <= length) ?
							smallestSize : normalSize;

			// In multi-window mode every size is lowered by the same resource decrement.
			if (AndroidUtils.isInMultiWindowMode(getActivity())) {
				textSize = textSize - decrementSize;
			}

			mEditBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

			// Outside DTMF mode the text is passed to DevUtils.react; when it returns true, its
			// lastMessage is shown and the box is cleared, which runs this watcher again with
			// empty text.
			boolean isReacted = !isDtmfMode && DevUtils.react(mEditBox.getText().toString(), getActivity());

			if (isReacted) {
				toastShort(DevUtils.lastMessage);
				mEditBox.setText("");
			}

		}
	};

	@Override
	@MainThread
	public void onStart(@Nullable Bundle config) {
		// The dial-or-transfer mode is set from the launch bundle before updateDialIcon, which
		// reads it, and before super.onStart.
		if (mConfig != null && mConfig.getBoolean(KEY_TRANSFER_CALL, false)) {
			getPresenter().setTransfer();
		} else {
			getPresenter().setDial();
		}

		// Shows the transfer icon or the normal call icon, depending on the mode just set.
		updateDialIcon();
        super.onStart(config);

		// Inside a dialog the overflow menu goes away and the logo is reused as a close button,
		// matching the dialer_company_logo branch in onClick.
		if (isInsideDialog()) {
			// the overflow menu is hidden inside dialog, the logo becomes a close button
			mOverflowIcon.setVisibility(View.GONE);
			mCompanyLogo.setImageResource(R.drawable.ic_navigation_close);
			mCompanyLogo.setContentDescription(getString(android.R.string.cancel));
        }

		// Paired with unsubscribe in onStop, so presenter events arrive only while the screen is
		// started.
		getPresenter().subscribe(this);
		updateAccountInfo();
		updateVmIcon();
		// Only changes the list height inside a dialog, outside DTMF mode and in portrait.
		resizeRecyclerForDialogs();
	}

	@Override
	@MainThread
	public void onResume() {
		super.onResume();
		// Runs on each resume so that a contacts permission granted elsewhere is picked up: the
		// list state is refreshed and initializeRecycler gets another chance to run once.
		refreshAdapter();
		initializeRecycler();

		// The cursor stays hidden until the box is tapped, and even then only shows if the box
		// already has text.
		if (getPresenter().hideInitialCursorOnDialpad()) {
			//Hide initial cursor. Show it when user selects edit box
			mEditBox.setCursorVisible(false);
			mEditBox.setOnClickListener(v -> {
				// if number field is empty, no need to show cursor
				mEditBox.setCursorVisible(mEditBox.getText().length()>0);
			});
		}
		// Keeps focus off the number box after a resume, so the soft keyboard is not raised by
		// focus alone.
		clearEditBoxFocus();
	}

	@Override
	@MainThread
	public void onNewConfig(@Nullable Bundle config) {
		super.onNewConfig(config);
		// A new launch bundle replaces mConfig and goes through the same handlers, in the same
		// order, as in onCreate.
		mConfig = config;
		handleIntentDial(config);
		handleIntentAddCall(config);
		handleIntentTransferCall(config);
		handleIntentDtmfMode(config);
	}

	@Override
	@MainThread
    public void onNewMessage(@NonNull Bundle data, @NonNull IScreenEnum sender) {
        super.onNewMessage(data, sender);

        // The selected account id defaults to -1 when missing and is passed to the presenter
        // unchanged.
        if (sender == EScreenList.ACCOUNT_SELECT) {
            // Handle selected account
            int accountId = data.getInt("ACCOUNT_ID", -1);
            getPresenter().finishAccountSelection(accountId);
        } else if (sender == EScreenList.QUICK_START){
			// On failure, any error title or message missing from the result falls back to generic
			// strings, and the pair is shown in the notification dialog.
			boolean isSuccessful = data.getBoolean("KEY_QUICK_START_RESULT", false);
			if (isSuccessful) {
				Log.i(TAG, "Quick Start action successfully completed");
			} else {
				QuickStartDataProvider.EQuickStartItem clickedItem = (QuickStartDataProvider.EQuickStartItem) data.getSerializable("KEY_QUICK_START_ITEM");
				Log.e(TAG, "Quick Start failed for item " + clickedItem);
				String title = data.getString("KEY_ERROR_TITLE", getString(R.string.tUnknownError));
				String message = data.getString("KEY_ERROR_MESSAGE", getString(R.string.tErrorOnCall));
				Bundle bundle = new Bundle(1);
				bundle.putStringArray(getDialogPersistenceKey(DIALOG_NOTIFICATION), new String[]{title, message});
				showDialog(DIALOG_NOTIFICATION, bundle, true);
			}
		}
    }

	@Override
	@MainThread
	public void onStop(boolean finishing) {
		super.onStop(finishing);
		// Stops presenter events while the screen is not visible; onStart subscribes again.
		getPresenter().unsubscribe();
	}

	@Override
	@MainThread
	public void onDestroy(boolean finishing) {
		super.onDestroy(finishing);
		// DTMF mode is reset on the presenter so it is not carried over to a later dialer
		// instance.
		getPresenter().setDtmfMode(false);
		getPresenter().cleanup();
		// The observer is set in onCreate; disposing it stops debounced search events after
		// destruction.
		if (mObserver != null) {
			mObserver.dispose();
		}
	}

	@Override
	@MainThread
	public void onSaveState(@NonNull Bundle out) {
		// The current text is saved before the superclass state, and onCreate reads it back under
		// SAVED_TYPED_NUMBER.
		out.putString(SAVED_TYPED_NUMBER, mEditBox.getText().toString());
		super.onSaveState(out);
	}

	@Override
	@MainThread
	public void onColorsChanged(@NonNull Set<ESetting> changes) {
		super.onColorsChanged(changes);
		// The list colors follow the number-box background setting, so only that change needs a
		// list recolor.
		if (changes.contains(ESetting.ColorPhoneNumberBackground)) {
			recolorQuickSearch();
		}
	}

	@Override
	@MainThread
	protected void onRecolorComplete() {
		super.onRecolorComplete();

		// Outline providers exist only from Lollipop on, so older versions skip the dial button
		// outline.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			setDialButtonOutline();
		}
	}

	/* Dialogs */
	private static final int DIALOG_NOTIFICATION = 13631489;
	/**
	 * Dialog ids passed to showDialog and matched in createDialog and onDialogDismissed.
	 */
	private static final int DIALOG_GOOD_HELP = 13631490;
	private static final int DIALOG_DND = 13631491;

	@Override
	public void onDialogDismissed(int which, @Nullable Object data, @NonNull DialogInterface dialog) {
		super.onDialogDismissed(which, data, dialog);
		// Closing the DND dialog always dials the current box text; an empty box is passed as is.
		if (which == DIALOG_DND) {
			// dial the entered number after DND dialog closes (in case DND is disabled)
			getPresenter().dial(mEditBox.getText().toString());
		}
	}

	@Override
	public String getTitle() {
		return "NO TITLE HERE - REPORT THIS BUG";
	}

	@Nullable
	@Override
	protected Dialog createDialog(int which, @Nullable Bundle options) {
		Dialog result;
		switch (which) {
			case DIALOG_NOTIFICATION:
				// The options hold a two-element array of title then message, stored under the
				// dialog persistence key; a missing or empty title falls back to the app name, and
				// a missing or empty message to the unknown-error text.
				String title = null;
				String message = null;
				if (options != null) {
					String[] titleAndMessage = options.getStringArray(getDialogPersistenceKey(which));
					title = titleAndMessage != null ? titleAndMessage[0] : null;
					message = titleAndMessage != null ? titleAndMessage[1] : null;
				}
				if (TextUtils.isEmpty(title)) {
					title = Utils.Build.getApplicationName(getActivity());
				}
				if (TextUtils.isEmpty(message)) {
					message = getString(R.string.tUnknownError);
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(title)
						.setMessage(message)
						.setCancelable(true)
						.setPositiveButton(R.string.tOk, (dialog, id) -> dialog.dismiss());
				result = builder.create();
				break;

			case DIALOG_GOOD_HELP:
				// The help URL comes from the options under the persistence key; if no handling
				// app is found, a not-found error dialog is built instead.
				String dataUrl = null;
				if (options != null) {
					dataUrl = options.getString(getDialogPersistenceKey(which));
				}
				try {
					result = AppKineticsHandler.createDialogForBrowserHandler(getActivity(), dataUrl);
				} catch (NoGoodServiceAppFoundException e) {
					result = AppKineticsHandler.createNotFoundErrorDialog(getActivity());
				}
				break;

			case DIALOG_DND:
				// Hosts the DND screen inside a plain dialog and passes the options bundle through
				// to it.
				result = ScreenHolderDialog.builder(getActivity())
						.screen(EScreenList.DND)
						.style(ScreenHolderDialog.STYLE_PLAIN)
						.bundle(options)
						.build();
				break;

			default:
				// Other ids fall back to the superclass dialogs.
				result = super.createDialog(which, options);
				break;
		}
		return result;
	}

	/**
	 * Listeners
	 */

	@Override
	@MainThread
	public void onClick(@NonNull View v) {
		super.onClick(v);

		// Only keypad keys and backspace carry Integer tags, set in onCreate; every other
		// clickable view goes through the id switch below.
		if (v.getTag() instanceof Integer) {
			int keycode = (Integer) v.getTag();
			// Backspace is always let through; other keys only while under the length limit, so
			// with 63 characters a digit does nothing but delete still works.
			if (keycode == KeyEvent.KEYCODE_DEL || mEditBox.getText().length() < EDIT_BOX_MAX_SIZE) {
				// Only a key-down event is dispatched; the EditText applies it at the cursor,
				// which also fires the text watcher and the debounced search.
				mEditBox.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keycode));

				// In DTMF mode the key is sent as a tone on the call; otherwise only the local key
				// sound plays.
				if (getPresenter().isDtmfMode()) {
					getPresenter().sendDtmf(keycode);
				} else {
					getPresenter().playPressedButtonSound(keycode);
				}
				// Hides the soft keyboard so the on-screen keypad stays the input after a press.
				hideKeyboard();
			}
		} else {
			switch(v.getId()) {
				case R.id.dialer_clear: {
					clearEditBox();
					break;
				}
				case R.id.dialer_button_vm: {
					// The same button does different things depending on the presenter's status;
					// Hidden does nothing, which matches updateVmIcon making the icon invisible.
					switch (getPresenter().getVMStatus()) {
						case GrabCall:
							getPresenter().grabCall();
							break;
						case QuickStartMenu: {
							Bundle bundle = new Bundle();
							// The trimmed typed number is passed to the quick-start screen, whose
							// result comes back through onNewMessage.
							bundle.putString("KEY_PHONE_NUMBER", mEditBox.getText().toString().trim());
							showScreenForResult(EScreenList.QUICK_START, ScreenHolderDialog.STYLE_FULLSCREEN, bundle);
							break;
						}
						case VoiceMail:
							getPresenter().processVoiceMail();
							break;
						case Hidden:
						default: break;
					}
					break;
				}
				case R.id.dialer_button_dial: {
					String targetNumber = mEditBox.getText().toString();

					// An empty box is reported as a redial and a non-empty one as a call attempt;
					// both cases still go to presenter.dial.
					Analytics.contextSend(
							getActivity(), TextUtils.isEmpty(targetNumber) ? "dialer_redial" : "dialer_call_attempt"
					);

					getPresenter().dial(targetNumber);
					break;
				}
				case R.id.dialer_overflow: {
					// Opens the overflow menu at the invisible anchor view, above it.
					showPopupMenu(-1, true, mOverflowAnchor, Gravity.TOP);
					break;
				}
				case R.id.dialer_account_icon: {
					// Opens account selection without a target number; the chosen id comes back
					// through onNewMessage.
					Bundle screenConfig = getPresenter().getAccountSelectData(false, null);
					showScreenForResult(EScreenList.ACCOUNT_SELECT, ScreenHolderDialog.STYLE_FULLSCREEN, screenConfig);
					break;
				}
				case R.id.dialer_company_logo: {
					// Inside a dialog the logo acts as the close button set in onStart.
					if (isInsideDialog()) {
						dismissScreenHolderDialog();
					} else {
						// Open contextual help
						String url = Utils.getHelpUrl(getActivity(), Controllers.get().settings);
						// With no help URL configured, the click does nothing.
						if (!TextUtils.isEmpty(url)) {
							// One build type shows the URL through an app-handler dialog; others
							// open it in the in-app web view screen.
							if (Utils.Build.isGoodDynamicsBuild(getActivity())) {
								Bundle bundle = new Bundle(1);
								bundle.putString(getDialogPersistenceKey(DIALOG_GOOD_HELP), url);
								showDialog(DIALOG_GOOD_HELP, bundle, true);
							} else {
								Bundle config = new Bundle(1);
								// The URL is lowercased before it is passed to the web view.
								config.putString("webview_url", url.toLowerCase());
								config.putString("webview_title", getString(R.string.tHelp));
								// The web view's parent is set to settings before navigating,
								// which decides where back navigation from it leads.
								EScreenList.WEBVIEW.setParent(EScreenList.SETTINGS);
								mCoordinator.flow(config).goTo(EScreenList.WEBVIEW);
							}
						}
					}
					break;
				}
				default: break;
			}
		}

	}
	
	@Override
	@MainThread
	public boolean onLongClick(@NonNull View v) {
		// With an empty box, or when the presenter forbids choosing an outgoing account, the long
		// press is not consumed and a normal long press happens.
		if(v.getId() == R.id.dialer_button_dial) {
			if (mEditBox.getText().length() == 0 || !getPresenter().canChooseDialOutAccount()) {
				return false;
			}

			Bundle screenConfig = getPresenter().getAccountSelectData(
					true, mEditBox.getText().toString()
			);
			showScreenForResult(EScreenList.ACCOUNT_SELECT, ScreenHolderDialog.STYLE_FULLSCREEN, screenConfig);
			return true;
			
		} else  if (v.getId() == mBtn0.getId()) {
			// A plus is inserted only under the same length limit as other keys, but the long
			// press is consumed either way.
			if (mEditBox.getText().length() < EDIT_BOX_MAX_SIZE) {
				mEditBox.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PLUS));
				getPresenter().playPressedButtonSound(KeyEvent.KEYCODE_PLUS);
			}
			return true;
			
		} else if(v.getId() == mBtnBackspace.getId()) {
			// A long press clears the whole box through clearEditBox, with its ripple and focus
			// handling.
			clearEditBox();
			return true;
			
		} else if (v.getId() == mBtn1.getId()) {
			// long click on 1 => call VM
			getPresenter().callVoiceMail();
			// Reached only when the 1 key got this listener in onCreate because voicemail on long
			// press is enabled.
			return true;
			
		} else if (v.getId() == mCompanyLogo.getId()) {
			//show tooltip
			Log.d(TAG, "Long clicked company logo!");
			// Tooltips are positioned toasts built in showToolTip.
			showToolTip(v, getString(R.string.tHelp));
			return true;
		} else if (v.getId() == mAccountIcon.getId()) {
			//show account tooltip
			showToolTip(v, getString(R.string.tAccChooserDialog));
			return true;
		} else {
			// Ids not handled here are logged and then passed on to the superclass.
			Log.e(TAG, "Unexpected id: v.getId() = " + v.getId());
		}

		// if not consumed, call super
		return super.onLongClick(v);
	}

	// ----- private stuff -----

	private Bundle mConfig;

	/**
	 * An add-call request switches the presenter to dial mode and clears any number already in the
	 * box.
	 */
	private void handleIntentAddCall(@Nullable Bundle config) {
		if (config != null) {
			if (config.getBoolean(KEY_ADD_CALL, false)) {
				debug("Add call requested");
				getPresenter().setDial();
				mEditBox.setText("");
			}
		}
	}

	/**
	 * A transfer request switches the presenter to transfer mode and clears the box; onStart reads
	 * the same key again to choose the mode.
	 */
	private void handleIntentTransferCall(@Nullable Bundle config) {
		if (config != null) {
			if (config.getBoolean(KEY_TRANSFER_CALL, false)) {
				debug("Transfer call requested");
				getPresenter().setTransfer();
				mEditBox.setText("");
			}
		}
	}

	/**
	 * DTMF mode turns the screen into a tone pad: the box is cleared and made unfocusable, the
	 * status line shows the DTMF hint, and account, logo, overflow, voicemail, backspace and dial
	 * controls are hidden.
	 */
	private void handleIntentDtmfMode(@Nullable Bundle config) {
		if (config != null) {
			if (config.getBoolean(KEY_DTMF_MODE, false)) {
				debug("DTMF mode requested");
				getPresenter().setDtmfMode(true);
				mEditBox.setText("");
				mEditBox.setFocusable(false);
				mAccountStatus.setText(R.string.tDtmfAppearsHere);
				mCompanyLogo.setVisibility(View.GONE);
				mAccountIcon.setVisibility(View.GONE);
				mAccountName.setVisibility(View.GONE);
				mOverflowIcon.setVisibility(View.GONE);
				mBtnVoicemail.setVisibility(View.GONE);
				mBtnBackspace.setVisibility(View.GONE);
				mBtnDial.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The number is set only when the key is present; KEY_DIAL_NUMBER mapped to an empty string
	 * still replaces the box text with nothing.
	 */
	private void handleIntentDial(@Nullable Bundle config) {
		if (config != null) {
			String phoneToDial = config.getString(KEY_DIAL_NUMBER);
			if (phoneToDial != null) {
				mEditBox.setText(phoneToDial);
			}
		}
	}

	/**
	 * Skipped in DTMF mode so the DTMF hint put in the status line is not overwritten by the
	 * account status.
	 */
	private void updateAccountInfo() {
		if (!getPresenter().isDtmfMode()) {
			AccountInfo accountInfo = getPresenter().getAccountInfo();
			
			Log.d(TAG, "updateAccountInfo(), name=" + accountInfo.accountName + ", status=" + accountInfo.accountStatus);

			mAccountStatus.setText(accountInfo.accountStatus);
			mAccountName.setText(accountInfo.accountName);
			mAccountIcon.setImageResource(accountInfo.accountStatusIconResId);
			mAccountIcon.setVisibility(accountInfo.isAccountSelectionPossible ? View.VISIBLE: View.GONE);
		}
	}

	/**
	 * Reads the mode the presenter holds, so it must run after setTransfer or setDial.
	 */
	private void updateDialIcon() {
		if(getPresenter().isTransfer()){
			mBtnDialIcon.setImageResource(R.drawable.btn_transfer_add_call);
		}else{
			mBtnDialIcon.setImageResource(R.drawable.btn_dialpad_call_normal);
		}
	}

	/**
	 * The icon is made visible first so that only the Hidden status ends up INVISIBLE, which keeps
	 * the button's space in the layout.
	 */
	private void updateVmIcon() {
		mBtnVoicemailIcon.setVisibility(View.VISIBLE);

		switch (getPresenter().getVMStatus()) {
			case GrabCall:
			case QuickStartMenu:
				mBtnVoicemailIcon.setImageResource(R.drawable.btn_dialer_quick_menu);
				break;
			case Hidden:
				mBtnVoicemailIcon.setVisibility(View.INVISIBLE);
				break;
			case VoiceMail:
				mBtnVoicemailIcon.setImageResource(R.drawable.btn_dialpad_voice_mail);
				break;
			default:
				break;
		}
		// Only a visible icon is wrapped in a state drawable with the text color normally and the
		// selection color when pressed.
		if (mBtnVoicemailIcon.getVisibility() == View.VISIBLE) {
			Drawable d = mBtnVoicemailIcon.getDrawable();
			int normalColor = Coloring.get().decodeColor(Controllers.get().settings.getStr(ESetting.ColorPhoneText));
			int pressedColor = Coloring.get().decodeColor(Controllers.get().settings.getStr(ESetting.ColorPhoneSelection));
			mBtnVoicemailIcon.setImageDrawable(Coloring.get().createContrastStateDrawable(normalColor, pressedColor, true, d));
		}
	}

	/**
	 * Clearing the text also fires the watcher, which hides the clear button and resets the font
	 * size.
	 */
	private void clearEditBox() {
		mEditBox.setText("");
		hideKeyboard();
		// On Lollipop and later the box background ripple is started from near the clear button:
		// for example, a 600 px box with a 48 px clear button puts the hotspot at x 576, at the
		// bottom edge.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Drawable d = mEditBox.getBackground();
			if (d instanceof RippleDrawable) {
				// clear effect starts from the right side
				d.setHotspot(mEditBox.getWidth() - mEditClear.getWidth() / 2, mEditBox.getHeight());
			}
			// this executes the RippleDrawable
			mEditBox.setPressed(true);
			mEditBox.setPressed(false);
		}
		// Focus moves to the dummy view after clearing, so the box does not stay focused.
		clearEditBoxFocus();
	}

    /**
     * Sets focus to a totally invisible dummy view
     * to avoid the focus to be on the mEditBox
     */
	private void clearEditBoxFocus() {
        // Focus has to move to another focusable view, or the system may hand it straight back to
        // the box.
        mEditBox.clearFocus();
        mDummyFocus.requestFocus();
    }

	@Override
	@MainThread
	public void onSoftKeyboardClosed() {
		super.onSoftKeyboardClosed();

		// In multi-window mode focus stays in the box when the keyboard closes.
		if (!AndroidUtils.isInMultiWindowMode(getActivity())) {
			clearEditBoxFocus();
		}
		//else - user might want to move the cursor manually. The next dial might be done via typing..
	}

	@Override
	@MainThread
	public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Only the first result is checked, as each request here asks for a single permission.
		boolean isGranted = (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
		if (isGranted) {
			switch (requestCode) {
				// A grant can come from the permission button in the error state, so the list is
				// initialized and the search is run again for the text already typed.
				case GlobalConstants.CP_PERMISSION_INIT_CONTACTS:
					initializeRecycler();
					// Setting the text back to itself fires a new text-change event, so the search
					// reruns once the contacts permission is granted. This is the same request code
					// used by the permission button.
					mEditBox.setText(mEditBox.getText());
					break;
			}
		}
	}

    private void updateMultiWindowLayout() {

		// Space left for the keypad is the screen height minus the status bar, navigation bar,
		// toolbar and, in portrait, one list row; the screen counts as small when that space minus
		// the grid height is under half a row. For example, 1000 px left, a 980 px grid and a 100
		// px row give 20 < 50, so small.
		boolean isLandscape = AndroidUtils.isLandscape(getActivity());
        boolean isMultiWindow = AndroidUtils.isInMultiWindowMode(getActivity());

		int maxDialerGridSize = AndroidUtils.Screen.getScreenSize(getActivity()).y
				- AndroidUtils.getStatusBarHeight(getActivity())
				- AndroidUtils.getNavigationBarHeight(getActivity())
				- mFakeToolbar.getHeight()
				- ( isLandscape ? 0 : getResources().getDimensionPixelSize(R.dimen.list_item_size));

        // Checks if all things can fit into the screen
        boolean isSmallScreen = maxDialerGridSize -
				getResources().getDimensionPixelSize(R.dimen.dialer_grid_panel_height) <
                Math.round(getResources().getDimensionPixelSize(R.dimen.list_item_size) / 2.0f);

		boolean needLayoutRequest = false;
        // In multi-window mode or on a small screen, the number is right-aligned with no start
        // padding and the adapter uses its compact mode; otherwise the number is centered with
        // equal side padding.
        if (isMultiWindow || isSmallScreen) {

            mEditBox.setPadding(0, 0, mEditBox.getPaddingEnd(), 0);
            mEditBox.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            mAdapter.setMultiWindowMode(true);

        } else {

			mEditBox.setPadding(mEditBox.getPaddingEnd(), 0, mEditBox.getPaddingEnd(), 0);
            mEditBox.setGravity(Gravity.CENTER);
            mAdapter.setMultiWindowMode(false);
        }

		// The device orientation is read from the application resources, so it can differ from the
		// activity orientation when in multi-window mode.
		boolean isDevicePortrait = getActivity().getApplicationContext().getResources().getConfiguration()
				.orientation == Configuration.ORIENTATION_PORTRAIT;

		// top Panel
		boolean heightCalculationsRequired = isLandscape && isMultiWindow && isDevicePortrait;
		if (heightCalculationsRequired) {

			// With a landscape window on a portrait device in multi-window mode, the input row
			// takes the action bar height; otherwise it uses its own resource height.
			ViewGroup.LayoutParams lp = mDialerGridInputRow.getLayoutParams();
			// Height depends on action bar. action bar height is determined by resource,
			// not we calculate.
			lp.height = getResources().getDimensionPixelOffset(R.dimen.actionBarHeight);

		} else {

			ViewGroup.LayoutParams lp = mDialerGridInputRow.getLayoutParams();
			lp.height = getResources().getDimensionPixelOffset(R.dimen.dialer_grid_panel_input_height);
		}

		// bottom Panel
		if (!isLandscape && isSmallScreen) {
			// In portrait on a small screen, the contact list is hidden and the keypad grid fills
			// the parent instead.
			if (mMultiStateViewHelper != null) {
				mMultiStateViewHelper.getMultiStateView().setVisibility(View.GONE);
			}

			ViewGroup.LayoutParams lp = mGridPanel.getLayoutParams();
			lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

			needLayoutRequest = true;
		}

		if(needLayoutRequest) {
			// The layout request is posted, so it runs after the current layout parameter changes
			// are done.
			post(() -> getLayout().requestLayout());
		}
    }

    /**
     * Builds the search list once from the inflated layout, using the presenter's background color
     * for rows, the empty text and the permission view.
     */
    private void layoutQuickSearch() {
        mMultiStateViewHelper = new MultiStateViewHelper(getLayout());
        int backgroundColor = getPresenter().getBackgroundColor();

        setAdapter(backgroundColor);
        layoutNoDataView(backgroundColor);
		// Index letters are hidden, since search results are not grouped by letter.
		mMultiStateViewHelper.hideIndexLetters();

        mMultiStateViewHelper.getMultiStateView().setBackgroundColor(backgroundColor);
        mMultiStateViewHelper.getMultiStateView().setAnimateLayoutChanges(true);

        // Must run after the multi-state view exists; the error state holds the permission
        // request.
        layoutPermissionErrorView(mMultiStateViewHelper.getMultiStateView(), backgroundColor);
    }

    /**
     * The adapter gets its own contact image loader and the presenter's row color; a data provider
     * is added later in initializeRecycler.
     */
    private void setAdapter(int backgroundColor) {
        AbstractActivity parentActivity = getActivity();
        RecyclerView recyclerView = mMultiStateViewHelper.getRecyclerView();
        RecyclerView.LayoutManager recyclerLayoutManager = new LinearLayoutManager(parentActivity);
        ContactImageLoader contactImageLoader = LoaderFactory.createContactImageLoader(parentActivity);

        mAdapter = new T9ContactAdapter(recyclerView, contactImageLoader);
        mAdapter.setViewHolderBackgroundColor(backgroundColor);
        recyclerView.setLayoutManager(recyclerLayoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * The no-match text is placed near the top with a large margin and colored to contrast with
     * the list background.
     */
    private void layoutNoDataView(int backgroundColor) {
        TextView noDataView = mMultiStateViewHelper.getNoDataView();
        FrameLayout.LayoutParams textParameters =
                (FrameLayout.LayoutParams) noDataView.getLayoutParams();

        textParameters.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        textParameters.topMargin = getResources().getDimensionPixelSize(R.dimen.spacing_large);
        noDataView.setLayoutParams(textParameters);
        noDataView.setText(R.string.tNoMatchesFound);
        noDataView.setTextColor(Coloring.get().getContrastColor(backgroundColor));
    }

    /**
     * In DTMF mode no error view is set up, since the search does not run there.
     */
    private void layoutPermissionErrorView(MultiStateView multiStateView, int backgroundColor) {
        if (!getPresenter().isDtmfMode()) {
            multiStateView.setViewForState(
                    R.layout.missing_permission_error_state,
                    MultiStateView.VIEW_STATE_ERROR
            );
            // Starts in the content state; the error state is chosen later by refreshAdapter or
            // the text observer when the permission is missing and text is typed.
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

            View permissionErrorView = multiStateView.getView(MultiStateView.VIEW_STATE_ERROR);

            if (permissionErrorView != null) {
                TextView textView = permissionErrorView.findViewById(R.id.missing_permission_error_state_text_view);
                textView.setTextColor(Coloring.get().getContrastColor(backgroundColor));

                Button requestPermissionButton = permissionErrorView.findViewById(R.id.missing_permission_error_state_request_button);
                // The button asks for contacts access with the request code handled in
                // onRequestPermissionsResult.
                requestPermissionButton.setOnClickListener(v -> requestPermission(
                        Manifest.permission.READ_CONTACTS,
                        GlobalConstants.CP_PERMISSION_INIT_CONTACTS,
                        getString(R.string.tQuickSearchPermissionRequestExplanation)));            }
        }
    }

    /**
     * Does nothing until layoutQuickSearch has created the helper and the adapter.
     */
    private void recolorQuickSearch() {
        if (mMultiStateViewHelper != null && mAdapter != null) {
            int backgroundColor = getPresenter().getBackgroundColor();

            mMultiStateViewHelper.getMultiStateView().setBackgroundColor(backgroundColor);
            mAdapter.setViewHolderBackgroundColor(backgroundColor);

            View permissionErrorView = mMultiStateViewHelper.getMultiStateView().getView(MultiStateView.VIEW_STATE_ERROR);

            if (permissionErrorView != null) {
                TextView textView = permissionErrorView.findViewById(R.id.missing_permission_error_state_text_view);
                textView.setTextColor(Coloring.get().getContrastColor(backgroundColor));
            }

            TextView noDataView = mMultiStateViewHelper.getNoDataView();
            noDataView.setTextColor(Coloring.get().getContrastColor(backgroundColor));
        }
    }

    private void initializeRecycler() {
        // The body runs at most once per screen instance, and only when contacts access is
        // granted.
        boolean isPermissionGranted = checkPermission(Manifest.permission.READ_CONTACTS);
        if (isPermissionGranted && !mRecyclerInitialized) {
            mRecyclerInitialized = true;

            mAdapter.setDataProvider(getPresenter().getQuickSearchDataProvider());

            // Hiding the keypad on scroll is enabled in tablet mode or in portrait.
            boolean hideKeypadOnScroll = isInTabletMode() || AndroidUtils.isPortrait(getActivity());

            if (hideKeypadOnScroll) {
                // When a non-empty list starts a touch scroll or fling, the keypad grid slides
                // down by its own height and the soft keyboard is hidden.
                mMultiStateViewHelper.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        RecyclerView.Adapter currentAdapter = recyclerView.getAdapter();
                        if (currentAdapter.getItemCount() != 0 &&
                                (newState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
                                        || newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)) {
                            int height = mGridPanel.getHeight();
                            mGridPanel.animate().translationY(height).setDuration(KEYPAD_ANIMATION_DURATION);
                            hideKeyboard();
                        }
                    }
                });
            }

            // The floating button brings the keypad grid back by animating its translation to
            // zero.
            mFab.setOnClickListener(v -> mGridPanel.animate().translationY(0).setDuration(KEYPAD_ANIMATION_DURATION));

            // A tapped result dials its number only if the provider still exists and is not
            // destroyed, then brings a slid-away keypad back at once.
            mAdapter.setOnItemClickListener((view, position) -> {
                if (isDataProviderValid(mAdapter.getAdvancedDataProvider())) {
                    Analytics.contextSend(getActivity(), "smart_dial_match_clicked");

                    BIAnalytics.get().reportUIClick(getName());
                    String selectedNumber = mAdapter.getDataProvider().getItemAt(position).getNumber();
                    getPresenter().dial(selectedNumber);
                    if (mGridPanel.getTranslationY() > 0) {
                        mGridPanel.setTranslationY(0);
                    }
                }
            });
        }
    }

	/**
	 * The double cast gets around generics, returning the base presenter class as the type
	 * parameter.
	 */
	@NonNull
	@Override
	public Class<Presenter> getPresenterClass() {
		//noinspection unchecked,RedundantCast
		return (Class<Presenter>) (Class<?>) DialerPresenter.class;
	}

    /**
     * RxJava subscriber to 0.5 seconds of user typing
     */
    @Nullable
    private DisposableObserver<TextViewTextChangeEvent> mObserver;
    /**
     * Each call creates a new observer; onCreate subscribes the one kept in mObserver.
     */
    public DisposableObserver<TextViewTextChangeEvent> getObserver() {
        return new DisposableObserver<TextViewTextChangeEvent>() {

            @Override
            public void onNext(TextViewTextChangeEvent item) {
                // Events that arrive after the controllers are destroyed, or while in DTMF mode,
                // are dropped.
                if (Controllers.isDestroyed()) {
                    debug("Something went wrong, Controllers is destroyed here");
                    return;
                }
                if (getPresenter().isDtmfMode()) {
                    debug("DTMF mode does not support T9");
                    return;
                }

                // With contacts access the trimmed text filters the provider, and results arrive
                // later as presenter events; without access, empty text shows the content state
                // and any other text shows the permission error.
                String data = item.text().toString().trim();
                if (checkPermission(Manifest.permission.READ_CONTACTS)) {
                    getPresenter().getQuickSearchDataProvider().filterData(data);
                } else if (data.isEmpty()) {
                    mMultiStateViewHelper.getMultiStateView().setViewState(MultiStateView.VIEW_STATE_CONTENT);
                } else {
                    mMultiStateViewHelper.getMultiStateView().setViewState(MultiStateView.VIEW_STATE_ERROR);
                }
            }

            @Override
            public void onError(Throwable error) {
                Log.e(TAG, "An error has occurred while listening for user input.", error);
            }

            @Override
            public void onComplete() {
                // Needed because we're extending DisposableObserver
            }
        };
    }

    /**
     * Without contacts access and with typed text, the permission error is shown; otherwise the
     * list is refreshed and shows content or the empty state, depending on whether the presenter
     * has matches.
     */
    private void refreshAdapter() {
        if (!checkPermission(Manifest.permission.READ_CONTACTS) && !mEditBox.getText().toString().isEmpty()) {
            mMultiStateViewHelper.getMultiStateView().setViewState(MultiStateView.VIEW_STATE_ERROR);
        } else {
            // After a presenter cleanup the adapter is given the provider again so it does not
            // keep the old one.
            if (getPresenter().isCleaned()) {
                mAdapter.setDataProvider(getPresenter().getQuickSearchDataProvider());
            }

            mAdapter.notifyDataChanged();

            if (getPresenter().isQuickSearchDataPresent()) {
                mMultiStateViewHelper.getMultiStateView().setViewState(MultiStateView.VIEW_STATE_CONTENT);
            } else {
                mMultiStateViewHelper.getMultiStateView().setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        }
    }

	/**
	 * A null provider counts as invalid, as does one reporting it is destroyed.
	 */
	public boolean isDataProviderValid(@Nullable IFilterableDataProvider dataProvider) {
		return dataProvider != null && !dataProvider.isDestroyed();
	}

	/**
	 * Tooltips are toasts: the tip is centered on the view and placed above it, or below it when
	 * the view is too close to the top.
	 */
	private void showToolTip(View view, CharSequence hint) {
		if (!TextUtils.isEmpty(hint)) {
			int xScreenOffset, yScreenOffset;
			int viewX, viewY;
			int viewWidth, viewHeight;
			int totalXOffset;
			int hintWidth;
			int hintHeight;
			int[] screenPos = new int[2];
			Rect displayFrame = new Rect();

			view.getLocationOnScreen(screenPos);
			view.getWindowVisibleDisplayFrame(displayFrame);

			Context context = view.getContext();

			viewX      = screenPos[0];
			viewY      = screenPos[1];
			viewWidth  = view.getWidth();
			viewHeight = view.getHeight();

			// The horizontal offset is from screen center: a view at x 100 with width 40 has its
			// center at 120, and with a 1080 px wide display the offset is 120 - 540 = -420.
			xScreenOffset   = viewX + (viewWidth / 2);
			yScreenOffset   = viewY - displayFrame.top + viewHeight;

			hintWidth       = context.getResources().getDisplayMetrics().widthPixels;
			hintHeight      = (int) (ESTIMATED_TOAST_HEIGHT_DIPS * context.getResources().getDisplayMetrics().density);
			totalXOffset    = xScreenOffset - (hintWidth / 2);

			// With density 2 the tip is estimated at 96 px; a view at y 30 is under that, so the
			// tip goes just below it instead of above.
			boolean anchorToBottom = viewY < hintHeight;

			Toast tip = Toast.makeText(context, hint, Toast.LENGTH_SHORT);
			tip.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, totalXOffset, anchorToBottom ? yScreenOffset : yScreenOffset - viewHeight - hintHeight);
			tip.show();
		}
	}

    /**
     * Only called on Lollipop and later, from onRecolorComplete.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void setDialButtonOutline() {
        mBtnDial.setOutlineProvider(DialerButtonCustomizer.createOutlineProvider(getActivity(), R.dimen.spacing_nano));
    }

	/**
	 * Resizing to fit both DialPad and contacts list in popup dialog in the smallest possible way
	 */
    private void resizeRecyclerForDialogs() {
		// The list height becomes the keypad grid height plus one and a half list rows; for
		// example, a 600 px grid and a 72 px row give 600 + 108 = 708 px.
		if (isInsideDialog() && !getPresenter().isDtmfMode() && AndroidUtils.isPortrait(getActivity())) {
			mMultiStateViewHelper.getMultiStateView().getLayoutParams().height =
					getResources().getDimensionPixelSize(R.dimen.dialer_grid_panel_height) +
							Math.round(getResources().getDimensionPixelSize(R.dimen.list_item_size) * LIST_MULTI_WINDOW_SIZE_RATIO);
		}
	}
}
