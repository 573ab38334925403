/*
 * Turns an XML string into a SequencingsQuizMaster model. parseXml builds a DOM, takes the root's
 * first questions element and passes it down through parseQuestions, parseQuestion, parseChoices
 * and parseOption, which read child elements and attributes through the lookup helpers at the
 * bottom. Those helpers use getElementsByTagName, so they match descendants at any depth, in
 * document order, not only direct children. Every failure inside parseXml surfaces as
 * IllegalArgumentException, which parseXmlOrNull turns into null.
 */
package Util

import ValteTra.Choices
import ValteTra.Image
import ValteTra.Option
import ValteTra.Question
import ValteTra.Questions
import ValteTra.SequencingsQuizMaster
import ValteTra.Text
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element
import org.xml.sax.InputSource

object XmlParseUtil {

    /**
     * Parses XML and returns the model, or null when parsing fails.
     */

    fun parseXmlOrNull(xmlString: String): SequencingsQuizMaster? {
        // Catching only IllegalArgumentException is enough here, because parseXml wraps every
        // Exception it hits in that type, so any malformed input yields null.
        return try {
            parseXml(xmlString)
        } catch (_: IllegalArgumentException) {
            null
        }
    }

    /**
     * Parses XML and returns the parsed model; throws IllegalArgumentException on failure.
     */
    fun parseXml(xmlString: String): SequencingsQuizMaster {
        // This check sits outside the try, but it throws the same exception type, so "" or "   "
        // also gives null from parseXmlOrNull.
        if (xmlString.isBlank()) {
            throw IllegalArgumentException("XML string is EMPTY — cannot parse.")
        }

        return try {
            // runCatching lets a parser that rejects one of these feature names keep going instead
            // of failing factory setup.
            val factory = DocumentBuilderFactory.newInstance().apply {
                // Turn off external entities and DTD loading where the parser supports it
                listOf(
                    "http://xml.org/sax/features/external-general-entities",
                    "http://xml.org/sax/features/external-parameter-entities",
                    "http://apache.org/xml/features/nonvalidating/load-external-dtd"
                ).forEach { feature -> runCatching { setFeature(feature, false) } }
            }
            // normalize merges adjacent text nodes and drops empty ones below the root before any
            // text is read.
            val document = factory
                .newDocumentBuilder()
                .parse(InputSource(StringReader(xmlString)))
                .apply { documentElement.normalize() }

            val sequencingsQuizMasterElement = document.documentElement

            // A missing questions element makes getSingleElement's cast fail, and the catch below
            // reports it as a parse error.
            SequencingsQuizMaster(
                questions = parseQuestions(
                    getSingleElement(sequencingsQuizMasterElement, "questions")
                )
            )
        } catch (e: Exception) {
            // The original exception is kept as the cause, so its stack trace survives the rewrap.
            throw IllegalArgumentException("Error parsing XML: ${e.message}", e)
        }
    }

    /**
     * book_title and sub_instruction end up as trimmed text or "" when absent, since the fallback
     * only runs when no element exists. page and front stay untrimmed and are null when missing.
     * Because lookups search all descendants, a title inside the first question is found when
     * questions has none of its own.
     */
    private fun parseQuestions(element: Element): Questions =
        Questions(
            questionList = getElements(element, "question").map(::parseQuestion),
            book_title = getCDataElementOrNull(element, "book_title")
                ?: getTextContentOrEmpty(element, "book_title"),
            sub_instruction = getCDataElementOrNull(element, "sub_instruction")
                ?: getTextContentOrEmpty(element, "sub_instruction"),
            page = getSingleElementOrNull(element, "page")?.textContent,
            front = getSingleElementOrNull(element, "front")?.textContent,
            back = getCDataElementOrNull(element, "back")
                ?: getSingleElementOrNull(element, "back")?.textContent
        )

    /**
     * audio and choices are required, so a question lacking either fails the whole parse. Missing
     * attributes read as "", so the numeric fields fall back to 0, and correct="abc" also gives 0.
     */
    private fun parseQuestion(element: Element): Question =
        Question(
            book_title = getCDataElementOrNull(element, "book_title")
                ?: getTextContentOrEmpty(element, "book_title"),
            sub_instruction = getCDataElementOrNull(element, "sub_instruction")
                ?: getTextContentOrEmpty(element, "sub_instruction"),
            audio = getSingleElement(element, "audio").textContent,
            questionType = element.getAttribute("questionType"),
            correct = element.getAttribute("correct").toIntOrNull() ?: 0,
            isAttemped = element.getAttribute("isAttemped").toBoolean(),
            userans = element.getAttribute("userans"),
            section = element.getAttribute("section").toIntOrNull() ?: 0,
            QNo = element.getAttribute("QNo").toIntOrNull() ?: 0,
            id = element.getAttribute("id").toIntOrNull() ?: 0,
            choices = parseChoices(getSingleElement(element, "choices"))
        )

    /**
     * originalPosition is the 0-based document order of each option, recorded before any later
     * reordering.
     */
    private fun parseChoices(element: Element): Choices =
        Choices(
            options = getElements(element, "option").mapIndexed { index, option -> parseOption(option, index) },
            roundBg = element.getAttribute("roundBg"),
            dropBoxBg = element.getAttribute("dropBoxBg")
        )

    private fun parseOption(element: Element, originalPosition: Int): Option =
        Option(
            id = element.getAttribute("id").toIntOrNull() ?: 0,
            text = getSingleElementOrNull(element, "text")?.let(::parseText),
            image = getSingleElementOrNull(element, "image")?.let(::parseImage),
            originalPosition = originalPosition
        )

    /**
     * order must be a valid integer. A missing or non-numeric value throws NumberFormatException,
     * which aborts the entire parse.
     */
    private fun parseText(element: Element): Text =
        Text(
            order = element.getAttribute("order").toInt(),
            content = element.textContent.trim()
        )

    private fun parseImage(element: Element): Image =
        Image(
            order = element.getAttribute("order").toInt(),
            content = element.textContent.trim()
        )

    /**
     * Returns the trimmed textContent of the first matching descendant, whether or not it holds
     * CDATA, and is null only when no such element exists.
     */
    private fun getCDataElementOrNull(
        element: Element,
        tagName: String
    ): String? =
        element.getElementsByTagName(tagName)
            .item(0)
            ?.textContent
            ?.trim()

    private fun getTextContentOrEmpty(
        element: Element,
        tagName: String
    ): String =
        getSingleElementOrNull(element, tagName)
            ?.textContent
            ?.trim()
            .orEmpty()

    /**
     * Returns the first descendant with this tag. When there is none, the cast of null fails.
     */
    private fun getSingleElement(
        element: Element,
        tagName: String
    ): Element =
        element.getElementsByTagName(tagName).item(0) as Element

    private fun getSingleElementOrNull(
        element: Element,
        tagName: String
    ): Element? =
        element.getElementsByTagName(tagName).item(0) as? Element

    /**
     * Copies the live NodeList into a plain List, including nested matches at any depth.
     */
    private fun getElements(
        element: Element,
        tagName: String
    ): List<Element> {
        val nodeList = element.getElementsByTagName(tagName)
        return List(nodeList.length) { index ->
            nodeList.item(index) as? Element
        }.filterNotNull()
    }

    /**
     * This shadows the standard toBoolean inside this object. "TRUE" gives true, while "1", "yes"
     * or "" give false.
     */
    private fun String.toBoolean(): Boolean = equals("true", ignoreCase = true)
}
