/*
 * Presents the details of a single call log entry, with special handling for entries that belong
 * to Genband friends. An entry counts as a friend when its contact id equals the friend marker.
 * For a friend, the contact info, the IM target and the presence icon come from the friend record.
 * That record is found by looking up "number@accountDomain" under the entry's account. Other
 * entries fall back to the parent presenter's behaviour. The IM option is offered only for friend
 * entries.
 */
package com.lanvino.voip.ui.main.contacts.genband;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.commlog.CallLogDataObject;
import com.lanvino.common.controller.contact.genband.GenbandContactDataConversion;
import com.lanvino.common.controller.contact.genband.GenbandFriendDataObject;
import com.lanvino.common.controller.contact.local.data.ContactFullInfo;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.genband.FriendUtils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.calllog.AbstractCallLogPresenter;
import com.lanvino.voip.ui.main.calllog.CallLogDisplayPresenter;

import java.util.ArrayList;
import java.util.List;

public class GenbandCallLogDisplayPresenter extends CallLogDisplayPresenter {

	private static final String TAG = GenbandCallLogDisplayPresenter.class.getSimpleName();

	/**
	 * Holds the result of the most recent address lookup in getActiveFriend; each lookup
	 * overwrites it, so it reflects only the last entry resolved.
	 */
	List<GenbandFriendDataObject> mGenbandFriendDataObjectList;

	/**
	 * Returns null when a friend entry has no matching friend record, rather than falling back to
	 * the parent lookup.
	 */
	@Override
	@Nullable
	protected ContactFullInfo getContactFullInfo(@NonNull final CallLogDataObject callLogDataObject) {
		ContactFullInfo contactFullInfo = null;
		if (callLogContactIsFriend(callLogDataObject.getContactId())) {
			GenbandFriendDataObject genbandFriendDataObject = getActiveFriend(callLogDataObject);
			if (genbandFriendDataObject != null) {
				contactFullInfo = GenbandContactDataConversion.getFriendsContactFullInfo(getContext(), getActiveFriend(callLogDataObject));
			} else {
				Log.i(TAG, "GenbandFriendDataObject: is null");
			}
		} else {
			// Entries that are not friends use the parent's contact resolution unchanged.
			contactFullInfo = super.getContactFullInfo(callLogDataObject);
		}
		return contactFullInfo;
	}

	/**
	 * Picks the first match when several friends share the address, and returns null when there is
	 * none.
	 */
	@Nullable
	private GenbandFriendDataObject getActiveFriend(@NonNull final CallLogDataObject callLogDataObject) {
		final String accID = callLogDataObject.getAccount();
		// Builds the lookup key from the number and the account domain, for example number "1001"
		// with domain "d" gives "1001@d".
		final String address = callLogDataObject.getNumber() + "@" + callLogDataObject.getAccountDomain();
		GenbandFriendDataObject genbandFriendData = null;
		mGenbandFriendDataObjectList = mControllers.genbandContact.getContactByAddress(address, accID);
		if (mGenbandFriendDataObjectList.isEmpty()) {
			com.lanvino.common.util.Log.i(TAG, "getActiveFriend - genbandFriendData is null");
		} else {
			genbandFriendData = mGenbandFriendDataObjectList.get(0);
		}
		return genbandFriendData;
	}

	/**
	 * Sets the icon to 0 (no icon) when either the contact info or the current call log entry is
	 * missing.
	 */
	@Override
	protected void updatePresenceIcon(final ContactFullInfo mContactFullInfo) {
		int iconResId = 0;
		if (mContactFullInfo != null && mCallLogDataObject != null) {
			// When the contact is not a buddy, mPresence keeps whatever value it already held, so
			// the icon follows that earlier presence.
			if (isBuddy(mContactFullInfo)) {
				mPresence = mContactFullInfo.getPresence();
			}
			iconResId = mPresence != null ? mPresence.getStatus().getIconResourceId() : 0;
			mScreenData.presenceIconResId = iconResId;
		} else {
			mScreenData.presenceIconResId = 0;
		}
	}

	/**
	 * A contact is a buddy only when IM presence is enabled in settings and the contact has a
	 * non-empty extension with domain.
	 */
	private boolean isBuddy(final ContactFullInfo mContactFullInfo) {
		return mControllers.settings.getBool(ESetting.ImPresence) && !TextUtils.isEmpty(mContactFullInfo.getExtensionWithDomain());
	}

	/**
	 * A null entry is logged and ignored; an unknown or unregistered account shows a short toast
	 * and no chat is opened.
	 */
	@Override
	protected void sendIM(@Nullable CallLogDataObject callLogDataObject, boolean withAttachment) {
		if (callLogDataObject == null) {
			com.lanvino.common.util.Log.e(TAG, "sendIM - callLogDataObject is null");
			return;
		}

		Account account = mControllers.accounts.getAccount(callLogDataObject.getAccount());
		if (account == null || !account.isRegistered()) {
			firePresenterEvent(AbstractCallLogPresenter.Events.SHOW_MESSAGE_SHORT, getString(R.string.tNoBuddiesToastAccountsIM));
			return;
		}
		String friendKey = FriendUtils.getNewFriendKey(getActiveFriend(callLogDataObject));
		Bundle bundle = new Bundle();
		// The conversation type is derived from the friend key itself, and the key is sent as the
		// single buddy id of the chat.
		bundle.putInt("CONVERSATION_TYPE", FriendUtils.getImTypeFromNewFriendKey(friendKey));
		ArrayList<String> buddyIDs = new ArrayList<>();
		buddyIDs.add(friendKey);
		bundle.putStringArrayList("BUDDY_IDS", buddyIDs);
		firePresenterEvent(AbstractCallLogPresenter.Events.GO_TO_CHAT, bundle);
	}

	// Call log entries of Genband friends carry the contact id CALL_LOG_GENBAND_FRIEND_ID
	private boolean callLogContactIsFriend(final int id) {
		return id == GlobalConstants.CALL_LOG_GENBAND_FRIEND_ID;
	}


	/**
	 * A friend entry still has to pass the parent's own checks before the option is shown.
	 */
	@Override
	protected boolean isOptionSendImEnabled(@Nullable CallLogDataObject callLogDataObject) {
		if (callLogDataObject == null || !callLogContactIsFriend(callLogDataObject.getContactId()))
			return false;
		return super.isOptionSendImEnabled(callLogDataObject);
	}

	/**
	 * Expands the raw number into the full user-name-and-domain form used for friends, instead of
	 * the parent's display number.
	 */
	@NonNull
	@Override
	protected String getFullDisplayNumber(@NonNull CallLogDataObject callLogDataObject) {
		return FriendUtils.makeFullUserNameAndDomain(callLogDataObject.getNumber());
	}

}
