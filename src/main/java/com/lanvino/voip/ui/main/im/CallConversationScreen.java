/*
 * Call-specific conversation screen: it uses the conversation layout and chat menu, and pairs the
 * screen with CallConversationScreenPresenter.
 */
package com.lanvino.voip.ui.main.im;

import android.support.annotation.NonNull;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.voip.R;

@Layout(R.layout.conversation_screen)
@Menu(R.menu.chat_menu)
public class CallConversationScreen extends ConvScreen<CallConversationScreenPresenter>
{
	@NonNull
	@Override
	public Class<CallConversationScreenPresenter> getPresenterClass()
	{
		// This class must be the same as the generic type argument above.
		return CallConversationScreenPresenter.class;
	}
}
