/*
 * Holds a text color string and a Text label, and writes them to a Parcel with the color first and
 * the nested Text after it.
 */
package LorvaLin

import android.os.Parcel
import android.os.Parcelable

data class QuestionType(
    val textColor: String,
    val text: Text
):Parcelable{
    /**
     * Must read in the same order writeToParcel writes; the !! throws if the color string comes
     * back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        Text.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(textColor)
        text.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QuestionType> {
            override fun createFromParcel(parcel: Parcel) = QuestionType(parcel)
            override fun newArray(size: Int) = arrayOfNulls<QuestionType>(size)
        }
    }
}
