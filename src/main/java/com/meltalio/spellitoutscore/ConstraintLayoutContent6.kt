/*
 * Builds the same two start-screen children as ConstraintLayoutContent5, a sized button and a
 * looping Lottie avatar, but with the Alt constraint and click objects, and ends by snapshotting
 * the scope's constraints. Each pass writes contentTracker, marks the composition source as
 * Content if it is still Unknown, resets the scope and creates the references. The click handler
 * and avatar constraints are cached and rebuilt only when their inputs change. After composition
 * is applied, a remembered ConstraintLayoutSetSnapshot stores the result into start and end or
 * sends it to the channel.
 */
package com.meltalio.spellitoutscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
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
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.spellitoutscore.R
import kotlinx.coroutines.channels.Channel

/**
 * Content of the start screen's ConstraintLayout: the start button and the avatar animation.
 * After composition the current constraints are captured as start/end sets or sent to [channel].
 */
class ConstraintLayoutContent6(private val contentTracker: MutableState<Unit>, private val compositionSource: Ref<CompositionSource>, private val scope: ConstraintLayoutScope, private val channel: Channel<RawConstraintSet>, private val start: MutableState<RawConstraintSet?>, private val end: MutableState<RawConstraintSet?>, private val isLargeScreen: Boolean, private val onStartTap: () -> Unit, private val navController: NavController, private val selectedCard: MutableState<ViewModelCard?>) : Function2<Composer, Int, Unit> {
 @Suppress("UNCHECKED_CAST")
 override fun invoke(p1: Composer, p2: Int) {
  sourceInformation(p1, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")
  // When p2's low two bits are 0b10 and the Composer allows skipping, the group is skipped, which
  // also skips the snapshot side effect at the end.
  if ((p2 and 0b0011) == 0b0010 && p1.skipping) { p1.skipToGroupEnd(); } else {
   if (isTraceInProgress()) {
    traceEventStart(-74958949, p2, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)")
   }
   contentTracker.value = Unit
   // Only an Unknown source is overwritten, so a source already set elsewhere is kept.
   if (compositionSource.value === CompositionSource.Unknown) {
    compositionSource.value = CompositionSource.Content
   }
   // Reset before createRefs so each pass rebuilds its references from a fresh scope.
   scope.reset()
   val layoutScope = scope
   p1.startReplaceGroup(-1436205179)
   // First reference is the button, second the avatar.
   val refs = layoutScope.createRefs()
   val _ref_spellItOutButton: ConstrainedLayoutReference = refs.component1()
   val _ref_avatarClick: ConstrainedLayoutReference = refs.component2()
   val colors: ButtonColors = ButtonDefaults.buttonColors(
    backgroundColor = colorResource(R.color.SpellItOut_button_color))
   // Large screens get an 85 by 160 dp button, others 50 by 100 dp.
   val spellItOutButton1 = Modifier.height((if (isLargeScreen) 85 else 50).dp).width((if (isLargeScreen) 160 else 100).dp)
   val spellItOutButton2 = spellItOutButton1.clip(RoundedCornerShape(4.dp))
   p1.startReplaceGroup(1849434622)
   var spellItOutButton_chain1: Any? = p1.rememberedValue()
   // Created once on the first pass and reused, as no key is passed.
   if (spellItOutButton_chain1 === Composer.Empty) {
    spellItOutButton_chain1 = SpellItOutButtonConstrainAlt
    p1.updateRememberedValue(spellItOutButton_chain1)
   }
   p1.endReplaceGroup()
   val spellItOutButton3: Modifier = with(layoutScope) { spellItOutButton2.constrainAs(_ref_spellItOutButton, spellItOutButton_chain1 as ConstrainScope.() -> Unit) }
   p1.startReplaceGroup(-1746271574)
   // Any change in onStartTap or selectedCard (by equals) or in the navController instance
   // rebuilds the click handler.
   val spellItOutButton_chain2: Boolean = p1.changed(onStartTap).or(p1.changedInstance(navController)).or(p1.changed(selectedCard))
   var spellItOutButton_chain3: Any? = p1.rememberedValue()
   if (spellItOutButton_chain2 || spellItOutButton_chain3 === Composer.Empty) {
    spellItOutButton_chain3 = SpellItOutButtonClickAlt(onStartTap, navController, selectedCard)
    p1.updateRememberedValue(spellItOutButton_chain3)
   }
   p1.endReplaceGroup()
   val spellItOutButton: Function0<Unit> = spellItOutButton_chain3 as Function0<Unit>
   Button(onClick = spellItOutButton, modifier = spellItOutButton3, colors = colors, content = rememberComposableLambda(2085994374, true, SpellItOutButtonContentAlt(isLargeScreen)))
   val avatarClick: LottieComposition? = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)).value
   val avatarClick1 = Modifier.size((if (isLargeScreen) 150 else 100).dp)
   p1.startReplaceGroup(5004770)
   // Flipping isLargeScreen rebuilds the avatar constraints, which are created from it.
   val avatarClick_changed: Boolean = p1.changed(isLargeScreen)
   var avatarClick_chain1: Any? = p1.rememberedValue()
   if (avatarClick_changed || avatarClick_chain1 === Composer.Empty) {
    avatarClick_chain1 = SpellItOutAvatarConstrainAlt(isLargeScreen)
    p1.updateRememberedValue(avatarClick_chain1)
   }
   p1.endReplaceGroup()
   val avatarClick2: Modifier = with(layoutScope) { avatarClick1.constrainAs(_ref_avatarClick, avatarClick_chain1 as ConstrainScope.() -> Unit) }
   // The composition stays null until the raw resource loads; Int.MAX_VALUE iterations make Lottie
   // loop the animation indefinitely.
   LottieAnimation(composition = avatarClick, modifier = avatarClick2, iterations = Int.MAX_VALUE)
   // Closes the group opened before createRefs and must stay paired with that start.
   p1.endReplaceGroup()
   sourceInformationMarkerStart(p1, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")
   // The snapshot callback is rebuilt only when scope or channel is a different instance; start
   // and end are captured on creation and are not keys.
   val snapshotChanged: Boolean = p1.changedInstance(scope).or(p1.changedInstance(channel))
   var snapshot: Any? = p1.rememberedValue()
   if (snapshotChanged || snapshot === Composer.Empty) {
    snapshot = ConstraintLayoutSetSnapshot(scope, start, end, channel)
    p1.updateRememberedValue(snapshot)
   }
   sourceInformationMarkerEnd(p1)
   // Runs after each applied composition that reaches here, so every non-skipped pass produces one
   // snapshot.
   SideEffect(snapshot as Function0<Unit>)
   if (isTraceInProgress()) {
    traceEventEnd()
   }
  }
 }
}
