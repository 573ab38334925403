/*
 * Holds a start index and a length that can be passed through a Parcel. Span writes and reads it
 * inline as its final fields.
 */
package model

import android.os.Parcel
import android.os.Parcelable

data class TextRange(var startIndex: Int, var length: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes two ints, start then length, which createFromParcel reads back in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(startIndex)
        dest.writeInt(length)
    }

    companion object CREATOR : Parcelable.Creator<TextRange> {
        override fun createFromParcel(parcel: Parcel): TextRange {
            return TextRange(
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TextRange?> {
            return arrayOfNulls(size)
        }
    }
}
