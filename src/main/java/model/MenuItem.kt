/*
 * Carries a menu entry between screens by writing its seven fields to a Parcel and reading them
 * back in the same order: the six strings one by one, then the category list through Category's
 * creator. The Parcel constructor and writeToParcel must stay in step, since adding, dropping or
 * reordering a field in one alone shifts every later read.
 */
package model

import android.os.Parcel
import android.os.Parcelable

/**
 * One entry of a left-menu section, read from Firebase; its values are the categories it opens.
 * Parcelable: passed between screens as the "menu_item" extra.
 */
class MenuItem() : Parcelable {
    var id: String? = null
    var title: String? = null
    var type: String? = null
    var engineType: String? = null
    var search_key: String? = null
    var search_value: String? = null
    /**
     * May be null; writeTypedList then writes a null marker and createTypedArrayList gives null
     * back, so the list stays null after the round trip.
     */
    var values: ArrayList<Category>? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        title = parcel.readString()
        type = parcel.readString()
        engineType = parcel.readString()
        search_key = parcel.readString()
        search_value = parcel.readString()
        values = parcel.createTypedArrayList(Category.CREATOR)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(type)
        dest.writeString(engineType)
        dest.writeString(search_key)
        dest.writeString(search_value)
        dest.writeTypedList(values)
    }

    override fun describeContents() = 0

    /**
     * Named CREATOR so the Parcelable machinery finds it as the static field; MenuSection reads
     * its item lists through it.
     */
    companion object CREATOR : Parcelable.Creator<MenuItem> {
        override fun createFromParcel(parcel: Parcel) = MenuItem(parcel)
        override fun newArray(size: Int) = arrayOfNulls<MenuItem>(size)
    }
}
