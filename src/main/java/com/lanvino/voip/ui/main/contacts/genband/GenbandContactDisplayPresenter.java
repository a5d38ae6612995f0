/*
 * Shows one contact's details, handling friend and directory entries itself and leaving other
 * contacts to ContactDisplayPresenter. prepareContactData uses validKeyForScreen to choose the
 * path, and isFriend records the choice that presence, IM, delete and the saved bundle later
 * branch on. For friend bundles, a background task reads the bundle, fills mContactFullInfo and
 * the friend fields, and hands its result, possibly null, to handleDataPrepared on the main
 * thread. getCurrentContactInfo writes those fields back in the same keys the task reads. The
 * public flags are read by GenbandContactDisplayScreen.
 */
package com.lanvino.voip.ui.main.contacts.genband;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.lanvino.common.controller.contact.genband.GenbandContactDataConversion;
import com.lanvino.common.controller.contact.genband.GenbandFriendDataObject;
import com.lanvino.common.controller.contact.genband.IGenbandContactCtrlObserver;
import com.lanvino.common.controller.contact.local.data.ContactData;
import com.lanvino.common.controller.contact.local.data.ContactFullInfo;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.genband.FriendUtils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.contacts.ContactDisplayPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GenbandContactDisplayPresenter extends ContactDisplayPresenter
		implements
			IGenbandContactCtrlObserver
{
	public static final String TAG = GenbandContactDisplayPresenter.class.getSimpleName();

	/**
	 * Holds a GenbandFriendDataObject.ContactType value, compared by identity; Serializable
	 * because it may come straight from the bundle.
	 */
	private Serializable mFriendType;
	private String mFriendId;
	private String mFriendName;
	/**
	 * Position in the directory data provider; used to fetch the entry and written back for eGab
	 * contacts.
	 */
	private int mDirectoryListIndex;

	private GBReadContactDetailsTask mGBReadContactsTask;

	/**
	 * Set only by the task; showImScreenWithData builds the conversation key from it.
	 */
	GenbandFriendDataObject mGenbandFriendDataObject;

	/**
	 * isEXmppFriend is set only by the task and never cleared.
	 */
	public boolean isEXmppFriend;
	public boolean isFriend;
	public boolean friendIsSip;

	@Override
	public void prepareContactData( @NonNull Bundle bundle ) 
	{
		// Set before validation; a FRIEND_SIP key alone passes validKeyForScreen, so such a bundle
		// always takes the friend path. The task may also set it later.
		friendIsSip = bundle.containsKey( "FRIEND_SIP" );
		if( validKeyForScreen( bundle ) )
		{
			prepareData( bundle );
			// Set right after the task starts, so isFriend is already true while the data is still
			// loading.
			isFriend = true;
		}
		else
		{
			isFriend = false;
			super.prepareContactData( bundle );
		}
	}

	/**
	 * The observer callbacks are no-ops; presence changes are handled in
	 * onRemoteEndPresenceChanged.
	 */
	@Override
	public void onFriendsContactListUpdated() {
	}

	@Override
	public void onFriendsContactListPresenceChanged() {
	}

	@Override
	public void onDirectoryContactListUpdated() {
	}

	@Override
	public void onCommunityFind( List<Integer> communities ) {
	}

	@Override
	public void onPresenceListUpdated() {
	}

	@Override
	public void onDisplayMessage( String title, String message ) {
	}

	@Override
	public String getDisplayName() {
		return super.getDisplayName();
	}

	private void prepareData( @NonNull Bundle bundle )
	{
		// A new task on each call; THREAD_POOL_EXECUTOR lets it run beside other AsyncTasks
		// instead of queueing serially.
		mGBReadContactsTask = new GBReadContactDetailsTask();
		mGBReadContactsTask.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR, bundle );
	}

	private class GBReadContactDetailsTask extends AsyncTask<Bundle, Void, ContactFullInfo>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the main thread before doInBackground, so isLoading reports true from the
			// start.
			mLoading = true;
		}

		@Override
		protected ContactFullInfo doInBackground(Bundle... params) {
			Bundle bundle = params[0];
			// Without CONTACT_TYPE the result is null, e.g. a bundle holding only FRIEND_SIP.
			if( bundle.containsKey( "CONTACT_TYPE" ) )
			{
				// The FRIEND_KEY path takes all friend fields from the looked-up object and leaves
				// mContactType untouched.
				if( bundle.containsKey( "FRIEND_KEY" ) ){
					String friendKey = bundle.getString( "FRIEND_KEY" );
					mGenbandFriendDataObject = FriendUtils.getFriendByNewKey(friendKey);
					mContactFullInfo = GenbandContactDataConversion.getFriendsContactFullInfo(getContext(), mGenbandFriendDataObject);
					mFriendId = mGenbandFriendDataObject.getAccountId();
					mFriendName = mGenbandFriendDataObject.getName();
					mFriendType = mGenbandFriendDataObject.getType();
					return mContactFullInfo;
				} else {
					mContactType = (GlobalConstants.EContactsFilterType)bundle.getSerializable( "CONTACT_TYPE" );
					mDirectoryListIndex = bundle.getInt( "DIRECTORY_LIST_INDEX" );
					mFriendId = bundle.getString( "FRIEND_ACCID" );
					mFriendName = bundle.getString( "FRIEND_NAME" );
					mFriendType = bundle.getSerializable( "FRIEND_TYPE" );
					// A CONTACT_TYPE that is present but not an EContactsFilterType ends here with
					// null.
					if( mContactType == null )
					{
						return null;
					}

					switch( mContactType )
					{
						// eSip friends are matched against local contacts by name, which is passed
						// as the number; other friends need a non-empty account id for the
						// nickname and id lookup.
						case FRIENDS:
							if(mFriendType == GenbandFriendDataObject.ContactType.eXmpp) {
								isEXmppFriend = true;
							}
							if(mFriendType == GenbandFriendDataObject.ContactType.eSip) {
								friendIsSip = true;
								ContactData contactData = mControllers.contacts.getContactByNumber(mFriendName);
								mContactFullInfo = new ContactFullInfo(getContext(), contactData);
								return mContactFullInfo;
							}

							if( !TextUtils.isEmpty( mFriendId ) ) {
								mGenbandFriendDataObject = mControllers.genbandContact.getContactByNickname(mFriendName, mFriendId);
								if( mGenbandFriendDataObject != null ) {
									mContactFullInfo = GenbandContactDataConversion.getFriendsContactFullInfo(getContext(), mGenbandFriendDataObject);
									return mContactFullInfo;
								}
							}
							break;
						// The account id must be non-empty, but the entry is fetched by list
						// index, not by id.
						case DIRECTORY:
							if( !TextUtils.isEmpty( mFriendId ) )
							{
								mGenbandFriendDataObject = mControllers.genbandContact.getDirectoryDataProvider().getItemAt( mDirectoryListIndex );
								if( mGenbandFriendDataObject != null )
								{
									mContactFullInfo = GenbandContactDataConversion.getDirectoryContactFullInfo(getContext(), mGenbandFriendDataObject);
									return mContactFullInfo;
								}
							}
							break;
					}
				}
			}
			// Every unmatched branch lands here; null is still passed to handleDataPrepared.
			return null;
		}

		@Override
		protected void onPostExecute(ContactFullInfo contactFullInfo) {
			super.onPostExecute(contactFullInfo);
			handleDataPrepared(contactFullInfo);
		}
	}

	@Override
	public boolean isLoading(){
		return mLoading;
	}

	@Override
	public boolean validBundle( @NonNull Bundle intent )
	{
		return validKeyForScreen( intent ) || super.validBundle( intent );
	}

	private boolean validKeyForScreen( Bundle bundle )
	{
		// Accepts FRIENDS or DIRECTORY by identity, or any bundle containing FRIEND_SIP whatever
		// its contact type.
		return bundle != null && (bundle.getSerializable( "CONTACT_TYPE" ) == GlobalConstants.EContactsFilterType.FRIENDS
				|| bundle.getSerializable( "CONTACT_TYPE" ) == GlobalConstants.EContactsFilterType.DIRECTORY
				|| bundle.containsKey( "FRIEND_SIP" ));
	}

	@Override
	@NonNull
	public Bundle getCurrentContactInfo( @Nullable Bundle result )
	{
		if( isFriend )
		{
			// The friend is written into the given bundle, such as the saved state, or a new one.
			Bundle bundle = result == null ? new Bundle() : result;
			// These blocks are independent ifs, not else-ifs. A friend whose type is none of eSip,
			// eGab, ePab or eXmpp adds nothing to the bundle.
			if( mFriendType == GenbandFriendDataObject.ContactType.eSip )
			{
				// Only the presence of FRIEND_SIP matters to prepareContactData; its value is
				// never read.
				bundle.putSerializable( "CONTACT_TYPE", GlobalConstants.EContactsFilterType.FRIENDS );
				bundle.putString( "FRIEND_NAME", mFriendName );
				bundle.putSerializable( "FRIEND_TYPE", GenbandFriendDataObject.ContactType.eSip );
				bundle.putString( "FRIEND_SIP", "SIP" );
			}
			if( isDirectoryContact() )
			{
				bundle.putSerializable( "CONTACT_TYPE", GlobalConstants.EContactsFilterType.DIRECTORY );
				bundle.putInt( "DIRECTORY_LIST_INDEX", mDirectoryListIndex );
				bundle.putSerializable( "FRIEND_TYPE", mFriendType );
				bundle.putString( "FRIEND_ACCID", mFriendId );
				bundle.putString( "FRIEND_NAME", mFriendName );
			}
			if( mFriendType == GenbandFriendDataObject.ContactType.ePab
					|| mFriendType == GenbandFriendDataObject.ContactType.eXmpp )
			{
				bundle.putSerializable( "CONTACT_TYPE", GlobalConstants.EContactsFilterType.FRIENDS );
				bundle.putSerializable( "FRIEND_TYPE", mFriendType );
				bundle.putString( "FRIEND_ACCID", mFriendId );
				bundle.putString( "FRIEND_NAME", mFriendName );
			}
			return bundle;
		}
		else 
		{
			return super.getCurrentContactInfo( result );
		}
	}

	/**
	 * True only for eGab; a bundle typed DIRECTORY whose FRIEND_TYPE is not eGab does not count.
	 */
	boolean isDirectoryContact()
	{
		return mFriendType == GenbandFriendDataObject.ContactType.eGab;
	}

	@Override
	protected void updatePresenceData()
	{
		// For friends, presence comes from the loaded info only when isBuddy; otherwise
		// mContactPresence keeps its previous value.
		if( isFriend )
		{
			if( isBuddy() )
			{
				mContactPresence = mContactFullInfo.getPresence();
			}
		}
		else
		{
			super.updatePresenceData();
		}
	}

	@Override
	protected boolean shouldAttachToContactObserverAdapter() {
		return false;
	}

	@Override
	protected void showImScreenWithData()
	{
		// SIP friends and non-friends use the superclass IM flow; other friends open a
		// conversation with just this one buddy key, and its type is derived from that key.
		if( isFriend && !friendIsSip )
		{
			String friendKey = FriendUtils.getNewFriendKey( mGenbandFriendDataObject );

			Bundle bundle = new Bundle();
			if( isDirectoryContact() )
			{
				bundle.putInt( "DIRECTORY_LIST_INDEX", mDirectoryListIndex );
			}

			bundle.putInt( "CONVERSATION_TYPE", FriendUtils.getImTypeFromNewFriendKey( friendKey ) );
			ArrayList<String> buddyKeyList = new ArrayList<String>();
			buddyKeyList.add( friendKey );
			bundle.putStringArrayList( "BUDDY_IDS", buddyKeyList );

			firePresenterEvent( Events.SHOW_IM_CONVERSATION, bundle );
		}
		else
		{
			super.showImScreenWithData();
		}
	}

	@Override
	public boolean shouldDisplayDeleteContactMenu()
	{
		// Delete is offered only on tablets and never for eGab entries.
		return AndroidUtils.Screen.isTablet( getContext() ) && !isDirectoryContact();
	}

	boolean isPresenceOffline()
	{
		Presence presence = mControllers.presence.getPresence();
		// A null presence counts as offline.
		return presence == null || presence.isStatusOffline();
	}

	boolean isNetworkOffline()
	{
		return !mControllers.network.getConnectionStatus().isConnected();
	}

	@Override
	public void onRemoteEndPresenceChanged( String account, String remoteAddress,
											Presence.EPresenceStatus presenceStatus, String note )
	{
		// Any remote presence change triggers a refresh while a friend is shown, whatever the
		// account or address.
		if( isFriend )
		{
			firePresenterEvent( ContactDisplayPresenter.Events.PRESENCE_UPDATED );
		}
	}

	@Override
	public void handleDeleteContact()
	{
		// friendIsSip is checked before isFriend, so SIP friends always go to buddy removal.
		if(friendIsSip){
			handleDeleteBuddy();
		} else if( isFriend )
		{
			// Looks the friend up again by nickname and id; if it is gone, only the cannot-delete
			// message is shown.
			GenbandFriendDataObject genbandFriendData = mControllers.genbandContact.getContactByNickname( mFriendName, mFriendId );
			if( genbandFriendData != null ){
				mControllers.genbandContact.deleteAddressBookEntryService( genbandFriendData );
				firePresenterEvent( Events.SHOW_INFO_LONG, getString( R.string.tContactDeleted ) );
				firePresenterEvent( Events.GO_UP );
				Log.i(TAG, "handleDeleteContact: successful");
			} else
			{
				firePresenterEvent( Events.SHOW_INFO_LONG, getString( R.string.tCannotDeleteContact ) );
			}
			
		}
		else 
		{
			super.handleDeleteContact();
		}
	}

	private void handleDeleteBuddy()
	{
		if( mControllers.buddy.getDataProvider().getItemsCount() >= 0 )
		{
			// The buddy is removed only when the address is non-empty, but the deleted message and
			// GO_UP fire either way.
			String address = mContactFullInfo.getExtensionWithDomain();
			String accId = mContactFullInfo.getAccountId();
			if(!TextUtils.isEmpty( address )){
				mControllers.buddy.removeBuddy( accId, address, true );
			}

			firePresenterEvent( Events.SHOW_INFO_LONG, getString( R.string.tContactDeleted ) );
			firePresenterEvent( Events.GO_UP );
			Log.i(TAG, "handleDeleteContact: successful");
		}
		else
		{
			com.lanvino.common.util.Log.d( TAG, "handleDeleteBuddy: NOT DELETED" );
		}
	}
}
