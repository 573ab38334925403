/*
 * Wraps one Questions set so it can be passed through an Android Parcel. Writing and reading both
 * hand off entirely to Questions, so this class adds no bytes of its own.
 */
package MivaVan

import android.os.Parcel
import android.os.Parcelable

data class  FillInTheBlanksQuizMaster(val questions: Questions):Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        questions.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FillInTheBlanksQuizMaster> {
        override fun createFromParcel(parcel: Parcel): FillInTheBlanksQuizMaster {
            // Reads straight into Questions with no header of its own, matching writeToParcel,
            // which writes only what Questions writes.
            return FillInTheBlanksQuizMaster(Questions.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<FillInTheBlanksQuizMaster?> {
            return arrayOfNulls(size)
        }
    }
}
