/*
 * Turns an XML string into a TriviaFunQuizMaster tree by building a DOM and walking down from the
 * root element. parseQuizMaster reads eight styling values as trimmed text. It then passes the
 * title, page, front, instructions and each question element to private builders, which call the
 * option, image, hint and text builders. Most absent elements or blank attributes become empty
 * strings or empty lists, but a missing hint gives null. Any exception during parsing is rethrown
 * as IllegalArgumentException, and parseQuizMasterOrNull turns that into null.
 */
package Util

import CyveRo.Choices
import CyveRo.Front
import CyveRo.Header
import CyveRo.Hint
import CyveRo.Image
import CyveRo.Instructions
import CyveRo.Option
import CyveRo.Page
import CyveRo.Question
import CyveRo.QuestionText
import CyveRo.Questions
import CyveRo.Subhead
import CyveRo.Text
import CyveRo.Title
import CyveRo.TriviaFunQuizMaster

import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException

import org.w3c.dom.Document
import org.w3c.dom.Element
import org.xml.sax.InputSource

object TriviaFunXmlParseUtil {

    /**
     * parseQuizMaster wraps every Exception it meets in IllegalArgumentException, so catching that
     * one type here covers blank input, malformed XML and builder failures alike.
     */
    fun parseQuizMasterOrNull(xmlString: String): TriviaFunQuizMaster? {
        return try {
            parseQuizMaster(xmlString)
        } catch (e: IllegalArgumentException) {
            null // Return null for invalid XML
        }
    }

