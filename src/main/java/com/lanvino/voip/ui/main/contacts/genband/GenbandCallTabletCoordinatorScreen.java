/*
 * Tablet call coordinator screen bound to GenbandCallTabletCoordinatorPresenter. After the
 * superclass handles each presenter event, a FIRE_TO_CALL_MODE_SCREEN event that carries a
 * non-null Bundle opens the call mode screen full-screen for a result, passing that Bundle on.
 */
package com.lanvino.voip.ui.main.contacts.genband;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.screens.CallTabletCoordinatorScreen;
import com.lanvino.voip.ui.main.misc.EScreenList;

@Layout( R.layout.call_activity_coordinator_v2 )
public class GenbandCallTabletCoordinatorScreen
		extends CallTabletCoordinatorScreen<GenbandCallTabletCoordinatorPresenter>
{
	@Override
	@NonNull
	public Class<GenbandCallTabletCoordinatorPresenter> getPresenterClass()
	{
		return GenbandCallTabletCoordinatorPresenter.class;
	}
	
	@Override
	public void onPresenterEvent( @NonNull IPresenterEvent pEvent )
	{
		super.onPresenterEvent( pEvent );
		
		// The instanceof test skips event types of other enums, which only the superclass handles.
		if( pEvent.getType() instanceof GenbandCallTabletCoordinatorPresenter.Events )
		{
			GenbandCallTabletCoordinatorPresenter.Events id = (GenbandCallTabletCoordinatorPresenter.Events)pEvent.getType();
			switch( id )
			{
				case FIRE_TO_CALL_MODE_SCREEN:
				{
					// The data is the Bundle the presenter received with coordinated event key 1;
					// when it is null no screen is opened.
					Bundle data = (Bundle)pEvent.getData();
					if( data != null )
					{
						showScreenForResult( EScreenList.GENBAND_CALL_MODE_SCREEN, ScreenHolderDialog.STYLE_FULLSCREEN, data );
					}
					break;
				}
			}
		}
	}
}
