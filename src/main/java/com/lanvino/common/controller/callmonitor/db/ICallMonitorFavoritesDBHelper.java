/*
 * Declares the operations for keeping favorite remote line handles, each with an ordered position,
 * as CallMonitorFavoritesDBHelper implements them.
 */
package com.lanvino.common.controller.callmonitor.db;

import java.util.HashMap;

public interface ICallMonitorFavoritesDBHelper {
    int getRemoteLinesCount();

    int deleteRemoteLine(String remoteLineHandle);

    void addRemoteLine(String remoteLineHandle);

    HashMap<String, Integer> getAllRemoteLines();

    int getPostion(String remoteLineHandle);

    int updateRemoteLine(String remoteLineHandle, int position);
}
