/*
 * Holds a name and its content, parcelled as two strings in that order and rebuilt by CREATOR in
 * the same order.
 */
package VelleLor

import android.os.Parcel
import android.os.Parcelable

data class Subhead(
        val name: String,
        val content: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Subhead> {
            override fun createFromParcel(parcel: Parcel): Subhead {
                // Arguments run left to right, so the first read fills name and the second fills
                // content. !! throws on a null read.
                return Subhead(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Subhead?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(content)
    }
}
