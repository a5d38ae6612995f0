/*
 * An XMPP buddy that fills in missing names from a chain of sources: the base Buddy's stored
 * values, then an optional VCard, then the IM address with its domain removed. getDisplayName
 * works out its fallback on every call. First and last names are derived lazily by parseNames and
 * cached behind mNamesCached. setDisplayName, setVCard and setPresence clear that flag, so the
 * next getFirstName or getLastName derives them again.
 */
package com.lanvino.common.controller.contact.buddy;

import android.os.Bundle;
import android.text.TextUtils;

import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.util.GlobalConstants;

public class XmppBuddy extends Buddy
{
	private boolean mHardwired; // is a 'Hardwired' Team Buddy
	private boolean mNamesCached; // is the lazy init for first/last name complete?

	// Attached during runtime.
	// Not all contacts will have VCards
	private VCard mVCard;

	public XmppBuddy()
	{
		super();
	}

	@Override
	public String getDisplayName()
	{
		// Fallback order: stored display name, then VCard formatted name, then given plus family
		// name. Example: given "Ann", family "Lee" gives "Ann Lee"; only family "Lee" gives "Lee".
		String lsDisplayName = super.getDisplayName();
		if( TextUtils.isEmpty( lsDisplayName ) && mVCard != null )
		{
			lsDisplayName = mVCard.getFormattedName();
			if( TextUtils.isEmpty( lsDisplayName ) )
			{
				if( !TextUtils.isEmpty( mVCard.getGivenName() ) )
					lsDisplayName = mVCard.getGivenName();
				if( !TextUtils.isEmpty( mVCard.getFamilyName() ) )
				{
					if( !TextUtils.isEmpty( lsDisplayName ) )
						lsDisplayName += " ";
					else
						lsDisplayName = "";
					lsDisplayName += mVCard.getFamilyName();
				}
			}
		}
		// The last resort is the IM address passed through removeDomainFromAddress.
		if( TextUtils.isEmpty( lsDisplayName ) )
			lsDisplayName = ImpsUtils.removeDomainFromAddress( getImAddress() );

		return lsDisplayName;
	}

	@Override
	public void setDisplayName( String aDisplayName )
	{
		super.setDisplayName( aDisplayName );
		String fName = null;
		String lName = null;
		// The text is split at the first space, so "Mary Ann Smith" gives first "Mary" and last
		// "Ann Smith". A null or empty name sets both parts to null.
		if( !TextUtils.isEmpty( aDisplayName ) )
		{
			if( !aDisplayName.contains( " " ) )
				fName = aDisplayName;
			else
			{
				fName = aDisplayName.substring( 0, aDisplayName.indexOf( " " ) ).trim();
				lName = aDisplayName.substring( aDisplayName.indexOf( " " ) ).trim();
			}
		}
		setFirstName( fName );
		setLastName( lName );
		// Cleared so the next getter runs parseNames, which can replace these nulls with VCard or
		// address values.
		mNamesCached = false;
	}

	@Override
	public String getFirstName()
	{
		if( !mNamesCached )
			parseNames();
		return super.getFirstName();
	}

	@Override
	public String getLastName()
	{
		if( !mNamesCached )
			parseNames();
		return super.getLastName();
	}

	public void setVCard( VCard aVCard )
	{
		mVCard = aVCard;
		// A new VCard can supply names when the stored ones are blank, so the cached names are
		// marked stale.
		mNamesCached = false;
	}

	public VCard getVCard()
	{
		return mVCard;
	}

	@Override
	public Buddy.EBuddyType getBuddyType()
	{
		return Buddy.EBuddyType.XMPP;
	}

	/**
	 * Is this a Hardwired team XMPP buddy?
	 */
	@Override
	public boolean isTeamBuddy()
	{
		return mHardwired;
	}

	@Override
	public void setTeamBuddy( boolean teamBuddy )
	{
		mHardwired = teamBuddy;
	}

	@Override
	public void setPresence( Presence aPresence )
	{
		super.setPresence( aPresence );
		mNamesCached = false;
	}

	/**
	 * Private helper to fill in any missing name data by using all other info.
	 */
	private void parseNames()
	{
		mNamesCached = true;

		// The super getters read the raw stored values; calling this class's getters here would
		// re-enter the lazy logic and getDisplayName's fallback chain.
		String fName = super.getFirstName();
		String lName = super.getLastName();
		String dName = super.getDisplayName();

		// Only values with non-blank content are trimmed; a whitespace-only value is left
		// unchanged.
		if( fName != null && !fName.trim().equals( "" ) )
			fName = fName.trim();
		if( lName != null && !lName.trim().equals( "" ) )
			lName = lName.trim();
		if( dName != null && !dName.trim().equals( "" ) )
			dName = dName.trim();

		// No names at all?
		if( TextUtils.isEmpty( fName ) && TextUtils.isEmpty( lName ) && TextUtils.isEmpty( dName ) )
		{
			// We will use vcard as secondary name source if exists. Otherwise - raw IM address
			if( mVCard != null )
			{
				fName = mVCard.getGivenName();
				lName = mVCard.getFamilyName();
				if( fName != null && !fName.trim().equals( "" ) )
					fName = fName.trim();
				if( lName != null && !lName.trim().equals( "" ) )
					lName = lName.trim();
				// A VCard without given or family name falls back to the domain-stripped IM
				// address as the first name.
				if( TextUtils.isEmpty( fName ) && TextUtils.isEmpty( lName ) )
					fName = ImpsUtils.removeDomainFromAddress( getImAddress() );

				// Nulls are stored as "", so the base class gets non-null strings in this branch.
				setFirstName( fName != null ? fName : "" );
				setLastName( lName != null ? lName : "" );
			}
			else
				setFirstName( ImpsUtils.removeDomainFromAddress( getImAddress() ) );
		}
		else
		// Some info exists... Using it as primary source
		{
			// ...Using display name if no names are set.
			if( TextUtils.isEmpty( fName ) && TextUtils.isEmpty( lName ) && !TextUtils.isEmpty( dName ) )
			{
				if( !dName.contains( " " ) )
					fName = dName;
				else
				{
					fName = dName.substring( 0, dName.indexOf( " " ) ).trim();
					lName = dName.substring( dName.indexOf( " " ) ).trim();
				}
			}
			setFirstName( fName != null ? fName : "" );
			setLastName( lName != null ? lName : "" );
		}
	}

    @Override
    public Bundle toBundle()
    {
        // The bundle carries only type, sub-type and the buddy key from ImpsUtils.getBuddyKey,
        // with no names or VCard data.
        Bundle bundle = new Bundle();
        bundle.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.BUDDIES );
        bundle.putString("CONTACT_SUB_TYPE", "XMPP");
        bundle.putString("KEY_BUDDY_ID", ImpsUtils.getBuddyKey(this));
        return bundle;
    }
}
