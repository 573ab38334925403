/*
 * Pairs an order string with a content string and parcels them as two strings in a row.
 */
package CyveRo

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class Text(
    val order: String,
    val content: String,
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // order is written before content, and createFromParcel reads them in that same order, so
        // changing the order on only one side would swap the two values.
        dest.writeString(order)
        dest.writeString(content)
    }
    companion object CREATOR : Parcelable.Creator<Text> {
        override fun createFromParcel(parcel: Parcel): Text {
            return Text(parcel.readString()!!,parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Text?> {
            return arrayOfNulls(size)
        }
    }

}
