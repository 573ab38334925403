/*
 * Turns story HTML into plain text and into Span objects that carry character ranges. getSpans
 * splits audio markup at closing span tags and makes any untagged leading text its own span, then
 * setSpanRange swaps @identifier markers for their titles and records where each span sits in the
 * page text. getPageElementString builds page text with the same substitution and spacing rules.
 * getNormalText and getAsciiKeyValues read an asset through ReaderApplication.appContext, so that
 * must be set before they run.
 */
package util

import android.text.Html
import app.ReaderApplication
import java.util.Locale
import model.RealSmartWord
import model.Span
import org.json.JSONObject

class StringUtil {
    companion object {
        fun getNormalText(htmlString: String): String {
            // Everything up to and including the first '>' is dropped, so "<p class=x>Hi" becomes
            // "Hi"; input without any '>' comes back unchanged.
            val indexOfClassEnds = htmlString.indexOfFirst { it == '>' }
            if (indexOfClassEnds == -1)
                return htmlString
            var line = htmlString.substring(indexOfClassEnds)
                .removePrefix(">")

            // The asset is read and parsed again on every call.
            val asciiKeyValues = getAsciiKeyValues()

            line.drop(1)
            // The entity is still literal text here, so trim() leaves it alone, and fromHtml then
            // decodes it to U+2005.
            line = line.replace("&#32;","&#8197;")
            line = line.trim()

            // A space is put before each newline, so "a\nb" becomes "a \nb".
            var plainText = Html.fromHtml(line, 0).toString().replace("\n", " \n")

            // Each key from the asset map is replaced by its value's toString(), in the map's
            // iteration order.
            asciiKeyValues.forEach {
                plainText = plainText.replace(it.key, it.value.toString())
            }

            // Input that begins with a br tag gives output that begins with "\n", after leading
            // spaces are stripped.
            if (htmlString.startsWith("<br />") ||
                    htmlString.startsWith("<br/>") ||
                    htmlString.startsWith("<br /> ")){
                if (plainText.startsWith(" "))
                    plainText = plainText.trimStart()

                plainText = "\n" + plainText
            }

            return plainText
        }

        private fun getAsciiKeyValues(): Map<String, Any> {
            val jsonStr = with(Utils) { ReaderApplication.appContext.readJsonAsset("ascii_value.json") }
            val jsonObject = JSONObject(jsonStr)
            return with(Utils) { jsonObject.toMap() }
        }

        fun getSmartWord(string: String) :List<String>{
            // For "see @cat run @ x" the pieces after the first are "cat run " and " x", so only
            // "cat" is kept, because " x" starts with an empty word.
            val splits = string.split("@")
            val wordList = ArrayList<String>()
            if (splits.size > 1){
                for (i in 1 until splits.size){
                    val firstWord = splits[i].split(" ").first()
                    if (firstWord.isEmpty())
                        continue
                    wordList.add(firstWord)
                }
            }
            return wordList
        }

        fun getSpans(audioText: String, smartWords: List<RealSmartWord>): List<Span> {
            // Pieces that are empty or only whitespace tokens are dropped, and tabs are stripped
            // from the rest.
            val lines = audioText.split("</span>")
                .filter { it.isNotEmpty() && it != "\n\t\t\t\t" }
                .filter { it.isNotEmpty() && it != "\n" }
                .filter { it.isNotEmpty() && it != "\t" }
                .map { it.replace("\t", "") }

            val smartWordTitles = ArrayList<String>()
            for (word in smartWords) {
                smartWordTitles.add(word.title)
            }

            val spans = ArrayList<Span>()
            for (item in lines) {
                var text = item.trim()
                text.replace("<br/>", "\n")
                text.replace("<br />", "\n")
                val tagIndex = text.indexOf("<")
                val leadingText: String
                // Non-blank text before the first '<' is emitted as a separate span ahead of the
                // tagged text.
                if (tagIndex != -1) {
                    val beforeTag = text.substring(0, tagIndex)
                    if (beforeTag.trim().isNotEmpty()) {
                        // Text placed before the first tag becomes its own span
                        leadingText = text.split("<span ")
                            .filter { it.isNotEmpty() && it != "\n\t\t\t\t" }[0]
                            .trim()
                        spans.add(Span(leadingText.trim()))
                    } else {
                        leadingText = ""
                    }
                } else {
                    leadingText = ""
                }
                // removePrefix changes nothing unless text really starts with leadingText.
                text = text.removePrefix(leadingText)
                text.replace("\r\n", "")
                text.replace("\n", "<br />")
                spans.add(Span(text.trim()))
            }
            // Ranges are set only after every span exists, and the step also rewrites span.text.
            setSpanRange(spans, smartWords)
            return spans
        }

        fun getPageElementString(spans: List<Span>?, smartWords: List<RealSmartWord>): String {
            if (spans.isNullOrEmpty())
                return ""
            var pageText = ""
            for (span in spans) {
                for (word in smartWords) {
                    if (span.text.contains(word.identifier)) {
                        val regex = Regex("[^A-Za-z0-9]")
                        val title = regex.replace(word.title, "").lowercase(Locale.ROOT)
                        val identifier = regex.replace(word.identifier, "").lowercase(Locale.ROOT)
                        // Multi-word smart words are joined with narrow no-break spaces
                        if (title == identifier && word.title.split(" ").size > 1) {
                            val joinedTitle = word.title.replace(" ", "\u202f")
                            span.text = span.text.replace("@" + word.identifier, joinedTitle.trim())
                        }
                    }
                }
                // A trailing space is added unless removeSpaceAfter is set.
                pageText += span.text + if (span.removeSpaceAfter) "" else " "
            }
            // The double-space replace is a single pass, so three spaces become two. For example,
            // "Hi  there ." becomes "Hi there.", and &nbsp; becomes U+00A0.
            return pageText.replace("  ", " ")
                .replace(" .", ".")
                .replace(" &nbsp;", "\u00a0")
                .replace("&nbsp;", "\u00a0")
        }

        // Records where each span's text lies in the page text built so far
        private fun setSpanRange(spans: ArrayList<Span>, smartWords: List<RealSmartWord>) {
            val iterator = spans.iterator()
            var pageText = ""
            while (iterator.hasNext()) {
                val span = iterator.next()
                for (word in smartWords) {
                    // Here the span must also list the identifier, and there is no multi-word
                    // check, so single-word titles are replaced too.
                    if (span.text.contains(word.identifier) && span.smartWords.contains(word.identifier)) {
                        val regex = Regex("[^A-Za-z0-9]")
                        val title = regex.replace(word.title, "").lowercase(Locale.ROOT)
                        val identifier = regex.replace(word.identifier, "").lowercase(Locale.ROOT)
                        if (title != identifier)
                            continue
                        val joinedTitle = word.title.replace(" ", "\u202f")
                        span.text = span.text.replace("@" + word.identifier, joinedTitle.trim())
                    }
                }
                // The page text is normalised after each append, so ranges refer to the normalised
                // text.
                pageText = (pageText + span.text + (if (span.removeSpaceAfter) "" else " "))
                    .replace("  ", " ")
                    .replace(" .", ".")
                    .replace(" &nbsp;", "\u00a0")
                    .replace("&nbsp;", "\u00a0")
                if (pageText.isNotEmpty() && span.text.isNotEmpty() && pageText.contains(span.text)) {
                    // lastIndexOf picks the copy just appended when the same text occurred
                    // earlier. If normalisation changed it, as "Hi ." turning into "Hi.", contains
                    // fails and the range stays unset.
                    val startIndex = pageText.lastIndexOf(span.text)
                    span.textRange.startIndex = startIndex
                    span.textRange.length = span.text.length
                }
            }
        }
    }
}
