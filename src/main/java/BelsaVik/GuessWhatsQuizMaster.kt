/*
 * Holds one Questions value as a Parcelable, and writing and reading both pass straight through to
 * Questions, so the nested types' own methods serialize the whole tree.
 */
package BelsaVik

import android.os.Parcelable
import android.os.Parcel

data class GuessWhatsQuizMaster(
    val questions: Questions
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        questions.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GuessWhatsQuizMaster> {
        override fun createFromParcel(parcel: Parcel): GuessWhatsQuizMaster {
            // Reads back what Questions wrote in writeToParcel, in the same order.
            return GuessWhatsQuizMaster(Questions.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<GuessWhatsQuizMaster?> {
            return arrayOfNulls(size)
        }
    }
}
