/*
 * Shows one contact's details and redraws parts of the view as presenter events arrive: name and
 * company, photo, presence, phone rows, and the IM and email buttons. The screen subscribes to the
 * presenter in onStart and unsubscribes in onStop, so updates only arrive while it is started.
 * Clicks and menu choices go to the presenter or open dialogs keyed by private ids that
 * createDialog turns into dialogs. Phone rows are rebuilt on each update and tagged with their
 * list index, which is passed back to the presenter when a row is tapped. Editing opens as a wide
 * dialog in tablet mode and as a separate screen otherwise.
 */
package com.lanvino.voip.ui.main.contacts.v2;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.branding.AbstractCustomizer;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;

import java.util.List;

@Layout(R.layout.contact_display_screen_p)
@Menu(R.menu.contact_display_menu)
public class ContactDisplayScreen<Presenter extends ContactDisplayPresenter> extends AbstractScreen<Presenter>
{
	private static final String TAG = ContactDisplayScreen.class.getSimpleName();

	/**
	 * Ids passed to showDialog and matched in createDialog. Any id not listed there is handed to
	 * the base createDialog, so these must not clash with the base screen's ids such as
	 * DIALOG_SCREEN_FOR_RESULT.
	 */
	private static final int DELETE_CONTACT_DIALOG       = 0x00d00001;
	private static final int PHONE_NUMBER_ACTIONS_DIALOG = 0x00ad0001;
	private static final int CONTACT_EDIT_OVERLAY        = 0x00ce0001;

	@Inject(id = R.id.contact_display_screen_basic_info, col = false)
	private LinearLayout mBasicInfoHolder;
	@Inject(id = R.id.contact_display_screen_contact_image_holder, col = false)
    protected RelativeLayout mImageHolder;
    @Inject(id = R.id.contact_display_screen_contact_image, col = false)
    protected ImageView mContactPhoto;
	@Inject(id = R.id.contact_display_screen_presence_image, col = false)
	private ImageView mPresenceImage;
	@Inject(id = R.id.contact_display_screen_name, col = false)
	private TextView mContactName;
	@Inject(id = R.id.contact_display_screen_company, col = false)
	private TextView mCompany;
	@Inject(id = R.id.contact_display_screen_send_im_button, col = false)
	@Clickable
	private TextView mSendImButton;
    @Inject(id = R.id.contact_display_screen_send_im_title, col = false)
    private TextView mSendImTitle;
	@Inject(id = R.id.contact_display_screen_send_mail_button, col = false)
	@Clickable
	private TextView mSendEmailButton;
	@Inject(id = R.id.contact_display_screen_send_mail_title, col = false)
	private TextView mSendEmailTitle;
	@Inject(id = R.id.contact_display_screen_divider, col = false)
	private View mDivider;
	@Inject(id = R.id.contact_display_screen_phones_fake_list, col = false)
	private LinearLayout mPhoneListContainer;

	@Override
	public void onPresenterEvent(@NonNull IPresenterEvent event)
	{
		// The cast requires every event to use ContactDisplayPresenter.Events. An event typed with
		// another enum would throw ClassCastException before the switch.
		ContactDisplayPresenter.Events type = (ContactDisplayPresenter.Events) event.getType();
		Log.i(TAG, "Presenter Event: " + type.name());
		switch (type) {
			case SHOW_INFO_SHORT:
				toastShort((String) event.getData());
				break;
			case SHOW_INFO_LONG:
				toastLong((String) event.getData());
				break;
			case START_ACTIVITY:
				getActivity().startActivity((Intent) event.getData());
				break;
			case CONTACT_UPDATED:
				updateScreenData();
				break;
			case PHOTO_UPDATED:
				updatePhoto();
				break;
			case PRESENCE_UPDATED:
				updatePresence();
				break;
			// One event refreshes four parts of the view: the divider, the phone rows, and the IM
			// and email buttons.
			case PHONE_NUMBERS_UPDATED:
                updateDivider();
				updatePhoneList();
				updateSendImButton();
				updateSendEmailButton();
				break;
			case PHONE_SELECT:
				showDialog(PHONE_NUMBER_ACTIONS_DIALOG, (Bundle) event.getData());
				break;
			case SHOW_IM_CONVERSATION:
				mCoordinator.flow((Bundle) event.getData()).goTo(EScreenList.CONVERSATION);
				break;
			case SHOW_DIALER:
				mCoordinator.flow((Bundle) event.getData()).goTo(EScreenList.DIALER);
				break;
			case GO_UP:
				// When this screen is hosted in a screen-holder dialog, as the tablet edit overlay
				// does for its screen, "up" means closing that dialog rather than navigating back.
				if (isInsideDialog()) {
					dismissScreenHolderDialog();
				} else {
					getCoordinator().flow().goUp();
				}
				break;
			case CALL_ENDED:
				// call-in-progress dialog
				dismissDialog(DIALOG_SCREEN_FOR_RESULT);
				break;
		}
	}

