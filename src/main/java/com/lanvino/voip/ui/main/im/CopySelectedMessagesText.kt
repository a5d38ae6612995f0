/*
 * Maps an InstantMessageData to its message text as a reusable singleton function object.
 */
package com.lanvino.voip.ui.main.im

import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData

private object CopySelectedMessagesText : ((InstantMessageData) -> String) {
    override fun invoke(it: InstantMessageData): String = it.message
}
