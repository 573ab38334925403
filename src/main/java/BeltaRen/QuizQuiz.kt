/*
 * Wraps one Questions value so it can travel in a Parcel; it adds no fields of its own, so its
 * parcel data is exactly the wrapped Questions.
 */
package BeltaRen

import android.os.Parcel
import android.os.Parcelable

data class QuizQuiz(
    val questions: Questions
) : Parcelable {
    /**
     * Reads through the Questions creator, matching writeToParcel, which delegates the same way.
     */
    constructor(parcel: Parcel) : this(
        Questions.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        questions.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<QuizQuiz> {
        override fun createFromParcel(parcel: Parcel) = QuizQuiz(parcel)
        override fun newArray(size: Int) = arrayOfNulls<QuizQuiz>(size)
    }
}
