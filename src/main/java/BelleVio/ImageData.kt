/*
 * Pairs top and bottom image strings from Gson with a list of Coordinates and carries them through
 * a Parcel in the order top, bottom, count, then one string per Coordinates.
 */
package BelleVio

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ImageData(
    @field:SerializedName("top_image") val topImage: String,
    @field:SerializedName("bottom_image") val bottomImage: String,
    val coordinates: List<Coordinates>
) : Parcelable {

    /**
     * Each !! throws if a null string was read where an image string is expected.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        mutableListOf<Coordinates>().apply {
            // A wrong count here would misalign every later read from the parcel, including the
            // next ImageData in an enclosing list.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(Coordinates.CREATOR.createFromParcel(parcel))
            }
        })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(topImage)
        parcel.writeString(bottomImage)
        parcel.writeInt(coordinates.size)
        coordinates.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ImageData> {
        override fun createFromParcel(parcel: Parcel): ImageData = ImageData(parcel)
        override fun newArray(size: Int): Array<ImageData?> = arrayOfNulls(size)
    }
}
