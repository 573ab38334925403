/*
 * Flattens a question into a Parcel field by field: the scalars first, then the nested
 * QuestionDetails, then a count-prefixed list of Option entries. The Creator reads the same
 * sequence back, so any change to one order must be made to the other as well.
 */
package AlvaFen

import android.os.Parcel
import android.os.Parcelable

/**
 * A quiz question with its content and answer choices.
 */
data class Question(
    val questionType: String,
    val correct: Int,
    val isAttempted: Boolean,
    val userAns: String,
    val section: Int,
    val qNo: Int,
    val id: Int,
    val qst: QuestionDetails,
    val choices: List<Option>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(questionType)
        parcel.writeInt(correct)
        // Stored as an int, with true written as 1 and false as 0.
        parcel.writeInt(if (isAttempted) 1 else 0)
        parcel.writeString(userAns)
        parcel.writeInt(section)
        parcel.writeInt(qNo)
        parcel.writeInt(id)
        qst.writeToParcel(parcel, flags)
        // The count tells the reader how many Option records follow; for example, 3 choices write
        // 3 and then three id/text pairs.
        parcel.writeInt(choices.size)
        choices.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<Question> {
        override fun createFromParcel(parcel: Parcel): Question {
            val questionType = parcel.readString()!!
            val correct = parcel.readInt()
            // Any nonzero int reads back as true.
            val isAttempted = parcel.readInt() != 0
            val userAns = parcel.readString()!!
            val section = parcel.readInt()
            val qNo = parcel.readInt()
            val id = parcel.readInt()
            val qst = QuestionDetails.CREATOR.createFromParcel(parcel)
            val size = parcel.readInt()
            // The size is only the starting capacity, and a count of 0 gives an empty list.
            val choices = ArrayList<Option>(size)
            for (i in 0 until size) {
                choices.add(Option.CREATOR.createFromParcel(parcel))
            }
            return Question(questionType, correct, isAttempted, userAns, section, qNo, id, qst, choices)
        }

        override fun newArray(size: Int): Array<Question?> = arrayOfNulls(size)
    }

    companion object {
        @Suppress("UNUSED")
        @JvmField
        val CREATOR: Parcelable.Creator<Question> = Creator()
    }
}
