/*
 * Derives the prompt list and the current index on every composition from the view model's
 * questionIndex, so moving on is just a canvas reset plus nextQuestion. A DisposableEffect keyed
 * on the index plays each prompt's sound and releases the player when the index changes or the
 * screen leaves. The column stacks a toolbar row, the counter and prompt, an optional
 * introduction, the canvas taking the remaining height, and a card of pen controls fed from view
 * model state.
 */
package com.meltalio.drawyourdoodlecore

import Screen.DrawPadsScreenClassifier
import Util.DrawController
import Util.DrawYourDoodleConstants
import Util.DrawYourDoodleDrawBox
import Util.DrawYourDoodleScreens
import Util.DrawYourDoodleViewModel
import ZallaTor.WordSearch
import android.media.MediaPlayer
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.meltalio.drawpadscore.R
import java.io.File

/**
 * One drawing prompt after another: the prompt of doodle.xml on top, the canvas, and the pen
 * controls below. "Next" clears the canvas for the next prompt; on the last prompt "All done"
 * opens the end screen. With mSize the start screen's choice (selectedCard) caps the number of
 * prompts.
 */
@Composable
fun DrawYourDoodleQuestionScreen(
    navController: NavController,
    mPath: String,
    onDrawYourDoodleComplete: OnDrawYourDoodleComplete,
    model: DrawYourDoodleViewModel?,
    screenClassifier: DrawPadsScreenClassifier,
    selectedCard: String,
    mSize: Boolean,
    wordSearch: List<WordSearch>,
    mDefaultColor: Color
) {
    val context = LocalContext.current
    val view = LocalView.current
    val configuration = LocalConfiguration.current
    val screenHeightDp = configuration.screenHeightDp
    val screenWidthDp = configuration.screenWidthDp
    // Both sides must exceed 600 dp: a 411 x 891 dp phone is not large, but an 800 x 1280 dp
    // tablet is.
    val isLarge = screenHeightDp > 600 && screenWidthDp > 600
    // A model passed in wins; otherwise viewModel() supplies one scoped to the current
    // ViewModelStoreOwner.
    val viewModel = model ?: viewModel()
    // Remembered so the canvas and the Next and Clear actions share one controller across
    // recompositions.
    val drawController = remember { DrawController() }
    // Starts null; the same holder goes to DrawViewRefUpdater on the canvas box and to
    // ShareDrawingAction, which reads it only when tapped.
    val drawViewRef = remember { mutableStateOf<View?>(null) }

    // With mSize, selectedCard "10" keeps the first 10 prompts. A non-numeric card keeps them all,
    // and take never goes past the list, so "20" with 12 prompts keeps 12.
    val questions = if (mSize) wordSearch.take(selectedCard.toIntOrNull() ?: wordSearch.size) else wordSearch
    // Clamped so that an index left over from a longer list lands on the last prompt. The list
    // must hold at least one prompt, since an empty one leaves index at -1.
    val index = viewModel.questionIndex.coerceAtMost(questions.lastIndex)
    val question = questions[index].wordFind
    val isLast = index == questions.lastIndex

    // Back always goes to the callback, never to the default back navigation.
    BackHandler { onDrawYourDoodleComplete.onDrawYourDoodleClickBack() }

    // The prompt's own sound, when doodle/assets holds it; stopped when the prompt changes.
    DisposableEffect(index) {
        // Plain concatenation, so mPath and the assets constant must carry their own path
        // separators.
        val audio = File(mPath + DrawYourDoodleConstants.Draw_Your_Doodle_ASSETS_PATH + question.audio)
        // A blank audio name or a missing file gives no player, so such prompts are silent.
        val player = if (question.audio.isNotBlank() && audio.isFile) MediaPlayer().apply {
            setDataSource(audio.absolutePath)
            prepare()
            start()
        } else null
        // A key change disposes the old effect before the new one starts, so the previous sound
        // stops before the next plays.
        onDispose { player?.release() }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.start_And_End_Background))
            .systemBarsPadding()
    ) {
        val textStyle = MaterialTheme.typography.h6.copy(fontSize = if (isLarge) 32.sp else 16.sp)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(if (isLarge) 60.dp else 30.dp)
                .padding(horizontal = if (isLarge) 32.dp else 16.dp),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = if (isLast) R.string.AllDone else R.string.next),
                modifier = Modifier.clickable {
                    // On the last prompt the tap only navigates; the canvas and the index stay as
                    // they are.
                    if (isLast) {
                        navController.navigate(DrawYourDoodleScreens.EndScreen.route)
                    } else {
                        // The reset comes first, so the old drawing is gone by the time the next
                        // prompt composes.
                        drawController.reset()
                        viewModel.nextQuestion()
                    }
                },
                style = textStyle,
                color = Color.Gray
            )
            // Clears the canvas through the shared controller without moving to another prompt.
            Text(
                text = stringResource(id = R.string.Clear),
                modifier = Modifier.clickable(onClick = ResetDrawAction(drawController)),
                style = textStyle,
                color = Color.Gray
            )
            // Gets the context and the view holder; the holder is read only when the text is
            // tapped, not at composition.
            Text(
                text = stringResource(id = R.string.Share),
                modifier = Modifier.clickable(onClick = ShareDrawingAction(context, drawViewRef)),
                style = textStyle,
                color = Color.Gray
            )
        }
        // The counter is 1-based, so index 0 of 5 prompts shows "1/5".
        Text(
            text = "${index + 1}/${questions.size}  ${question.wordQuestion}",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 4.dp),
            color = mDefaultColor,
            fontWeight = FontWeight.Bold,
            fontSize = if (isLarge) 28.sp else 18.sp,
            textAlign = TextAlign.Center
        )
        // A blank introduction takes no space at all.
        if (question.wordIntroduction.isNotBlank()) {
            Text(
                text = question.wordIntroduction,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                color = Color.DarkGray,
                fontSize = if (isLarge) 20.sp else 14.sp,
                textAlign = TextAlign.Center
            )
        }
        // weight(1f) gives the canvas all the height left after the toolbar, the prompt texts and
        // the control card.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .background(Color.LightGray)
                .onGloballyPositioned(DrawViewRefUpdater(drawViewRef, view))
        ) {
            DrawYourDoodleDrawBox(
                controller = drawController,
                modifier = Modifier.fillMaxSize(),
                backgroundColor = viewModel.currentBgColor.value,
                onVisibilityAvailable = remember(viewModel) {
                    // Keyed on the view model, so the callback object stays the same across
                    // recompositions and is rebuilt only when the model changes.
                    UndoRedoVisibilityUpdater(
                        viewModel.sizeBarVisibility,
                        viewModel.sizeColorVisibility,
                        viewModel.colorBarVisibility,
                        viewModel.undoVisibility,
                        viewModel.redoVisibility
                    )
                }
            )
        }
        Card(
            modifier = Modifier.padding(horizontal = if (isLarge) 60.dp else 20.dp),
            shape = MaterialTheme.shapes.medium,
            elevation = 8.dp
        ) {
            // Gets the same visibility states as the canvas callback, so both work on one set of
            // state holders.
            DrawYourDoodleQuestionScreenColumnContent(
                drawController,
                viewModel.colorBarVisibility,
                viewModel,
                viewModel.sizeBarVisibility,
                viewModel.sizeColorVisibility,
                viewModel.undoVisibility,
                viewModel.redoVisibility,
                viewModel.currentColor,
                viewModel.colorIsBg,
                viewModel.currentSize
            )
        }
    }
}
