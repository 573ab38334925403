/*
 * Parcelable answer choice made of an integer id plus an image, flattened into one parcel as the
 * id followed by the image's order and value.
 */
package Model

import android.os.Parcel
import android.os.Parcelable

data class FindTheObjectsOption(
    val id: Int,
    val image: FindTheObjectsImage
) : Parcelable {
    /**
     * Reads id first, then the image from the same parcel, mirroring writeToParcel; a change to
     * either side must be made to the other.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        FindTheObjectsImage.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        image.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<FindTheObjectsOption> {
        override fun createFromParcel(parcel: Parcel): FindTheObjectsOption {
            return FindTheObjectsOption(parcel)
        }

        override fun newArray(size: Int): Array<FindTheObjectsOption?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FindTheObjectsOption> = Creator()
    }
}
