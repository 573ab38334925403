/*
 * Wraps one Subhead and adds no Parcel fields of its own, so its Parcel layout is whatever Subhead
 * writes and Subhead.CREATOR reads back.
 */
package VelleLor

import android.os.Parcel
import android.os.Parcelable

data class Header(
    val subhead: Subhead
): Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) { subhead.writeToParcel(dest, flags) }
    companion object CREATOR : Parcelable.Creator<Header> {
        override fun createFromParcel(parcel: Parcel): Header = Header(Subhead.CREATOR.createFromParcel(parcel))
        override fun newArray(size: Int): Array<Header?> = arrayOfNulls(size)
    }
}
