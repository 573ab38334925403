/*
 * Checks DrawYourDoodleWordSearchXmlParseUtil.parseXmlOrNull. Each <wordFind> becomes one entry,
 * in file order, with its text trimmed and missing fields filled as 0 or "". Unfinished or empty
 * input gives null rather than throwing.
 */
package DrawPadsUtil

import ZallaTor.WordFind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DrawYourDoodleWordSearchXmlParseUtilTest {

    @Test
    fun readsEachPromptInFileOrder() {
        val list = DrawYourDoodleWordSearchXmlParseUtil.parseXmlOrNull(
            """<doodle><wordFind><id>4</id><userAns>x</userAns><wordQuestion> Draw a cat </wordQuestion>
               <wordIntroduction>Whiskers</wordIntroduction><audio>cat.mp3</audio></wordFind>
               <wordFind><wordQuestion>Draw the sun</wordQuestion></wordFind></doodle>""")!!
        // The second entry has only a question, so it shows the defaults: id 0 and empty strings.
        assertEquals(listOf(WordFind(4, "x", "Draw a cat", "Whiskers", "cat.mp3"), WordFind(0, "", "Draw the sun", "", "")),
            list.map { it.wordFind })
    }

    @Test
    fun textThatIsNotXmlGivesNull() {
        assertNull(DrawYourDoodleWordSearchXmlParseUtil.parseXmlOrNull("<doodle><wordFind>"))
        assertNull(DrawYourDoodleWordSearchXmlParseUtil.parseXmlOrNull(""))
    }
}
