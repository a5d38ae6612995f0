/*
 * Builds the quick-start menu as a list of IconizedListItem entries, each tagged with an
 * EQuickStartItem. refresh() asks getAvailableQuickStartItems() which actions apply right now.
 * That check uses the call count, the cell-push state, VoIP availability, the primary account's
 * settings and the collaboration controller. Each label is then resolved through the given
 * Context. The list is served by position to a list adapter, so refresh must be called again
 * whenever those conditions change.
 */
package com.lanvino.voip.ui.main.dialer.quickstart;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.collaboration.utils.SimpleVccsConference;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.uiframework.lists.iconized.IconizedListItem;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;

import java.util.ArrayList;
import java.util.List;

public class QuickStartDataProvider implements ISimpleDataProvider<IconizedListItem>
{
	private static final String TAG = QuickStartDataProvider.class.getSimpleName();
	/**
	 * Rebuilt in place rather than replaced, so an adapter reading through getItemsCount and
	 * getItemAt sees the current contents; after each refresh the last entry is VoiceMail.
	 */
	private List<IconizedListItem> mQuickStartItemList = new ArrayList<>();

	public QuickStartDataProvider(@NonNull Context context)
	{
		refresh(context);
	}

	@Override
	public int getItemsCount()
	{
		return (mQuickStartItemList != null) ? mQuickStartItemList.size() : 0;
	}

	@Override
	public IconizedListItem getItemAt(int position)
	{
		// No bounds check: position must be below getItemsCount(), otherwise the list throws
		// IndexOutOfBoundsException.
		return mQuickStartItemList.get(position);
	}

	@Override
	public void clean()
	{
		mQuickStartItemList.clear();
	}

	public void destroy()
	{
		clean();
	}

	public void refresh(@NonNull Context context)
	{
		List<EQuickStartItem> itemList = getAvailableQuickStartItems();
		// Cleared before rebuilding so repeated refreshes never duplicate entries.
		mQuickStartItemList.clear();
		if (!itemList.isEmpty())
		{
			for (EQuickStartItem item : itemList)
			{
				String name = context.getString(item.getStringId());
				// The enum constant is stored as the item's id; the screen casts it back on click
				// to decide which action to run.
				mQuickStartItemList.add(new IconizedListItem(item, name, item.getIconId(), null));
			}
		}
	}

