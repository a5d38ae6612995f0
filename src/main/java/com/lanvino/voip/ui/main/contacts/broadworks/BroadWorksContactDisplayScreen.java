/*
 * Display screen bound to BroadWorksContactDisplayPresenter. It turns that presenter's
 * SHOW_CONTACT_EDIT_SCREEN event into opening contact editing with the event's bundle, and turns
 * the add-to-native menu item into addToNative while BroadWorks is active; all other events and
 * menu items go to the parent.
 */
package com.lanvino.voip.ui.main.contacts.broadworks;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.view.MenuItem;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.contacts.ContactDisplayScreen;

@Layout(R.layout.contact_display_screen_p)
@Menu(R.menu.contact_display_menu)
public class BroadWorksContactDisplayScreen extends ContactDisplayScreen<BroadWorksContactDisplayPresenter> {

	private static final String TAG = BroadWorksContactDisplayScreen.class.getSimpleName();



	@NonNull
	@Override
	public Class<BroadWorksContactDisplayPresenter> getPresenterClass() {
		return BroadWorksContactDisplayPresenter.class;
	}

	@Override
	public void onPresenterEvent(@NonNull IPresenterEvent event) {
		// Only this presenter's own Events enum is handled here; any other event type goes to the
		// parent screen.
		if ( event.getType() instanceof BroadWorksContactDisplayPresenter.Events ) {
			BroadWorksContactDisplayPresenter.Events eventType = (BroadWorksContactDisplayPresenter.Events) event.getType();
			switch ( eventType ) {
				case SHOW_CONTACT_EDIT_SCREEN:
					goToContactEdit((Bundle) event.getData());
					break;
			}
		} else {
			super.onPresenterEvent(event);
		}
	}

	@Override
	@MainThread
	public boolean onMenuItemClick( MenuItem menuItem ) {
		// When BroadWorks is inactive, even the add-to-native item falls through to the parent's
		// handling.
		if ( getPresenter().isBroadWorksActive() ) {

			switch ( menuItem.getItemId() ) {
				case R.id.miContactDetailsAddToNative:
					getPresenter().addToNative();
					return true;
			}
		}
		return super.onMenuItemClick(menuItem);
	}
}
