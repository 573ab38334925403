/*
 * Pairs a text value with an order number and writes both to an Android Parcel as an int and then
 * a string, which createFromParcel reads back in that order.
 */
package WelsaRen

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class TextWrapper(val order:Int,val value:String):Parcelable {
  
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(order)
    dest.writeString(value)
  }
  
  override fun describeContents(): Int = 0
  
  class Creator : Parcelable.Creator<TextWrapper> {
    /**
     * The !! expects the non-null string that writeToParcel wrote for value.
     */
    override fun createFromParcel(parcel: Parcel): TextWrapper = TextWrapper(
        parcel.readInt(),
        parcel.readString()!!
    )
    
    override fun newArray(size: Int): Array<TextWrapper?> = arrayOfNulls(size)
  }
  
  companion object {
    @JvmField val CREATOR: Parcelable.Creator<TextWrapper> = Creator()
  }
}
