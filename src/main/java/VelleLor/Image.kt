/*
 * Pairs an ordering number with a URL string. The Parcel holds the int and then the string, and
 * createFromParcel reads them back in that order, asserting that the string is non-null.
 */
package VelleLor

import android.os.Parcel
import android.os.Parcelable

data class Image(
    val order: Int,
    val url: String
): Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(order); dest.writeString(url) }
    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image = Image(parcel.readInt(), parcel.readString()!!)
        override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
    }
}
