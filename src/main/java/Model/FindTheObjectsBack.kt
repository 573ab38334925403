/*
 * Wraps one FindTheObjectsImage as a Parcelable whose parcel form is just the image's own fields
 * with no extra header, so reading and writing both hand off straight to the image.
 */
package Model

import android.os.Parcel
import android.os.Parcelable

data class FindTheObjectsBack(
    val image: FindTheObjectsImage
) : Parcelable {
    /**
     * Reads the image from the parcel's current position, which lines up only because
     * writeToParcel writes nothing before it.
     */
    constructor(parcel: Parcel) : this(
        FindTheObjectsImage.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        image.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<FindTheObjectsBack> {
        override fun createFromParcel(parcel: Parcel): FindTheObjectsBack {
            return FindTheObjectsBack(parcel)
        }

        override fun newArray(size: Int): Array<FindTheObjectsBack?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FindTheObjectsBack> = Creator()
    }
}
