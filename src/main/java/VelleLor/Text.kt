/*
 * Holds content with an order number, parcelled as an int and then a string, and rebuilt by
 * CREATOR in that sequence.
 */
package VelleLor

import android.os.Parcel
import android.os.Parcelable

data class Text(
        val order: Int,
        val content: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Text> {
            override fun createFromParcel(parcel: Parcel): Text {
                // The reads must match writeToParcel: int first, then string. !! throws if the
                // string read returns null.
                return Text(parcel.readInt(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Text?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(order)
        parcel.writeString(content)
    }
}
