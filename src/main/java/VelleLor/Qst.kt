/*
 * Holds a question body (text, zero or more images, an audio string and an optional helper) and
 * flattens it into a Parcel in a fixed order that the Parcel constructor reads back in the same
 * order.
 */
package VelleLor

import android.os.Parcel
import android.os.Parcelable

data class Qst(
    val text: Text,
    val images: List<Image>,
    val audio: String,
    val helper: String? = null,
) : Parcelable {
    /**
     * Derived from text.content on every read, so it is neither stored nor parceled separately.
     */
    val desc: String get() = text.content

    constructor(parcel: Parcel) : this(
        Text.CREATOR.createFromParcel(parcel),
        mutableListOf<Image>().apply {
            // The count written by writeToParcel; with 0 the range 1..0 is empty and no Image is
            // read.
            val l = parcel.readInt()
            for (i in 1..l) add(Image.CREATOR.createFromParcel(parcel))
        },
        parcel.readString()!!,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        text.writeToParcel(parcel, flags)
        parcel.writeInt(images.size)
        images.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(audio)
        // helper may be null; the constructor reads it with a plain readString, so null survives
        // the round trip.
        parcel.writeString(helper)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Qst> {
            override fun createFromParcel(parcel: Parcel) = Qst(parcel)

            override fun newArray(size: Int): Array<Qst?> = arrayOfNulls(size)
        }
    }
}