	/**
	 * The order of additions is the display order: MeetMe, then at most one of PushToVoip,
	 * CallGrabber or PushToCell, then PullCall, CallBack, PrefixCall, the collaboration entries,
	 * and VoiceMail last.
	 */
	private List<EQuickStartItem> getAvailableQuickStartItems()
	{
		ArrayList<EQuickStartItem> result = new ArrayList<>();
		final int numOfCalls = Controllers.get().phone.getCallCount();
		boolean pushedToCell = Controllers.get().phone.isPushedToCell();
		boolean voipAvailable = Controllers.get().phone.isVoIPOutgoingCallAvailable();
		// With no registered primary account these stay false and callMode stays -1, which fails
		// every callMode > 0 test, so every account-gated entry is left out.
		boolean callGrabberEnb = false;
		boolean meetMeEnb = false;
		boolean grabCallEnb = false;
		boolean pushToCellEnb = false;
		int callMode = -1;

		Account primaryAccount = Controllers.get().accounts.getPrimaryAccount();
		if (primaryAccount != null
			&& primaryAccount.isRegistered())
		{
			callGrabberEnb = primaryAccount.getBool(EAccountSetting.GenbandAccEnableCallGrabber);
			meetMeEnb = primaryAccount.getBool(EAccountSetting.GenbandAccEnableMeetMeConference);
			grabCallEnb = primaryAccount.getBool(EAccountSetting.GenbandAccGrabCallEnabled);
			pushToCellEnb = primaryAccount.getBool(EAccountSetting.GenbandAccEnablePushToCell);
			callMode = getCallingMode(primaryAccount);
		}
		else
		{
			Log.w(TAG, "Primary account is null or not registered!");
		}

		// meetMeEnb is only true for a registered account, so primaryAccount is non-null in the
		// logging below; isMeetMeConfAllowed accepts 1 but rejects 2 and -1.
		if (meetMeEnb && voipAvailable && isMeetMeConfAllowed(callMode))
		{
			result.add(EQuickStartItem.MeetMe);
			Log.d(TAG, "meet-me-conference Uri: " + primaryAccount.getStr(EAccountSetting.GenbandAccMeetMeConferenceSipUri));
			Log.d(TAG, "meet-me-conference access code: " + primaryAccount.getStr(EAccountSetting.GenbandAccMeetMeAccessCode));
		}

		// With no calls, PushToVoip is offered if a call is pushed to cell and CallGrabber
		// otherwise. CallGrabber needs VoIP with a positive mode, or mode 2 even without VoIP,
		// since && binds tighter than ||. One call may offer PushToCell; two or more offer none of
		// these.
		if (numOfCalls == 0)
		{
			if (pushedToCell) // Call is pushed to cell, show Push to VoIP option
			{
				if (grabCallEnb
					&& voipAvailable
					&& callMode > 0)
				{
					result.add(EQuickStartItem.PushToVoip);
				}
				else
				{
					Log.w(TAG, "PushToVoIP is not available. Can not move back to VoIP!");
				}
			}
			else if (callGrabberEnb
				&& (voipAvailable && callMode > 0 || callMode == 2))
			{
				//genband grab call
				result.add(EQuickStartItem.CallGrabber);
			}
		}
		else if (numOfCalls == 1 && pushToCellEnb)
		{
			if (Controllers.get().phone.isCellServiceAvailable())
			{
				// Call is on VoIP (either is in calling or ongoing state), show Push to Cell option
				result.add(EQuickStartItem.PushToCell);
			}
		}

		// Unlike the entries above, PullCall does not require a registered account, only the phone
		// flag, the account setting and a non-empty hand-off number.
		if (Controllers.get().phone.isPullCallEnabled() && primaryAccount != null && primaryAccount.getBool(EAccountSetting.PullCallEnabled))
		{
			if (primaryAccount.getHandOffNumber() != null && !primaryAccount.getHandOffNumber().equals(""))
				result.add(EQuickStartItem.PullCall);
		}

		if (Controllers.get().phone.isCallbackEnabled())
		{
			result.add(EQuickStartItem.CallBack);
		}

		if (Controllers.get().phone.isPrefixCallingEnabled())
		{
			result.add(EQuickStartItem.PrefixCall);
		}

		if (Controllers.get().collaboration.isAvailable())
		{
			SimpleVccsConference activeConference = Controllers.get().collaboration.getMonitoredConference();
			// Start is offered when there is no conference call, or when a monitored conference
			// exists and this user is not its host; scheduling and copying the link only need
			// collaboration to be available.
			if (!Controllers.get().collaboration.hasConferenceCall()
					|| !(activeConference == null || activeConference.isHost()) )
			{
				result.add(EQuickStartItem.StartCollabConference);
			}
			result.add(EQuickStartItem.ScheduleCollabConference);
			result.add(EQuickStartItem.CopyConferenceLinkToClipboard);
		}

		result.add(EQuickStartItem.VoiceMail);

		return result;
	}

	/**
	 * On Wi-Fi the mode is 1 unless the account enables a Wi-Fi calling mode, whose value is then
	 * used; any other connection uses the mobile-data setting.
	 */
	private int getCallingMode(Account account)
	{
		INetworkCtrlObserver.EConnType conType = Controllers.get().network.getConnectionStatus();
		int callMode;
		if (conType == INetworkCtrlObserver.EConnType.Wifi)
		{
			callMode = 1; // Force to VoIP
			if (account.getBool(EAccountSetting.GenbandAccEnableWifiCM))
				callMode = account.getInt(EAccountSetting.GenbandAccWifiCallingMode);
		}
		else
		{
			callMode = account.getInt(EAccountSetting.GenbandMobileDataCallingMode);
		}
		return callMode;
	}

	private boolean isMeetMeConfAllowed(int callMode)
	{
		return callMode > 0 && callMode != 2;
	}

	public enum EQuickStartItem
	{
		StartCollabConference(R.string.tCollab_CreateNewConference, R.drawable.quickmenu_startconf),
		ScheduleCollabConference(R.string.tCollab_ScheduleConference, R.drawable.quickmenu_conference_schedule),
		CopyConferenceLinkToClipboard(R.string.tCollab_CopyConferenceLinkToClipboard, R.drawable.qickmenu_copylink),
		VoiceMail(R.string.tVoiceMail, R.drawable.btn_dialpad_voice_mail),
		CallGrabber(R.string.tCallGrabberItem, R.drawable.icon_callgrabber),
		PushToCell(R.string.tPushToCellItem, R.drawable.icon_pushcell),
		PushToVoip(R.string.tPushToVoIPItem, R.drawable.icon_callvoip),
		MeetMe(R.string.tMeetMeConferenceItem, R.drawable.ic_meet),
		PullCall(R.string.tPullCall, R.drawable.icon_pushcell),
		CallBack(R.string.tCallBack, 0),
		PrefixCall(R.string.tPrefixCall, 0),;

		private int mStringId;
		private int mIconId;

		EQuickStartItem(int stringId, int iconId)
		{
			mStringId = stringId;
			mIconId = iconId;
		}

		public int getStringId()
		{
			return mStringId;
		}

		public int getIconId()
		{
			return mIconId;
		}
	}
}
