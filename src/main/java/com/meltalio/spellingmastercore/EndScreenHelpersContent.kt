/*
 * Composes the same button and conditional Lottie animation as the channel-based content, but
 * watches the layout's helpers instead of using a side-effect channel. Before resetting the scope
 * it saves helpersHashCode. After declaring the children it compares the new hash, and only when
 * the two differ does it schedule onHelpersChanged as a side effect that runs after composition.
 * Writing contentTracker at the start lets a measure policy that reads that state remeasure after
 * each pass.
 */
package com.meltalio.spellingmastercore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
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
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult

/**
 * Content of the end screen's constraint layout: the spell button and, while the
 * all-done animation is the visible one, that animation. Runs [onHelpersChanged]
 * when the layout's helpers changed during composition.
 */
internal class EndScreenHelpersContent(
  private val contentTracker: MutableState<Unit>,
  private val scope: ConstraintLayoutScope,
  private val onHelpersChanged: Function0<Unit>,
  private val onUserSelect: (String, String) -> Unit,
  private val isLargeScreen: Boolean,
  private val allDonePos: Int?,
  private val lottieCompositions: List<LottieCompositionResult>,
  private val smartCoins: Int,
  private val currentVisibleLottieIndexDelegate: MutableState<Int>
) : Function2<Composer, Int, Unit> {
  /**
   * When the low two bits of changed equal 2 and the composer is skipping, the body is skipped, so
   * no helper check or callback happens.
   */
  public override fun invoke(composer: Composer, changed: Int) {
    sourceInformation(composer, "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8")
    if ((changed and 3) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(1200550679, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)")
      }

      this.contentTracker.value = Unit
      // The hash is captured before reset, so the final comparison is against its value from
      // before this pass declared its children.
      val helpersHashCode: Int = this.scope.helpersHashCode
      this.scope.reset()

      val scope = scope

      composer.startReplaceGroup(1088298434)
      // The first reference constrains the button and the second constrains the animation.
      val spellButtonRefs = scope.createRefs();
      val spellButtonRef = spellButtonRefs.component1()
      val allDoneFeelAmazing = spellButtonRefs.component2()
      composer.startReplaceGroup(-1633490746)
      // The click action is rebuilt when onUserSelect or smartCoins changes.
      var invalid = composer.changed(onUserSelect) or composer.changed(smartCoins)
      var it = composer.rememberedValue()
      if (invalid || it == Composer.Empty) {
        it = EndScreenUserSelectAction(onUserSelect, smartCoins)
        composer.updateRememberedValue( it)
      }

      val onClick = it as Function0<Unit>
      composer.endReplaceGroup()
      var modifier: Modifier = Modifier
      composer.startReplaceGroup(1849434622)
      // This is remembered without keys, so the same constrain block is reused across
      // recompositions.
      it = composer.rememberedValue()
      if (it == Composer.Empty) {
        it = EndScreenNoopCallback
        composer.updateRememberedValue( it)
      }
      composer.endReplaceGroup()

      // Large screens get a 160.dp by 70.dp button, and other screens get 125.dp by 48.dp.
      modifier = with(scope) { modifier.constrainAs(spellButtonRef, it as Function1<ConstrainScope, Unit>) }.then(Modifier.height(if (isLargeScreen) 70.dp else 48.dp))

      modifier = modifier.width(if(isLargeScreen) 160.dp else  125.dp)

      // The button is rounded to 8.dp, coloured from SpellingMaster_button_color, and labelled by
      // a remembered composable built from isLargeScreen.
      Button(onClick, modifier.clip(RoundedCornerShape(8.dp)), false, null, null, null, null, ButtonDefaults.buttonColors(colorResource(com.meltalio.spellingmasterscore.R.color.SpellingMaster_button_color, composer, 0), 0L, 0L, 0L, composer, ButtonDefaults.`$stable` shl 12, 14), null, rememberComposableLambda(229406801, true, EndScreenButtonContent(isLargeScreen), composer, 54), composer, 805306368, 380)

      composer.startReplaceGroup(35144903)
      var image: LottieCompositionResult
      var lottieComposition: LottieComposition?
      var animationModifier: Modifier
      // Nothing is drawn when allDonePos is null or differs from the read index; for example, an
      // allDonePos of 2 shows the animation only while that index is 2.
      if(allDonePos != null){
        val lottiIndex = spellingMasterEndScreenLottieIndex(currentVisibleLottieIndexDelegate)
        if(allDonePos == lottiIndex ){
        // allDonePos must lie within the bounds of lottieCompositions here.
        image = lottieCompositions[allDonePos];
           lottieComposition = image.value
           // The animation is 200.dp on large screens and 100.dp otherwise, and its constrain
           // block is rebuilt only when isLargeScreen changes.
           animationModifier = Modifier.size(if(isLargeScreen) 200.dp else 100.dp);
          composer.startReplaceGroup(5004770)
           invalid = composer.changed(isLargeScreen)
           it = composer.rememberedValue();
          if (invalid || it == Composer.Empty){
            it = EndScreenAnimationSize(isLargeScreen);
            composer.updateRememberedValue(it)
          }
          var constrainBlock: Function1<ConstrainScope, Unit> = it as Function1<ConstrainScope, Unit>;
          composer.endReplaceGroup()
          LottieAnimation(lottieComposition,
            with(scope) { animationModifier.constrainAs(allDoneFeelAmazing, constrainBlock) },
            false, false, null, 0.0f, Int.MAX_VALUE, false, false, false, false, null, false, false, null,
            null, null, false, false, null, false, null,
            composer,
            1572864, 0, 0, 4194236)
        }
      }
      // This closes the animation group, and the next end closes the group opened before
      // createRefs.
      composer.endReplaceGroup()

      composer.endReplaceGroup()
      // Equal hashes skip the callback, while any difference runs onHelpersChanged after this
      // composition is applied.
      if (this.scope.helpersHashCode != helpersHashCode) {
        SideEffect(this.onHelpersChanged, composer, 6)
      }

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
