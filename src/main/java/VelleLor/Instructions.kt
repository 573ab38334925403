/*
 * Wraps one Text and parcels it only through Text's own writer and creator, so the Parcel holds
 * nothing but the text's fields, and Text.CREATOR reads them back.
 */
package VelleLor

import android.os.Parcel
import android.os.Parcelable

data class Instructions(
    val text: Text
): Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) { text.writeToParcel(dest, flags) }
    companion object CREATOR : Parcelable.Creator<Instructions> {
        override fun createFromParcel(parcel: Parcel): Instructions = Instructions(Text.CREATOR.createFromParcel(parcel))
        override fun newArray(size: Int): Array<Instructions?> = arrayOfNulls(size)
    }
}
