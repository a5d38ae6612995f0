/*
 * Room data-access interface for the buddies table, offering a full read, a name search, a lookup
 * by key, and single-row insert and delete.
 */
package com.lanvino.common.controller.contact.buddy.repository

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

@Dao
interface BuddyDao {

    @Query("SELECT * FROM buddies")
    fun getAllBuddies(): MutableList<BuddyEntity>

    /**
     * Matches the text anywhere in "first last" or "last first", so "Doe Jo" finds a buddy named
     * Jo Doe.
     */
    @Query("SELECT * FROM buddies " +
            "WHERE (firstName || ' ' || lastName) LIKE ('%' || :searchString || '%') " +
            "OR (lastName || ' ' || firstName) LIKE ('%' || :searchString || '%')")
    fun getAllBuddiesWith(searchString: String): MutableList<BuddyEntity>

    /**
     * Returns a list even though key is the primary key, so it holds zero or one row.
     */
    @Query("SELECT * FROM buddies WHERE key IS :key")
    fun getBuddyByKey(key: String): MutableList<BuddyEntity>

    /**
     * REPLACE overwrites any row that has the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(buddy: BuddyEntity)

    @Delete
    fun delete(buddy: BuddyEntity)
}
