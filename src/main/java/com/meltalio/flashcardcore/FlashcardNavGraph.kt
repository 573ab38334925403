/*
 * Builds a two-route NavHost over one FlashcardSession. The start route shows the deck title, the
 * front picture and the card count, and its Start button runs the start action before navigating
 * to the player route. The player reads session.uiState on each composition to pick the card at
 * state.index and its front or back face. It routes button presses, the swipe handler and the flip
 * click to remembered action objects. The all-cards overlay is composed only while
 * session.showAllCards is true, pictures are decoded from session.filePath plus
 * /assets/flashcard/, and card text is HTML flattened to plain text.
 */
package com.meltalio.flashcardcore

import android.graphics.BitmapFactory
import android.text.Html
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.meltalio.flashcardcore.view.flashCardAllCardsSheetAnchorEffect
import com.meltalio.flashcardcore.view.flashCardPlayerScreenFlipClick
import com.meltalio.flashcardcore.view.flashCardPlayerScreenNavigationEffect
import flashcards.FlashcardSession
import kotlin.math.roundToInt

/**
 * The deck's two screens: the start screen (title, front picture, card count, Start and Back)
 * and the player (one card at a time, flipped by a tap, paged by buttons or a swipe, shuffled,
 * or picked from the list of all cards). Every step goes through the Flashcard*Action classes.
 */
@Composable
fun FlashcardNavGraph(session: FlashcardSession, activity: FlashCardActivity) {
    // Remembered so that recomposition keeps one controller and its back stack for both routes.
    val navController = rememberNavController()
    // Each action is built once inside remember and then invoked like a function, so
    // recompositions reuse the same instance.
    val start = remember { FlashcardStartAction(0, activity, FlashCardActivity::class.java, "start", "start()Ljava/lang/Object;", 0) }
    val close = remember { FlashcardCloseAction(0, activity, FlashCardActivity::class.java, "close", "close()Ljava/lang/Object;", 0) }
    // The start destination is read when the graph is first built, so a session whose playing flag
    // is already true opens directly on the player and skips the start screen.
    NavHost(navController, startDestination = if (session.playing.value) "player" else "start") {
        composable("start") {
            // onStart runs start() before navigate, so the action has run by the time the player
            // route composes; onBack calls close() without touching the back stack.
            FlashcardStartScreen(session, activity.getDeckTitle(), activity.getCardCount(),
                onStart = { start(); navController.navigate("player") }, onBack = { close() })
        }
        composable("player") { FlashcardPlayerScreen(session, activity) }
    }
}

@Composable
private fun FlashcardStartScreen(session: FlashcardSession, title: String, count: Int, onStart: () -> Unit, onBack: () -> Unit) {
    Column(
        Modifier.fillMaxSize().background(Color(session.defaultColor)).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        TextButton(onClick = onBack, modifier = Modifier.align(Alignment.Start)) { Text("Back", color = Color.White) }
        Text(title, color = Color.White)
        // Any null link in the chain from model to image content yields null, and FlashcardImage
        // then draws nothing.
        FlashcardImage(session, session.model?.flashCards?.front?.image?.content)
        Text("$count Cards", color = Color.White)
        Button(onClick = onStart) { Text("Start") }
    }
}