	@Override
	@MainThread
	public void onStart(@Nullable Bundle savedInstance)
	{
		super.onStart(savedInstance);
		// Subscribing before start lets any event the presenter emits while starting reach this
		// screen. The saved bundle filled in onSaveState is passed on here.
		getPresenter().subscribe(this);
		getPresenter().start(savedInstance);
	}

	@Override
	@MainThread
	public void onStop(boolean overlayedByDialog)
	{
		super.onStop(overlayedByDialog);
		// Pairs with the subscribe in onStart, so events stop while the screen is not started.
		getPresenter().unsubscribe();
	}

	@Override
	@MainThread
	public void onNewConfig(@Nullable Bundle newConfig)
	{
		super.onNewConfig(newConfig);
		getPresenter().newConfig(newConfig);
	}

	@Override
	@MainThread
	public void onClick(@NonNull View clickedView)
	{
		super.onClick(clickedView);
		Log.d(TAG, "onClick: " + clickedView.getId());
		switch (clickedView.getId()) {
			case R.id.contact_display_screen_send_im_button:
            case R.id.contact_display_screen_send_im_title:
                getPresenter().sendIm();
				break;
			case R.id.contact_display_screen_send_mail_button:
            case R.id.contact_display_screen_send_mail_title:
                getPresenter().sendEmail();
				break;
			case R.id.phone_list_item_holder:
			case R.id.phone_list_item_number:
				// The tag is the row index set in updatePhoneList, used as the position in the
				// presenter's phone holder list.
				getPresenter().phoneSelected((Integer) clickedView.getTag());
				break;
		}
	}

	@Override
	public void updateMenuItems(@NonNull android.view.Menu menu, String updateKey)
	{
		super.updateMenuItems(menu, updateKey);
		// The edit and add-to-native items are disabled, not removed, while the presenter is
		// loading. The plain favourite item is removed for remote contacts, and add-to-native only
		// appears for them.
		if (!getPresenter().shouldDisplayEditContactMenu()) {
			menu.removeItem(R.id.miContactDetailsEdit);
		} else {
			menu.findItem(R.id.miContactDetailsEdit).setEnabled(!getPresenter().isLoading());
		}
		if (!getPresenter().isRemoteContact()) {
			menu.removeItem(R.id.miContactDetailsAddToNative);
		} else {
			menu.findItem(R.id.miContactDetailsAddToNative).setEnabled(!getPresenter().isLoading());
		}
		if (getPresenter().isRemoteContact()) {
			menu.removeItem(R.id.miContactDetailsFav);
		}
		if (!getPresenter().shouldDisplayDeleteContactMenu()) {
			menu.removeItem(R.id.miContactDetailsDelete);
		}
		// The toggle's icon shows the current favourite state. It is refreshed through
		// invalidateMenu after a toggle.
		if (getPresenter().canDisplayFavoriteToggle()) {
			if (getPresenter().isFavorite()) {
				menu.findItem(R.id.miContactDetailsToggleFavorite).setIcon(R.drawable.btn_favorite_selected);
			} else {
				menu.findItem(R.id.miContactDetailsToggleFavorite).setIcon(R.drawable.btn_favorite_unselected);
			}
		} else {
			menu.removeItem(R.id.miContactDetailsToggleFavorite);
		}
	}

