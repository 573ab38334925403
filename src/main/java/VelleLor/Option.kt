package VelleLor

import android.os.Parcel
import android.os.Parcelable

data class Option(
    val id: Int,
    val text: Text,
    val image: List<Image>? = null,
    var selected: Boolean = false
): Parcelable {
    // The shown answer text, which the question screen compares with the choices' answer.
    val value: String get() = text.content

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        text.writeToParcel(dest, flags)
        // A leading 0 marks a missing image list, 1 a present one followed by its size
        if (image == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(image.size)
            image.forEach { it.writeToParcel(dest, flags) }
        }
        // selected is stored as 1 or 0, and on reading any nonzero value gives true.
        dest.writeInt(if (selected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Option> {
        /**
         * Constructor arguments are evaluated left to right, so the reads follow the write order:
         * id, text, null flag, list, selected.
         */
        override fun createFromParcel(parcel: Parcel): Option = Option(
            parcel.readInt(),
            Text.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else List(parcel.readInt()) { Image.CREATOR.createFromParcel(parcel) },
            parcel.readInt() != 0
        )
        override fun newArray(size: Int): Array<Option?> = arrayOfNulls(size)
    }
}
