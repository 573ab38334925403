/*
 * Parcels a numbered piece of text. The Int order is written first, then content, and
 * createFromParcel reads them back in that same sequence.
 */
package MivaVan

import android.os.Parcel
import android.os.Parcelable

data class Text(
    val order: Int,
    val content: String
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(order)
        parcel.writeString(content)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Text> {
        override fun createFromParcel(parcel: Parcel): Text {
            return Text(
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Text?> {
            return arrayOfNulls(size)
        }
    }
}
