/*
 * Wraps a single Questions value so it can be serialized with kotlinx.serialization and passed
 * through a Parcel.
 */
package WelsaRen

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class FunWithWordsQuizMaster(val questions: Questions) : Parcelable {
    /**
     * Adds no data of its own, so the parcel holds only what Questions writes and reads back.
     */
    constructor(parcel: Parcel) : this(
        Questions.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        questions.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FunWithWordsQuizMaster> {
        override fun createFromParcel(parcel: Parcel): FunWithWordsQuizMaster =
            FunWithWordsQuizMaster(parcel)

        override fun newArray(size: Int): Array<FunWithWordsQuizMaster?> = arrayOfNulls(size)
    }
}
