/*
 * Bundles one quiz question's type, answer state, numbering, text, header, options and hint, and
 * parcels it as one flat sequence. writeToParcel calls each nested type's writer in turn, and the
 * Parcel constructor calls the matching CREATORs in the same order. Adding or moving a field means
 * changing both sides identically, or every later read shifts.
 */
package BeltaRen

import android.os.Parcel
import android.os.Parcelable

data class Question(
    val questionType: String,
    val correct: Int,
    val isAttempted: Boolean,
    val userAns: String,
    val section: String,
    val QNo: Int,
    val id: Int,
    val qst: QuestionText,
    val header: Header,
    val choices: List<Choice>,
    val hint: Hint,
    var isCorrect: Boolean? = null
):Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        QuestionText.CREATOR.createFromParcel(parcel),
        Header.CREATOR.createFromParcel(parcel),
        mutableListOf<Choice>().apply {
            // Choices are prefixed by their count so the reader knows where the list ends and the
            // Hint begins.
            val size = parcel.readInt()
            repeat(size) {
                add(Choice.CREATOR.createFromParcel(parcel))
            }
        },
        Hint.CREATOR.createFromParcel(parcel),
        // presence flag first, then the value
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(questionType)
        parcel.writeInt(correct)
        parcel.writeInt(if (isAttempted) 1 else 0)
        parcel.writeString(userAns)
        parcel.writeString(section)
        parcel.writeInt(QNo)
        parcel.writeInt(id)
        qst.writeToParcel(parcel, flags)
        header.writeToParcel(parcel, flags)
        parcel.writeInt(choices.size)
        choices.forEach { it.writeToParcel(parcel, flags) }
        hint.writeToParcel(parcel, flags)
        // isCorrect is copied to a local because a var property cannot be smart-cast after the
        // null check. Null writes just 0, true writes 1 then 1, and false writes 1 then 0.
        val isCorrectValue = isCorrect
        if (isCorrectValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isCorrectValue) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Question> {
        override fun createFromParcel(parcel: Parcel): Question {
            return Question(parcel)
        }

        override fun newArray(size: Int): Array<Question?> {
            return arrayOfNulls(size)
        }
    }

}
