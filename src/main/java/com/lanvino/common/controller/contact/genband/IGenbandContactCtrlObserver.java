/*
 * Callbacks a contact controller sends to its observers when the friend or directory lists or
 * friend presence change, when a message should be shown, or with found ids.
 */
package com.lanvino.common.controller.contact.genband;

import com.lanvino.common.controller.IRealCtrlObserver;

import java.util.List;

public interface IGenbandContactCtrlObserver extends IRealCtrlObserver
{
    public void onFriendsContactListUpdated();

    public void onDirectoryContactListUpdated();

    public void onFriendsContactListPresenceChanged();

    public void onDisplayMessage(String title, String string);

    void onCommunityFind(List<Integer> ids);
}
