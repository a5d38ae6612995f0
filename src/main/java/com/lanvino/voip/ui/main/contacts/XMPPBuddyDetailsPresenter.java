/*
 * Holds one XMPP buddy, looked up by id, and gives a details view its name, address, photo,
 * account, contact entries and visibility flags. setActiveContact stores the id and loads the
 * buddy from the buddy controller. Most getters then read the cached mBuddy without a null check,
 * so isBuddyLoaded must be true before they are called. Between onCreate and onDestroy it observes
 * presence, buddy and account events. Remote presence changes for the buddy's IM address are
 * written into the cached buddy and announced with BUDDY_PRESENCE_CHANGED, while all account
 * callbacks are empty.
 */
package com.lanvino.voip.ui.main.contacts;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.view.View;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.Observables;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.IAccountsCtrlObserver;
import com.lanvino.common.controller.accounts.VoiceMail;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlEvents;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlObserver;
import com.lanvino.common.controller.contact.buddy.VCard;
import com.lanvino.common.controller.contact.buddy.XmppBuddy;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.presence.IPresenceCtrlObserver;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.datatypes.ListItemDetail;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;

import java.util.ArrayList;

public class XMPPBuddyDetailsPresenter extends AbstractPresenter implements IBuddyCtrlObserver, IPresenceCtrlObserver, IAccountsCtrlObserver {

	private final String	TAG						= XMPPBuddyDetailsPresenter.class.getSimpleName();
	public static final String	KEY_BUDDY_ID	= "KEY_BUDDY_ID";

	/**
	 * Id given to setActiveContact; refreshBuddyData looks it up again each time it runs.
	 */
	private String	mActiveBuddyId;
	/**
	 * Stays null until a lookup returns an XmppBuddy, and keeps its earlier value when a later
	 * lookup returns anything else.
	 */
	private XmppBuddy	mBuddy;



	@Override
	public void onAccountStatusChanged( Account account, boolean isPreldOnlineMode ) {}

	@Override
	public void onPrimaryAccountChanged( Account aPrimaryAcc ) {}

	@Override
	public void onAccountsChanged( AccountsChangeInfo aChangeData ) {}

	@Override
	public void onAccountVMNumberChanged( VoiceMail vm ) {}

	@Override
	public void onVpnConnectionFailed( int errorId, String tunnelName ) {}

	/**
	 * Events sent to the view; only BUDDY_PRESENCE_CHANGED is fired by this class.
	 */
	public enum Events implements IPresenterEventTypeEnum {
		BUDDY_DETAILS_CHANGED,
		BUDDY_PRESENCE_CHANGED

		;

		@Override
		public IPresenterEventTypeEnum getType() {
			return this;
		}
	}

	@Override
	@MainThread
	public void onCreate() {
		super.onCreate();
		// Attaching here and detaching in onDestroy ties the three subscriptions to the
		// presenter's lifetime.
		Observables.get().presence.attachObserver(this);
		Observables.get().buddy.attachObserver(this);
		Observables.get().accounts.attachObserver(this);
	}

	@Override
	@MainThread
	public void onDestroy() {
		Observables.get().presence.detachObserver(this);
		Observables.get().buddy.detachObserver(this);
		Observables.get().accounts.detachObserver(this);
		super.onDestroy();
	}

	@Override
	public void onRemoteEndPresenceChanged( String accId, String address, Presence.EPresenceStatus aStatus, String aNote ) {
		// Matching is by exact IM address string, so events for other buddies, or events arriving
		// before a buddy is loaded, are ignored; address must be non-null because equals is called
		// on it.
		if ( mBuddy != null && address.equals(mBuddy.getImAddress()) ) {
			// Changes the buddy's existing presence object in place before notifying the view.
			mBuddy.getPresence().setStatus(aStatus);
			mBuddy.getPresence().setPresenceNote(aNote);
			firePresenterEvent(Events.BUDDY_PRESENCE_CHANGED);
		}

	}

	@Override
	public void onPresenceUpdate( Presence aPresence ) {
		// do nothing
	}

	@Override
	public void onPresenceListUpdated() {}

	@Override
	public void onSubscriptionRequest() {}

	@Override
	public void onBuddyRequestNumberChanged( int newBuddyRequestCount, int allRequestsCount ) {
		// do nothing...
	}

	@Override
	public void onBuddyListUpdated() {
		// do nothing
	}

	@Override
	public void onBuddyFilterChanged( IBuddyCtrlEvents.EBuddyFilterType aBuddyFilterType ) {
		// do nothing
	}



	public void setActiveContact( String contact_id ) {
		mActiveBuddyId = contact_id;
		refreshBuddyData();
	}

	/**
	 * If the lookup returns null or a non-XMPP buddy, only an error is logged, and mBuddy keeps
	 * whatever it held before.
	 */
	public void refreshBuddyData() {
		Buddy buddy = Controllers.get().buddy.getBuddy(mActiveBuddyId);
		if ( buddy instanceof XmppBuddy ) {
			mBuddy = (XmppBuddy) buddy;
		} else {
			Log.e(TAG, "buddy not reference xmppbuddy");
		}
	}

