/*
 * Carries a list of options and two background strings through a Parcel. Fields are written in a
 * fixed order that createFromParcel reads back in the same order. Each option is written inline by
 * Option's own writer, so this layout depends on Option keeping its layout too.
 */
package ValteTra

import android.os.Parcel
import android.os.Parcelable

data class Choices(
    val options: List<Option> = emptyList(),
    val roundBg: String = "",
    val dropBoxBg: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Option count followed by each option's fields
        parcel.writeInt(options.size)
        for (option in options) {
            option.writeToParcel(parcel, flags)
        }
        parcel.writeString(roundBg)
        parcel.writeString(dropBoxBg)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Choices> {
        override fun createFromParcel(parcel: Parcel): Choices {
            val size = parcel.readInt()
            // The list is sized to the stored count, and reading stops after that many options; a
            // wrong count would shift every later read.
            val options = ArrayList<Option>(size)
            repeat(size) {
                options.add(Option.CREATOR.createFromParcel(parcel))
            }
            // Both strings are non-null when written, so !! throws only when the parcel holds a
            // null at this position.
            val roundBg = parcel.readString()!!
            val dropBoxBg = parcel.readString()!!
            return Choices(options, roundBg, dropBoxBg)
        }

        override fun newArray(size: Int): Array<Choices?> {
            return arrayOfNulls(size)
        }
    }
}
