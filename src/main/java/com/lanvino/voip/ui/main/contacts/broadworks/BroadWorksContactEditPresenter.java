/*
 * Changes the add flow of contact editing so that, when the bundle flags BroadWorks, the new
 * contact is prefilled from the directory entry at ITEM_POSITION; otherwise the parent's add flow
 * runs.
 */
package com.lanvino.voip.ui.main.contacts.broadworks;

import android.os.Bundle;

import com.lanvino.common.controller.contact.bw.BWContactDataConversion;
import com.lanvino.common.controller.contact.bw.BWContactDataObject;
import com.lanvino.common.util.Utils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.contacts.ContactEditPresenter;

public class BroadWorksContactEditPresenter extends ContactEditPresenter {
	private static final String TAG = BroadWorksContactEditPresenter.class.getSimpleName();

	private boolean mBroadWorksActive;



	public boolean isBroadWorksActive() {
		return mBroadWorksActive;
	}

	@Override
	protected boolean validateBundle(Bundle extras) {
		// Null-safe; accepts the parent's bundle or one holding both BroadWorks keys.
		return super.validateBundle(extras) ||
				(extras != null && extras.containsKey("BROAD_WORKS_ACTIVE") && extras.containsKey("ITEM_POSITION"));
	}

	@Override
	public void actionAdd(Bundle extras) {
		mBroadWorksActive = extras.getBoolean("BROAD_WORKS_ACTIVE", false);
		if (mBroadWorksActive) {
			setTitle(getString(R.string.tAddContact));
			int position = extras.getInt("ITEM_POSITION", -1);
			// A position of -1 skips the lookup and leaves mContact as it was; if it is null, the
			// debug crash helper runs and the screen is dismissed.
			if (position != -1) {
				BWContactDataObject bwContactDataObject = mControllers.broadworksContacts.getDataProvider().getItemAt(position);
				mContact = BWContactDataConversion.getContactFullInfo(getContext(), bwContactDataObject);
			}
			if (mContact == null) {
				Utils.crashInDebug(TAG, "How did you get a invalid contact?", IllegalStateException.class);
				firePresenterEvent(Events.CONTACT_DISMISSED_UP);
			} else {
				// The image is parsed and the phones copied from the converted directory contact
				// before editing begins.
				parseContactImage();
				clonePhones(mContact);
			}
		} else {
			super.actionAdd(extras);
		}
	}
}
