/*
 * Binds buddy requests into recycler rows. For Genband requests, onUpdateNeeded looks up contacts
 * by the request's URI and account nickname. If one is found, it loads that contact's photo with
 * Glide, using the default avatar as a placeholder, shows its presence icon and hides the
 * account-type icon. If none is found, it shows the pending-authorization icon. For every other
 * request type, the row shows the account's user name and an account-type icon: the generic one
 * for SIP and the XMPP one for anything else. The display name and URI are shown in every case.
 */
package com.lanvino.common.uireusable.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.contact.buddy.IBuddyRequest;
import com.lanvino.common.controller.contact.genband.GenbandFriendDataObject;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.modules.glide.GlideApp;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;

import java.util.List;

public class BuddyRequestsListAdapter
		extends AbstractRecyclerAdapter< IBuddyRequest,
										 BuddyRequestsListAdapter.BuddyRequestViewHolder > {

	private int mHalfOfPresenceWidth =
			mContext.get().getResources().getDimensionPixelSize(
					R.dimen.buddy_list_presence_width) / 2;

	public BuddyRequestsListAdapter( RecyclerView recyclerView, int inflater ) {
		super( recyclerView, inflater );
	}

	@Override
	protected BuddyRequestViewHolder provideNewViewHolder( View inflatedView, int viewType ) {
		return new BuddyRequestViewHolder( inflatedView );
	}

	@Override
	protected void onNewViewHolderReady( BuddyRequestViewHolder holder, int viewType ) {}

	@Override
	protected void onUpdateNeeded( BuddyRequestViewHolder holder, int position ) {

		// The item is used without a null check, so the provider must return a request for every
		// bound position.
		IBuddyRequest loBuddyRequest = mDataProvider.getItemAt( position );
		// getAccount may return null for an unknown nickname; the non-Genband branch then shows
		// an empty account name.
		Account account = Controllers.get().accounts.getAccount( loBuddyRequest.getAccountNickname() );

		// Holders are recycled, so the type icon is made visible and the presence icon hidden
		// before the per-type branches decide.
		holder.type.setVisibility( View.VISIBLE );
		holder.presence.setVisibility( View.GONE );

		if( loBuddyRequest.getType() == IBuddyRequest.EBuddyRequestType.Genband ) {

			List< GenbandFriendDataObject > genbandFriendDataObjects =
					Controllers.get().genbandContact.getContactByAddress(
							loBuddyRequest.getUri(), loBuddyRequest.getAccountNickname() );

			// Only the first matching contact supplies the avatar and presence.
			if( !genbandFriendDataObjects.isEmpty() ) {
				GenbandFriendDataObject genbandFriendData = genbandFriendDataObjects.get( 0 );

				// Load avatar, with the default one as placeholder
				GlideApp
						.with( mContext.get() )
						.load(genbandFriendData.getPhotoURL())
						.placeholder(R.drawable.default_avatar)
						.into(holder.avatar);

				if( genbandFriendData.getPresence() != null ) {
					holder.presence.setImageResource( genbandFriendData.getPresence().getStatus().getIconResourceId() );
				}

				// Once a contact is found, its photo and presence stand in for the account-type
				// icon.
				holder.type.setVisibility( View.GONE );

			} else {
				// With no matching contact, the presence icon shows pending authorization and the
				// type icon stays visible.
				holder.presence.setImageResource(
						Presence.EPresenceStatus.ePendingAuthorization.getIconResourceId() );
			}

			holder.presence.setVisibility( View.VISIBLE );
			holder.accountName.setVisibility( View.GONE );
			holder.displayName.setText( loBuddyRequest.getDisplayName() );
			holder.uri.setText( loBuddyRequest.getUri() );

		} else {

			String accountUsername = account != null ? account.getStr(EAccountSetting.UserName) : "";
			holder.accountName.setText(accountUsername);
			holder.displayName.setText(loBuddyRequest.getDisplayName());

			// Only SIP gets the generic icon; every other type that is not Genband gets the XMPP
			// icon.
			if (loBuddyRequest.getType() == IBuddyRequest.EBuddyRequestType.Sip) {
				holder.type.setImageResource(R.drawable.account_template_generic);
			} else {
				holder.type.setImageResource(R.drawable.account_template_generic_xmpp);
			}

			holder.uri.setText(loBuddyRequest.getUri());

		}

	}

	/*
	* Holds UI components for BuddyRequestViewHolder
	 */
	public class BuddyRequestViewHolder extends AbstractRecyclerAdapter.AbstractViewHolder {
		RelativeLayout avatarContainer;
		ImageView type;
		ImageView avatar;
		TextView displayName;
		TextView uri;
		TextView accountName;
		ImageView presence;

		protected BuddyRequestViewHolder( View convertView ) {
			super(convertView);

			avatarContainer = (RelativeLayout)
					convertView.findViewById( R.id.buddy_request_item_image_container );
			type = (ImageView)
					convertView.findViewById( R.id.buddy_request_item_image_account_type );
			avatar = (ImageView)
					convertView.findViewById( R.id.buddy_request_item_image );
			displayName = (TextView)
					convertView.findViewById( R.id.buddy_request_item_display_name );
			uri = (TextView)
					convertView.findViewById( R.id.buddy_request_item_uri );
			accountName = (TextView)
					convertView.findViewById( R.id.buddy_request_item_account_name );
			presence = (ImageView)
					convertView.findViewById( R.id.buddy_request_item_presence );
		}

		/**
		 * Request rows are drawn with dividers.
		 */
		@Override
		public boolean hasDivider() {
			return true;
		}
	}

}
