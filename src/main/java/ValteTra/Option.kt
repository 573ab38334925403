/*
 * Writes an option whose Text and Image children may be null. A 1 or 0 presence flag comes before
 * each child, and the child's own fields follow only when it is present. createFromParcel reads
 * each flag and calls the child's creator only when the flag is nonzero.
 */
package ValteTra

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class Option(
    val id: Int = 0, // default value
    val text: Text? = null, // default value
    val image: Image? = null,
    val originalPosition: Int = 0, // default value
    var isMatched: Boolean = false // default value
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // let returns Unit, which is never null, so the elvis branch that writes 0 runs only when
        // text itself is null; text=null with an image set writes id, 0, 1, then the image fields.
        text?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        image?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeInt(originalPosition)
        // The boolean is stored as an int; reading treats any nonzero value as true.
        parcel.writeInt(if (isMatched) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Option> {
        override fun createFromParcel(parcel: Parcel): Option {
            // Kotlin evaluates these positional arguments left to right, so the reads happen in
            // the same order as the writes.
            return Option(
                parcel.readInt(),
                parcel.readInt().takeIf { it != 0 }?.let { parcelableCreator<Text>().createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { Image.CREATOR.createFromParcel(parcel) },
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Option?> {
            return arrayOfNulls(size)
        }
    }
}
