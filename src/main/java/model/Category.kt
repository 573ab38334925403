/*
 * A Parcelable category record. The Parcel constructor first runs the no-argument constructor, so
 * menu_custom_data is already an empty map, then reads the eight strings and the map in the order
 * writeToParcel writes them.
 */
package model

import android.os.Parcel
import android.os.Parcelable

/** A category under a menu item: what it shows and the search key/value that lists its books. */
class Category() : Parcelable {
    var id: String? = null
    var title: String? = null
    var engineType: String? = null
    var search_key: String? = null
    var search_value: String? = null
    var total_books: String? = null
    var bookActivities: String? = null
    var core_menu_id: String? = null
    /**
     * Never null and starts empty; the Parcel constructor fills this same map instead of replacing
     * it.
     */
    var menu_custom_data: HashMap<String, String> = HashMap()

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        title = parcel.readString()
        engineType = parcel.readString()
        search_key = parcel.readString()
        search_value = parcel.readString()
        total_books = parcel.readString()
        bookActivities = parcel.readString()
        core_menu_id = parcel.readString()
        // Adds entries to the existing map in place, so a parcel with no entries leaves it empty.
        parcel.readMap(menu_custom_data, String::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(engineType)
        dest.writeString(search_key)
        dest.writeString(search_value)
        dest.writeString(total_books)
        dest.writeString(bookActivities)
        dest.writeString(core_menu_id)
        dest.writeMap(menu_custom_data)
    }

    override fun describeContents() = 0

    /**
     * The companion is named CREATOR so that the runtime and Java callers find the static field
     * that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel) = Category(parcel)
        override fun newArray(size: Int) = arrayOfNulls<Category>(size)
    }
}
