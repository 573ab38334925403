/*
 * Parcels a text colour string followed by a size-prefixed list of text items. The object is
 * rebuilt by reading those fields back in the same order.
 */
package Model

import android.os.Parcel
import android.os.Parcelable

data class FindTheObjectsQuestionType(
        val textColor: String,
        val textList: List<FindTheObjectsText>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(textColor)
        parcel.writeInt(textList.size)
        for (item in textList) {
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FindTheObjectsQuestionType> {
        override fun createFromParcel(parcel: Parcel): FindTheObjectsQuestionType {
            // The colour must be read before the count, to match the writer, since a Parcel has no
            // field names. Swapping the two would read the colour bytes as the list size.
            val stringOne = parcel.readString()
            val length = parcel.readInt()
            val textList = mutableListOf<FindTheObjectsText>()
            for (i in 0 until length) {
                textList.add(FindTheObjectsText.createFromParcel(parcel))
            }
            // The !! throws if the colour was written as null.
            return FindTheObjectsQuestionType(stringOne!!, textList)
        }

        override fun newArray(size: Int): Array<FindTheObjectsQuestionType?> {
            return arrayOfNulls(size)
        }
    }
}
