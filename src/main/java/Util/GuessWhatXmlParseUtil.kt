/*
 * Builds a GuessWhatsQuizMaster from an XML string. It parses the string into a DOM, then walks
 * down from the root's questions element through small builders, one per element kind. parseXml is
 * the entry point, and parseXmlOrNull turns its failures into null. Each builder reads attributes
 * and elements through the DOM helpers at the bottom, and those helpers search all descendants by
 * tag name.
 */
package Util

import BelsaVik.Back
import BelsaVik.Front
import BelsaVik.GuessWhatsQuizMaster
import BelsaVik.Hint
import BelsaVik.Image
import BelsaVik.Instructions
import BelsaVik.Page
import BelsaVik.Qst
import BelsaVik.Question
import BelsaVik.Questions
import BelsaVik.Text
import BelsaVik.Title

import java.io.StringReader

import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException

import org.w3c.dom.Element
import org.xml.sax.InputSource

object GuessWhatXmlParseUtil {

    fun parseXmlOrNull(xmlString: String): GuessWhatsQuizMaster? {
        return try {
            parseXml(xmlString)
        } catch (e: IllegalArgumentException) {
            // Because parseXml rewraps every Exception as IllegalArgumentException, blank input,
            // bad markup and a missing required element all end here as null.
            null
        }
    }

    fun parseXml(xmlString: String): GuessWhatsQuizMaster {
        try {
            if (xmlString.isBlank()) {
                throw IllegalArgumentException("XML string is blank")
            }

            val factory = DocumentBuilderFactory.newInstance()
            // Refuse external entities where the parser supports turning them off
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
            } catch (e: ParserConfigurationException) {
                // Parser does not know these features; it keeps its own defaults
            }
            val builder = factory.newDocumentBuilder()
            // Read as characters, so an encoding named in the XML prolog is not used to decode it.
            val inputStream = InputSource(StringReader(xmlString.removePrefix("\uFEFF")))
            val document = builder.parse(inputStream)
            document.documentElement.normalize()

            val root = document.documentElement
            return GuessWhatsQuizMaster(
                parseQuestions(root.requireChild("questions"))
            )

        } catch (e: Exception) {
            // Every failure leaves as IllegalArgumentException with the original as cause,
            // including the blank check above and a missing required element, so the blank message
            // arrives prefixed with this text.
            throw IllegalArgumentException("Error parsing XML string: ${e.message}", e)
        }
    }

    // region internal parsing helpers
    private fun parseQuestions(element: Element): Questions {
        // A missing titleaudio becomes an empty string, whereas a missing audio in Qst becomes
        // null. Questions are gathered from every question element anywhere below this one, in
        // document order.
        return Questions(
            parseTitle(element.requireChild("title")),
            element.findChild("titleaudio")
                ?.textContent
                ?.trim()
                .orEmpty(),
            parsePage(element.requireChild("page")),
            parseFront(element.requireChild("front")),
            parseInstructions(element.requireChild("instructions")),
            element.children("question")
                .map(::parseQuestion),
            parseBack(element.requireChild("back"))
        )
    }

    private fun parseTitle(element: Element) = Title(
        parseText(element.requireChild("text"))
    )

    private fun parsePage(element: Element) = Page(
        parseImage(element.requireChild("image"))
    )

    private fun parseFront(element: Element) = Front(
        parseImage(element.requireChild("image"))
    )

    private fun parseInstructions(element: Element) = Instructions(
        parseText(element.requireChild("text"))
    )

    private fun parseBack(element: Element) = Back(
        parseImage(element.requireChild("image"))
    )

    /**
     * Absent or non-numeric QNo and id become 0, so QNo="2a" gives 0. questionType and correct
     * pass through as getAttribute returns them.
     */
    private fun parseQuestion(element: Element) = Question(
        element.getAttribute("questionType"),
        element.getAttribute("correct"),
        element.getAttribute("QNo").toIntOrDefault(),
        element.getAttribute("id").toIntOrDefault(),
        parseQst(element.requireChild("qst")),
        parseHint(element.requireChild("hint"))
    )

    private fun parseQst(element: Element) = Qst(
        parseImage(element.requireChild("image")),
        element.children("text").map(::parseText),
        element.findChild("audio")?.textContent?.trim()
    )

    private fun parseHint(element: Element) = Hint(
        parseText(element.requireChild("text"))
    )

    private fun parseImage(element: Element) = Image(
        element.getAttribute("order").toIntOrDefault(),
        element.getAttribute("url")
    )

    private fun parseText(element: Element) = Text(
        element.getAttribute("order").toIntOrDefault(),
        element.textContent.trim()
    )

    // region DOM utilities
    private fun String?.toIntOrDefault(default: Int = 0): Int {
        // A null receiver, or text toIntOrNull rejects such as "7.5", yields default, while "12"
        // yields 12.
        return this?.toIntOrNull() ?: default
    }

    private fun Element.requireChild(name: String): Element {
        // Searches all descendants, not only direct children, and takes the first match in
        // document order. With no match, item(0) is null and the cast throws, which parseXml turns
        // into IllegalArgumentException.
        return getElementsByTagName(name).item(0) as Element
    }

    private fun Element.findChild(name: String): Element? {
        // Uses the same descendant search as requireChild, but a missing element yields null
        // instead of throwing.
        return getElementsByTagName(name).item(0) as? Element
    }

    private fun Element.children(name: String): List<Element> {
        // Collects every descendant with the tag, so nested matches are included, and returns an
        // empty list when none exist.
        val nodes = getElementsByTagName(name)
        return (0 until nodes.length)
            .mapNotNull { index -> nodes.item(index) as? Element }
    }
}
