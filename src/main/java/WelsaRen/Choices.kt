/*
 * Carries a list of Option through a Parcel as a count followed by each Option written inline, and
 * is also marked for kotlinx.serialization.
 */
package WelsaRen

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Choices(val option: List<Option>) : Parcelable {
    constructor(parcel: Parcel) : this(
        mutableListOf<Option>().apply {
            // This count sets how many Options are decoded, so it must be the value writeToParcel
            // put first.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(Option.CREATOR.createFromParcel(parcel))
            }
        })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(option.size)
        option.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Choices> {
        override fun createFromParcel(parcel: Parcel): Choices = Choices(parcel)
        override fun newArray(size: Int): Array<Choices?> = arrayOfNulls(size)
    }
}
