/*
 * Lets the user add or edit a contact's given and family name, company, email, SIP address, photo,
 * presence extension and a variable list of phone rows, as the view side of ContactEditPresenter.
 * The presenter drives the screen through events handled in onPresenterEvent, and the screen
 * rebuilds or patches its phone rows in response. Text edits flow back through the shared
 * mTextWatcher, which resends the whole form to the presenter's update setters. mPhoneViewHolders
 * mirrors the presenter's phone list index for index, and each row's views carry that index as
 * their tag. The presenter is subscribed in onStart and unsubscribed in onStop, and the form is
 * filled only after the contacts permissions are held.
 */
package com.lanvino.voip.ui.main.contacts;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvino.common.customelements.internal.AnimationUtils;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Presenter type parameter lets a subclass bind a narrower presenter type, but
 * getPresenterClass below returns ContactEditPresenter itself.
 */
@Layout(R.layout.contact_edit_screen_p)
@Menu(R.menu.contact_edit_menu)
public class ContactEditScreen<Presenter extends ContactEditPresenter> extends AbstractScreen<Presenter> {

    private final String TAG = ContactEditScreen.class.getSimpleName();

    /**
     * Ids passed to showDialog and switched on in createDialog; any other id falls through to
     * super.createDialog, so these must not clash with the ids it handles.
     */
    private static final int DISCARD_CHANGES_DIALOG = 2;
    private static final int CUSTOM_PHONE_TYPE_DIALOG = 5;
    private static final int OVERRIDE_BUDDY_DIALOG = 6;

    /**
     * Receives one inflated row per phone, with child i belonging to mPhoneViewHolders.get(i).
     */
    @Inject(R.id.contact_edit_p_phones_container)
    protected LinearLayout mPhoneNumberContainer;
	/**
	 * Edits to these text fields reach the presenter through mTextWatcher, which is attached in
	 * onStart and removed in onStop.
	 */
	@Inject(col = false, id = R.id.contact_edit_p_name) @Clickable
	protected EditText mContactEditName;
    @Inject(col = false, id = R.id.contact_edit_p_last_name) @Clickable
    protected EditText mConactEditLastName;
	@Inject(col = false, id = R.id.contact_edit_p_company) @Clickable
	protected EditText mContactEditCompany;
    @Inject(col = false, id = R.id.contact_edit_p_email) @Clickable
    protected EditText mContatEditEmail;
    /**
     * Shown or hidden together with mContactEditSipAddress in update, both following
     * isSipAddressVisible.
     */
    @Inject(col = false, id = R.id.contact_edit_p_sip_address_container)
    protected RelativeLayout mContactEditSipAddressContainer;
    @Inject(col = false, id = R.id.contact_edit_p_sip_address) @Clickable
    protected EditText mContactEditSipAddress;
	@Inject(col = false, id = R.id.contact_edit_p_contact_image) @Clickable
	protected ImageView mEditContactImage;
	/**
	 * A tap only asks the presenter to add a phone; the row itself appears when the PHONE_ADDED
	 * event arrives.
	 */
	@Inject(col = false, id = R.id.contact_edit_p_phone_add) @Clickable
    protected ImageButton mContactEditPhoneAdd;

    /**
     * Opens a full-screen selection list on tap; the chosen item comes back through onNewMessage.
     */
    @Inject(col = false, id = R.id.contact_edit_p_presence_extension) @Clickable
    protected TextView mContactEditPresenceExtension;

    /**
     * True while update writes presenter values into the fields, so the TextWatcher does not push
     * a half-filled form back; for example, setting the given name would otherwise resend it along
     * with the stale family name.
     */
    private boolean mUpdating;

    @NonNull
    private ArrayList<ContactPhoneViewHolder> mPhoneViewHolders = new ArrayList<>();

    @NonNull
    private HashMap<Integer, ContactEditPresenter.EPhoneTypes> mEPhoneTypesHashMap = new HashMap<>();

