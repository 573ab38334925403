/*
 * Carries a question book's settings and its questions between Android components as a Parcelable.
 * writeToParcel writes the scalar fields, then the question count, then each Question's own
 * record, then back. The Creator reads the same fields in the same order to rebuild the object.
 * Adding, removing or reordering a field on one side alone shifts every later read.
 */
package AlvaFen

import android.os.Parcel
import android.os.Parcelable

/**
 * The <questions> element of counttheobject.xml: the book's settings and its question list.
 */
data class Questions(
    val backHome: String,
    val optionWidth: Int,
    val optionHeight: Int,
    val totalSection: Int,
    val bookTitle: String,
    val page: String,
    val innerPage: String,
    val front: String,
    val questionsList: List<Question>,
    val back: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(backHome)
        parcel.writeInt(optionWidth)
        parcel.writeInt(optionHeight)
        parcel.writeInt(totalSection)
        parcel.writeString(bookTitle)
        parcel.writeString(page)
        parcel.writeString(innerPage)
        parcel.writeString(front)
        // The count goes first so the reader knows how many Question records follow; e.g. 3 is
        // written, then three records.
        parcel.writeInt(questionsList.size)
        questionsList.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(back)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<Questions> {
        override fun createFromParcel(parcel: Parcel): Questions {
            val backHome = parcel.readString()!!
            val optionWidth = parcel.readInt()
            val optionHeight = parcel.readInt()
            val totalSection = parcel.readInt()
            val bookTitle = parcel.readString()!!
            val page = parcel.readString()!!
            val innerPage = parcel.readString()!!
            val front = parcel.readString()!!
            val size = parcel.readInt()
            val questionsList = ArrayList<Question>(size)
            for (i in 0 until size) {
                // Each Question must consume exactly the bytes its writeToParcel produced, or back
                // and any later field is misread.
                questionsList.add(Question.CREATOR.createFromParcel(parcel))
            }
            return Questions(backHome, optionWidth, optionHeight, totalSection, bookTitle, page, innerPage, front, questionsList, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Questions?> = arrayOfNulls(size)
    }

    companion object {
        @Suppress("UNUSED")
        @JvmField
        val CREATOR: Parcelable.Creator<Questions> = Creator()
    }
}
