/*
 * Parcelable wrapper around one Questions value. It writes and reads nothing of its own and passes
 * the parcel straight to that value's parcel methods.
 */
package LorvaLin

import android.os.Parcel
import android.os.Parcelable

data class MatchTheFollowingsQuizMaster(
    val questions: Questions,
) : Parcelable {
    /**
     * The parcel must be positioned at the start of the Questions data, since no header or count
     * comes before it.
     */
    constructor(parcel: Parcel) : this(
        Questions.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        questions.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MatchTheFollowingsQuizMaster> {
        override fun createFromParcel(parcel: Parcel) = MatchTheFollowingsQuizMaster(parcel)
        override fun newArray(size: Int): Array<MatchTheFollowingsQuizMaster?> =
            arrayOfNulls(size)
    }
}