    /**
     * Holds the RxTextView subscriptions that refresh softphone suggestion lists; they are all
     * disposed in onDestroy.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

	@Override
	@MainThread
	public void onCreate(@Nullable Bundle bundle) {
		super.onCreate(bundle);
        // The map must be filled before any phone-type popup can be clicked.
        fillPhoneTypeMap();
	}

    private void fillPhoneTypeMap() {
        // Clearing first keeps the map correct if onCreate runs again on the same instance.
        mEPhoneTypesHashMap.clear();
        mEPhoneTypesHashMap.put(R.id.phone_type_softphone, ContactEditPresenter.EPhoneTypes.SOFTPHONE);
        mEPhoneTypesHashMap.put(R.id.phone_type_home, ContactEditPresenter.EPhoneTypes.HOME);
        mEPhoneTypesHashMap.put(R.id.phone_type_work, ContactEditPresenter.EPhoneTypes.WORK);
        mEPhoneTypesHashMap.put(R.id.phone_type_mobile, ContactEditPresenter.EPhoneTypes.MOBILE);
        mEPhoneTypesHashMap.put(R.id.phone_type_fax_home, ContactEditPresenter.EPhoneTypes.FAX_HOME);
        mEPhoneTypesHashMap.put(R.id.phone_type_fax_work, ContactEditPresenter.EPhoneTypes.FAX_WORK);
        mEPhoneTypesHashMap.put(R.id.phone_type_pager, ContactEditPresenter.EPhoneTypes.PAGER);
        mEPhoneTypesHashMap.put(R.id.phone_type_main, ContactEditPresenter.EPhoneTypes.MAIN);
        mEPhoneTypesHashMap.put(R.id.phone_type_other, ContactEditPresenter.EPhoneTypes.OTHER);
        mEPhoneTypesHashMap.put(R.id.phone_type_custom, ContactEditPresenter.EPhoneTypes.CUSTOM);
    }

    @Override
    public void onPresenterEvent(@NonNull IPresenterEvent event) {
		// Only events typed by ContactEditPresenter.Events are handled; any other event is
		// ignored.
		if(event.getType() instanceof ContactEditPresenter.Events) {
            Log.d(TAG, event.toString());
            ContactEditPresenter.Events eventEnum = (ContactEditPresenter.Events) event.getType();
            switch (eventEnum) {
                case UPDATE_SCREEN:
                    // From Android O, writing contacts is asked for first; READ_CONTACTS is then
                    // checked in the result handler for the write request code.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !checkPermission(Manifest.permission.WRITE_CONTACTS)) {
                        requestPermission(Manifest.permission.WRITE_CONTACTS, GlobalConstants.CP_PERMISSION_WRITE_CONTACTS_EDIT_SCREEN,
                                getString(R.string.tPermissionEditContactWriteExpl));
                    } else if (!checkPermission(Manifest.permission.READ_CONTACTS)) {
                        requestPermission(Manifest.permission.READ_CONTACTS, GlobalConstants.CP_PERMISSION_READ_CONTACTS_EDIT_SCREEN,
                                getString(R.string.tPermissionEditContactReadExpl));
                    } else {
                        // Reached only when READ_CONTACTS is held and, on Android O and later,
                        // WRITE_CONTACTS too; otherwise update runs from
                        // onRequestPermissionsResult once the grants come back.
                        update();
                    }
                    break;
                // The dialog's positive button calls handleSaveContact(true) to save over the
                // existing buddy.
                case SHOW_BUDDY_ALREADY_EXISTS_DIALOG:
                    showDialog(OVERRIDE_BUDDY_DIALOG);
                    break;
                // Discards every row and rebuilds them from the presenter, without animation.
                case RELOAD_PHONES:
                    reloadPhones();
                    break;
                case SHOW_ERROR:
                case SHOW_INFO:
                    // The event data must be a String here, otherwise the cast throws
                    // ClassCastException.
                    toastLong((String) event.getData());
                    break;
                case PHONE_ADDED:
                    // The data is the index the new phone was inserted at; a null payload leaves
                    // the rows unchanged, and the row is added with the slide-in animation.
                    if (event.getData() != null)
                        addViewHolderAtPosition((int) event.getData(), true);
                    break;
                case PHONE_REMOVED:
                    // The data is the index of the phone the presenter removed, which must still
                    // match a row in mPhoneViewHolders.
                    if (event.getData() != null)
                        removeViewHolderAtPosition((int) event.getData());
                    break;
                case CONTACT_SAVED:
                    // Inside a dialog the holder dialog is closed, and in add mode the result
                    // bundle is then sent on to the parent screen; as a full screen it simply goes
                    // up with the bundle.
                    if (isInsideDialog()) {
                        dismissScreenHolderDialog();
                        if (getPresenter().isAddMode())
                            getCoordinator().flow((Bundle) event.getData()).goTo(getParent());
                    } else {
                        getCoordinator().flow((Bundle) event.getData()).goUp();
                    }
                    break;
                case CONTACT_DISMISSED_UP:
                case CONTACT_DISMISSED_BACK:
                    // Inside a dialog, dismissal only closes it; otherwise edit mode goes up and
                    // add mode jumps to the contact list, each carrying the event bundle.
                    if (isInsideDialog()) {
                        dismissScreenHolderDialog();
                    } else {
                        if (getPresenter().isEditMode()) {
                            getCoordinator().flow((Bundle) event.getData()).goUp();
                        } else if (getPresenter().isAddMode()) {
                            getCoordinator().flow((Bundle) event.getData()).goTo(EScreenList.CONTACT_LIST);
                        } else {
                            Log.w(TAG, "Handle " + eventEnum + ": invalid presenter mode...");
                        }
                    }
                    break;
                // The case label is the presenter's enum constant, while showDialog receives this
                // class's int constant of the same name.
                case DISCARD_CHANGES_DIALOG:
                    showDialog(DISCARD_CHANGES_DIALOG);
                    break;
                case UPDATE_EXTENSION_BUTTON:
                    // String.valueOf turns a null payload into the text "null" rather than
                    // throwing.
                    mContactEditPresenceExtension.setText(String.valueOf(event.getData()));
                    break;
                case SHOW_GALLERY_OPTIONS:
                    getPhotoFromGallery();
                    break;
                case SHOW_CAMERA_OPTIONS:
                    getPhotoFromCamera();
                    break;
            }
        }
    }

    private void getPhotoFromGallery() {
        final Intent intent = new Intent();
        if (!getPresenter().isGalleryCameraEnabled()) {
            toastLong(getString(R.string.tMdmDisabledFeature));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                getActivity().startActivityForResult(Intent.createChooser(intent, getString(R.string.tCompleteActionUsing)),
                        210);
            } else {
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setAction(Intent.ACTION_GET_CONTENT);
                getActivity().startActivityForResult(Intent.createChooser(intent, getString(R.string.tCompleteActionUsing)),
                        210);
            }
        }
    }

    @Override
    @MainThread
    public void onDestroy(boolean finishing) {
        super.onDestroy(finishing);
        // Disposes every softphone text subscription; a disposed CompositeDisposable also disposes
        // anything added to it later.
        mDisposables.dispose();
    }

    /**
     * Needs the presenter's capture Uri as EXTRA_OUTPUT, the file the camera writes the full image
     * to; a null Uri only shows a toast. The chooser is started with request code 211, matching
     * the camera option in onMenuItemClick. A missing handler activity is logged rather than
     * thrown.
     */
    private void getPhotoFromCamera() {
        final Uri uri = getPresenter().getImageCaptureUri();
        if (uri != null) {
            Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);
            try {
                cameraIntent.putExtra("return-data", true);
                getActivity().startActivityForResult(
                        Intent.createChooser(cameraIntent, getString(R.string.tCompleteActionUsing)),
                        211);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "Activity for \"get photo from camera\" not found", e);
            }
        } else {
            toastLong(getString(R.string.tSaveContactNoSdCard));
        }
    }

    @Override
	@MainThread
	public void onStart(@Nullable Bundle bundle) {
		super.onStart(bundle);
		// Subscribing before parseBundle lets any events raised while parsing reach this screen.
		getPresenter().subscribe(this);
        getPresenter().parseBundle(bundle);
        // Watchers are attached after the bundle is parsed; update later suppresses their echoes
        // through mUpdating.
        mContactEditName.addTextChangedListener(mTextWatcher);
        mConactEditLastName.addTextChangedListener(mTextWatcher);
        mContactEditCompany.addTextChangedListener(mTextWatcher);
        mContatEditEmail.addTextChangedListener(mTextWatcher);
        mContactEditSipAddress.addTextChangedListener(mTextWatcher);
	}

	@Override
	@MainThread
    public void onStop(boolean finishing) {
		super.onStop(finishing);
		// Removing the watchers stops a stopped screen from pushing field changes to an
		// unsubscribed presenter.
		getPresenter().unsubscribe();
        mContactEditName.removeTextChangedListener(mTextWatcher);
        mConactEditLastName.removeTextChangedListener(mTextWatcher);
        mContactEditCompany.removeTextChangedListener(mTextWatcher);
        mContatEditEmail.removeTextChangedListener(mTextWatcher);
        mContactEditSipAddress.removeTextChangedListener(mTextWatcher);
    }

	@Override
	@MainThread
    public boolean onMenuItemClick(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
			case R.id.mi_edit_discard:
                // The discard item shares the back-key path, so the presenter decides between
                // closing and showing the discard dialog.
                getPresenter().handleDismissContactBackKey();
				return true;
			case R.id.mi_edit_save:
                // false means an existing buddy is not overwritten; only the override dialog
                // passes true.
                getPresenter().handleSaveContact(false);
				return true;
            case R.id.photo_chooser_option_remove:
                getPresenter().removePhoto();
                return true;
            case R.id.photo_chooser_option_gallery:
                // 210 and 211 are the same request codes later used by getPhotoFromGallery and
                // getPhotoFromCamera.
                getPresenter().requestPhotoPermission(getActivity(), (short) 210);
                return true;
            case R.id.photo_chooser_option_camera:
                getPresenter().requestPhotoPermission(getActivity(), (short) 211);
                return true;
            default:
		        // Phone-type items act on the row recorded by setActivePhoneIndex when its type
		        // button was tapped. The custom type opens a label dialog. Any other type updates
		        // the presenter, and the row label changes to the item title only if
		        // updatePhoneType returns true.
		        if(mEPhoneTypesHashMap.containsKey(menuItem.getItemId())) {
                    int index = getPresenter().getActivePhoneIndex();
                    if (menuItem.getItemId() == R.id.phone_type_custom) {
                        showDialog(CUSTOM_PHONE_TYPE_DIALOG, true);
                    } else {
                        if (getPresenter().updatePhoneType(index, mEPhoneTypesHashMap.get(menuItem.getItemId()))) {
                            mPhoneViewHolders.get(index).mPhoneType.setText(menuItem.getTitle());
                        }
                    }
                    // The item counts as handled for custom too, even though the label is applied
                    // later by the dialog.
                    return true;
                }
				return super.onMenuItemClick(menuItem);
		}
	}

	@Override
	@MainThread
	public void onClick(@NonNull View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.contact_edit_p_phone_add:
                getPresenter().addPhone();
				break;
			case R.id.contacts_edit_item_ibDelete:
                // The tag is the row's current index, kept in step by reloadPhoneTags after
                // removals.
                getPresenter().removePhone((Integer)v.getTag());
				break;
			case R.id.contacts_edit_item_bPhoneType:
                // The active index must be stored before the popup opens, because the popup's item
                // handler and the custom-label dialog read it back.
                getPresenter().setActivePhoneIndex((Integer)v.getTag());
				showPopupMenu(R.menu.phone_types, false, v);
				break;
            case R.id.contact_edit_p_contact_image:
                showPopupMenu(R.menu.photo_chooser_operations, false, v);
                break;
            case R.id.contact_edit_p_presence_extension:
                // Passes the title and the presenter's extension list to the selection screen,
                // whose answer arrives in onNewMessage under KEY_ITEM_CLICKED.
                Bundle bundle = new Bundle(2);
                bundle.putString("KEY_TITLE", getString(R.string.ce_contact_chose_extension));
                bundle.putStringArrayList("KEY_LIST", getPresenter().getExtensionList());
                showScreenForResult(EScreenList.CONTACT_PRESENCE_SELECT, ScreenHolderDialog.STYLE_FULLSCREEN, bundle);
                break;
		}
	}


	// Intercept Up navigation
	@Override
    @MainThread
	protected void onUpNavigationClicked(View v) {
        // Up is routed to the presenter just like back, so unsaved changes can still trigger the
        // discard dialog.
        getPresenter().handleDismissContactUpKey();
	}

    @Override
    @MainThread
    public boolean onBackPressed(boolean willGoToParent){
        getPresenter().handleDismissContactBackKey();
        // Returning true consumes the back press; navigation happens only when the presenter's
        // dismissal event comes back.
        return true;
	}

	@Override
	@Nullable
	protected Dialog createDialog(int which, @Nullable Bundle data) {
		Dialog dialog;
		switch (which) {
			// Not cancelable, so the user must pick discard, which forces the dismissal, or keep
			// editing.
			case DISCARD_CHANGES_DIALOG:
				dialog = new AlertDialog.Builder(getActivity())
						.setMessage(getString(R.string.tContactEditDiscardMessage))
						.setCancelable(false)
						.setPositiveButton(getString(R.string.tContactEditDiscardShort), (dialog1, id) -> {
                            getPresenter().forceDismissContact();
                        })
						.setNegativeButton(getString(R.string.tContactEditKeepEditing), (dialog1, id) -> dialog1.dismiss())
						.create();
				break;
            case CUSTOM_PHONE_TYPE_DIALOG:
                // The trimmed label is stored for the active phone, and the row text is then
                // reread from getPhoneType so it shows what the presenter kept.
                final EditText editText = new EditText(getActivity());
                dialog = new AlertDialog.Builder(getActivity())
                        .setTitle(getString(R.string.tCustomLabelTitle))
                        .setView(editText)
                        .setPositiveButton(R.string.tOk, (d, w) -> {
                            int index = getPresenter().getActivePhoneIndex();
                            getPresenter().setCustomSubTypeLabel(editText.getText().toString().trim());
                            mPhoneViewHolders.get(index).mPhoneType.setText(getPresenter().getPhoneType(index));
                        })
                        .setNegativeButton(getString(R.string.tCancel), null)
                        .create();
                break;
            case OVERRIDE_BUDDY_DIALOG:
                dialog = new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.tBuddyAlreadyExists)
                        .setCancelable(false)
                        .setPositiveButton(getActivity().getString(android.R.string.yes), (dialog1, id) -> {
                            // Retries the same save with permission to overwrite the existing
                            // buddy.
                            getPresenter().handleSaveContact(true);

                        })
                        .setNegativeButton(getActivity().getString(android.R.string.cancel), (dialog1, id) -> {
                            dialog1.cancel();

                        })
                        .create();
                break;
			default:
				// Unknown ids go to the base class, which may return null.
				dialog = super.createDialog(which, data);
				break;
		}

		return dialog;
	}

	/**
	 * One watcher is shared by all text fields and every phone number field, so any keystroke
	 * resends the whole form rather than just the edited field.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) { }

		@Override
		public void afterTextChanged(Editable s) {
			if(!mUpdating)
				sendScreenContent();
		}
	};

	/**
	 * Pushes every field trimmed, so "  Ann " is stored as "Ann". The phone loop counts the
	 * presenter's phones but reads mPhoneViewHolders, so the list must hold a row for each
	 * presenter index; editing row 2 also resends rows 0 and 1.
	 */
	private void sendScreenContent() {
        getPresenter().updateGivenName(mContactEditName.getText().toString().trim());
        getPresenter().updateFamilyName(mConactEditLastName.getText().toString().trim());
        getPresenter().updateCompany(mContactEditCompany.getText().toString().trim());
        getPresenter().updateEmail(mContatEditEmail.getText().toString().trim());
        getPresenter().updateSipAddress(mContactEditSipAddress.getText().toString().trim());
        for (int i = 0; i < getPresenter().getNumberOfPhones(); i++) {
            ContactPhoneViewHolder viewHolder = mPhoneViewHolders.get(i);
            getPresenter().updatePhoneNumber(i, viewHolder.mNumber.getText().toString().trim());
        }
        getPresenter().logContactData();
	}

	@Override
	public void updateMenuItems(@NonNull android.view.Menu menu, String updateKey) {
		super.updateMenuItems(menu, updateKey);
        // The softphone choice is dropped from the type menu when the presenter reports no
        // softphone type.
        if (!getPresenter().hasSoftPhoneType())
            menu.removeItem(R.id.phone_type_softphone);

		// No discard changes menu item when the screen is shown inside a dialog
		if ( isInsideDialog() ) {
			menu.removeItem(R.id.mi_edit_discard);
		}

		// Photo-chooser items are trimmed only for popups: remove is hidden when there is no
		// photo, and gallery and camera are hidden when that feature is disabled.
		if (updateKey.equals("MENU_INFLATION_POPUP")) {
            if (!getPresenter().isRemovePhotoVisible()) {
                menu.removeItem(R.id.photo_chooser_option_remove);
            }
            if (!getPresenter().isGalleryCameraEnabled()) {
                menu.removeItem(R.id.photo_chooser_option_gallery);
                menu.removeItem(R.id.photo_chooser_option_camera);
            }
        }
	}

	@SuppressLint("RxSubscribeOnError")
    private void addViewHolderAtPosition(int position, boolean animate) {
        // The row is inflated without attaching, so it can be inserted at an explicit index
        // further down.
        ConstraintLayout singlePhoneHolder = (ConstraintLayout) LayoutInflater.from(getActivity()).inflate(R.layout.contact_edit_item_v2, mPhoneNumberContainer, false);
        final ContactPhoneViewHolder viewHolder = new ContactPhoneViewHolder(singlePhoneHolder);
        // The tag is the row's index, which onClick reads back for delete and type taps.
        viewHolder.setTag(position);
        viewHolder.mPhoneType.setText(getPresenter().getPhoneType(position));
        if (getPresenter().isClickable()) {
            viewHolder.mDelete.setVisibility(View.GONE);
        } else {
            viewHolder.mPhoneType.setOnClickListener(this);
            viewHolder.mDelete.setOnClickListener(this);
        }
        // A row counts as softphone when its type label equals the softphone string, ignoring
        // case. Such rows become autocomplete fields that reject whitespace, and each text change
        // refills their suggestions. RxTextView.textChanges also emits the current text on
        // subscribe.
        if (viewHolder.mPhoneType.getText().toString().equalsIgnoreCase(getString(R.string.tPhoneTypeSoftphone))) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
            viewHolder.mNumber.setInputType(InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
            viewHolder.mNumber.setAdapter(adapter);
            // AutoCompleteTextView applies a threshold of 1 for any value of 0 or less.
            viewHolder.mNumber.setThreshold(0);
            viewHolder.mNumber.setFilters(new InputFilter[]{this::softphoneFieldWhitespaceFilter});
            mDisposables.add(RxTextView.textChanges(viewHolder.mNumber)
                    .subscribe(value -> updateAdapterList(adapter, String.valueOf(value))));
        } else {
            viewHolder.mNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        // The number is set before the watcher is attached, so filling a row does not trigger
        // sendScreenContent.
        viewHolder.mNumber.setText(getPresenter().getPhoneNumber(position));
        viewHolder.mNumber.requestFocus();
        viewHolder.mNumber.addTextChangedListener(mTextWatcher);
        // Inserting into the list and the container at the same position keeps holder index and
        // child index aligned.
        mPhoneViewHolders.add(position, viewHolder);
        mPhoneNumberContainer.addView(singlePhoneHolder, position);
        if (animate) {
            // The new row stays invisible until AnimationUtils animates mContainer in; when that
            // ends, the number field takes focus and the soft keyboard is requested with
            // SHOW_IMPLICIT.
            singlePhoneHolder.setVisibility(View.INVISIBLE);
            AnimationUtils.fadeInSlideIn(viewHolder.mContainer, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    viewHolder.mNumber.requestFocus();
                    InputMethodManager mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mInputMethodManager.showSoftInput(viewHolder.mNumber, InputMethodManager.SHOW_IMPLICIT);
                }
            }, null);
        }
    }

    /**
     * Follows the InputFilter contract: returning "" drops the whole inserted chunk, and null
     * accepts it as typed. Pasting "12 34" inserts nothing, while typing "7" is kept.
     */
    private CharSequence softphoneFieldWhitespaceFilter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            if (Character.isWhitespace(source.charAt(i))) {
                return "";
            }
        }
        return null;
    }

    /**
     * Replaces the suggestions with the presenter's matches for the current text.
     */
    private void updateAdapterList(ArrayAdapter<String> adapter, String text) {
        adapter.clear();
        adapter.addAll(getPresenter().getSuggestedSoftphones(text));
    }

    private void removeViewHolderAtPosition(int position) {
        // The holder leaves the list at once, so later indices shift immediately, while its view
        // leaves the container only after the fade-out. Removing index 1 of three rows leaves
        // holders for phones 0 and 2, retagged 0 and 1.
        final ContactPhoneViewHolder viewHolder = mPhoneViewHolders.get(position);
        mPhoneViewHolders.remove(position);
        viewHolder.mNumber.removeTextChangedListener(mTextWatcher);
        AnimationUtils.fadeOutSlideOut(viewHolder.mContainer, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The check avoids an out-of-range removal if the container was emptied or
                // rebuilt, as reloadPhones does, before the animation ended.
                if (mPhoneNumberContainer != null && mPhoneNumberContainer.getChildCount() > position) {
                    viewHolder.mContainer.setVisibility(View.GONE);
                    mPhoneNumberContainer.removeViewAt(position);
                }
            }
        }, null);
        reloadPhoneTags();
        getPresenter().logContactData();
    }

    private void reloadPhoneTags() {
        // Renumbers tags so the click handlers name phones by their new positions.
        for (int i = 0; i < mPhoneViewHolders.size(); i++)
            mPhoneViewHolders.get(i).setTag(i);
    }

	/**
	 * 	Fill UI with current selected contact data
	 *
	 */
	protected void update() {
        // Suppresses the TextWatcher until every field, including the phone rows, holds presenter
        // data.
        mUpdating = true;
        updateTitle();

        Log.d(TAG, "getGivenName " + getPresenter().getGivenName());
        Log.d(TAG, "getFamilyName " + getPresenter().getFamilyName());
        mContactEditName.setText(getPresenter().getGivenName());
        mConactEditLastName.setText(getPresenter().getFamilyName());
        mContactEditCompany.setText(getPresenter().getCompany());
        mContatEditEmail.setText(getPresenter().getEmail());
        mContatEditEmail.setText(getPresenter().getEmail());
        mEditContactImage.setImageBitmap(getPresenter().getContactImage());
        // The extension button's listener is set here because update is the first point where its
        // visibility is known.
        mContactEditPresenceExtension.setVisibility(getPresenter().isExtensionVisible() ? View.VISIBLE : View.GONE );
        mContactEditPresenceExtension.setText(getPresenter().getPresenceExtensionText());
        mContactEditPresenceExtension.setOnClickListener(this);
        mContactEditSipAddressContainer.setVisibility(getPresenter().isSipAddressVisible() ? View.VISIBLE : View.GONE );
        mContactEditSipAddress.setVisibility(getPresenter().isSipAddressVisible() ? View.VISIBLE : View.GONE );
        mContactEditSipAddress.setText(getPresenter().getSipAddress());
        // Runs while mUpdating is still true, so rebuilding rows also causes no resend.
        reloadPhones();
        mUpdating = false;
    }

    private void reloadPhones() {
        // Both the views and the holders are cleared, so the rebuild starts with their indices
        // aligned.
        mPhoneNumberContainer.removeAllViews();
        mPhoneViewHolders.clear();
        for (int i = 0; i < getPresenter().getNumberOfPhones(); i++) {
            Log.d(TAG, "phone: type: " + getPresenter().getPhoneType(i) + " number: " + getPresenter().getPhoneNumber(i));
            addViewHolderAtPosition(i, false);
        }
    }

    @NonNull
	@Override
	public Class<? extends Presenter> getPresenterClass() {
		// The cast through the raw Class is needed because ContactEditPresenter.class does not
		// match the generic type by itself.
		return (Class<? extends Presenter>) (Class) ContactEditPresenter.class;
	}

    @Override
    public String getTitle() {
        return getPresenter().getTitle();
    }

    @MainThread
    @Override
    public void onNewMessage(@NonNull Bundle message, @NonNull IScreenEnum sender) {
        super.onNewMessage(message, sender);

        // Only answers from the extension selection screen are applied; its payload is the chosen
        // list item.
        if(sender == EScreenList.CONTACT_PRESENCE_SELECT) {
            getPresenter().updatePresenceExtension(message.getString("KEY_ITEM_CLICKED"));
        }
    }

    @Override
    @MainThread
    public void onNewConfig(@Nullable Bundle bundle) {
        super.onNewConfig(bundle);
        // A new configuration bundle is parsed the same way as in onStart.
        getPresenter().parseBundle(bundle);
    }

    @MainThread
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // These request codes must match those passed to requestPermission in
        // onPresenterEvent and here; any denial leaves the screen by going up.
        if (requestCode == GlobalConstants.CP_PERMISSION_WRITE_CONTACTS_EDIT_SCREEN) {
            // Index 0 is checked because each request asks for a single permission.
            if (AndroidUtils.isPermissionGranted(grantResults, 0)) {
                if (!checkPermission(Manifest.permission.READ_CONTACTS)) {
                    // With write granted, read is asked for next, and update runs only when the
                    // read request returns granted.
                    requestPermission(Manifest.permission.READ_CONTACTS, GlobalConstants.CP_PERMISSION_READ_CONTACTS_EDIT_SCREEN,
                            "In order to edit contacts, we need the Read Contacts permission.");
                }
                else {
                    update();
                }
            } else {
                // Any denial leaves the screen, since the form cannot be filled without access to
                // contacts.
                mCoordinator.flow().goUp();
            }
        } else if (requestCode == GlobalConstants.CP_PERMISSION_READ_CONTACTS_EDIT_SCREEN) {
            if (AndroidUtils.isPermissionGranted(grantResults, 0)) {
                update();
            } else {
                mCoordinator.flow().goUp();
            }
        }
    }

}