    fun parseQuizMaster(xmlString: String): TriviaFunQuizMaster {
        try {
            // The IllegalArgumentException thrown here is caught by the outer handler and wrapped
            // again, so the final message reads "Error parsing XML string: XML string is blank".
            require(xmlString.isNotBlank()) { "XML string is blank" }

            val documentBuilderFactory = DocumentBuilderFactory.newInstance()
            // Keep external entities from being resolved where the parser allows it
            try {
                // setFeature throws ParserConfigurationException when the parser does not
                // recognise a feature; the empty catch lets parsing continue with the parser's
                // defaults.
                documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false)
                documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
            } catch (e: ParserConfigurationException) {
                // Feature not supported by this parser
            }
            val documentBuilder = documentBuilderFactory.newDocumentBuilder()
            // Read as characters, so an encoding named in the XML prolog is not used to decode it.
            val inputStream: InputSource = InputSource(StringReader(xmlString.removePrefix("\uFEFF")))
            val document: Document = documentBuilder.parse(inputStream)
            // Merges adjacent text nodes and drops empty ones under the root before any
            // textContent is read.
            document.documentElement.normalize()

            val quizMasterElement = document.documentElement

            // Arguments are positional, so their order must match the Questions constructor.
            // getSingleElement searches at any depth, so if the root has no direct title but a
            // question contains one, that nested title is used.
            val questions = Questions(
                quizMasterElement.getSingleElement("titleBGColor")?.textContent?.trim().orEmpty(),
                quizMasterElement.getSingleElement("QuestionTitleFontSize")?.textContent?.trim().orEmpty(),
                quizMasterElement.getSingleElement("titleTxtColor")?.textContent?.trim().orEmpty(),
                quizMasterElement.getSingleElement("qBGColor")?.textContent?.trim().orEmpty(),
                quizMasterElement.getSingleElement("chBGColor")?.textContent?.trim().orEmpty(),
                quizMasterElement.getSingleElement("chBorderSelect")?.textContent?.trim().orEmpty(),
                quizMasterElement.getSingleElement("chBorderColor")?.textContent?.trim().orEmpty(),
                quizMasterElement.getSingleElement("feedbackBG")?.textContent?.trim().orEmpty(),
                parseTitle(quizMasterElement.getSingleElement("title")),
                parsePage(quizMasterElement.getSingleElement("page")),
                parseFront(quizMasterElement.getSingleElement("front")),
                parseInstructions(quizMasterElement.getSingleElement("instructions")),
                quizMasterElement.getNonNullElements("question").map { parseQuestion(it) }
            )

            return TriviaFunQuizMaster(questions)
        } catch (e: Exception) {
            // The original exception is kept as the cause, so the real parser error stays
            // available.
            throw IllegalArgumentException("Error parsing XML string: ${e.message}", e)
        }
    }

    private fun parseTitle(element: Element?): Title {
        // A null element, meaning the tag was absent, yields an empty list rather than an error.
        val textList = element?.getNonNullElements("text")?.map { parseTextContent(it) } ?: emptyList()
        return Title(textList)
    }

    private fun parsePage(element: Element?): Page {
        val images = element?.getNonNullElements("image")?.map { parseImage(it) } ?: emptyList()
        return Page(images)
    }

    private fun parseFront(element: Element?): Front {
        val images = element?.getNonNullElements("image")?.map { parseImage(it) } ?: emptyList()
        return Front(images)
    }

    private fun parseInstructions(element: Element?): Instructions {
        val textList = element?.getNonNullElements("text")?.map { parseTextContent(it) } ?: emptyList()
        return Instructions(textList)
    }

    /**
     * Each attribute falls back to "" when it is missing or blank, so a Question is always built
     * even from a bare question tag.
     */
    private fun parseQuestion(element: Element): Question {
        val scratch = element.getAttributeOrDefault("scratch", "")
        val questionType = element.getAttributeOrDefault("questionType", "")
        val correct = element.getAttributeOrDefault("correct", "")
        val isAttempted = element.getAttributeOrDefault("isAttempted", "")
        val userAns = element.getAttributeOrDefault("userAns", "")
        val section = element.getAttributeOrDefault("section", "")
        val qNo = element.getAttributeOrDefault("QNo", "")
        val id = element.getAttributeOrDefault("id", "")
        val qst = parseQuestionText(element.getSingleElement("qst"))
        val header = parseHeader(element.getSingleElement("header"))
        val choices = parseChoices(element.getSingleElement("choices"))
        val hint = parseHint(element.getSingleElement("hint"))

        return Question(scratch, questionType, correct, isAttempted, userAns, section, qNo, id, qst, header, choices, hint)
    }

    private fun parseQuestionText(element: Element?): QuestionText {
        val textList = element?.getNonNullElements("text")?.map { parseTextContent(it) } ?: emptyList()
        // Unlike textList, this is null when the qst element is absent, but an empty list when qst
        // exists without images.
        val imageList = element?.getNonNullElements("image")?.map { parseImage(it) }
        val audioFile = element?.getSingleElement("audio_file")?.textContent?.trim().orEmpty()

        return QuestionText(textList, imageList, audioFile)
    }

    private fun parseHeader(element: Element?): Header {
        val subhead = parseSubhead(element?.getSingleElement("subhead"))
        return Header(subhead)
    }

    private fun parseSubhead(element: Element?): Subhead {
        val name = element?.getAttributeOrDefault("name", "") ?: ""
        return Subhead(name)
    }

    private fun parseChoices(element: Element?): Choices {
        val type = element?.getAttributeOrDefault("type", "") ?: ""
        val options = element?.getNonNullElements("option")?.map { parseOption(it) } ?: emptyList()
        return Choices(type, options)
    }

    private fun parseOption(element: Element): Option {
        val id = element.getAttributeOrDefault("id", "")
        val textList = element.getNonNullElements("text").map { parseTextContent(it) }
        // Left null when audio_file is absent, whereas parseQuestionText turns the same case into
        // "".
        val audioFile = element.getSingleElement("audio_file")?.textContent?.trim()
        val images = element.getNonNullElements("image").map { parseImage(it) }

        return Option(id, textList, audioFile, images)
    }

    private fun parseImage(element: Element): Image {
        val order = element.getAttributeOrDefault("order", "")
        // textContent joins the text of all descendants, then trim removes surrounding whitespace
        // and line breaks.
        val value = element.textContent.trim()

        return Image(order, value)
    }

    private fun parseHint(element: Element?): Hint? {
        // An absent hint element gives a null Hint rather than an empty one.
        return element?.let {
            val totalImages = it.getAttributeOrDefault("totalImages", "")
            val textList = it.getNonNullElements("text").map { parseTextContent(it) }
            Hint(totalImages, textList)
        }
    }

    private fun parseTextContent(element: Element): Text {
        val order = element.getAttributeOrDefault("order", "")
        val content = element.textContent.trim()

        return Text(order, content)
    }

    /**
     * getElementsByTagName searches descendants at any depth in document order, so the first match
     * anywhere below this element is returned. The result is null when there is none.
     */
    private fun Element.getSingleElement(tagName: String): Element? {
        val nodeList = getElementsByTagName(tagName)
        return nodeList.takeIf { it.length > 0 }?.item(0) as? Element
    }

    /**
     * Keeps document order and returns an empty list when no element matches.
     */
    private fun Element.getNonNullElements(tagName: String): List<Element> {
        val nodeList = getElementsByTagName(tagName)
        return (0 until nodeList.length).mapNotNull { index ->
            nodeList.item(index) as? Element
        }
    }

    private fun Element.getAttributeOrDefault(name: String, defaultValue: String): String {
        // For a missing attribute the DOM getAttribute returns "", which is blank and so falls
        // back to the default, as does a value such as " ". Non-blank values are returned
        // untrimmed, so " 3 " stays " 3 ".
        return getAttribute(name)?.takeIf { it.isNotBlank() } ?: defaultValue
    }
}
