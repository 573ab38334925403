/*
 * Holds a stored image total, a Text and a list of images, and writes them to a Parcel in that
 * order.
 */
package VelleLor

import android.os.Parcel
import android.os.Parcelable

data class Hint(
    val totalImages: Int,
    val text: Text,
    val images: List<Image>
): Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // totalImages is its own constructor value, so it can differ from images.size.
        dest.writeInt(totalImages)
        text.writeToParcel(dest, flags)
        // The list's real size is written before the images so createFromParcel can rebuild
        // exactly that many Image records.
        dest.writeInt(images.size)
        images.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<Hint> {
        override fun createFromParcel(parcel: Parcel): Hint = Hint(
            parcel.readInt(),
            Text.CREATOR.createFromParcel(parcel),
            List(parcel.readInt()) { Image.CREATOR.createFromParcel(parcel) }
        )

        override fun newArray(size: Int): Array<Hint?> = arrayOfNulls(size)
    }
}
