package model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A flash card deck: assets/flashcard.xml turned into JSON (XmlJsonBuilder) and read by Gson, so
 * the names follow the XML elements.
 */
@Parcelize
data class FlashcardModel(val flashCards: FlashCards? = null) : Parcelable {

    @Parcelize
    data class FlashCards(
        val title: Title? = null,
        val titleaudio: String? = null,
        val front: Front? = null,
        val deck: Deck? = null
    ) : Parcelable

    @Parcelize
    data class Title(val text: Content? = null) : Parcelable

    @Parcelize
    data class Front(val image: Content? = null) : Parcelable

    /** An element's text. */
    @Parcelize
    data class Content(val content: String? = null) : Parcelable

    @Parcelize
    data class Deck(val cards: Cards? = null) : Parcelable

    @Parcelize
    data class Cards(val card: List<Card?>? = null) : Parcelable

    /** One card: what its front shows and what its back shows and says. */
    @Parcelize
    data class Card(val frontCard: Side? = null, val backCard: Side? = null) : Parcelable

    @Parcelize
    data class Side(val image: Content? = null, val text: Content? = null, val audio: Content? = null) : Parcelable
}
