/*
 * Connects a ComposeView to the AutoPlayBookScreen composable. One static entry point installs the
 * screen as the view's content. It converts an ARGB Int colour to a Compose Color and passes the
 * click callbacks, feature flags and book list through unchanged.
 */
package fragments.JetPackCompose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView

import gardevan.skc.com.backend.model.Book

object AutoPlayBookActivityHelper {

    @JvmStatic
    fun AutoPlayBookActivityContent(
        composeView: ComposeView,
        mDefaultColor: Int,
        onActivityClick: () -> Unit,
        onQuizClick: () -> Unit,
        onMyListClick: () -> Unit,
        hasActivity : Boolean,
        hasQuiz : Boolean,
        books : List<Book>
    ) {
        // Calling this again replaces the view's content, so the screen is rebuilt with the new
        // arguments.
        composeView.setContent {
            AutoPlayBookScreen(
                defaultColor = Color(mDefaultColor),
                onActivityClick = onActivityClick,
                onQuizClick = onQuizClick,
                onMyListClick = onMyListClick,
                hasActivity = hasActivity,
                hasQuiz = hasQuiz,
                books = books
            )
        }
    }
}
