/*
 * Parcelable pair of an order number and a path, written int first and then the string, and read
 * back in that order.
 */
package LorvaLin

import android.os.Parcel
import android.os.Parcelable

data class Image(
    val order: Int,
    val path: String
) : Parcelable {
    /**
     * The non-null assertion throws if the parcel holds a null string at this position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(order)
        parcel.writeString(path)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel) = Image(parcel)
        override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
    }
}
