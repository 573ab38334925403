/*
 * Moves a list of answer options through an Android Parcel as a count followed by each option's
 * fields, rebuilt in the same order on read.
 */
package Model

import android.os.Parcel
import android.os.Parcelable

data class WhatIsThisChoices(
    val option: List<WhatIsThisOption>
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WhatIsThisChoices> = object : Parcelable.Creator<WhatIsThisChoices> {
            override fun createFromParcel(parcel: Parcel): WhatIsThisChoices {
                // Size prefix followed by each option written in place
                val size = parcel.readInt()
                // The list is sized from the count; a parcel holding two options reads 2, then two
                // id/text/audio groups.
                val list = ArrayList<WhatIsThisOption>(size)
                for (i in 0 until size) {
                    // Each option is read inline, as no class name is stored per item.
                    list.add(WhatIsThisOption.CREATOR.createFromParcel(parcel))
                }
                return WhatIsThisChoices(list)
            }
            override fun newArray(size: Int): Array<WhatIsThisChoices?> {
                return arrayOfNulls(size)
            }
        }
    }
    
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so the reader knows how many to decode; two options write 2, then
        // id, text and audio twice.
        dest.writeInt(option.size)
        for (item in option) {
            item.writeToParcel(dest, flags)
        }
    }
}
