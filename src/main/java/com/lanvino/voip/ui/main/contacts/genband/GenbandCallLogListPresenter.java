/*
 * Drives the call log list for Genband friends. It resolves each row's display name and number
 * type through a custom data provider, and prepares per-item options by finding the friend that
 * matches an entry. It also opens an IM chat with an entry's friend. Friend lookups go through the
 * Genband contact controller by account id. The results of address lookups are kept in a list
 * field that several methods overwrite in turn.
 */
package com.lanvino.voip.ui.main.contacts.genband;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.commlog.CallLogDataObject;
import com.lanvino.common.controller.contact.genband.GenbandFriendDataObject;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.uireusable.datatypes.CallLogListItem;
import com.lanvino.common.util.genband.FriendUtils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.calllog.AbstractCallLogPresenter;
import com.lanvino.voip.ui.main.calllog.CallLogListPresenter;

import java.util.ArrayList;
import java.util.List;

public class GenbandCallLogListPresenter extends CallLogListPresenter {

	private static final String TAG = GenbandCallLogListPresenter.class.getSimpleName();
	/**
	 * Replaces the parent's list provider so that rows get friend display names and a default
	 * number type.
	 */
	@NonNull
	private GenbandCallLogDataProvider mDataProvider = new GenbandCallLogDataProvider();
	/**
	 * Shared by sendIM and the data provider's setDisplayName; each overwrites it, so no value
	 * survives between calls.
	 */
	private List<GenbandFriendDataObject> mGenbandFriendDataObjectList;

	@Override
	@NonNull
	public ISimpleDataProvider<CallLogListItem> getDataProvider() {
		return mDataProvider;
	}

	/**
	 * Returns the first configured account, or null when there are none.
	 */
	@Nullable
	public Account getAccount() {
		return mControllers.accounts.getAccounts().isEmpty() ? null : mControllers.accounts.getAccounts().get(0);
	}

	/**
	 * Stores the matched friend's name as the entry's Genband key, so later options for this row
	 * can use it.
	 */
	@Override
	public void prepareItemOptions(int position) {
		CallLogDataObject entry = getCallLogEntry(position);
		if (entry == null) {
			Log.e(TAG, "not found entry by pos [" + position + "]");
			return;
		}
		List<GenbandFriendDataObject> friends;

		String number = entry.getNumber();
		String accountId = entry.getAccount();

		// First tries the number exactly as logged.
		friends = mControllers.genbandContact.getContactByAddressAndPhone(number, accountId);
		// On a miss, the match is retried with the other form of the number, but only if the
		// entry's account still exists.
		if(friends == null || friends.isEmpty()) {
			Account acc = mControllers.accounts.getAccount(accountId);
			if (acc != null) {
				if (number.contains("@")) {
					// A full address is cut back to the user part, for example "1001@d" becomes
					// "1001".
					number = number.substring(0, number.indexOf("@"));
				} else {
					// A bare number gets the account's domain appended, for example "1001" with
					// domain "d" becomes "1001@d".
					number = String.format("%s@%s", number, acc.getStr(EAccountSetting.Domain));
				}
				friends = mControllers.genbandContact.getContactByAddressAndPhone(number, accountId);
			}
		}
		if (friends != null && !friends.isEmpty()) {
			entry.setGenbandKey(friends.get(0).getName());
		}
		else {
			// Resets the key to empty on no match so a key from an earlier preparation does not
			// linger on the entry.
			entry.setGenbandKey("");
		}
	}

	@Override
	protected void sendIM(@Nullable CallLogDataObject callLogDataObject, boolean withAttachment) {
		if (callLogDataObject == null) {
			Log.e(TAG, "sendIM - callLogDataObject is null");
			return;
		}

		final String accID = callLogDataObject.getAccount();
		final String address = FriendUtils.makeFullUserNameAndDomain(callLogDataObject.getNumber());
		// The friend lookup happens before the account check, so it runs even when the method then
		// stops at the toast.
		mGenbandFriendDataObjectList = mControllers.genbandContact.getContactByAddress(address, accID);

		Account account = mControllers.accounts.getAccount(callLogDataObject.getAccount());
		// An unknown or unregistered account shows a short toast instead of opening the chat.
		if (account == null || !account.isRegistered()) {
			firePresenterEvent(AbstractCallLogPresenter.Events.SHOW_MESSAGE_SHORT, getString(R.string.tNoBuddiesToastAccountsIM));
			return;
		}
		String friendKey = FriendUtils.getNewFriendKey(mGenbandFriendDataObjectList.get(0));
		Bundle bundle = new Bundle();
		bundle.putInt("CONVERSATION_TYPE", FriendUtils.getImTypeFromNewFriendKey(friendKey));
		ArrayList<String> buddyIDs = new ArrayList<>();
		buddyIDs.add(friendKey);
		bundle.putStringArrayList("BUDDY_IDS", buddyIDs);
		firePresenterEvent(AbstractCallLogPresenter.Events.GO_TO_CHAT, bundle);
	}
	
	/**
	 * Returns an empty string when no entry exists at the position, so callers never receive null.
	 */
	@NonNull
	@Override
	protected String getItemOptionNumber(int position) {
		CallLogDataObject callLogDataObject = getCallLogEntry(position);
		String itemNumber;
		if (callLogDataObject == null) {
			Log.e(TAG, "not found callLogDataObject by pos [" + position + "]");
			itemNumber = "";
		} else {
			itemNumber = FriendUtils.makeFullUserNameAndDomain(callLogDataObject.getNumber());
		}
		return itemNumber;
	}

	/**
	 * Row binder that first lets the parent fill the item and then overrides selected fields for
	 * Genband.
	 */
	private class GenbandCallLogDataProvider extends CallLogDataProvider {
		@Override
		protected void setDisplayName(@NonNull CallLogListItem item, @NonNull CallLogDataObject entry) {
			// The parent's name stays in place when no friend matches, because firstName is
			// overwritten only on a hit.
			super.setDisplayName(item, entry);
			final String accID = entry.getAccount();
			// The key is built as number plus "@" plus account domain, the same form the detail
			// presenter uses.
			final String address = entry.getNumber() + "@" + entry.getAccountDomain();
			mGenbandFriendDataObjectList = mControllers.genbandContact.getContactByAddress(address, accID);
			if (mGenbandFriendDataObjectList.isEmpty()) {
				Log.i(TAG, "mGenbandFriendDataObjectList is null");
			} else {
				item.firstName = FriendUtils.getFormattedFriendDisplayName(mGenbandFriendDataObjectList.get(0));
			}
		}

		@Override
		protected void setNumberType(@NonNull CallLogListItem item, @NonNull CallLogDataObject entry) {
			super.setNumberType(item, entry);

			String numberType = entry.getNumberType();

			// An empty or null number type falls back to the generic "phone" label, so every row
			// shows some type.
			if (TextUtils.isEmpty(numberType)) {
				item.numberType = getString(R.string.tPhoneTypePhone);
			} else {
				item.numberType = numberType;
			}
		}

	}
}
