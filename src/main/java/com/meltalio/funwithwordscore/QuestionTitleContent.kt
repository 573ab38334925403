/*
 * Composes the body of a ConstraintLayout. On each executed pass it writes the content tracker,
 * resets the scope and creates two references. It then binds an IconButton to the first reference
 * and a center-aligned Box, holding the quiz title as bold white text, to the second. The click
 * handler, both constraint blocks, the title formatter and the clone action are all kept in the
 * composer's slot table. Each is rebuilt only when its keyed inputs change. Last, a SideEffect
 * hands a CloneConstraintSetAction the chance to snapshot the constraints just registered, into
 * start/end or the channel.
 */
package com.meltalio.funwithwordscore

import WelsaRen.FunWithWordsQuizMaster
import android.text.Html
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/** Content of the question screen's ConstraintLayout: the audio button and the centered question title. */
class QuestionTitleContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isAudioPlayingState: MutableState<Boolean>,
    private val onFunWithWordsComplete: OnFunWithWordsComplete,
    private val mediaPlayerState: MutableState<Any>,
    private val isLargeScreen: Boolean,
    private val funWithWords: FunWithWordsQuizMaster
) : (Composer, Int) -> Unit {
    /**
     * Emits the layout content for one pass. The composer carries the slot table, and flags
     * carries the caller's change bits.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        sourceInformation(
            composer,
            "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8"
        )
        // The body runs unless the flags report unchanged inputs and the composer allows skipping;
        // in that case the whole group is skipped.
        if (flags and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -74958949,
                    flags,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)"
                )
            }
            // The tracker is written on every executed pass, before any child is composed.
            contentTracker.value = Unit
            val currentSource = compositionSource.value
            val unknown = CompositionSource.Unknown
            // The source moves from Unknown to Content only once; a source already set to anything
            // else keeps its value.
            if (currentSource === unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // The scope is reset before createRefs, so reference creation starts over on each pass
            // instead of adding to the previous pass's references.
            this.scope.reset()
            val scope = this.scope
            composer.startReplaceGroup(133175272)
            // component1 goes to the button and component2 to the title Box.
            val references = scope.createRefs()
            val component1 = references.component1()
            val component2 = references.component2()
            composer.startReplaceGroup(-1746271574)
            // The non-short-circuit `or` makes both checks run. Each call to changed records its
            // value in the slot table, so skipping the second check would leave a stale slot on
            // the next pass.
            val changed = composer.changed(
                value = this.isAudioPlayingState
            ) or composer.changedInstance(
                value = this.onFunWithWordsComplete
            )
            var rememberedValue = composer.rememberedValue()
            val empty = Composer.Empty
            // The handler is built on the first pass, when the slot still holds Composer.Empty. It
            // is rebuilt when the audio state object or the callback instance differs.
            if (changed ||
                rememberedValue == empty
            ) {
                val value =
                    AudioCompletionAction(
                        this.onFunWithWordsComplete,
                        this.mediaPlayerState,
                        this.isAudioPlayingState
                    )
                composer.updateRememberedValue(
                    value = value
                )
                rememberedValue = value
            }
            composer.endReplaceGroup()
            val onClick =
                rememberedValue as () -> Unit
            val startLocation: Modifier = Modifier
            // A constraint block has no inputs, so it is stored on the first pass and the same
            // instance is reused on every later pass.
            composer.startReplaceGroup(1849434622)
            var constrainStart =
                composer.rememberedValue()
            if (constrainStart == empty) {
                constrainStart = ConstrainTopLeftCornerBy10Dp
                composer.updateRememberedValue(
                    value = constrainStart
                )
            }
            composer.endReplaceGroup()
            // The button is tied to component1 through constrainAs inside the layout scope, and
            // its content lambda is built from IconContent.
            IconButton(
                onClick = onClick,
                modifier = with(scope) {
                    startLocation.constrainAs(
                        component1,
                        constrainStart as (ConstrainScope.() -> Unit)
                    )
                },
                content = rememberComposableLambda(
                    1907655214,
                    true,
                    IconContent(
                        this.isLargeScreen
                    ),
                    composer,
                    54
                ),
                composer = composer,
                i = 24576,
                i2 = 12
            )
            val endLocation: Modifier = Modifier
            // The second constraint block is cached in the same way as the first, in its own
            // replace group.
            composer.startReplaceGroup(1849434622)
            var constrainEnd =
                composer.rememberedValue()
            if (constrainEnd == empty) {
                constrainEnd = ConstrainTopRightCornerBy10Dp
                composer.updateRememberedValue(
                    value = constrainEnd
                )
            }
            composer.endReplaceGroup()
            val titleModifier = with(scope) {
                endLocation.constrainAs(
                    component2,
                    constrainEnd as (ConstrainScope.() -> Unit)
                )
            }
            val center = Alignment.Center
            // What follows inlines a Box: its measure policy, then a reusable layout node, then
            // its children. Every marker started from here must be ended in reverse order below.
            sourceInformationMarkerStart(
                composer,
                733328855,
                "CC(Box)P(2,1,3)72@3384L130:Box.kt#2w3rfo"
            )
            // With propagateMinConstraints false, the Box does not impose its own minimum size on
            // the title text.
            val maybeCachedBoxMeasurePolicy = maybeCachedBoxMeasurePolicy(
                alignment = center,
                propagateMinConstraints = false
            )
            sourceInformationMarkerStart(
                composer,
                -1323940314,
                "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh"
            )
            val currentCompositeKeyHash =
                composer.compoundKeyHash
            val currentCompositionLocalMap = composer.currentCompositionLocalMap
            val materializeModifier =
                composer.materializeModifier(titleModifier)
            val constructor = ComposeUiNode.Companion.Constructor
            sourceInformationMarkerStart(
                composer,
                -692256719,
                "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp"
            )
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // A new node is created only while inserting. On recomposition the existing node is
            // reused and only its properties are updated below.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val updater = Updater<ComposeUiNode>(composer)
            val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
            // Updater.set writes a property only when inserting or when the value differs from the
            // one stored, so unchanged values cost no node update.
            updater.set(
                maybeCachedBoxMeasurePolicy,
                setMeasurePolicy
            )
            val setResolvedCompositionLocals =
                ComposeUiNode.Companion.SetResolvedCompositionLocals
            updater.set(
                currentCompositionLocalMap,
                setResolvedCompositionLocals
            )
            val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            // The key hash has its own remembered slot; it is applied on insert or when the stored
            // hash differs from the current one.
            if (composer.inserting ||
                composer.rememberedValue() != currentCompositeKeyHash
            ) {
                composer.updateRememberedValue(
                    value = currentCompositeKeyHash
                )
                composer.apply(currentCompositeKeyHash, setCompositeKeyHash)
            }
            val setModifier = ComposeUiNode.Companion.SetModifier
            updater.set(
                materializeModifier,
                setModifier
            )
            sourceInformationMarkerStart(
                composer,
                -2146769399,
                "C73@3429L9:Box.kt#2w3rfo"
            )
            val boxScope: BoxScope = BoxScopeInstance
            // The title pieces are ordered with SortedByComparator before they are joined, so the
            // order of the input list does not decide the display order.
            val title = this.funWithWords.questions.title
            val sortedTitleText = title.text.sortedWith(
                SortedByComparator()
            )
            // The formatter is remembered once, like the constraint blocks, so the join below
            // reuses the same instance on every pass.
            composer.startReplaceGroup(1849434622)
            var titleTextFormatter =
                composer.rememberedValue()
            if (titleTextFormatter == empty) {
                titleTextFormatter = TitleTextFormatter
                composer.updateRememberedValue(
                    value = titleTextFormatter
                )
            }
            composer.endReplaceGroup()
            // Each formatted piece is joined with single spaces. Every lowercase "<br>" is turned
            // into a space before fromHtml parses the text. This order matters, because fromHtml
            // would otherwise turn it into a line break. For example, joined text "Pick a<br>word"
            // becomes "Pick a word". Because the replace is case-sensitive, "<BR>" or "<br/>"
            // still reach fromHtml.
            val titleText = Html.fromHtml(
                sortedTitleText.joinToString(
                    separator = " ",
                    transform = titleTextFormatter as (Any?) -> CharSequence
                ).replace(
                    oldValue = "<br>",
                    newValue = " ",
                    ignoreCase = false
                ),
                Html.FROM_HTML_MODE_COMPACT
            ).toString()
            // The text is centered inside the Box at 20sp, or 30sp when isLargeScreen is true.
            Text(
                text = titleText,
                modifier = with(boxScope) {
                    Modifier.align(Alignment.Center)
                },
                color = Color.White,
                fontSize = (if (!this.isLargeScreen) {
                    20
                } else {
                    30
                }).sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                composer = composer,
                i = 196992,
                i2 = 0,
                i3 = 130512
            )
            // Closes in reverse of opening: the Box content marker, the node, the
            // ReusableComposeNode, Layout and Box markers, then the replace group started before
            // createRefs.
            sourceInformationMarkerEnd(composer)
            composer.endNode()
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            composer.endReplaceGroup()
            sourceInformationMarkerStart(
                composer,
                -1730039667,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            // The clone action is keyed only on the scope and channel instances; start and end are
            // captured in it but do not trigger a rebuild.
            val scopeOrChannelChanged = composer.changedInstance(value = this.scope) or composer
                .changedInstance(
                    value = this.channel
                )
            var rememberedEffect = composer.rememberedValue()
            if (scopeOrChannelChanged || rememberedEffect == empty) {
                val cloneAction = CloneConstraintSetAction(
                    scope = this.scope,
                    start = this.start,
                    end = this.end,
                    channel = this.channel
                )
                composer.updateRememberedValue(
                    value = cloneAction
                )
                rememberedEffect = cloneAction
            }
            val effect =
                rememberedEffect as () -> Unit
            sourceInformationMarkerEnd(composer)
            // SideEffect runs the action after this composition is applied, on every successful
            // pass, so the clone captures the constraints registered above.
            SideEffect(
                effect = effect,
                composer = composer,
                i = 0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // If skipped, the nodes, remembered values and effects from the last pass stay
            // unchanged.
            composer.skipToGroupEnd()
        }
    }
}
