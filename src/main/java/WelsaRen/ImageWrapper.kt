/*
 * Holds a list of image strings for kotlinx.serialization and carries it through a Parcel as one
 * string list.
 */
package WelsaRen

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ImageWrapper(val image: List<String>) : Parcelable {
    /**
     * The !! throws if the parcel holds a null list at this position.
     */
    constructor(parcel: Parcel) : this(parcel.createStringArrayList()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(image)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ImageWrapper> {
        override fun createFromParcel(parcel: Parcel): ImageWrapper = ImageWrapper(parcel)
        override fun newArray(size: Int): Array<ImageWrapper?> = arrayOfNulls(size)
    }
}
