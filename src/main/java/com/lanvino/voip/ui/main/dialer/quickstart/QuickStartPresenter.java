/*
 * Presenter behind the quick-start menu. It owns the QuickStartDataProvider, rebuilds it on each
 * subscribe, and turns a chosen EQuickStartItem into a call on the phone or collaboration
 * controller. Outcomes reach the view only as Events: ITEM_LIST_CHANGED after a rebuild,
 * NOTIFICATION for toast text, and EXECUTION_FINISHED with a result Bundle. CALENDAR_INFO_READY or
 * COPY_VCCS_URL_READY follow once a requested conference invite arrives. For invite-based items,
 * executeQuickStartItem stores a pending task and requests the invite, and the observer attached
 * in onCreate runs that task on delivery.
 */
package com.lanvino.voip.ui.main.dialer.quickstart;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.collaboration.ICollaborationObserver;
import com.lanvino.common.controller.collaboration.utils.CollabObserverAdapter;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.lists.iconized.IconizedListItem;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.util.BriaError;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.Validator;
import com.lanvino.common.util.phone.PhoneNumberUtils;
import com.lanvino.voip.R;
import com.rendator.sdk.pb.VccsConference;

public class QuickStartPresenter extends AbstractPresenter
{
	private QuickStartDataProvider mQuickStartDataProvider;
	private String mPhoneNumber;

	private static final String TAG = QuickStartPresenter.class.getSimpleName();
	/**
	 * Holds at most one waiting invite action; a second request before the first invite arrives
	 * overwrites it, so only the latest action runs.
	 */
	private InvitePendingTask mPendingActionInvite;
	private ICollaborationObserver mVccsObserver = new CollabObserverAdapter()
	{
		@Override
		public void onConferenceInviteFetched(@Nullable VccsConference.OnQueryConferenceInvite invite)
		{
			// A null invite leaves the pending task in place, so it can still run on a later
			// fetch.
			if (invite == null)
			{
				Log.e(TAG, "conference invite is null");
				return;
			}
			if (mPendingActionInvite != null)
			{
				mPendingActionInvite.run(invite);
				// Cleared after running so a later invite callback nobody asked for does nothing.
				mPendingActionInvite = null;
			}
		}
	};

