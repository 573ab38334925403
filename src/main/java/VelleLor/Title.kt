/*
 * Wraps one Text and parcels it by delegating to Text's writer and CREATOR, so a Title takes
 * exactly a Text's bytes with no header.
 */
package VelleLor

import android.os.Parcel
import android.os.Parcelable

data class Title(
        val text: Text) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Title> {
            override fun createFromParcel(parcel: Parcel): Title {
                return Title(Text.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Title?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // No null marker or type tag is written, so readers must call Text.CREATOR at this
        // position.
        text.writeToParcel(parcel, flags)
    }
}
