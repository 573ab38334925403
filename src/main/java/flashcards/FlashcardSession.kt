package flashcards

import android.media.MediaPlayer
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.meltalio.flashcardcore.FlashCardActivity
import model.FlashcardModel
import java.io.IOException

/**
 * The running deck of FlashCardActivity: its cards in the current order, which card and face
 * shows, the player and all-cards flags, and the audio of the shown face
 * (<path>/assets/flashcard/<audio>). A bundle from onSaveInstanceState restores all of it.
 */
class FlashcardSession(
    val activity: FlashCardActivity,
    val model: FlashcardModel?,
    val filePath: String?,
    val defaultColor: Int,
    bundle: Bundle?
) {
    /** A card of the deck; id is its place in the file, which is also its natural order. */
    class Card(val id: String, val card: FlashcardModel.Card) : Comparable<Card> {
        override fun compareTo(other: Card) = id.toInt().compareTo(other.id.toInt())
    }

    data class State(val index: Int = 0, val showingBack: Boolean = false, val randomOrder: Boolean = false)

    val cards: MutableList<Card> = model?.flashCards?.deck?.cards?.card.orEmpty()
        .mapIndexed { i, card -> Card(i.toString(), card!!) }.toMutableList()
    val uiState: MutableState<State> = mutableStateOf(State())
    val playing: MutableState<Boolean> = mutableStateOf(false)
    val showAllCards: MutableState<Boolean> = mutableStateOf(false)
    var mediaPlayer: MediaPlayer? = null
    var released = false

    init {
        if (bundle != null) {
            bundle.getStringArrayList("flashcard.order")?.let { order ->
                val byId = cards.associateBy { it.id }
                val restored = order.mapNotNull { byId[it] }
                if (restored.size == cards.size) { cards.clear(); cards.addAll(restored) }
            }
            uiState.value = State(
                bundle.getInt("flashcard.index").coerceIn(0, (cards.size - 1).coerceAtLeast(0)),
                bundle.getBoolean("flashcard.back"),
                bundle.getBoolean("flashcard.random")
            )
            playing.value = bundle.getBoolean("flashcard.playing")
            showAllCards.value = bundle.getBoolean("flashcard.all_cards")
        }
    }

    fun currentState(): State = uiState.value

    fun currentCard(): FlashcardModel.Card? = cards.getOrNull(currentState().index)?.card

    /** Shows the front of the card at index, counts it as the card reached, and plays it. */
    fun showCard(index: Int) {
        uiState.value = currentState().copy(index = index, showingBack = false)
        activity.currentCard = index + 1
        playCurrentSide()
    }

    /** Plays the audio of the face now shown, stopping what played before; a face without audio is silent. */
    fun playCurrentSide() {
        mediaPlayer?.release()
        mediaPlayer = null
        if (released) return
        val card = currentCard() ?: return
        val side = if (currentState().showingBack) card.backCard else card.frontCard
        val audio = side?.audio?.content
        if (audio.isNullOrEmpty()) return
        val player = MediaPlayer()
        try {
            player.setDataSource("$filePath/assets/flashcard/$audio")
            player.prepare()
            player.start()
            mediaPlayer = player
        } catch (e: IOException) {
            player.release()
        }
    }
}
