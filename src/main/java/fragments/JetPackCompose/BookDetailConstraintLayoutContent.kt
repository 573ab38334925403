/*
 * Builds the content of an outer constraint layout with two children, a header and a body. Each
 * child is its own nested constraint layout, assembled by hand. For each one, invoke remembers a
 * Measurer, a ConstraintLayoutScope, a remeasure flag, a ConstraintSetForInlineDsl, a content
 * tracker, a measure policy, a helpers callback and a semantics block, then hands them to
 * MultiMeasureLayout. The body is constrained against the header's ref. Compose matches remembered
 * values by call position, so the sequence of rememberedValue calls must be the same on every
 * composition. After both children are emitted, onHelpersChanged is scheduled as a SideEffect only
 * if the outer scope's helper hash moved.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "DEPRECATION")

package fragments.JetPackCompose

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionResult
import com.google.firebase.storage.StorageReference
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import gardevan.skc.com.backend.model.Book

/**
 * The first three fields belong to the outer layout that invokes this lambda; the rest are passed
 * through unchanged, header state to BookDetailTopContent and book, button and dialog state to
 * BookDetailBodyContent.
 */
class BookDetailConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val layoutScope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val mDefaultColor: Long,
    private val isLargeScreen: Boolean,
    private val coroutineScope: CoroutineScope,
    private val navController: NavController,
    private val context: Context,
    private val isFavorite: MutableState<Boolean>,
    private val bookId: String,
    private val isInMyResources: MutableState<Boolean>,
    private val showAnimation: MutableState<Boolean>,
    private val progress: LottieAnimationState,
    private val composition: LottieCompositionResult,
    private val isLandscape: Boolean,
    private val cardWidthFraction: Float,
    private val storageRef: StorageReference,
    private val visibleButtonCount: Int,
    private val buttonConfig: ButtonConfig,
    private val buttonAction: () -> Unit,
    private val bookDescription: String,
    private val currentBook: Book,
    private val isFoldable: Boolean,
    private val dataSub: HashMap<*, *>,
    private val imageLoading: MutableState<Boolean>,
    private val showFontDialog: MutableState<Boolean>,
    private val isDirectPlayActivity: MutableState<Boolean>,
    private val isDirectQuiz: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: Composer, changed: Int) {
        // Records source-location text for tooling; it does not affect measuring or drawing.
        sourceInformation(
            composer,
            "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8"
        )
        // When the low two bits of changed equal 2 and the composer allows skipping, the whole
        // body is skipped and the previous output is kept.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Tracing calls only run while a trace is active; the matching traceEventEnd is at the
            // end of the else branch.
            if (isTraceInProgress()) {
                traceEventStart(
                    1200550679,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
                )
            }
            // Writing the tracker tells the owning layout that its content recomposed. The nested
            // trackers below use neverEqualPolicy, so writing the same Unit still counts as a
            // change for them.
            contentTracker.value = Unit
            // The hash is read before reset so it can be compared after this composition has
            // registered its helpers again.
            val latestHelpersHashCode = layoutScope.helpersHashCode
            // Clearing the scope first lets createRefs hand out refs from the start on each
            // composition rather than adding to the previous ones.
            layoutScope.reset()
            val scope = layoutScope
            composer.startReplaceGroup(-1104996184)
            // Only the first two refs are used, one for the header and one for the body.
            val refs = scope.createRefs()
            val topRef = refs.component1()
            val bodyRef = refs.component2()

            composer.startReplaceGroup(1849434622)
            // The header's constrain block is remembered with no key, so the same lambda object is
            // reused on every later composition.
            var topConstrainBlock = composer.rememberedValue()
            if (topConstrainBlock == Composer.Empty) {
                topConstrainBlock = BookDetailPageLambda6111
                composer.updateRememberedValue(topConstrainBlock)
            }
            composer.endReplaceGroup()
            // Padding comes before background in the chain, so the colour fills only the area
            // inside the 8dp vertical padding.
            val topModifier = with(scope) {
                Modifier.constrainAs(topRef, topConstrainBlock as ConstrainScope.() -> Unit)
            }
                .padding(vertical = 8.dp)
                .background(Color(mDefaultColor.toULong()))

            // Header: nested constraint layout
            composer.startReplaceGroup(-1003410150)
            sourceInformation(
                composer,
                "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8"
            )
            // This inner group carries only source information and is closed at once.
            composer.startReplaceGroup(212064437)
            sourceInformation(
                composer,
                "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441"
            )
            composer.endReplaceGroup()
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            // Density is read from the composition locals for the Measurer below.
            val topDensity = composer.consume(LocalDensity)
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The Measurer is remembered without a key, so it keeps the density from the first
            // composition even if LocalDensity later changes.
            var topMeasurerValue = composer.rememberedValue()
            if (topMeasurerValue == Composer.Empty) {
                topMeasurerValue = Measurer(topDensity)
                composer.updateRememberedValue(topMeasurerValue)
            }
            val topMeasurer = topMeasurerValue as Measurer
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            var topScopeValue = composer.rememberedValue()
            if (topScopeValue == Composer.Empty) {
                // A separate scope holds the header's own refs, kept apart from the outer
                // layoutScope.
                topScopeValue = ConstraintLayoutScope()
                composer.updateRememberedValue(topScopeValue)
            }
            val topLayoutScope = topScopeValue as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            var topRemeasureValue = composer.rememberedValue()
            if (topRemeasureValue == Composer.Empty) {
                // Starts false; BookDetailTopHelpersChanged and the measure policy both receive
                // this state.
                topRemeasureValue = mutableStateOf(false)
                composer.updateRememberedValue(topRemeasureValue)
            }
            val topRemeasureRequested = topRemeasureValue as MutableState<Boolean>
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            var topConstraintSetValue = composer.rememberedValue()
            if (topConstraintSetValue == Composer.Empty) {
                // Wraps the header scope so the policy measures with whatever constraints that
                // scope holds.
                topConstraintSetValue = ConstraintSetForInlineDsl(topLayoutScope)
                composer.updateRememberedValue(topConstraintSetValue)
            }
            val topConstraintSet = topConstraintSetValue as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            var topTrackerValue = composer.rememberedValue()
            if (topTrackerValue == Composer.Empty) {
                // neverEqualPolicy makes every Unit write a real state change, which is what lets
                // a plain Unit act as a recomposition signal.
                topTrackerValue = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(topTrackerValue)
            }
            val topContentTracker = topTrackerValue as MutableState<Unit>
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Non-short-circuit or makes sure both changed calls run every time; skipping the
            // second would shift the composer's stored slots. The policy is rebuilt when the
            // Measurer instance or the constant 257 differs from the stored value.
            val topPolicyChanged = composer.changedInstance(topMeasurer) or composer.changed(257)
            var topPolicyValue = composer.rememberedValue()
            if (topPolicyChanged || topPolicyValue == Composer.Empty) {
                // Gets the same tracker, measurer, constraint set and remeasure flag that the
                // content and helpers callback receive, so all three share state.
                topPolicyValue = BookDetailTopMeasurePolicy(
                    topContentTracker,
                    topMeasurer,
                    topConstraintSet,
                    257,
                    topRemeasureRequested
                )
                composer.updateRememberedValue(topPolicyValue)
            }
            val topMeasurePolicy = topPolicyValue as MeasurePolicy
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            var topHelpersValue = composer.rememberedValue()
            if (topHelpersValue == Composer.Empty) {
                // Remembered without a key: the remeasure flag and constraint set it captures are
                // themselves remembered, so they stay the same objects.
                topHelpersValue = BookDetailTopHelpersChanged(topRemeasureRequested, topConstraintSet)
                composer.updateRememberedValue(topHelpersValue)
            }
            val topOnHelpersChanged = topHelpersValue as () -> Unit
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            val topMeasurerChanged = composer.changedInstance(topMeasurer)
            var topSemanticsValue = composer.rememberedValue()
            if (topMeasurerChanged || topSemanticsValue == Composer.Empty) {
                // The semantics block depends only on the Measurer and is rebuilt only when that
                // instance changes.
                topSemanticsValue = BookDetailTopSemantics(topMeasurer)
                composer.updateRememberedValue(topSemanticsValue)
            }
            val topSemantics = topSemanticsValue as SemanticsPropertyReceiver.() -> Unit
            sourceInformationMarkerEnd(composer)

            // The header content lambda gets the nested tracker, scope and helpers callback in the
            // same order this class gets its own first three fields, so the nested content follows
            // the same protocol one level down.
            MultiMeasureLayout(
                topModifier.semantics(properties = topSemantics),
                rememberComposableLambda(
                    1200550679,
                    true,
                    BookDetailTopContent(
                        topContentTracker,
                        topLayoutScope,
                        topOnHelpersChanged,
                        isLargeScreen,
                        mDefaultColor,
                        coroutineScope,
                        navController,
                        context,
                        isFavorite,
                        bookId,
                        isInMyResources,
                        showAnimation,
                        progress,
                        composition
                    ),
                    composer,
                    54
                ),
                topMeasurePolicy,
                composer,
                48,
                0
            )
            // Closes the header group opened before its source information.
            composer.endReplaceGroup()

            composer.startReplaceGroup(5004770)
            // The body's constraints refer to topRef, so the block is rebuilt whenever
            // composer.changed reports that topRef differs from the value stored last time.
            val topRefChanged = composer.changed(topRef)
            var bodyConstrainBlock = composer.rememberedValue()
            if (topRefChanged || bodyConstrainBlock == Composer.Empty) {
                bodyConstrainBlock = BookDetailPageLambda6131(topRef)
                composer.updateRememberedValue(bodyConstrainBlock)
            }
            composer.endReplaceGroup()
            val bodyModifier = with(scope) {
                // The body has no padding and a fixed white background, unlike the header.
                Modifier.constrainAs(bodyRef, bodyConstrainBlock as ConstrainScope.() -> Unit)
            }
                .background(Color.White)

            // Body: nested constraint layout
            composer.startReplaceGroup(-1003410150)
            sourceInformation(
                composer,
                "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8"
            )
            composer.startReplaceGroup(212064437)
            sourceInformation(
                composer,
                "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441"
            )
            composer.endReplaceGroup()
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            // Read separately from topDensity; both come from the same composition local.
            val bodyDensity = composer.consume(LocalDensity)
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            var bodyMeasurerValue = composer.rememberedValue()
            if (bodyMeasurerValue == Composer.Empty) {
                // As in the header, the body Measurer is created once, with the density seen on
                // the first composition.
                bodyMeasurerValue = Measurer(bodyDensity)
                composer.updateRememberedValue(bodyMeasurerValue)
            }
            val bodyMeasurer = bodyMeasurerValue as Measurer
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            var bodyScopeValue = composer.rememberedValue()
            if (bodyScopeValue == Composer.Empty) {
                bodyScopeValue = ConstraintLayoutScope()
                composer.updateRememberedValue(bodyScopeValue)
            }
            val bodyLayoutScope = bodyScopeValue as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            var bodyRemeasureValue = composer.rememberedValue()
            if (bodyRemeasureValue == Composer.Empty) {
                // The body's own remeasure flag; it is shared by BookDetailBodyHelpersChanged and
                // BookDetailBodyMeasurePolicy.
                bodyRemeasureValue = mutableStateOf(false)
                composer.updateRememberedValue(bodyRemeasureValue)
            }
            val bodyRemeasureRequested = bodyRemeasureValue as MutableState<Boolean>
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            var bodyConstraintSetValue = composer.rememberedValue()
            if (bodyConstraintSetValue == Composer.Empty) {
                bodyConstraintSetValue = ConstraintSetForInlineDsl(bodyLayoutScope)
                composer.updateRememberedValue(bodyConstraintSetValue)
            }
            val bodyConstraintSet = bodyConstraintSetValue as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            var bodyTrackerValue = composer.rememberedValue()
            if (bodyTrackerValue == Composer.Empty) {
                // A separate never-equal tracker, so recomposing the body content does not signal
                // the header's tracker.
                bodyTrackerValue = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(bodyTrackerValue)
            }
            val bodyContentTracker = bodyTrackerValue as MutableState<Unit>
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Again, the non-short-circuit or keeps both changed checks running, so the slot
            // positions stay stable.
            val bodyPolicyChanged = composer.changedInstance(bodyMeasurer) or composer.changed(257)
            var bodyPolicyValue = composer.rememberedValue()
            if (bodyPolicyChanged || bodyPolicyValue == Composer.Empty) {
                bodyPolicyValue = BookDetailBodyMeasurePolicy(
                    bodyContentTracker,
                    bodyMeasurer,
                    bodyConstraintSet,
                    257,
                    bodyRemeasureRequested
                )
                composer.updateRememberedValue(bodyPolicyValue)
            }
            val bodyMeasurePolicy = bodyPolicyValue as MeasurePolicy
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            var bodyHelpersValue = composer.rememberedValue()
            if (bodyHelpersValue == Composer.Empty) {
                // Keyless, like the header's callback, because both values it captures are
                // themselves remembered.
                bodyHelpersValue = BookDetailBodyHelpersChanged(bodyRemeasureRequested, bodyConstraintSet)
                composer.updateRememberedValue(bodyHelpersValue)
            }
            val bodyOnHelpersChanged = bodyHelpersValue as () -> Unit
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            val bodyMeasurerChanged = composer.changedInstance(bodyMeasurer)
            var bodySemanticsValue = composer.rememberedValue()
            if (bodyMeasurerChanged || bodySemanticsValue == Composer.Empty) {
                // Rebuilt only when the body Measurer instance changes.
                bodySemanticsValue = BookDetailBodySemantics(bodyMeasurer)
                composer.updateRememberedValue(bodySemanticsValue)
            }
            val bodySemantics = bodySemanticsValue as SemanticsPropertyReceiver.() -> Unit
            sourceInformationMarkerEnd(composer)

            // The body content gets orientation and screen flags, the card width fraction, storage
            // access, button settings, the book and its description, plus dialog and navigation
            // states it can change.
            MultiMeasureLayout(
                bodyModifier.semantics(properties = bodySemantics),
                rememberComposableLambda(
                    1200550679,
                    true,
                    BookDetailBodyContent(
                        bodyContentTracker,
                        bodyLayoutScope,
                        bodyOnHelpersChanged,
                        isLandscape,
                        isLargeScreen,
                        cardWidthFraction,
                        context,
                        storageRef,
                        visibleButtonCount,
                        buttonConfig,
                        mDefaultColor,
                        buttonAction,
                        bookDescription,
                        currentBook,
                        isFoldable,
                        dataSub,
                        imageLoading,
                        showFontDialog,
                        isDirectPlayActivity,
                        isDirectQuiz
                    ),
                    composer,
                    54
                ),
                bodyMeasurePolicy,
                composer,
                48,
                0
            )
            // Closes the body group.
            composer.endReplaceGroup()
            // Closes the outer group opened before createRefs.
            composer.endReplaceGroup()

            // Notify when the helpers registered during this composition changed
            if (layoutScope.helpersHashCode != latestHelpersHashCode) {
                // SideEffect defers onHelpersChanged until this composition is applied; it is only
                // registered when the helper hash differs from the value read before reset.
                SideEffect(onHelpersChanged, composer, 6)
            }
            // Ends the trace started at the top of the else branch.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
