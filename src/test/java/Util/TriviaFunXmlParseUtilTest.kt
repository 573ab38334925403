/*
 * Reads a trivia XML string with TriviaFunXmlParseUtil and checks the correct ids, the front image
 * and a question without a hint. It then writes the parsed TriviaFunQuizMaster to a Parcel and
 * reads it back as an equal object. The second test checks that parseQuizMasterOrNull gives null
 * for input that is cut off or empty.
 */
package Util

import CyveRo.TriviaFunQuizMaster
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Reads a trivia.xml as the game does, and carries the quiz through a Parcel. */
@RunWith(RobolectricTestRunner::class)
class TriviaFunXmlParseUtilTest {
    /**
     * The first question carries a hint element and the second has none, so only the second hint
     * is expected to be null.
     */
    private val xml = """<quiz><qBGColor>#FFFFFF</qBGColor><front><image order="1">cover.png</image></front>
        <question correct="b" QNo="1"><qst><text order="1">Sky?</text><audio_file>q1.mp3</audio_file></qst>
        <header><subhead name="Q1"/></header><choices type="text"><option id="a"><text>Green</text></option>
        <option id="b"><text>Blue</text><image order="1">blue.png</image></option></choices><hint totalImages="0"/></question>
        <question correct="a" QNo="2"><qst><text order="1">Grass?</text></qst><choices type="text">
        <option id="a"><text>Green</text></option><option id="b"><text>Red</text></option></choices></question></quiz>"""

    @Test
    fun parsesQuestionsAndSurvivesParcel() {
        val master = TriviaFunXmlParseUtil.parseQuizMaster(xml)
        // Questions keep document order, so the correct ids read b, then a.
        assertEquals(listOf("b", "a"), master.questions.questions.map { it.correct })
        assertEquals("cover.png", master.questions.front.image.first().content)
        assertNull(master.questions.questions[1].hint)
        val parcel = Parcel.obtain()
        master.writeToParcel(parcel, 0)
        // Rewinds the parcel; createFromParcel reads from the current position, which is the end
        // after writing.
        parcel.setDataPosition(0)
        // assertEquals uses equals, so the test passes only if the copy is equal in value to the
        // original.
        assertEquals(master, TriviaFunQuizMaster.createFromParcel(parcel))
    }

    @Test
    fun brokenXmlGivesNull() {
        // An unclosed document and an empty string both give null rather than an exception.
        assertNull(TriviaFunXmlParseUtil.parseQuizMasterOrNull("<quiz><question>"))
        assertNull(TriviaFunXmlParseUtil.parseQuizMasterOrNull(""))
    }
}
