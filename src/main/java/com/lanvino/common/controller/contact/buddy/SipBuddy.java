/*
 * SIP-type buddy with a contact id that starts at -1. It is never a team buddy, and setTeamBuddy
 * ignores its argument. When no display name is set, it shows the IM address with the domain
 * removed by ImpsUtils. toBundle packs the buddy-type markers and the contact id.
 */
package com.lanvino.common.controller.contact.buddy;

import android.os.Bundle;
import android.text.TextUtils;

import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.util.GlobalConstants;

public class SipBuddy
	extends Buddy
{
	private int mContactId;

	public SipBuddy()
	{
		mContactId = -1;
	}

	@Override
	public String getDisplayName()
	{
		String retVal = super.getDisplayName();

		if(TextUtils.isEmpty(retVal))
		{
			retVal = ImpsUtils.removeDomainFromAddress(super.getImAddress());
		}

		return retVal;
	}

	public void setContactId(int aContactId)
	{
		mContactId = aContactId;
	}

	public int getContactId()
	{
		return mContactId;
	}

	@Override
	public EBuddyType getBuddyType()
	{
		return EBuddyType.SIP;
	}

	@Override
	public boolean isTeamBuddy()
	{
		return false;
	}

	@Override
	public void setTeamBuddy(boolean aTeamMember)
	{
	}

	// ------------------------------------------------------------------------
	// IBundable implementation
	// ------------------------------------------------------------------------
	@Override
	public Bundle toBundle()
	{
		// The int contact id is stored as a long under CONTACT_ID, so readers must fetch it with
		// getLong.
		Bundle bundle = new Bundle();
		bundle.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.BUDDIES);
		bundle.putString("CONTACT_SUB_TYPE", "SIP");
		bundle.putLong("CONTACT_ID", getContactId());
		return bundle;
	}
}
