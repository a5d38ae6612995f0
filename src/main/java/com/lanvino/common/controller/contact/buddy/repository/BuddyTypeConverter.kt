/*
 * Lets Room store EBuddyType as its ordinal and read it back; for example, XMPP is stored as 1.
 */
package com.lanvino.common.controller.contact.buddy.repository

import android.arch.persistence.room.TypeConverter

class BuddyTypeConverter {
    @TypeConverter
    fun toInt(enumtype: EBuddyType): Int {
        return enumtype.ordinal
    }

    @TypeConverter
    fun toBuddyType(int: Int): EBuddyType {
        return EBuddyType.values()[int]
    }
}
