/*
 * Parcelable holder for a list of options and a list of matches. Each list is written as its size
 * followed by its elements, and the parcel constructor reads them back in that same order.
 */
package LorvaLin

import android.os.Parcel
import android.os.Parcelable

data class Choices(
    val options: List<Option> = emptyList(),
    val matches: List<Match> = emptyList(),
) : Parcelable {
    /**
     * Each count read here sets the list size, and every element constructor moves the parcel
     * forward, so this order must match writeToParcel exactly.
     */
    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { Option.CREATOR.createFromParcel(parcel) },
        List(parcel.readInt()) { Match.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(options.size)
        options.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(matches.size)
        matches.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Choices> {
        override fun createFromParcel(parcel: Parcel): Choices {
            return Choices(parcel)
        }

        override fun newArray(size: Int): Array<Choices?> {
            return arrayOfNulls(size)
        }
    }
}
