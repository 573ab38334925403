/*
 * Turns a quiz XML string into a CountTheObjectsQuizMaster model. parseXml reads the text into a
 * DOM, finds the first questions element and walks down through parseQuestions, parseQuestion,
 * parseQuestionDetails and parseOption, each building one model object from child text or
 * attributes. Optional values fall back to "" or 0, but qst, choices and an option's text must be
 * present. Any exception inside parseXml comes out as IllegalArgumentException, which
 * parseXmlOrNull turns into null.
 */
package Util

import AlvaFen.CountTheObjectsQuizMaster
import AlvaFen.Option
import AlvaFen.Question
import AlvaFen.QuestionDetails
import AlvaFen.Questions
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element
import org.xml.sax.InputSource

object CountTheObjectsXmlParseUtil {

    /**
     * Because parseXml rethrows any exception as IllegalArgumentException, this catch returns null
     * for every parse failure.
     */
    fun parseXmlOrNull(xmlString: String): CountTheObjectsQuizMaster? {
        return try {
            parseXml(xmlString)
        } catch (e: IllegalArgumentException) {
            null
        }
    }


    fun parseXml(xmlString: String): CountTheObjectsQuizMaster {
        try {
            // This failure is caught below and wrapped too, so the caller sees "Error parsing XML
            // string: XML string is blank".
            require(xmlString.isNotBlank()) { "XML string is blank" }

            val documentBuilderFactory = DocumentBuilderFactory.newInstance().apply {
                // Keep external entities out of parsing where the parser supports it
                runCatching { setFeature("http://xml.org/sax/features/external-general-entities", false) }
                runCatching { setFeature("http://xml.org/sax/features/external-parameter-entities", false) }
            }
            val documentBuilder = documentBuilderFactory.newDocumentBuilder()
            // Read as characters, so an encoding named in the XML prolog is not used to decode it.
            val inputStream = InputSource(StringReader(xmlString.removePrefix("\uFEFF")))
            val document = documentBuilder.parse(inputStream)
            // normalize merges adjacent text nodes and drops empty ones in the whole subtree
            // before any textContent is read.
            val rootElement = document.documentElement.apply { normalize() }

            // getElementsByTagName searches descendants only, never the element itself, so a
            // document whose root is questions fails with "Missing <questions> element".
            return CountTheObjectsQuizMaster(
                questions = getSingleElementOrNull(rootElement, "questions")?.let { parseQuestions(it) }
                    ?: throw IllegalArgumentException("Missing <questions> element")
            )
        } catch (e: Exception) {
            // The original exception is kept as the cause, and its message is nested after the
            // prefix.
            throw IllegalArgumentException("Error parsing XML string: ${e.message}", e)
        }
    }


    /**
     * Each lookup matches descendants at any depth, so a tag such as page nested inside a question
     * can be taken if no earlier one exists; questionsList keeps document order.
     */
    private fun parseQuestions(questionsElement: Element): Questions {
        // A missing child gives "" or 0. Numbers are trimmed, so " 5 " parses as 5.
        return Questions(
            backHome = getSingleElementOrNull(questionsElement, "backhome")?.textContent?.trim().orEmpty(),
            optionWidth = getSingleElementOrNull(questionsElement, "optionWidth")?.textContent?.trim()?.toIntOrDefault() ?: 0,
            optionHeight = getSingleElementOrNull(questionsElement, "optionHeight")?.textContent?.trim()?.toIntOrDefault() ?: 0,
            totalSection = getSingleElementOrNull(questionsElement, "totalSection")?.textContent?.trim()?.toIntOrDefault() ?: 0,
            bookTitle = getSingleElementOrNull(questionsElement, "bookTitle")?.textContent?.trim().orEmpty(),
            page = getSingleElementOrNull(questionsElement, "page")?.textContent?.trim().orEmpty(),
            innerPage = getSingleElementOrNull(questionsElement, "innerPage")?.textContent?.trim().orEmpty(),
            front = getSingleElementOrNull(questionsElement, "front")?.textContent?.trim().orEmpty(),
            questionsList = getElements(questionsElement, "question").map { parseQuestion(it) },
            back = getSingleElementOrNull(questionsElement, "back")?.textContent?.trim().orEmpty()
        )
    }

    /**
     * getAttribute gives "" for an absent attribute, so missing numbers become 0 and isAttempted
     * becomes false. Attribute names are case-sensitive, so QNo must match exactly. A missing qst
     * or choices throws and aborts the whole parse.
     */
    private fun parseQuestion(questionElement: Element): Question {
        return Question(
            questionType = questionElement.getAttribute("questionType"),
            correct = questionElement.getAttribute("correct").toIntOrDefault(),
            isAttempted = questionElement.getAttribute("isAttempted").toBoolean(),
            userAns = questionElement.getAttribute("userAns"),
            section = questionElement.getAttribute("section").toIntOrDefault(),
            qNo = questionElement.getAttribute("QNo").toIntOrDefault(),
            id = questionElement.getAttribute("id").toIntOrDefault(),
            qst = parseQuestionDetails(getSingleElement(questionElement, "qst")),
            choices = getElements(getSingleElement(questionElement, "choices"), "option")
                .map { parseOption(it) }
        )
    }

    private fun parseQuestionDetails(qstElement: Element): QuestionDetails {
        // Unlike text and image, a missing audio element stays null rather than "".
        return QuestionDetails(
            text = getSingleElementOrNull(qstElement, "text")?.textContent?.trim().orEmpty(),
            image = getSingleElementOrNull(qstElement, "image")?.textContent?.trim().orEmpty(),
            audio = getSingleElementOrNull(qstElement, "audio")?.textContent?.trim()
        )
    }

    /**
     * An option without a text child throws, failing the whole document.
     */
    private fun parseOption(optionElement: Element): Option {
        return Option(
            id = optionElement.getAttribute("id").toIntOrDefault(),
            text = getSingleElement(optionElement, "text").textContent.trim()
        )
    }

    /**
     * Safely converts String to Int with optional default.
     */
    private fun String?.toIntOrDefault(default: Int = 0): Int {
        // toIntOrNull rejects spaces and out-of-range values, so "12" gives 12 while " 12" or
        // "2147483648" gives 0.
        return this?.toIntOrNull() ?: default
    }

    /**
     * Converts String to Boolean safely.
     */
    private fun String.toBoolean(): Boolean {
        // Only "true" in any letter case counts; "yes", "1" and "" all give false.
        return this.equals("true", ignoreCase = true)
    }

    /**
     * Gets single element by tag name (throws if not found).
     */
    private fun getSingleElement(element: Element, tagName: String): Element {
        // item(0) is null when nothing matches, and casting null to Element throws.
        return element.getElementsByTagName(tagName).item(0) as Element
    }

    /**
     * Gets single element by tag name (nullable).
     */
    private fun getSingleElementOrNull(element: Element, tagName: String): Element? {
        // The safe cast turns "no match" into null instead of throwing.
        return element.getElementsByTagName(tagName).item(0) as? Element
    }

    /**
     * Gets list of descendant elements safely.
     */
    private fun getElements(element: Element, tagName: String): List<Element> {
        val nodeList = element.getElementsByTagName(tagName)
        // mapNotNull drops any item that is not an Element.
        return (0 until nodeList.length).mapNotNull { nodeList.item(it) as? Element }
    }
}
