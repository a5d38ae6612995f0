/*
 * Base type for contact-list buddies. It stores IM address, account, display, first and last name
 * plus a presence, and derives sort keys, an index letter, presence icon, avatar and note from
 * them. Subclasses supply the protocol type and team membership. compareTo and getIndexLetter both
 * read the contact sort order from ContactsController_new, so the same buddies can sort and group
 * differently when that setting changes.
 */
package com.lanvino.common.controller.contact.buddy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.contact.local.ContactsController_new;
import com.lanvino.common.controller.im.refactoring.BuddyKeyUtils;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.uireusable.datatypes.IBuddyListItem;
import com.lanvino.common.uireusable.datatypes.IBundable;
import com.lanvino.common.uireusable.datatypes.IdentifiableChipEntry;

public abstract class Buddy
	implements Comparable<Buddy>, IBuddyListItem, IdentifiableChipEntry, IBundable
{
	private String mAddress;
	private String mAccount;
	private String mDisplayName;
	private String mFirstName;
	private String mLastName;

	private Presence mPresence;

	/**
	 * All name fields start as empty strings and presence starts null, so the presence-based
	 * getters return null or "" until setPresence is called.
	 */
	public Buddy()
	{
		mAddress = "";
		mDisplayName = "";
		mFirstName = "";
		mLastName = "";
		mAccount = "";
	}

	public abstract void setTeamBuddy(boolean aTeamMember);
	public abstract EBuddyType getBuddyType();
	public abstract boolean isTeamBuddy();

	/**
	 * Protocol filter. SIP and XMPP reject a null buddy, while ALL accepts anything, null
	 * included.
	 */
	public enum EBuddyType
	{
		SIP
		{
			@Override
			public boolean applyFilter(Buddy aBuddy)
			{
				return aBuddy != null ? aBuddy.getBuddyType() == SIP : false;
			}
		},
		XMPP
		{
			@Override
			public boolean applyFilter(Buddy aBuddy)
			{
				return aBuddy != null ? aBuddy.getBuddyType() == XMPP : false;
			}
		},
		ALL
		{
			@Override
			public boolean applyFilter(Buddy aBuddy)
			{
				return true;
			}
		};

		public abstract boolean applyFilter(Buddy aBbuddy);
	}

	public final void setImAddress(String aAddress)
	{
		mAddress = aAddress;
	}

	public final String getImAddress()
	{
		return mAddress;
	}

	public void setDisplayName(String aDisplayName)
	{
		mDisplayName = aDisplayName;
	}

	@Override
	public String getDisplayName()
	{
		return mDisplayName;
	}

	/**
	 * Null is stored as "", so the name-building code can append and test lengths without null
	 * checks. The same holds for setLastName.
	 */
	final void setFirstName(String aFirstName)
	{
		mFirstName = aFirstName == null ? "" : aFirstName;
	}

	@Override
	public String getFirstName()
	{
		return mFirstName;
	}

	final void setLastName(String aLastName)
	{
		mLastName = aLastName == null ? "" : aLastName;
	}

	@Override
	public String getLastName()
	{
		return mLastName;
	}

	public final void setAccount(String aAccount)
	{
		mAccount = aAccount;
	}

	@Override
	public final String getAccount()
	{
		return mAccount;
	}

	public void setPresence(Presence aPresence)
	{
		mPresence = aPresence;
	}

	public final Presence getPresence()
	{
		return mPresence;
	}

	/**
	 * Case-insensitive comparison of the sort keys built by getName4Compare.
	 */
	@Override
	public int compareTo(@NonNull Buddy aOtherPerson)
	{
		String person1 = getName4Compare(this);
		String person2 = getName4Compare(aOtherPerson);

		return person1.compareToIgnoreCase(person2);
	}

	/**
	 * With first-name sorting, first "Ann" and last "Lee" give "Ann Lee". Otherwise they give
	 * "Lee,Ann". If one part is empty only the other is used. If both are empty, the display name
	 * is used, or "" when it is null.
	 */
	private String getName4Compare(Buddy aPerson)
	{
		String retVal;
		// 1: first name, last name
		if(ContactsController_new.getContactSortOrder() == ContactsController_new.SORT_BY_FN)
		{
			retVal = aPerson.getFirstName();
			if(TextUtils.isEmpty(retVal))
			{
				retVal = aPerson.getLastName();
			}
			else
			{
				retVal += " " + aPerson.getLastName();
			}
		}
		else
		{
			retVal = aPerson.getLastName();
			if(TextUtils.isEmpty(retVal))
			{
				retVal = aPerson.getFirstName();
			}
			else
			{
				retVal += "," + aPerson.getFirstName();
			}
		}

		if(TextUtils.isEmpty(retVal))
		{
			retVal = aPerson.getDisplayName() == null ? "" : aPerson.getDisplayName();
		}

		return retVal;
	}

	@Override
	public Drawable getPresenceIcon(@NonNull Context aContext)
	{
		return getPresence() != null && getPresence().getStatus() != null
				? getPresence().getStatus().getIcon(aContext)
				: null;
	}

	@Override
	public Bitmap getAvatarIcon()
	{
		return getPresence() != null
				? getPresence().getImage()
				: null;
	}

	@Override
	public String getNote(@NonNull Context aContext)
	{
		return getPresence() != null
				? getPresence().getPresenceNote(aContext)
				: "";
	}

	@Override
	public Buddy getBuddy()
	{
		return this;
	}

	/**
	 * Takes the first character of the last name when sorting by last name, and of the first name
	 * otherwise. It stays a space when that name is empty. Letters are uppercased, while digits
	 * and symbols are returned unchanged, so "7up" yields '7'.
	 */
	@Override
	public char getIndexLetter()
	{
		char indexLetter = ' ';
		// 2: last name, first name
		if(ContactsController_new.contactSortOrder == ContactsController_new.SORT_BY_LN)
		{
			if(!TextUtils.isEmpty(getLastName()))
			{
				indexLetter = getLastName().charAt(0);
			}
		}
		else
		{
			if(!TextUtils.isEmpty(getFirstName()))
			{
				indexLetter = getFirstName().charAt(0);
			}
		}

		if(Character.isLetter(indexLetter))
		{
			indexLetter = Character.toUpperCase(indexLetter);
		}

		return indexLetter;
	}

	@Override
	@Nullable
	public Uri getAvatarUri()
	{
		return null;
	}

	@Override
	@Nullable
	public Bitmap getPreloadedBitmap()
	{
		return getAvatarIcon();
	}

	@NonNull
	@Override
	public String getUniqueIdentifier()
	{
		// The chip identifier is the key BuddyKeyUtils.getNewBuddyKey builds for this buddy.
		return BuddyKeyUtils.getNewBuddyKey(this);
	}
}
