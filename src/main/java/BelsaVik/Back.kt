/*
 * Wraps one Image as a Parcelable and adds no fields of its own, so its parcel layout is exactly
 * Image's.
 */
package BelsaVik

import android.os.Parcelable
import android.os.Parcel

data class Back(
    val image: Image
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        image.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Back> {
        /**
         * Reads in the same order Image.writeToParcel wrote, since nothing else comes before it.
         */
        override fun createFromParcel(parcel: Parcel): Back {
            return Back(Image.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<Back?> {
            return arrayOfNulls(size)
        }
    }
}
