/*
 * Shows one buddy's detail card and passes user actions to its presenter, which owns the data and
 * decides what happens next. Bundles arriving in onCreate and onNewConfig are checked by the
 * presenter and turned into buddy data. The presenter's ScreenData is pulled into the views on
 * resume and whenever a DATA_UPDATED or PRESENCE_UPDATED event arrives. Other presenter events
 * open dialogs, start account selection, launch activities or navigate, and taps on email, IM, the
 * link button and phone rows go back to the presenter. The presenter subscription runs from
 * onStart to onStop, and leaving through back or up saves the edited display name.
 */
package com.lanvino.voip.ui.main.contacts;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvino.common.controller.contact.local.data.PhoneNumber;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.annotations.StayUnderKeyboard;
import com.lanvino.common.uiframework.coloring.ColoringData;
import com.lanvino.common.uiframework.coloring.ColoringHelper;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;

import java.util.ArrayList;
import java.util.Collection;

@Layout(R.layout.view_vcard_screen)
@Menu(R.menu.buddy_display_menu)
@StayUnderKeyboard
public class BuddyDisplayScreen extends AbstractScreen<BuddyDisplayScreenPresenter> {

    private static final String TAG = BuddyDisplayScreen.class.getSimpleName();
    /**
     * Ids passed to showDialog and switched on in createDialog. The two values must stay distinct.
     */
    private static final int PHONE_ITEM_ACTIONS_DIALOG_ID = 1;
    private static final int DELETE_BUDDY_DIALOG = 2;


    @Inject(R.id.view_vcard_ivContactImage) private ImageView mContactImage;
    @Inject(R.id.view_vcard_ivPresenceImage) private ImageView mPresenceIcon;
    @Inject(R.id.view_vcard_tvContactNameInfo) private TextView mContactNameInfo;

    @Inject(R.id.view_vcard_tvUsernameTitle) private TextView mUsernameTitle;
    @Inject(R.id.view_vcard_tvUsername) private TextView mUsername;

    @Inject(R.id.view_vcard_etDisplayName) private EditText mDisplayName;
    @Inject(R.id.view_vcard_tvDisplayName) private TextView mDisplayNameTitle;

    @Inject(R.id.view_vcard_phonesContainer) private LinearLayout mPhoneContainer;
    @Inject(R.id.view_vcard_phonesDivider) private View mPhonesDivider;
    @Inject(R.id.view_vcard_llPhoneContainer) private LinearLayout mListView;

    @Inject(R.id.view_vcard_tvVccsTitle) private TextView mVccsLinkTitle;
    /**
     * onClick switches on this view's id, along with those of the email and IM buttons.
     */
    @Clickable
    @Inject(R.id.view_vcard_ibSendVccsButton) private TextView mVccsLinkButton;

    @Clickable
    @Inject(R.id.view_vcard_ibSendEmail) private TextView mSendEmailButton;
    @Inject(R.id.view_vcard_tvSendEmail) private TextView mSendEmailTitle;

    @Inject(R.id.view_vcard_tvContactCompany) private TextView mCompany;

    @Clickable
    @Inject(R.id.view_vcard_ibSendIM) private TextView mSendIMButton;
    @Inject(R.id.view_vcard_tvSendIM) private TextView mSendIMTitle;


    @Override
    @MainThread
    public void onCreate(@Nullable Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        // Only a non-null bundle is parsed; without one, no buddy data is requested here.
        if (savedInstanceBundle != null) {
            // show something temporally, till real data is loaded
            getToolbar().setSubtitle(getString(R.string.tUnknown));
            parseBundle(savedInstanceBundle);
        }

    }

    @Override
    @MainThread
    public void onNewConfig(@Nullable Bundle savedInstanceBundle) {
        super.onNewConfig(savedInstanceBundle);
        if (savedInstanceBundle != null) {
            parseBundle(savedInstanceBundle);
        }
    }

    @Override
    @MainThread
    public void onStart(@Nullable Bundle savedInstanceBundle) {
        super.onStart(savedInstanceBundle);
        // Paired with unsubscribe in onStop, so the subscription covers only the started period.
        getPresenter().subscribe(this);
    }

