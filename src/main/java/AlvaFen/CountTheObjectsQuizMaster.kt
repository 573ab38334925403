/*
 * Wraps a single Questions value so it can travel in a Parcel. Writing and reading both hand off
 * entirely to Questions, so the parcel holds only the Questions encoding.
 */
package AlvaFen

import android.os.Parcel
import android.os.Parcelable

data class CountTheObjectsQuizMaster(
    val questions: Questions
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        questions.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<CountTheObjectsQuizMaster> {
        /**
         * Reads through Questions.CREATOR, which must take the same fields in the same order that
         * Questions.writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel): CountTheObjectsQuizMaster =
            CountTheObjectsQuizMaster(Questions.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<CountTheObjectsQuizMaster?> = arrayOfNulls(size)
    }

    companion object {
        @Suppress("UNUSED")
        @JvmField
        val CREATOR: Parcelable.Creator<CountTheObjectsQuizMaster> = Creator()
    }
}
