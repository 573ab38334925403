/*
 * Parcels a whole quiz: title, three image strings, instructions, the list of Question entries and
 * a back image. The list is written as a count followed by each Question's own record. Because of
 * this, Questions depends on Question and Option keeping their parcel layouts in step with their
 * readers.
 */
package MivaVan

import android.os.Parcel
import android.os.Parcelable

data class Questions(
    val title: String,
    val pageImage: String,
    val frontImage: String,
    val instructions: String,
    val questionList: List<Question>,
    val backImage: String
):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(pageImage)
        parcel.writeString(frontImage)
        parcel.writeString(instructions)
        // The size prefix lets createFromParcel rebuild the list. An empty list writes only 0 and
        // reads back as an empty ArrayList.
        parcel.writeInt(questionList.size)
        questionList.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(backImage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Questions> {
        override fun createFromParcel(parcel: Parcel): Questions {
            return Questions(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt().let { size ->
                    ArrayList<Question>(size).apply {
                        repeat(size) { add(Question.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Questions?> {
            return arrayOfNulls(size)
        }
    }
}
