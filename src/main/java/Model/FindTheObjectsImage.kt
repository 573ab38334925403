/*
 * Parcelable leaf holding an order number and a string value; Back, Front, Page and Option embed
 * it inline by calling its CREATOR and writeToParcel on their own parcel.
 */
package Model

import android.os.Parcel
import android.os.Parcelable

data class FindTheObjectsImage(
    val order: Int,
    val value: String
) : Parcelable {
    /**
     * Reads order then value in the same order writeToParcel writes them; the !! throws if the
     * string slot holds null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(order)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<FindTheObjectsImage> {
        override fun createFromParcel(parcel: Parcel): FindTheObjectsImage {
            return FindTheObjectsImage(parcel)
        }

        override fun newArray(size: Int): Array<FindTheObjectsImage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FindTheObjectsImage> = Creator()
    }

}
