package model

import android.os.Parcel
import android.os.Parcelable

/**
 * One section of the "left_menus" node: its title and its menu items. Parcelable: handed to the
 * search and my-list screens as the "menu_section" argument.
 */
class MenuSection() : Parcelable {
    var key: String? = null
    var title: String? = null
    var values: ArrayList<MenuItem> = ArrayList()

    constructor(parcel: Parcel) : this() {
        key = parcel.readString()
        title = parcel.readString()
        values = parcel.createTypedArrayList(MenuItem.CREATOR) ?: ArrayList()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(title)
        dest.writeTypedList(values)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<MenuSection> {
        override fun createFromParcel(parcel: Parcel) = MenuSection(parcel)
        override fun newArray(size: Int) = arrayOfNulls<MenuSection>(size)
    }
}
