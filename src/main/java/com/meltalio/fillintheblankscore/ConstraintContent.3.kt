/*
 * Composes the body of a constraint layout: a button and, only when quizPos matches the currently
 * visible index, a looping Lottie animation. It shares contentTracker with
 * ConstraintMeasurePolicy, which reads it while measuring, so each run of this content also makes
 * measurement run again. The order matters: write the tracker, record the helper hash, reset the
 * scope, create references and constrain children, then compare the hash. When the helper hash
 * differs, onHelpersChanged is scheduled as a SideEffect, so it runs only after the composition is
 * applied.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult

/**
 * currentVisibleLottieIndexDelegate is read on each run, so the animation follows whichever index
 * is visible; quizPos picks both the index to match and the entry in lottieCompositions.
 */
class ConstraintContent(private val contentTracker:MutableState<Unit>,private val scope:ConstraintLayoutScope,private val onHelpersChanged:()->Unit,private val onUserSelect:(Char, Boolean)->Unit,private val isLargeScreen:Boolean,private val quizPos: Int?,private val lottieCompositions:List<LottieCompositionResult>,private val smartCoins:Int,private val currentVisibleLottieIndexDelegate:MutableState<Int>) :
    Function2<Composer, Int, Unit> {
    public override fun invoke(composer:Composer, changed:Int) {
        sourceInformation(composer, "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8")
        // A value of 2 in the low two bits means the caller reports no changed inputs; if the
        // composer is also skipping, the previous UI is kept and nothing below runs.
        if((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
        else {
            if(isTraceInProgress()) {
                traceEventStart(1200550679, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)")
            }
            // Writing the tracker makes the measure policy, which reads it, run again in the
            // same pass as this content, so helper states and references are built afresh.
            contentTracker.value = Unit
            // The hash is taken before reset so the check at the end compares the helpers from the
            // last pass with those this pass registers.
            val helperHash:Int = scope.helpersHashCode
            // Reset clears the previous references, so createRefs hands out new ones in the same
            // order on every pass.
            scope.reset()
            val scopeInstance:ConstraintLayoutScope = scope
            composer.startReplaceGroup(-149367459)
            // The first reference is for the button and the second for the animation; both are
            // created even when no animation is shown.
            val  (reference:ConstrainedLayoutReference, reference2:ConstrainedLayoutReference) = scopeInstance.createRefs()
            composer.startReplaceGroup(-1633490746)
            // The click action is rebuilt only when onUserSelect or smartCoins changes; otherwise
            // the remembered one is reused.
            val onClickInvalid:Boolean = composer.changed(onUserSelect) or composer.changed(smartCoins)
            var onClickValue:Any? = composer.rememberedValue()
            // Empty means nothing is stored in this slot yet, as on the first composition.
            if(onClickInvalid || onClickValue === Composer.Companion.Empty) {
                onClickValue = UserSelectAction(onUserSelect,smartCoins)
                composer.updateRememberedValue(onClickValue)
            }
            val onClick:()->Unit = onClickValue as Function0<Unit>
            composer.endReplaceGroup()
            var buttonModifier:Modifier = Modifier
            composer.startReplaceGroup(1849434622)
            var buttonConstraints:Any? = composer.rememberedValue()
            // This constraint block is stored once and never invalidated, so the same instance is
            // reused on every recomposition.
            if(buttonConstraints === Composer.Companion.Empty) {
                val newButtonConstraints:(ConstrainScope)->Unit = BtnConstraintSet
                composer.updateRememberedValue(newButtonConstraints)
                buttonConstraints = newButtonConstraints
            }
            composer.endReplaceGroup()
            buttonModifier = with(scopeInstance) { buttonModifier.constrainAs(reference, buttonConstraints as ConstrainScope.()->Unit) }
            // Large screens get a 160 by 70 dp button and others get 125 by 48 dp; both are
            // clipped to 8 dp corners.
            Button(onClick = onClick,
                modifier =if(isLargeScreen)buttonModifier.height(70.dp).width(160.dp).clip(RoundedCornerShape(8.dp))
                else buttonModifier.height(48.dp).width(125.dp).clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(
                    id = R.color.FillInTheBlanks_button_color
                )),
                content = rememberComposableLambda(-2022982954, true, ButtonContent(isLargeScreen)) as @Composable RowScope.()->Unit)
            // The optional animation is wrapped in its own group, so the slot table stays aligned
            // whether or not it is emitted.
            composer.startReplaceGroup(-836056232)
            if(quizPos != null) {
                // Reading the state value here makes this content recompose whenever the visible
                // index changes.
                val currentVisibleLottieIndex = currentVisibleLottieIndexDelegate.value
                if(currentVisibleLottieIndex == quizPos) {
                    // quizPos must be a valid index into lottieCompositions.
                    val composition:LottieComposition? = lottieCompositions[quizPos].value
                    val lottieModifier = Modifier.size(if(isLargeScreen)200.dp else 100.dp)
                    composer.startReplaceGroup(5004770)
                    // The constraints are rebuilt when isLargeScreen changes, matching the 200 dp
                    // or 100 dp animation size.
                    val lottieInvalid:Boolean = composer.changed(isLargeScreen)
                    var lottieConstraints:Any? = composer.rememberedValue()
                    if(lottieInvalid || lottieConstraints === Composer.Companion.Empty) {
                        lottieConstraints = LottieConstraints(isLargeScreen)
                        composer.updateRememberedValue(lottieConstraints)
                    }
                    composer.endReplaceGroup()
                    val constrainedLottieModifier = with(scopeInstance) { lottieModifier.constrainAs(reference2, lottieConstraints as ConstrainScope.()->Unit) }
                    // Loops for as long as the animation is shown.
                    LottieAnimation(composition, constrainedLottieModifier, iterations = Int.MAX_VALUE)
                }
            }
            composer.endReplaceGroup()
            // Closes the outer group opened before the references were created.
            composer.endReplaceGroup()
            // For example, if the hash was 17 before reset and is 23 now, the helpers changed and
            // the callback is scheduled; equal hashes schedule nothing.
            if(scope.helpersHashCode != helperHash) {
                SideEffect(onHelpersChanged)
            }
            // Ends the trace section only if one was started above.
            if(isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
