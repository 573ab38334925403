/*
 * Flattens a list of text items plus an audio string into an Android Parcel and rebuilds them. The
 * writer emits the list size, then each item, then the audio string, and the creator reads them
 * back in that same order.
 */
package Model

import android.os.Parcel
import android.os.Parcelable

data class FindTheObjectsQuestionDetails(
        val textList: List<FindTheObjectsText>,
        val audio: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so the creator knows how many items to read before it reaches the
        // audio string. An empty list writes 0, and no items are read back.
        parcel.writeInt(textList.size)
        for (item in textList) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeString(audio)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FindTheObjectsQuestionDetails> {
        override fun createFromParcel(parcel: Parcel): FindTheObjectsQuestionDetails {
            val length = parcel.readInt()
            val textList = mutableListOf<FindTheObjectsText>()
            for (i in 0 until length) {
                textList.add(FindTheObjectsText.createFromParcel(parcel))
            }
            // The !! throws NullPointerException if the audio string was written as null.
            return FindTheObjectsQuestionDetails(textList, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<FindTheObjectsQuestionDetails?> {
            return arrayOfNulls(size)
        }
    }
}