    @Override
    @MainThread
    public void onNewMessage(@NonNull Bundle bundle, @NonNull IScreenEnum sender) {
        super.onNewMessage(bundle, sender);
        if (sender == EScreenList.ACCOUNT_SELECT) {
            // -1 is the fallback when the result bundle has no ACCOUNT_ID, and it is passed on to
            // the presenter unchanged.
            int accountId = bundle.getInt("ACCOUNT_ID", -1);
            getPresenter().finishAccountSelectAction(accountId);
        }
    }

    private void parseBundle(Bundle bundle) {
        // Both callers already check for null; if one gets through anyway, it is reported via
        // Utils.crashInDebug and the screen goes up a level.
        if (bundle == null) {
            Utils.crashInDebug(TAG, "How did you get a null bundle?", IllegalStateException.class);
            getCoordinator().flow().goUp();
            return;
        }
        // A bundle the presenter accepts is turned into buddy data. Otherwise the screen leaves
        // only when KEY_ORIGIN contains "#goUp()". For example, an origin of "x#goUp()" leaves
        // after 50 ms, while a missing origin defaults to "" and the screen stays.
        if (getPresenter().validBundle(bundle)) {
            getPresenter().prepareBuddyData(bundle);
        } else {
            String origin = bundle.getString("KEY_ORIGIN", "");
            if (origin.contains("#goUp()")) {
                // Navigation is posted with a 50 ms delay instead of running inside the current
                // lifecycle callback.
                post(() -> {
                    getCoordinator().flow().goUp();
                }, 50);
            }
        }

    }

    @Override
    @MainThread
    public void onStop(boolean finishing) {
        super.onStop(finishing);
        getPresenter().unsubscribe();
    }

