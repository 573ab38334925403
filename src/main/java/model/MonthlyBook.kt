package model

import android.os.Parcel
import android.os.Parcelable

/** A book of the featured month: its id, the event it is featured for and the date. */
class MonthlyBook() : Parcelable {
    var bookId: String? = null
    var event_name: String? = null
    var date: String? = null

    constructor(parcel: Parcel) : this() {
        bookId = parcel.readString()
        event_name = parcel.readString()
        date = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bookId)
        dest.writeString(event_name)
        dest.writeString(date)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<MonthlyBook> {
        override fun createFromParcel(parcel: Parcel) = MonthlyBook(parcel)
        override fun newArray(size: Int) = arrayOfNulls<MonthlyBook>(size)
    }
}
