/*
 * Builds one styled run of text from an HTML span fragment, or rebuilds it from a Parcel. The
 * string constructor strips the tag markup and splits what remains on semicolons into
 * property:value pairs. It then fills the style fields from those pairs, scaling font-size to the
 * screen. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order,
 * with the TextRange written inline as the last fields.
 */
package model

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import app.ReaderApplication
import com.meltalio.reader.R
import util.StringUtil
import kotlin.math.min

class Span(
    var fontFamily: String,
    var fontSize: Float,
    var color: String,
    var text: String,
    var fontWeight: String,
    var fontStyle: String,
    var fontUnderLine: Int,
    var removeSpaceAfter: Boolean,
    var smartWords: List<String>,
    val textRange: TextRange
) : Parcelable {

    /**
     * Starts from placeholder values: empty strings, size 0, underline -1 and range (-1,-1). Any
     * style property missing from the fragment keeps its placeholder, and textRange is never
     * changed here.
     */
    constructor(htmlString: String) : this("", 0f, "", htmlString, "", "", -1, false, arrayListOf(),TextRange(-1,-1)) {
        val mText = StringUtil.getNormalText(htmlString)
        smartWords = StringUtil.getSmartWord(mText)
        text = mText
        // The longer " <span style=\"" form is replaced before "<span style=\"" so that its
        // leading space goes too. For example, style="color:red;font-weight:bold" becomes
        // ["color:red", "font-weight:bold"].
        var newHtmlTag = htmlString.replace("</span>", "")
            .replace(" <span style=\"", "")
            .replace("<span style=\"", "")
            .replace(" style=\"", "")
            .replace("style=\"", "")
            .replace("<br/>", "")
            .replace("<br /> ", "")
            .replace("<br />", "")
            .replace("\">", "")
            .replace("\n", "")
            .replace("\t ", "")
            .replace("\t", "")
            .split(";")


        newHtmlTag.forEach {
            // The first element is the property name and the last is its value, so a value that
            // holds a colon keeps only the part after the last one. A chunk with no colon has the
            // same first and last element.
            val subList = it.split(":")
            if (subList.first() == "font-family")
                fontFamily = subList.last()
            if (subList.first() == "font-size") {

                // A missing or non-numeric size skips only this declaration, leaving fontSize at
                // 0. For example, "18px" parses as 18f.
                val size = subList.lastOrNull()?.replace("px", "")?.toFloatOrNull() ?: return@forEach
                // Scale the size relative to a 768px reference against the shorter screen side
                val screenSize =
                    min(Resources.getSystem().displayMetrics.heightPixels, Resources.getSystem().displayMetrics.widthPixels)
                if (ReaderApplication.appContext.resources.getBoolean(
                        R.bool.isTablet
                    )
                ) {
                    // Example: 24px on a screen whose shorter side is 1536 gives 24 / 768 * 1536 =
                    // 48.
                    fontSize = ((size / 768) * screenSize).toFloat()
                }else{
                    fontSize = ((size / 768) * screenSize).toFloat()
                }
            }
            if (subList.first() == "color")
                this.color = subList.last()
            if (subList.first() == "font-weight")
                this.fontWeight = subList.last()
            if (subList.first() == "font-style")
                this.fontStyle = subList.last()
            // Any text-decoration value, even "none", sets the underline flag to 8.
            if (subList.first() == "text-decoration")
                this.fontUnderLine = 8
            // Only the exact value "1" sets this to true; any other value clears it.
            if (subList.first() == "removeSpaceAfter")
                this.removeSpaceAfter = subList.last() == "1"

        }

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel. The Boolean goes out as 1 or
     * 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fontFamily)
        dest.writeFloat(fontSize)
        dest.writeString(color)
        dest.writeString(text)
        dest.writeString(fontWeight)
        dest.writeString(fontStyle)
        dest.writeInt(fontUnderLine)
        dest.writeInt(if (removeSpaceAfter) 1 else 0)
        dest.writeStringList(smartWords)
        textRange.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<Span> {
        override fun createFromParcel(parcel: Parcel): Span {
            // Each readString()!! throws if a null string was read back.
            return Span(
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.createStringArrayList()!!,
                TextRange.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Span?> {
            return arrayOfNulls(size)
        }
    }


}
