/*
 * Wraps a single Image as a Parcelable page: its parcel form is exactly the Image's own bytes,
 * written by writeToParcel and read back through Image.CREATOR in the secondary constructor.
 */
package VelleLor

import android.os.Parcel
import android.os.Parcelable

data class Page(
    val image: Image,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        Image.CREATOR.createFromParcel(parcel),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        image.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Page> {
            override fun createFromParcel(parcel: Parcel) = Page(parcel)

            override fun newArray(size: Int): Array<Page?> = arrayOfNulls(size)
        }
    }
}
