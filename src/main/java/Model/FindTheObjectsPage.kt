/*
 * Parcelable page backed by one FindTheObjectsImage, with a parcel layout identical to the image's
 * own int-then-string form.
 */
package Model

import android.os.Parcel
import android.os.Parcelable

data class FindTheObjectsPage(
    val image: FindTheObjectsImage
) : Parcelable {
    /**
     * Hands parsing to the image's CREATOR, so the parcel must be positioned at that image's order
     * int.
     */
    constructor(parcel: Parcel) : this(FindTheObjectsImage.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        image.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<FindTheObjectsPage> {
        override fun createFromParcel(parcel: Parcel): FindTheObjectsPage {
            return FindTheObjectsPage(parcel)
        }

        override fun newArray(size: Int): Array<FindTheObjectsPage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FindTheObjectsPage> = Creator()
    }
}
