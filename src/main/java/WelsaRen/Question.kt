/*
 * Holds one question (its type, numbering, text and choices) for kotlinx.serialization and for
 * transfer through an Android Parcel. A Parcel carries no field names, so writeToParcel and
 * createFromParcel must keep the same order: the type string, then section, QNo and id, then the
 * nested text and the choices.
 */
package WelsaRen

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class Question(val questionType:String,
                    val section:Int,
                    val QNo:Int,
                    val id:Int,
                    val qst:QuestionText,
                    val choices:Choices):Parcelable {
  
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(questionType)
    dest.writeInt(section)
    dest.writeInt(QNo)
    dest.writeInt(id)
    qst.writeToParcel(dest,flags)
    choices.writeToParcel(dest,flags)
  }
  
  override fun describeContents(): Int = 0
  
  class Creator : Parcelable.Creator<Question> {
    /**
     * Reads in the same order as writeToParcel; swapping any two reads garbles every later field.
     */
    override fun createFromParcel(parcel: Parcel): Question = Question(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        QuestionText.CREATOR.createFromParcel(parcel),
        Choices.CREATOR.createFromParcel(parcel)
    )
    
    override fun newArray(size: Int): Array<Question?> = arrayOfNulls(size)
  }
  
  companion object {
    @JvmField val CREATOR: Parcelable.Creator<Question> = Creator()
  }
}
