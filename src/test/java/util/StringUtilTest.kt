/*
 * Runs StringUtil's smart-word, page-text and span helpers on short strings and checks what they
 * return.
 */
package util

import model.RealSmartWord
import model.Span
import model.TextRange
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How the reader turns a page's audio text into smart words and the shown page text. */
@RunWith(RobolectricTestRunner::class)
class StringUtilTest {

    /**
     * A Span with only the text and removeSpaceAfter set; the other fields are left empty or -1.
     */
    private fun span(text: String, removeSpaceAfter: Boolean = false) =
        Span("", 0f, "", text, "", "", -1, removeSpaceAfter, listOf(), TextRange(-1, -1))

    @Test
    fun smartWordsAreTheWordsAfterEachAt() {
        // A lone @ followed by a space yields no word, so only big and red come back.
        assertEquals(listOf("big", "red"), StringUtil.getSmartWord("read @big dog @ x @red"))
    }

    @Test
    fun pageTextJoinsMultiWordSmartWordsAndTidiesSpacing() {
        val iceCream = RealSmartWord(title = "Ice Cream", identifier = "ice_cream")
        val text = StringUtil.getPageElementString(
            listOf(span("I like @ice_cream ."), span("Bye", removeSpaceAfter = true)), listOf(iceCream)
        )
        assertEquals("I like Ice\u202fCream. Bye", text)
    }

    @Test
    fun textBeforeASpanBecomesItsOwnSpanAndLeavesTheSpansWordAndStyleWhole() {
        // No smart words are passed; only the split and the style are checked.
        val spans = StringUtil.getSpans("a <span style=\"color:#ff0000;\">cat</span>", listOf())
        assertEquals(listOf("a", "cat"), spans.map { it.text })
        assertEquals("#ff0000", spans[1].color)
    }
}
