/*
 * Edit screen that binds BroadWorksContactEditPresenter to the shared contact edit layout and
 * menu, kept above the keyboard.
 */
package com.lanvino.voip.ui.main.contacts.broadworks;

import android.support.annotation.NonNull;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.annotations.StayUnderKeyboard;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.contacts.ContactEditScreen;

@Layout(R.layout.contact_edit_screen_p)
@StayUnderKeyboard
@Menu(R.menu.contact_edit_menu)
public class BroadWorksContactEditScreen extends ContactEditScreen<BroadWorksContactEditPresenter> {

	private static final String TAG = BroadWorksContactEditScreen.class.getSimpleName();



	@NonNull
	@Override
	public Class<BroadWorksContactEditPresenter> getPresenterClass() {
		return BroadWorksContactEditPresenter.class;
	}
}
