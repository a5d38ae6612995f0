/*
 * Room row for one buddy that decodes its stored image bytes into an avatar bitmap as soon as it
 * is constructed. The avatar and phones fields are ignored by Room and live only in memory, and
 * phones always starts empty. Large images are downsampled so that neither side greatly exceeds a
 * 96-pixel target.
 */
package com.lanvino.common.controller.contact.buddy.repository

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.lanvino.common.util.Log

@Entity(tableName = "buddies")
data class BuddyEntity(
        @PrimaryKey @ColumnInfo(name = "key") val key: String,
        @ColumnInfo(name = "firstName") val firstName: String,
        @ColumnInfo(name = "lastName") val lastName: String,
        @ColumnInfo(name = "formattedName") val formattedName: String,
        @ColumnInfo(name = "type") val type: EBuddyType,
        @ColumnInfo(typeAffinity = ColumnInfo.BLOB) val image: ByteArray,
        @ColumnInfo(name = "organization") val organization: String,
        @ColumnInfo(name = "email") val email: String,
        @ColumnInfo(name = "url") val url: String,
        @ColumnInfo(name = "isActive") val isActive: Boolean) {

    companion object {
        @Ignore
        val TAG = BuddyEntity::class.java.simpleName

        @Ignore
        var DESIRED_AVATAR_DIM = 96
            private set
    }

    @Ignore
    var avatar: Bitmap? = null

    @Ignore
    var phones: List<PhoneEntity>

    init {
        phones = emptyList()
        // Runs in init so every instance, including those Room builds, gets its avatar without a
        // separate call.
        extractAvatar()
    }

    private fun extractAvatar() {
        try {
            // An empty image or an avatar that is already set skips decoding.
            if (image.isNotEmpty() && avatar == null) {
                var scale = 1
                // The first decode reads only the bounds, without allocating pixels.
                val opts = BitmapFactory.Options().also { it.inJustDecodeBounds = true }
                BitmapFactory.decodeByteArray(image, 0, image.size, opts)

                if (opts.outHeight > DESIRED_AVATAR_DIM || opts.outWidth > DESIRED_AVATAR_DIM) {
                    // Ceiling division by the target, so a 200x150 image gives scaleH 3 and scaleW
                    // 2, and the larger value 3 is used.
                    val scaleH = opts.outHeight / DESIRED_AVATAR_DIM + if (opts.outHeight % DESIRED_AVATAR_DIM > 0) 1 else 0
                    val scaleW = opts.outWidth / DESIRED_AVATAR_DIM + if (opts.outWidth % DESIRED_AVATAR_DIM > 0) 1 else 0
                    scale = if (scaleH > scaleW) scaleH else scaleW

                    Log.i(TAG, "xmpp avatar dimensions are too large " +
                                "w:${opts.outWidth}, h:${opts.outHeight}" +
                                "; new scale$scale")
                }

                // BitmapFactory may round inSampleSize down to a power of two.
                opts.inSampleSize = scale
                opts.inJustDecodeBounds = false
                avatar = BitmapFactory.decodeByteArray(image, 0, image.size, opts)
            }
        } catch (e: Exception) {
            // Any decode failure is only logged and leaves avatar null.
            Log.e(TAG, "error while parsing data")
        }

    }

}