    @Override
    @MainThread
    public void onClick(@NonNull View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.view_vcard_ibSendEmail:
                getPresenter().sendEmailButtonClicked();
                break;
            case R.id.view_vcard_ibSendIM:
                getPresenter().sendImButtonClicked();
                break;
            case R.id.view_vcard_ibSendVccsButton:
                // The presenter's link is parsed as a URI and opened only when some activity can
                // handle it; otherwise the tap does nothing.
                String link = getPresenter().getVccsLink();
                Intent showSendLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                if (AndroidUtils.canHandleIntent(showSendLinkIntent, getActivity())) {
                    getActivity().startActivity(showSendLinkIntent);
                }
                break;
            case R.id.view_vcard_screen_phone_item:
                // updatePhoneList tags each row with its PhoneNumber, so this cast holds for rows
                // built there.
                PhoneNumber clickedNumber = (PhoneNumber) view.getTag();
                getPresenter().phoneItemClicked(clickedNumber);
                break;
        }
    }

    @Override
    @MainThread
    public void onResume() {
        super.onResume();
        updateUi();
    }

    @Override
    @MainThread
    public boolean onBackPressed(boolean systemBackButton) {
        super.onBackPressed(systemBackButton);
        // The name is trimmed before saving, so "  Ann " is stored as "Ann". The same save happens
        // on up navigation.
        String displayName = mDisplayName.getText().toString().trim();
        getPresenter().saveChanges(displayName);
        // The result of super is ignored and false is always returned.
        return false;
    }

    @Override
    @MainThread
    protected void onUpNavigationClicked(View view) {
        super.onUpNavigationClicked(view);
        String displayName = mDisplayName.getText().toString().trim();
        getPresenter().saveChanges(displayName);
    }

    /**
     * Reads ScreenData once and applies it. Each title/value pair is shown or hidden together.
     * After that, the phone rows, presence and menu are refreshed, and the menu is rebuilt last.
     */
    private void updateUi() {
        BuddyDisplayScreenPresenter.ScreenData screenData = getPresenter().getScreenData();

        mContactImage.setImageBitmap(screenData.contactImageBitmap);
        mContactNameInfo.setText(screenData.contactNameInfoText);

        mUsernameTitle.setVisibility(screenData.usernameFieldVisible ? View.VISIBLE : View.GONE);
        mUsername.setVisibility(screenData.usernameFieldVisible ? View.VISIBLE : View.GONE);
        mUsername.setText(screenData.usernameText);

        mDisplayName.setText(screenData.displayNameText);
        // Focus is dropped after the text is replaced so the field does not stay in edit state.
        mDisplayName.clearFocus();

        // A hardwired buddy's name is read-only: not focusable, disabled and with no cursor.
        // Otherwise the field is re-enabled for touch editing.
        if (getPresenter().isHardwired()) {
            mDisplayName.setFocusable(false);
            mDisplayName.setEnabled(false);
            mDisplayName.setCursorVisible(false);
        } else {
            mDisplayName.setCursorVisible(true);
            mDisplayName.setEnabled(true);
            mDisplayName.setFocusableInTouchMode(true);
        }

        mCompany.setVisibility(screenData.companyVisible ? View.VISIBLE : View.GONE);
        mCompany.setText(screenData.companyText);

        mSendEmailTitle.setVisibility(screenData.sendEmailFieldVisible ? View.VISIBLE : View.GONE);
        mSendEmailButton.setVisibility(screenData.sendEmailFieldVisible ? View.VISIBLE : View.GONE);
        mSendEmailButton.setText(screenData.sendEmailButtonText);

        mVccsLinkTitle.setVisibility(screenData.vccsFieldVisible ? View.VISIBLE : View.GONE);
        mVccsLinkButton.setVisibility(screenData.vccsFieldVisible ? View.VISIBLE : View.GONE);
        mVccsLinkButton.setText(screenData.vccsButtonText);

        mPhoneContainer.setVisibility(screenData.phonesVisible ? View.VISIBLE : View.GONE);
        mPhonesDivider.setVisibility(screenData.phonesVisible ? View.VISIBLE : View.GONE);
        updatePhoneList();
        updatePresence();
        invalidateMenu();
    }


    /**
     * Rebuilds the rows from scratch on each call, and removeAllViews prevents duplicates. When
     * phonesVisible is false, old rows are left in place inside the hidden container. A null
     * phoneItems leaves the list empty.
     */
    private void updatePhoneList() {
        BuddyDisplayScreenPresenter.ScreenData screenData = getPresenter().getScreenData();
        if (screenData.phonesVisible) {
            mListView.removeAllViews();
            LayoutInflater inflater = getActivity().getLayoutInflater();

            if (screenData.phoneItems != null) {
                for (BuddyDisplayScreenPresenter.ScreenData.PhoneItem phoneItem : screenData.phoneItems) {
                    // The row is inflated without a parent and attached later by addView.
                    LinearLayout listItem = (LinearLayout) inflater.inflate(R.layout.view_vcard_screen_phone_item, null);

                    // The row's root must carry the id view_vcard_screen_phone_item for onClick to
                    // route the tap to phoneItemClicked with this tag.
                    listItem.setTag(phoneItem.number);
                    listItem.setOnClickListener(BuddyDisplayScreen.this);

                    TextView phoneType = (TextView) listItem.findViewById(R.id.view_vcard_screen_phone_item_type);
                    TextView phoneNumber = (TextView) listItem.findViewById(R.id.view_vcard_screen_phone_item_number);
                    phoneType.setText(phoneItem.type);
                    phoneNumber.setText(phoneItem.number.getNumber());

                    // Each row gets two colorings: one with id -1 using ColorBrandDefault, and one
                    // for the type label using ColorBrandTint. ColoringHelper applies both to the
                    // row.
                    Collection<ColoringData> colorings = new ArrayList<>();
                    colorings.add(new ColoringData(-1, null, ESetting.ColorBrandDefault,
                            ColoringHelper.EColoringMode.Simple, true));
                    colorings.add(new ColoringData(R.id.view_vcard_screen_phone_item_type, ESetting.ColorBrandTint, null,
                            ColoringHelper.EColoringMode.Simple));

                    ColoringHelper.colorViews(listItem, colorings);

                    mListView.addView(listItem);
                }
            }
        }
    }


    private void updatePresence() {
        BuddyDisplayScreenPresenter.ScreenData screenData = getPresenter().getScreenData();
        // A resource id of 0 means no icon is given, so the previously shown icon stays.
        if (0 != screenData.presenceIconResId) {
            mPresenceIcon.setImageResource(screenData.presenceIconResId);
        }
        // Replaces the temporary "unknown" subtitle set in onCreate with the presence note.
        getToolbar().setSubtitle(screenData.presenceNoteText);
    }

    @Nullable
    @Override
    protected Dialog createDialog(int dialogId, @Nullable Bundle bundle) {
        Dialog dialog;
        switch (dialogId) {

            case PHONE_ITEM_ACTIONS_DIALOG_ID:
                // Shows PHONE_ACTION_SELECT as a bottom sheet, passing the bundle from the
                // SHOW_PHONE_ITEM_ACTIONS_DIALOG event.
                dialog = ScreenHolderDialog.builder(getActivity())
                        .screen(EScreenList.PHONE_ACTION_SELECT)
                        .bottomSheet()
                        .bundle(bundle)
                        .build();
                break;
                
            case DELETE_BUDDY_DIALOG:
                String message = getString(R.string.tAreYouSureDialog);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // The dialog is not cancelable, so the user must answer. Yes hands deletion to the
                // presenter, and No only dismisses.
                builder.setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.tYes), (dialog1, id) -> {
                            getPresenter().handleDeleteBuddy();
                        })
                        .setNegativeButton(getString(R.string.tNo), (dialog1, id) -> {
                            dialog1.dismiss();
                        });
                dialog = builder.create();
                break;

            default:
                // Unknown ids are logged and left to the base class.
                Log.w(TAG, "createDialog: which [" + dialogId + "] is not handled");
                dialog = super.createDialog(dialogId, bundle);
        }
        return dialog;
    }

    @Override
    public void onPresenterEvent(@NonNull IPresenterEvent event) {
        // The cast assumes every event from this presenter has an Events type; any other type
        // throws ClassCastException.
        BuddyDisplayScreenPresenter.Events eventType = (BuddyDisplayScreenPresenter.Events) event.getType();
        switch (eventType) {
            case DATA_UPDATED:
                updateUi();
                break;
            case PRESENCE_UPDATED:
                updatePresence();
                break;
            case SHOW_PHONE_ITEM_ACTIONS_DIALOG:
                showDialog(PHONE_ITEM_ACTIONS_DIALOG_ID, (Bundle) event.getData());
                break;
            case SHOW_ACCOUNT_SELECTION_DIALOG:
                // The result of ACCOUNT_SELECT comes back through onNewMessage, which passes
                // ACCOUNT_ID to the presenter.
                showScreenForResult(EScreenList.ACCOUNT_SELECT, ScreenHolderDialog.STYLE_FULLSCREEN, (Bundle) event.getData());
                break;
            case START_ACTIVITY:
                getActivity().startActivity(((Intent) event.getData()));
                break;
            case GO_TO_IM_CONVERSATION:
                // The event's Bundle becomes the flow data for the conversation screen.
                mCoordinator.flow((Bundle)event.getData()).goTo(EScreenList.CONVERSATION);
                break;
            case GO_UP:
                mCoordinator.flow().goUp();
                break;
            case SHOW_MESSAGE_SHORT:
                toastShort((String) event.getData());
                break;
            case SHOW_MESSAGE_LONG:
                toastLong((String) event.getData());
                break;
            default:
                Log.w(TAG,"onPresenterEvent: eventType [" + eventType + "] is not handled!");
        }
    }

    @Override
    public void updateMenuItems(@NonNull android.view.Menu menu, @Nullable String tag) {
        super.updateMenuItems(menu, tag);
        // Hardwired buddies lose the delete action, in line with their read-only display name.
        if (getPresenter().isHardwired()) {
            menu.removeItem(R.id.miBuddyDetailsDelete);
        }
    }

    @MainThread
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Defaults to handled. Only the delete item is handled here, and every other id takes
        // super's answer.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.miBuddyDetailsDelete:
                showDialog(DELETE_BUDDY_DIALOG);
                break;
            default:
                handled = super.onMenuItemClick(item);
        }

        return handled;
    }

    @NonNull
    @Override
    public Class<? extends BuddyDisplayScreenPresenter> getPresenterClass() {
        return BuddyDisplayScreenPresenter.class;
    }

    @Override
    public String getTitle() {
        // Unlike the contacts list, the title comes from the presenter rather than a fixed string.
        return getPresenter().getScreenTitle();
    }
}
