/*
 * Turns a quiz XML string into a WhatIsThisQuizMaster using DOM parsing. parseXml builds the
 * document and takes the first questions element. It then walks down through private helpers: each
 * question gives its attributes, details, header, choices and hint, and options, text and images
 * have their own helpers. parseXml turns any failure into IllegalArgumentException, including a
 * missing required element or a non-numeric attribute. parseXmlOrNull turns that exception into
 * null.
 */
package util

import Model.WhatIsThisChoices
import Model.WhatIsThisHeader
import Model.WhatIsThisHint
import Model.WhatIsThisImage
import Model.WhatIsThisOption
import Model.WhatIsThisQuestion
import Model.WhatIsThisQuestionDetails
import Model.WhatIsThisQuizMaster
import Model.WhatIsThisSubhead
import Model.WhatIsThisText
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element
import org.xml.sax.InputSource

object WhatIsThisXmlParseUtil {

    // Function to parse the XMLString and create the QuizMaster object, returning null on error
    fun parseXmlOrNull(xmlString: String): WhatIsThisQuizMaster? {
        return try {
            parseXml(xmlString)
        } catch (e: IllegalArgumentException) {
            null // Return null if there's an error in parsing
        }
    }

    // Function to parse the XMLString and create the QuizMaster object, throwing an exception on error
    fun parseXml(xmlString: String): WhatIsThisQuizMaster {
        try {
            if (xmlString.isBlank()) {
                throw IllegalArgumentException("XML string is blank")
            }

            val factory = DocumentBuilderFactory.newInstance()
            val builder = factory.newDocumentBuilder()
            // A leading byte-order mark is removed so the parser does not read it as text before
            // the root element.
            val inputStream = InputSource(StringReader(xmlString.removePrefix("\uFEFF")))
            val doc = builder.parse(inputStream)

            // Normalize the document
            doc.documentElement.normalize()

            val root = doc.documentElement
            // getElementsByTagName searches all descendants of the root. If there is no questions
            // element, item(0) is null and the cast throws, which the catch below rejects.
            val questionsElement = root.getElementsByTagName("questions").item(0) as Element
            val questions = parseQuestions(questionsElement)

            return WhatIsThisQuizMaster(questions)
        } catch (e: Exception) {
            e.printStackTrace()
            throw IllegalArgumentException("Error parsing XML string: ${e.message}")
        }
    }

    // Helper function to parse Questions
    private fun parseQuestions(questionsElement: Element): List<WhatIsThisQuestion> {
        // The match covers question elements at any depth, in document order, so the returned list
        // keeps the order of the XML.
        val questionElements = questionsElement.getElementsByTagName("question")
        val questions = mutableListOf<WhatIsThisQuestion>()
        for (i in 0 until questionElements.length) {
            val questionElement = questionElements.item(i) as Element
            questions.add(parseQuestion(questionElement))
        }
        return questions
    }

    // Helper function to parse each Question
    private fun parseQuestion(questionElement: Element): WhatIsThisQuestion {
        val questionType = questionElement.getAttribute("questionType")
        // getAttribute gives an empty string for a missing attribute. So a missing correct,
        // section, QNo or id makes toInt throw and fails the whole parse. A missing isAttempted
        // just becomes false, since toBoolean is true only for "true", ignoring case.
        val correct = questionElement.getAttribute("correct").toInt()
        val isAttempted = questionElement.getAttribute("isAttempted").toBoolean()
        val userAns = questionElement.getAttribute("userAns")
        val section = questionElement.getAttribute("section").toInt()
        val qno = questionElement.getAttribute("QNo").toInt()
        val id = questionElement.getAttribute("id").toInt()

        // The question's details are taken from the first text and image found anywhere inside the
        // question. So the question's own text must come before any text inside header, choices or
        // hint.
        val questionDetails = parseQuestionDetails(questionElement)
        // Header, choices and hint are required. If one is missing, item(0) is null, the cast
        // throws and the parse is rejected.
        val header = parseHeader(questionElement.getElementsByTagName("header").item(0) as Element)
        val choices = parseChoices(questionElement.getElementsByTagName("choices").item(0) as Element)
        val hint = parseHint(questionElement.getElementsByTagName("hint").item(0) as Element)

        return WhatIsThisQuestion(
            questionType = questionType,
            correct = correct,
            isAttempted = isAttempted,
            userAns = userAns,
            section = section,
            QNo = qno,
            id = id,
            qst = questionDetails,
            header = header,
            choices = choices,
            hint = hint
        )
    }

