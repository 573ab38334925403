/*
 * Wraps a single question set and passes the Parcel straight through to that set's own writer and
 * creator, adding no bytes of its own.
 */
package Model

import android.os.Parcel
import android.os.Parcelable

data class FindTheObjectsQuizMaster(
        val questions: FindTheObjectsQuestions
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        questions.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FindTheObjectsQuizMaster> {
        override fun createFromParcel(parcel: Parcel): FindTheObjectsQuizMaster {
            // Reads nothing itself, so the parcel position must be exactly where the nested
            // question set begins.
            return FindTheObjectsQuizMaster(FindTheObjectsQuestions.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<FindTheObjectsQuizMaster?> {
            return arrayOfNulls(size)
        }
    }
}
