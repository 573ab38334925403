/*
 * Parcelable holder for a single FindTheObjectsImage; it adds no fields of its own, so its parcel
 * contents equal the image's and every parcel method hands off to the image.
 */
package Model

import android.os.Parcel
import android.os.Parcelable

data class FindTheObjectsFront(
    val image: FindTheObjectsImage
) : Parcelable {
    /**
     * Rebuilds the image through its CREATOR, consuming an int and then a string, exactly what
     * writeToParcel produced.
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

    class Creator : Parcelable.Creator<FindTheObjectsFront> {
        override fun createFromParcel(parcel: Parcel): FindTheObjectsFront {
            return FindTheObjectsFront(parcel)
        }

        override fun newArray(size: Int): Array<FindTheObjectsFront?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FindTheObjectsFront> = Creator()
    }
}