    // Helper function to parse QuestionDetails
    private fun parseQuestionDetails(questionElement: Element): WhatIsThisQuestionDetails {
        // parseText and parseImage accept null, but the cast throws first, so a question without a
        // text or image element is rejected.
        val text = parseText(questionElement.getElementsByTagName("text").item(0) as Element)
        val image = parseImage(questionElement.getElementsByTagName("image").item(0) as Element)
        // Audio is optional here and defaults to an empty string, while parseOption leaves a
        // missing audio as null.
        val audio = questionElement.getElementsByTagName("audio").item(0)?.textContent ?: ""
        return WhatIsThisQuestionDetails(
            text = text.content,
            image = image.fileName,
            audio = audio
        )
    }

    // Helper function to parse Header
    private fun parseHeader(headerElement: Element): WhatIsThisHeader {
        // Only the first subhead is read, and only its name attribute. A header without a subhead
        // fails the parse.
        val subheadElement = headerElement.getElementsByTagName("subhead").item(0) as Element
        val subhead = parseSubhead(subheadElement)
        return WhatIsThisHeader(
            subhead = subhead
        )
    }

    // Helper function to parse Subhead
    private fun parseSubhead(subheadElement: Element): WhatIsThisSubhead {
        val name = subheadElement.getAttribute("name")
        return WhatIsThisSubhead(
            name = name
        )
    }

    // Helper function to parse Choices
    private fun parseChoices(choicesElement: Element): WhatIsThisChoices {
        // Options are collected at any depth below choices, in document order. An empty choices
        // element gives an empty list.
        val optionElements = choicesElement.getElementsByTagName("option")
        val options = mutableListOf<WhatIsThisOption>()
        for (i in 0 until optionElements.length) {
            val optionElement = optionElements.item(i) as Element
            options.add(parseOption(optionElement))
        }
        return WhatIsThisChoices(
            option = options
        )
    }

    // Helper function to parse Option
    private fun parseOption(optionElement: Element): WhatIsThisOption {
        // The option id must be numeric, because toggleChoiceSelection stores these ids in the
        // selection sets.
        val id = optionElement.getAttribute("id").toInt()
        val text = parseText(optionElement.getElementsByTagName("text").item(0) as Element)
        val audio = optionElement.getElementsByTagName("audio").item(0)?.textContent

        return WhatIsThisOption(
            id = id,
            text = text.content,
            audio = audio
        )
    }

    // Helper function to parse Hint
    private fun parseHint(hintElement: Element): WhatIsThisHint {
        val text = parseText(hintElement.getElementsByTagName("text").item(0) as Element)
        return WhatIsThisHint(
            text = text.content
        )
    }

    // Helper function to parse Text
    private fun parseText(textElement: Element?): WhatIsThisText {
        // A missing or non-numeric order gives -1, so order="2" gives 2 and order="" gives -1. The
        // content is the trimmed text of all descendants.
        val order = textElement?.getAttribute("order")?.toIntOrNull() ?: -1
        val content = textElement?.textContent?.trim() ?: ""
        return WhatIsThisText(
            order = order,
            content = content
        )
    }

    // Helper function to parse Image
    private fun parseImage(imageElement: Element?): WhatIsThisImage {
        // This works the same way as parseText. The file name is the element's trimmed text, and
        // -1 marks a missing or non-numeric order.
        val order = imageElement?.getAttribute("order")?.toIntOrNull() ?: -1
        val fileName = imageElement?.textContent?.trim() ?: ""
        return WhatIsThisImage(
            order = order,
            fileName = fileName
        )
    }
}