	@Override
	@MainThread
	public boolean onMenuItemClick(MenuItem item)
	{
		boolean result;
		switch (item.getItemId()) {
			case R.id.miContactDetailsAddToNative:
				Log.d(TAG, "Append LDAP contact to native handler");
				// Asks the edit screen to add a new contact of LDAP type, using the presenter's
				// nickname as the contact id.
				Bundle editBundle = new Bundle(3);
				editBundle.putSerializable("SCREEN_ACTION", "ACTION_ADD");
				editBundle.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.LDAP);
				editBundle.putString("CONTACT_ID", getPresenter().getNickname());
				goToContactEdit(editBundle);
				result = true;
				break;
			case R.id.miContactDetailsEdit:
				goToContactEdit(getPresenter().getEditContactBundle());
				result = true;
				break;
			case R.id.miContactDetailsDelete:
				showDialog(DELETE_CONTACT_DIALOG);
				result = true;
				break;
			case R.id.miContactDetailsToggleFavorite:
				getPresenter().toggleFavorite();
				// Invalidating makes updateMenuItems run again, so the star icon switches to the
				// new state.
				invalidateMenu();
				result = true;
				break;
			default:
				result = super.onMenuItemClick(item);
				break;
		}
		return result;
	}

	protected void goToContactEdit(Bundle bundle)
	{
		// Tablet mode shows the edit screen in a dialog over this one. Elsewhere the coordinator
		// navigates to the edit screen with the same bundle.
		if (isInTabletMode()) {
			showDialog(CONTACT_EDIT_OVERLAY, bundle);
		} else {
			mCoordinator.flow(bundle).goTo(EScreenList.CONTACT_EDIT);
		}
	}

	@Override
	@NonNull
	public Class<Presenter> getPresenterClass()
	{
		return (Class<Presenter>) ContactDisplayPresenter.class;
	}

	protected void updateScreenData()
	{
		updateTitle();
		updateBasicInfo();
        invalidateMenu();
    }

	private void updateBasicInfo()
	{
        mContactName.setText(getPresenter().getDisplayName());
		// An empty display name hides the name view with GONE rather than leaving a blank line.
		// The company view is handled the same way.
		setViewVisibility(mContactName, !TextUtils.isEmpty(getPresenter().getDisplayName()));
		mCompany.setText(getPresenter().getCompany());
		setViewVisibility(mCompany, !TextUtils.isEmpty(getPresenter().getCompany()));
	}

	private void updatePhoto()
	{
		// A null photo leaves the current image in place instead of clearing it.
		if (getPresenter().getContactPhoto() != null) {
			mContactPhoto.setImageBitmap(getPresenter().getContactPhoto());
		}
	}

	private void updatePresence()
	{
		Drawable presenceIconDrawable = getPresenter().getPresenceIcon();
		mPresenceImage.setImageDrawable(presenceIconDrawable);
		// With no presence drawable the icon is hidden. The toolbar subtitle is still set from the
		// presence note.
		setViewVisibility(mPresenceImage, presenceIconDrawable != null);
        getToolbar().setSubtitle(getPresenter().getPresenceNote());
    }

	private void updateSendImButton()
	{
        setViewVisibility(mSendImButton, getPresenter().isSendImButtonVisible());
        setViewVisibility(mSendImTitle, getPresenter().isSendImButtonVisible());
    }

	private void updateSendEmailButton()
	{
		setViewVisibility(mSendEmailButton, getPresenter().isSendMailButtonVisible());
		setViewVisibility(mSendEmailButton, getPresenter().isSendMailButtonVisible());
		setViewVisibility(mSendEmailTitle, getPresenter().isSendMailButtonVisible());
		mSendEmailButton.setText(getPresenter().getEmail());
	}

    private void updateDivider()
    {
        setViewVisibility(mDivider, getPresenter().isDividerVisible());
    }

	private void updatePhoneList()
	{
		// Existing rows are cleared first, so repeated PHONE_NUMBERS_UPDATED events do not stack
		// up duplicate rows.
		mPhoneListContainer.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		List<ContactDisplayPresenter.PhoneNumberHolder> phoneHolders = getPresenter().getPhoneNumberHolders();
		for (int i = 0; i < phoneHolders.size(); i++) {
			// Inflating with attachToRoot false returns the row itself, so it can be tagged and
			// coloured before addView attaches it.
			RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.phone_list_item, mPhoneListContainer, false);
			TextView type = (TextView) layout.findViewById(R.id.phone_list_item_type);
			TextView number = (TextView) layout.findViewById(R.id.phone_list_item_number);
			ImageButton rcsCallButton = (ImageButton) layout.findViewById(R.id.phone_list_item_rcs_call);
			// The row's tag is its index. For example, the third holder gets tag 2 and a tap calls
			// phoneSelected(2).
			layout.setTag(i);
			layout.setOnClickListener(this);
			ContactDisplayPresenter.PhoneNumberHolder holder = phoneHolders.get(i);
			type.setText(holder.type);
			number.setText(holder.number);
			setViewVisibility(rcsCallButton, holder.rcsCapable);
			// Each row gets the ViewGroup colouring customizer with fading enabled, applied before
			// the row is added.
			AbstractCustomizer customizer = Coloring.get().getCustomizer(ViewGroup.class);
			customizer.setShouldFade(true);
			customizer.setTarget(layout);
			customizer.applyChanges();
			mPhoneListContainer.addView(layout);
		}
	}

	@Override
	@Nullable
	protected Dialog createDialog(int type, @Nullable Bundle dialogBundle)
	{
		Dialog dialog;
		switch (type) {
			case CONTACT_EDIT_OVERLAY:
				dialog = ScreenHolderDialog
						.builder(getActivity())
						.screen(EScreenList.CONTACT_EDIT)
						.style(ScreenHolderDialog.STYLE_WIDE)
						.bundle(dialogBundle)
						.build();
				break;
			case DELETE_CONTACT_DIALOG:
				// The confirmation cannot be cancelled by back or an outside tap. Only Yes
				// triggers the presenter's delete, and No just dismisses.
				dialog = new AlertDialog.Builder(getActivity())
						.setMessage(getString(R.string.tAreYouSureDialog))
						.setCancelable(false)
						.setPositiveButton(getString(R.string.tYes), (dialog1, id) -> getPresenter().handleDeleteContact())
						.setNegativeButton(getString(R.string.tNo), (dialog2, id) -> dialog2.dismiss())
						.create();
				break;
			case PHONE_NUMBER_ACTIONS_DIALOG:
				// The bundle received with the PHONE_SELECT event is handed to the phone action
				// screen shown as a bottom sheet.
				dialog = ScreenHolderDialog
						.builder(getActivity())
						.screen(EScreenList.PHONE_ACTION_SELECT)
						.bottomSheet()
						.bundle(dialogBundle)
						.build();
				break;
			default:
				dialog = super.createDialog(type, dialogBundle);
				break;
		}
		return dialog;
	}

	@Override
	public String getTitle()
	{
		return getPresenter().getDisplayName();
	}

	@Override
	@MainThread
	public void onSaveState(@NonNull Bundle outState)
	{
		// The presenter writes the current contact into outState before the base save, and onStart
		// later passes that bundle back to presenter.start.
		getPresenter().getCurrentContactInfo(outState);
		super.onSaveState(outState);
	}

	private void setViewVisibility(@Nullable View view, boolean shouldShow)
	{
		if (view != null) {
			// GONE rather than INVISIBLE, so hidden views take no space in the layout. Null views
			// are skipped.
			view.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
		}
	}
}
