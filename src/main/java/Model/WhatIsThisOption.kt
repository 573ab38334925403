/*
 * Moves one answer option through an Android Parcel as id, text and optional audio name, read back
 * in that same order.
 */
package Model

import android.os.Parcel
import android.os.Parcelable

data class WhatIsThisOption(
    val id: Int,
    val text: String,
    val audio: String?
) : Parcelable {
    
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WhatIsThisOption> = object : Parcelable.Creator<WhatIsThisOption> {
            override fun createFromParcel(parcel: Parcel): WhatIsThisOption {
                // The read order must match writeToParcel: the int, then text, then audio; text
                // must be non-null, but audio may come back null because a null write reads as
                // null.
                return WhatIsThisOption(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()
                )
            }
            override fun newArray(size: Int): Array<WhatIsThisOption?> {
                return arrayOfNulls(size)
            }
        }
    }
    
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(text)
        parcel.writeString(audio)
    }
    
    override fun toString(): String {
        return "WhatIsThisOption(id=$id, text=$text, audio=$audio)"
    }
}
