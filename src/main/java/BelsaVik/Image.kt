/*
 * Holds an order number and a URL string as a Parcelable, writing the int and then the string, and
 * the creator reads them back in that same order.
 */
package BelsaVik

import android.os.Parcelable
import android.os.Parcel

data class Image(
    val order: Int,
    val url: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(order)
        dest.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            // The non-null assertion throws if the parcel holds a null string at this position.
            return Image(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }
}
