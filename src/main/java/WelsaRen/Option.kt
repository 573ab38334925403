/*
 * Holds an id, a list of TextWrapper and an isCorrected flag that defaults to false, for
 * kotlinx.serialization and Parcel transport.
 */
package WelsaRen

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Option(
    val id: Int,
    val text: List<TextWrapper>,
    val isCorrected: Boolean = false
) : Parcelable {
    /**
     * Reads in write order: id, text count, each TextWrapper inline, then the flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        mutableListOf<TextWrapper>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(TextWrapper.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(text.size)
        text.forEach { it.writeToParcel(parcel, flags) }
        // The flag is stored as an int; the reader treats any non-zero value as true, so 1 becomes
        // true and 0 becomes false.
        parcel.writeInt(if (isCorrected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Option> {
        override fun createFromParcel(parcel: Parcel): Option = Option(parcel)
        override fun newArray(size: Int): Array<Option?> = arrayOfNulls(size)
    }
}
