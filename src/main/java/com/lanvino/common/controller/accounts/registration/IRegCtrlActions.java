/*
 * Registration commands for an account: log in over a given connection type, abort a pending
 * attempt, or log out.
 */
package com.lanvino.common.controller.accounts.registration;

import com.lanvino.common.controller.network.INetworkCtrlObserver;

public interface IRegCtrlActions {
    boolean login(INetworkCtrlObserver.EConnType connType);
    void abort();
    void logout();
}
