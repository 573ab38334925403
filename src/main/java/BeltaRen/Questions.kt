/*
 * Carries a book title and its Question list through an Android Parcel. It writes the title, then
 * the list size, then each Question in turn, and the Parcel constructor reads them back in that
 * same order.
 */
package BeltaRen

import android.os.Parcel
import android.os.Parcelable

data class Questions(
    val bookTitle: String,
    val questionList: List<Question>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        mutableListOf<Question>().apply {
            // The count written by writeToParcel bounds this loop, so a count of zero yields an
            // empty list.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(Question.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bookTitle)
        parcel.writeInt(questionList.size)
        questionList.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<Questions> {
        override fun createFromParcel(parcel: Parcel) = Questions(parcel)
        override fun newArray(size: Int) = arrayOfNulls<Questions>(size)
    }
}
