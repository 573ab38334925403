/*
 * Wraps a single Subhead so it can travel in a Parcel; writing and reading both hand off entirely
 * to Subhead, so the parcel layout is exactly Subhead's.
 */
package BeltaRen

import android.os.Parcel
import android.os.Parcelable

data class Header(val subhead: Subhead) : Parcelable {
    constructor(parcel: Parcel) : this(
        Subhead.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        subhead.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Header> {
        override fun createFromParcel(parcel: Parcel): Header = Header(parcel)
        override fun newArray(size: Int): Array<Header?> = arrayOfNulls(size)
    }
}
