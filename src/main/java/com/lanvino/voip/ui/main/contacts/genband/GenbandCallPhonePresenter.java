/*
 * Call screen presenter that can turn off call transfer for the primary account through a Genband
 * account setting.
 */
package com.lanvino.voip.ui.main.contacts.genband;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.voip.ui.call.presenters.CallPhoneScreenPresenter;

public class GenbandCallPhonePresenter extends CallPhoneScreenPresenter {

	@Override
	public boolean isTransferEnabled() {
		// Transfer stays on only when the parent allows it and the primary account does not set
		// the disable-transfer flag.
		return super.isTransferEnabled() && !getPrimaryAccount().getBool(EAccountSetting.GenbandAccDisableCallTransfer);
	}

	public Account getPrimaryAccount() {
		return mControllers.accounts.getPrimaryAccount();
	}

}
