/*
 * Saved view state that carries the active flag along with the base view state; the flag goes into
 * the parcel as one byte after the parent's data.
 */
package com.lanvino.common.customelements.internal.views.buttons

import android.os.Parcel
import android.os.Parcelable
import android.view.View

class TwoStateImageViewState : View.BaseSavedState {
    var isActive: Boolean = false

    internal constructor(superState: Parcelable) : super(superState)

    private constructor(`in`: Parcel) : super(`in`) {
        // Read after the parent data, matching writeToParcel; any byte but 1 reads as inactive.
        isActive = `in`.readByte().toInt() == 1
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeByte((if (isActive) 1 else 0).toByte())
    }

    companion object {
        /**
         * Parcelable unmarshalling finds CREATOR as a static field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TwoStateImageViewState> = object : Parcelable.Creator<TwoStateImageViewState> {
            override fun createFromParcel(`in`: Parcel): TwoStateImageViewState {
                return TwoStateImageViewState(`in`)
            }

            override fun newArray(size: Int): Array<TwoStateImageViewState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
