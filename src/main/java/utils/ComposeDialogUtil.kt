/*
 * Composable wrappers that show one of two after-reading dialog screens for a book, passing title,
 * points, badges and callbacks straight through. Each wrapper keeps its own saveable visibility
 * flag that starts true, so the screen appears on first composition. The three boolean arguments
 * are passed by position to differently named parameters on each screen.
 */
package utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import fragments.JetPackCompose.AfterReadingBookDialogScreen
import fragments.JetPackCompose.AfterReadingBookShowRewardDialogScreen
import model.Badge
import gardevan.skc.com.backend.model.Book

object ComposeDialogUtil {

    @Composable
    fun ShowAfterReadingBookDialog(
        title: String,
        points: String,
        badges: List<Badge>,
        book: Book,
        isFirst: Boolean,
        isSecond: Boolean,
        isThird: Boolean,
        onDismiss: () -> Unit = {},
        onContinue: () -> Unit = {}
    ) {
        // rememberSaveable restores this flag after activity recreation, such as rotation, so the
        // dialog keeps its visibility.
        var showDialog by rememberSaveable { mutableStateOf(true) }
        if (showDialog) {
            // isFirst, isSecond and isThird become senior, listenedOnce and fromStory, and the
            // screen's timeout runs onContinue.
            AfterReadingBookDialogScreen(
                title = title,
                points = points,
                badges = badges,
                book = book,
                senior = isFirst,
                listenedOnce = isSecond,
                fromStory = isThird,
                onDismiss = { onDismiss() },
                onTimeout = { onContinue() }
            )
        }
    }

    @Composable
    fun ShowAfterReadingBookRewardDialog(
        title: String,
        points: String,
        badges: List<Badge>,
        book: Book,
        reward: String?,
        isFirst: Boolean,
        isSecond: Boolean,
        isThird: Boolean,
        onDismiss: () -> Unit = {},
        onContinue: () -> Unit = {},
        onClaim: () -> Unit = {}
    ) {
        var showDialog by rememberSaveable { mutableStateOf(true) }
        if (showDialog) {
            // Here the same flags become isCompleted, isPlaying and isSharing, the reward text is
            // passed as shareText, and a share request runs onClaim.
            AfterReadingBookShowRewardDialogScreen(
                title = title,
                points = points,
                badges = badges,
                book = book,
                shareText = reward,
                isCompleted = isFirst,
                isPlaying = isSecond,
                isSharing = isThird,
                onDismiss = { onDismiss() },
                onTimeout = { onContinue() },
                onShareRequested = onClaim
            )
        }
    }
}
