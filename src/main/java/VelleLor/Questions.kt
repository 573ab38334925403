/*
 * Carries a whole question set across Android Parcel boundaries: colour strings, a title font
 * size, nested title, page, front and instructions objects, and a list of questions. writeToParcel
 * appends every field to one flat Parcel, and CREATOR.createFromParcel reads them back in the same
 * sequence. Nested values use their own writeToParcel and CREATOR, so both sides advance one
 * shared read position.
 */
package VelleLor

import android.os.Parcel
import android.os.Parcelable

data class Questions(
        val titleBGColor: String,
        val questionTitleFontSize: Int,
        val titleTxtColor: String,
        val qBGColor: String,
        val chBGColor: String,
        val chBorderSelect: String,
        val chBorderColor: String,
        val feedbackBG: String,
        val title: Title,
        val page: Page,
        val front: Front,
        val instructions: Instructions,
        val questions: List<Question>) : Parcelable {

    /**
     * Field order here is the format, because createFromParcel reads by position with no tags.
     * Adding, removing or reordering a write without the matching read shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(titleBGColor)
        parcel.writeInt(questionTitleFontSize)
        parcel.writeString(titleTxtColor)
        parcel.writeString(qBGColor)
        parcel.writeString(chBGColor)
        parcel.writeString(chBorderSelect)
        parcel.writeString(chBorderColor)
        parcel.writeString(feedbackBG)
        // Nested objects are written inline with no null marker or class name, so the reader must
        // call exactly these CREATORs in this order.
        title.writeToParcel(parcel, flags)
        page.writeToParcel(parcel, flags)
        front.writeToParcel(parcel, flags)
        instructions.writeToParcel(parcel, flags)
        // Question count, then each question in order
        parcel.writeInt(questions.size)
        for (question in questions) {
            question.writeToParcel(parcel, flags)
        }
    }

    /**
     * Zero reports no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Questions> {
            override fun createFromParcel(parcel: Parcel): Questions {
                val titleBGColor = parcel.readString()
                val questionTitleFontSize = parcel.readInt()
                val titleTxtColor = parcel.readString()
                val qBGColor = parcel.readString()
                val chBGColor = parcel.readString()
                val chBorderSelect = parcel.readString()
                val chBorderColor = parcel.readString()
                val feedbackBG = parcel.readString()
                val title = Title.CREATOR.createFromParcel(parcel)
                val page = Page.CREATOR.createFromParcel(parcel)
                val front = Front.CREATOR.createFromParcel(parcel)
                val instructions = Instructions.CREATOR.createFromParcel(parcel)
                // Holds the count, not the list. For example, a stored 3 makes List run the lambda
                // for indices 0, 1 and 2, each reading the next question block in written order.
                val questions = parcel.readInt()
                // Each !! throws if its string read came back null, as when the Parcel does not
                // hold the layout written above.
                return Questions(
                    titleBGColor!!,
                    questionTitleFontSize,
                    titleTxtColor!!,
                    qBGColor!!,
                    chBGColor!!,
                    chBorderSelect!!,
                    chBorderColor!!,
                    feedbackBG!!,
                    title,
                    page,
                    front,
                    instructions,
                    List(questions) { Question.CREATOR.createFromParcel(parcel) }
                )
            }

            override fun newArray(size: Int): Array<Questions?> {
                return arrayOfNulls(size)
            }
        }
    }
}
