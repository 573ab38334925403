/*
 * Turns an XML string into a MatchTheFollowingsQuizMaster tree by walking a DOM document. parseXml
 * builds the document, requires a <questions> element and hands it down a chain of private
 * parsers: questions, then question type and each question, then content and choices, then options
 * and matches, then text and image. Each parser reads attributes and child elements by tag name.
 * Any failure along the way, such as a missing required element or a non-numeric attribute, ends
 * as an IllegalArgumentException from parseXml, which parseXmlOrNull turns into null.
 */
package LanmeNex

import LorvaLin.Choices
import LorvaLin.Image
import LorvaLin.Match
import LorvaLin.MatchTheFollowingsQuizMaster
import LorvaLin.Option
import LorvaLin.Question
import LorvaLin.QuestionContent
import LorvaLin.QuestionType
import LorvaLin.Questions
import LorvaLin.Text

import java.io.StringReader

import javax.xml.parsers.DocumentBuilderFactory

import org.w3c.dom.Element
import org.w3c.dom.NodeList
import org.xml.sax.InputSource

object MatchTheFollowingsXmlParseUtil {
    /**
     * parseXml rethrows every exception as IllegalArgumentException, so catching only that type
     * here maps any failure, blank input included, to null.
     */
    fun parseXmlOrNull(xmlString: String): MatchTheFollowingsQuizMaster? {
        return try {
            parseXml(xmlString)
        } catch (exception: IllegalArgumentException) {
            null
        }
    }

    fun parseXml(xmlString: String): MatchTheFollowingsQuizMaster {
        return try {
            // This throw sits inside the try, so the catch below rethrows it with a prefix, e.g.
            // "Error parsing XML string: XML string is blank".
            if (xmlString.isBlank()) {
                throw IllegalArgumentException("XML string is blank")
            }

            val factory = DocumentBuilderFactory.newInstance()
            val builder = factory.newDocumentBuilder()
            // Never resolve external entities
            builder.setEntityResolver { _, _ -> InputSource(StringReader("")) }
            // A leading U+FEFF byte order mark is stripped because the parser rejects any
            // character that comes before the XML declaration or root element.
            val inputStream = InputSource(StringReader(xmlString.removePrefix("\uFEFF")))
            val doc = builder.parse(inputStream)
            doc.documentElement.normalize()

            MatchTheFollowingsQuizMaster(
                questions = parseQuestions(
                    doc.documentElement.getSingleElementOrNull("questions")
                        ?: throw IllegalArgumentException("Missing <questions> element")
                )
            )
        } catch (e: Exception) {
            // The stack trace is printed first, so a failure still shows up even when
            // parseXmlOrNull returns null; only the original message is carried into the new
            // exception.
            e.printStackTrace()
            throw IllegalArgumentException("Error parsing XML string: ${e.message}")
        }
    }

    private fun parseQuestions(questionsElement: Element): Questions {
        // A missing <book_title>, <page>, <front> or <back> becomes an empty string, but a missing
        // <question_type> aborts the parse.
        val bookTitle = questionsElement.getSingleElementOrNull("book_title")?.textContent ?: ""
        val page = questionsElement.getSingleElementOrNull("page")?.textContent ?: ""
        val front = questionsElement.getSingleElementOrNull("front")?.textContent ?: ""
        val back = questionsElement.getSingleElementOrNull("back")?.textContent ?: ""
        val questionType = parseQuestionType(
            questionsElement.getSingleElementOrNull("question_type")
                ?: throw IllegalArgumentException("Missing <question_type> element")
        )
        // getElementsByTagName searches all descendants, not just direct children, so every
        // <question> anywhere under <questions> is parsed, in document order.
        val questions = questionsElement.getElements("question").map { parseQuestion(it) }

        return Questions(
            bookTitle = bookTitle,
            page = page,
            front = front,
            questionType = questionType,
            back=back,
            questionList = questions
        )
    }

    private fun parseQuestionType(questionTypeElement: Element): QuestionType {
        // getAttribute returns an empty string when the attribute is absent, so textColor is ""
        // rather than null.
        val textColor = questionTypeElement.getAttribute("textcolor")
        val textElement = questionTypeElement.getSingleElementOrNull("text")
            ?: throw IllegalArgumentException("Missing <text> element")

        return QuestionType(textColor = textColor, text = parseText(textElement))
    }

