/*
 * Room queries on the phones table, which BuddyRepositoryImpl uses to replace and load each
 * buddy's numbers.
 */
package com.lanvino.common.controller.contact.buddy.repository

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

@Dao
interface PhoneDao {

    @Query("SELECT * FROM phones")
    fun getAllPhones(): List<PhoneEntity>

    /**
     * IS behaves like = for a non-null key.
     */
    @Query("SELECT * FROM phones WHERE buddyKey IS :key")
    fun getAllPhonesForBuddy(key: String): List<PhoneEntity>

    /**
     * REPLACE matches on id, which new entities leave at 0 so that Room generates it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(phone: PhoneEntity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(phones: List<PhoneEntity>);

    @Delete
    fun delete(phone: PhoneEntity)
}
