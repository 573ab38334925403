/*
 * Supplies the body of an outer ConstraintLayout as a (Composer, Int) function object: the content
 * lambda stacks a book header section above a book description section, each in its own nested
 * ConstraintLayout positioned through the shared scope. Every state, flag and callback arrives
 * through the constructor and is passed unchanged to BookHeaderComposable or
 * DetailBookDescriptionComposable. Each run marks contentTracker, resets the scope before creating
 * references, and pushes start and end into channel once the composition is applied.
 */
package fragments.JetPackCompose

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionResult
import com.google.firebase.storage.StorageReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import gardevan.skc.com.backend.model.Book

/**
 * The class never reassigns its constructor values. The MutableState holders are handed to the
 * child composables as the same objects, not as copies of their current values.
 */
class BookDetailConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Unit>,
    private val end: MutableState<Unit>,
    private val defaultColor: Color,
    private val isLargeScreen: Boolean,
    private val coroutineScope: CoroutineScope, // Coroutine scope for launching tasks
    // First Constraint Layout specific
    private val navController: NavController,
    private val context: Context,
    private val isFavorite: MutableState<Boolean>,
    private val bookId: String,
    private val isInMyResources: MutableState<Boolean>,
    private val showAnimation: MutableState<Boolean>,
    private val progress: LottieAnimationState,
    private val composition: LottieCompositionResult,
    // Second Constraint Layout specific
    private val isLandscape: Boolean,
    private val cardWidthFraction: Float,
    private val storageRef: StorageReference,
    private val visibleButtonCount: Int,
    private val buttonConfig: ButtonConfig,  // Pass the button config
    private val buttonAction: () -> Unit,  // Action for the buttons
    private val bookDescription: String, // The book description text
    private val currentBook: Book,  // Pass the current book
    private val isFoldable: Boolean,
    private val dataSub: HashMap<*, *>,
    private val imageLoading: MutableState<Boolean>,
    private val showFontDialog: MutableState<Boolean>,
    private val isDirectPlayActivity: MutableState<Boolean>,
    private val isDirectQuiz: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {

    // The steps run in a fixed order on each composition. The tracker write and source check come
    // first, then reference creation after the scope reset, and the channel sends come last inside
    // SideEffect.
    private val content: @Composable () -> Unit = {
        contentTracker.value = Unit
        if (compositionSource.value == CompositionSource.Unknown) {
            // The source is only set when it is still Unknown, so a source recorded earlier is
            // never overwritten.
            compositionSource.value = CompositionSource.Content
        }
        scope.reset()
        val (constraintLayoutRef1, constraintLayoutRef2) = scope.createRefs()
        // Top section with the book header
        ConstraintLayout(
            modifier = with(scope) {
                Modifier.constrainAs(constraintLayoutRef1) {
                    // The header section is pinned to the parent's top edge only. No horizontal
                    // constraint is set here.
                    top.linkTo(parent.top)
                }
            }
                .padding(vertical = 8.dp)
                .background(defaultColor)
        ) {
            // The header receives the favourite, resources and animation state along with
            // navController, so it can act on these without going through this class.
            BookHeaderComposable(
                isLargeScreen = isLargeScreen,
                defaultColor = defaultColor,
                coroutineScope = coroutineScope,
                navController = navController,
                context = context,
                isFavorite = isFavorite,
                bookId = bookId,
                isInMyResources = isInMyResources,
                showAnimation = showAnimation,
                progress = progress,
                composition = composition
            )
        }

        // Bottom section, placed relative to the top section
        ConstraintLayout(
            modifier = with(scope) {
                Modifier.constrainAs(constraintLayoutRef2) {
                    // The description section hangs from the header's bottom edge, so it moves
                    // down whenever the header grows taller.
                    top.linkTo(constraintLayoutRef1.bottom)
                }
            }
                .background(Color.White)
        ) {
            // The description receives the layout flags, storage reference, button settings and
            // dialog and activity state unchanged.
            DetailBookDescriptionComposable(
                isLandscape = isLandscape,
                isLargeScreen = isLargeScreen,
                cardWidthFraction = cardWidthFraction,
                context = context,
                storageRef = storageRef,
                visibleButtonCount = visibleButtonCount,
                buttonConfig = buttonConfig,
                defaultColor = defaultColor,
                buttonAction = buttonAction,
                bookDescription = bookDescription,
                currentBook = currentBook,
                isFoldable = isFoldable,
                dataSub = dataSub,
                imageLoading = imageLoading,
                showFontDialog = showFontDialog,
                isDirectPlayActivity = isDirectPlayActivity,
                isDirectQuiz = isDirectQuiz
            )
        }
        SideEffect {
            // SideEffect runs after each applied composition of this content. trySend does not
            // suspend, and its result is ignored, so a value the channel cannot accept is simply
            // dropped.
            channel.trySend(start.value)
            // end is sent after start, so a receiver taking values in order sees start first.
            channel.trySend(end.value)
        }
    }

    override fun invoke(p1: Composer, p2: Int) {
        val composer = p1
        val changed = p2
        // The check reads (changed and 0b0011) != 0b0010, because the infix and binds tighter than
        // !=. For example, changed = 0b0110 gives 0b10, which allows skipping if the composer is
        // skipping. changed = 0b0001 gives 0b01, which forces content to run.
        if (changed and 0b0011 != 0b0010 || !composer.skipping) {
            // Composable lambdas are compiled to (Composer, Int) functions
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit).invoke(composer, changed)
        } else {
            // Skipping keeps the previously emitted sections in place. SideEffect is not reached,
            // so nothing is sent on channel.
            composer.skipToGroupEnd()
        }
    }
}
