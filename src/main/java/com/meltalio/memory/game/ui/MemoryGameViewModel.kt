/*
 * Builds paged decks for a memory matching game from a flash-card XML file. shuffleMemoryCards
 * runs on an IO coroutine. It turns each card entry into a MemoryGameDto and pads the list with
 * _dup cards until its size is a multiple of the grade's page size. configureOtherSetOfCards then
 * doubles every card into a pair and cuts the pairs into shuffled pages. The pages live in
 * allPagesCards, which getAllPagesMemoryCards hands out directly and clearTapPosition resets, so
 * both act on whatever that coroutine has added so far.
 */
package com.meltalio.memory.game.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltalio.memory.game.model.MemoryGameDto
import fr.arnaudguyon.xmltojsonlib.XmlToJson
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class MemoryGameViewModel : ViewModel() {

    private var cardsList = listOf<MemoryGameDto>()
    /**
     * Unique cards plus any _dup padding; each entry later becomes one pair on a page.
     */
    private var allCardsList = mutableListOf<MemoryGameDto>()
    /**
     * Shuffled pages, each holding at most twice the grade's card count of entries.
     */
    private var allPagesCards = mutableListOf<MutableList<MemoryGameDto>>()

    fun shuffleMemoryCards(filePath: String, grade: String) {
        // A filled list means a build has already run, so later calls do nothing.
        if (allCardsList.isNotEmpty() || allPagesCards.isNotEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            // Keyed by image name, or by text when there is no image. A later card with the same
            // key replaces the earlier one, while the map keeps the order in which keys first
            // appeared.
            val cardsMap = mutableMapOf<String, MemoryGameDto>()
            getCardsJsonArray(filePath)?.let { cardsArray ->
                for (i in 0 until cardsArray.length()) {
                    val cardObj = cardsArray.optJSONObject(i)
                    val imageName = cardObj?.optJSONObject("frontCard")?.optJSONObject("image")?.optString("content")?.ifEmpty { null }
                    val textContent = cardObj?.optJSONObject("frontCard")?.optJSONObject("text")?.optString("content")?.ifEmpty { null }
                    val audioFileName = cardObj?.optJSONObject("backCard")?.optJSONObject("audio")?.optString("content")?.ifEmpty { null }
                    // Cards with neither image nor text content are skipped.
                    val mKey = imageName ?: textContent ?: continue
                    // Text-only cards use their text as imageName, so pairing and padding treat
                    // that text as the card's name.
                    cardsMap[mKey] = MemoryGameDto(
                        imageName = imageName ?: textContent!!, // non-null due key str
                        audioFileName = audioFileName ?: "",
                        textContent = textContent
                    )
                }
            }
            allCardsList = cardsMap.values.toList()
                .filter { !it.imageName.isNullOrEmpty() }
                .map {
                    MemoryGameDto(
                        imageName = it.imageName!!,
                        audioFileName = it.audioFileName,
                        textContent = it.textContent
                    )
                }.toMutableList()
            // fill the last partial page with duplicate cards
            prepareFlashcardPages(grade, filePath)
            // With no usable cards nothing is paged, so allPagesCards stays empty and a later call
            // will try again.
            if (allCardsList.isEmpty()) return@launch
            configureOtherSetOfCards(grade, filePath)
        }
    }

    private fun configureOtherSetOfCards(grade: String, filePath: String) {
        var keyCardsPage: MutableList<MemoryGameDto> = mutableListOf()
        // Names already paired; a repeated name adds no second pair.
        val keyCardsMap = mutableSetOf<String>()
        for (card in allCardsList) {
            val imageName = card.imageName ?: continue
            if (!keyCardsMap.contains(imageName)) {
                keyCardsPage.add(card)
                // The partner is a new instance with the same fields, so the two entries of a pair
                // are distinct objects.
                keyCardsPage.add(
                    MemoryGameDto(
                        imageName = imageName,
                        audioFileName = card.audioFileName,
                        textContent = card.textContent
                    )
                )
                keyCardsMap.add(imageName)
            }

            // Example: Grade 1 gives 6 cards per page, so a page closes at 12 entries (6 pairs)
            // and is shuffled before being stored.
            if (keyCardsPage.size == getCardSize(grade)*2) {
                allPagesCards.add(keyCardsPage.shuffled().toMutableList())
                keyCardsPage = mutableListOf()
            }
        }
        // Leftover pairs form a last, shorter page, as when the list was shorter than one page and
        // so was not padded.
        if (keyCardsPage.isNotEmpty()) {
            allPagesCards.add(keyCardsPage.shuffled().toMutableList())
        }
    }

    private fun readXmlFile(filePath: String): String {
        return File(filePath).readText()
    }

    fun getAllPagesMemoryCards(): List<List<MemoryGameDto>> = allPagesCards

    /**
     * Turns every tapped card that is not matched back down, as when the board is left.
     */
    fun clearTapPosition() {
        allPagesCards.forEach { page -> page.forEach { it.selected.value = false } }
    }

    /**
     * Cards (pairs) per page for a grade; unknown grades fall back to 4.
     */
    private fun getCardSize(grade: String): Int = when (grade) {
        "Pre-K", "Kindergarten" -> 4
        "Grade 1", "Grade 2" -> 6
        "Grade 3", "Grade 4", "Grade 5" -> 10
        else -> 4
    }

    private fun prepareFlashcardPages(grade: String, filePath: String) {
        if (allCardsList.isEmpty()) return
        var totalCardsSize = allCardsList.size
        val cardSize = getCardSize(grade)
        val partialPageCardsCount = totalCardsSize % cardSize
        // Example: 14 cards at 6 per page leave 2 on a partial page, so the target becomes 18 and
        // 4 duplicates are added. There is no padding when the cards divide evenly or when all of
        // them fit on one partial page, such as 3 cards at 4 per page.
        if (partialPageCardsCount == 0 || partialPageCardsCount == totalCardsSize) return

        // A duplicate whose base name matches one of these last-page cards is rejected.
        val partialCardPage: List<MemoryGameDto> = allCardsList.drop(totalCardsSize - partialPageCardsCount)
        while (totalCardsSize % cardSize != 0){
            totalCardsSize++
        }

        while (allCardsList.size < totalCardsSize) {
            // Each try rereads and reparses the file and picks a random card; a null result just
            // retries.
            val newDupCard = newDupMemoryCard(getCardsJsonArray(filePath)) ?: continue
            if (partialCardPage.any { myCard -> myCard.imageName == newDupCard.imageName?.removeSuffix("_dup")}) continue
            // The same _dup name is not added twice.
            if (allCardsList.any { myCard -> myCard.imageName == newDupCard.imageName }) continue
            allCardsList.add(newDupCard)
        }
    }

    /**
     * Returns null when any level is missing or when card is not a JSON array, since optJSONObject
     * and optJSONArray give null in those cases.
     */
    private fun getCardsJsonArray(filePath: String): JSONArray? {
        val xmlString: String = readXmlFile(filePath)
        val xmlToJson = XmlToJson.Builder(xmlString).build()
        return xmlToJson.toJson()
            ?.optJSONObject("flashCards")
            ?.optJSONObject("deck")
            ?.optJSONObject("cards")
            ?.optJSONArray("card")
    }

    private fun newDupMemoryCard(cardsArray: JSONArray?): MemoryGameDto? {
        return cardsArray?.takeIf { it.length() > 0 }?.let {
            val cardObj = it.optJSONObject((0 until it.length()).random())
            val imageName = cardObj?.optJSONObject("frontCard")?.optJSONObject("image")?.optString("content")?.ifEmpty { null }
            val textContent = cardObj?.optJSONObject("frontCard")?.optJSONObject("text")?.optString("content")?.ifEmpty { null }
            val audioFileName = cardObj?.optJSONObject("backCard")?.optJSONObject("audio")?.optString("content")?.ifEmpty { null }
            // Cards with neither image nor text give null, and the caller retries.
            val mKey = imageName ?: textContent ?: return@let null
            MemoryGameDto(
                imageName = "${mKey}_dup",
                audioFileName = audioFileName ?: "",
                textContent = textContent
            )
        }
    }
}
