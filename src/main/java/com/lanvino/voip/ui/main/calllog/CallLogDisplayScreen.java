/*
 * Shows the details of one call-log entry and hands user actions to a CallLogDisplayPresenter. The
 * presenter raises events, and onPresenterEvent dispatches them. DATA_UPDATED makes updateUi read
 * the presenter's ScreenData and fill the text fields, the presence icon, up to seven action
 * buttons and the menu. Clicks on action buttons are routed by the Entry stored as each button's
 * tag. Clicks from the call-actions dialog carry no tag and are routed by view id instead.
 * Contacts menu actions check the contacts permission first; if it has to be requested, the same
 * action runs again from onRequestPermissionsResult using the same request code.
 */
package com.lanvino.voip.ui.main.calllog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.LongClickable;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.coloring.ColoringData;
import com.lanvino.common.uiframework.coloring.ColoringHelper;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.calllog.CallLogDisplayPresenter.ScreenData;
import com.lanvino.voip.ui.main.calllog.CallLogDisplayPresenter.ScreenData.Entry;
import com.lanvino.voip.ui.main.misc.EScreenList;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout and menu resources come from these annotations, and the injected fields below are
 * looked up by id in that layout.
 */
@Layout(R.layout.call_log_details_screen_p)
@Menu(R.menu.call_log_display_menu)
public class CallLogDisplayScreen<Presenter extends CallLogDisplayPresenter> extends  AbstractCallLogScreen<Presenter> {
	
	private static final String TAG = CallLogDisplayScreen.class.getSimpleName();

	/**
	 * The seven action buttons are filled in order from the presenter's entry list, so button i
	 * always shows entry i.
	 */
	@Inject(col = false, id = R.id.btn1_CallLogDetails)
	@LongClickable
	@Clickable
	private Button mActionButton1;

	@Inject(col = false, id = R.id.btn2_CallLogDetails)
	@LongClickable
	@Clickable
	private Button mActionButton2;

	@Inject(col = false, id = R.id.btn3_CallLogDetails)
	@LongClickable
	@Clickable
	private Button mActionButton3;

	@Inject(col = false, id = R.id.btn4_CallLogDetails)
	@LongClickable
	@Clickable
	private Button mActionButton4;

	@Inject(col = false, id = R.id.btn5_CallLogDetails)
    @LongClickable
    @Clickable
	private Button mActionButton5;

	@Inject(col = false, id = R.id.btn6_CallLogDetails)
    @LongClickable
    @Clickable
	private Button mActionButton6;

	@Inject(col = false, id = R.id.btn7_CallLogDetails)
	@LongClickable
	@Clickable
	private Button mActionButton7;

	/**
	 * Each container holds one action button together with its divider, so hiding a container
	 * removes both at once.
	 */
	@Inject(col = false, id = R.id.llButtonAndDivider_1)
	private View mActionButtonContainer1;

	@Inject(col = false, id = R.id.llButtonAndDivider_2)
	private View mActionButtonContainer2;

	@Inject(col = false, id = R.id.llButtonAndDivider_3)
	private View mActionButtonContainer3;

	@Inject(col = false, id = R.id.llButtonAndDivider_4)
	private View mActionButtonContainer4;

	@Inject(col = false, id = R.id.llButtonAndDivider_5)
	private View mActionButtonContainer5;

	@Inject(col = false, id = R.id.llButtonAndDivider_6)
	private View mActionButtonContainer6;

	@Inject(col = false, id = R.id.llButtonAndDivider_7)
	private View mActionButtonContainer7;

	/**
	 * Both arrays are index-aligned: mActionButtons[i] sits inside mActionButtonContainers[i].
	 * They are built in onCreate and stay null until then, so updateActionButtons must not run
	 * before onCreate.
	 */
	private Button[] mActionButtons;
	private View[] mActionButtonContainers;

	@Inject(col = false, id = R.id.tvCallLogDetailType_CallLogDetails)
	private TextView mCallType;

	@Inject(col = false, id = R.id.ivCallLogType_CallLogDetails)
	private ImageView mCallTypeIcon;

	@Inject(col = false, id = R.id.tvTimeOfTheCall_CallLogDetails)
	private TextView mCallTime;

	@Inject(col = false, id = R.id.tvCallDuration_CallLogDetails)
	private TextView mCallDuration;

	@Inject(col = false, id = R.id.ivContactImage_CallLogDetails)
	private ImageView mContactImage;

    @Inject(col = false, id = R.id.ivContactPresence_CallLogDetails)
    private ImageView mContactPresenceImage;

