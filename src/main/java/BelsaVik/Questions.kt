/*
 * Serializes a whole question set, from the title and page data through the question list to the
 * back section, as one Parcel stream. writeToParcel hands each part to that part's own writer, and
 * createFromParcel calls the matching readers in the same order. Changing the order on one side
 * only would misread every field after it.
 */
package BelsaVik

import android.os.Parcel
import android.os.Parcelable

data class Questions(val title: Title, val titleaudio:String,
                     val page:Page, val front:Front,
                     val instructions:Instructions,
                     val questionList:List<Question>,val back:Back) : Parcelable{
    override fun writeToParcel(dest: Parcel, flags: Int) {
        title.writeToParcel(dest,flags)
        dest.writeString(titleaudio)
        page.writeToParcel(dest,flags)
        front.writeToParcel(dest,flags)
        instructions.writeToParcel(dest,flags)
        // Writing the length first lets createFromParcel size its ArrayList and stop after that
        // many Question records, which leaves the stream at the Back data.
        dest.writeInt(questionList.size)
        for(question in questionList){
            question.writeToParcel(dest,flags)
        }
        back.writeToParcel(dest,flags)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR:Parcelable.Creator<Questions>{
        override fun createFromParcel(parcel: Parcel): Questions {
            val title = Title.createFromParcel(parcel)
            val titleaudio = parcel.readString()!!
            val page= Page.createFromParcel(parcel)
            val front= Front.createFromParcel(parcel)
            val instructions = Instructions.createFromParcel(parcel)
            val size = parcel.readInt()
            val questionList =ArrayList<Question>(size)
            // For a size of 2 this reads indices 0 and 1, one Question each.
            for(i in 0..size-1) {

                questionList.add(Question.createFromParcel(parcel))
            }

            val back = Back.createFromParcel(parcel)
            return Questions(title,titleaudio,page, front,instructions,questionList,back)
        }

        override fun newArray(size: Int): Array<Questions?> {
            return arrayOfNulls(size)
        }
    }
}
