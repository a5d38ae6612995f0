/*
 * Shows one contact's details and turns user actions into calls on a ContactDisplayPresenter,
 * which holds all the contact data the views are drawn from. onStart subscribes the screen to the
 * presenter and then parses the incoming bundle, and onStop unsubscribes, so presenter events only
 * arrive while the screen is started. Presenter events either redraw parts of the screen
 * (updateScreenData, updatePresence), show toasts, open dialogs or navigate. Clicks and menu items
 * call presenter methods or open dialogs by private id through showDialog, which are built in
 * createDialog. The options menu is rebuilt from presenter state each time invalidateMenu runs.
 */
package com.lanvino.voip.ui.main.contacts;

import android.app.Dialog;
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

@Menu   (R.menu.contact_display_menu)
@Layout (R.layout.contact_display_screen_p)
public class ContactDisplayScreen
<Presenter extends ContactDisplayPresenter>
        extends AbstractScreen<Presenter>
{
    private static final String TAG = ContactDisplayScreen.class.getSimpleName();

    // Private dialog ids given to showDialog and matched in createDialog; any id not matched there
    // falls through to the base class, so these must not clash with ids it handles.
    private static final int PHONE_NUMBER_ACTIONS_DIALOG = 11337729;
    private static final int DELETE_CONTACT_DIALOG = 13631489;
    private static final int CONTACT_EDIT_OVERLAY = 13500417;

    // Views are filled in from the layout by the given ids through @Inject; the two @Clickable
    // send buttons are among the ids onClick handles.
    @Inject (col = false, id = R.id.contact_display_screen_name) private TextView mContactName;
    @Inject (col = false, id = R.id.contact_display_screen_company) private TextView mCompany;
    @Inject (col = false, id = R.id.contact_display_screen_contact_image) protected ImageView mContactImage;
    @Inject (col = false, id = R.id.contact_display_screen_contact_image_holder) protected RelativeLayout mImageHolder;
    @Inject (col = false, id = R.id.contact_display_screen_basic_info) private LinearLayout mBasicInfoHolder;
    @Inject (col = false, id = R.id.contact_display_screen_presence_image) private ImageView mPresenceImage;
    @Clickable
    @Inject (col = false, id = R.id.contact_display_screen_send_im_button) private TextView mSendImButton;
    @Inject (col = false, id = R.id.contact_display_screen_send_im_title) private TextView mSendImTitle;
    @Clickable
    @Inject (col = false, id = R.id.contact_display_screen_send_mail_button) private TextView mSendMailButton;
    @Inject (col = false, id = R.id.contact_display_screen_send_mail_title) private TextView mSendMailTitle;
    @Inject (col = false, id = R.id.contact_display_screen_divider) private View mDivider;
    // A plain LinearLayout that updatePhoneList empties and refills by hand, one inflated row per
    // phone number, rather than an adapter-backed list.
    @Inject (col = false, id = R.id.contact_display_screen_phones_fake_list) private LinearLayout mPhoneListContainer;

    @MainThread
    @Override
    public void onStart(@Nullable Bundle data)
    {
        // Subscribing before parseBundle lets any event the presenter posts while preparing data
        // reach onPresenterEvent.
        super.onStart(data);
        ((ContactDisplayPresenter) getPresenter()).subscribe(this);
        parseBundle(data);
    }

    @MainThread
    @Override
    public void onStop(boolean activityBeingDestroyed)
    {
        // Pairs with the subscribe in onStart so a stopped screen stops receiving presenter
        // events.
        super.onStop(activityBeingDestroyed);
        ((ContactDisplayPresenter) getPresenter()).unsubscribe();
    }

    @MainThread
    @Override
    public void onNewConfig(@Nullable Bundle data)
    {
        super.onNewConfig(data);
        // Arguments that arrive while the screen is already shown take the same path as in
        // onStart.
        parseBundle(data);
    }

    // With a non-null bundle that the presenter accepts, the presenter loads that contact and the
    // screen is not redrawn here. With null or an invalid bundle, the screen redraws at once from
    // whatever data the presenter already holds.
    private void parseBundle(@Nullable Bundle data)
    {
        Log.d(TAG, "parseBundle: " + data);
        if(data != null && ((ContactDisplayPresenter) getPresenter()).validBundle(data))
            ((ContactDisplayPresenter) getPresenter()).prepareContactData(data);
        else
        {
            Log.i(TAG, "parseBundle: bundle is null or invalid, try to update screen with exist data");
            updateScreenData();
        }
    }

    @MainThread
    @Override
    public void onClick(@NonNull View view)
    {
        super.onClick(view);
        Log.d(TAG, "onClick: " + view.getId());

        // The title and the button of each send action share one case so that tapping either one
        // does the same thing. Phone rows carry their list index as their tag, set in
        // updatePhoneList, and that index is unboxed and passed to phoneSelected.
        switch(view.getId())
        {
            case R.id.contact_display_screen_send_im_button:
            case R.id.contact_display_screen_send_im_title:
                ((ContactDisplayPresenter) getPresenter()).sendIm();
                break;

            case R.id.contact_display_screen_send_mail_button:
            case R.id.contact_display_screen_send_mail_title:
                ((ContactDisplayPresenter) getPresenter()).sendEmail();
                break;

            case R.id.phone_list_item_number:
            case R.id.phone_list_item_holder:
                ((ContactDisplayPresenter) getPresenter()).phoneSelected((int) view.getTag());
                break;
        }
    }

    @Override
    public void updateMenuItems(@NonNull android.view.Menu menu, String key)
    {
        super.updateMenuItems(menu, key);

        // Each optional item is either removed or updated from presenter state. Edit and
        // add-to-native stay visible but are disabled while the presenter is loading. A remote
        // contact gets add-to-native and loses the favourites entry, and the favourite toggle's
        // icon follows isFavorite.
        if(!((ContactDisplayPresenter) getPresenter()).shouldDisplayEditContactMenu())
            menu.removeItem(R.id.miContactDetailsEdit);
        else
            menu.findItem(R.id.miContactDetailsEdit).setEnabled(!((ContactDisplayPresenter) getPresenter()).isLoading());

        if(!((ContactDisplayPresenter) getPresenter()).isRemoteContact())
            menu.removeItem(R.id.miContactDetailsAddToNative);
        else
            menu.findItem(R.id.miContactDetailsAddToNative).setEnabled(!((ContactDisplayPresenter) getPresenter()).isLoading());

        if(((ContactDisplayPresenter) getPresenter()).isRemoteContact())
            menu.removeItem(R.id.miContactDetailsFav);

        if(!((ContactDisplayPresenter) getPresenter()).shouldDisplayDeleteContactMenu())
            menu.removeItem(R.id.miContactDetailsDelete);

        if(((ContactDisplayPresenter) getPresenter()).canDisplayFavoriteToggle())
        {
            if(((ContactDisplayPresenter) getPresenter()).isFavorite())
                menu.findItem(R.id.miContactDetailsToggleFavorite).setIcon(R.drawable.btn_favorite_selected);
            else
                menu.findItem(R.id.miContactDetailsToggleFavorite).setIcon(R.drawable.btn_favorite_unselected);
        }
        else
            menu.removeItem(R.id.miContactDetailsToggleFavorite);
    }

    @MainThread
    @Override
    public boolean onMenuItemClick(MenuItem menuItem)
    {
        boolean handled;
        switch(menuItem.getItemId())
        {
            // Delete only opens the confirmation dialog; the presenter deletes once Yes is pressed
            // there.
            case R.id.miContactDetailsEdit:
                goToContactEdit(((ContactDisplayPresenter) getPresenter()).getEditContactBundle());
                handled = true;
                break;

            case R.id.miContactDetailsDelete:
                showDialog(DELETE_CONTACT_DIALOG);
                handled = true;
                break;

            case R.id.miContactDetailsToggleFavorite:
                ((ContactDisplayPresenter) getPresenter()).toggleFavorite();
                // Rebuilding the menu makes updateMenuItems swap the favourite icon to match the
                // new state.
                invalidateMenu();
                handled = true;
                break;

            case R.id.miContactDetailsAddToNative:
                Log.d(TAG, "Append contact to native handler");
                // The capacity of 3 matches the three keys put below. They ask the edit screen to
                // add an LDAP-type contact that is identified by the presenter's contact name.
                Bundle nbundle = new Bundle(3);
                nbundle.putSerializable("SCREEN_ACTION", "ACTION_ADD");
                nbundle.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.LDAP);
                nbundle.putString("CONTACT_ID", ((ContactDisplayPresenter) getPresenter()).getContactName());
                goToContactEdit(nbundle);
                handled = true;
                break;

            default:
                handled = super.onMenuItemClick(menuItem);
        }
        return handled;
    }

    // In tablet mode the edit screen opens as a wide overlay dialog that gets the same bundle;
    // otherwise the coordinator navigates to it as a full screen.
    protected void goToContactEdit(Bundle data)
    {
        if(isInTabletMode())
            showDialog(CONTACT_EDIT_OVERLAY, data);
        else
            mCoordinator.flow(data).goTo(EScreenList.CONTACT_EDIT);
    }

    @Override
    public void onPresenterEvent(@NonNull IPresenterEvent event)
    {
        // The cast assumes the presenter only posts types from its own Events enum.
        ContactDisplayPresenter.Events type = (ContactDisplayPresenter.Events) event.getType();
        Log.i(TAG, "Presenter Event: " + type.name());

        switch(type)
        {
            case SHOW_INFO_SHORT:
                toastShort((String) event.getData());
                break;

            case SHOW_INFO_LONG:
                toastLong((String) event.getData());
                break;

            case CONTACT_DATA_UPDATED:
                updateScreenData();
                break;

            case PRESENCE_UPDATED:
                updatePresence();
                break;

            case PHONE_SELECT:
                // The presenter's bundle goes to the phone action chooser, which is shown as a
                // bottom sheet through createDialog.
                showDialog(PHONE_NUMBER_ACTIONS_DIALOG, (Bundle) event.getData());
                break;

            case SHOW_IM_CONVERSATION:
                mCoordinator.flow((Bundle) event.getData()).goTo(EScreenList.CONVERSATION);
                break;

            case SHOW_DIALER:
                mCoordinator.flow((Bundle) event.getData()).goTo(EScreenList.DIALER);
                break;

            // When this screen is itself hosted inside a dialog, such as an overlay, going up
            // closes that dialog instead of popping the navigation stack.
            case GO_UP:
                if(isInsideDialog())
                    dismissScreenHolderDialog();
                else
                    getCoordinator().flow().goUp();
                break;

            case CALL_ENDED:
                // DIALOG_SCREEN_FOR_RESULT is an id from the base class, not one of the ids
                // declared here.
                dismissDialog(DIALOG_SCREEN_FOR_RESULT);
                break;
        }
    }

    @NonNull
    @Override
    public Class<Presenter> getPresenterClass()
    {
        // The detour through the raw Class type is needed because ContactDisplayPresenter.class is
        // typed Class<ContactDisplayPresenter>, not Class<Presenter>; the cast is unchecked.
        return (Class<Presenter>) (Class) ContactDisplayPresenter.class;
    }

    // Redraws every part of the screen from presenter getters. invalidateMenu runs last so that
    // updateMenuItems sees the same state as the views.
    protected void updateScreenData()
    {
        updateTitle();
        updateBasicInfo();
        updatePresence();
        updateSendImButton();
        updateSendMailButton();
        updateDivider();
        updatePhoneList();
        invalidateMenu();
    }

    private void updateBasicInfo()
    {
        // A null or empty name hides the view so that no blank line takes up space; the company
        // line below follows the same rule.
        if(!TextUtils.isEmpty(((ContactDisplayPresenter) getPresenter()).getDisplayName()))
        {
            mContactName.setText(((ContactDisplayPresenter) getPresenter()).getDisplayName());
            mContactName.setVisibility(View.VISIBLE);
        }
        else
            mContactName.setVisibility(View.GONE);

        if(!TextUtils.isEmpty(((ContactDisplayPresenter) getPresenter()).getCompany()))
        {
            mCompany.setText(((ContactDisplayPresenter) getPresenter()).getCompany());
            mCompany.setVisibility(View.VISIBLE);
        }
        else
            mCompany.setVisibility(View.GONE);

        mContactImage.setImageBitmap(((ContactDisplayPresenter) getPresenter()).getContactImage());
    }

    private void updatePresence()
    {
        Drawable presenceIcon = ((ContactDisplayPresenter) getPresenter()).getPresenceIcon();

        if(presenceIcon != null)
        {
            mPresenceImage.setImageDrawable(presenceIcon);
            mPresenceImage.setVisibility(View.VISIBLE);
        }
        else
            mPresenceImage.setVisibility(View.GONE);

        // The subtitle is cleared explicitly when there is no note, so a note shown earlier does
        // not stay on the toolbar.
        if(!TextUtils.isEmpty(((ContactDisplayPresenter) getPresenter()).getPresenceNote()))
            getToolbar().setSubtitle(((ContactDisplayPresenter) getPresenter()).getPresenceNote());
        else
            getToolbar().setSubtitle("");
    }

    private void updateSendImButton()
    {
        mSendImButton.setVisibility(((ContactDisplayPresenter) getPresenter()).isSendImButtonVisible() ? View.VISIBLE : View.GONE);
        mSendImTitle.setVisibility(((ContactDisplayPresenter) getPresenter()).isSendImButtonVisible() ? View.VISIBLE : View.GONE);
    }

    private void updateSendMailButton()
    {
        mSendMailButton.setVisibility(((ContactDisplayPresenter) getPresenter()).isSendMailButtonVisible() ? View.VISIBLE : View.GONE);
        mSendMailTitle.setVisibility(((ContactDisplayPresenter) getPresenter()).isSendMailButtonVisible() ? View.VISIBLE : View.GONE);
        // The email text is set even when the button is hidden.
        mSendMailButton.setText(((ContactDisplayPresenter) getPresenter()).getEmail());
    }

    private void updateDivider()
    {
        mDivider.setVisibility(((ContactDisplayPresenter) getPresenter()).isDividerVisible() ? View.VISIBLE : View.GONE);
    }

    private void updatePhoneList()
    {
        Log.d(TAG, "updatePhoneList: ");
        // Emptying the container first keeps repeated redraws from stacking duplicate rows.
        mPhoneListContainer.removeAllViews();//clean list
        RelativeLayout singleContainerItem;
        TextView phoneType;
        TextView phoneNumber;
        ImageButton rcsCall;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        AbstractCustomizer itemCustomizer;

        // The count is read from the presenter on each pass, and row i shows the presenter's entry
        // i.
        for(int i = 0; i < ((ContactDisplayPresenter) getPresenter()).getPhoneNumbersCount(); i++)
        {
            // Passing the container with attachToRoot false gives the row its layout params
            // without adding it yet; the row is added only after it has been filled and coloured.
            singleContainerItem = (RelativeLayout) inflater.inflate(R.layout.phone_list_item, mPhoneListContainer, false);
            phoneType = (TextView) singleContainerItem.findViewById(R.id.phone_list_item_type);
            phoneNumber = (TextView) singleContainerItem.findViewById(R.id.phone_list_item_number);
            rcsCall = (ImageButton) singleContainerItem.findViewById(R.id.phone_list_item_rcs_call);
            // The index travels as the row's tag to onClick; for example, tapping the second row
            // passes 1 to phoneSelected.
            singleContainerItem.setTag(i);
            singleContainerItem.setOnClickListener(this);

            phoneType.setText(((ContactDisplayPresenter) getPresenter()).getPhoneType(i));
            phoneNumber.setText(((ContactDisplayPresenter) getPresenter()).getPhoneNumber(i));
            rcsCall.setVisibility(((ContactDisplayPresenter) getPresenter()).isRcsCapable(i) ? View.VISIBLE : View.GONE);

            // A customizer for ViewGroup is fetched for each row, set to fade, and applied to that
            // row before the row is added.
            itemCustomizer = Coloring.get().getCustomizer(ViewGroup.class);
            itemCustomizer.setShouldFade(true);
            itemCustomizer.setTarget(singleContainerItem);
            itemCustomizer.applyChanges();

            mPhoneListContainer.addView(singleContainerItem);
        }
    }

    // Builds the dialogs for this screen's own ids; any other id goes to the base class.
    @Nullable
    @Override
    protected Dialog createDialog(int id, @Nullable Bundle data)
    {
        Dialog dialog;
        AlertDialog.Builder builder;
        switch(id)
        {
            case PHONE_NUMBER_ACTIONS_DIALOG:
                dialog = ScreenHolderDialog.builder(getActivity())
                        .screen(EScreenList.PHONE_ACTION_SELECT)
                        .bottomSheet()
                        .bundle(data)
                        .build();
                break;

            case DELETE_CONTACT_DIALOG:
                // Because it is not cancelable, back or an outside touch does not close it; only
                // Yes, which hands deletion to the presenter, or No ends it.
                builder = new AlertDialog.Builder(getActivity())
                        .setMessage(getString(R.string.tAreYouSureDialog))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.tYes), (d, i) -> ((ContactDisplayPresenter) getPresenter()).handleDeleteContact())
                        .setNegativeButton(getString(R.string.tNo), (d, i) -> d.dismiss());
                dialog = builder.create();
                break;

            case CONTACT_EDIT_OVERLAY:
                dialog = ScreenHolderDialog.builder(getActivity())
                        .screen(EScreenList.CONTACT_EDIT)
                        .style(ScreenHolderDialog.STYLE_WIDE)
                        .bundle(data)
                        .build();
                break;

            default:
                dialog = super.createDialog(id, data);
        }
        return dialog;
    }

    @Override
    public String getTitle()
    {
        // The toolbar title is the presenter's display name and may be empty before data loads.
        return ((ContactDisplayPresenter) getPresenter()).getDisplayName();
    }

    // The presenter writes the current contact into outState before the base class adds its own
    // state.
    @MainThread
    @Override
    public void onSaveState(@NonNull Bundle outState)
    {
        ((ContactDisplayPresenter) getPresenter()).getCurrentContactInfo(outState);
        super.onSaveState(outState);
    }
}
