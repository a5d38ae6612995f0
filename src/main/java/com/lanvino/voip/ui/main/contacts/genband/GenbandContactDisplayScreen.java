/*
 * Contact display screen bound to GenbandContactDisplayPresenter, reading its public flags to
 * adapt the shared layout. For friends it trims the menu, and it shows the add-friend button only
 * for directory friends. Clicking that button checks presence and network first, then opens
 * contact edit with the presenter's edit bundle.
 */
package com.lanvino.voip.ui.main.contacts.genband;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.contacts.ContactDisplayScreen;

@Layout( R.layout.contact_display_screen_p )
@Menu( R.menu.contact_display_menu )
public class GenbandContactDisplayScreen
		extends
			ContactDisplayScreen<GenbandContactDisplayPresenter>
{
	private static final String TAG = GenbandContactDisplayScreen.class.getSimpleName();
	@Inject( R.id.contact_display_screen_add_friend )
	@Clickable
	private TextView mAddFriendButton;

	@Override
	 @NonNull
	public Class<GenbandContactDisplayPresenter> getPresenterClass()
	{
		return GenbandContactDisplayPresenter.class;
	}

	@Override
	public void updateMenuItems( @NonNull android.view.Menu menu, String presenceStatus )
	{
		super.updateMenuItems( menu, presenceStatus );

		if( getPresenter().isFriend )
		{
			// Edit is removed for directory (eGab) and XMPP friends; toggle favorite is removed
			// for every friend.
			if(getPresenter().isDirectoryContact() || getPresenter().isEXmppFriend)
			{
				menu.removeItem( R.id.miContactDetailsEdit );
			}
			
			menu.removeItem( R.id.miContactDetailsToggleFavorite );
		}
	}
	
	@Override
	protected void updateScreenData()
	{
		super.updateScreenData();
		if( getPresenter().isFriend && getPresenter().isDirectoryContact() )
		{
			
			mAddFriendButton.setVisibility( View.VISIBLE );
		}
		else
		{
			// INVISIBLE keeps the button's layout space for non-directory contacts.
			mAddFriendButton.setVisibility( View.INVISIBLE );
		}
	}
	
    @Override
    @MainThread
    public void onClick( @NonNull View v )
    {
        super.onClick(v);
        // The add-friend case runs only for eGab contacts, after the superclass has handled the
        // click.
        if( getPresenter().isDirectoryContact() )
        {
            switch( v.getId() )
            {
                case R.id.contact_display_screen_add_friend:
                {
    				// An offline presence or a lost connection stops the edit with a toast.
    				if( getPresenter().isPresenceOffline() || getPresenter().isNetworkOffline() )
    				{
    					toastLong( getString( R.string.tCantAddFriendWhileOfflineMsg ) );
    					break;
    				}
    				
                    goToContactEdit( getPresenter().getEditContactBundle() );
                    break;
                }
            }
        }
    }
}
