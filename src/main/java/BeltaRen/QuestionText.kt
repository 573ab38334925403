/*
 * Pairs a question's audio file name with its text segments and parcels them as the string, then a
 * count, then each TextContent.
 */
package BeltaRen

import android.os.Parcel
import android.os.Parcelable

data class QuestionText(
    val audioFile: String,
    val text: List<TextContent>
): Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        mutableListOf<TextContent>().apply {
            // The count prefix bounds the loop; a mismatch with what writeToParcel wrote would
            // shift every later read in an enclosing Question's parcel.
            val size = parcel.readInt()
            repeat(size) {
                add(TextContent.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(audioFile)
        parcel.writeInt(text.size)
        text.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<QuestionText> {
        override fun createFromParcel(parcel: Parcel): QuestionText {

            return QuestionText(parcel)
        }

        override fun newArray(size: Int): Array<QuestionText?> {

            return arrayOfNulls(size)
        }
    }
}
