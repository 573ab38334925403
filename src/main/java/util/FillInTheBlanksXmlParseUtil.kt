package util

import MivaVan.FillInTheBlanksQuizMaster
import MivaVan.Option
import MivaVan.Question
import MivaVan.Questions
import MivaVan.Text
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element
import org.xml.sax.InputSource

/**
 * Reads <book>/fillinblanks/fillinblanks.xml: a <questions> element holding book_title, page,
 * front, instructions and back, then <question> elements. A question's <qst> holds its <audio> and
 * its sentence as <text order="n"> parts, an empty part standing for the blank; its <choices> hold
 * <option id="n"><text>word</text></option>, and the question's correct attribute is the index
 * (from 0) of the right option in that list.
 */
object FillInTheBlanksXmlParseUtil {

    // Returns null for a blank or malformed file, or one without <questions>.
    fun parseXmlOrNull(xmlString: String): FillInTheBlanksQuizMaster? = try {
        val factory = DocumentBuilderFactory.newInstance()
        runCatching { factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true) }
        val doc = factory.newDocumentBuilder().parse(InputSource(StringReader(xmlString.removePrefix("\uFEFF"))))
        doc.documentElement.normalize()
        val root = doc.documentElement
        val questions = if (root.tagName == "questions") root else root.getElementsByTagName("questions").item(0) as Element
        FillInTheBlanksQuizMaster(
            Questions(
                title = childText(questions, "book_title"),
                pageImage = childText(questions, "page"),
                frontImage = childText(questions, "front"),
                instructions = childText(questions, "instructions"),
                questionList = elements(questions, "question").map { parseQuestion(it) },
                backImage = childText(questions, "back")
            )
        )
    } catch (e: Exception) {
        null
    }

    private fun parseQuestion(element: Element): Question {
        val correct = element.getAttribute("correct").toIntOrNull() ?: 0
        val qst = element.getElementsByTagName("qst").item(0) as? Element
        val choices = (element.getElementsByTagName("choices").item(0) as? Element)
            ?.let { elements(it, "option") }.orEmpty()
        return Question(
            questionType = element.getAttribute("questionType"),
            correct = correct,
            isAttempted = element.getAttribute("isAttempted").toBoolean(),
            userAnswer = element.getAttribute("userAns"),
            section = element.getAttribute("section"),
            questionNumber = element.getAttribute("QNo").toIntOrNull() ?: 0,
            id = element.getAttribute("id").toIntOrNull() ?: 0,
            textParts = qst?.let { texts(it) }.orEmpty().map { it.content },
            audio = qst?.let { childText(it, "audio") }.orEmpty(),
            choices = choices.mapIndexed { index, option ->
                Option(option.getAttribute("id").toIntOrNull() ?: index, texts(option).joinToString(" ") { it.content }, index == correct)
            },
            hint = (element.getElementsByTagName("hint").item(0) as? Element)?.textContent?.trim().orEmpty()
        )
    }

    // The <text> parts in their order attribute's order (document order where it is missing).
    private fun texts(parent: Element): List<Text> = elements(parent, "text")
        .mapIndexed { index, it -> Text(it.getAttribute("order").toIntOrNull() ?: index, it.textContent.trim()) }
        .sortedBy { it.order }

    private fun childText(parent: Element, tag: String): String =
        parent.getElementsByTagName(tag).item(0)?.textContent?.trim().orEmpty()

    private fun elements(parent: Element, tag: String): List<Element> =
        parent.getElementsByTagName(tag).let { nodes -> (0 until nodes.length).map { nodes.item(it) as Element } }
}
