package com.lanvino.common.controller.broadworks;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.util.broadworks.BroadWorksException;

/** What the BroadWorks controller offers (BroadworksCtrl). */
public interface IBroadworksCtrlActions {

    boolean isBroadworksEnabled();

    Account getBroadWorksAccount() throws BroadWorksException;

    void fireOnBroadWorksSettingsChanged();
}
