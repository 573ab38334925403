/*
 * Groups a page's question list with title, page, front and back strings and a shared
 * QuestionType, and flattens the whole tree into one Parcel. Each nested object is written by its
 * own writeToParcel and read back through its CREATOR. Every level must therefore keep its read
 * order matching its write order, or later fields are read from the wrong bytes.
 */
package LorvaLin

import android.os.Parcel
import android.os.Parcelable

data class Questions(
    val bookTitle: String,
    val page: String,
    val front: String,
    val questionType: QuestionType,
    val questionList: List<Question>,
    val back: String
) :Parcelable{

    /**
     * Reads three strings, then the type, then a counted list, then back; each !! throws on a null
     * string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        QuestionType.CREATOR.createFromParcel(parcel),
        mutableListOf<Question>().apply {
            repeat(parcel.readInt()) {
                add(Question.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bookTitle)
        parcel.writeString(page)
        parcel.writeString(front)
        questionType.writeToParcel(parcel, flags)
        // The count comes before the questions and back comes after them, so the reader must
        // consume exactly that many questions before it reads back.
        parcel.writeInt(questionList.size)
        questionList.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(back)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Questions> {
            override fun createFromParcel(parcel: Parcel) = Questions(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Questions>(size)
        }
    }

}
