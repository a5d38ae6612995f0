/*
 * Contract a buddy controller offers for adding, renaming and removing buddies, answering
 * subscription requests, and looking buddies up by URI and account, by key or by phone number. It
 * also returns lists narrowed by protocol, group and presence filter, and holds the current filter
 * and group choice. It extends IDataProvider so the controller can serve directly as a list
 * source. Each filter and group enum constant carries its own predicate, so a list query can apply
 * buddy type, group and filter type one after another.
 */
package com.lanvino.common.controller.contact.buddy;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.contact.local.data.ContactFullInfo;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.uireusable.dataprovider.IDataProvider;

import java.util.ArrayList;
import java.util.List;

public interface IBuddyCtrlEvents
	extends IDataProvider<Buddy>
{
	/**
	 * Variant that takes one display name: its first word becomes the first name and the rest
	 * the last name. The other overload takes the first and last name separately.
	 */
	boolean addNewBuddyWithName(String accId, String aImAddress, int aContactId,
			String aDisplayName, String msg, EAccountType aAccType);

	boolean addNewBuddyWithName(String accId, String aImAddress, int aContactId,
			String aFirstName, String aLastName, String msg, EAccountType aAccType);
	
	void editBuddyName(String accId, String aImAddress, String aName);

	boolean acknowledgeSubscriptionRequest(BuddyRequest aRequest, IBuddyRequest.EXmppResponseType responceType);

	void removeBuddy(String accId, String aImAddress, boolean aRemoveFromServer);

	Buddy getBuddy(String aUri, String aAccount);
	Buddy getBuddy(String aBuddyKey);
	Buddy getBuddyByNewKey(String aBuddyKey);
	ArrayList<XmppBuddy> getXmppBuddiesByPhoneNumber(String aPhoneNumber);

	XmppBuddy getXmppBuddyByPhoneNumber(String aPhoneNumber);

	ArrayList<Buddy> getListOfAllBuddies();
	ArrayList<Buddy> getListOfBuddies(Buddy.EBuddyType aFilterType);
	/**
	 * @return List of buddies with defined flags,
	 */
	List<Buddy> getListOfBuddies(@NonNull Buddy.EBuddyType aBuddyType,
			@NonNull EBuddyGroupType aGroupType,
			@NonNull EBuddyFilterType aFilterType);
	int getNumberOfContactsWithPresence();

	ContactFullInfo getContactFromXmppBuddy(XmppBuddy aXmppBuddy);

	Account getAccountFromImUri(String aAddr);
	@Nullable
	Account getFirstImAccount();

	EBuddyFilterType getBuddyFilterType();
	void setBuddyFilterType(EBuddyFilterType aFilterType);
	EBuddyGroupType getBuddyGroupType();
	void setBuddyGroupType(EBuddyGroupType aGroupType);

	/**
	 * ONLINE uses the same test as BuddyFilters.Online. REQUESTS rejects every buddy, so its
	 * predicate alone never admits any entry.
	 */
	public enum EBuddyFilterType
	{
		ALL
		{
			@Override
			public boolean applyFilter(Buddy aBuddy)
			{
				return true;
			}
		},
		ONLINE
		{
			@Override
			public boolean applyFilter(Buddy aBuddy)
			{
				return aBuddy != null 
					&& aBuddy.getPresence() != null 
					&& !Presence.isOfflineOrUnknown(aBuddy.getPresence().getStatus());
			}
		},
		REQUESTS
		{
			@Override
			public boolean applyFilter(Buddy aBuddy)
			{
				return false;
			}
		};

		public abstract boolean applyFilter(Buddy aBbuddy);
	}

	/**
	 * TEAM and NON_TEAM reject a null buddy, while ALL accepts it.
	 */
	public enum EBuddyGroupType
	{
		ALL
		{
			@Override
			public boolean applyFilter(Buddy aBuddy)
			{
				return true;
			}
		},
		TEAM
		{
			@Override
			public boolean applyFilter(Buddy aBuddy)
			{
				return aBuddy != null ? aBuddy.isTeamBuddy() : false;
			}
		},
		NON_TEAM
		{
			@Override
			public boolean applyFilter(Buddy aBuddy)
			{
				return aBuddy != null ? !aBuddy.isTeamBuddy() : false;
			}
		};

		public abstract boolean applyFilter(Buddy aBbuddy);
	}
}
