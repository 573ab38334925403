/*
 * Moves a single hint text through an Android Parcel as one string and back.
 */
package Model

import android.os.Parcel
import android.os.Parcelable

data class WhatIsThisHint(
    val text: String
) : android.os.Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WhatIsThisHint> = object : Parcelable.Creator<WhatIsThisHint> {
            override fun createFromParcel(parcel: Parcel): WhatIsThisHint {
                // The !! holds because text is non-null and writeToParcel writes it as that one
                // string; a parcel with a null string there would throw.
                return WhatIsThisHint(
                    parcel.readString()!!
                )
            }
            override fun newArray(size: Int): Array<WhatIsThisHint?> {
                return arrayOfNulls(size)
            }
        }
    }
    
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
    }
    
    override fun toString(): String {
        return "WhatIsThisHint(text=$text)"
    }
}
