/*
 * Writes an Image as its order int followed by its content string, and reads them back in that
 * same order.
 */
package ValteTra

import android.os.Parcel
import android.os.Parcelable

data class Image(
    val order: Int = 0, // default value
    val content: String = "" // default value
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(order)
        parcel.writeString(content)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            // Arguments are read left to right, order then content, to match writeToParcel; a null
            // content makes !! throw.
            return Image(
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }
}
