/*
 * Pairs an order number with text content and parcels them as an Int followed by a String.
 */
package BeltaRen

import android.os.Parcel
import android.os.Parcelable

data class TextContent(
    val order: Int,
    val content: String
) : Parcelable {
    /**
     * Must read in writeToParcel's order, Int first and then String; a null string fails at the !!
     * check.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(order)
        parcel.writeString(content)
    }

    companion object CREATOR : Parcelable.Creator<TextContent> {
        override fun createFromParcel(parcel: Parcel) = TextContent(parcel)
        override fun newArray(size: Int) = arrayOfNulls<TextContent>(size)
    }
}
