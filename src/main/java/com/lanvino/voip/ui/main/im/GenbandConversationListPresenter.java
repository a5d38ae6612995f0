package com.lanvino.voip.ui.main.im;

/**
 * Presenter of the Genband conversation list; the list behaves as the plain one, the screen picks
 * friends and opens Genband conversations.
 */
public class GenbandConversationListPresenter extends ConversationListPresenter {
}
