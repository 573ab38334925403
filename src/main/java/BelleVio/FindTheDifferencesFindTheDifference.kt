/*
 * Holds a find-the-differences payload from Gson: two instruction strings and a list of ImageData,
 * carried through a Parcel. Fields are written and read in one fixed order, because a Parcel is
 * read back strictly in sequence.
 */
package BelleVio

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FindTheDifferencesFindTheDifference(
    @field:SerializedName("globalinstructions") val globalInstructions: String,
    @field:SerializedName("globalinstructions_audio") val globalInstructionsAudio: String,
    val images: List<ImageData>
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        mutableListOf<ImageData>().apply {
            // The count written first sets how many ImageData records follow; a count of 0 gives
            // an empty list.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(ImageData.CREATOR.createFromParcel(parcel))
            }
        })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(globalInstructions)
        parcel.writeString(globalInstructionsAudio)
        parcel.writeInt(images.size)
        // Each image writes itself inline with no length marker, so ImageData must read back
        // exactly what it writes.
        images.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FindTheDifferencesFindTheDifference> {
        override fun createFromParcel(parcel: Parcel): FindTheDifferencesFindTheDifference =
            FindTheDifferencesFindTheDifference(parcel)

        override fun newArray(size: Int): Array<FindTheDifferencesFindTheDifference?> =
            arrayOfNulls(size)
    }
}
