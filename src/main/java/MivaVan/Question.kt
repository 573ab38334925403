/*
 * Parcels one fill-in-the-blanks question, including its text parts, audio, hint and nested answer
 * Options. A Parcel holds no field names, so writeToParcel and createFromParcel must keep exactly
 * the same order. A field added to one needs the matching change in the other.
 */
package MivaVan

import android.os.Parcel
import android.os.Parcelable

data class Question(
    val questionType: String,
    val correct: Int,
    val isAttempted: Boolean,
    val userAnswer: String,
    val section: String,
    val questionNumber: Int,
    val id: Int,
    val textParts: List<String>,
    val audio: String,
    val choices: List<Option>,
    val hint: String
):Parcelable {

    /** The right option's word, which fills the blank: correct is its index in choices. */
    val blank: String get() = choices.getOrNull(correct)?.text.orEmpty()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(questionType)
        parcel.writeInt(correct)
        parcel.writeInt(if (isAttempted) 1 else 0)
        parcel.writeString(userAnswer)
        parcel.writeString(section)
        parcel.writeInt(questionNumber)
        parcel.writeInt(id)
        parcel.writeStringList(textParts)
        parcel.writeString(audio)
        // The number of choices is written before the Options so the reader knows how many records
        // to read back. For example, three choices write 3, then three Option records.
        parcel.writeInt(choices.size)
        choices.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(hint)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Question> {
        override fun createFromParcel(parcel: Parcel): Question {
            // Arguments are read by position in write order. If two Int or two String reads are
            // swapped, fields get silently mixed instead of causing an error.
            return Question(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readInt().let { size ->
                    ArrayList<Option>(size).apply {
                        repeat(size) { add(Option.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Question?> {
            return arrayOfNulls(size)
        }
    }
}
