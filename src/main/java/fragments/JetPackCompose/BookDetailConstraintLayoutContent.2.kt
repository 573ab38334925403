/*
 * Supplies the body of a ConstraintLayout as a composable lambda object that picks one of two
 * layouts by orientation. Each call marks the shared content tracker, clears the layout scope and
 * recreates its references. It then emits either a portrait LazyColumn built from
 * BookDetailLazyContent or a nested landscape ConstraintLayout holding BookDetailLandscapeContent.
 * Finally it compares the scope's helper hash with the value taken before the reset. When the two
 * differ, it schedules onHelpersChanged as a side effect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fragments.JetPackCompose

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.google.firebase.storage.StorageReference
import gardevan.skc.com.backend.model.Book

// ════════════════════════════════════════════════════════════
// ConstraintLayout content: LazyColumn in portrait, nested ConstraintLayout in landscape
// ════════════════════════════════════════════════════════════
internal class BookDetailConstraintLayoutContent(
        private val contentTracker: MutableState<Unit>,
        private val scope: ConstraintLayoutScope,
        private val onHelpersChanged: () -> Unit,
        private val isLandscape: Boolean,
        private val isLargeScreen: Boolean,
        private val cardWidthFraction: Float,
        private val context: Context,
        private val storageRef: StorageReference,
        private val visibleButtonCount: Int,
        private val buttonConfig: ButtonConfig,
        private val mDefaultColor: Long,
        private val buttonAction: () -> Unit,
        private val bookDescription: String,
        private val currentBook: Book,
        private val isFoldable: Boolean,
        private val dataSub: HashMap<*, *>,
        private val imageLoading: MutableState<Boolean>,
        private val showFontDialog: MutableState<Boolean>,
        private val isDirectPlayActivity: MutableState<Boolean>,
        private val isDirectQuiz: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The measure policy reads this same state, so writing it on every call ties recomposition
        // of this content to the measure pass.
        contentTracker.value = Unit
        // Taken before reset clears the scope, so the check below can tell whether the helpers
        // declared during this call hash differently from the previous ones.
        val contentBlockHashCodes = scope.helpersHashCode
        // Reset runs before createRefs, so references and helpers are declared fresh on each call
        // rather than added to the earlier set.
        scope.reset()
        // cl constrains the portrait LazyColumn. The landscape branch lays out inside the nested
        // layout's own scope instead.
        val (cl, secondRef) = scope.createRefs()
            // isLandscape is fixed at construction, so a given instance always takes the same
            // branch. A change of orientation needs a new instance.
            if (!isLandscape) {
                LazyColumn(
                    modifier = with(scope) { Modifier.constrainAs(cl) {} },
                    horizontalAlignment = Alignment.CenterHorizontally,
                    content = BookDetailLazyContent(
                            currentBook = currentBook,
                            dataSub = dataSub,
                            isLargeScreen = isLargeScreen,
                            cardWidthFraction = cardWidthFraction,
                            context = context,
                            storageRef = storageRef,
                            imageLoading = imageLoading,
                            visibleButtonCount = visibleButtonCount,
                            buttonConfig = buttonConfig,
                            mDefaultColor = mDefaultColor,
                            buttonAction = buttonAction,
                            showFontDialog = showFontDialog,
                            isDirectPlayActivity = isDirectPlayActivity,
                            isDirectQuiz = isDirectQuiz,
                            bookDescription = bookDescription,
                            isFoldable = isFoldable
                    )
            )
        } else {
            // Landscape: nested ConstraintLayout on a full-size white background
            ConstraintLayout(
                modifier = Modifier.fillMaxSize().background(Color.White)
            ) {
                // Unlike the portrait branch, this call receives neither cardWidthFraction nor
                // mDefaultColor.
                BookDetailLandscapeContent(
                        isFoldable = isFoldable,
                        isLargeScreen = isLargeScreen,
                        context = context,
                        storageRef = storageRef,
                        imageLoading = imageLoading,
                        bookDescription = bookDescription,
                        currentBook = currentBook,
                        dataSub = dataSub,
                        visibleButtonCount = visibleButtonCount,
                        buttonConfig = buttonConfig,
                        buttonAction = buttonAction,
                        showFontDialog = showFontDialog,
                        isDirectPlayActivity = isDirectPlayActivity,
                        isDirectQuiz = isDirectQuiz
                )
            }
        }

        // A different hash means this call declared different helpers. SideEffect delays
        // onHelpersChanged until this composition has been applied, which keeps the callback out
        // of the composition itself.
        if (scope.helpersHashCode != contentBlockHashCodes) {
            SideEffect(onHelpersChanged)
        }

    }
}
