/*
 * Composes a constraint layout's content: a fixed-size rounded button whose click runs a
 * remembered action built from onUserSelect and smartCoins, and a Lottie animation drawn only when
 * allDonePos equals the index read from currentVisibleLottieIndexDelegate. Each pass first writes
 * contentTracker, which a measure policy reading that state uses to remeasure, then moves an
 * Unknown composition source to Content and resets the scope before creating two references. After
 * the children, it remembers a side effect built from the scope, the start and end states and the
 * channel, and runs it after every composition.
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
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import kotlinx.coroutines.channels.Channel

/**
 * Content of the end screen's constraint layout: the spell button and, while the
 * all-done animation is the visible one, that animation.
 */
internal class EndScreenConstraintContent(
  private val contentTracker: MutableState<Unit>,
  private val compositionSource: Ref<CompositionSource>,
  private val scope: ConstraintLayoutScope,
  private val channel: Channel<Unit>,
  private val start: MutableState<Int>,
  private val end: MutableState<Int>,
  private val onUserSelect: (String, String) -> Unit,
  private val isLargeScreen: Boolean,
  private val allDonePos: Int?,
  private val lottieCompositions: List<LottieCompositionResult>,
  private val smartCoins: Int,
  private val currentVisibleLottieIndexDelegate: MutableState<Int>
) : Function2<Composer, Int, Unit> {
  /**
   * When the low two bits of changed equal 2 and the composer is skipping, the whole group is
   * skipped, so the button, the animation and the side effect keep their previous state.
   */
  public override fun invoke(composer: Composer, changed: Int) {
    sourceInformation(composer, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")
    if ((changed and 3) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(-74958949, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)")
      }

      // Writing this state lets a measure policy that reads contentTracker remeasure after each
      // recomposition of this content.
      contentTracker.value = Unit
      // Only an Unknown source is switched to Content, and any other value is left as it is.
      if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
      }

      // Reset runs before createRefs, so the references created below belong to this pass.
      scope.reset()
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
        composer.updateRememberedValue(it)
      }

      val onClick = it as Function0<Unit>
      composer.endReplaceGroup()
      var modifier: Modifier = Modifier
      composer.startReplaceGroup(1849434622)
      // This is remembered with no keys, so the same constrain block instance is reused on every
      // recomposition.
      it = composer.rememberedValue()
      if (it == Composer.Empty) {
        it = EndScreenNoopCallback
        composer.updateRememberedValue(it)
      }
      composer.endReplaceGroup()

      // Height is 70.dp on large screens and 48.dp otherwise, and width is 160.dp versus 125.dp,
      // so a large screen gets a 160 by 70 button.
      modifier = with(scope) { modifier.constrainAs(spellButtonRef, it as Function1<ConstrainScope, Unit>) }.then(Modifier.height(if (isLargeScreen) 70.dp else 48.dp))

      modifier = modifier.width(if (isLargeScreen) 160.dp else 125.dp)
      // The button is clipped to 8.dp rounded corners, coloured from SpellingMaster_button_color,
      // and labelled by a remembered composable built from isLargeScreen.
      Button(onClick, modifier.clip(RoundedCornerShape(8.dp)), false, null, null, null, null, ButtonDefaults.buttonColors(colorResource(com.meltalio.spellingmasterscore.R.color.SpellingMaster_button_color, composer, 0), 0L, 0L, 0L, composer, ButtonDefaults.`$stable` shl 12, 14), null, rememberComposableLambda(229406801, true, EndScreenButtonContent(isLargeScreen), composer, 54), composer, 805306368, 380)
      composer.startReplaceGroup(35144903)
      var image: LottieCompositionResult
      var lottieComposition: LottieComposition?
      var animationModifier: Modifier
      // A null allDonePos draws no animation, and when it matches the index, allDonePos must be a
      // valid index into lottieCompositions.
      if(allDonePos != null){
        val lottiIndex = spellingMasterEndScreenLottieIndex(currentVisibleLottieIndexDelegate)
        if(allDonePos == lottiIndex ){
        image = lottieCompositions[allDonePos];
           lottieComposition = image.value
           // The animation is a 200.dp square on large screens and 100.dp otherwise.
           animationModifier = Modifier.size(if(isLargeScreen) 200.dp else 100.dp);
          composer.startReplaceGroup(5004770)
           invalid = composer.changed(isLargeScreen)
           it = composer.rememberedValue();
          // The constrain block is rebuilt only when isLargeScreen changes.
          if (invalid || it == Composer.Empty){
            it = EndScreenAnimationSize(isLargeScreen);
            composer.updateRememberedValue(it)
          }
          var constrainBlock: Function1<ConstrainScope, Unit> = it as Function1<ConstrainScope, Unit>;
          composer.endReplaceGroup()
          // lottieComposition may still be null while the result loads, and it is passed on as it
          // is.
          LottieAnimation(lottieComposition,
            with(scope) { animationModifier.constrainAs(allDoneFeelAmazing, constrainBlock) },
            false, false, null, 0.0f, Int.MAX_VALUE, false, false, false, false, null, false, false, null,
            null, null, false, false, null, false, null, composer, 1572864, 0, 0, 4194236)
        }
      }
      // This closes the animation group and then the group opened before createRefs, in that
      // order.
      composer.endReplaceGroup()
      composer.endReplaceGroup()
      sourceInformationMarkerStart(composer, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")
      // The side effect is rebuilt only when the scope or channel instance changes, so new start
      // or end values alone keep the old instance.
      var invalid1: Boolean = composer.changedInstance(scope) or composer.changedInstance(channel)
      val startState = start
      val endState = end
      val sideEffectChannel: Channel<Unit> = channel;
      var remembered: Any? = composer.rememberedValue()
      if (invalid1 || remembered == Composer.Empty) {
        val sideEffect: EndScreenConstraintSideEffect =
          EndScreenConstraintSideEffect(scope, startState, endState, sideEffectChannel)
        composer.updateRememberedValue(sideEffect)
        remembered = sideEffect
      }
      sourceInformationMarkerEnd(composer)

      // The remembered action runs after each successful composition of this content, not while it
      // composes.
      SideEffect(remembered as Function0<Unit>, composer, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