@Composable
private fun FlashcardPlayerScreen(session: FlashcardSession, activity: FlashCardActivity) {
    val next = remember { FlashcardNextAction(0, session, FlashcardSession::class.java, "next", "next()Ljava/lang/Object;", 0) }
    val previous = remember { FlashcardPreviousAction(0, session, FlashcardSession::class.java, "previous", "previous()Ljava/lang/Object;", 0) }
    val flip = remember { FlashcardFlipAction(0, session, FlashcardSession::class.java, "flip", "flip()Ljava/lang/Object;", 0) }
    val shuffle = remember { FlashcardShuffleAction(0, session, FlashcardSession::class.java, "shuffle", "shuffle()Ljava/lang/Object;", 0) }
    val jump = remember { FlashcardJumpAction(1, session, FlashcardSession::class.java, "jump", "jump(I)Ljava/lang/Object;", 0) }
    val exit = remember { FlashcardExitAction(0, activity, FlashCardActivity::class.java, "exit", "exit()Ljava/lang/Object;", 0) }
    val scope = rememberCoroutineScope()
    // Card rotation in degrees around the Y axis, starting flat at 0; graphicsLayer below reads
    // it, and the flip click helper receives it together with scope and isFlipping.
    val rotation = remember { Animatable(0f) }
    // One flag shared by the swipe handler and the flip click helper, so both see the same value.
    val isFlipping = remember { mutableStateOf(false) }
    val state = session.uiState.value
    // getOrNull turns an out-of-range index, including any index into an empty deck, into a null
    // card; side is then null, the picture is skipped and plain(null) shows an empty string.
    val card = session.cards.getOrNull(state.index)?.card
    val side = if (state.showingBack) card?.backCard else card?.frontCard

    Column(Modifier.fillMaxSize().background(Color(session.defaultColor)).padding(16.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = { exit() }) { Text("Close", color = Color.White) }
            Text(activity.getDeckTitle(), color = Color.White, modifier = Modifier.weight(1f))
            // Both labels call the same shuffle action; the text reads Sequential while
            // state.randomOrder is true and Shuffle otherwise.
            TextButton(onClick = { shuffle() }) { Text(if (state.randomOrder) "Sequential" else "Shuffle", color = Color.White) }
            // Sets the flag directly; the overlay at the end of this function is composed only
            // while it stays true.
            TextButton(onClick = { session.showAllCards.value = true }) { Text("All cards", color = Color.White) }
        }
        // graphicsLayer comes before background, so the white card surface turns with rotationY;
        // pointerInput is keyed on session, so its gesture block restarts only when the session
        // object changes.
        Box(
            Modifier.weight(1f).fillMaxWidth().padding(16.dp)
                .graphicsLayer { rotationY = rotation.value }
                .background(Color.White)
                .pointerInput(session) { flashCardPlayerScreenNavigationEffect(this, { previous() }, { next() }, isFlipping) }
                .clickable(onClick = flashCardPlayerScreenFlipClick(scope, isFlipping, rotation) { flip() }),
            contentAlignment = Alignment.Center
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                FlashcardImage(session, side?.image?.content)
                Text(plain(side?.text?.content), color = Color.Black)
            }
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            // Disabled on index 0, so this button never sends previous() from the first card.
            Button(onClick = { previous() }, enabled = state.index > 0) { Text("Previous") }
            // Shown one-based: index 0 in a ten-card deck reads 1 / 10.
            Text("${state.index + 1} / ${session.cards.size}", color = Color.White)
            // Always enabled and always calls next(); only the label changes, to Finish when index
            // equals cards.size - 1, for example index 9 of 10.
            Button(onClick = { next() }) { Text(if (state.index == session.cards.size - 1) "Finish" else "Next") }
        }
    }
    // Composed after the Column, so the scrim and sheet draw on top of the player.
    if (session.showAllCards.value) {
        // Remembered inside the if block, so it is dropped when the overlay closes and starts
        // again at 0 each time it opens.
        val offset = remember { mutableStateOf(0f) }
        val dismiss = { session.showAllCards.value = false }
        Box(Modifier.fillMaxSize().background(Color(0x99000000)).clickable(onClick = dismiss)) {
            // The sheet takes the bottom 60% of the height and is shifted down by offset, rounded
            // to whole pixels; pointerInput(Unit) starts its gesture block once and passes the
            // sheet's pixel height and the shared dismiss lambda.
            LazyColumn(Modifier.fillMaxWidth().fillMaxHeight(0.6f).align(Alignment.BottomCenter)
                .offset { IntOffset(0, offset.value.roundToInt()) }.background(Color.White)
                .pointerInput(Unit) { flashCardAllCardsSheetAnchorEffect(this, size.height.toFloat(), dismiss, 0f, offset, 0f) }) {
                // Rows list every card in session order, labelled one-based with the front face's
                // text only; a tap passes the zero-based index to jump.
                itemsIndexed(session.cards) { index, item ->
                    Text("${index + 1}. ${plain(item.card.frontCard?.text?.content)}",
                        Modifier.fillMaxWidth().clickable { jump(index) }.padding(16.dp))
                }
            }
        }
    }
}

/** A picture of the deck, from <path>/assets/flashcard/; nothing when the file is missing. */
@Composable
private fun FlashcardImage(session: FlashcardSession, name: String?) {
    // Keyed on name, so a picture is decoded once per name and again only when the name changes; a
    // null name skips decoding, and decodeFile returns null for a file it cannot read, so nothing
    // is drawn.
    val bitmap = remember(name) { name?.let { BitmapFactory.decodeFile("${session.filePath}/assets/flashcard/$it") } }
    if (bitmap != null) Image(bitmap.asImageBitmap(), contentDescription = null, modifier = Modifier.size(160.dp))
}

/**
 * Null or empty input gives an empty string; otherwise the HTML is parsed in compact mode and its
 * tags are dropped, so <b>Cat</b> becomes Cat.
 */
private fun plain(html: String?): String =
    if (html.isNullOrEmpty()) "" else Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT).toString()