    private fun parseQuestion(questionElement: Element): Question {
        val questionType = questionElement.getAttribute("questionType")
        // toBoolean gives true only for "true" in any letter case, so a missing or different value
        // gives false.
        val isAttemped = questionElement.getAttribute("isAttemped").toBoolean()
        // Numeric attributes must be present and parse as integers: section="2" gives 2, but an
        // absent attribute reads as "", and toInt then throws, failing the whole document.
        val section = questionElement.getAttribute("section").toInt()
        val QNo = questionElement.getAttribute("QNo").toInt()
        val questionId = questionElement.getAttribute("id").toInt()
        val matchId = questionElement.getAttribute("match").toInt()
        val qst = parseQuestionContent(
            questionElement.getSingleElementOrNull("qst")
                ?: throw IllegalArgumentException("Missing <qst> element")
        )
        // Each <choices> descendant becomes one Choices entry; if there are none, the list is
        // empty and no error is raised.
        val choices = parseChoices(questionElement.getElementsByTagName("choices").asList())

        return Question(
            questionType = questionType,
            isAttempted = isAttemped,
            section = section,
            questionNumber = QNo,
            id = questionId,
            match = matchId,
            questionContent = qst,
            choices = choices
        )
    }

    private fun parseQuestionContent(questionContentElement: Element): QuestionContent {
        val textElement = questionContentElement.getSingleElementOrNull("text")
            ?: throw IllegalArgumentException("Missing <text> element")
        // audio stays null when there is no <audio> element, unlike the required <text>.
        val audio = questionContentElement.getSingleElementOrNull("audio")?.textContent

        return QuestionContent(text = parseText(textElement), audio = audio)
    }

    private fun parseChoices(choicesElements: List<Element>): List<Choices> {
        return choicesElements.map { choiceElement ->
            val options = choiceElement.getElements("option").map { parseOption(it) }
            // These are <match> child elements of this <choices>, separate from the question's
            // match attribute; each one needs an id and an <image>.
            val matches = choiceElement.getElements("match").map { parseMatch(it) }
            Choices(options = options, matches = matches)
        }
    }

    private fun parseOption(optionElement: Element): Option {
        val id = optionElement.getAttribute("id").toInt()
        val color = optionElement.getAttribute("color")
        val imageElement = optionElement.getSingleElementOrNull("image")
            ?: throw IllegalArgumentException("Missing <image> element")
        return Option(id = id, color = color, image = parseImage(imageElement))
    }

    private fun parseMatch(matchElement: Element): Match {
        val id = matchElement.getAttribute("id").toInt()
        val color = matchElement.getAttribute("color")
        val imageElement = matchElement.getSingleElementOrNull("image")
            ?: throw IllegalArgumentException("Missing <image> element")
        return Match(id = id, color = color, image = parseImage(imageElement))
    }

    private fun parseText(textElement: Element): Text {
        val order = textElement.getAttribute("order").toInt()
        // Trimming drops whitespace and line breaks left by XML indentation, e.g. "\n  Hello  "
        // becomes "Hello".
        val value = textElement.textContent.trim()
        return Text(order = order, content = value)
    }

    private fun parseImage(imageElement: Element): Image {
        val order = imageElement.getAttribute("order").toInt()
        val value = imageElement.textContent.trim()
        return Image(order = order, path = value)
    }

    // Extension function to get a single element; fails if it is missing
    private fun Element.getSingleElement(tagName: String): Element {
        return this.getElementsByTagName(tagName).item(0) as Element
    }

    // Extension function to get a single element or null if not found
    private fun Element.getSingleElementOrNull(tagName: String): Element? {
        val elements = this.getElementsByTagName(tagName)
        // item(0) is null for an empty list, and null is not an Element, so a missing tag yields
        // null instead of a cast failure.
        return if (elements.item(0) is Element) elements.item(0) as Element else null
    }

    // Extension function to get multiple elements
    private fun Element.getElements(tagName: String): List<Element> {
        val elementsList = this.getElementsByTagName(tagName)
        return elementsList.asList()
    }

    // Extension to convert NodeList to List<Element>
    private fun NodeList.asList(): List<Element> {
        // as? drops non-element nodes, keeping only Element entries in their list order.
        return (0 until this.length)
            .mapNotNull { this.item(it) as? Element }
    }

    // Extension to build a NodeList holding only the element nodes of this NodeList
    private fun NodeList.toNodeList(): NodeList {
        val elementList = (0 until this.length).mapNotNull { this.item(it) as? Element }
        val doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument()
        val root = doc.createElement("temp")
        elementList.forEach { root.appendChild(it) }
        return root.childNodes
    }
}
