/*
 * A composable function object that lays out a book detail screen inside a supplied
 * ConstraintLayout scope: a card on the left and, right of a vertical guideline, a column with a
 * scrolling description, a divider and a row of up to four action buttons. Each invocation touches
 * the shared tracker, records the scope's helpers hash, resets the scope, then recreates the
 * references and the guideline before placing anything. After layout it compares the hash again
 * and, if it changed, schedules onHelpersChanged as a side effect. Device flags steer the
 * guideline fraction, the paddings and the button row's width and height.
 */
package fragments.JetPackCompose

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.google.firebase.storage.StorageReference
import java.util.HashMap
import gardevan.skc.com.backend.model.Book

class BookDetailConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isFoldable: Boolean,
    private val isLargeScreen: Boolean,
    private val context: Context,
    private val storageRef: StorageReference,
    private val imageLoading: MutableState<Boolean>,
    private val bookDescription: String,
    private val currentBook: Book,
    private val dataSub: HashMap<*, *>,
    private val visibleButtonCount: Int,
    private val buttonConfig: ButtonConfig,
    private val buttonAction: () -> Unit,
    private val showFontDialog: MutableState<Boolean>,
    private val isDirectPlayActivity: MutableState<Boolean>,
    private val isDirectQuiz: MutableState<Boolean>
) : @Composable (() -> Unit){

    @Composable
    override fun invoke() {
        // Writes the shared tracker state at the start of every invocation, before any layout
        // references are created.
        contentTracker.value = Unit
        // Captured before reset so the check at the end can tell whether creating the guideline in
        // this pass changed the scope's helpers.
        val helpersHashCode = scope.helpersHashCode
        // Clears references from the previous pass, so the refs and the guideline below must be
        // created after this call.
        scope.reset()
        val (card, text) = scope.createRefs()
        // Foldable wins over large screen: a foldable gets 0.45, a large screen 0.4, anything else
        // 0.3, so on a phone the boundary sits at 30% of the width from the start.
        val cardGuideline = scope.createGuidelineFromStart(if(isFoldable) 0.45f else if(isLargeScreen) 0.4f else 0.3f)
        
        // Keyed on the guideline so the constrain block is rebuilt only when a different guideline
        // comes back.
        val cardConstrainBlock = remember(cardGuideline) { ConstrainCardToAnchor(cardGuideline) }
        Card(
            shape = RoundedCornerShape(8.dp),
            backgroundColor = Color.White,
            elevation = 6.dp,
            modifier = with(scope) { Modifier.constrainAs(card, cardConstrainBlock) }
        ) {
            BookCardContent(context, storageRef, imageLoading)
        }
        // Keyed on the same guideline as the card block, so the card and the column are placed
        // against one shared boundary.
        val textConstrainBlock = remember(cardGuideline) { ConstrainTextToAnchor(cardGuideline) }
        Column(
            modifier = with(scope) { Modifier.constrainAs(text, textConstrainBlock) }.padding(end = if(isFoldable || isLargeScreen) 20.dp else 10.dp),
            verticalArrangement = Arrangement.Top, 
            
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the list whatever height the column has left after the divider and
            // the fixed-height button row.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                content = remember(isFoldable, isLargeScreen, bookDescription, currentBook, dataSub) {
                    BookDescriptionContent(
                        book = currentBook,
                        dataSub = dataSub,
                        isFoldable = isFoldable,
                        isLandscape = isLargeScreen,
                        text = bookDescription
                    )
                }
            )
            Divider(
                modifier = Modifier.fillMaxWidth().padding(top = 10.dp), color = Color.LightGray, thickness = 1.dp
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth(when (visibleButtonCount) {
                        1 -> 0.3f
                        2 -> if (isLargeScreen) 1f else 0.5f
                        else -> 1f
                    })
                    .height(if(isLargeScreen) 80.dp else 70.dp)
                    .padding(top = 10.dp, bottom = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Every shown button gets weight 1f, so the visible buttons split the row equally
                // with 10dp gaps between them.
                if (buttonConfig.showSubscribe) {
                    ButtonCard(
                        title = stringResource(id = com.meltalio.core.R.string.SUBSCRIBE),
                        weightImportance = Modifier.weight(1f),
                        isFoldable = isFoldable,
                        isLargeScreen = isLargeScreen,
                        remember(context) { SubscribeClickAction(context) }
                    )
                }
                if (buttonConfig.showView) {
                    ButtonCard(
                        title = buttonConfig.viewButtonTitle.uppercase(),
                        weightImportance = Modifier.weight(1f),
                        isFoldable = isFoldable,
                        isLargeScreen = isLargeScreen,
                        remember(context, buttonAction) { ViewClickAction(context, showFontDialog, buttonAction, isDirectPlayActivity, isDirectQuiz) }
                    )
                }
                if (buttonConfig.showPlay) {
                    ButtonCard(
                        title = buttonConfig.playButtonTitle.uppercase(),
                        weightImportance = Modifier.weight(1f),
                        isFoldable = isFoldable,
                        isLargeScreen = isLargeScreen,
                        remember(context, buttonAction) { PlayClickAction(context, showFontDialog, buttonAction, isDirectPlayActivity, isDirectQuiz) }
                    )
                }
                if (buttonConfig.showQuiz) {
                    ButtonCard(
                        title = stringResource(id = com.meltalio.core.R.string.QUIZ),
                        weightImportance = Modifier.weight(1f),
                        isFoldable = isFoldable,
                        isLargeScreen = isLargeScreen,
                        remember(context, buttonAction) { QuizClickAction(context, showFontDialog, buttonAction, isDirectQuiz, isDirectPlayActivity) }
                    )
                }
            }

        }
        // SideEffect defers onHelpersChanged until this composition is applied, and it is only
        // scheduled when the helpers hash differs from the one taken before reset.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }

    }


}
