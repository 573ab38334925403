/*
 * Holds one page element's audio and layout strings, derives display text and spans from
 * audio_text through StringUtil, and parses the timeline string into numbers. Text and spans are
 * built together, either by initial() on first access or by smartWordsSetup with the given smart
 * words. Only the eight constructor strings are parcelled, so text, spans and smart words are
 * rebuilt after unparcelling.
 */
package model

import android.os.Parcel
import android.os.Parcelable
import util.StringUtil

data class PageElement(
    val audio_delay: String,
    val audio_file: String,
    val audio_text: String,
    val audio_timeline: String,
    val font_size: String,
    val line_height: String,
    val font: String,
    val text_position: String
): Parcelable
{
    private var textField: String? = null
    val text: String
        get() {
            // Either getter triggers initial(), which fills both fields, so the other getter then
            // reuses them.
            if (textField == null) {
                initial()
            }
            return textField!!
        }
    private var spansField: List<Span>? = null
    val spans: List<Span>
        get() {
            if (spansField == null) {
                initial()
            }
            return spansField!!
        }
     var smartWords: List<RealSmartWord> = mutableListOf()

    fun smartWordsSetup(smartWords: List<RealSmartWord>) {
        this.smartWords = smartWords
        // Spans must be set first because the next line reads them through the spans getter, which
        // then returns this value without running initial().
        spansField=StringUtil.getSpans(audio_text, smartWords)
        textField= StringUtil.getPageElementString(spans, smartWords)
    }


    fun initial() {
        // Calling initial() after smartWordsSetup replaces the smart words with an empty list and
        // rebuilds text and spans without them.
        smartWords = mutableListOf()
        spansField = StringUtil.getSpans(audio_text, smartWords)
        textField = StringUtil.getPageElementString(spans, smartWords)
    }


    fun updateTimeLineValues():MutableList<Float>{

        val timeLine= mutableListOf<Float>()
        // For example, "1.5, 2 x 2" splits into 1.5, 2, x and 2; x fails the number pattern and is
        // dropped.
        val timeLineString = audio_timeline.trim().split("[\\s,]+".toRegex()).filter { it.isNotEmpty() }.mapNotNull {
            val trimmed = it.trim()
            if (trimmed.matches("^-?\\d+(\\.\\d+)?$".toRegex())) trimmed.toFloatOrNull() else null
        }
        // The set removes duplicates while keeping first-seen order, so that example yields 1.5
        // and 2.0.
        timeLine.addAll(timeLineString.toSet())

        return timeLine
    }

    override fun writeToParcel(dest:Parcel , flags: Int) {
        dest. writeString(audio_delay)
        dest. writeString(audio_file)
        dest. writeString(audio_text)
        dest. writeString(audio_timeline)
        dest. writeString(font_size)
        dest. writeString(line_height)
        dest. writeString(font)
        dest. writeString(text_position)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PageElement> {
        override fun createFromParcel(parcel: Parcel) =
            PageElement(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

        override fun newArray(size: Int) = arrayOfNulls<PageElement>(size)
    }
}
