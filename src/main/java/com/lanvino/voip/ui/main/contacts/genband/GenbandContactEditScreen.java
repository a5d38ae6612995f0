/*
 * Shows the edit form for GenbandContactEditPresenter. On start it restores the SIP flag from
 * saved state. For friend, directory or SIP contacts, each update disables the image and hides the
 * SIP, presence-extension and add-phone controls. It also relabels the company field as the
 * nickname and adds one availability checkbox. That checkbox writes its state back through the
 * presenter's setPresence.
 */
package com.lanvino.voip.ui.main.contacts.genband;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.contacts.ContactEditScreen;

@Layout(R.layout.contact_edit_screen_p)
@Menu(R.menu.contact_edit_menu)
public class GenbandContactEditScreen extends ContactEditScreen<GenbandContactEditPresenter> {
	public static final String TAG = GenbandContactEditScreen.class.getSimpleName();
	private CheckBox checkBoxPresence;
	@Inject(R.id.contact_edit_p_show_availability)
	protected LinearLayout mShowAvailabilityContainer;


	@Override
	@MainThread
	public void onStart(@Nullable Bundle savedInstanceState) {
		super.onStart(savedInstanceState);
		if (savedInstanceState != null) {
			// Only checked when there is saved state; a fresh start leaves the presenter's flag
			// unchanged.
			getPresenter().setFriendIsSip(savedInstanceState.containsKey("FRIEND_SIP"));
		}
	}

	@Override
	protected void update() {
		super.update();
		if (getPresenter().isValidScreen || getPresenter().isFriendSip()) {
			mEditContactImage.setEnabled(false);
			mContactEditPresenceExtension.setVisibility(View.GONE);
			mContactEditSipAddress.setVisibility(View.GONE);
			mContactEditPhoneAdd.setVisibility(View.GONE);
			mContactEditSipAddressContainer.setVisibility(View.GONE);
			mContactEditCompany.setHint(getString(R.string.contact_edit_hint_nickname));
			// The child count check keeps repeated update calls from adding a second checkbox.
			if (mShowAvailabilityContainer.getChildCount() == 0) {
				addCheckBoxAvailability();
				// The listener is attached here because checkBoxPresence only exists after
				// addCheckBoxAvailability has run.
				checkBoxPresence.setOnClickListener(v -> getPresenter().setPresence(checkBoxPresence.isChecked()));
			}
		}
	}

	@Override
	@NonNull
	public Class<GenbandContactEditPresenter> getPresenterClass() {
		return GenbandContactEditPresenter.class;
	}

	private void addCheckBoxAvailability() {
		checkBoxPresence = new CheckBox(getActivity());
		checkBoxPresence.setButtonDrawable(R.drawable.friend_check_box);
		// The checked state is taken once, when the box is created; later updates do not refresh
		// it.
		checkBoxPresence.setChecked(getPresenter().havePresence());
		checkBoxPresence.setText(getString(R.string.contact_edit_checkbox_show_availability));
		// getDimension already returns pixels, so the size is passed in PX units to avoid scaling
		// it twice.
		checkBoxPresence.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_ultra_micro));
		checkBoxPresence.setPadding(getResources().getDimensionPixelSize(R.dimen.spacing_normal), 0, 0, 0);

		mShowAvailabilityContainer.addView(checkBoxPresence);
	}
}
