package DrawPadsUtil

import ZallaTor.WordFind
import ZallaTor.WordSearch
import org.w3c.dom.Element
import org.xml.sax.InputSource
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory

/**
 * Parses doodle.xml: a root element holding one <wordFind> per drawing prompt, each with the
 * children <id>, <userAns>, <wordQuestion>, <wordIntroduction> and <audio> (a file name under
 * doodle/assets/). A missing child reads as "" (id as 0).
 */
object DrawYourDoodleWordSearchXmlParseUtil {

    /** The prompts in file order, or null when the text is blank, not XML, or holds no <wordFind>. */
    fun parseXmlOrNull(xmlString: String): List<WordSearch>? {
        if (xmlString.isBlank()) return null
        val root = try {
            DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(InputSource(StringReader(xmlString.removePrefix("\uFEFF")))).documentElement
        } catch (e: Exception) {
            return null
        }
        val nodes = root.getElementsByTagName("wordFind")
        val list = (0 until nodes.length).map { index ->
            val element = nodes.item(index) as Element
            WordSearch(
                WordFind(
                    id = text(element, "id").toIntOrNull() ?: 0,
                    userAns = text(element, "userAns"),
                    wordQuestion = text(element, "wordQuestion"),
                    wordIntroduction = text(element, "wordIntroduction"),
                    audio = text(element, "audio")
                )
            )
        }
        return list.ifEmpty { null }
    }

    private fun text(element: Element, tag: String): String =
        element.getElementsByTagName(tag).item(0)?.textContent?.trim().orEmpty()
}
