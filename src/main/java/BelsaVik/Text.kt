/*
 * Holds one ordered piece of text content and round-trips it through a Parcel as an int followed
 * by a string.
 */
package BelsaVik

import android.os.Parcel
import android.os.Parcelable

data class Text(val order:Int, val content:String):Parcelable{
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(order)
        dest.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR:Parcelable.Creator<Text>{
        override fun createFromParcel(parcel: Parcel): Text {
            // The int is read before the string to match writeToParcel.
            return Text(parcel.readInt(),parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Text?> {
            return arrayOfNulls(size)
        }
    }


}
