/*
 * Room row for one phone number of a buddy, linked by buddyKey to a BuddyEntity's key, so its
 * buddy row must exist first. The index on buddyKey serves the per-buddy lookups.
 */
package com.lanvino.common.controller.contact.buddy.repository

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.ForeignKey
import android.arch.persistence.room.Index
import android.arch.persistence.room.PrimaryKey
import com.lanvino.common.controller.contact.buddy.VCard

@Entity(tableName = "phones",
        indices = [Index("buddyKey")],
        foreignKeys = [ForeignKey(entity = BuddyEntity::class,
                parentColumns = arrayOf("key"),
                childColumns = arrayOf("buddyKey"))])
data class PhoneEntity (

    @ColumnInfo(name = "buddyKey")
    val buddyKey: String,

    @ColumnInfo(name = "phoneType")
    val phoneType: VCard.EPhoneType,

    @ColumnInfo(name = "phoneNumber")
    val phoneNumber: String,

    @ColumnInfo(name = "preferred")
    val preferred: Boolean) {

    // Declared outside the constructor, so it is left out of equals, hashCode and copy; 0 means
    // not yet inserted, and Room assigns the id.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0
}
