/*
 * Wraps one Questions value and hands all parcelling to it, so its parcel layout is exactly that
 * of a bare Questions, with no fields of its own.
 */
package CyveRo

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class TriviaFunQuizMaster(
    val questions: Questions
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        questions.writeToParcel(dest, flags)
    }
    companion object CREATOR : Parcelable.Creator<TriviaFunQuizMaster> {
        override fun createFromParcel(parcel: Parcel): TriviaFunQuizMaster {
            // Reading goes straight through Questions.CREATOR, which matches writeToParcel, since
            // nothing is written before the nested value.
            return TriviaFunQuizMaster(Questions.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<TriviaFunQuizMaster?> {
            return arrayOfNulls(size)
        }
    }
}
