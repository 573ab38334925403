/*
 * Parcels a list of PageElement values as a count followed by each element's own fields, and
 * rebuilds the list in the same order.
 */
package model

import android.os.Parcel
import android.os.Parcelable

data class Elements(
    val page_elements: List<PageElement>
):Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count written first tells createFromParcel how many elements to read back, because
        // nothing else marks where the list ends.
        dest.writeInt(page_elements.size)
        for (element in page_elements) {
            element.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Elements> {
        override fun createFromParcel(parcel: Parcel): Elements {
            val size = parcel.readInt()
            val list = ArrayList<PageElement>(size)
            repeat(size) {
                list.add(PageElement.CREATOR.createFromParcel(parcel))
            }
            return Elements(list)
        }

        override fun newArray(size: Int) = arrayOfNulls<Elements>(size)
    }
}
