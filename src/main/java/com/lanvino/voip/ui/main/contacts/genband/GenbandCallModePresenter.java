/*
 * Backs the call mode picker shown before calling a Genband friend. setConfiguration copies the
 * call parameters from a bundle. initCallModeList then builds the list of allowed modes from
 * global settings and the current account's flags. A data provider exposes that list to the
 * screen. When a mode is chosen, call hands the stored parameters and the mode number to the phone
 * controller.
 */
package com.lanvino.voip.ui.main.contacts.genband;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.lists.iconized.IconizedListItem;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.voip.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Presenter for {@link GenbandCallModeScreen}
 */
public class GenbandCallModePresenter extends AbstractPresenter {

	/**
	 * These call parameters are filled only by setConfiguration and are passed unchanged to the
	 * phone controller in call.
	 */
	private String friendName;
	private String friendNickName;
	private String friendDisplayName;
	private boolean offerVideo;
	private boolean forGrab;
	private boolean prefixCall;

	/**
	 * Backing list read by the data provider below; the provider and initCallModeList share this
	 * one instance.
	 */
	@NonNull
	private List<IconizedListItem> mCallModeList = new LinkedList<>();
	@NonNull
	private ISimpleDataProvider<IconizedListItem> mCallModeDataProvider = new ISimpleDataProvider<IconizedListItem>() {

		@Override
		public int getItemsCount() {
			return mCallModeList.size();
		}

		@Override
		public IconizedListItem getItemAt(int index) {
			return mCallModeList.get(index);
		}

		// clean empties the shared list itself, so the presenter's list becomes empty too.
		@Override
		public void clean() {
			mCallModeList.clear();
		}
	};

	@NonNull
	ISimpleDataProvider<IconizedListItem> getCallModeDataProvider() {
		return mCallModeDataProvider;
	}

	/**
	 * Clears first so that rebuilding does not duplicate entries; the adds below fix the display
	 * order.
	 */
	void initCallModeList() {
		mCallModeList.clear();

		// VoIP needs both the global VoIP setting and the account's VoIP call mode flag.
		if (mControllers.settings.getBool(ESetting.AllowVoipCalls)
				&& getCurrentAccount().getBool(EAccountSetting.GenbandAccEnableCMVoIP)) {
			mCallModeList.add(new IconizedListItem(getString(R.string.tUseVoip), 0));
		}

		// Circuit switch is offered only when the friend name consists of digits alone and the
		// account enables it.
		if (TextUtils.isDigitsOnly(friendName)
				&& getCurrentAccount().getBool(EAccountSetting.GenbandAccEnableCMCS)) {
			mCallModeList.add(new IconizedListItem(getString(R.string.tUseCircuitSwitch), 0));
		}

		if (getCurrentAccount().getBool(EAccountSetting.GenbandAccEnableSingleStageDialing))
			mCallModeList.add(new IconizedListItem(getString(R.string.tUseSingleStageDialing), 0));

		if (getCurrentAccount().getBool(EAccountSetting.GenbandAccEnableClickToCall)) {
			mCallModeList.add(new IconizedListItem(getString(R.string.tUseClickToCall), 0));
		}
	}

	/**
	 * Must run before initCallModeList, which reads friendName.
	 */
	public void setConfiguration(Bundle configuration) {
		this.friendName = configuration.getString("FRIEND_NAME");
		this.friendNickName = configuration.getString("FRIEND_NICK_NAME");
		this.friendDisplayName = configuration.getString("FRIEND_DISPLAY_NAME");
		this.offerVideo = configuration.getBoolean("OFFER_VIDEO");
		this.forGrab = configuration.getBoolean("FOR_GRAB");
		this.prefixCall = configuration.getBoolean("PREFIX_CALL");
	}

	public void call(int callMode) {
		mControllers.phone.call7Params(friendName, friendNickName, friendDisplayName, offerVideo, forGrab, prefixCall, callMode);
	}

	/**
	 * Reads the mobile DN of the first account in the list, the same account getCurrentAccount
	 * returns.
	 */
	String getMobileDn() {
		return mControllers.accounts.getAccounts().get(0).getStr(EAccountSetting.GenbandMobileDn);
	}

	Account getCurrentAccount() {
		return mControllers.accounts.getAccounts().get(0);
	}

}
