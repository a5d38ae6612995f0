/*
 * Adapts the tablet call coordinator for accounts that carry extra answer and transfer settings,
 * building each override on the superclass result. The incoming-call answer button is hidden and
 * disabled based on the primary account. Coordinated event key 1 is passed on to the paired screen
 * as FIRE_TO_CALL_MODE_SCREEN. Call transfer is turned off when the primary account's setting
 * disables it.
 */
package com.lanvino.voip.ui.main.contacts.genband;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.genband.FriendUtils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.ViewProperties;
import com.lanvino.voip.ui.call.presenters.CallTabletCoordinatorPresenter;

public class GenbandCallTabletCoordinatorPresenter extends CallTabletCoordinatorPresenter
{
	/**
	 * Event type for GenbandCallTabletCoordinatorScreen; getType returns the constant itself so
	 * the screen can cast it and switch on it.
	 */
	public enum Events implements IPresenterEventTypeEnum
	{
		FIRE_TO_CALL_MODE_SCREEN
		{
			@Override
			public IPresenterEventTypeEnum getType()
			{
				return this;
			}
		};
	}
	
	@Override
	protected void updateViewProperties( @IdRes int id )
	{
		super.updateViewProperties( id );
		
		ViewProperties viewProps = getViewProperties( id );
		CallInfo incCall = getIncomingCall();
		switch( id )
		{
			// Hidden and disabled only while a call is incoming and FriendUtils says to hide; with
			// no incoming call it stays disabled, and its visibility is left as the superclass set
			// it.
			case R.id.call_screen_incoming_popup_answer:
			{
				Account account = mControllers.accounts.getPrimaryAccount();
				if( incCall != null && FriendUtils.shouldHideAnswerButton( account ) )
				{
					// INVISIBLE rather than GONE keeps the button's layout space, so neighbouring
					// buttons do not move.
					viewProps.setVisibility( View.INVISIBLE );
				}
				viewProps.setEnabled( incCall != null && !FriendUtils.shouldHideAnswerButton( account ) );
				break;
			}
			default:
				break;
		}
	}
	
	@Override
	public void onCoordinatedEvent( int eventKey,
									@Nullable Bundle eventBundle )
	{
		super.onCoordinatedEvent( eventKey, eventBundle );
		
		switch( eventKey )
		{
			// Key 1 is forwarded with its bundle unchanged; the screen ignores the event when that
			// bundle is null.
			case 1:
			{
				firePresenterEvent( Events.FIRE_TO_CALL_MODE_SCREEN, eventBundle );
				break;
			}
			default:
				break;
		}
	}
	
	@Override
	public boolean isTransferEnabled()
	{
		// Transfer needs both the superclass check and the account flag to allow it; the
		// superclass is asked first.
		return super.isTransferEnabled() && 
					!getPrimaryAccount().getBool( EAccountSetting.GenbandAccDisableCallTransfer );
	}
	
	public Account getPrimaryAccount()
	{
		return mControllers.accounts.getPrimaryAccount();
	}
}
