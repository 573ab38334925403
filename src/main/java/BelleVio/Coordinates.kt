/*
 * Wraps the JSON "xywh" string, mapped by Gson's field name, and carries it through an Android
 * Parcel as one string.
 */
package BelleVio

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Coordinates(
    @field:SerializedName("xywh") val xywh: String
) : Parcelable {

    /**
     * Reads back the single string that writeToParcel wrote; the !! throws if the parcel held null
     * at this position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(xywh)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Coordinates> {
        override fun createFromParcel(parcel: Parcel): Coordinates = Coordinates(parcel)
        override fun newArray(size: Int): Array<Coordinates?> = arrayOfNulls(size)
    }
}
