/*
 * Turns a quiz XML string into a QuizQuiz tree: the first book_title under the root gives the
 * title, and every question element becomes a Question built from its attributes and its qst,
 * header, choices and hint children. Missing elements, attributes or unparsable numbers fall back
 * to empty strings, zero or empty lists instead of failing. Any exception during parsing is
 * rethrown as an IllegalArgumentException, with a variant that returns null instead. Lookups use
 * getElementsByTagName, so they match descendants at any depth, not just direct children.
 */
package Util

import BeltaRen.Choice
import BeltaRen.Header
import BeltaRen.Hint
import BeltaRen.Question
import BeltaRen.QuestionText
import BeltaRen.Questions
import BeltaRen.QuizQuiz
import BeltaRen.Subhead
import BeltaRen.TextContent

import java.io.StringReader

import javax.xml.parsers.DocumentBuilderFactory

import org.w3c.dom.Document
import org.w3c.dom.Element
import org.xml.sax.InputSource

object QuizXmlParseUtil {
    fun parseQuiz(xmlString: String): QuizQuiz {
        try {
            // Thrown inside the try, so callers see it wrapped as "Error parsing XML string: XML
            // string is blank".
            if (xmlString.isBlank()) {
                throw IllegalArgumentException("XML string is blank")
            }

            val factory = DocumentBuilderFactory.newInstance()
            // Keep DOCTYPE declarations and external entities from being processed
            runCatching { factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true) }
            factory.isExpandEntityReferences = false
            val builder = factory.newDocumentBuilder()
            // Drops a leading byte order mark, which the parser would otherwise read as content
            // before the prolog.
            val inputStream = InputSource(StringReader(xmlString.removePrefix("\uFEFF")))
            val doc: Document = builder.parse(inputStream).apply { documentElement.normalize() }
            val root = doc.documentElement
            val questionsElement = getSingleElement(root, "book_title")
            val bookTitle = questionsElement?.textContent?.trim() ?: ""
            // Matches question elements at any depth under the root, in document order.
            val questionElements = getElements(root, "question")

            val questions = Questions(
                bookTitle = bookTitle,
                questionList = questionElements.map { parseQuestion(it) }
            )

            return QuizQuiz(questions = questions)
        } catch (e: Exception) {
            throw IllegalArgumentException("Error parsing XML string: ${e.message}", e)
        }
    }

    private fun parseQuestion(element: Element): Question {
        val questionType = getAttributeOrDefault(element, "questionType", "")
        val correct = getAttributeAsInt(element, "correct", 0)
        // toBoolean gives true only for "true" in any letter case; any other value, including the
        // default, gives false.
        val isAttempted = getAttributeOrDefault(element, "isAttempted", "false").toBoolean()
        val userAns = getAttributeOrDefault(element, "userAns", "")
        val section = getAttributeOrDefault(element, "section", "")
        val qNo = getAttributeAsInt(element, "QNo", 0)
        val id = getAttributeAsInt(element, "id", 0)

        // item(0) yields null when there is no qst, and parseQuestionText then returns an empty
        // audio file and no text.
        val questionTextElement = element.getElementsByTagName("qst").item(0) as? Element
        val questionText = parseQuestionText(questionTextElement)

        val headerElement = element.getElementsByTagName("header").item(0) as? Element
        val header = parseHeader(headerElement)

        val choicesElement = element.getElementsByTagName("choices").item(0) as? Element
        val choices = choicesElement?.let { parseChoices(it) } ?: emptyList()

        val hintElement = element.getElementsByTagName("hint").item(0) as? Element
        val hint = parseHint(hintElement)

        return Question(
            questionType = questionType,
            correct = correct,
            isAttempted = isAttempted,
            userAns = userAns,
            section = section,
            QNo = qNo,
            id = id,
            qst = questionText,
            header = header,
            choices = choices,
            hint = hint
        )
    }

    private fun parseQuestionText(element: Element?): QuestionText {
        val audioFile = element?.getElementsByTagName("audio_file")?.item(0)?.textContent?.trim() ?: ""
        // Collects every text element under qst, including ones nested deeper, each kept with its
        // order attribute.
        val text = element?.let { getElements(it, "text") }?.map { parseTextContent(it) }
            ?: emptyList()
        return QuestionText(audioFile = audioFile, text = text)
    }

    private fun parseChoices(element: Element): List<Choice> {
        return getElements(element, "option").map { parseChoice(it) }
    }

    private fun parseChoice(element: Element): Choice {
        val id = getAttributeAsInt(element, "id", 0)
        // Takes the first audio_file anywhere inside the option; if there is none, the result is
        // an empty string.
        val audioFile = element.getElementsByTagName("audio_file").item(0)?.textContent?.trim() ?: ""
        val text = getElements(element, "text").map { parseTextContent(it) }

        return Choice(id = id, audioFile = audioFile, text = text)
    }

    private fun parseTextContent(element: Element): TextContent {
        val order = getAttributeAsInt(element, "order", 0)
        val value = element.textContent.trim()
        return TextContent(order = order, content = value)
    }

    private fun parseHeader(element: Element?): Header {
        // Only the first subhead counts; a missing header or subhead yields a Subhead with an
        // empty name and value.
        val subhead = element?.getElementsByTagName("subhead")?.item(0) as? Element
        return Header(subhead = parseSubhead(subhead))
    }

    private fun parseSubhead(element: Element?): Subhead {
        val name = element?.let { getAttributeOrDefault(it, "name", "") } ?: ""
        val value = element?.textContent?.trim() ?: ""
        return Subhead(name = name, value = value)
    }

    private fun parseHint(element: Element?): Hint {
        val textHeader = element?.getElementsByTagName("text_header")?.item(0)?.textContent?.trim() ?: ""
        val text = element?.let { getElements(it, "text") }?.map { parseTextContent(it) }
            ?: emptyList()
        // A missing or non-numeric font_size, such as "12pt", becomes 0.
        val fontSize = element?.getElementsByTagName("font_size")?.item(0)?.textContent?.trim()?.toIntOrNull() ?: 0
        return Hint(textHeader = textHeader, text = text, fontSize = fontSize)
    }

    /**
     * Catching IllegalArgumentException covers every parse failure, since parseQuiz rewraps all
     * exceptions into that type.
     */
    fun parseQuizOrNull(xmlString: String): QuizQuiz? {
        return try {
            parseQuiz(xmlString)
        } catch (e: IllegalArgumentException) {
            null
        }
    }


    /**
     * Returns the first match at any depth, or null when there is no match or it is not an
     * Element.
     */
    private fun getSingleElement(parent: Element, tagName: String): Element? =
        parent.getElementsByTagName(tagName).let { nodes ->
            if (nodes.length > 0) nodes.item(0) as? Element else null
        }

    /**
     * mapNotNull drops nodes that are not Elements and keeps document order.
     */
    private fun getElements(parent: Element, tagName: String): List<Element> =
        parent.getElementsByTagName(tagName).let { nodes ->
            (0 until nodes.length).mapNotNull { nodes.item(it) as? Element }
        }


    private fun getAttributeOrDefault(parent: Element, attr: String, default: String): String =
        parent.getAttribute(attr)?.takeIf { it.isNotBlank() } ?: default

    /**
     * A value that fails toIntOrNull also gets the default: QNo="7" gives 7, while QNo="a" or no
     * QNo gives 0.
     */
    private fun getAttributeAsInt(parent: Element, attr: String, default: Int): Int =
        getAttributeOrDefault(parent, attr, default.toString()).toIntOrNull() ?: default
}
