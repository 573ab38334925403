/*
 * Holds one question record of eight strings plus nested text, header, choices and an optional
 * hint, for kotlinx.serialization and Android parceling. writeToParcel and the Parcel constructor
 * must keep the same field order, because nested objects are written inline with no type tags.
 */
package CyveRo

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import kotlinx.serialization.Serializable

@Serializable
data class Question(
    val scratch: String,
    val questionType: String,
    val correct: String,
    val isAttemped: String,
    val userans: String,
    val section: String,
    val QNo: String,
    val id: String,
    val qst: QuestionText,
    val header: Header,
    val choices: Choices,
    val hint: Hint?
) : Parcelable {
    /**
     * Each readString()!! throws if that slot was written as null; the non-null String properties
     * keep a matching write from producing one.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        QuestionText.CREATOR.createFromParcel(parcel),
        parcelableCreator<Header>().createFromParcel(parcel),
        parcelableCreator<Choices>().createFromParcel(parcel),
        // A leading 0 marks an absent hint
        if (parcel.readInt() == 0) null else parcelableCreator<Hint>().createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(scratch)
        parcel.writeString(questionType)
        parcel.writeString(correct)
        parcel.writeString(isAttemped)
        parcel.writeString(userans)
        parcel.writeString(section)
        parcel.writeString(QNo)
        parcel.writeString(id)
        qst.writeToParcel(parcel, flags)
        header.writeToParcel(parcel, flags)
        choices.writeToParcel(parcel, flags)
        // Writes 1 and then the hint body, or only 0, so a null hint costs one int and the reader
        // knows whether to call the Hint creator.
        if (hint == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            hint.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android's Parcelable lookup finds it as the static creator field.
     */
    companion object CREATOR : Parcelable.Creator<Question> {
        override fun createFromParcel(parcel: Parcel): Question {
            return Question(parcel)
        }

        override fun newArray(size: Int): Array<Question?> {
            return arrayOfNulls(size)
        }
    }
}
