/*
 * Holds one puzzle's texts, audio paths and image list, and flattens it to a Parcel and back
 * through CREATOR. CREATOR must read the fields in exactly the order writeToParcel writes them.
 */
package TelteRa

import android.os.Parcel
import android.os.Parcelable

data class Puzzle(
    val title: String,
    val instruction1: String,
    val instruction1_audio: String,
    val instruction2: String,
    val instruction2_audio: String,
    val images: List<String>,
    val randomly_pick_any: Int? = null
): Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(instruction1)
        parcel.writeString(instruction1_audio)
        parcel.writeString(instruction2)
        parcel.writeString(instruction2_audio)
        parcel.writeStringList(images)
        // A leading 1 marks a present value, a lone 0 marks null
        parcel.writeInt(randomly_pick_any?.let {
            parcel.writeInt(1)
            it
        } ?: 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Puzzle> {
        override fun createFromParcel(parcel: Parcel): Puzzle {
            // Each cast throws if the parcel yields null for that field.
            return  Puzzle(
                title= parcel.readString() as String,
                instruction1 = parcel.readString() as String,
                instruction1_audio = parcel.readString() as String,
                instruction2 = parcel.readString() as String,
                instruction2_audio = parcel.readString() as String,
                images = parcel.createStringArrayList() as List<String>,
                randomly_pick_any  = parcel.readInt().let {
                    // A 0 flag means no value follows. Any other flag means the next int is the
                    // value.
                    if(it == 0) null
                    else parcel.readInt()
                }
            )
        }

        override fun newArray(size: Int): Array<Puzzle?> {
            return arrayOfNulls(size)
        }
    }

}
