/*
 * Parcels one answer choice as its id, text and correctness flag, written and read back in the
 * same fixed order.
 */
package MivaVan

import android.os.Parcel
import android.os.Parcelable

data class Option(
    val id: Int,
    val text: String,
    val isCorrect: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(text)
        // The Boolean is stored as an Int, 1 for true and 0 for false. When reading, any nonzero
        // value counts as true.
        parcel.writeInt(if (isCorrect) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Option> {
        override fun createFromParcel(parcel: Parcel): Option {
            return Option(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Option?> {
            return arrayOfNulls(size)
        }
    }
}
