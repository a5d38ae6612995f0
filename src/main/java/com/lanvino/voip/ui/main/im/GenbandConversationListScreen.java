/*
 * Genband conversation list screen that reuses the base list screen and drops its add-buddy menu
 * item. Starting a new chat opens a friend picker dialog. When the picker sends back its result
 * through onNewMessage, the chosen buddy ids and the conversation type are passed on to a new
 * Genband conversation screen.
 */
package com.lanvino.voip.ui.main.im;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;

import java.util.ArrayList;

@Layout(R.layout.conversation_list_screen)
@Menu(R.menu.conversation_list_menu)
public class GenbandConversationListScreen extends ConversationListScreen<GenbandConversationListPresenter> {

    private final static String LOG_TAG = GenbandConversationListScreen.class.getSimpleName();

    @Override
    public void onPresenterEvent(@NonNull IPresenterEvent aEvent) {
        super.onPresenterEvent(aEvent);
    }

    @NonNull
    @Override
    public Class<GenbandConversationListPresenter> getPresenterClass() {
        return GenbandConversationListPresenter.class;
    }

    @Nullable
    @Override
    public String getTitle() {
        return super.getTitle();
    }

    @Override
    protected void newImAction() {
        super.newImAction();
    }

    @Override
    public void updateMenuItems(@NonNull android.view.Menu aMenu, String aAppContext) {
        super.updateMenuItems(aMenu, aAppContext);
        // The item is removed after the base class has built the menu, so whatever the base setup
        // does, it cannot bring the item back. Removing an id that is not present does nothing.
        aMenu.removeItem(R.id.chat_option_add_buddy);
    }

    @Override
    protected void showBuddyPicker(){
        // The picker is shown as a wide dialog. Its result comes back through onNewMessage with
        // FRIEND_PICKER as the source screen.
        showScreenForResult(EScreenList.FRIEND_PICKER, ScreenHolderDialog.STYLE_WIDE);
    }

    @Override
    @MainThread
    public void onNewMessage(@NonNull Bundle aData, @NonNull IScreenEnum aFromScreen) {
        super.onNewMessage(aData, aFromScreen);
        // Messages from any other screen are handled only by the base class.
        if (aFromScreen.equals(EScreenList.FRIEND_PICKER)) {
            // A missing key gives null here and 0 for the int below, and those values are
            // forwarded unchanged.
            ArrayList<Integer> listFriendsId = aData.getIntegerArrayList("BUDDY_IDS");
            int conversationType = aData.getInt("CONVERSATION_TYPE");
            Bundle conversationScreenData = new Bundle();
            conversationScreenData.putInt("CONVERSATION_TYPE", conversationType);
            conversationScreenData.putIntegerArrayList("BUDDY_IDS", listFriendsId);
            // The conversation screen receives a fresh bundle, so only these two keys reach it and
            // not the rest of the picker's data.
            mCoordinator.flow(conversationScreenData).goTo(EScreenList.GENBAND_CONVERSATION);
        }
    }
}
