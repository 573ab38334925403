/*
 * Holds the image, subtitle and title of one carousel page, and turns them into a Parcel and back
 * so the page can pass between Android components.
 */
package model.subscription

import android.os.Parcel
import android.os.Parcelable

data class CarouselItem(
    var image: String="",
    var subtitle: String="",
    var title: String=""
) : Parcelable {
    // Parcelable: a carousel page is handed to its pager fragment as the "carausal" argument.
    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "")

    /**
     * Writes the fields in the order the secondary constructor reads them, so changing one order
     * without the other swaps values; a null string reads back as empty.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(image)
        dest.writeString(subtitle)
        dest.writeString(title)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CarouselItem> {
        override fun createFromParcel(parcel: Parcel) = CarouselItem(parcel)
        override fun newArray(size: Int) = arrayOfNulls<CarouselItem>(size)
    }
}
