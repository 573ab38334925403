/*
 * Wraps a single Text and parcels it by handing all the work to Text, so a Title takes up exactly
 * the same stream data as its Text.
 */
package BelsaVik

import android.os.Parcel
import android.os.Parcelable

data class Title(val text:Text):Parcelable{
    override fun writeToParcel(dest: Parcel, flags: Int) {
        text.writeToParcel(dest,flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR:Parcelable.Creator<Title>{
        override fun createFromParcel(parcel: Parcel): Title {
            return Title( Text.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<Title?> {
            return arrayOfNulls(size)
        }
    }
}
