/*
 * Carries one Text as a Parcelable and serializes only by delegating to Text in both directions.
 */
package BelsaVik

import android.os.Parcelable
import android.os.Parcel

data class Instructions(
    val text: Text
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        text.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Instructions> {
        override fun createFromParcel(parcel: Parcel): Instructions {
            // Reads exactly what writeToParcel wrote, so Text's read order must match its write
            // order.
            return Instructions(Text.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<Instructions?> {
            return arrayOfNulls(size)
        }
    }
}
