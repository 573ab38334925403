/*
 * Lays out a quiz start screen inside a supplied ConstraintLayout scope: a back arrow, a centred
 * start image and a play button. Each time the content composes, it writes the shared tracker
 * state, records the scope's helper hash and clears the scope. It then recreates the three
 * references and an 80% guideline and attaches the remembered constraint blocks to each child.
 * Finally, it reports through onHelpersChanged when the helper hash differs from the one recorded
 * before the reset.
 */
package com.meltalio.quizscore

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController

internal class QuizStartConstraintContent(
  private val contentTracker: MutableState<Unit>,
  private val scope: ConstraintLayoutScope,
  private val onHelpersChanged: () -> Unit,
  private val isLargeScreen: Boolean,
  private val onQuizStartBack: OnQuizStartBack,
  private val onStartTap: () -> Unit,
  private val navController: NavController,
  private val selectedCard: MutableState<SpellingUiState>
) {

  @Composable
  operator fun invoke() {
    // Writing the tracker on every composition lets readers of that state see that this content
    // has run again; whether they are invalidated depends on the state's equality policy.
    contentTracker.value = Unit
    // The hash is read before reset() so that the check at the end can tell whether this pass
    // produced different helpers, such as a guideline with another percentage.
    val scopeHashCode = scope.helpersHashCode
    scope.reset()

    // The three references are, in order, for the back arrow, the image box and the play button.
    val (quizStartCloseRef, quizStartTopImageRef, quizStartBtnRef) = scope.createRefs()

    // The guideline sits at 80% of the layout height and is the remember key for the box and
    // button constraints, so those blocks are rebuilt only when the guideline changes.
    val centerGuideLine =
      scope.createGuidelineFromTop(
        percent = 0.8f
      )

    // constrainAs is only available inside the constraint layout scope
    with(scope) {
      //Back Arrow
      Image(
        painter = painterResource(id = R.drawable.backarrow),
        contentDescription = null,
        modifier = Modifier
          .size(if (isLargeScreen) 60.dp else 40.dp)
          .constrainAs(quizStartCloseRef, remember {
            // The remember has no key, so this constraint block is built once for this slot and
            // reused on recomposition.
            backArrowConstraints
          })
          .padding(
            start = if (isLargeScreen) 20.dp else 10.dp,
            top = if (isLargeScreen) 20.dp else 10.dp
          )
          .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = remember(onQuizStartBack) {
              // The click lambda is rebuilt only when onQuizStartBack changes.
              quizStartBackClick(onQuizStartBack)
            }
          ),
        contentScale = ContentScale.Crop
      )

      // Card Start

      Box(
        modifier = Modifier
          .constrainAs(quizStartTopImageRef, remember(centerGuideLine) {
            quizStartBoxConstraints(centerGuideLine)
          }),
        contentAlignment = Alignment.Center
      ) {
        // The image fills the box and Fit scales it down without cropping, so the box constraints
        // alone set its visible area.
        Image(
          painter = painterResource(id = R.drawable.start_quiz),
          contentDescription = null,
          modifier = Modifier
            .fillMaxSize(), // Make the image occupy the entire Box
          contentScale = ContentScale.Fit // Fit the image within the Box
        )
      }

      // Play Button
      Button(
        onClick = remember(onStartTap, navController, selectedCard) {
          // Keyed on all three inputs, so a new handler is built if any of them changes.
          quizStartButtonClick(onStartTap, navController, selectedCard)
        },
        modifier = Modifier
          .height(if (isLargeScreen) 90.dp else 50.dp)
          .width(if (isLargeScreen) 180.dp else 100.dp)
          .clip(RoundedCornerShape(4.dp))
          .constrainAs(quizStartBtnRef, remember(centerGuideLine) {
            quizStartButtonConstraints(centerGuideLine)
          }),
        colors = ButtonDefaults.buttonColors(
          backgroundColor = colorResource(id = R.color.Quiz_button_color)
        ),
        content = {
          QuizStartButtonLabel(isLargeScreen)
        }
      )
    }
    if (scope.helpersHashCode != scopeHashCode) {
      // SideEffect runs only after this composition is applied, so the callback never fires for a
      // discarded pass.
      SideEffect(onHelpersChanged)
    }
  }
}
