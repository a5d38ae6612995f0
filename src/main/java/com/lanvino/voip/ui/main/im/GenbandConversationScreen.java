/*
 * Conversation screen bound to GenbandConversationPresenter. At start it hands a directory index
 * saved in its bundle to the presenter, and it removes the add-buddy item from the chat menu. Its
 * other overrides only delegate to the base screen.
 */
package com.lanvino.voip.ui.main.im;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.voip.R;

@Layout(R.layout.conversation_screen)
@Menu(R.menu.chat_menu)
public class GenbandConversationScreen extends ConversationScreen<GenbandConversationPresenter> {

    @NonNull
    @Override
    public Class<GenbandConversationPresenter> getPresenterClass() {
        return GenbandConversationPresenter.class;
    }

    @Override
    @MainThread
    public void onCreate(@Nullable Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);

    }

    @Override
    @MainThread
    public void onStart(@Nullable Bundle aSavedInstanceState) {

        // The key is present only when the caller put it in the bundle. Without it, the presenter
        // keeps the index it already had.
        if (aSavedInstanceState != null && aSavedInstanceState.containsKey("DIRECTORY_LIST_INDEX")) {
            getPresenter().setDirectoryIndex(aSavedInstanceState.getInt("DIRECTORY_LIST_INDEX"));
       }
        // The index is set first so that it is in place before the base start logic runs.
        super.onStart(aSavedInstanceState);
    }

    @Override
    @MainThread
    public void updateMenuItems(@NonNull android.view.Menu aMenu, @Nullable String aAppContext) {
        super.updateMenuItems(aMenu, aAppContext);
        // The item is removed after the base menu setup so that it stays hidden.
        aMenu.removeItem(R.id.mi_chat_add_buddy);
    }

    @Override
    public void onDestroy(boolean currentScreenId) {
        super.onDestroy(currentScreenId);
    }

    @Override
    @MainThread
    public void onNewConfig(@Nullable Bundle aSavedInstanceState) {
        super.onNewConfig(aSavedInstanceState);
    }

    @Override
    @MainThread
    public void onNewMessage(@NonNull Bundle aData, @NonNull IScreenEnum aFromScreen) {
        super.onNewMessage(aData, aFromScreen);
    }

}
