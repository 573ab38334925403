/*
 * Stores every argument of the dialog screen. When the Compose runtime invokes it with a composer
 * and changed bits, it passes all of them, unchanged and in declaration order, to
 * rewardDialogContent.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.Composer
import gardevan.skc.com.backend.model.Book

class RewardDialogScreenLambda(
    val title: String,
    val points: String,
    val displayBadges: List<*>,
    val book: Book,
    val text: String,
    val isLargeScreen: Boolean,
    val showPoints: Boolean,
    val showBadges: Boolean,
    val onDismiss: () -> Unit,
    val onShareRequested: () -> Unit,
    val onClose: () -> Unit,
    val spanCount: Int,
    val count1: Int,
    val count2: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The composer and changed bits go last, after count2, and the order of the arguments must
        // match rewardDialogContent's parameters.
        rewardDialogContent(
            title,
            points,
            displayBadges,
            book,
            text,
            isLargeScreen,
            showPoints,
            showBadges,
            onDismiss,
            onShareRequested,
            onClose,
            spanCount,
            count1,
            count2,
            composer,
            changed
        )
    }
}
