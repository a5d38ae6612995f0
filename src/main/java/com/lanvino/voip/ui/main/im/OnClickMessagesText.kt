/*
 * Singleton function returning an InstantMessageData's message text, usable wherever a mapping
 * lambda fits.
 */
package com.lanvino.voip.ui.main.im

import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData

private object OnClickMessagesText : ((InstantMessageData) -> String) {
    override fun invoke(it: InstantMessageData): String = it.message
}
