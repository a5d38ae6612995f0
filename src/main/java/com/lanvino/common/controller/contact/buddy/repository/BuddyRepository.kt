/*
 * Contract for listing, looking up, searching, adding and deleting buddies, plus an observable of
 * list changes and a destroy call.
 */
package com.lanvino.common.controller.contact.buddy.repository

import io.reactivex.Observable

interface BuddyRepository {
    fun getBuddies(): List<BuddyEntity>
    fun getBuddyByKey(key: String): BuddyEntity?
    fun getObservableOnBuddyListChanged(): Observable<Any>
    fun addBuddy(buddy: BuddyEntity)
    fun deleteBuddy(buddy: BuddyEntity)
    fun filterBuddiesBy(searchString: String): List<BuddyEntity>
    fun destroy()
}