	public boolean isBuddyLoaded() {
		return mBuddy != null;
	}

	public String getBuddyDisplayName() {
		return mBuddy.getDisplayName();
	}

	public String getBuddyImAddress() {
		return mBuddy.getImAddress();
	}

	/**
	 * Uses the buddy's avatar if it has one, otherwise the default contact drawable, which the
	 * cast requires to be a BitmapDrawable; either bitmap is then cropped to a circle.
	 */
	public Bitmap getBuddyPhoto() {
		Bitmap buddyPhotoBitmap = mBuddy.getAvatarIcon();

		if ( buddyPhotoBitmap == null ) {
			Drawable photo = AndroidUtils.getDrawable(getContext(), R.drawable.contact_default_picture);
			buddyPhotoBitmap = ( (BitmapDrawable) photo ).getBitmap();
		}

		return Controllers.get().image.cropToCircle(buddyPhotoBitmap);
	}

	public int getBuddyAccountVisibility() {
		// VISIBLE only when the buddy carries an account id, which getBuddyAccount needs for its
		// lookup.
		return mBuddy.getAccount() != null ? View.VISIBLE : View.GONE;
	}

	public String getBuddyAccount() {
		// Resolves the buddy's account id to an account and returns that account's name setting.
		return mControllers.accounts.getAccount(mBuddy.getAccount()).getStr(EAccountSetting.AccountName);
	}

	/**
	 * Builds the list in a fixed order: IM address (flag false), then each vCard phone, then the
	 * vCard email (flag true), skipping empty values; for example, an address with two phones and
	 * no email gives three items.
	 */
	public ArrayList<ListItemDetail> getXmppBuddyDetails() {

		ArrayList<ListItemDetail> retLst = new ArrayList<ListItemDetail>();

		if ( !TextUtils.isEmpty(mBuddy.getImAddress()) ) {
			retLst.add(new ListItemDetail(mBuddy.getImAddress(), false));
		}

		if ( mBuddy.getVCard() != null ) {

			if ( mBuddy.getVCard().getPhoneList() != null && !mBuddy.getVCard().getPhoneList().isEmpty() ) {
				for ( VCard.PhoneNumberType phone : mBuddy.getVCard().getPhoneList() ) {
					retLst.add(new ListItemDetail(phone));
				}
			}

			if ( !TextUtils.isEmpty(mBuddy.getVCard().getEmail()) ) {
				retLst.add(new ListItemDetail(mBuddy.getVCard().getEmail(), true));
			}
		}

		return retLst;
	}

	public int getBuddyUnblockVisibility() {
		// Shown only when the IM presence setting is on and the buddy's presence status is
		// eBlocked; this is the only getter that null-checks mBuddy.
		return mControllers.settings.getBool(ESetting.ImPresence) && ( mBuddy != null && mBuddy.getPresence() != null && mBuddy.getPresence().getStatus() == Presence.EPresenceStatus.eBlocked ) ? View.VISIBLE : View.GONE;
	}

	public int getSmsVisibility() {

		// SMS is shown only when both the global Sms setting and the primary account's IsSMS flag
		// are true; with no primary account it is hidden.
		final boolean isSMSEnabled = mControllers.settings.getBool(ESetting.Sms);
		boolean isAccountSMS = false;

		Account loAccount = mControllers.accounts.getPrimaryAccount();
		if ( loAccount != null ) {
			isAccountSMS = loAccount.getBool(EAccountSetting.IsSMS);
		}

		boolean lbSMSEnabled = false;
		if ( isSMSEnabled && isAccountSMS ) {
			lbSMSEnabled = true;
		}

		return lbSMSEnabled ? View.VISIBLE : View.GONE;
	}

	public int getVideoVisibility() {
		Account loAccount = mControllers.accounts.getPrimaryAccount();

		boolean result = true;

		// With a primary account video is always VISIBLE; only without one do the license feature
		// and the VideoEnabled setting decide, so no account, licensed, setting off gives GONE.
		if ( loAccount == null ) {
			boolean enableVideo = false;

			if ( mControllers.license.checkFeature(EFeature.Video) ) {
				boolean videoSettingsEnabled = mControllers.settings.getBool(ESetting.VideoEnabled);
				if ( videoSettingsEnabled ) {
					enableVideo = true;
				}
			}

			result = enableVideo;
		}

		return result ? View.VISIBLE : View.GONE;
	}

	@Override
	public void onBuddyPresenceChanged( Presence aPresence ) {
		// Replaces the buddy's presence object and fires no event, unlike
		// onRemoteEndPresenceChanged.
		if ( mBuddy != null && aPresence.getAddress().equals(mBuddy.getImAddress()) ) {
			mBuddy.setPresence(aPresence);
		}
	}

	public Presence getBuddyPresence() {
		return mBuddy.getPresence();
	}

}
