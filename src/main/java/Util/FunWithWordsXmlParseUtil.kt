package Util

import WelsaRen.Choices
import WelsaRen.FunWithWordsQuizMaster
import WelsaRen.ImageWrapper
import WelsaRen.Option
import WelsaRen.Question
import WelsaRen.QuestionText
import WelsaRen.Questions
import WelsaRen.TextWrapper
import WelsaRen.Title

import javax.xml.parsers.DocumentBuilderFactory

import org.w3c.dom.Element
import org.w3c.dom.NodeList

object FunWithWordsXmlParseUtil {
    fun parseXmlOrNull(xmlString: String): FunWithWordsQuizMaster? =
        try {
            // parseXml turns every failure into IllegalArgumentException, so any malformed or
            // incomplete input yields null here.
            parseXml(xmlString)
        } catch (ex: IllegalArgumentException) {
            null
        }

    fun parseXml(xmlString: String): FunWithWordsQuizMaster {

        try {
            // Validate input
            require(xmlString.isNotBlank()) { "XML string is blank" }

            // Parse the XML document into memory
            val factory = DocumentBuilderFactory.newInstance()
            // Refuse external entities and DTDs where the parser supports it
            listOf(
                "http://xml.org/sax/features/external-general-entities",
                "http://xml.org/sax/features/external-parameter-entities",
                "http://apache.org/xml/features/nonvalidating/load-external-dtd"
            ).forEach { feature -> runCatching { factory.setFeature(feature, false) } }
            // Features must be set before the builder is created, because the builder takes the
            // factory settings at that point.
            val builder = factory.newDocumentBuilder()

            // The text is encoded as UTF-8 bytes before parsing, whatever the Kotlin string held.
            val inputStream = xmlString.byteInputStream(Charsets.UTF_8)
            // getElementsByTagName searches all descendants but never the element itself. A root
            // that is <questions> therefore fails the lookup below, and <questions> must sit
            // somewhere beneath the root.
            val document = builder.parse(inputStream)

            // Normalize the document structure for safer parsing
            document.documentElement.normalize()
            val root = document.documentElement

            // Parse and return the full quiz object
            return FunWithWordsQuizMaster(
                questions = parseQuestions(
                    getSingleElementOrNull(root, "questions")
                        ?: throw IllegalArgumentException("Missing <questions> element")
                )
            )
        } catch (ex: Exception) {
            // Wrap all parsing errors in an IllegalArgumentException
            ex.printStackTrace()
            // The require failure and the missing-<questions> error are also caught here and
            // rewrapped. Only the message text is carried over, not the original exception as a
            // cause.
            throw IllegalArgumentException("Error parsing XML string: ${ex.message}")
        }
    }

    // Parses the <questions> element and its contents
    private fun parseQuestions(questionsElement: Element): Questions {
        // Only questionType is enforced. Absent sections become empty lists, empty text or order 0
        // rather than errors. Each lookup matches the first descendant anywhere below, so a
        // <title> nested inside a question can be picked up if no earlier one exists.
        return Questions(
            // Parse <title>
            title = Title(
                text =
                    getSingleElementOrNull(questionsElement, "title")
                        ?.let { getElements(it, "text") }
                        ?.map {
                            TextWrapper(
                                order = it.getAttribute("order").toIntOrDefault(),
                                value = it.textContent.trim()
                            )
                        }
                        ?: emptyList()
            ),

            // Parse <page><image>...</image></page>
            page = ImageWrapper(
                image = getSingleElementOrNull(questionsElement, "page")
                    ?.let { getElements(it, "image") }
                    ?.map { it.textContent.trim() }
                    ?: emptyList()
            ),

            // Parse <front><image>...</image></front>
            front = ImageWrapper(
                image = getSingleElementOrNull(questionsElement, "front")
                    ?.let { getElements(it, "image") }
                    ?.map { it.textContent.trim() }
                    ?: emptyList()
            ),

            // Parse <instructions>
            instructions = TextWrapper(
                order = getSingleElementOrNull(questionsElement, "instructions")?.getAttribute("order")
                    .toIntOrDefault(),
                value = getSingleElementOrNull(questionsElement, "instructions")?.textContent?.trim().orEmpty()
            ),

            // Parse all <question> elements
            question =
                getElements(questionsElement, "question")
                    .map { parseQuestion(it) },

            // Parse <back><image>...</image></back>
            back = ImageWrapper(
                image = getSingleElementOrNull(questionsElement, "back")
                    ?.let { getElements(it, "image") }
                    ?.map { it.textContent.trim() }
                    ?: emptyList()
            )
        )
    }

    // Parses a single <question> element
    private fun parseQuestion(questionElement: Element): Question {
        // Required attribute: questionType
        val questionType = questionElement.getAttribute("questionType")
            .takeIf { it.isNotEmpty() }
            ?: throw IllegalArgumentException("Missing or empty attribute 'questionType'")

        // getAttribute returns an empty string for a missing attribute, and that falls back to 0.
        // A non-numeric value such as "3a" also becomes 0. Attribute names are case-sensitive, so
        // "QNo" must match exactly.
        return Question(
            questionType = questionType,

            // Optional numeric attributes with fallback to 0
            section = questionElement.getAttribute("section").toIntOrDefault(),
            QNo = questionElement.getAttribute("QNo").toIntOrDefault(),
            id = questionElement.getAttribute("id").toIntOrDefault(),

            // Parse <qst> block: includes multiple <text> and optional <audio>
            qst = QuestionText(
                text = getSingleElementOrNull(questionElement, "qst")
                    ?.let { getElements(it, "text") }
                    ?.map {
                        // Texts keep document order. The order attribute is stored but not used
                        // for sorting.
                        TextWrapper(
                            order = it.getAttribute("order").toIntOrDefault(),
                            value = it.textContent.trim()
                        )
                    }
                    ?: emptyList(),
                audio = getSingleElementOrNull(questionElement, "qst")
                    ?.let { getSingleElementOrNull(it, "audio") }
                    ?.textContent?.trim()
                    .orEmpty()
            ),

            // Parse <choices> with <option> entries
            choices = Choices(
                option = getSingleElementOrNull(questionElement, "choices")
                    ?.let { getElements(it, "option") }
                    ?.map { opt ->
                        Option(
                            id = opt.getAttribute("id").toIntOrDefault(),
                            text = getElements(opt, "text").map {
                                // Only <text> descendants of this option are read, so each
                                // option's texts stay separate from its siblings'.
                                TextWrapper(
                                    order = it.getAttribute("order").toIntOrDefault(),
                                    value = it.textContent.trim()
                                )
                            }
                        )
                    }
                    ?: emptyList()
            )
        )
    }

    // Converts a string to an Int, returns default if null or not a number
    private fun String?.toIntOrDefault(default: Int = 0): Int =
        this?.toIntOrNull() ?: default

    // Retrieves the first element under a parent by tag name; fails if there is none
    private fun getSingleElement(parent: Element, tag: String): Element =
        parent.getElementsByTagName(tag).item(0) as Element

    // Safely retrieves the first element (or null) under a parent by tag name
    private fun getSingleElementOrNull(parent: Element, tag: String): Element? =
        parent.getElementsByTagName(tag).item(0) as? Element

    // Returns all elements with a specific tag name as a list
    private fun getElements(parent: Element, tag: String): List<Element> =
        parent.getElementsByTagName(tag).asList()

    // Converts a NodeList to a list of Elements only
    private fun NodeList.asList(): List<Element> =
        (0 until this.length)
            .mapNotNull { this.item(it) as? Element } // Only include element nodes
}
