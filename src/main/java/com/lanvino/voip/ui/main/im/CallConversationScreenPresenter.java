/*
 * Presenter type named by CallConversationScreen; it adds nothing to ConvPresenter.
 */
package com.lanvino.voip.ui.main.im;

public class CallConversationScreenPresenter extends ConvPresenter
{
}
