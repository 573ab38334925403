/*
 * Wraps one Image as a Parcelable and delegates writing and reading, so the parcel holds only
 * Image's int and string.
 */
package BelsaVik

import android.os.Parcelable
import android.os.Parcel

data class Page(
    val image: Image
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        image.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Page> {
        override fun createFromParcel(parcel: Parcel): Page {
            // Mirrors writeToParcel by reading only the Image fields, in Image's order.
            return Page(Image.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<Page?> {
            return arrayOfNulls(size)
        }
    }
}
