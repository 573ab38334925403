/*
 * Turns an XML string into a FindTheObjectsQuizMaster by building a DOM tree and walking it from
 * the first <questions> element down to questions, choices, options, texts and images. parseXml
 * owns the parser setup and error handling, and the private helpers each map one element to one
 * model object. Lookups use getElementsByTagName, which searches every descendant in document
 * order, and single values take the first match. Missing optional parts get fallback values, while
 * a missing <qst>, <choices> or option <image> throws and aborts the whole parse.
 */
package Util

import Model.FindTheObjectsBack
import Model.FindTheObjectsFront
import Model.FindTheObjectsImage
import Model.FindTheObjectsOption
import Model.FindTheObjectsPage
import Model.FindTheObjectsQuestion
import Model.FindTheObjectsQuestionDetails
import Model.FindTheObjectsQuestionType
import Model.FindTheObjectsQuestions
import Model.FindTheObjectsQuizMaster
import Model.FindTheObjectsText

import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory

import org.w3c.dom.Element
import org.w3c.dom.NodeList
import org.xml.sax.InputSource

/**
 * Holds no state; each parseXml call creates its own factory and builder.
 */
object FindTheObjectsXmlParseUtil {

    /**
     * Returns the assembled quiz or throws IllegalArgumentException; it never returns a partial
     * result.
     */
    fun parseXml(xmlString: String): FindTheObjectsQuizMaster {
        // This check sits outside the try, so its message reaches the caller without the "Error
        // parsing XML string" prefix.
        if (xmlString.isBlank()) throw IllegalArgumentException("XML string is empty")

        return try {
            val documentBuilderFactory = DocumentBuilderFactory.newInstance()
            // Keep external entities and DTDs from being loaded; parsers without these features are left as they are
            runCatching { documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false) }
            runCatching { documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false) }
            runCatching { documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false) }
            val documentBuilder = documentBuilderFactory.newDocumentBuilder()
            // The string is read as characters, so any encoding named in the XML prolog is not used
            // to decode it; a leading byte order mark is dropped, as a byte stream would drop it.
            val inputStream = InputSource(StringReader(xmlString.removePrefix("\uFEFF")))
            val document = documentBuilder.parse(inputStream)
            // Merges adjacent text nodes and drops empty ones across the tree before any
            // textContent is read.
            document.documentElement.normalize()

            val root = document.documentElement ?: throw IllegalArgumentException("Root element is missing in the XML.")
            // Element.getElementsByTagName looks only below the root, so a document whose root
            // itself is <questions> fails here.
            val questionsElement = root.getElementsByTagName("questions").item(0) as? Element
                ?: throw IllegalArgumentException("No <questions> element found in the XML.")

            FindTheObjectsQuizMaster(
                questions = parseQuestions(questionsElement)
            )
        } catch (e: Exception) {
            // Every failure is rewrapped, including the IllegalArgumentExceptions thrown by the
            // helpers and SAX errors for malformed XML; only the message text is carried into the
            // new exception.
            e.printStackTrace()
            throw IllegalArgumentException("Error parsing XML string: ${e.message}")
        }
    }

    /**
     * Page, front and back take the trimmed text of the whole element with order fixed at 0, so
     * <page><image order="2">a.jpg</image></page> gives value "a.jpg" and order 0. A defaults
     * string is used only when the tag is absent; an empty <page/> yields "".
     */
    private fun parseQuestions(questionsElement: Element): FindTheObjectsQuestions {
        return FindTheObjectsQuestions(
            page = FindTheObjectsPage(image = FindTheObjectsImage(order = 0, value = questionsElement.getElementsByTagName("page").item(0)?.textContent?.trim() ?: "default_page.jpg")),
            front = FindTheObjectsFront(image = FindTheObjectsImage(order = 0, value = questionsElement.getElementsByTagName("front").item(0)?.textContent?.trim() ?: "default_front.png")),
            questionType = (questionsElement.getElementsByTagName("question_type").item(0) as? Element)?.let { parseQuestionType(it) }
                ?: FindTheObjectsQuestionType(textColor = "#000000", textList = listOf(FindTheObjectsText(order = 0, value = "Know Your Colors"))),
            bookTitle = questionsElement.getElementsByTagName("book_title").item(0)?.textContent?.trim() ?: "Untitled",
            questionList = parseQuestionList(questionsElement.getElementsByTagName("question")),
            back = FindTheObjectsBack(image = FindTheObjectsImage(order = 0, value = questionsElement.getElementsByTagName("back").item(0)?.textContent?.trim() ?: "default_back.jpg"))
        )
    }

    private fun parsePage(pageElement: Element): FindTheObjectsPage {
        val imageElement = pageElement.getElementsByTagName("image").item(0) as? Element
            ?: throw IllegalArgumentException("No <image> element found in <page>.")
        return FindTheObjectsPage(image = parseImage(imageElement))
    }

    private fun parseFront(frontElement: Element): FindTheObjectsFront {
        val imageElement = frontElement.getElementsByTagName("image").item(0) as? Element
            ?: throw IllegalArgumentException("No <image> element found in <front>.")
        return FindTheObjectsFront(image = parseImage(imageElement))
    }

    private fun parseBack(backElement: Element): FindTheObjectsBack {
        val imageElement = backElement.getElementsByTagName("image").item(0) as? Element
            ?: throw IllegalArgumentException("No <image> element found in <back>.")
        return FindTheObjectsBack(image = parseImage(imageElement))
    }

    private fun parseQuestionType(questionTypeElement: Element): FindTheObjectsQuestionType {
        // DOM getAttribute returns an empty string for an absent attribute, so textColor is ""
        // when textcolor is not set.
        val textcolor = questionTypeElement.getAttribute("textcolor") ?: ""
        // Texts keep document order; the order attribute is stored but not used to sort.
        val textList = questionTypeElement.getElementsByTagName("text").let { nodeList ->
            (0 until nodeList.length).mapNotNull { index ->
                (nodeList.item(index) as? Element)?.let { parseText(it) }
            }
        }
        return FindTheObjectsQuestionType(textColor = textcolor, textList = textList)
    }

    private fun parseQuestionList(questionNodeList: NodeList): List<FindTheObjectsQuestion> {
        // Collects every <question> descendant of <questions> in document order; <question_type>
        // is a different tag and is not matched.
        return (0 until questionNodeList.length).mapNotNull { index ->
            (questionNodeList.item(index) as? Element)?.let { parseQuestion(it) }
        }
    }

    /**
     * Attribute names are case-sensitive. Numbers that are absent or not integers become 0, so
     * correct="abc" gives 0 and QNo="3" gives 3. isAttempted is true only for "true" in any letter
     * case, so "yes" gives false.
     */
    private fun parseQuestion(questionElement: Element): FindTheObjectsQuestion {
        return FindTheObjectsQuestion(
            questionType = questionElement.getAttribute("questionType") ?: "",
            correct = questionElement.getAttribute("correct")?.toIntOrNull() ?: 0,
            isAttempted = questionElement.getAttribute("isAttempted")?.toBoolean() ?: false,
            userAnswer = questionElement.getAttribute("userans") ?: "",
            section = questionElement.getAttribute("section") ?: "",
            questionNumber = questionElement.getAttribute("QNo")?.toIntOrNull() ?: 0,
            id = questionElement.getAttribute("id")?.toIntOrNull() ?: 0,
            questionDetails = (questionElement.getElementsByTagName("qst").item(0) as? Element)?.let { parseQuestionDetails(it) }
                ?: throw IllegalArgumentException("No <qst> element found in <question>."),
            choices = (questionElement.getElementsByTagName("choices").item(0) as? Element)?.let { parseChoices(it) }
                ?: throw IllegalArgumentException("No <choices> element found in <question>.")
        )
    }

    private fun parseQuestionDetails(qstElement: Element): FindTheObjectsQuestionDetails {
        val textList = qstElement.getElementsByTagName("text").let { nodeList ->
            (0 until nodeList.length).mapNotNull { index ->
                (nodeList.item(index) as? Element)?.let { parseText(it) }
            }
        }
        // Unlike texts and images, the audio value is taken as it stands, with surrounding
        // whitespace kept; it is "" when no <audio> exists.
        val audio = qstElement.getElementsByTagName("audio").item(0)?.textContent ?: ""
        return FindTheObjectsQuestionDetails(textList = textList, audio = audio)
    }

    private fun parseChoices(choicesElement: Element): List<FindTheObjectsOption> {
        // Options are returned in document order. One option without an <image> makes the whole
        // parse fail.
        val optionNodeList = choicesElement.getElementsByTagName("option")
        return (0 until optionNodeList.length).mapNotNull { index ->
            (optionNodeList.item(index) as? Element)?.let { parseOption(it) }
        }
    }

    private fun parseOption(optionElement: Element): FindTheObjectsOption {
        // An absent or non-numeric id becomes 0, so several options can share id 0.
        val id = optionElement.getAttribute("id")?.toIntOrNull() ?: 0
        val imageElement = optionElement.getElementsByTagName("image").item(0) as? Element
            ?: throw IllegalArgumentException("No <image> element found in <option>.")
        return FindTheObjectsOption(id = id, image = parseImage(imageElement))
    }

    /**
     * The value is the trimmed text of the element and all of its descendants. A missing or
     * non-numeric order becomes 0.
     */
    private fun parseText(textElement: Element): FindTheObjectsText {
        return FindTheObjectsText(
            order = textElement.getAttribute("order")?.toIntOrNull() ?: 0,
            value = textElement.textContent.trim()
        )
    }

    /**
     * Same rules as parseText: a missing order becomes 0 and the value is the trimmed text
     * content, so <image order="x"> gives order 0.
     */
    private fun parseImage(imageElement: Element): FindTheObjectsImage {
        return FindTheObjectsImage(
            order = imageElement.getAttribute("order")?.toIntOrNull() ?: 0,
            value = imageElement.textContent.trim()
        )
    }
}
