/*
 * Holds a question's text segments, an optional image list and an audio file string, serializable
 * with kotlinx.serialization and parceled inline inside Question. Lists are written as a count
 * followed by each element, and the reader rebuilds them by running the element creator that many
 * times.
 */
package CyveRo

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import kotlinx.serialization.Serializable

@Serializable
data class QuestionText(
    val text: List<Text>,
    val image: List<Image>? = null,
    val audio_file: String
) : Parcelable {
    /**
     * Reads in writeToParcel's order; an empty text list round-trips as count 0, while the extra
     * flag int tells a null image list apart from an empty one.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            ArrayList<Text>(size).apply { repeat(size) { add(Text.CREATOR.createFromParcel(parcel)) } }
        },
        // A leading 0 marks an absent image list
        if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
            ArrayList<Image>(size).apply { repeat(size) { add(parcelableCreator<Image>().createFromParcel(parcel)) } }
        },
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(text.size)
        for (item in text) {
            item.writeToParcel(parcel, flags)
        }
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(image.size)
            for (item in image) {
                item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(audio_file)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuestionText> {
        override fun createFromParcel(parcel: Parcel): QuestionText {
            return QuestionText(parcel)
        }

        override fun newArray(size: Int): Array<QuestionText?> {
            return arrayOfNulls(size)
        }
    }
}
