/*
 * Flattens one question's type, correct answer, QNo, id, Qst body and Hint into a Parcel and reads
 * them back in the same sequence, because a Parcel stores no field names.
 */
package BelsaVik

import android.os.Parcel
import android.os.Parcelable

data class Question(val questionType:String, val correct:String,
                    val QNo:Int, val id:Int, val qst:Qst, val hint: Hint):Parcelable{


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(questionType)
        dest.writeString(correct)
        dest.writeInt(QNo)
        dest.writeInt(id)
        qst.writeToParcel(dest,flags)
        hint.writeToParcel(dest,flags)


    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<Question>{
        override fun createFromParcel(parcel: Parcel): Question {
            // Kotlin evaluates arguments left to right, so the two strings and two ints are read
            // in write order, and !! throws if either string comes back null.
            return Question(parcel.readString()!!,parcel.readString()!!,parcel.readInt(),
                    parcel.readInt(),Qst.createFromParcel(parcel),Hint.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<Question?> {
            return arrayOfNulls(size)
        }
    }
}
