/*
 * Extends the contact display presenter so the shown contact can come from the BroadWorks
 * directory instead of the parent's source. When the bundle has BROAD_WORKS_ACTIVE set, the entry
 * at ITEM_POSITION in the BroadWorks data provider is read and converted on a background
 * AsyncTask, then passed to handleDataPrepared; otherwise the parent prepares the data. While
 * BroadWorks is active the contact counts as remote, and the delete, edit and favorite controls
 * are turned off. addToNative asks the screen to open contact editing in add mode, carrying the
 * same flag and position.
 */
package com.lanvino.voip.ui.main.contacts.broadworks;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.contact.bw.BWContactDataConversion;
import com.lanvino.common.controller.contact.bw.BWContactDataObject;
import com.lanvino.common.controller.contact.local.data.ContactFullInfo;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.voip.ui.main.contacts.ContactDisplayPresenter;

public class BroadWorksContactDisplayPresenter extends ContactDisplayPresenter {
	private static final String TAG = BroadWorksContactDisplayPresenter.class.getSimpleName();
	private boolean mBroadWorksActive;
	/**
	 * -1 means no directory position; it stays -1 unless a BroadWorks bundle supplies one.
	 */
	private int mPosition = -1;



	public enum Events implements IPresenterEventTypeEnum {
		SHOW_CONTACT_EDIT_SCREEN;

		@Override
		public IPresenterEventTypeEnum getType() {
			return this;
		}
	}

	public boolean isBroadWorksActive() {
		return mBroadWorksActive;
	}

	public void addToNative() {
		//fire navigation map event with add option
		Bundle bundle = new Bundle(3);
		bundle.putString("SCREEN_ACTION", "ACTION_ADD");
		bundle.putBoolean("BROAD_WORKS_ACTIVE", mBroadWorksActive);
		bundle.putInt("ITEM_POSITION", mPosition);
		firePresenterEvent(Events.SHOW_CONTACT_EDIT_SCREEN, bundle);
	}

	@Override
	public boolean validBundle(@NonNull Bundle extras) {
		// Accepts the parent's bundle or one holding both BroadWorks keys; only their presence is
		// checked, not their values.
		return super.validBundle(extras) || (extras.containsKey("BROAD_WORKS_ACTIVE") && extras.containsKey("ITEM_POSITION"));
	}

	@Override
	public void prepareContactData(@NonNull Bundle extras) {
		mBroadWorksActive = extras.getBoolean("BROAD_WORKS_ACTIVE", false);
		if (mBroadWorksActive) {
			mPosition = extras.getInt("ITEM_POSITION", -1);
			// THREAD_POOL_EXECUTOR runs the read in parallel instead of on AsyncTask's default
			// serial executor.
			new BWReadContactDetailsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			super.prepareContactData(extras);
		}
	}

	@Override
	public boolean isRemoteContact() {
		return isBroadWorksActive() || super.isRemoteContact();
	}

	@Override
	public boolean shouldDisplayDeleteContactMenu() {
		return !isBroadWorksActive() && super.shouldDisplayDeleteContactMenu();
	}

	@Override
	public boolean shouldDisplayEditContactMenu() {
		return !isBroadWorksActive() && super.shouldDisplayEditContactMenu();
	}

	@Override
	public boolean canDisplayFavoriteToggle() {
		return !isBroadWorksActive() && super.canDisplayFavoriteToggle();
	}

	/**
	 * AsyncTask to read the BroadWorks contact at the current position
	 * Avoid long operations on UI thread
	 */
	private class BWReadContactDetailsTask extends AsyncTask<Void, Void, ContactFullInfo> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Set on the UI thread before the background read starts.
			mLoading = true;
		}

		@Override
		protected ContactFullInfo doInBackground(Void... params) {
			ContactFullInfo contactFullInfo = null;
			// With no position, null is handed to handleDataPrepared.
			if (mPosition != -1) {
				BWContactDataObject bwContactDataObject = mControllers.broadworksContacts.getDataProvider().getItemAt(mPosition);
				contactFullInfo = BWContactDataConversion.getContactFullInfo(getContext(), bwContactDataObject);
			}
			return contactFullInfo;
		}

		@Override
		protected void onPostExecute(ContactFullInfo contactFullInfo) {
			super.onPostExecute(contactFullInfo);
			handleDataPrepared(contactFullInfo);
		}
	}
}
