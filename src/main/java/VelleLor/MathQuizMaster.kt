/*
 * Holds one Questions value and parcels only that value, passing both writing and reading to
 * Questions, so its Parcel layout is the same as that of Questions.
 */
package VelleLor

import android.os.Parcel
import android.os.Parcelable

data class MathQuizMaster(
    val questions: Questions
): Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) { questions.writeToParcel(dest, flags) }
    companion object CREATOR : Parcelable.Creator<MathQuizMaster> {
        override fun createFromParcel(parcel: Parcel): MathQuizMaster = MathQuizMaster(Questions.CREATOR.createFromParcel(parcel))
        override fun newArray(size: Int): Array<MathQuizMaster?> = arrayOfNulls(size)
    }
}