	@MainThread
	@Override
	public void onCreate()
	{
		super.onCreate();
		mQuickStartDataProvider = new QuickStartDataProvider(getContext());
		// Attached for the whole presenter lifetime and detached in onDestroy, so an invite reply
		// arriving while the view is paused still reaches the pending task.
		mObservables.collaboration.attachObserver(mVccsObserver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mObservables.collaboration.detachObserver(mVccsObserver);
	}

	public ISimpleDataProvider<IconizedListItem> getQuickStartItemDataProvider()
	{
		return mQuickStartDataProvider;
	}

	public void setPhoneNumber(@NonNull String phoneNumber)
	{
		mPhoneNumber = phoneNumber;
	}

	@MainThread
	@Override
	protected void onSubscribe()
	{
		super.onSubscribe();
		// Rebuilding on every subscribe picks up call or account changes that happened while the
		// screen was away.
		refreshItemList();
	}

	private void refreshItemList()
	{
		mQuickStartDataProvider.refresh(getContext());
		firePresenterEvent(Events.ITEM_LIST_CHANGED);
	}

	/**
	 * Normalises mPhoneNumber with the strip-dash and formatting settings and dials only a valid
	 * user name or phone number; an invalid one returns false with no notification. A failed dial
	 * sends the last error, or a generic text, titled with the application name.
	 */
	private boolean processDial()
	{
		boolean stripDash = mControllers.settings.getBool(ESetting.StripDash);
		boolean phoneNumberFormatting = mControllers.settings.getBool(ESetting.FeaturePhoneNumberFormatting);
		String number = PhoneNumberUtils.getCompletelyGoodPhoneNumber(mPhoneNumber, phoneNumberFormatting, stripDash);
		boolean success = false;
		if (Validator.isValidUserName(number) ||
			Validator.isValidPhoneNumber(number))
		{
			success = mControllers.phone.prefixCall(number, "", null);
			if (!success)
			{
				BriaError error = mControllers.phone.getLastError();
				String title = Utils.Build.getApplicationName(getContext());
				String s = (error != null ? error.getDescription() : getString(R.string.tUnknownError));
				firePresenterEvent(Events.NOTIFICATION, new String[]{title, s});
			}
			else if (mControllers.settings.getBool(ESetting.FeatureGenband))
			{
				// Genband-specific codes for a call already in progress
				switch (mControllers.phone.getGenbandSpecificCallCode())
				{
					// Both codes give the same wait notification; any other code adds nothing.
					case 100:
					case 101:
						firePresenterEvent(Events.NOTIFICATION,
										   new String[]{
												   Utils.Build.getApplicationName(getContext()),
												   getString(R.string.tCallInProgressWait)});
						break;

					default:
						break;
				}
			}
		}

		return success;
	}

	public boolean callBack()
	{
		mControllers.phone.callBack(mPhoneNumber);
		// Reports success without checking whether the callback started.
		return true;
	}

	public boolean prefixCall()
	{
		return processDial();
	}

	/**
	 * CallBack and PrefixCall run before the switch; only a false from prefixCall stops here,
	 * logging an error with no EXECUTION_FINISHED event. Every other path ends in one
	 * EXECUTION_FINISHED event.
	 */
	public void executeQuickStartItem(QuickStartDataProvider.EQuickStartItem item)
	{
		boolean handled = true;
		if (item == QuickStartDataProvider.EQuickStartItem.CallBack)
		{
			handled = callBack();
		}
		else if (item == QuickStartDataProvider.EQuickStartItem.PrefixCall)
		{
			handled = prefixCall();
		}

		if (!handled)
		{
			Log.e(TAG, "QuickStartItem " + item + " not handled");
		}
		else
		{
			// Stays null on success; controller methods returning a String signal failure with
			// non-null text, which becomes the message shown.
			String errorMessage = null;
			String errorTitle = "Error";
			boolean callGrabberEnb = false;
			boolean meetMeEnb = false;
			Account primaryAccount = mControllers.accounts.getPrimaryAccount();
			// Flags are read again here, so if a setting went off after the list was built,
			// CallGrabber or MeetMe skips the controller and still reports success.
			if (primaryAccount != null
				&& primaryAccount.isRegistered())
			{
				callGrabberEnb = primaryAccount.getBool(EAccountSetting.GenbandAccEnableCallGrabber);
				meetMeEnb = primaryAccount.getBool(EAccountSetting.GenbandAccEnableMeetMeConference);
			}

			boolean voipAvailable = mControllers.phone.isVoIPOutgoingCallAvailable();

			switch (item)
			{
				case VoiceMail:
					if (primaryAccount != null) {
                        errorMessage = mControllers.phone.callVoiceMail(primaryAccount.getStr(EAccountSetting.Nickname));
                    }
					break;

				case PullCall:
					if (primaryAccount == null || !mControllers.phone.pullCall(primaryAccount.getStr(EAccountSetting.Nickname)))
					{
						errorMessage = getString(R.string.tPullCallFailed);
						errorTitle = getString(R.string.tPullCall);
					}
					break;

				case CallGrabber:
					if (callGrabberEnb)
                    {
                        errorMessage = mControllers.phone.callGrabber(primaryAccount.getStr(EAccountSetting.Nickname), voipAvailable);
                    }
					break;

				case PushToCell:
					// Without a primary account an empty nickname is passed rather than skipping
					// the push.
					if (!mControllers.phone.pushToCell(primaryAccount == null ? "" : primaryAccount.getStr(EAccountSetting.Nickname)))
					{
						errorMessage = "Failed to place Cell Call!";
					}
					break;

				case PushToVoip:
					errorMessage = mControllers.phone.pushToVoIP(primaryAccount == null ? "" : primaryAccount.getStr(EAccountSetting.Nickname));
					break;

				case MeetMe:
					if (meetMeEnb)
					{
                        errorMessage = mControllers.phone.meetMeConference(primaryAccount.getStr(EAccountSetting.Nickname));
                    }
					break;
				case StartCollabConference :
                    mControllers.collaboration.startCollabAsHost();
                    break;
                case ScheduleCollabConference :
					// The task is stored before the fetch starts so it is in place when
					// onConferenceInviteFetched fires. EXECUTION_FINISHED still reports success
					// right away; the description arrives later as CALENDAR_INFO_READY.
					mPendingActionInvite = invite ->
					{
						if (invite != null)
						{
							String description = invite.getTextInvite();
							firePresenterEvent(Events.CALENDAR_INFO_READY, description);
						}
					};
					mControllers.collaboration.fetchConferenceInvite();
					break;

				case CopyConferenceLinkToClipboard:
					// Same two-step flow, delivering the invite's join URL as COPY_VCCS_URL_READY.
					mPendingActionInvite = invite ->
					{
						if (invite != null)
						{
							String link = invite.getJoinUrl();
							firePresenterEvent(Events.COPY_VCCS_URL_READY, link);
						}
					};
					mControllers.collaboration.fetchConferenceInvite();
					break;

				// CallBack and PrefixCall were already executed above.
				case CallBack:
				case PrefixCall:
					break;

				default:
				{
					// Reached only for a constant without a case above; debug mode throws,
					// otherwise a warning is logged and success is reported.
					String message = "Unknown QuickStart item: " + item;
					if (ClientConfig.get().isDebugMode())
					{
						throw new RuntimeException(message);
					}
					else
					{
						Log.w(TAG, message);
					}
					break;
				}
			}

			// Success sets only KEY_QUICK_START_RESULT; failure also carries the item, title and
			// message under the QuickStartScreen keys.
			Bundle message = new Bundle(4);
			if (errorMessage != null)
			{
				message.putBoolean(QuickStartScreen.KEY_QUICK_START_RESULT, false);
				message.putSerializable(QuickStartScreen.KEY_QUICK_START_ITEM, item);
				message.putString(QuickStartScreen.KEY_ERROR_TITLE, errorTitle);
				message.putString(QuickStartScreen.KEY_ERROR_MESSAGE, errorMessage);
			}
			else
			{
				message.putBoolean(QuickStartScreen.KEY_QUICK_START_RESULT, true);
			}

			firePresenterEvent(Events.EXECUTION_FINISHED, message);
		}
	}

	@FunctionalInterface
	private interface InvitePendingTask
	{
		void run(@Nullable VccsConference.OnQueryConferenceInvite invite);
	}

	public static enum Events implements IPresenterEventTypeEnum
	{
		ITEM_LIST_CHANGED,
		NOTIFICATION,
		EXECUTION_FINISHED,
		CALENDAR_INFO_READY,
		COPY_VCCS_URL_READY,;

		/**
		 * Each constant is its own type, which lets the screen cast event.getType() straight to
		 * Events.
		 */
		@Override
		public IPresenterEventTypeEnum getType()
		{
			return this;
		}
	}
}
