/*
 * Holds a question's text as a list of TextWrapper pieces plus an audio string, and moves them
 * through an Android Parcel.
 */
package WelsaRen

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class QuestionText(val text:List<TextWrapper>, val audio:String) : Parcelable {
  
  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The count goes first so that the reader knows how many TextWrapper entries come before the
    // audio string; an empty list writes just 0.
    dest.writeInt(text.size)
    text.forEach { textWrapper -> textWrapper.writeToParcel(dest, flags) }
    dest.writeString(audio)
  }
  
  override fun describeContents(): Int = 0
  
  class Creator : Parcelable.Creator<QuestionText> {
    override fun createFromParcel(parcel: Parcel): QuestionText {
      val size = parcel.readInt()
      val text = ArrayList<TextWrapper>(size).apply {
        repeat(size) {
          add(TextWrapper.CREATOR.createFromParcel(parcel))
        }
      }
      return QuestionText(
          text,
          parcel.readString()!!
      )
    }
    
    override fun newArray(size: Int): Array<QuestionText?> = arrayOfNulls(size)
  }
  
  companion object {
    @JvmField val CREATOR: Parcelable.Creator<QuestionText> = Creator()
  }
}
