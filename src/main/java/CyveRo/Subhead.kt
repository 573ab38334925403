/*
 * Wraps a single name string and parcels it as one string, which CREATOR reads back.
 */
package CyveRo

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class Subhead(
    val name: String
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            dest.writeString(name)
        }
    }

    companion object CREATOR : Parcelable.Creator<Subhead> {
        override fun createFromParcel(parcel: Parcel): Subhead {
            // A null string at this position in the parcel makes !! throw NullPointerException.
            return Subhead(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Subhead?> {
            return arrayOfNulls(size)
        }
    }

}
