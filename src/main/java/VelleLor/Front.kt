/*
 * Wraps one Image and parcels it by passing the Parcel straight to Image, so the stored layout is
 * the image's order integer followed by its URL.
 */
package VelleLor

import android.os.Parcel
import android.os.Parcelable

data class Front(
    val image: Image
): Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) { image.writeToParcel(dest, flags) }
    companion object CREATOR : Parcelable.Creator<Front> {
        override fun createFromParcel(parcel: Parcel): Front = Front(Image.CREATOR.createFromParcel(parcel))
        override fun newArray(size: Int): Array<Front?> = arrayOfNulls(size)
    }
}
