/*
 * Parcels one page, with its Elements nested between delay_after and the remaining strings, and
 * reads the fields back in exactly that order.
 */
package model

import android.os.Parcel
import android.os.Parcelable

data class Page(
    val delay_after: String,
    val elements: Elements,
    val hide_page_numer: String,
    val page_picture: String,
    val page_title: String,
    val type: String
):Parcelable {
    override fun writeToParcel(dest:Parcel , flags: Int) {
        dest. writeString(delay_after)
        // Elements writes its count and elements inline, so createFromParcel must call
        // Elements.CREATOR at this same position.
        elements.writeToParcel(dest, flags)
        dest. writeString(hide_page_numer)
        dest. writeString(page_picture)
        dest. writeString(page_title)
        dest. writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Page> {
        override fun createFromParcel(parcel: Parcel) =
            Page(
                parcel.readString()!!,
                Elements.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

        override fun newArray(size: Int) = arrayOfNulls<Page>(size)
    }
}
