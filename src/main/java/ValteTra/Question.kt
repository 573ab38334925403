/*
 * Turns a question's strings and ints into Parcel data in declaration order, and rebuilds the
 * question by reading the same sequence. The nested Choices comes last and writes and reads its
 * own fields inline. createFromParcel passes its reads as positional arguments, so each read
 * matches its write only while both lists keep the same order.
 */
package ValteTra

import android.os.Parcel
import android.os.Parcelable

data class Question(
        val book_title: String = "",
        val sub_instruction: String = "",
        val audio: String = "",
        val questionType: String = "",
        val correct: Int = 0,
        val isAttemped: Boolean = false,
        val userans: String = "",
        val section: Int = 0,
        val QNo: Int = 0,
        val id: Int = 0,
        val choices: Choices
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(book_title)
        dest.writeString(sub_instruction)
        dest.writeString(audio)
        dest.writeString(questionType)
        dest.writeInt(correct)
        // The flag is written as 1 or 0 and read back as true for any nonzero int.
        dest.writeInt(if (isAttemped) 1 else 0)
        dest.writeString(userans)
        dest.writeInt(section)
        dest.writeInt(QNo)
        dest.writeInt(id)
        // Choices is written last and read last, so its option count directly follows id.
        choices.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Question> {
        override fun createFromParcel(parcel: Parcel): Question {
            // Every string read uses !!, which throws if the parcel yields null at that position.
            return Question(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                Choices.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Question?> {
            return arrayOfNulls(size)
        }
    }
}
