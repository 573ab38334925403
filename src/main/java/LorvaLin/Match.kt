/*
 * Parcelable record of an id, a color string and an Image. The image's fields are written inline,
 * right after the id and color.
 */
package LorvaLin

import android.os.Parcel
import android.os.Parcelable

data class Match(
    val id: Int,
    val color: String,
    val image: Image
) : Parcelable {
    /**
     * Image reads its fields straight from this same parcel, so the order here must mirror
     * writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        Image.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(color)
        image.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Match> {
        override fun createFromParcel(parcel: Parcel) = Match(parcel)
        override fun newArray(size: Int): Array<Match?> = arrayOfNulls(size)
    }
}
