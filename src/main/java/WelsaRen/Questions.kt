/*
 * Holds a whole question set (title, page, front and back images, instructions and the list of
 * Question objects) for kotlinx.serialization and for Android Parcel transfer. Each part writes
 * itself into the shared Parcel in a fixed sequence, and createFromParcel reads the parts back in
 * that same sequence. Adding or moving a field therefore needs the same change on both sides.
 */
package WelsaRen

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class Questions(val title:Title,
                     val page:ImageWrapper,
                     val front:ImageWrapper,
                     val instructions:TextWrapper,
                     val question:List<Question>,
                     val back:ImageWrapper) :Parcelable{
  
  override fun writeToParcel(dest: Parcel, flags: Int) {
    title.writeToParcel(dest,flags)
    page.writeToParcel(dest,flags)
    front.writeToParcel(dest,flags)
    instructions.writeToParcel(dest,flags)
    // The length prefix tells the reader where the list ends and back begins; with 3 questions the
    // reader loops three times and then reads back.
    dest.writeInt(question.size)
    question.forEach { question -> question.writeToParcel(dest, flags) }
    back.writeToParcel(dest,flags)
  }
  
  override fun describeContents(): Int = 0
  
  class Creator : Parcelable.Creator<Questions> {
    override fun createFromParcel(parcel: Parcel): Questions {
      val title = Title.CREATOR.createFromParcel(parcel)
      val page = ImageWrapper.CREATOR.createFromParcel(parcel)
      val front = ImageWrapper.CREATOR.createFromParcel(parcel)
      val instructions = TextWrapper.CREATOR.createFromParcel(parcel)
      val size = parcel.readInt()
      val question = ArrayList<Question>(size).apply {
        repeat(size) {
          add(Question.CREATOR.createFromParcel(parcel))
        }
      }
      return Questions(
          title,
          page,
          front,
          instructions,
          question,
          ImageWrapper.CREATOR.createFromParcel(parcel)
      )
    }
    
    override fun newArray(size: Int): Array<Questions?> = arrayOfNulls(size)
  }
  
  companion object {
    @JvmField val CREATOR: Parcelable.Creator<Questions> = Creator()
  }
}
