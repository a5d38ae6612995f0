/*
 * Holds a room id, a username and an XmppAccount as one value.
 */
package com.lanvino.common.controller.im.refactoring.xmppgroup

import com.rendator.sdk.XmppAccount

data class CollabChatInfo(
    val roomId: String,
    val username: String,
    val account: XmppAccount
)
