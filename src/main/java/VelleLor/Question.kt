/*
 * Carries one question's state (type, correct value, attempt flag, user answer, section and
 * number) plus its Qst, Header, Choices and Hint, and parcels them field by field. The Parcel
 * constructor must read in exactly the order writeToParcel writes, because swapping two ints would
 * silently misassign values.
 */
package VelleLor

import android.os.Parcel
import android.os.Parcelable

data class Question(
    val scratch: Boolean,
    val questionType: String,
    val correct: Int,
    val isAttempted: Boolean,
    val userAnswer: String,
    val section: Int,
    val qNo: Int,
    val qst: Qst,
    val header: Header,
    val choices: Choices,
    val hint: Hint,
) : Parcelable {
    /**
     * Booleans come back from ints: any nonzero value means true, which matches the 1 or 0 written
     * for scratch and isAttempted.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        Qst.CREATOR.createFromParcel(parcel),
        Header.CREATOR.createFromParcel(parcel),
        Choices.CREATOR.createFromParcel(parcel),
        Hint.CREATOR.createFromParcel(parcel),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (scratch) 1 else 0)
        parcel.writeString(questionType)
        parcel.writeInt(correct)
        parcel.writeInt(if (isAttempted) 1 else 0)
        parcel.writeString(userAnswer)
        parcel.writeInt(section)
        parcel.writeInt(qNo)
        // Nested objects follow the scalar fields and each consumes its own span of the parcel, so
        // this order must match the CREATOR calls in the constructor.
        qst.writeToParcel(parcel, flags)
        header.writeToParcel(parcel, flags)
        choices.writeToParcel(parcel, flags)
        hint.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Question> {
            override fun createFromParcel(parcel: Parcel) = Question(parcel)

            override fun newArray(size: Int): Array<Question?> = arrayOfNulls(size)
        }
    }
}
