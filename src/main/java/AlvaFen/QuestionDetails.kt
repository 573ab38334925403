/*
 * Stores question content as three strings in text, image, audio order and reads them back in that
 * same order.
 */
package AlvaFen

import android.os.Parcel
import android.os.Parcelable

/**
 * Question content: text, image and optional audio.
 */
data class QuestionDetails(
    val text: String,
    val image: String,
    val audio: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(image)
        // Audio may be null; writeString records the null, and readString returns it as null.
        parcel.writeString(audio)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<QuestionDetails> {
        override fun createFromParcel(parcel: Parcel): QuestionDetails =
            QuestionDetails(parcel.readString()!!, parcel.readString()!!, parcel.readString())

        override fun newArray(size: Int): Array<QuestionDetails?> = arrayOfNulls(size)
    }

    companion object {
        @Suppress("UNUSED")
        @JvmField
        val CREATOR: Parcelable.Creator<QuestionDetails> = Creator()
    }
}
