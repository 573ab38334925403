/*
 * Turns an XML quiz definition string into a MathQuizMaster object tree. parseQuizMaster builds a
 * DOM, finds the first questions element and passes it down through one parse function per block.
 * Each of these takes a possibly null Element and fills in blanks, zeros, default blocks or empty
 * lists for missing parts. Lookups go through helpers that match tag names among all descendants,
 * so the first matching tag at any depth wins. Failures come out as IllegalArgumentException, or
 * as null through parseQuizMasterOrNull, and nothing is kept between calls.
 */
package MathUtil

import VelleLor.Choices
import VelleLor.Front
import VelleLor.Header
import VelleLor.Hint
import VelleLor.Image
import VelleLor.Instructions
import VelleLor.MathQuizMaster
import VelleLor.Option
import VelleLor.Page
import VelleLor.Qst
import VelleLor.Question
import VelleLor.Questions
import VelleLor.Subhead
import VelleLor.Text
import VelleLor.Title

import java.io.StringReader

import javax.xml.parsers.DocumentBuilderFactory

import org.w3c.dom.Element
import org.xml.sax.InputSource

object MathXmlParseUtil {

    /**
     * parseQuizMaster rethrows every Exception as IllegalArgumentException, so any parse failure
     * here becomes null.
     */
    fun parseQuizMasterOrNull(xmlString: String): MathQuizMaster? {
        return try {
            parseQuizMaster(xmlString)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    fun parseQuizMaster(xmlString: String): MathQuizMaster {
        return try {
            // A failed require is caught by the catch below and rethrown with the error-parsing
            // prefix added to its message.
            require(xmlString.isNotBlank()) { "XML string is blank" }

            val factory = DocumentBuilderFactory.newInstance()
            // Keep external entities out where the parser supports these features
            runCatching { factory.setFeature("http://xml.org/sax/features/external-general-entities", false) }
            runCatching { factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false) }
            val builder = factory.newDocumentBuilder()
            // Drops a leading byte order mark character so the reader starts at the document's
            // first markup.
            val inputStream = InputSource(StringReader(xmlString.removePrefix("\uFEFF")))

            val document = builder.parse(inputStream)
            // Merges adjacent text nodes and drops empty ones under the root before textContent is
            // read.
            document.documentElement.normalize()

            val root = document.documentElement
            // getElementsByTagName searches only descendants, so a root that is itself named
            // questions is not matched. A null here flows into parseQuestions, which then yields
            // empty strings, 0, default blocks and no questions.
            val questionsElement = getSingleElement(root, "questions")

            MathQuizMaster(
                questions = parseQuestions(questionsElement)
            )
        } catch (e: Exception) {
            // This includes the blank-input check and NumberFormatException from the attribute
            // toInt calls, and the original exception is kept as the cause.
            throw IllegalArgumentException("Error parsing XML string: ${e.message}", e)
        }
    }

    /* ---------------- TOP LEVEL ---------------- */

    private fun parseQuestions(element: Element?): Questions =
        Questions(
            titleBGColor =
                element?.let { getSingleElement(it, "titleBGColor") }
                    ?.textContent?.trim().orEmpty(),

            questionTitleFontSize =
                element?.let { getSingleElement(it, "questionTitleFontSize") }
                    ?.textContent?.trim()?.toIntOrNull() ?: 0,

            titleTxtColor =
                element?.let { getSingleElement(it, "titleTxtColor") }
                    ?.textContent?.trim().orEmpty(),

            qBGColor =
                element?.let { getSingleElement(it, "qBGColor") }
                    ?.textContent?.trim().orEmpty(),

            chBGColor =
                element?.let { getSingleElement(it, "chBGColor") }
                    ?.textContent?.trim().orEmpty(),

            chBorderSelect =
                element?.let { getSingleElement(it, "chBorderSelect") }
                    ?.textContent?.trim().orEmpty(),

            chBorderColor =
                element?.let { getSingleElement(it, "chBorderColor") }
                    ?.textContent?.trim().orEmpty(),

            feedbackBG =
                element?.let { getSingleElement(it, "feedbackBG") }
                    ?.textContent?.trim().orEmpty(),

            title =
                parseTitle(element?.let { getSingleElement(it, "title") }),

            page =
                parsePage(element?.let { getSingleElement(it, "page") }),

            front =
                parseFront(element?.let { getSingleElement(it, "front") }),

            instructions =
                parseInstructions(element?.let { getSingleElement(it, "instructions") }),

            questions =
                element?.let { getElements(it, "question") }
                    ?.map { parseQuestion(it) }.orEmpty()
        )

    /* ---------------- BLOCKS ---------------- */

    private fun parseTitle(element: Element?): Title =
        Title(parseText(element?.let { getSingleElement(it, "text") }))

    /**
     * Takes the first image element found anywhere below page; with no page or image the result
     * has order 0 and an empty url.
     */
    private fun parsePage(element: Element?): Page =
        Page(parseImage(element?.let { getSingleElement(it, "image") }))

    private fun parseFront(element: Element?): Front =
        Front(parseImage(element?.let { getSingleElement(it, "image") }))

    private fun parseInstructions(element: Element?): Instructions =
        Instructions(parseText(element?.let { getSingleElement(it, "text") }))

    /* ---------------- QUESTION ---------------- */

    private fun parseQuestion(element: Element): Question =
        Question(
            scratch = getAttributeOrDefault(element, "scratch", "false").toBoolean(),
            questionType = getAttributeOrDefault(element, "questionType", ""),
            correct = getAttributeOrDefault(element, "correct", "0").toInt(),
            isAttempted = getAttributeOrDefault(element, "isAttempted", "false").toBoolean(),
            userAnswer = getAttributeOrDefault(element, "userAnswer", ""),
            section = getAttributeOrDefault(element, "section", "0").toInt(),
            qNo = getAttributeOrDefault(element, "qNo", "0").toInt(),

            qst = parseQst(getSingleElement(element, "qst")),
            header = parseHeader(getSingleElement(element, "header")),
            choices = parseChoices(getSingleElement(element, "choices"), getAttributeOrDefault(element, "correct", "0").toInt()),
            hint = parseHint(getSingleElement(element, "hint"))
        )

    /**
     * images gathers every image element below qst at any depth. helper stays null when absent,
     * while audio defaults to an empty string.
     */
    private fun parseQst(element: Element?): Qst =
        Qst(
            text = parseText(element?.let { getSingleElement(it, "text") }),
            images = element?.let { getElements(it, "image") }
                ?.map { parseImage(it) }.orEmpty(),
            audio =
                element?.let { getSingleElement(it, "audio") }
                    ?.textContent?.trim().orEmpty(),
            helper = element?.let { getSingleElement(it, "helper") }?.textContent?.trim()
        )

    /**
     * The subhead is the first one found at any depth under header.
     */
    private fun parseHeader(element: Element?): Header =
        Header(parseSubhead(element?.let { getSingleElement(it, "subhead") }))

    /**
     * The name comes from the attribute and the content from all text inside the element, trimmed.
     */
    private fun parseSubhead(element: Element?): Subhead =
        Subhead(
            name = element?.let { getAttributeOrDefault(it, "name", "") }.orEmpty(),
            content = element?.textContent?.trim().orEmpty()
        )

    // correct is the 1-based place of the right option; its text becomes the answer.
    private fun parseChoices(element: Element?, correct: Int): Choices =
        Choices(
            type = element?.let { getAttributeOrDefault(it, "type", "") }.orEmpty(),
            options = element?.let { getElements(it, "option") }
                ?.map { parseOption(it) }.orEmpty()
        ).let { it.copy(ans = it.options.getOrNull(correct - 1)?.value.orEmpty()) }

    /**
     * parseChoices keeps options in document order, so correct="2" with options A, B, C gives B's
     * value as the answer, while 0 or a number past the end gives an empty answer. An option's id
     * is 0 when the attribute is missing or blank.
     */
    private fun parseOption(element: Element): Option =
        Option(
            id = getAttributeOrDefault(element, "id", "0").toInt(),
            text = parseText(getSingleElement(element, "text")),
            image = getElements(element, "image")
                .map { parseImage(it) }
        )
    /**
     * totalImages is read from the attribute, not counted: totalImages="3" with two image elements
     * gives 3 and a two-item list.
     */
    private fun parseHint(element: Element?): Hint =
        Hint(
            totalImages = element?.let { getAttributeOrDefault(it, "totalImages", "0").toInt() } ?: 0,
            text = parseText(element?.let { getSingleElement(it, "text") }),

            images =
                element?.let { getElements(it, "image") }
                    ?.map { parseImage(it) }
                    ?: emptyList()
        )


    /* ---------------- COMMON ---------------- */

    private fun parseImage(element: Element?): Image =
        Image(
            order = element?.let { getAttributeOrDefault(it, "order", "0").toInt() } ?: 0,
            url = element?.textContent?.trim().orEmpty()
        )

    /**
     * Uses the same defaults as parseImage: a null element gives order 0 and empty content, and
     * text inside child elements is included in the trimmed content.
     */
    private fun parseText(element: Element?): Text =
        Text(
            order = element?.let { getAttributeOrDefault(it, "order", "0").toInt() } ?: 0,
            content = element?.textContent?.trim().orEmpty()
        )

    /* ---------------- DOM HELPERS ---------------- */

    private fun getSingleElement(element: Element, tagName: String): Element? {
        val list = element.getElementsByTagName(tagName)
        // Returns the first match in document order, or null when the tag does not occur below the
        // element.
        return if (list.length > 0) list.item(0) as? Element else null
    }

    private fun getElements(element: Element, tagName: String): List<Element> {
        val list = element.getElementsByTagName(tagName)
        // Copies the live NodeList into a Kotlin List by index, keeping only nodes that are
        // Elements.
        return (0 until list.length).mapNotNull { index -> list.item(index) as? Element }
    }

    private fun getAttributeOrDefault(
        element: Element,
        name: String,
        default: String
    ): String {
        // DOM getAttribute returns an empty string for an absent attribute, so missing and blank
        // values both give the default; correct="" becomes "0".
        val value = element.getAttribute(name)
        return if (value.isBlank()) default else value
    }
}
