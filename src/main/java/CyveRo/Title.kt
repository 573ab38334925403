/*
 * Holds a list of Text entries and parcels it as an Int count followed by each Text's own two
 * strings; CREATOR reads the count and then that many Text values.
 */
package CyveRo

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class Title(
    val text: List<Text>
) : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // For two entries the parcel holds 2, then the order and content of the first entry,
            // then those of the second.
            this.writeInt(text.size)
            for(txt in text){
                txt.writeToParcel(dest, flags)
            }
        }
    }
    companion object CREATOR : Parcelable.Creator<Title> {
        override fun createFromParcel(parcel: Parcel): Title {
            val txSize = parcel.readInt()
            val txtXdata = ArrayList<Text>(txSize)
            // A count of 0 gives the empty range 1..0, so an empty list is returned.
            for(i in 1..txSize){
                txtXdata.add(Text.createFromParcel(parcel))
            }
            return Title(txtXdata)
        }

        override fun newArray(size: Int): Array<Title?> {
            return arrayOfNulls(size)
        }
    }


}
