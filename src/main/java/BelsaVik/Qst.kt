/*
 * Packs an image, a list of Text pieces and an optional audio string into a Parcel and rebuilds
 * them, reading the fields back in the exact order they were written.
 */
package BelsaVik

import android.os.Parcel
import android.os.Parcelable

data class Qst(val image:Image, val textList:List<Text>, val audio:String?):Parcelable{
    override fun writeToParcel(dest: Parcel, flags: Int) {
        image.writeToParcel(dest,flags)
        // The count comes before the items so the reader knows how many Text records precede the
        // audio string.
        dest.writeInt(textList.size)
        for (item in textList){
            item.writeToParcel(dest,flags)

        }
        dest.writeString(audio)

    }


    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR:Parcelable.Creator<Qst>{
        override fun createFromParcel(parcel: Parcel): Qst {
            val image = Image.createFromParcel(parcel)
            val size = parcel.readInt()
            val textList = ArrayList<Text>(size)
            // A size of 0 gives the empty range 0..-1, so nothing is read.
            for (text in 0..size-1){
                textList.add(Text.createFromParcel(parcel))
            }
            val audio = parcel.readString()
            return Qst(image,textList,audio)
        }

        override fun newArray(size: Int): Array<Qst?> {
            return arrayOfNulls(size)
        }


    }


}
