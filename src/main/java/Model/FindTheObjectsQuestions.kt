/*
 * Writes a whole question set into a Parcel by handing it to each nested part's own writer in a
 * fixed order: page, front, question type, book title, a size-prefixed question list, then back.
 * The creator reads them back in exactly that order, because each reader starts where the previous
 * one stopped.
 */
package Model

import android.os.Parcel
import android.os.Parcelable

data class FindTheObjectsQuestions(
        val page: FindTheObjectsPage,
        val front: FindTheObjectsFront,
        val questionType: FindTheObjectsQuestionType,
        val bookTitle: String,
        val questionList: List<FindTheObjectsQuestion>,
        val back: FindTheObjectsBack
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        page.writeToParcel(parcel, flags)
        front.writeToParcel(parcel, flags)
        questionType.writeToParcel(parcel, flags)
        parcel.writeString(bookTitle)
        // For example, three questions write 3 followed by three question records, and the creator
        // then loops three times.
        parcel.writeInt(questionList.size)
        for (item in questionList) {
            item.writeToParcel(parcel, flags)
        }
        back.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FindTheObjectsQuestions> {
        override fun createFromParcel(parcel: Parcel): FindTheObjectsQuestions {
            val page = FindTheObjectsPage.CREATOR.createFromParcel(parcel)
            val front = FindTheObjectsFront.CREATOR.createFromParcel(parcel)
            val oqt = FindTheObjectsQuestionType.createFromParcel(parcel)
            val bookTitle = parcel.readString()
            val length = parcel.readInt()
            val ques = mutableListOf<FindTheObjectsQuestion>()
            for (i in 0 until length) {
                ques.add(FindTheObjectsQuestion.CREATOR.createFromParcel(parcel))
            }
            // Back is read last because it was written after the list. Moving it on only one side
            // would shift every field read after it.
            val back = FindTheObjectsBack.CREATOR.createFromParcel(parcel)
            return FindTheObjectsQuestions(page, front, oqt, bookTitle!!, ques, back)
        }

        override fun newArray(size: Int): Array<FindTheObjectsQuestions?> {
            return arrayOfNulls(size)
        }
    }
}
