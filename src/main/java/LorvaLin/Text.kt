/*
 * Holds an order number and a content string; it is the innermost type that QuestionContent and
 * QuestionType nest in their parcels.
 */
package LorvaLin

import android.os.Parcel
import android.os.Parcelable

data class Text(
    val order: Int,
    val content: String
):Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(order)
        parcel.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Text> {
            override fun createFromParcel(parcel: Parcel): Text {
                return Text(parcel)
            }

            override fun newArray(size: Int): Array<Text?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the int before the string to match writeToParcel; the !! throws if content comes back
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!
    )

}
