/*
 * Holds a title as a list of TextWrapper pieces and moves it through an Android Parcel as a count
 * followed by each piece.
 */
package WelsaRen

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class Title(val text:List<TextWrapper>):Parcelable {
  
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(text.size)
    text.forEach { textWrapper -> textWrapper.writeToParcel(dest,flags) }
  }
  
  override fun describeContents(): Int = 0
  
  class Creator : Parcelable.Creator<Title> {
    /**
     * For a count of 2 it reads exactly two pieces, which leaves the Parcel at whatever follows,
     * such as the page image when read from Questions.
     */
    override fun createFromParcel(parcel: Parcel): Title {
      val size = parcel.readInt()
      return Title(ArrayList<TextWrapper>(size).apply {
        repeat(size) {
          add(TextWrapper.CREATOR.createFromParcel(parcel))
        }
      })
    }
    
    override fun newArray(size: Int): Array<Title?> = arrayOfNulls(size)
  }
  
  companion object {
    @JvmField val CREATOR: Parcelable.Creator<Title> = Creator()
  }
}
