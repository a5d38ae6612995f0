/*
 * Buddy kinds; BuddyTypeConverter stores them by position, so order matters.
 */
package com.lanvino.common.controller.contact.buddy.repository

enum class EBuddyType {
    SIP,
    XMPP,
    HARDWIRED
}
