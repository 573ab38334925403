/*
 * Parcelable question record with scalar fields, a nested FindTheObjectsQuestionDetails and a list
 * of choice options, written in one fixed sequence that the parcel constructor reads back in the
 * same order.
 */
package Model

import android.os.Parcel
import android.os.Parcelable

data class FindTheObjectsQuestion(
    val questionType: String,
    val correct: Int,
    val isAttempted: Boolean,
    val userAnswer: String,
    val section: String,
    val questionNumber: Int,
    val id: Int,
    val questionDetails: FindTheObjectsQuestionDetails,
    val choices: List<FindTheObjectsOption>
) : Parcelable {
    /**
     * Each read consumes the next slot, so these arguments must stay in lockstep with
     * writeToParcel; one mismatch shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        FindTheObjectsQuestionDetails.CREATOR.createFromParcel(parcel),
        // Choices are stored as a count followed by each option
        List(parcel.readInt()) { FindTheObjectsOption.CREATOR.createFromParcel(parcel) }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(questionType)
        parcel.writeInt(correct)
        // The boolean travels as an int, true as 1 and false as 0; the reader treats any nonzero
        // value as true.
        parcel.writeInt(if (isAttempted) 1 else 0)
        parcel.writeString(userAnswer)
        parcel.writeString(section)
        parcel.writeInt(questionNumber)
        parcel.writeInt(id)
        questionDetails.writeToParcel(parcel, flags)
        // The count goes before the options so the reader knows how many to build; with two
        // choices the parcel holds 2, then id, order and value for each.
        parcel.writeInt(choices.size)
        for (option in choices) {
            option.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<FindTheObjectsQuestion> {
        override fun createFromParcel(parcel: Parcel): FindTheObjectsQuestion {
            return FindTheObjectsQuestion(parcel)
        }

        override fun newArray(size: Int): Array<FindTheObjectsQuestion?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FindTheObjectsQuestion> = Creator()
    }
}
