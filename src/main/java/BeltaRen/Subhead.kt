/*
 * Holds a name and value pair of strings and parcels them as two strings, name first.
 */
package BeltaRen

import android.os.Parcel
import android.os.Parcelable

data class Subhead(
    val name: String,
    val value: String,
) : Parcelable {

    /**
     * Reads in the same order writeToParcel writes; a null string in the parcel throws at the !!
     * check instead of producing a Subhead.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<Subhead> {
        override fun createFromParcel(parcel: Parcel): Subhead {
            return Subhead(parcel)
        }

        override fun newArray(size: Int): Array<Subhead?> {
            return arrayOfNulls(size)
        }
    }

}
