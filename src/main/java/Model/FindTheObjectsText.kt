/*
 * Parcels an integer order and a string value, int first, and reads them back in that order. The
 * list-holding classes above call these methods once per item.
 */
package Model

import android.os.Parcel
import android.os.Parcelable

data class FindTheObjectsText(
        val order: Int,
        val value: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(order)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FindTheObjectsText> {
        override fun createFromParcel(parcel: Parcel): FindTheObjectsText {
            // Kotlin evaluates arguments left to right, so the int is read before the string,
            // matching the writer.
            return FindTheObjectsText(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<FindTheObjectsText?> {
            return arrayOfNulls(size)
        }
    }
}
