/*
 * Carries one answer option and flattens it into an Android Parcel and back. writeToParcel and the
 * Parcel constructor handle fields in the same order: id, audio file, text count, each
 * TextContent, then the selected flag. CREATOR is what the platform calls to rebuild instances.
 */
package BeltaRen

import android.os.Parcel
import android.os.Parcelable

data class Choice(
    val id: Int,
    val audioFile: String,
    val text: List<TextContent>,
    var selected: Boolean = false  // var so the selection state can be updated
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        mutableListOf<TextContent>().apply {
            // The count written by writeToParcel tells how many TextContent entries follow; a
            // count of 0 gives an empty list.
            val size = parcel.readInt()
            repeat(size) {
                add(TextContent.createFromParcel(parcel))
            }
        },
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(audioFile)
        parcel.writeInt(text.size)
        text.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(if (selected) 1 else 0)  // Write the selected value as an int (0 or 1)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Choice> {
        override fun createFromParcel(parcel: Parcel): Choice {
            return Choice(parcel)
        }

        override fun newArray(size: Int): Array<Choice?> {

            return arrayOfNulls(size)
        }
    }
}
