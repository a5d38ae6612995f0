/*
 * Stores VCard.EPhoneType by ordinal, so reordering that enum changes what stored numbers mean,
 * and an out-of-range number throws.
 */
package com.lanvino.common.controller.contact.buddy.repository

import android.arch.persistence.room.TypeConverter
import com.lanvino.common.controller.contact.buddy.VCard

class PhoneTypeConverter {
    @TypeConverter
    fun toInt(enumtype: VCard.EPhoneType): Int {
        return enumtype.ordinal
    }

    @TypeConverter
    fun toBuddyType(int: Int): VCard.EPhoneType {
        return VCard.EPhoneType.values()[int]
    }
}
