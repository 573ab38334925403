/*
 * Holds a quiz's eight String settings together with its title, page, front, instructions and
 * question list, and copies all of it to and from an Android Parcel by hand. writeToParcel writes
 * the fields in a fixed order, and CREATOR.createFromParcel reads them back in that same order, so
 * the two must always change together. Title and Question are written and read through their own
 * parcel methods. Page, Front and Instructions are read through creators obtained from
 * parcelableCreator. The class is also marked Serializable for kotlinx.serialization.
 */
package CyveRo

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import kotlinx.serialization.Serializable

@Serializable
data class Questions(
    val titleBGColor: String,
    val questionTitleFontSize: String,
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
    val questions: List<Question>
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            this.writeString(titleBGColor)
            this.writeString(questionTitleFontSize)
            this.writeString(titleTxtColor)
            this.writeString(qBGColor)
            this.writeString(chBGColor)
            this.writeString(chBorderSelect)
            this.writeString(chBorderColor)
            this.writeString(feedbackBG)
            // The nested values follow the eight strings in the same order that createFromParcel
            // reads them back.
            title.writeToParcel(dest,flags)
            page.writeToParcel(dest, flags)
            front.writeToParcel(dest, flags)
            instructions.writeToParcel(dest, flags)
            // The count comes before the items so the reader knows how many Question entries
            // follow; with three questions the parcel holds 3 and then three Question blocks.
            this.writeInt(questions.size)
            for(quest in questions){
                quest.writeToParcel(dest,flags)
            }
        }
    }


    companion object CREATOR : Parcelable.Creator<Questions> {
        override fun createFromParcel(parcel: Parcel): Questions {
            // readString can return null, and the !! checks in the constructor call then throw
            // NullPointerException instead of building a Questions with a missing setting.
            val titleBGColor = parcel.readString()
            val questionTitleFontSize = parcel.readString()
            val titleTxtColor = parcel.readString()
            val qBGColor = parcel.readString()
            val chBGColor = parcel.readString()
            val chBorderSelect = parcel.readString()
            val chBorderColor = parcel.readString()
            val feedbackBG = parcel.readString()
            val title = Title.createFromParcel(parcel)
            val page = parcelableCreator<Page>().createFromParcel(parcel)
            val front = parcelableCreator<Front>().createFromParcel(parcel)
            val instructions = parcelableCreator<Instructions>().createFromParcel(parcel)
            val qSize = parcel.readInt()
            val questions = ArrayList<Question>(qSize)
            // When qSize is 0 the range 1..0 is empty, so the result has an empty question list.
            for(i in 1..qSize){
                questions.add(Question.createFromParcel(parcel))
            }

            return Questions(
                titleBGColor!!, questionTitleFontSize!!, titleTxtColor!!, qBGColor!!,
                chBGColor!!, chBorderSelect!!, chBorderColor!!, feedbackBG!!, title, page, front, instructions, questions = questions
            )
        }

        override fun newArray(size: Int): Array<Questions?> {
            return arrayOfNulls(size)
        }

    }

}
