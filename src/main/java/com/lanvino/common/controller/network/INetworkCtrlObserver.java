/*
 * Observer callbacks for losing a connection, connecting data and disconnecting data, plus the
 * EConnType enum. Each EConnType carries a string resource for its display name and reports
 * whether it counts as Wi-Fi, cellular or connected.
 */
package com.lanvino.common.controller.network;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.lanvino.common.R;
import com.lanvino.common.controller.IRealCtrlObserver;

public interface INetworkCtrlObserver extends IRealCtrlObserver {
    void onConnectionLost(String reason);

    void onDataConnected(EConnType connType);

    void onDataDisconnected();

    enum EConnType {
        /**
         * Initial and None share the empty-string resource, so they display the same when a
         * context is given; neither counts as connected.
         */
        Initial(R.string.tEmptyString),
        None(R.string.tEmptyString),
        CellHighSpeed(R.string.tCellHighSpeed),
        CellLowSpeed(R.string.tCellLowSpeed),
        CellUnknown(R.string.tCellUnknownSpeed),
        Wifi(R.string.tWiFi),
        ;

        private @StringRes
        int mName;

        EConnType(@StringRes int name) {
            mName = name;
        }

        public String getName(@Nullable Context context) {
            // Without a context, the enum constant's own name, such as "CellLowSpeed", is returned
            // in place of the localized text.
            return (context == null) ? name() : context.getString(mName);
        }

        public boolean isWiFi() {
            return this == Wifi;
        }

        public boolean isCell() {
            // The three cellular speeds all count as cellular, including CellUnknown.
            return this == CellHighSpeed || this == CellLowSpeed || this == CellUnknown;
        }

        public boolean isConnected() {
            return isCell() || isWiFi();
        }
    }
}
