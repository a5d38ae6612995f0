/*
 * Room database over the buddy and phone entities, at schema version 1 with no schema export,
 * giving one DAO for each table and applying the listed converters.
 */
package com.lanvino.common.controller.contact.buddy.repository

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase
import android.arch.persistence.room.TypeConverters

@Database(entities = [BuddyEntity::class, PhoneEntity::class], version = 1, exportSchema = false)
@TypeConverters(BuddyTypeConverter::class, PhoneTypeConverter::class)
abstract class BuddyProviderDb : RoomDatabase() {
    abstract fun buddyDao(): BuddyDao
    abstract fun phoneDao(): PhoneDao
}
