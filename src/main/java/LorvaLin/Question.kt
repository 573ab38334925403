/*
 * Holds one question and flattens it into an Android Parcel field by field. It nests
 * QuestionContent and each Choices by calling their own writeToParcel and CREATOR. Parcel stores
 * no field names, so the parcel constructor must read values in exactly the order writeToParcel
 * writes them.
 */
package LorvaLin

import android.os.Parcel
import android.os.Parcelable

data class Question(
    val questionType:String,
    val isAttempted:Boolean,
    val section: Int,
    val questionNumber: Int,
    val id: Int,
    val match: Int,
    val questionContent: QuestionContent,
    val choices: List<Choices>
) : Parcelable{
    /**
     * Reads the fields back in write order; the !! throws if the question type string comes back
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        QuestionContent.CREATOR.createFromParcel(parcel),
        mutableListOf<Choices>().apply {
            // The count written before the choices decides how many records are read, so a count
            // of zero gives an empty list.
            repeat(parcel.readInt()) {
                add(Choices.CREATOR.createFromParcel(parcel))
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(questionType)
        // The Boolean is stored as an int; the reader treats any nonzero value as true.
        parcel.writeInt(if (isAttempted) 1 else 0)
        parcel.writeInt(section)
        parcel.writeInt(questionNumber)
        parcel.writeInt(id)
        parcel.writeInt(match)
        questionContent.writeToParcel(parcel, flags)
        // The size goes first so the reader knows how many choices follow; for example, two
        // choices are written as 2 followed by two Choices records.
        parcel.writeInt(choices.size)
        choices.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Question> {
            override fun createFromParcel(parcel: Parcel) = Question(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Question>(size)
        }
    }
}
