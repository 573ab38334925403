/*
 * Holds a hint's heading, its text segments and a font size, and parcels them in the order heading
 * string, segment count, each segment, font size; the Parcel constructor reads them back in that
 * same order.
 */
package BeltaRen

import android.os.Parcel
import android.os.Parcelable

data class Hint(
    val textHeader: String,
    val text: List<TextContent>,
    val fontSize: Int
): Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        mutableListOf<TextContent>().apply {
            // The size prefix says how many segments to rebuild before the font size is read.
            val size = parcel.readInt()
            repeat(size) {
                add(TextContent.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(textHeader)
        parcel.writeInt(text.size)
        text.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(fontSize)
    }

    companion object CREATOR : Parcelable.Creator<Hint> {
        override fun createFromParcel(parcel: Parcel): Hint {
            return Hint(parcel)
        }

        override fun newArray(size: Int): Array<Hint?> {

            return arrayOfNulls(size)
        }
    }
}
