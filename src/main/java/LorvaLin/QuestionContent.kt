/*
 * Pairs a Text with an optional audio string and flattens both into a Parcel, handing the Text
 * part to Text's own writer and reader.
 */
package LorvaLin

import android.os.Parcel
import android.os.Parcelable

data class QuestionContent(
    val text: Text,
    val audio: String?
):Parcelable{
    /**
     * Reads the Text first and then audio, mirroring writeToParcel; audio has no !!, so a null
     * written there reads back as null.
     */
    constructor(parcel: Parcel) : this(
        Text.CREATOR.createFromParcel(parcel),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        text.writeToParcel(parcel, flags)
        parcel.writeString(audio)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QuestionContent> {
            override fun createFromParcel(parcel: Parcel) = QuestionContent(parcel)
            override fun newArray(size: Int) = arrayOfNulls<QuestionContent>(size)
        }
    }

}
