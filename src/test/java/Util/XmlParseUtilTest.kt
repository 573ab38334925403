/*
 * Parses a sequencing question file with XmlParseUtil and checks the fields the image sequencing
 * game reads: the trimmed title, the id, the attempted flag, and each option's position in the
 * document beside its image order. A file whose question lacks choices, or a blank file, must give
 * null.
 */
package Util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The sequencing game's question file, as the image sequencing NavGraph reads it. */
class XmlParseUtilTest {

    /**
     * Options are listed with image order 2 before 1, so position in the document and order
     * differ.
     */
    private val xml = """
        <quiz><questions><book_title><![CDATA[ The Seed ]]></book_title>
          <question id="4" QNo="1" correct="2" isAttemped="TRUE">
            <audio>q1.mp3</audio>
            <choices roundBg="#fff">
              <option id="7"><image order="2">b.png</image></option>
              <option id="8"><image order="1">a.png</image></option>
            </choices>
          </question>
        </questions></quiz>
    """.trimIndent()

    @Test
    fun parsesQuestionsAndKeepsEachOptionsDocumentPosition() {
        val questions = XmlParseUtil.parseXml(xml).questions
        // Spaces inside the CDATA are trimmed.
        assertEquals("The Seed", questions.book_title)
        val question = questions.questionList.single()
        assertEquals(4, question.id)
        // isAttemped="TRUE" in upper case reads as true.
        assertEquals(true, question.isAttemped)
        assertEquals(listOf(0, 1), question.choices.options.map { it.originalPosition })
        assertEquals(listOf(2, 1), question.choices.options.map { it.image!!.order })
    }

    @Test
    fun aQuestionWithoutChoicesOrABlankFileGivesNull() {
        // The regex removes the whole choices element across line breaks; the question left
        // without it gives null.
        assertNull(XmlParseUtil.parseXmlOrNull(xml.replace(Regex("<choices[\\s\\S]*</choices>"), "")))
        assertNull(XmlParseUtil.parseXmlOrNull("  "))
    }
}
