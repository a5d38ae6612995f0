/*
 * Binds the conversation_screen layout and the chat_menu menu through annotations, and ties this
 * screen to CallConvPresenter via getPresenterClass.
 */
package com.lanvino.voip.ui.main.im

import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.annotations.Menu
import com.lanvino.voip.R

@Layout(R.layout.conversation_screen)
@Menu(R.menu.chat_menu)
class CallConvScreen : ConvScreen<CallConvPresenter>() {
    override fun getPresenterClass(): Class<CallConvPresenter> {
        return CallConvPresenter::class.java
    }
}
