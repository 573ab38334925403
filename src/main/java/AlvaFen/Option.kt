/*
 * Carries an answer choice through a Parcel as an int id followed by its text, and the creator
 * reads those two values back in the same order.
 */
package AlvaFen

import android.os.Parcel
import android.os.Parcelable

/**
 * An answer choice of a question.
 */
data class Option(
    val id: Int,
    val text: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(text)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<Option> {
        /**
         * The !! throws if the text slot holds null.
         */
        override fun createFromParcel(parcel: Parcel): Option = Option(parcel.readInt(), parcel.readString()!!)
        override fun newArray(size: Int): Array<Option?> = arrayOfNulls(size)
    }

    companion object {
        @Suppress("UNUSED")
        @JvmField
        val CREATOR: Parcelable.Creator<Option> = Creator()
    }
}
