/*
 * Holds every argument of a forYouContent call, so the call can be run later as a function that
 * takes a Composer and an int flag.
 */
package fragments.ForYouScreen

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import model.Badge
import model.ComposeModel.RewardDisplayItem
import gardevan.skc.com.backend.model.Book

/**
 * All fields are fixed at construction, so each invocation renders with the same data and the same
 * click callbacks.
 */
private class ForYouContentLambda(
    private val sectionType: ForYouSectionType,
    private val showTitle: Boolean,
    private val color: Color,
    private val books: List<Book>,
    private val badges: List<Badge>,
    private val badge: Badge?,
    private val isSelected: Boolean,
    private val index: Int,
    private val showProgress: Boolean,
    private val isCompleted: Boolean,
    private val rewards: List<RewardDisplayItem>,
    private val isEnabled: Boolean,
    private val count: Int,
    private val context: Context,
    private val textColor: Color,
    private val onBookClick: (Book) -> Unit,
    private val onBadgeClick: (Badge) -> Unit,
    private val onRewardClick: (RewardDisplayItem) -> Unit,
    private val changed: Int,
    private val changedExtra: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The stored changed field and changedExtra are passed first, then this invocation's composer
     * and changed argument; the parameter shadows the field, so this.changed is needed to reach
     * the stored value.
     */
    override fun invoke(composer: Composer, changed: Int) {
        forYouContent(
            sectionType,
            showTitle,
            color,
            books,
            badges,
            badge,
            isSelected,
            index,
            showProgress,
            isCompleted,
            rewards,
            isEnabled,
            count,
            context,
            textColor,
            onBookClick,
            onBadgeClick,
            onRewardClick,
            this.changed,
            changedExtra,
            composer,
            changed
        )
    }
}