	@Inject(col = false, id = R.id.ivBasicName_CallLogDetails)
	private TextView mBasicName;

	@Inject(col = false, id = R.id.ivBasicCompany_CallLogDetails)
	private TextView mBasicCompany;

	@Inject(col = false, id = R.id.tvCallLog_ForwardCallInfo)
	private TextView mCallForward;

	@Inject(col = false, id = R.id.tvCallLog_AccountCallInfo)
	private TextView mAccountInfo;

	@MainThread
	@Override
	public void onPresenterEvent(final @NonNull IPresenterEvent event) {
		// The base class sees every event first; this screen then handles only
		// CallLogDisplayPresenter.Events and ignores any other event type.
		super.onPresenterEvent(event);

		if(event.getType() instanceof CallLogDisplayPresenter.Events) {
			final CallLogDisplayPresenter.Events eventType = (CallLogDisplayPresenter.Events) event.getType();
			Log.i(TAG, "Presenter Event: " + eventType.name());

            switch (eventType) {

            case DATA_UPDATED:
                updateUi();
                break;
            case PRESENCE_UPDATED:
                updatePresence();
                break;
            case START_ACTIVITY:
                // The event data for START_ACTIVITY must be an Intent; anything else fails this
                // cast.
                getActivity().startActivity((Intent) event.getData());
                break;
            case SHOW_CALL_ACTIONS_DIALOG:
                // The data is a Bundle carrying the "number", "prefixCallEnabled" and "isVideo"
                // keys that createCallActionsDialog reads.
                showDialog(DialogID.CALL_ACTIONS_DIALOG_ID, (Bundle) event.getData());
                break;
            case GO_UP:
                mCoordinator.flow().goUp();
                break;

            default:
                Log.w(TAG, "onPresenterEvent: " + "eventType [" + eventType.name() + "] is not handled!");

            }
		}
	}

	@NonNull
	@Override
	public Class<Presenter> getPresenterClass() {
		// This is an unchecked cast; it holds because the Presenter type parameter is bounded by
		// CallLogDisplayPresenter.
		return (Class<Presenter>) CallLogDisplayPresenter.class;
	}

	@MainThread
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

		// The order of this array decides which entry each button shows, and it must match the
		// order of mActionButtonContainers.
		mActionButtons = new Button[] {
            mActionButton1,
            mActionButton2,
            mActionButton3,
            mActionButton4,
			mActionButton5,
			mActionButton6,
			mActionButton7
        };

