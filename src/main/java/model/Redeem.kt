/*
 * Mutable redeem record that parcels image, points and the redeemed flag, with the Parcel
 * constructor reading them back in the same order.
 */
package model

import android.os.Parcel
import android.os.Parcelable

class Redeem(): Parcelable {

    var image: String? = null
    var points: String? = null
    /**
     * These annotations fix the Java accessor names as isIsAlreadyRedeem and setIsAlreadyRedeem.
     */
    @get:JvmName("isIsAlreadyRedeem")
    @set:JvmName("setIsAlreadyRedeem")
    var isAlreadyRedeem: Boolean = false



    constructor(parcel: Parcel) : this() {
        image = parcel.readString()
        points = parcel.readString()
        isAlreadyRedeem = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(points)
        // The flag is written as the byte 1 or 0, and the reader treats any nonzero byte as true.
        parcel.writeByte(if (isAlreadyRedeem) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Redeem> {
        override fun createFromParcel(parcel: Parcel): Redeem {
            return Redeem(parcel)
        }

        override fun newArray(size: Int): Array<Redeem?> {
            return arrayOfNulls(size)
        }
    }
}
