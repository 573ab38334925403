/*
 * Carries a choice type, a list of options and an answer string, which defaults to empty. The
 * three are written to a Parcel in a fixed order and read back in that same order.
 */
package VelleLor

import android.os.Parcel
import android.os.Parcelable

data class Choices(
    val type: String,
    val options: List<Option>,
    val ans: String = ""
): Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        // The count comes before the options so createFromParcel knows how many Option records to
        // rebuild before it reads the answer string.
        dest.writeInt(options.size)
        options.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(ans)
    }
    companion object CREATOR : Parcelable.Creator<Choices> {
        override fun createFromParcel(parcel: Parcel): Choices = Choices(
            parcel.readString()!!,
            List(parcel.readInt()) { Option.CREATOR.createFromParcel(parcel) },
            parcel.readString()!!
        )
        override fun newArray(size: Int): Array<Choices?> = arrayOfNulls(size)
    }
}