		mActionButtonContainers = new View[] {
				mActionButtonContainer1,
				mActionButtonContainer2,
				mActionButtonContainer3,
				mActionButtonContainer4,
				mActionButtonContainer5,
				mActionButtonContainer6,
				mActionButtonContainer7
		};
    }

    @MainThread
	@Override
	public void onNewConfig(@Nullable Bundle savedInstanceState) {
		super.onNewConfig(savedInstanceState);
        // The saved state goes to the presenter only after the base class has processed the new
        // configuration.
        getPresenter().newConfig(savedInstanceState);
	}

	@MainThread
	@Override
    public void onClick(@NonNull View view) {
		super.onClick(view);

		// Only updateActionButtons sets an Entry tag. Views without one, such as the rows of the
		// call-actions dialog, fall through to the id-based branch below.
		final Entry entry = (Entry) view.getTag();
		if(entry != null) {
			switch (entry.action) {
			case AUDIO_CALL:
				getPresenter().audioCallButtonClicked();
				break;
			case VIDEO_CALL:
				getPresenter().videoCallButtonClicked();
				break;
			case TRANSFER_CALL:
				getPresenter().transferButtonClicked();
				break;
			case PLAY_CALL_RECORD:
				getPresenter().playCallRecordButtonClicked();
				break;
			case DELETE_CALL_RECORD:
				// Deleting a recording is not done here. It runs only from the confirm dialog's
				// positive button, built in createDialog.
				showDialog(DialogID.DELETE_CALL_RECORD_CONFIRM_DIALOG_ID, true);
				break;
			case SHARE_CALL_RECORD:
				getPresenter().shareCallRecordButtonClicked();
				break;
            case SEND_SMS:
                getPresenter().sendSmsButtonClicked();
                break;
            case SEND_IM:
                getPresenter().sendImButtonClicked();
                break;
            case FILE_SHARE:
                getPresenter().fileShareButtonClicked();
                break;
            case VCCS_CALL:
                // The link is opened by any app that can handle a VIEW intent. If no app can, the
                // click does nothing.
                String link = getPresenter().getVccsLink();
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                if(AndroidUtils.canHandleIntent(webIntent, getActivity())) {
                    getActivity().startActivity(webIntent);
                }
                break;
			default:
				break;
			}
		}
		else {
			// The call-actions dialog is closed before the chosen action runs, so it does not stay
			// on screen over the call.
			dismissDialog(DialogID.CALL_ACTIONS_DIALOG_ID);
			switch (view.getId()) {
				case R.id.call_log_action_call_number:
					getPresenter().actionCallButtonClicked();
					break;
				case R.id.call_log_action_prefixCall_number:
					getPresenter().actionPrefixCallButtonClicked();
					break;
				case R.id.call_log_action_video_number:
					getPresenter().actionVideoCallButtonClicked();
					break;

				default:
					break;
			}
		}
	}

    @MainThread
    @Override
    public boolean onLongClick(@NonNull View view) {
        // Only the audio and video call buttons consume a long click and return true. Every other
        // view goes to the base class.
        final Entry entry = (Entry) view.getTag();
        if(entry != null) {
            switch (entry.action) {
            case AUDIO_CALL:
                getPresenter().callButtonLongClicked();
                return true;
            case VIDEO_CALL:
                getPresenter().videoCallButtonLongClicked();
                return true;
            default:
                break;
            }
        }
        return super.onLongClick(view);
    }

	/**
	 * Rebuilds the whole screen from the presenter's current ScreenData, so it is safe to call
	 * again after each DATA_UPDATED.
	 */
	private void updateUi() {
		final ScreenData screenData = getPresenter().getScreenData();

		mCallType.setText(screenData.callType);
		mCallTypeIcon.setImageResource(screenData.callTypeIconResId);

		mCallTime.setText(screenData.callTime);

		mCallDuration.setText(screenData.callDuration);
		mContactImage.setImageBitmap(screenData.contactImage);

		mBasicName.setText(screenData.basicName);
		mBasicCompany.setText(screenData.basicCompany);

		mCallForward.setText(screenData.callForward);
		mAccountInfo.setText(screenData.accountInfo);

		// Hide certain fields if they don't have any data.
		mCallDuration.setVisibility(TextUtils.isEmpty(screenData.callDuration) ? View.GONE : View.VISIBLE);
		// Empty or null strings collapse their view to GONE, so no blank line is left behind.
		mBasicName.setVisibility(TextUtils.isEmpty(screenData.basicName) ? View.GONE : View.VISIBLE);
		mBasicCompany.setVisibility(TextUtils.isEmpty(screenData.basicCompany) ? View.GONE : View.VISIBLE);
		mCallForward.setVisibility(TextUtils.isEmpty(screenData.callForward) ? View.GONE : View.VISIBLE);
		// Account info visibility is driven by a separate flag rather than by whether its text is
		// empty.
		mAccountInfo.setVisibility(screenData.accountInfoVisible ? View.VISIBLE : View.GONE);

		updatePresence();

        updateActionButtons();

		// On tablets the menu is rebuilt after a 150 ms delay through mHandler rather than at
		// once. On phones it is rebuilt right away.
		if (isInTabletMode())
		{
			mHandler.postDelayed(this::invalidateMenu, 150);
		}
		else
		{
			invalidateMenu();
		}
		// The title is refreshed last, after the fields and menu reflect the new data.
		updateTitle();
	}

	private void updatePresence() {
		final ScreenData screenData = getPresenter().getScreenData();

		// A presenceIconResId of 0 means there is no presence. For example, 0 hides the icon and
		// keeps the old image, while any other id sets the image and shows it.
		if (screenData.presenceIconResId != 0) {
            mContactPresenceImage.setImageResource(screenData.presenceIconResId);
        }
	    mContactPresenceImage.setVisibility((screenData.presenceIconResId == 0) ? View.GONE : View.VISIBLE);
    }
	
	private void updateActionButtons () {
		final ScreenData screenData = getPresenter().getScreenData();

		// For example, with 4 entries buttons 0 to 3 are filled and containers 4 to 6 are set to
		// GONE. Entries beyond the seventh are never shown.
		final int buttonsCount = screenData.mEntries.size();

		// Collects coloring rules for the buttons during the loop; they are applied in one call
		// after it.
		final List<ColoringData> mapping = new ArrayList<>();

	    for (int i = 0; i < mActionButtons.length; ++i) {
            if (i < buttonsCount) {
                final Button button = mActionButtons[i];
				final Entry entry =  screenData.mEntries.get(i);

				// The right-hand icon is only set when the presenter is not in Metaswitch mode.
				// Otherwise the button keeps whatever drawables it already had.
				if(!getPresenter().isMetaswitch()) {
                	button.setCompoundDrawablesWithIntrinsicBounds(0, 0, entry.icon, 0);
               	}

				button.setText(entry.title);
				// The typeface is reset to normal on each refresh, whatever style the button had
				// before.
				button.setTypeface(null, Typeface.NORMAL);
				// The tag is what onClick and onLongClick use to know which action this button
				// stands for.
				button.setTag(entry);
				mActionButtonContainers[i].setVisibility(View.VISIBLE);

				// Entries that are not RCS-capable get their icon tinted with the brand tint and
				// selection colors. RCS-capable entries are left uncolored.
				if(!entry.rcsCapable) {
					mapping.add(new ColoringData(
							mActionButtons[i].getId(), ESetting.ColorBrandTint, ESetting.ColorSelection, ColoringHelper.EColoringMode.IconOnly, true));
				}
            }
			else {
				mActionButtonContainers[i].setVisibility(View.GONE);
			}
        }
		// Coloring runs even when the mapping list is empty, for example when every shown entry is
		// RCS-capable.
		ColoringHelper.colorViews(getLayout(), mapping);
    }

	@Nullable
	@Override
	protected Dialog createDialog(int which, @Nullable Bundle bundle) {
		final Dialog dialog;
		// Ids not handled here are passed to the base class, which may return null.
		switch (which) {
		case DialogID.DELETE_CALL_LOG_CONFIRM_DIALOG_ID:
			dialog = createDeleteCallLogConfirmDialog();
			break;

		case DialogID.CALL_ACTIONS_DIALOG_ID:
			dialog = createCallActionsDialog(bundle);
			break;

		case DialogID.DELETE_CALL_RECORD_CONFIRM_DIALOG_ID:
			// Confirming deletes the recording through the presenter and then closes this dialog
			// by its id.
			dialog = createDeleteCallRecordConfirmDialog((DialogInterface dialogInterface, int id) ->{
				getPresenter().deleteCallRecord();
				dismissDialog(DialogID.DELETE_CALL_RECORD_CONFIRM_DIALOG_ID);
			});
			break;

		default:
			dialog = super.createDialog(which, bundle);
		}
		return dialog;
	}

	@Override
	protected ScreenHolderDialog createDialogForResult(@NonNull IScreenEnum whichScreen, @NonNull Bundle bundle) {
		final ScreenHolderDialog dialog;

		// Only the contact picker gets special handling here. On phones it opens as a wide dialog.
		// On tablets it pops up anchored below the update-contact toolbar item, uses the toolbar
		// color for its arrow and background, and sends its result back to this screen.
		if (whichScreen == EScreenList.CONTACT_PICKER) {
			if(!isInTabletMode()) {
				dialog = ScreenHolderDialog.builder(getActivity())
						.screen(whichScreen)
						.style(ScreenHolderDialog.STYLE_WIDE)
						.bundle(bundle)
						.build();
			}
			else {
				int color = Coloring.get().decodeColor(getPresenter().getToolbarColor());
				dialog = ScreenHolderDialog.builder(getActivity())
						.screen(whichScreen)
						.anchorView(getToolbar().findViewById(R.id.call_log_display_update_contact))
						.gravity(Gravity.BOTTOM)
						.arrowColor(color)
						.bundle(bundle)
						.backgroundColor(color)
						.resultDestination(getDescriptor())
						.build();
			}
		} else {
			dialog = super.createDialogForResult(whichScreen, bundle);
		}
		return dialog;
	}

    @SuppressLint("SetTextI18n")
    private Dialog createCallActionsDialog(Bundle bundle) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.call_log_actions_dialog);

        final TextView callButton = (TextView)dialog.findViewById(R.id.call_log_action_call_number);
        final TextView videoCallButton = (TextView)dialog.findViewById(R.id.call_log_action_video_number);
        final TextView prefixCallButton = (TextView)dialog.findViewById(R.id.call_log_action_prefixCall_number);

        final View callButtonContainer = dialog.findViewById(R.id.call_log_action_call);
		final View videoCallButtonContainer = dialog.findViewById(R.id.call_log_action_video);
		final View prefixCallButtonContainer = dialog.findViewById(R.id.call_log_action_prefixCall);
		final View lastDivider = dialog.findViewById(R.id.call_log_action_divider_last);

        // Missing keys fall back to defaults, so a bundle without "number" shows each label
        // followed by a single space.
        final String number = bundle.getString("number", "");
		final boolean prefixCallEnabled = bundle.getBoolean("prefixCallEnabled", false);
		final boolean isVideo = bundle.getBoolean("isVideo", false);
        callButton.setText(getString(R.string.tCallNumber) + " " + number);
        videoCallButton.setText(getString(R.string.tVideoNumber) + " " + number);
        prefixCallButton.setText(getString(R.string.tPrefixCall) + " " + number);
        // For example, isVideo true shows only the video row. isVideo false with prefixCallEnabled
        // true shows the call and prefix rows.
        callButtonContainer.setVisibility(isVideo ? View.GONE : View.VISIBLE);
        videoCallButtonContainer.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        prefixCallButtonContainer.setVisibility((!isVideo && prefixCallEnabled)  ? View.VISIBLE : View.GONE);
		// The last divider is shown or hidden together with the prefix-call row it sits next to.
		lastDivider.setVisibility(prefixCallButtonContainer.getVisibility());

        // These rows have no Entry tag, so onClick sends them to the id-based branch.
        callButton.setOnClickListener(this);
        videoCallButton.setOnClickListener(this);
        prefixCallButton.setOnClickListener(this);

        return dialog;
    }

    private Dialog createDeleteCallLogConfirmDialog() {
		// Cancelling or tapping No does nothing. Yes deletes the whole call-log entry through the
		// presenter.
		return new AlertDialog.Builder(getActivity())
        .setMessage(R.string.tAreYouSureToDeleteCallLog)
        .setCancelable(true)
        .setPositiveButton(R.string.tYes, (dialog, id) -> getPresenter().deleteCallLog())
        .setNegativeButton(R.string.tNo, null)
        .create();
	}

    private void showContactPicker() {
        final Bundle bundle = new Bundle();
        // The picker is limited to one contact; onNewMessage reads the result.
        bundle.putInt("max", 1);
        showScreenForResult(EScreenList.CONTACT_PICKER, bundle);
    }

    @MainThread
    @Override
    public void onNewMessage(@NonNull Bundle bundle, @NonNull IScreenEnum sender) {
        super.onNewMessage(bundle, sender);

        if(sender.equals(EScreenList.CONTACT_PICKER)) {
            ArrayList<Integer> contactIdList = bundle.getIntegerArrayList("contacts_ids");
            // A null or empty id list is ignored, and only the first selected contact is used.
            if (null != contactIdList && !contactIdList.isEmpty()) {
                getPresenter().existingContactSelected(contactIdList.get(0));
            }
        }
    }

    @Override
    public void updateMenuItems(@NonNull android.view.Menu menu, String className) {
        super.updateMenuItems(menu, className);

        final ScreenData screenData = getPresenter().getScreenData();

        // Items are removed from the menu rather than hidden; this runs each time the menu is
        // rebuilt through invalidateMenu.
        if (!screenData.menuAddContactVisible) {
            menu.removeItem(R.id.call_log_display_add_contact);
        }

        if (!screenData.menuUpdateContactVisible) {
            menu.removeItem(R.id.call_log_display_update_contact);
        }

        if (!screenData.menuViewContactVisible) {
            menu.removeItem(R.id.call_log_display_view_contact);
        }
    }

    @MainThread
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.call_log_display_add_contact:
                // These request codes must match the cases in onRequestPermissionsResult. If
                // permission is missing the action is deferred until it is granted.
                if (checkOrRequestContactsPermission(GlobalConstants.CP_PERMISSION_ADD_CONTACT)) {
                    getPresenter().menuAddContact();
                }
                return true;
            case R.id.call_log_display_update_contact:
                if (checkOrRequestContactsPermission(GlobalConstants.CP_PERMISSION_UPDATE_CONTACT)) {
                    showContactPicker();
                }
                return true;
            case R.id.call_log_display_view_contact:
                if (checkOrRequestContactsPermission(GlobalConstants.CP_PERMISSION_VIEW_CONTACT)) {
                    getPresenter().menuViewContact();
                }
                return true;
            // Deleting the call log needs no contacts permission, so the confirm dialog is shown
            // at once.
            case R.id.call_log_display_delete_call_log:
                showDialog(DialogID.DELETE_CALL_LOG_CONFIRM_DIALOG_ID);
                return true;
            default:
                return super.onMenuItemClick(item);
        }
    }

    @MainThread
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. A denial or an empty result leaves the deferred
        // action undone.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
           switch (requestCode) {
                case GlobalConstants.CP_PERMISSION_ADD_CONTACT:
                    getPresenter().menuAddContact();
                    break;
                case GlobalConstants.CP_PERMISSION_UPDATE_CONTACT:
                    showContactPicker();
                    break;
                case GlobalConstants.CP_PERMISSION_VIEW_CONTACT:
                    getPresenter().menuViewContact();
                    break;
           }
        }
    }

}
