/*
 * Describes one gallery row: a folder with name, cover path and image count, or an image whose
 * count stays 0; type picks the adapter's layout.
 */
package com.lanvino.common.controller.im.refactoring.adapter

import android.support.annotation.IntDef
import kotlin.annotation.AnnotationRetention

data class GalleryListData(
        @Type val type: Int,
        val name: String,
        val path: String,
        val count: Int = 0
) {
    companion object {
        @IntDef(FOLDER, IMAGE)
        @Retention(AnnotationRetention.SOURCE)
        annotation class Type

        const val FOLDER = 0
        const val IMAGE = 1
    }

}
