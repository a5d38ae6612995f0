/*
 * Exposes the buddy repository read from the given IM data at construction.
 */
package com.lanvino.common.controller.contact.buddy.repository

import com.lanvino.common.controller.im.refactoring.IImData

class BuddyProvider(val imData: IImData) {

    val buddyRepository = imData.buddyRepository
}
