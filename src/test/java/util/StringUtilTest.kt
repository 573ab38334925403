package util

import model.RealSmartWord
import model.Span
import model.TextRange
import org.junit.Assert.assertEquals
import org.junit.Test

/** How the reader turns a page's audio text into smart words and the shown page text. */
class StringUtilTest {

    private fun span(text: String, removeSpaceAfter: Boolean = false) =
        Span("", 0f, "", text, "", "", -1, removeSpaceAfter, listOf(), TextRange(-1, -1))

    @Test
    fun smartWordsAreTheWordsAfterEachAt() {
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
}
