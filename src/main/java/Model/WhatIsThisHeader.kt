/*
 * Sends a header's subhead through an Android Parcel, handing the write to the subhead and
 * rebuilding it from one string on read.
 */
package Model

import android.os.Parcel
import android.os.Parcelable

data class WhatIsThisHeader(
    val subhead: WhatIsThisSubhead
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WhatIsThisHeader> = object : Parcelable.Creator<WhatIsThisHeader> {
            override fun createFromParcel(parcel: Parcel): WhatIsThisHeader {
                // Rebuilds the subhead from a single non-null string, so this pairs only with a
                // subhead write that puts exactly that string first.
                return WhatIsThisHeader(
                    WhatIsThisSubhead(parcel.readString()!!)
                )
            }
            override fun newArray(size: Int): Array<WhatIsThisHeader?> {
                return arrayOfNulls(size)
            }
        }
    }
    
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        subhead.writeToParcel(parcel, flags)
    }
    
    override fun toString(): String {
        return "WhatIsThisHeader(subhead=$subhead)"
    }
}
